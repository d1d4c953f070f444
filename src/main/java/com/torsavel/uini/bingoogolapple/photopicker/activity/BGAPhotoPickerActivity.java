/*
 * The app's copy of the photo picker screen, joined with the photo-picker library the app also
 * uses (cn.bingoogolapple.photopicker): it is that library's picker. IntentBuilder and
 * getSelectedPhotos are the library's, so the intent it builds starts the library's picker
 * activity, and the chosen paths come back in the result intent.
 */
package com.torsavel.uini.bingoogolapple.photopicker.activity;

public class BGAPhotoPickerActivity extends cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity {
}
