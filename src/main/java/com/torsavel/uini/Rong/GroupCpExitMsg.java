/*
 * Carries a single exitId string as a custom IM message registered under the tag
 * Uini:CPGroupExitMsg. encode writes the field as a JSON object and the byte[] constructor reads
 * it back. writeToParcel and the Parcel constructor move the same field through a Parcel, so each
 * of these pairs must agree on its format. obtain is the factory for outgoing messages.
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

@MessageTag(value = "Uini:CPGroupExitMsg",flag = MessageTag.ISCOUNTED)
public class GroupCpExitMsg extends MessageContent {



    protected GroupCpExitMsg() {
    }

    public static GroupCpExitMsg obtain(String exitId, String exitName) {
        GroupCpExitMsg content = new GroupCpExitMsg();
        content.setExitId(exitId);
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty exitId is left out, so encode produces an empty JSON object and
            // decoding leaves exitId null.
            if (!TextUtils.isEmpty(exitId)) {
                jsonObj.put("exitId", exitId);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // Both getBytes here and new String in the decoding constructor use the platform default
        // charset.
        return jsonObj.toString().getBytes();
    }

    public GroupCpExitMsg(byte[] data) {
        String tempStr = new String(data);
        // Malformed JSON is only logged; the message is still built, with exitId left null.
        try {
            JSONObject jsonObj = new JSONObject(tempStr);
            if (jsonObj.has("exitId"))
                setExitId(jsonObj.optString("exitId"));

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
        // Exactly one value is written, so the Parcel constructor must read exactly one value
        // back.
        ParcelUtils.writeToParcel(dest, exitId);
    }

    public static final Parcelable.Creator<GroupCpExitMsg> CREATOR = new Parcelable.Creator<GroupCpExitMsg>() {
        @Override
        public GroupCpExitMsg createFromParcel(Parcel source) {
            return new GroupCpExitMsg(source);
        }

        @Override
        public GroupCpExitMsg[] newArray(int size) {
            return new GroupCpExitMsg[size];
        }
    };

    public GroupCpExitMsg(Parcel in) {

        // 用自定义的 ParcelUtils，有些额外的操作，具体请查看 ParcelUtils
        exitId = ParcelUtils.readFromParcel(in);

    }

    private String exitId;

    public String getExitId() {
        return exitId;
    }

    public void setExitId(String extra) {
        this.exitId = extra;
    }

}
