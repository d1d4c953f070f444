/*
 * Carries seven string fields, from messageDynamicId to senderId, in a chat message and restores
 * them from JSON bytes or a Parcel. encode and the byte[] constructor use the same JSON keys.
 * writeToParcel and the Parcel constructor must list the seven fields in one fixed order. The
 * byte[] constructor also accepts a "user" object and turns it into the inherited user info, which
 * encode does not write and the Parcel form does not carry.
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
 * 分享动态的消息，存储并计数
 */
@MessageTag(value = "Uini:SendDynamicMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class GuangchanMessage extends MessageContent {

    private String messageDynamicId;
    private String messageType;
    private String messageAvater;
    private String messageNickName;
    private String messageContent;
    private String imageVideoUrl;
    private String senderId;

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {

            // org.json's put drops a key whose value is null, so null fields are absent from the
            // payload and stay null after decoding.
            jsonObj.put("messageDynamicId", this.messageDynamicId);
            jsonObj.put("messageType", this.messageType);
            jsonObj.put("messageAvater", this.messageAvater);
            jsonObj.put("messageNickName", this.messageNickName);
            jsonObj.put("messageContent", this.messageContent);
            jsonObj.put("imageVideoUrl", this.imageVideoUrl);
            // senderId alone is also skipped when empty, so an empty sender id decodes as null,
            // while the other fields keep an empty string.
            if(!TextUtils.isEmpty(this.senderId)){
                jsonObj.put("senderId", this.senderId);
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // Bytes use the platform default charset, matching new String(data) in the byte[]
        // constructor.
        return jsonObj.toString().getBytes();
    }

    /**
     * Every key is optional; an absent key leaves the matching field null.
     */
    public GuangchanMessage(byte[] data) {
        String jsonStr = new String(data);

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if(jsonObject.has("messageDynamicId")){
                setMessageDynamicId(jsonObject.optString("messageDynamicId"));
            }
            if(jsonObject.has("messageType")){
                setMessageType(jsonObject.optString("messageType"));
            }
            if(jsonObject.has("messageAvater")){
                setMessageAvater(jsonObject.optString("messageAvater"));
            }
            if(jsonObject.has("messageNickName")){
                setMessageNickName(jsonObject.optString("messageNickName"));
            }
            if(jsonObject.has("messageContent")){
                setMessageContent(jsonObject.optString("messageContent"));
            }
            // getJSONObject throws if "user" is not an object. The catch then ends parsing, so
            // imageVideoUrl and senderId, which are read after it, stay unset.
            if(jsonObject.has("user")){
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if(jsonObject.has("imageVideoUrl")){
                setImageVideoUrl(jsonObject.optString("imageVideoUrl"));
            }
            if(jsonObject.has("senderId")){
                setSenderId(jsonObject.optString("senderId"));
            }

        } catch (JSONException e) {
            // Parse errors are logged, and the instance keeps whatever fields were set before the
            // failure.
            Log.e("JSONException", e.getMessage());
        }

    }
    /**
     * Used by obtain to start from an empty instance.
     */
    protected GuangchanMessage() {
    }
    /**
     * Sets every field from its argument, nulls included; user info is not set here.
     */
    public static GuangchanMessage obtain(String messageDynamicId,String messageType,String messageAvater,String messageNickName,String messageContent,String imageVideoUrl,String senderId){

        GuangchanMessage model = new GuangchanMessage();
        model.setMessageDynamicId(messageDynamicId);
        model.setMessageType(messageType);
        model.setMessageAvater(messageAvater);
        model.setMessageNickName(messageNickName);
        model.setMessageContent(messageContent);
        model.setImageVideoUrl(imageVideoUrl);
        model.setSenderId(senderId);

        return model;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getImageVideoUrl() {
        return imageVideoUrl;
    }

    public void setImageVideoUrl(String imageVideoUrl) {
        this.imageVideoUrl = imageVideoUrl;
    }

    public String getMessageDynamicId() {
        return messageDynamicId;
    }

    public void setMessageDynamicId(String messageDynamicId) {
        this.messageDynamicId = messageDynamicId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageAvater() {
        return messageAvater;
    }

    public void setMessageAvater(String messageAvater) {
        this.messageAvater = messageAvater;
    }

    public String getMessageNickName() {
        return messageNickName;
    }

    public void setMessageNickName(String messageNickName) {
        this.messageNickName = messageNickName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so both depend
     * on the same field order.
     */
    public static final Parcelable.Creator<GuangchanMessage> CREATOR = new Parcelable.Creator<GuangchanMessage>() {

        @Override
        public GuangchanMessage createFromParcel(Parcel source) {
            return new GuangchanMessage(source);
        }

        @Override
        public GuangchanMessage[] newArray(int size) {
            return new GuangchanMessage[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 从Parcel中构造消息实例，字段顺序与writeToParcel一致
     * @param in 序列化后的消息内容
     */
    public GuangchanMessage(Parcel in) {
        // Reads must follow writeToParcel's order exactly; swapping two lines would put each value
        // into the other field.
        messageDynamicId = ParcelUtils.readFromParcel(in);
        messageType = ParcelUtils.readFromParcel(in);
        messageAvater = ParcelUtils.readFromParcel(in);
        messageNickName = ParcelUtils.readFromParcel(in);
        messageContent = ParcelUtils.readFromParcel(in);
        imageVideoUrl = ParcelUtils.readFromParcel(in);
        senderId = ParcelUtils.readFromParcel(in);
    }

    /**
     * 为了序列化，将消息内容转换为Parcel
     * @param dest 序列化后的消息内容
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: messageDynamicId first,
        // senderId last. Inherited user info is not written.
        ParcelUtils.writeToParcel(dest, messageDynamicId);
        ParcelUtils.writeToParcel(dest, messageType);
        ParcelUtils.writeToParcel(dest, messageAvater);
        ParcelUtils.writeToParcel(dest, messageNickName);
        ParcelUtils.writeToParcel(dest, messageContent);
        ParcelUtils.writeToParcel(dest, imageVideoUrl);
        ParcelUtils.writeToParcel(dest, senderId);
    }
}
