/*
 * The square's comment and like messages (route "/pinglun/pinglun", from an interest row of the
 * followed feed): the H5 message list that SquareFragment opens, shown by WebviewActivity with its
 * title bar and JS bridge.
 */
package com.torsavel.uini.Activity.pinglun;

import android.os.Bundle;

import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Util.SharedPreferencesHelper;

public class PinLunActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferencesHelper shared = new SharedPreferencesHelper(this, "uini");
        getIntent().putExtra("url", MyApplication.pathh5 + "/app/messageList?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
        getIntent().putExtra("title", "广场消息");
        super.onCreate(savedInstanceState);
    }
}
