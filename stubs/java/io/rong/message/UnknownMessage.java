/*
 * Stand-in of RongCloud IMKit/IMLib: the content of a received message whose object name no
 * registered type claims; it keeps the raw JSON.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:UnknownMsg", flag = MessageTag.NONE)
public class UnknownMessage extends MessageContent {
    private String raw;

    public static final Parcelable.Creator<UnknownMessage> CREATOR = new Parcelable.Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel source) {
            return new UnknownMessage(String.valueOf(ParcelUtils.readFromParcel(source)).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public UnknownMessage[] newArray(int size) {
            return new UnknownMessage[size];
        }
    };

    public UnknownMessage(byte[] data) {
        raw = data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encode() {
        return raw.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, raw);
    }
}
