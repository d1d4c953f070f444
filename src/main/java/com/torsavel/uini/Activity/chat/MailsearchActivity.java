/*
 * Searches the user's address book by name and lists the matches. Pressing the keyboard's search
 * action with non-blank text calls mycencorn, which sends the trimmed text as searchName. The
 * success callback refills the shared list and either creates the adapter on the first results or
 * notifies it. It shows the error container for empty results or a non-200 code. onEvent, received
 * through EventBus, patches backupName on matching rows in the same list, so an edited remark name
 * appears without searching again.
 */
package com.torsavel.uini.Activity.chat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.MailsearchAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MailsearchActivity extends BaseActivity {


    @BindView(R.id.clone)
    TextView clone;
    @BindView(R.id.list_customer)
    ListView list_customer;

    @BindView(R.id.editcontent)
    EditText editcontent;

    @BindView(R.id.errorContainer)
    AutoRelativeLayout rl_error;
    /**
     * Created on the first non-empty result and then reused. It holds this same list instance, so
     * notifying it is enough after the list is refilled in place.
     */
    private MailsearchAdapter adapter;
    private int pageNum = 1;
    /**
     * One map per result row, keyed by the response field names. It is shared by the adapter and
     * onEvent.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mailsearch;
    }

    @OnClick({R.id.clone})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.clone:
                finish();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration lets onEvent receive MsgEvent posts from elsewhere in the app.
        EventBus.getDefault().register(this);
        // Inflated with the list as parent but not attached, so addHeaderView can place it above
        // the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.head_textlxr, list_customer, false);
        list_customer.addHeaderView(view);

        editcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions skip this block but still return true, so the action is
                // consumed either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Whitespace-only input counts as empty: "  " trims to "" and gets a toast
                    // instead of a request.
                    if (!editcontent.getText().toString().trim().equals("")) {
                        mycencorn();
                    } else {
                        CustomToast.INSTANCE.showToast(  MailsearchActivity.this, "请输入搜索内容");
                    }
                    // The keyboard is hidden after either branch, including the empty-input toast.
                    hideInput();

                }
                return true;
            }
        });
    }

    // 搜索通讯录
    public void mycencorn() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("searchName", editcontent.getText().toString().trim());
        // UserModel.registerget sends the map as request parameters, and the outcome arrives in
        // one of the two callbacks below.
        new UserModel().registerget(this, maps, MyApplication.path + "user-provider/api/user/uini-user-concern/address-book-list",
                new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                            // Cleared before parsing so rows from the previous search never mix
                            // with the new ones.
                            list.clear();
                            rl_error.setVisibility(View.GONE);
                            JSONArray jsonArray = JSON.parseArray(jsonObject.getString("data"));
                            if (jsonArray.size() > 0) {
                                // Each element's fields are copied as strings; a field missing
                                // from an element is stored as null.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    map.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    map.put("backupName", jsonArray.getJSONObject(i).getString("backupName"));
                                    map.put("isFriend", jsonArray.getJSONObject(i).getString("isFriend"));
                                    map.put("buildFrom", jsonArray.getJSONObject(i).getString("buildFrom"));
                                    map.put("sign", jsonArray.getJSONObject(i).getString("sign"));
                                    map.put("orderTime", jsonArray.getJSONObject(i).getString("orderTime"));
                                    map.put("blackFlag", jsonArray.getJSONObject(i).getString("blackFlag"));
                                    map.put("cancelFlag", jsonArray.getJSONObject(i).getString("cancelFlag"));
                                    map.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    map.put("vipFlag", jsonArray.getJSONObject(i).getString("vipFlag"));
                                    list.add(map);
                                }
                                if (adapter == null) {
                                    adapter = new MailsearchAdapter(MailsearchActivity.this, list);
                                    list_customer.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Empty data: the list was already cleared above, so notifying an
                                // existing adapter empties the visible rows while the empty-result
                                // layout shows.
                                rl_error.setVisibility(View.VISIBLE);
                                showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code").trim()), "", "没有找到您想要的内容呢，试试搜索别的关键词吧～", R.drawable.iv_kong);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            rl_error.setVisibility(View.VISIBLE);
                            // A non-200 code leaves the list and adapter as they were, shows the
                            // network-error layout, and toasts the server's message.
                            showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code")).trim(), "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);
                            CustomToast.INSTANCE.showToast(  MailsearchActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        rl_error.setVisibility(View.VISIBLE);
                        // A failed request has no server code, so "-1" is passed to the error
                        // layout and the failure's result text is toasted.
                        showErrorLayout(rl_error, null, "-1", "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);
                        CustomToast.INSTANCE.showToast(  MailsearchActivity.this, message.result);
                    }
                });
    }

    @Subscribe
    public void onEvent(MsgEvent msgEvent) {
        // Only type "1" events are handled. Every row whose uid matches gets the event's
        // backupname, then the list is redrawn once.
        if (msgEvent.type.equals("1")) {
            for (int i = 0; i < list.size(); i++) {
                if (msgEvent.uid.equals(list.get(i).get("uid"))) {
                    list.get(i).put("backupName", msgEvent.backupname);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
