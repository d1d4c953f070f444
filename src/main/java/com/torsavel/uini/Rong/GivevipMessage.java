/*
 * Defines a custom chat message for giving membership that carries only the sender's id. It is
 * encoded as JSON bytes for the chat SDK and copied through Parcel within the app, with CREATOR
 * rebuilding it from the Parcel constructor.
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
 * Registers a distinct object name; messages are counted toward unread totals and stored locally.
 */
@MessageTag(value = "Uini:GiveMembersMsg",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class GivevipMessage extends MessageContent {


    private String senderId;

    public static final Parcelable.Creator<GivevipMessage> CREATOR = new Parcelable.Creator<GivevipMessage>() {
        @Override
        public GivevipMessage createFromParcel(Parcel source) {
            return new GivevipMessage(source);
        }

        @Override
        public GivevipMessage[] newArray(int size) {
            return new GivevipMessage[size];
        }
    };
    protected GivevipMessage() {
    }

    public static GivevipMessage obtain(String senderId) {
        GivevipMessage model = new GivevipMessage();
        model.setsenderId(senderId);
        return model;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // An empty or null senderId is left out, so the payload is then just an empty JSON
            // object.
            if (!TextUtils.isEmpty(senderId)){
                jsonObj.put("senderId", senderId);
            }
        } catch (JSONException e) {
        }
        return jsonObj.toString().getBytes();
    }

    public GivevipMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Without the key, or on malformed JSON, senderId stays null.
            if (jsonObj.has("senderId")) {
                setsenderId(jsonObj.optString("senderId"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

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
        // The single field written here is the only one the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, this.senderId);

    }

    public GivevipMessage(Parcel in) {
        this.senderId = ParcelUtils.readFromParcel(in);
    }
}
