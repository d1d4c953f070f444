/*
 * A custom RongCloud message for an invitation (局) with seven string fields, registered under
 * "Uini:GroupInviteTxtMsg". obtain fills every field for sending. encode turns the fields into a
 * JSON object, and the byte[] constructor parses such an object back, setting only the keys it
 * finds. writeToParcel, the Parcel constructor and CREATOR carry the object between Android
 * components in a fixed field order.
 */
package com.torsavel.uini.Rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义一个类 JuMessage 用于存储这个消息体内的信息
 */
@MessageTag(value = "Uini:GroupInviteTxtMsg", flag = MessageTag.ISCOUNTED)
public class JuMessage extends MessageContent {

    /**
     * Any of these may be null, because obtain stores whatever it is given and decoding leaves a
     * field null when its key is absent.
     */
    private String juId, //局id
            titleStr, //局名称
            timeStr, //局时间
            locationStr, //局位置
            imageUrl, //局图片
            inviteUserName, //发起人名称
            inviteUserId; //发起人id

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getJuId() {
        return juId;
    }

    public void setJuId(String juId) {
        this.juId = juId;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }



    protected JuMessage() {
    }

    /**
     * 创建JuMessage 类的实例
     */
    public static JuMessage obtain(String juId,String titleStr,String timeStr,String locationStr,String imageUrl,String inviteUserId,String inviteUserName) {
        // In the argument list, inviteUserId comes before inviteUserName, which is the reverse of
        // the field declaration order. Callers must pass them in that order.
        JuMessage model = new JuMessage();
        model.setJuId(juId);
        model.setTitleStr(titleStr);
        model.setTimeStr(timeStr);
        model.setLocationStr(locationStr);
        model.setImageUrl(imageUrl);
        model.setInviteUserId(inviteUserId);
        model.setInviteUserName(inviteUserName);
        return model;
    }

    @Override
    public byte[] encode() {

        // org.json's put removes the key when the value is null, so null fields are simply absent
        // from the encoded text.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("juId", juId);
            jsonObj.put("titleStr", titleStr);
            jsonObj.put("timeStr", timeStr);
            jsonObj.put("locationStr", locationStr);
            jsonObj.put("imageUrl", imageUrl);
            jsonObj.put("inviteUserId", inviteUserId);
            jsonObj.put("senderId", inviteUserName);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // Encodes with the platform default charset, which the byte[] constructor also uses to
        // decode.
        return jsonObj.toString().getBytes();
    }

    public JuMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            // A parse failure is only logged. Fields set before the failing step keep their
            // values, and the rest stay null; text that is not JSON at all gives an instance with
            // every field null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("juId")) {
                setJuId(jsonObj.optString("juId"));
            }
            if (jsonObj.has("titleStr")) {
                setTitleStr(jsonObj.optString("titleStr"));
            }
            if (jsonObj.has("timeStr")) {
                setTimeStr(jsonObj.optString("timeStr"));
            }
            if (jsonObj.has("locationStr")) {
                setLocationStr(jsonObj.optString("locationStr"));
            }
            if (jsonObj.has("imageUrl")) {
                setImageUrl(jsonObj.optString("imageUrl"));
            }
            // User info goes through MessageContent's parseJsonToUserInfo and setUserInfo.
            // getJSONObject throws if "user" is not an object, and the catch then skips
            // inviteUserId and inviteUserName, leaving them null.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("inviteUserId")) {
                setInviteUserId(jsonObj.optString("inviteUserId"));
            }
            if (jsonObj.has("inviteUserName")) {
                setInviteUserName(jsonObj.optString("inviteUserName"));
            } else if (jsonObj.has("senderId")) {
                setInviteUserName(jsonObj.optString("senderId"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<JuMessage> CREATOR = new Parcelable.Creator<JuMessage>() {
        @Override
        public JuMessage createFromParcel(Parcel source) {
            return new JuMessage(source);
        }

        @Override
        public JuMessage[] newArray(int size) {
            return new JuMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor's read order exactly: juId, titleStr,
        // timeStr, locationStr, imageUrl, inviteUserId, inviteUserName.
        ParcelUtils.writeToParcel(dest, juId);
        ParcelUtils.writeToParcel(dest, titleStr);
        ParcelUtils.writeToParcel(dest, timeStr);
        ParcelUtils.writeToParcel(dest, locationStr);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, inviteUserId);
        ParcelUtils.writeToParcel(dest, inviteUserName);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理
     */
    public JuMessage(Parcel in) {
        // Each read takes the next string in sequence, so reordering these lines would shift
        // values into the wrong fields.
        setJuId(ParcelUtils.readFromParcel(in));
        setTitleStr(ParcelUtils.readFromParcel(in));
        setTimeStr(ParcelUtils.readFromParcel(in));
        setLocationStr(ParcelUtils.readFromParcel(in));
        setImageUrl(ParcelUtils.readFromParcel(in));
        setInviteUserId(ParcelUtils.readFromParcel(in));
        setInviteUserName(ParcelUtils.readFromParcel(in));

    }
}
