/*
 * Custom IM message under the tag Uini:GroupExitTxtMsg that identifies a member leaving a group by
 * exitId and exitName. obtain takes the id first and the name second. encode and the byte[]
 * constructor map both fields to and from a JSON object. writeToParcel and the Parcel constructor
 * copy them through a Parcel in id-then-name order.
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

@MessageTag(value = "Uini:GroupExitTxtMsg",flag = MessageTag.ISCOUNTED)
public class GroupExitMessage extends MessageContent {

    protected GroupExitMessage() {
    }

    public static GroupExitMessage obtain(String exitId, String exitName) {
        GroupExitMessage content = new GroupExitMessage();

        content.setExitId(exitId);

        content.setExitName(exitName);
        return content;

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // exitName is written only together with a non-empty exitId. With an empty id the JSON
            // is empty and both fields decode as null, even if a name was set.
            if (!TextUtils.isEmpty(exitId)) {
                jsonObj.put("exitId", exitId);
                jsonObj.put("exitName", exitName);
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();
    }

    public GroupExitMessage(byte[] data) {
        String tempStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(tempStr);
            // Each key is read on its own, so JSON holding only one key sets only that field; a
            // parse error is logged and leaves both fields null.
            if (jsonObj.has("exitId"))
                setExitId(jsonObj.optString("exitId"));
            if (jsonObj.has("exitName"))
                setExitName(jsonObj.optString("exitName"));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id-then-name order here must match the reads in the Parcel constructor, or the two
        // fields come back swapped.
        ParcelUtils.writeToParcel(dest, exitId);
        ParcelUtils.writeToParcel(dest, exitName);
    }

    public static final Parcelable.Creator<GroupExitMessage> CREATOR = new Parcelable.Creator<GroupExitMessage>() {
        @Override
        public GroupExitMessage createFromParcel(Parcel source) {
            return new GroupExitMessage(source);
        }

        @Override
        public GroupExitMessage[] newArray(int size) {
            return new GroupExitMessage[size];
        }
    };

    public GroupExitMessage(Parcel in) {
        exitId = ParcelUtils.readFromParcel(in);
        exitName = ParcelUtils.readFromParcel(in);
    }

    private String exitId;

    public String getExitId() {
        return exitId;
    }

    public void setExitId(String exitId) {
        this.exitId = exitId;
    }


    public String  getExitName() {
        return exitName;
    }

    public void setExitName(String exitName) {
        this.exitName = exitName;
    }


    private String exitName;
}
