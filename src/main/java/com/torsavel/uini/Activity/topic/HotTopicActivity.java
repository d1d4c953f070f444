/*
 * The hot-topic page (route "/topic/hottopic"): the H5 hot-topic list that the square's topic strip
 * opens, shown by WebviewActivity with its title bar and JS bridge.
 */
package com.torsavel.uini.Activity.topic;

import android.os.Bundle;

import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Util.SharedPreferencesHelper;

public class HotTopicActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferencesHelper shared = new SharedPreferencesHelper(this, "uini");
        getIntent().putExtra("url", MyApplication.pathh5 + "/app/hotTopic?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
        getIntent().putExtra("title", "热门话题");
        super.onCreate(savedInstanceState);
    }
}
