/*
 * Shows a paged, searchable list of users fetched from an endpoint named by the launching intent.
 * followme builds a request from pageNum, a fixed page size of 10 and the trimmed search text; its
 * callback replaces the shared list on page 1 or appends to it on later pages, then updates the
 * adapter, the load-more footer, the error layout and the pull-to-refresh header. Pull-to-refresh,
 * the search button, the IME search action, clearing the search box and a type "2" MsgEvent all
 * reset pageNum to 1 before calling followme, while reaching the end of the list increments it.
 * Tapping a row opens a private conversation with that user.
 */
package com.torsavel.uini.Activity.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.FollowmeAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowmeActivity extends BaseActivity {

    @BindView(R.id.list_customer)
    ListView list_customer;
    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;
    @BindView(R.id.errorContainer)
    AutoRelativeLayout rl_error;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.clone)
    TextView clone;
    @BindView(R.id.editcontent)
    EditText editcontent;
    /**
     * Built once on the first non-empty page and then reused; later loads only notify it.
     */
    private FollowmeAdapter adapter;
    /**
     * One map per row, keyed by the JSON field names copied in followme; the adapter, the
     * item-click handler and onEvent all read this same list.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();
    /**
     * 1-based page to request next. The value 1 tells the success handler to replace the list
     * rather than append to it.
     */
    private int pageNum = 1;
    private BlackDao blackDao;

    @OnClick({R.id.goback, R.id.clone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.clone:
                // The search button needs non-blank text; blank input only shows a toast and sends
                // no request.
                if (!editcontent.getText().toString().trim().equals("")) {

                    // Resetting to page 1 makes the response replace the current rows instead of
                    // being appended to them.
                    pageNum = 1;
                    followme();
                    // 隐藏键盘
                    hideInput();
                }else{
                    CustomToast.INSTANCE.showToast(this, "请输入搜索内容");
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followme;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration lets onEvent receive MsgEvent posts while this activity exists.
        EventBus.getDefault().register(this);
        title.setText(getIntent().getStringExtra("title"));

        // Passed to every FollowmeAdapter this screen creates.
        blackDao = BlackDao.getInstance(FollowmeActivity.this);

        // The first page is requested before the refresh and load-more handlers are attached.
        followme();

        // The header must be pulled to 1.2 times its height to trigger a refresh, and 2.7 sets how
        // much the pull resists the finger. The last-update key is the current time formatted to
        // the minute.
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        ptr_customer.setLastUpdateTimeKey(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll up any further, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends any pending load-more state with hasMore set to true, so loading more works
                // again after the refresh. The list is then cleared and page 1 is requested.
                loadcustomer.loadMoreFinish(list.isEmpty(), true);
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageNum = 1;
                followme();
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);

        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advances the page before fetching, so the response is appended. For example,
                // after page 1 returned 10 rows, reaching the end requests pageNum 2.
                pageNum++;
                followme();
            }
        });
        // Load-more fires on its own when the user scrolls to the end, as long as the last
        // loadMoreFinish reported more data.
        loadcustomer.setAutoLoadMore(true);


        editcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, but only when the trimmed text becomes empty: it then
                // reloads the unfiltered first page, so clearing the box brings back the full
                // list.
                if(editcontent.getText().toString().trim().equals("")){
                    pageNum = 1;
                    followme();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editcontent.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action triggers a query; blank text gets the same toast as the
                // search button. The keyboard is hidden either way.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(!editcontent.getText().toString().trim().equals("")){
                        pageNum = 1;
                        followme();
                    }else{
                        CustomToast.INSTANCE.showToast(FollowmeActivity.this, "请输入搜索内容");
                    }
                    // 隐藏键盘
                    hideInput();
                }
                // Returns true for every editor action, search or not, so none of them falls
                // through to default handling.
                return true;
            }

        });

        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the shared list directly. The avatar goes into the bundle under
                // "imageurl", and the row's uid becomes the target id of the private conversation.
                bundle.putString("imageurl", list.get(position).get("avatar"));
                RouteUtils.routeToConversationActivity(FollowmeActivity.this, Conversation.ConversationType.PRIVATE, list.get(position).get("uid"), bundle);

            }
        });


    }

    /**
     * 我关注的人
     */
    public void followme() {
        // pageNum is sent as an int, pageSize as the string "10", and searchName as the trimmed
        // box text, which is empty when there is no search. The URL is MyApplication.path followed
        // by the caller's "url" extra.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("pageNum", pageNum);
        mapParams.put("pageSize", "10");
        mapParams.put("searchName", editcontent.getText().toString().trim());
        new UserModel().registerget(FollowmeActivity.this, mapParams, MyApplication.path + getIntent().getStringExtra("url"),
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        JSONObject result = JSON.parseObject(o.toString());
                        // String.valueOf turns a missing code into "null", which sends the
                        // response to the error branch.
                        if (String.valueOf(result.getString("code")).equals("200")) {
                            //加载成功
                            if (pageNum == 1) {
                                // Page 1 hides any earlier error layout and clears the rows, so a
                                // refresh or a new search replaces the list.
                                rl_error.setVisibility(View.GONE);
                                list.clear();
                            }

                            // Each row is copied field by field into a string map. The caller's
                            // "type" extra is stored in every row alongside the server fields.
                            JSONArray jsonArray = JSON.parseArray(result.getString("rows"));
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    map.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    map.put("backupName", jsonArray.getJSONObject(i).getString("backupName"));
                                    map.put("isFriend", jsonArray.getJSONObject(i).getString("isFriend"));
                                    map.put("buildFrom", jsonArray.getJSONObject(i).getString("buildFrom"));
                                    map.put("sign", jsonArray.getJSONObject(i).getString("sign"));
                                    map.put("orderTime", jsonArray.getJSONObject(i).getString("orderTime"));
                                    map.put("type", getIntent().getStringExtra("type"));
                                    map.put("blackFlag", jsonArray.getJSONObject(i).getString("blackFlag"));
                                    map.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    map.put("cancelFlag", jsonArray.getJSONObject(i).getString("cancelFlag"));
                                    map.put("vipFlag", jsonArray.getJSONObject(i).getString("vipFlag"));
                                    list.add(map);
                                }
                                // The second argument is hasMore: true only when the list is
                                // non-empty and this page returned a full 10 rows. For example, 7
                                // rows give false and stop auto-loading, while 10 rows leave it
                                // on.
                                loadcustomer.loadMoreFinish(list.isEmpty(), (list.isEmpty() || jsonArray.size() < 10) ? false : true);
                                // Creates the adapter on the first page that has rows; after that
                                // only notifies it of changes.
                                if (adapter == null) {
                                    adapter = new FollowmeAdapter(FollowmeActivity.this, list, blackDao);
                                    list_customer.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page 1 shows the empty-state layout. Its message
                                // depends on whether a search term is present: one text for no
                                // data, another suggesting a different keyword.
                                if (pageNum == 1) {
                                    rl_error.setVisibility(View.VISIBLE);
                                    if (editcontent.getText().toString().trim().equals("")) {
                                        showErrorLayout(rl_error, null, String.valueOf(result.getString("code").trim()), "暂无数据",
                                                "没有找到你想要的内容", R.drawable.iv_kong);

                                    } else {
                                        showErrorLayout(rl_error, null, String.valueOf(result.getString("code").trim()), "",
                                                "没有找到您想要的内容呢，试试搜索别的关键词吧～", R.drawable.iv_kong);

                                    }

                                    loadcustomer.loadMoreFinish(false, false);
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                }
                                // Any empty page, first or later, ends load-more with no more
                                // data.
                                loadcustomer.loadMoreFinish(false, false);

                            }
                        } else {
                            // A non-200 code on page 1 shows the same empty-state layout as an
                            // empty result. On a later page it only stops load-more. In both cases
                            // the server's message is shown as a toast.
                            if (pageNum == 1) {
                                rl_error.setVisibility(View.VISIBLE);
                                if (editcontent.getText().toString().trim().equals("")) {
                                    showErrorLayout(rl_error, null, String.valueOf(result.getString("code")).trim(), "暂无数据",
                                            "没有找到你想要的内容", R.drawable.iv_kong);

                                } else {
                                    showErrorLayout(rl_error, null, String.valueOf(result.getString("code")).trim(), "",
                                            "没有找到您想要的内容呢，试试搜索别的关键词吧～", R.drawable.iv_kong);

                                }

                                loadcustomer.loadMoreFinish(false, false);

                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } else {
                                loadcustomer.loadMoreFinish(list.isEmpty(), false);
                            }
                            CustomToast.INSTANCE.showToast(FollowmeActivity.this, result.getString("message"));

                        }
                        // Closes the pull-to-refresh header after every response, whether its code
                        // is 200 or not.
                        ptr_customer.refreshComplete();

                    }

                    @Override
                    public void fail(HwMessage error) {
                        // A network failure on page 1 replaces the list area with the
                        // network-error layout, using code "-1". On later pages the failure text
                        // is toasted, pageNum steps back to the page that failed and load-more is
                        // ended so that page can be requested again.
                        if (pageNum == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, "-1", "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);

                        } else {
                            CustomToast.INSTANCE.showToast(FollowmeActivity.this, error.result);
                            pageNum--;
                            loadcustomer.loadMoreFinish(list.isEmpty(), true);
                        }
                        ptr_customer.refreshComplete();
                    }
                });

    }


    /**
     * 修改备注 同步列表
     *
     * @param event
     */
    @Subscribe
    public void onEvent(MsgEvent event) {

        // Type "1" copies the new backup name into every row whose uid matches, then redraws the
        // list. Type "2" reloads the list from page 1.
        if (event.type.equals("1")) {
            for (int i = 0; i < list.size(); i++) {
                if (event.uid.equals(list.get(i).get("uid"))) {
                    list.get(i).put("backupName", event.backupname);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }else if (event.type.equals("2")){
            // Resets to the first page so the reloaded rows replace the current ones.
            pageNum = 1;
            followme();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
