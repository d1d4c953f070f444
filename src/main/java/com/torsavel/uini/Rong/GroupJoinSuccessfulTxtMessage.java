/*
 * Carries a group-join notice, made of the joining user's id and display name, as a Rong IM custom
 * message. The MessageTag gives it the wire type name and marks it as counted and persisted.
 * encode turns the fields into JSON bytes for sending, and the byte[] constructor reads them back.
 * writeToParcel, the Parcel constructor and CREATOR move it between Android components, so those
 * two must handle the fields in the same order.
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

@MessageTag(value = "Uini:GroupJoinSuccessfulTxtMsg",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class GroupJoinSuccessfulTxtMessage extends MessageContent {
    private String joinUserId;
    private String joinUserName;
    /**
     * Left empty so obtain can build an instance and then fill it through the setters.
     */
    protected GroupJoinSuccessfulTxtMessage() {
    }

    public static GroupJoinSuccessfulTxtMessage obtain(String joinUserId,String joinUserName){
        GroupJoinSuccessfulTxtMessage msg=new GroupJoinSuccessfulTxtMessage();
        msg.setJoinUserId(joinUserId);
        msg.setJoinUserName(joinUserName);
        return msg;
    }
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Both keys are written only when the id is non-empty, so a null or empty id encodes
            // as "{}" and the name is dropped too.
            if (!TextUtils.isEmpty(joinUserId)) {
                object.put("joinUserId", joinUserId);
                object.put("joinUserName", joinUserName);

            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // Uses the default charset, which matches the plain new String(data) decode in the byte[]
        // constructor.
        return object.toString().getBytes();
    }

    public GroupJoinSuccessfulTxtMessage(byte[] data) {
        String jsonstr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonstr);
            // Keys that are absent leave their field null, and malformed JSON is only logged,
            // leaving both fields null.
            if (object.has("joinUserId")){
                setJoinUserId(object.optString("joinUserId"));
            }
            if (object.has("joinUserName")){
                setJoinUserName(object.optString("joinUserName"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id first and then the name, which is the order the Parcel constructor reads
        // them back.
        ParcelUtils.writeToParcel(dest,joinUserId);
        ParcelUtils.writeToParcel(dest,joinUserName);
    }

    public GroupJoinSuccessfulTxtMessage(Parcel in) {
        setJoinUserId(ParcelUtils.readFromParcel(in));
        setJoinUserName(ParcelUtils.readFromParcel(in));
    }

    public String getJoinUserId() {
        return joinUserId;
    }

    public void setJoinUserId(String joinUserId) {
        this.joinUserId = joinUserId;
    }

    public String getJoinUserName() {
        return joinUserName;
    }

    public void setJoinUserName(String joinUserName) {
        this.joinUserName = joinUserName;
    }

    public static final Creator<GroupJoinSuccessfulTxtMessage> CREATOR = new Creator<GroupJoinSuccessfulTxtMessage>() {
        @Override
        public GroupJoinSuccessfulTxtMessage createFromParcel(Parcel source) {
            return new GroupJoinSuccessfulTxtMessage(source);
        }

        @Override
        public GroupJoinSuccessfulTxtMessage[] newArray(int size) {
            return new GroupJoinSuccessfulTxtMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
