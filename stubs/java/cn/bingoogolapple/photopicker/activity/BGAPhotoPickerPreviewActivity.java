/*
 * Stand-in of BGAPhotoPicker 2.x API (cn.bingoogolapple.photopicker.activity): the picker's
 * preview of chosen pictures; here it previews like BGAPhotoPreviewActivity, and
 * getSelectedPhotos reads the chosen paths from a picker result intent.
 */
package cn.bingoogolapple.photopicker.activity;

import android.content.Intent;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return BGAPhotoPickerActivity.getSelectedPhotos(intent);
    }
}
