/*
 * Custom IM message under the tag Uini:GroupDissolutionTxtMsg that carries one free-text
 * messageText. The text travels two ways. encode and the byte[] constructor turn it into and out
 * of a JSON object keyed messageText, and writeToParcel and the Parcel constructor copy it through
 * a Parcel. obtain builds an outgoing instance through the protected no-argument constructor.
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

@MessageTag(value = "Uini:GroupDissolutionTxtMsg",flag = MessageTag.ISCOUNTED)

public class GroupDissolutionMessage extends MessageContent {

    protected GroupDissolutionMessage() {
    }

    public static GroupDissolutionMessage obtain(String messageText) {
        GroupDissolutionMessage content = new GroupDissolutionMessage();

        content.setMessageText(messageText);


        return content;

    }

    @Override
    public byte[] encode() {



        JSONObject jsonObj = new JSONObject();
        try {
            // Null or empty text is omitted, so such a message encodes as an empty JSON object and
            // decodes back with messageText still null.
            if (!TextUtils.isEmpty(messageText)) {

                jsonObj.put("messageText", messageText);

            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();

    }
    public GroupDissolutionMessage(byte[] data) {
        String tempStr = new String(data);
        // A parse failure is logged and swallowed, so the message is still built, with messageText
        // null.
        try {
            JSONObject jsonObj = new JSONObject(tempStr);
            if (jsonObj.has("messageText"))
                setMessageText(jsonObj.optString("messageText"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }



    private String messageText;

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write must stay in step with the Parcel constructor, which reads this one string
        // back.
        ParcelUtils.writeToParcel(dest, messageText);
    }

    public static final Parcelable.Creator<GroupDissolutionMessage> CREATOR = new Parcelable.Creator<GroupDissolutionMessage>() {
        @Override
        public GroupDissolutionMessage createFromParcel(Parcel source) {
            return new GroupDissolutionMessage(source);
        }

        @Override
        public GroupDissolutionMessage[] newArray(int size) {
            return new GroupDissolutionMessage[size];
        }
    };

    public GroupDissolutionMessage(Parcel in) {
        messageText = ParcelUtils.readFromParcel(in);
    }
}
