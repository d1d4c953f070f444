/*
 * Stand-in of RongCloud IMKit/IMLib: a voice message ("RC:HQVCMsg") sent by the input row's
 * hold-to-talk button with the recording the recorder stand-in wrote. The relay carries no files,
 * so the recording's uri travels as the remote address too, with its length in seconds.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;
    private int duration;

    public static final Parcelable.Creator<HQVoiceMessage> CREATOR = new Parcelable.Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel source) {
            HQVoiceMessage m = new HQVoiceMessage();
            m.localUri = GIFMessage.uri(ParcelUtils.readFromParcel(source));
            m.remoteUri = GIFMessage.uri(ParcelUtils.readFromParcel(source));
            m.duration = source.readInt();
            return m;
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };

    protected HQVoiceMessage() {
    }

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.localUri = localUri;
        m.duration = duration;
        return m;
    }

    public HQVoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localUri = GIFMessage.uri(json.optString("localPath"));
            remoteUri = GIFMessage.uri(json.optString("remoteUrl"));
            duration = json.optInt("duration");
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("HQVoiceMessage", "decode: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localUri == null ? "" : localUri.toString());
            json.put("remoteUrl", remoteUri == null ? (localUri == null ? "" : localUri.toString()) : remoteUri.toString());
            json.put("duration", duration);
            if (getJSONUserInfo() != null) {
                json.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("HQVoiceMessage", "encode: " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() {
        return localUri;
    }

    /**
     * This stub falls back to the local uri when no remote one is set, unlike RongCloud, whose
     * media url getter returns only the stored remote address.
     */
    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        dest.writeInt(duration);
    }
}
