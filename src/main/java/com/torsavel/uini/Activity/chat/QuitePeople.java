/*
 * Lets a user pick up to 15 members of a group and remove them from it. people loads the member
 * list for the groupId intent extra into lists, with every row starting unselected. Tapping a row
 * toggles its istrue flag and adds or removes its uid in selectedUids, which also decides whether
 * the confirm view is visible. Confirm shows the loading dialog, and quitGroup posts the groupId
 * with selectedUids. On success it posts a MsgEvent of type "4" and closes the screen.
 */
package com.torsavel.uini.Activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Adapter.MiyouAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuitePeople extends BaseActivity {
    @BindView(R.id.list_customer)
    ListView list_customer;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_true)
    TextView text_true;
    /**
     * Row maps shown by the adapter. istrue holds "true" or "false" as text and mirrors whether
     * the row's uid is in selectedUids.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();
    private LoadingDialog dialog;
    private MiyouAdapter adapter;
    /**
     * Selected uids in tap order, sent as userIdList and capped at 15.
     */
    private JSONArray selectedUids = new JSONArray();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quitpeople;
    }

    @OnClick({R.id.goback, R.id.text_true})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.text_true:
                // The dialog shows and the request goes out only when AppUtil.isFastClick returns
                // true.
                if (AppUtil.isFastClick()) {
                    dialog.show();
                    quitGroup();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created before any click so quitGroup's callbacks always have a dialog to dismiss.
        dialog = new LoadingDialog(this);

        people();

        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop acts only at i == position, so it toggles exactly the tapped row. No
                // header is added to this list, so positions map straight to lists indexes.
                for (int i = 0; i < lists.size(); i++) {
                    if (position == i) {
                        if (lists.get(position).get("istrue").equals("true")) {
                            lists.get(position).put("istrue", "false");
                            selectedUids.remove(lists.get(position).get("uid"));
                        } else {
                            // With 15 uids already selected, tapping a 16th unselected row only
                            // shows the toast and changes nothing. Tapping a selected row still
                            // deselects it.
                            if (selectedUids.size() < 15) {
                                selectedUids.add(lists.get(position).get("uid"));
                                lists.get(position).put("istrue", "true");
                            } else {
                                CustomToast.INSTANCE.showToast(  QuitePeople.this, "最多可选15人");

                            }
                        }
                    }
                }
                // The confirm view is visible only while at least one member is selected;
                // deselecting the last one hides it.
                if (selectedUids.size() > 0) {
                    text_true.setVisibility(View.VISIBLE);
                } else {
                    text_true.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void people() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", getIntent().getStringExtra("groupId"));
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("data"));
                    // Cleared only on code 200, so a failed reload keeps the old rows.
                    lists.clear();
                    if (jsonArray.size() > 0) {
                        // The loop starts at index 1, so the first element of data never becomes a
                        // row.
                        for (int i = 1; i < jsonArray.size(); i++) {
                            HashMap<String, String> row = new HashMap<>();
                            row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                            row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                            row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                            row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                            // backupName comes from a local BlackDao lookup by uid, not from the
                            // response.
                            row.put("backupName", new BlackDao(QuitePeople.this).select(jsonArray.getJSONObject(i).getString("uid")));
                            row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                            row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
                            row.put("istrue", "false");
                            lists.add(row);

                        }
                        // If data is empty, lists is cleared but no adapter is created or
                        // notified.
                        if (adapter == null) {
                            adapter = new MiyouAdapter(QuitePeople.this, lists);
                            list_customer.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * 将选中的成员移出群组
     */
    public void quitGroup() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", getIntent().getStringExtra("groupId"));
        // selectedUids itself goes in as userIdList, so the body lists the uids selected at the moment
        // of the call.
        jsonObject.put("userIdList", selectedUids);
        new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/gameGroup/quitGroup", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (jsonObject.getString("code").equals("200")) {
                    // Other subscribers learn of the membership change through type "4". The list
                    // is then reloaded and the activity finished.
                    EventBus.getDefault().post(new MsgEvent("4"));
                    people();
                    QuitePeople.this.finish();
                } else {
                    CustomToast.INSTANCE.showToast(  QuitePeople.this, jsonObject.getString("message"));
                }
                // Dismissed for both codes. fail only dismisses, leaving the selection intact for
                // another try.
                dialog.dismiss();
            }

            @Override
            public void fail(HwMessage message) {
                dialog.dismiss();
            }
        });
    }
}
