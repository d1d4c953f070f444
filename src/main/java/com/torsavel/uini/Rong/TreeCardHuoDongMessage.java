/*
 * Holds the shared game card as a Rong custom message tagged as counted and stored. Its seven
 * string fields cross the network as a JSON object through encode and the byte constructor. They
 * cross process boundaries through writeToParcel and the Parcel constructor, and each pair needs
 * matching keys or a matching order. obtain builds one from all seven values; the item provider
 * reads type, uid, senderId, shareContent and both page URLs.
 */
package com.torsavel.uini.Rong;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Uini:SendTreeCardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TreeCardHuoDongMessage extends MessageContent {
    /**
     * pageUrl is the default link; the item provider uses pageUrl2 only for type "1" cards opened
     * by a user other than uid.
     */
    private String pageUrl;
    private String pageUrl2;
    private String shareContent;
    private String shareImgUrl;
    /**
     * The item provider compares type with "1", "2" and "3" by calling equals on it, so a bound
     * card needs a non-null type.
     */
    private String type;
    private String senderId;
    private String uid;

    /**
     * org.json drops a key whose value is null, so unset fields are simply absent from the output;
     * senderId is also left out when it is an empty string.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("shareImgUrl", shareImgUrl);
            json.put("shareContent", shareContent);
            json.put("pageUrl", pageUrl);
            json.put("pageUrl2", pageUrl2);
            json.put("type", type);
            json.put("uid", uid);
            if(!TextUtils.isEmpty(senderId)) {
                json.put("senderId", senderId);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return json.toString().getBytes();
    }
    /**
     * Each field is set only when its key is present, leaving the rest null; malformed JSON is
     * logged and yields a message with every field null.
     */
    public TreeCardHuoDongMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("shareImgUrl")) {
                setShareImgUrl(jsonObj.optString("shareImgUrl"));
            }
            if (jsonObj.has("shareContent")) {
                setShareContent(jsonObj.optString("shareContent"));
            }
            if (jsonObj.has("pageUrl")) {
                setPageUrl(jsonObj.optString("pageUrl"));
            }
            if (jsonObj.has("pageUrl2")) {
                setPageUrl2(jsonObj.optString("pageUrl2"));
            }
            if (jsonObj.has("type")) {
                setType(jsonObj.optString("type"));
            }
            if (jsonObj.has("senderId")) {
                setSenderId(jsonObj.optString("senderId"));
            }
            if (jsonObj.has("uid")) {
                setUid(jsonObj.optString("uid"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    protected TreeCardHuoDongMessage() {

    }
    /**
     * Arguments come in the order pageUrl, pageUrl2, shareContent, shareImgUrl, type, senderId,
     * uid; all are strings, so the compiler does not catch a swapped pair.
     */
    public static  TreeCardHuoDongMessage obtain(String pageUrl,String pageUrl2, String shareContent,String shareImgUrl,String type,String senderId,String uid) {
        TreeCardHuoDongMessage treeCardMessage = new TreeCardHuoDongMessage();
        treeCardMessage.setPageUrl(pageUrl);
        treeCardMessage.setPageUrl2(pageUrl2);
        treeCardMessage.setShareContent(shareContent);
        treeCardMessage.setShareImgUrl(shareImgUrl);
        treeCardMessage.setType(type);
        treeCardMessage.setSenderId(senderId);
        treeCardMessage.setUid(uid);
        return treeCardMessage;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageUrl2() {
        return pageUrl2;
    }

    public void setPageUrl2(String pageUrl2) {
        this.pageUrl2 = pageUrl2;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order type, pageUrl, pageUrl2, shareContent, shareImgUrl,
     * senderId, uid, and the Parcel constructor reads them back in that order; moving a line on
     * either side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,type);
        ParcelUtils.writeToParcel(dest,pageUrl);
        ParcelUtils.writeToParcel(dest,pageUrl2);
        ParcelUtils.writeToParcel(dest,shareContent);
        ParcelUtils.writeToParcel(dest,shareImgUrl);
        ParcelUtils.writeToParcel(dest,senderId);
        ParcelUtils.writeToParcel(dest,uid);
    }

    public TreeCardHuoDongMessage(Parcel in) {
        type = (ParcelUtils.readFromParcel(in));
        pageUrl = (ParcelUtils.readFromParcel(in));
        pageUrl2 = (ParcelUtils.readFromParcel(in));
        shareContent = (ParcelUtils.readFromParcel(in));
        shareImgUrl = (ParcelUtils.readFromParcel(in));
        senderId = (ParcelUtils.readFromParcel(in));
        uid = (ParcelUtils.readFromParcel(in));
    }

    public static final Creator<TreeCardHuoDongMessage> CREATOR = new Creator<TreeCardHuoDongMessage>() {
        @Override
        public TreeCardHuoDongMessage createFromParcel(Parcel source) {
            return new TreeCardHuoDongMessage(source);
        }

        @Override
        public TreeCardHuoDongMessage[] newArray(int size) {
            return new TreeCardHuoDongMessage[size];
        }
    };
}
