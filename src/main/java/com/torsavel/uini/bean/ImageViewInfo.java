/*
 * One picture for the zoom preview (GPreviewBuilder.setData): its URL and the on-screen bounds of
 * the thumbnail it opens from (empty when unknown).
 */
package com.torsavel.uini.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class ImageViewInfo implements IThumbViewInfo {

    private String url;
    private Rect mBounds;
    /**
     * videoUrl has no setter and no constructor argument, so it stays null unless a parcel brings
     * a value in.
     */
    private String videoUrl;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads url, bounds and videoUrl in the same order that writeToParcel writes them. Changing
     * the order on one side only shifts every later field.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
        // Passing Rect's class loader lets the parcel rebuild the Rect. A null mBounds that was
        // written comes back as null.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    /**
     * Stores the given Rect itself, not a copy, so later edits to that Rect show through
     * getBounds.
     */
    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }
}
