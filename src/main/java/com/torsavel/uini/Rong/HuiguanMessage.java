/*
 * A RongCloud custom message that carries one sender id, registered under the tag
 * "Uini:BackOffMsg" with the flag given in the annotation. obtain builds an outgoing instance.
 * encode writes the id as a JSON object for the wire, and the byte[] constructor reads it back.
 * writeToParcel, the Parcel constructor and CREATOR move the object between Android components.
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

@MessageTag(value = "Uini:BackOffMsg", flag = MessageTag.ISCOUNTED)
public class HuiguanMessage extends MessageContent {
    private String senderId;

    protected HuiguanMessage() {
    }

    public static HuiguanMessage obtain(String senderId) {
        HuiguanMessage model = new HuiguanMessage();
        model.setsenderId(senderId);
        return model;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty id is left out, so the payload becomes "{}" and decoding then leaves
            // senderId null.
            if (!TextUtils.isEmpty(senderId)) {
                jsonObj.put("senderId", senderId);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // getBytes uses the platform default charset, and the byte[] constructor decodes with the
        // same default.
        return jsonObj.toString().getBytes();
    }

    public HuiguanMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing key leaves senderId null. Malformed JSON is only logged, so the result is
            // an instance with a null senderId rather than an exception.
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

    public static final Parcelable.Creator<HuiguanMessage> CREATOR = new Parcelable.Creator<HuiguanMessage>() {
        @Override
        public HuiguanMessage createFromParcel(Parcel source) {
            return new HuiguanMessage(source);
        }

        @Override
        public HuiguanMessage[] newArray(int size) {
            return new HuiguanMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, senderId);
    }

    public HuiguanMessage(Parcel in) {
        // Reads the single string that writeToParcel wrote. Any added field must be written and
        // read in the same order.
        setsenderId(ParcelUtils.readFromParcel(in));
    }
}
