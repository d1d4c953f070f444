/*
 * Lets the user pick one person from two paged lists and then either sends them a private chat
 * card about a party or asks the server to add them to a group. The first list is friends, loaded
 * page by page; the second is people nearby, loaded from the coordinates reported by the AMap
 * location client. init inflates both pages into the ViewPager, wires pull-to-refresh and auto
 * load-more on the first page, and starts locating. Tapping a row marks it through the "istrue"
 * key and stores its uid in the shared uid field, which page switches and first-page reloads
 * clear. The confirm button reads the "groupType" intent extra: "1" sends a JuMessage built from
 * the "data" extra through RongIM, and any other value calls addjoin.
 */
package com.torsavel.uini.Activity.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.FuJinAdapter;
import com.torsavel.uini.Adapter.MiyouAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Rong.JuMessage;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LocationSource and AMapLocationListener so the AMap client built in init can deliver
 * fixes to onLocationChanged; activate is left empty.
 */
public class InvitationEnterGameActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.miyou_text)
    TextView miyou_text;
    @BindView(R.id.fujin_text)
    TextView fujin_text;
    @BindView(R.id.text_true)
    TextView text_true;
    /**
     * Not bound by ButterKnife, because it lives in the inflated first page; init looks it up in
     * view1.
     */
    PtrClassicFrameLayout ptr_customer_miyou;
    @BindView(R.id.goback)
    ImageView goback;
    /**
     * The two lists share the id R.id.list_customer, so each one is found in its own page view
     * (view1 or view2), never in the activity layout.
     */
    ListView list_customer_miyou;
    ListView list_customer_fujin;
    LoadMoreListViewContainer loadcustomer_miyou;

    AutoRelativeLayout rl_error_miyou;
    AutoRelativeLayout rl_error_fujin;
    /**
     * One-based page index sent by followme; pull-to-refresh and page switches reset it to 1, and
     * load-more increments it before fetching.
     */
    private int pageNum = 1;
    /**
     * Each row is a map of strings that also carries an "istrue" selection flag. The same list
     * instance is handed to MiyouAdapter, so the code mutates it in place and then calls
     * notifyDataSetChanged.
     */
    public List<HashMap<String, String>> miyou_list = new ArrayList<HashMap<String, String>>();
    public List<HashMap<String, String>> fujin_list = new ArrayList<HashMap<String, String>>();
    private List<View> views;
    private MiyouAdapter adapter;
    private FuJinAdapter fuJinAdapter;
    /**
     * The chosen target user. An empty string means nothing is chosen, and the confirm button does
     * nothing in that state.
     */
    private String uid = "";
    /**
     * id, partyCover, deadline, assemble and title are filled only by getdetail from the party
     * details response.
     */
    private String id = "";
    private String partyCover = "";
    private String deadline = "";
    private String assemble = "";
    private String title = "";
    /**
     * Used by followfujin to look up the backupName for each nearby user by uid.
     */
    private BlackDao blackDao;
    View view1;
    View view2;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Both stay 0.0 until the first fix with error code 0. followfujin sends them as strings, so a
     * request made before any fix sends "0.0".
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;

    /**
     * Handles both tabs, the confirm button and back. setCurrentItem fires onPageSelected only
     * when the page actually changes, and that callback does the reloading.
     */
    @OnClick({R.id.miyou_text, R.id.text_true, R.id.goback, R.id.fujin_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miyou_text:
                miyou_text.setTextColor(getResources().getColor(R.color.color333333));
                fujin_text.setTextColor(getResources().getColor(R.color.colord4d3d9));
                viewPager.setCurrentItem(0);
                break;
            case R.id.fujin_text:
                miyou_text.setTextColor(getResources().getColor(R.color.colord4d3d9));
                fujin_text.setTextColor(getResources().getColor(R.color.color333333));
                viewPager.setCurrentItem(1);
                break;
            case R.id.text_true:
                // The whole action runs only when AppUtil.isFastClick() returns true and a row has
                // been chosen.
                if (AppUtil.isFastClick()) {
                    if (!uid.equals("")) {
                        // "1" sends a chat invitation to the chosen user; any other groupType adds
                        // them to the group on the server.
                        if (getIntent().getStringExtra("groupType").equals("1")) {
                            // The "data" extra must be a JSON object holding partyType, id, title,
                            // deadline, assemble and partyCover.
                            JSONObject object = JSON.parseObject(getIntent().getStringExtra("data"));
                            // The event is reported before the send, so it is recorded even if the
                            // send later fails.
                            BuriedpointUtil.zujureceive(InvitationEnterGameActivity.this, "groupInvite", object.getString("partyType"), "/api/statistics/eventTracking/partyViewPage");
                            //聊天类型
                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            // The card carries the party fields plus the current user's uid and
                            // nickname read from shared preferences.
                            JuMessage inviteMessage = JuMessage.obtain(object.getString("id"), object.getString("title"), object.getString("deadline"), object.getString("assemble"), object.getString("partyCover"),
                                    shared.getSharedPreference("uid", "").toString(), shared.getSharedPreference("nickname", "").toString());
                            // The private conversation's target id is the chosen row's uid.
                            Message message = Message.obtain(uid, conversationType, inviteMessage);

                            // onSuccess shows a toast and closes the screen; onError shows a toast
                            // and the screen stays open. onAttached is empty.
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, "邀请成功");
                                    finish();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, "邀请失败");
                                }
                            });
                        } else {
                            if (!uid.equals("")) {
                                // addjoin sends the same uid field to the join endpoint.
                                addjoin();
                            }
                        }
                    }
                }
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_enter_game;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        blackDao = BlackDao.getInstance(this);
        //添加需要的ViewPager页面效果
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages are inflated with no parent; MyPagerAdapter attaches them to the pager when
        // it asks for them.
        view1 = inflater.inflate(R.layout.miyou_layout, null);
        view2 = inflater.inflate(R.layout.fujin_layout, null);

        views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);

        viewPager.setAdapter(new MyPagerAdapter(views));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With only two pages, a limit of 2 keeps both attached, so neither is destroyed and
        // re-added while swiping.
        viewPager.setOffscreenPageLimit(2);
        ptr_customer_miyou = view1.findViewById(R.id.ptr_customer);
        loadcustomer_miyou = view1.findViewById(R.id.loadcustomer);
        list_customer_miyou = view1.findViewById(R.id.list_customer);
        rl_error_miyou = view1.findViewById(R.id.errorContainer);
        // Pull-to-refresh tuning: a refresh fires after pulling 1.2 times the header height, and
        // the drag resistance is 2.7.
        ptr_customer_miyou.setLoadingMinTime(-1);
        ptr_customer_miyou.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer_miyou.setResistance(2.7f);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);

        // The key is the current time formatted "yyyy-MM-dd HH:mm" when the screen opens.
        ptr_customer_miyou.setLastUpdateTimeKey(time);
        ptr_customer_miyou.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the friends list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer_miyou, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Settles the load-more footer before the list is emptied, then restarts at page
                // 1; followme's first-page branch repeats the clear and resets the selection.
                loadcustomer_miyou.loadMoreFinish(miyou_list.isEmpty(), true);
                miyou_list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageNum = 1;
                followme();
            }
        });
        ptr_customer_miyou.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer_miyou, loadcustomer_miyou);
        loadcustomer_miyou.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advances the page before fetching, so followme takes its append path because
                // pageNum is no longer 1.
                pageNum++;
                followme();
            }
        });
        loadcustomer_miyou.setAutoLoadMore(true);
        // The initial friends load happens immediately; the nearby list loads only when its page
        // is selected.
        followme();
        list_customer_miyou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single selection: the tapped position gets "true" and every other row gets
                // "false". Tapping row 2 of 5 leaves rows 0, 1, 3 and 4 at "false", and uid
                // becomes row 2's uid.
                for (int j = 0; j < miyou_list.size(); j++) {
                    if (j == position) {
                        text_true.setBackgroundResource(R.drawable.radius_36_b8ff29);
                        miyou_list.get(j).put("istrue", "true");
                        uid = miyou_list.get(j).get("uid");
                    } else {
                        miyou_list.get(j).put("istrue", "false");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        list_customer_fujin = view2.findViewById(R.id.list_customer);
        rl_error_fujin = view2.findViewById(R.id.errorContainer);
        // Same single-select logic for the nearby list. Both handlers write the one shared uid
        // field, so the last tap on either page wins until a page switch clears it.
        list_customer_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int j = 0; j < fujin_list.size(); j++) {
                    if (j == position) {
                        text_true.setBackgroundResource(R.drawable.radius_36_b8ff29);
                        fujin_list.get(j).put("istrue", "true");
                        uid = fujin_list.get(j).get("uid");
                    } else {
                        fujin_list.get(j).put("istrue", "false");
                    }
                }
                fuJinAdapter.notifyDataSetChanged();
            }
        });

        // The client is created only once. It uses high-accuracy, continuous mode, but
        // onLocationChanged stops it after the first good fix.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(false);
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    /**
     * On every page selection it clears the choice (uid and the confirm button background) and
     * reloads the selected page from scratch. This keeps a uid from one list from being confirmed
     * while the other list is shown.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            text_true.setBackgroundResource(R.drawable.radius_36_f5f4f7);
            uid = "";
            switch (position) {
                case 0:
                    miyou_text.setTextColor(getResources().getColor(R.color.color333333));
                    fujin_text.setTextColor(getResources().getColor(R.color.colord4d3d9));
                    // followfujin does not send pageNum; the reset matters only for the friends
                    // page.
                    pageNum = 1;
                    followme();
                    break;
                case 1:
                    miyou_text.setTextColor(getResources().getColor(R.color.colord4d3d9));
                    fujin_text.setTextColor(getResources().getColor(R.color.color333333));
                    pageNum = 1;
                    followfujin();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Pages are the prebuilt views themselves, so the object returned by instantiateItem is the
     * view, and isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public View getItemAtPosition(int position) {
            return views.get(position);
        }

    }

    /**
     * Loads one page of 10 friends for the group in the "groupId" extra. Page 1 replaces the list,
     * and later pages append to it.
     */
    public void followme() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", getIntent().getStringExtra("groupId"));
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        map.put("searchName", "");
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/group-concern/my-friend-page", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                // The code is compared as text, and String.valueOf turns a missing code into
                // "null", which falls through to the error branch.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // On the first page, the selection and old rows are dropped before rows are
                    // added, so a refresh replaces rows rather than duplicating them.
                    if (pageNum == 1) {

                        uid = "";
                        text_true.setBackgroundResource(R.drawable.radius_36_f5f4f7);
                        rl_error_miyou.setVisibility(View.GONE);
                        miyou_list.clear();
                    }
                    JSONArray array = JSON.parseArray(jsonObject.getString("rows"));
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> row = new HashMap<String, String>();
                            row.put("uid", array.getJSONObject(i).getString("uid"));
                            row.put("avatar", array.getJSONObject(i).getString("avatar"));
                            row.put("nickname", array.getJSONObject(i).getString("nickname"));
                            row.put("backupName", array.getJSONObject(i).getString("backupName"));
                            row.put("isFriend", array.getJSONObject(i).getString("isFriend"));
                            row.put("buildFrom", array.getJSONObject(i).getString("buildFrom"));
                            row.put("sign", array.getJSONObject(i).getString("sign"));
                            row.put("orderTime", array.getJSONObject(i).getString("orderTime"));
                            // "type" comes from the intent extra rather than the server row, so
                            // every row on this screen carries the same value.
                            row.put("type", getIntent().getStringExtra("type"));
                            row.put("blackFlag", array.getJSONObject(i).getString("blackFlag"));
                            row.put("starImage", array.getJSONObject(i).getString("starImage"));
                            row.put("cancelFlag", array.getJSONObject(i).getString("cancelFlag"));
                            row.put("vipFlag", array.getJSONObject(i).getString("vipFlag"));
                            // New rows always start unselected.
                            row.put("istrue", "false");
                            miyou_list.add(row);
                        }
                        // The second argument means more pages may exist. It is true only when the
                        // list is non-empty and this page returned a full 10 rows: 10 rows keeps
                        // auto load-more on, 7 rows stops it.
                        loadcustomer_miyou.loadMoreFinish(miyou_list.isEmpty(), miyou_list.isEmpty() ? false : array.size() < 10 ? false : true);
                        // The adapter is created on the first non-empty result and bound to
                        // miyou_list itself; after that, only notifications are needed.
                        if (adapter == null) {
                            adapter = new MiyouAdapter(InvitationEnterGameActivity.this, miyou_list);
                            list_customer_miyou.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page shows the empty-state layout. An empty later page
                        // only stops load-more and keeps the rows already loaded.
                        if (pageNum == 1) {
                            rl_error_miyou.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error_miyou, null, String.valueOf(jsonObject.getString("code").trim()), "暂无数据", "没有找到您想要的内容", R.drawable.iv_kong);
                            loadcustomer_miyou.loadMoreFinish(false, false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        loadcustomer_miyou.loadMoreFinish(false, false);
                    }
                } else {
                    // A non-200 code on the first page shows the empty-state layout; on later
                    // pages it only stops load-more. Both cases show the server message as a
                    // toast.
                    if (pageNum == 1) {

                        rl_error_miyou.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error_miyou, null, String.valueOf(jsonObject.getString("code")).trim(), "暂无数据", "没有找到您想要的内容", R.drawable.iv_kong);

                        loadcustomer_miyou.loadMoreFinish(false, false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadcustomer_miyou.loadMoreFinish(miyou_list.isEmpty(), false);
                    }
                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, jsonObject.getString("message"));
                }
                // Called on every success path so the pull-to-refresh header always closes.
                ptr_customer_miyou.refreshComplete();
            }

            @Override
            public void fail(HwMessage message) {
                // A network failure on page 1 replaces the list with the network error layout; on
                // later pages it steps the page back, settles load-more and shows a toast, and the
                // loaded rows remain.
                if (pageNum == 1) {
                    rl_error_miyou.setVisibility(View.VISIBLE);
                    showErrorLayout(rl_error_miyou, null, "-1", "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);
                } else {
                    pageNum--;
                    loadcustomer_miyou.loadMoreFinish(miyou_list.isEmpty(), true);
                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, message.result);
                }
                ptr_customer_miyou.refreshComplete();
            }
        });
    }

    /**
     * Fetches the nearby list in one request, with no paging, using the latest coordinates. Each
     * call rebuilds fujin_list completely.
     */
    public void followfujin() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", getIntent().getStringExtra("groupId"));
        map.put("lat", latitude + "");
        map.put("lon", longitude + "");
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/party/nearby", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONArray array = JSON.parseArray(jsonObject.getString("data"));
                    // Cleared before the size check, so an empty result also drops the previous
                    // rows before the adapter is notified.
                    fujin_list.clear();
                    if (array.size() > 0) {
                        list_customer_fujin.setVisibility(View.VISIBLE);
                        rl_error_fujin.setVisibility(View.GONE);
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> row = new HashMap<String, String>();
                            // The server's "uidId" is stored under "uid", so the selection and
                            // confirm code work the same for both lists. backupName comes from the
                            // local BlackDao, not the response.
                            row.put("uid", array.getJSONObject(i).getString("uidId"));
                            row.put("avatar", array.getJSONObject(i).getString("avatar"));
                            row.put("nickname", array.getJSONObject(i).getString("nickname"));
                            row.put("backupName", blackDao.select(array.getJSONObject(i).getString("uidId")));
                            row.put("sex", array.getJSONObject(i).getString("sex"));
                            row.put("istrue", "false");
                            fujin_list.add(row);
                        }
                        if (fuJinAdapter == null) {
                            fuJinAdapter = new FuJinAdapter(InvitationEnterGameActivity.this, fujin_list);
                            list_customer_fujin.setAdapter(fuJinAdapter);
                        } else {
                            fuJinAdapter.notifyDataSetChanged();
                        }
                    } else {
                        list_customer_fujin.setVisibility(View.GONE);
                        rl_error_fujin.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error_fujin, null, String.valueOf(jsonObject.getString("code").trim()), "暂无数据", "没有找到您想要的内容", R.drawable.iv_kong);
                        if (fuJinAdapter != null) {
                            fuJinAdapter.notifyDataSetChanged();
                        }
                    }
                } else {

                    // A non-200 code hides the list, shows the empty-state layout and toasts the
                    // server message, but fujin_list is not cleared here.
                    rl_error_fujin.setVisibility(View.VISIBLE);
                    list_customer_fujin.setVisibility(View.GONE);
                    showErrorLayout(rl_error_fujin, null, String.valueOf(jsonObject.getString("code")).trim(), "暂无数据", "没有找到您想要的内容", R.drawable.iv_kong);
                    if (fuJinAdapter != null) {
                        fuJinAdapter.notifyDataSetChanged();
                    }
                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, jsonObject.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage message) {
                // A network failure hides the list, shows the network error layout and toasts the
                // failure text.
                rl_error_fujin.setVisibility(View.VISIBLE);
                list_customer_fujin.setVisibility(View.GONE);
                showErrorLayout(rl_error_fujin, null, "-1", "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);
                CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, message.result);
            }
        });
    }

    /**
     * Posts the group id, the current user's uid as inviteUid, and the chosen uid. On code 200 it
     * broadcasts MsgEvent("4") on the default EventBus before closing. Other codes open
     * dismissdialog with the server message, and network failure shows a toast.
     */
    public void addjoin() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", getIntent().getStringExtra("groupId"));
        map.put("inviteUid", shared.getSharedPreference("uid", ""));
        map.put("uid", uid);
        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/uini/group/join", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    EventBus.getDefault().post(new MsgEvent("4"));
                    finish();
                } else {
                    // The second argument is shown as the dialog's title text.
                    dismissdialog(getIntent().getStringExtra("groupId"), jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, message.result);
            }
        });
    }

    /**
     * Fetches the party for the "groupId" extra and stores its fields. When type is "1", it sends
     * the chosen uid the same kind of JuMessage as the confirm button, built from the fetched
     * fields instead of the "data" extra, and closes on success.
     */
    public void getdetail(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", getIntent().getStringExtra("groupId"));
        new UserModel().registerget(InvitationEnterGameActivity.this, map, MyApplication.path + "user-provider/api/user/party/get", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject party = JSON.parseObject(jsonObject.getString("data"));
                    id = party.getString("id");
                    title = party.getString("title");
                    partyCover = party.getString("partyCover");
                    deadline = party.getString("deadline");
                    assemble = party.getString("assemble");
                    if (type.equals("1")) {
                        //聊天类型
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        JuMessage inviteMessage = JuMessage.obtain(id, title, deadline, assemble, partyCover,
                                shared.getSharedPreference("uid", "").toString(), shared.getSharedPreference("nickname", "").toString());
                        Message message = Message.obtain(uid, conversationType, inviteMessage);

                        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, "发送成功");
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                } else {
                    CustomToast.INSTANCE.showToast(InvitationEnterGameActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    /**
     * Stops and destroys the client and sets the field to null, so the null check in init would
     * build a fresh client.
     */
    @Override
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        deactivate();
        super.onDestroy();
    }

    /**
     * Only fixes with error code 0 update the coordinates. The first such fix stops and destroys
     * the client, so coordinates are captured only once per screen.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                    mlocationClient = null;
                }
            } else {
                aMapLocation.getErrorCode();
                aMapLocation.getErrorInfo();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Passes every touch event on unchanged; the getAction() result is discarded.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断view是否为输入框，且点击位置在输入框之外
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the event's x and y with the view's window coordinates, so the event must also
        // be in window coordinates. The inequalities are strict: for an EditText at left 100 with
        // width 200, x = 150 counts as inside (false) and x = 100 counts as outside (true).
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Any view that is not an EditText returns false.
        return false;
    }

    /**
     * Shows a modal message dialog with message as its title. Outside taps and back cannot close
     * it; only the istrue button dismisses it.
     */
    public void dismissdialog(String groupId, String message) {
        //创建自定义样式dialog
        final Dialog dialog = new Dialog(InvitationEnterGameActivity.this,
                R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(InvitationEnterGameActivity.this);
        final View v = inflater.inflate(R.layout.dialog_dismiss, null);
        TextView istrue = (TextView) v.findViewById(R.id.istrue);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(message);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog window span the full screen width with no decor padding or horizontal
        // margin.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
