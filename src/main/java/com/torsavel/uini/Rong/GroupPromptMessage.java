/*
 * Carries one piece of prompt text through the messaging library in two forms: JSON bytes via
 * encode and the byte[] constructor, and a Parcel via writeToParcel and the Parcel constructor.
 * obtain builds a new instance for sending.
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
 * 群提示消息，内容为一段文字，存储并计数
 */
@MessageTag(value = "Uini:GroupPromptTxtMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class GroupPromptMessage extends MessageContent {

    //提示文字
    private String messageText;

    protected GroupPromptMessage() {
    }

    /**
     * messageText may be null or empty; encode then writes an empty JSON object.
     */
    public static GroupPromptMessage obtain(String messageText){

        GroupPromptMessage content = new GroupPromptMessage();
        content.setMessageText(messageText);

        return content;
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
                // Empty or null text is left out, so decoding such a payload leaves messageText
                // null rather than empty.
                if(!TextUtils.isEmpty(this.messageText)){
                    jsonObj.put("messageText", this.messageText);
                }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // getBytes and new String(data) both use the platform default charset, so the two sides
        // must agree on it.
        return jsonObj.toString().getBytes();
    }

    /**
     * Malformed JSON is logged and leaves messageText null; no exception reaches the caller.
     */
    public GroupPromptMessage(byte[] data) {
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


    public static final Parcelable.Creator<GroupPromptMessage> CREATOR = new Parcelable.Creator<GroupPromptMessage>() {

        @Override
        public GroupPromptMessage createFromParcel(Parcel source) {
            return new GroupPromptMessage(source);
        }

        @Override
        public GroupPromptMessage[] newArray(int size) {
            return new GroupPromptMessage[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    // 为了序列化做封装
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single field that the Parcel constructor reads back; both must change
        // together if fields are added.
        ParcelUtils.writeToParcel(dest, messageText);
    }

    // 为了反序列化做封装
    public GroupPromptMessage(Parcel source) {
        messageText = ParcelUtils.readFromParcel(source);

    }
}
