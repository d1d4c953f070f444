/*
 * Defines the custom gift chat message carried by the chat SDK under its own object name. Its
 * fields travel two ways: as a JSON byte payload through encode and the byte-array constructor
 * when sent or received, and through Parcel within the app via writeToParcel, the Parcel
 * constructor and CREATOR. Senders build it with obtain; the gift item provider reads the getters
 * to render and thank.
 */
package com.torsavel.uini.Rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the object name the item provider matches when it scans the list for gift
 * messages; the flags make these messages count toward unread totals and be stored locally.
 */
@MessageTag(value = "Uini:GiftMsg",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class GiftMessage extends MessageContent {
    private String giftName;
    private String giftImageName;
    private String giftSvgaUrl;
    /**
     * Kept as a string: the item provider treats "0" as not yet thanked and writes "1" after
     * thanking.
     */
    private String isThanks;
    private String senderId;

    /**
     * Rebuilds instances through the Parcel constructor, so it depends on its read order.
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };


    @Override
    public byte[] encode() {
        // The four gift fields are always written; senderId is added only when non-empty, so a
        // message without a sender decodes with senderId null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("giftName", giftName);
            jsonObj.put("giftImageName", giftImageName);
            jsonObj.put("giftSvgaUrl", giftSvgaUrl);
            jsonObj.put("isThanks", isThanks);
            if (!TextUtils.isEmpty(senderId)){
                jsonObj.put("senderId", senderId);
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // On a JSON error the exception is only logged, and whatever keys were already added
            // are still encoded.
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();
    }

    /**
     * Each field is set only when its key is present, so an absent key leaves that field null
     * instead of failing the whole decode.
     */
    public GiftMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("giftName")) {
                setgiftName(jsonObj.optString("giftName"));
            }
            if (jsonObj.has("giftImageName")) {
                setgiftImageName(jsonObj.optString("giftImageName"));
            }
            if (jsonObj.has("giftSvgaUrl")) {
                setgiftSvgaUrl(jsonObj.optString("giftSvgaUrl"));
            }
            if (jsonObj.has("isThanks")) {
                setisThanks(jsonObj.optString("isThanks"));
            }
            if (jsonObj.has("senderId")) {
                setsenderId(jsonObj.optString("senderId"));
            }
            // A "user" object, if present, is parsed into the sender's user info on the base
            // message content.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and leaves every field null; the constructor never throws.
            Log.e("JSONException", e.getMessage());
        }

    }

    /**
     * Used by obtain; callers outside the class build messages through obtain.
     */
    protected GiftMessage() {
    }

    /**
     * All five values are stored exactly as given, including nulls; empty ones are filtered only
     * when encoding senderId.
     */
    public static GiftMessage obtain(String giftName, String giftImageName, String giftSvgaUrl, String isThanks, String senderId) {
        GiftMessage model = new GiftMessage();
        model.setgiftImageName(giftImageName);
        model.setgiftName(giftName);
        model.setgiftSvgaUrl(giftSvgaUrl);
        model.setisThanks(isThanks);
        model.setsenderId(senderId);
        return model;
    }

    public String getgiftName() {
        return this.giftName;
    }

    public void setgiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getgiftImageName() {
        return this.giftImageName;
    }

    public void setgiftImageName(String giftImageName) {
        this.giftImageName = giftImageName;
    }

    public String getgiftSvgaUrl() {
        return this.giftSvgaUrl;
    }

    public void setgiftSvgaUrl(String giftSvgaUrl) {
        this.giftSvgaUrl = giftSvgaUrl;
    }

    public String getisThanks() {
        return this.isThanks;
    }

    public void setisThanks(String isThanks) {
        this.isThanks = isThanks;
    }

    public String getsenderId() {
        return this.senderId;
    }

    public void setsenderId(String senderId) {
        this.senderId = senderId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, since fields are read
        // back by position.
        ParcelUtils.writeToParcel(dest, this.giftName);
        ParcelUtils.writeToParcel(dest, this.giftImageName);
        ParcelUtils.writeToParcel(dest, this.giftSvgaUrl);
        ParcelUtils.writeToParcel(dest, this.isThanks);
        ParcelUtils.writeToParcel(dest, this.senderId);
    }

    public GiftMessage(Parcel in) {
        this.giftName = ParcelUtils.readFromParcel(in);
        this.giftImageName = ParcelUtils.readFromParcel(in);
        this.giftSvgaUrl = ParcelUtils.readFromParcel(in);
        this.isThanks = ParcelUtils.readFromParcel(in);
        this.senderId = ParcelUtils.readFromParcel(in);

    }
}
