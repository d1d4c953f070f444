/*
 * Carries a group-invite notice as a counted, persisted Rong IM custom message. It holds the
 * inviter's id and name and the invitee's id and name. obtain builds one from the four values.
 * encode writes them as JSON for sending, and the byte[] constructor restores each key that is
 * present. writeToParcel and the Parcel constructor, used through CREATOR, pass the four strings
 * between Android components, so both must use the same order.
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

@MessageTag(value = "Uini:GroupJuInviteSuccessTxtMsg",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class GroupJuInviteSuccessfulTxtMessage extends MessageContent {
    private String inviteUserId;
    private String inviteUserName;
    private String beInviteUserId;
    private String beInviteUserName;
    /**
     * Left empty so obtain can construct the message and fill it through the setters.
     */
    protected GroupJuInviteSuccessfulTxtMessage() {
    }

    public static GroupJuInviteSuccessfulTxtMessage obtain(String inviteUserId, String inviteUserName, String beInviteUserId, String beInviteUserName){
        GroupJuInviteSuccessfulTxtMessage msg=new GroupJuInviteSuccessfulTxtMessage();
        msg.setInviteUserId(inviteUserId);
        msg.setInviteUserName(inviteUserName);
        msg.setBeInviteUserId(beInviteUserId);
        msg.setBeInviteUserName(beInviteUserName);
        return msg;
    }
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // All four keys depend on inviteUserId alone. A message with an invitee but no inviter
            // id encodes as "{}", losing the invitee as well.
            if (!TextUtils.isEmpty(inviteUserId)) {
                object.put("inviteUserId", inviteUserId);
                object.put("inviteUserName", inviteUserName);
                object.put("beInviteUserId", beInviteUserId);
                object.put("beInviteUserName", beInviteUserName);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // Encoded with the default charset, matching the new String(data) decode below.
        return object.toString().getBytes();
    }

    /**
     * Each key is restored on its own, so a missing key leaves just that field null. For example,
     * {"inviteUserId":"7"} sets only inviteUserId.
     */
    public GroupJuInviteSuccessfulTxtMessage(byte[] data) {
        String jsonstr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonstr);
            if (object.has("inviteUserId")){
                setInviteUserId(object.optString("inviteUserId"));
            }
            if (object.has("inviteUserName")){
                setInviteUserName(object.optString("inviteUserName"));
            }
            if (object.has("beInviteUserId")){
                setBeInviteUserId(object.optString("beInviteUserId"));
            }
            if (object.has("beInviteUserName")){
                setBeInviteUserName(object.optString("beInviteUserName"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes inviter id, inviter name, invitee id, invitee name. The Parcel constructor reads
        // them back in exactly this order.
        ParcelUtils.writeToParcel(dest,inviteUserId);
        ParcelUtils.writeToParcel(dest,inviteUserName);
        ParcelUtils.writeToParcel(dest,beInviteUserId);
        ParcelUtils.writeToParcel(dest,beInviteUserName);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them. Swapping two lines here would
     * swap the values.
     */
    public GroupJuInviteSuccessfulTxtMessage(Parcel in) {
        setInviteUserId(ParcelUtils.readFromParcel(in));
        setInviteUserName(ParcelUtils.readFromParcel(in));
        setBeInviteUserId(ParcelUtils.readFromParcel(in));
        setBeInviteUserName(ParcelUtils.readFromParcel(in));
    }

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

    public static final Creator<GroupJuInviteSuccessfulTxtMessage> CREATOR = new Creator<GroupJuInviteSuccessfulTxtMessage>() {
        @Override
        public GroupJuInviteSuccessfulTxtMessage createFromParcel(Parcel source) {
            return new GroupJuInviteSuccessfulTxtMessage(source);
        }

        @Override
        public GroupJuInviteSuccessfulTxtMessage[] newArray(int size) {
            return new GroupJuInviteSuccessfulTxtMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
