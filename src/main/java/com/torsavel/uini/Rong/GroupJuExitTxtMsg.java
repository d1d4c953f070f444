/*
 * Carries a group-exit notice, made of the leaving user's id and name, as a counted, persisted
 * Rong IM custom message. encode and the byte[] constructor convert it to and from JSON.
 * writeToParcel and the Parcel constructor, used by CREATOR, pass it between Android components.
 * Both pairs must agree on keys and on field order.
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

@MessageTag(value = "Uini:GroupJuExitTxtMsg",flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class GroupJuExitTxtMsg extends MessageContent {
    private String exitId;
    private String exitName;

    /**
     * Empty on purpose; obtain fills the fields through the setters.
     */
    protected GroupJuExitTxtMsg() {
    }

    public static GroupJuExitTxtMsg obtain(String exitId,String exitName){
        GroupJuExitTxtMsg msg=new GroupJuExitTxtMsg();
        msg.setExitId(exitId);
        msg.setExitName(exitName);
        return msg;
    }
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // exitName is written only when exitId is non-empty, so a message with no id encodes
            // as "{}".
            if (!TextUtils.isEmpty(exitId)) {
                object.put("exitId", exitId);
                object.put("exitName", exitName);

            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return object.toString().getBytes();
    }

    /**
     * Absent keys leave fields null, and invalid JSON is logged with both fields left null.
     */
    public GroupJuExitTxtMsg(byte[] data) {
        String jsonstr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonstr);
            if (object.has("exitId")){
                setExitId(object.optString("exitId"));
            }
            if (object.has("exitName")){
                setExitName(object.optString("exitName"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, id then name, must match the reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest,exitId);
        ParcelUtils.writeToParcel(dest,exitName);
    }

    public GroupJuExitTxtMsg(Parcel in) {
        setExitId(ParcelUtils.readFromParcel(in));
        setExitName(ParcelUtils.readFromParcel(in));
    }

    public String getExitId() {
        return exitId;
    }

    public void setExitId(String exitId) {
        this.exitId = exitId;
    }

    public String getExitName() {
        return exitName;
    }

    public void setExitName(String exitName) {
        this.exitName = exitName;
    }

    public static final Creator<GroupJuExitTxtMsg> CREATOR = new Creator<GroupJuExitTxtMsg>() {
        @Override
        public GroupJuExitTxtMsg createFromParcel(Parcel source) {
            return new GroupJuExitTxtMsg(source);
        }

        @Override
        public GroupJuExitTxtMsg[] newArray(int size) {
            return new GroupJuExitTxtMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
