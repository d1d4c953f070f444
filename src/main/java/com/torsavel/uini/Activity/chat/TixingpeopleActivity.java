/*
 * Lets the user pick a group member to @-mention in a conversation, then closes. tixing() fetches
 * the member list for the group named by the "targetId" extra and fills the shared rows list. The
 * list starts with an all-members row, skips the signed-in user, and stores each member's display
 * name as the BlackDao entry when one exists, else the nickname. The item-click listener set in
 * init() reads those same rows by position and hands the chosen user to RongMentionManager. It
 * also refreshes the RongIM user-info cache.
 */
package com.torsavel.uini.Activity.chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Adapter.TixingAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;

import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TixingpeopleActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.listview)
    ListView listview;
    private TixingAdapter adapter;
    /**
     * Rows shared by the adapter by reference, so appended rows appear after
     * notifyDataSetChanged(). Each row holds uid, avatar and nickname, and member rows also hold
     * blackname. Index 0 is always the all-members row, which the click handler depends on.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixingpeople;
    }

    @OnClick({R.id.goback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Positions map straight onto indexes in lists, so this handler relies on tixing() having
        // put the all-members row first.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-members row, so the mention target is a synthetic user
                // with id "-1" labelled 所有人 rather than a row from lists.
                if (position == 0) {
                    UserInfo userInfo = new UserInfo("-1", "所有人", Uri.parse(""));
                    RongMentionManager.getInstance().mentionMember(userInfo);
                } else {
                    // The mention is built from the member's nickname, and the cache is refreshed
                    // with that name just before mentioning.
                    UserInfo userInfo = new UserInfo(lists.get(position).get("uid"), lists.get(position).get("nickname"), Uri.parse(lists.get(position).get("avatar")));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    RongMentionManager.getInstance().mentionMember(userInfo);
                    // Refreshing again with blackname after the mention leaves blackname in the
                    // cache. For nickname "A" and blackname "B", the mention is built from "A" but
                    // the cache ends up holding "B".
                    UserInfo userInfo2 = new UserInfo(lists.get(position).get("uid"), lists.get(position).get("blackname"), Uri.parse(lists.get(position).get("avatar")));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo2);
                }
                // Any pick, including the all-members row, closes the screen, so at most one
                // mention is made per visit.
                finish();
            }
        });
        tixing();

    }

    /**
     * Requests the member list for the "targetId" group and appends the rows to lists. It also
     * pushes each member's name and avatar into the RongIM user cache. Rows are appended, never
     * cleared here.
     */
    private void tixing() {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", getIntent().getStringExtra("targetId"));
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject dataJson = JSON.parseObject(data.toString());
                // String.valueOf turns a missing code into "null", so an absent field fails the
                // comparison instead of throwing.
                if (String.valueOf(dataJson.getString("code")).equals("200")) {
                    JSONArray jsonArray = JSON.parseArray(dataJson.getString("data"));
                    if (jsonArray.size() > 0) {
                        // Starting at -1 adds the all-members row once before any member. For
                        // example, three members including the current user give 1 + 2 = 3 rows.
                        for (int i = -1; i < jsonArray.size(); i++) {
                            if (i == -1) {
                                HashMap<String, String> row = new HashMap<>();
                                row.put("uid", "");
                                row.put("avatar", "");
                                row.put("nickname", "所有人");
                                lists.add(row);
                            } else {
                                // The signed-in user, whose uid comes from shared preferences, is
                                // left out because a user can't mention themselves.
                                if (!jsonArray.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))) {
                                    HashMap<String, String> row = new HashMap<>();
                                    row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));

                                    GroupUserInfo userInfo = new GroupUserInfo(getIntent().getStringExtra("targetId"), jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("nickname"));
                                    RongUserInfoManager.getInstance().getGroupUserInfo(getIntent().getStringExtra("targetId"), jsonArray.getJSONObject(i).getString("uid"));
                                    // An empty result from BlackDao means no stored name for this
                                    // uid, so blackname falls back to the nickname. Otherwise the
                                    // stored name is used both in the row and in the cached
                                    // UserInfo.
                                    if (new BlackDao(TixingpeopleActivity.this).select(jsonArray.getJSONObject(i).getString("uid")).equals("")) {
                                        row.put("blackname", jsonArray.getJSONObject(i).getString("nickname"));
                                        UserInfo userInfo2 = new UserInfo(jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("nickname"), Uri.parse(jsonArray.getJSONObject(i).getString("avatar")));
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo2);
                                    } else {
                                        row.put("blackname", new BlackDao(TixingpeopleActivity.this).select(jsonArray.getJSONObject(i).getString("uid")));
                                        UserInfo userInfo2 = new UserInfo(jsonArray.getJSONObject(i).getString("uid"), new BlackDao(TixingpeopleActivity.this).select(jsonArray.getJSONObject(i).getString("uid")), Uri.parse(jsonArray.getJSONObject(i).getString("avatar")));
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo2);
                                    }
                                    lists.add(row);
                                }
                            }

                        }
                        // The adapter is made on the first successful load only. Later loads reuse
                        // it and just notify, because it already holds the lists reference.
                        if (adapter == null) {
                            adapter = new TixingAdapter(TixingpeopleActivity.this, lists);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }
}
