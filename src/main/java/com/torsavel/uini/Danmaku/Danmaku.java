/*
 * Parcelable record with eleven public, mutable string fields, so instances can be flattened into
 * a Parcel and sent across Android components. writeToParcel writes the fields in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR is the static factory
 * Android uses to rebuild single instances or arrays.
 */
package com.torsavel.uini.Danmaku;

import android.os.Parcel;
import android.os.Parcelable;

public class Danmaku implements Parcelable {
        public String id;
        public String avatar;
        public String content;
        public String senderId;
        public String vipStat;
        public String birthdayLabel;
        public String constellationLabel;
        public String requestType;
        public String sex;
        public String nickname;
        public String personalSign;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.avatar);
            dest.writeString(this.content);
            dest.writeString(this.senderId);
            dest.writeString(this.vipStat);
            dest.writeString(this.birthdayLabel);
            dest.writeString(this.constellationLabel);
            dest.writeString(this.sex);
            dest.writeString(this.nickname);
            dest.writeString(this.personalSign);
            // requestType is written last even though it is declared earlier. The reading
            // constructor must keep this exact sequence, because a Parcel stores values by
            // position without field names, and any swap would silently shift values into the
            // wrong fields.
            dest.writeString(this.requestType);
        }

        /**
         * The no-argument constructor leaves every field null, for callers that fill the public
         * fields directly.
         */
        public Danmaku() {}

        // Fields are read in the same order writeToParcel writes them.
        protected Danmaku(Parcel in) {
            this.id = in.readString();
            this.avatar = in.readString();
            this.content = in.readString();
            this.senderId = in.readString();
            this.vipStat = in.readString();
            this.birthdayLabel = in.readString();
            this.constellationLabel = in.readString();
            this.sex = in.readString();
            this.nickname = in.readString();
            this.personalSign = in.readString();
            this.requestType = in.readString();
        }

        /**
         * 0 means the flattened form holds no file descriptors, which is true here because only
         * strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR field; Android looks it up by name to unmarshal
         * Danmaku objects.
         */
        public static final Creator<Danmaku> CREATOR = new Creator<Danmaku>() {
            @Override
            public Danmaku createFromParcel(Parcel source) {
                return new Danmaku(source);
            }

            @Override
            public Danmaku[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new Danmaku[size];
            }
        };
    }
