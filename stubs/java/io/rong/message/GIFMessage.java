/*
 * Stand-in of RongCloud IMKit/IMLib: an animated image message ("RC:GIFMsg"). The relay carries no
 * files, so the file's uri travels as both the local and the remote address (sender and receiver
 * share this machine under the stand-in server).
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED)
public class GIFMessage extends MessageContent {
    /**
     * Only these two uris are kept. RongCloud's GIFMessage also carries the GIF's byte size, width
     * and height, and this stub neither encodes nor parcels them.
     */
    private Uri localUri;
    private Uri remoteUri;

    public static final Parcelable.Creator<GIFMessage> CREATOR = new Parcelable.Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel source) {
            GIFMessage m = new GIFMessage();
            m.localUri = uri(ParcelUtils.readFromParcel(source));
            m.remoteUri = uri(ParcelUtils.readFromParcel(source));
            return m;
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };

    protected GIFMessage() {
    }

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.localUri = localUri;
        return m;
    }

    public GIFMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localUri = uri(json.optString("localPath"));
            remoteUri = uri(json.optString("remoteUrl"));
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("GIFMessage", "decode: " + e.getMessage());
        }
    }

    static Uri uri(String s) {
        return TextUtils.isEmpty(s) ? null : Uri.parse(s);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localUri == null ? "" : localUri.toString());
            json.put("remoteUrl", remoteUri == null ? (localUri == null ? "" : localUri.toString()) : remoteUri.toString());
            if (getJSONUserInfo() != null) {
                json.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("GIFMessage", "encode: " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
    }
}
