/*
 * Holds a single prompt text and converts it between JSON bytes (encode and the byte[]
 * constructor) and a Parcel (writeToParcel and the Parcel constructor). The messaging library
 * needs both forms for sending, storing and passing the message between components. obtain builds
 * an instance for sending.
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
 * 车队成员未满的提示消息，存储并计数
 */
@MessageTag(value = "Uini:GroupUnderTxtMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class GroupUnderMessage extends MessageContent {

    //提示文字
    private String messageText;

    protected GroupUnderMessage() {
    }

    /**
     * No check is made on messageText; null or empty text is accepted and simply not encoded.
     */
    public static GroupUnderMessage obtain(String messageText){

        GroupUnderMessage content = new GroupUnderMessage();
        content.setMessageText(messageText);

        return content;
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
                // Empty or null text is omitted, so the payload is then "{}" and decoding it
                // leaves messageText null.
                if(!TextUtils.isEmpty(this.messageText)){
                    jsonObj.put("messageText", this.messageText);
                }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // Encoding and the byte[] constructor both use the platform default charset.
        return jsonObj.toString().getBytes();
    }

    /**
     * A malformed payload is logged and yields an instance with null text instead of throwing.
     */
    public GroupUnderMessage(byte[] data) {
        String jsonStr = new String(data);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if(jsonObj.has("messageText")){
                setMessageText(jsonObj.optString("messageText"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }
    public String getMessageText() {
        return messageText;
    }
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }


    public static final Parcelable.Creator<GroupUnderMessage> CREATOR = new Parcelable.Creator<GroupUnderMessage>() {

        @Override
        public GroupUnderMessage createFromParcel(Parcel source) {
            return new GroupUnderMessage(source);
        }

        @Override
        public GroupUnderMessage[] newArray(int size) {
            return new GroupUnderMessage[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    // 为了序列化做封装
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written; the Parcel constructor reads it back in the same position.
        ParcelUtils.writeToParcel(dest, messageText);
    }

    // 为了反序列化做封装
    public GroupUnderMessage(Parcel source) {
        messageText = ParcelUtils.readFromParcel(source);

    }
}
