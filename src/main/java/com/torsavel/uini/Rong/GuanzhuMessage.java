/*
 * Defines a counted, persisted custom message tagged "Uini:FocusMsg" whose only payload is a
 * sender id. It travels as JSON bytes through encode and the byte-array constructor, and through a
 * Parcel via writeToParcel, the Parcel constructor and CREATOR. Both paths carry senderId alone.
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

@MessageTag(value = "Uini:FocusMsg" /** 消息唯一id 此处的id 保证不要和已存在的消息 id 重复*/,flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GuanzhuMessage extends MessageContent {

    public GuanzhuMessage(byte[] data) {

        // The bytes are decoded with the platform default charset. If the "senderId" key is
        // missing, senderId stays null. On a JSON error the message is logged and the object is
        // left with no sender.
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("senderId"))
                setsenderId(jsonObj.optString("senderId"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    protected GuanzhuMessage() {
    }

    /**
     * Builds a message for sending, stamping the given user id as the sender.
     */
    public static GuanzhuMessage obtain(String uid) {
        GuanzhuMessage model = new GuanzhuMessage();
        model.setsenderId(uid);

        return model;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty id is left out of the JSON, so decoding yields null rather than "".
            if (!TextUtils.isEmpty(senderId)) {
                jsonObj.put("senderId", senderId);
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return jsonObj.toString().getBytes();
    }

    private String senderId;
    public String getsenderId() {
        return senderId;
    }

    public void setsenderId(String data) {
        this.senderId = data;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just the one field, which the Parcel constructor reads back in the same order.
        ParcelUtils.writeToParcel(dest, senderId);
    }
    public GuanzhuMessage(Parcel in) {
        senderId = ParcelUtils.readFromParcel(in);

    }
    public static final Creator<GuanzhuMessage> CREATOR = new Creator<GuanzhuMessage>() {

        @Override
        public GuanzhuMessage createFromParcel(Parcel source) {
            return new GuanzhuMessage(source);
        }

        @Override
        public GuanzhuMessage[] newArray(int size) {
            return new GuanzhuMessage[size];
        }
    };
}
