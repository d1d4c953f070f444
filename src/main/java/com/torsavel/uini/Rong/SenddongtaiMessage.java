/*
 * Carries the reminder-to-publish message as a Rong custom message whose only payload is the
 * sender's id. The id travels as JSON through encode and the byte constructor, and as a single
 * string through the Parcel methods. The tag marks the message as counted and stored.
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

@MessageTag(value = "Uini:ReminderPublishMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SenddongtaiMessage extends  MessageContent {
    private String senderId;

    protected SenddongtaiMessage() {
    }


    public static  SenddongtaiMessage obtain(String senderId) {
        SenddongtaiMessage content = new SenddongtaiMessage();
        content.setsenderId(senderId);
        return content;
    }

    /**
     * An empty or null senderId is left out, giving the bytes of "{}"; getBytes uses the platform
     * default charset, which the byte constructor also uses when decoding.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
           if(!TextUtils.isEmpty(senderId)) {
                json.put("senderId", senderId);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return json.toString().getBytes();
    }




    /**
     * Malformed JSON is only logged, leaving senderId null, which the item provider then treats as
     * a message from another user.
     */
    public SenddongtaiMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("senderId")) {
                setsenderId(jsonObj.optString("senderId"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }



    public String getsenderId() {
        return senderId;
    }

    public void setsenderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes just senderId; the Parcel constructor must read back the same single value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, senderId);
    }

    public SenddongtaiMessage(Parcel in) {
        senderId=(ParcelUtils.readFromParcel(in));
    }
    public static final Creator<SenddongtaiMessage> CREATOR = new Creator<SenddongtaiMessage>() {

        @Override
        public SenddongtaiMessage createFromParcel(Parcel source) {
            return new SenddongtaiMessage(source);
        }

        @Override
        public SenddongtaiMessage[] newArray(int size) {
            return new SenddongtaiMessage[size];
        }
    };
}
