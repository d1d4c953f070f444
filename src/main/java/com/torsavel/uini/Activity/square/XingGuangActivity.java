/*
 * The starlight page (route "/square/xingguang"): the H5 starlight-value page that the profile
 * screens open, shown by WebviewActivity with its title bar and JS bridge.
 */
package com.torsavel.uini.Activity.square;

import android.os.Bundle;

import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Util.SharedPreferencesHelper;

public class XingGuangActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferencesHelper shared = new SharedPreferencesHelper(this, "uini");
        getIntent().putExtra("url", MyApplication.pathh5 + "/app/star?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
        getIntent().putExtra("title", "星光值");
        super.onCreate(savedInstanceState);
    }
}
