/*
 * Defines a custom Rong message content recording that one user invited another into a group,
 * carrying both user ids and names. obtain builds an instance for sending. encode turns it into
 * JSON bytes for transport and the byte[] constructor reads them back, while writeToParcel and the
 * Parcel constructor carry it across a Parcel. Each pair must stay in step: the JSON keys and the
 * order of parcel fields have to match on both sides.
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

/**
 * Receiving clients match the tag value to this class; the flag marks the message as counted.
 */
@MessageTag(value = "Uini:GroupInviteSuccessfulTxtMsg", flag = MessageTag.ISCOUNTED)
public class GroupInviteSuccessfulMessage extends MessageContent {

    private String inviteUserId;

    private String inviteUserName;
    private String beInviteUserId;
    private String beInviteUserName;

    /**
     * Takes no arguments so that obtain can create an instance and fill it through the setters.
     */
    protected GroupInviteSuccessfulMessage() {

    }

    /**
     * No argument is checked here, so any of them may be null.
     */
    public static GroupInviteSuccessfulMessage obtain(String inviteUserId,String inviteUserName,String beInviteUserId,String beInviteUserName) {
        GroupInviteSuccessfulMessage content= new GroupInviteSuccessfulMessage();
        content.setInviteUserId(inviteUserId);
        content.setInviteUserName(inviteUserName);
        content.setBeInviteUserId(beInviteUserId);
        content.setBeInviteUserName(beInviteUserName);
        return content;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // All four keys are written only when inviteUserId is non-empty; otherwise the payload
            // is the empty object "{}", which decodes to a message whose fields are all null.
            if (!TextUtils.isEmpty(inviteUserId)) {
                jsonObject.put("inviteUserId", inviteUserId);
                jsonObject.put("inviteUserName", inviteUserName);
                jsonObject.put("beInviteUserId", beInviteUserId);
                jsonObject.put("beInviteUserName", beInviteUserName);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // String.getBytes uses the platform default charset, the same one new String(data) uses
        // when decoding.
        return jsonObject.toString().getBytes();

    }

    public GroupInviteSuccessfulMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Missing keys are skipped, so those fields stay null instead of becoming the empty
            // string that optString returns for absent keys.
            if (jsonObject.has("inviteUserId")) {
                setInviteUserId(jsonObject.optString("inviteUserId"));
            }
            if (jsonObject.has("inviteUserName")) {
                setInviteUserName(jsonObject.optString("inviteUserName"));
            }
            if (jsonObject.has("beInviteUserId")) {
                setBeInviteUserId(jsonObject.optString("beInviteUserId"));
            }
            if (jsonObject.has("beInviteUserName")) {
                setBeInviteUserName(jsonObject.optString("beInviteUserName"));
            }

        } catch (JSONException e) {
            // A parse failure is only logged, and the fields stay null.
            Log.e("JSONException", e.getMessage());
        }
    }




    /**
     * 构造方法。
     * @param in 初始化传入的 Parcel。
     */
    public GroupInviteSuccessfulMessage(Parcel in) {
        // Reads in the order writeToParcel writes: inviter id, inviter name, invitee id, invitee
        // name.
        setInviteUserId(ParcelUtils.readFromParcel(in));
        setInviteUserName(ParcelUtils.readFromParcel(in));
        setBeInviteUserId(ParcelUtils.readFromParcel(in));
        setBeInviteUserName(ParcelUtils.readFromParcel(in));

    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest 对象被写入的 {@link Parcel}。
     * @param flags 对象如何被写入的附加标志,有些值可以是 0 或 1，1 表示该对象会作为一个可能存在的父类的返回值。
     */
    public void writeToParcel(Parcel dest, int flags) {

        // This order defines the parcel layout that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, inviteUserId);
        ParcelUtils.writeToParcel(dest, inviteUserName);
        ParcelUtils.writeToParcel(dest, beInviteUserId);
        ParcelUtils.writeToParcel(dest, beInviteUserName);

    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<GroupInviteSuccessfulMessage> CREATOR = new Creator<GroupInviteSuccessfulMessage> () {
        @Override
        public GroupInviteSuccessfulMessage createFromParcel(Parcel source) {
            return new GroupInviteSuccessfulMessage(source);
        }

        @Override
        public GroupInviteSuccessfulMessage[] newArray(int size) {
            return new GroupInviteSuccessfulMessage[size];
        }
    };

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getBeInviteUserId() {
        return beInviteUserId;
    }

    public void setBeInviteUserId(String beInviteUserId) {
        this.beInviteUserId = beInviteUserId;
    }

    public String getBeInviteUserName() {
        return beInviteUserName;
    }

    public void setBeInviteUserName(String beInviteUserName) {
        this.beInviteUserName = beInviteUserName;
    }
}
