/*
 * Shows another user's profile page: a header item built from the user record, followed by that
 * user's paged posts in a RecyclerView, with follow, like, chat, block, report, share and gift
 * actions. init reads the target id and starts getUserCenter, and only that call's success loads the
 * first page through getData. Pull-to-refresh repeats that chain, while load-more calls getData
 * alone. Every action goes through a UserModel callback that checks for the string code "200"
 * before it changes userBean or a list item and redraws through initBt or the adapter. EventBus
 * subscribers and a Handler feed back name changes, item counter updates and payment results. The
 * scroll position drives the top bar's fade.
 */
package com.torsavel.uini.Activity.space;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.Activity.InvisibleActivity;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Activity.space.adapter.MySpaceAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.StatisticsUtil;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.OtherBean;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.ReasonBean;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.torsavel.uini.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能： 用户个人空间页
 */
public class MySpaceActivity extends BaseActivity implements BGANinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    /**
     * Top bar whose background alpha and icon set follow the scroll distance worked out by
     * getScollYDistance.
     */
    @BindView(R.id.ll)
    LinearLayout topBar;
    @BindView(R.id.rl_all)
    RelativeLayout rootLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bi)
    TextView tv_bi;
    /**
     * Star value area; it is hidden once the bar turns fully opaque and shown again in the two
     * lower scroll bands.
     */
    @BindView(R.id.ll_xing)
    LinearLayout starLayout;
    @BindView(R.id.svgaim)
    SVGAImageView svgaImage;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_atten)
    TextView tv_atten;
    @BindView(R.id.tv_like)
    TextView tv_like;
    /**
     * SDK_PAY_FLAG is a Handler message code, while RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER are
     * request codes, so sharing the value 1 does not clash. RC_CHOOSE_PHOTO also serves as the
     * permission request code that onPermissionsDenied checks.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;

    private MySpaceAdapter adapter;
    /**
     * Mixed item list. Index 0 holds the OtherBean header once page 1 has loaded, and later
     * indices hold SpaceBean posts, so every (SpaceBean) cast by position assumes a position of 1
     * or more.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. It is reset to 1 on refresh, raised before each
     * load-more, and stepped back when a later page comes back empty.
     */
    private int page = 1;

    /**
     * Target user's id, filled by the ARouter injector from the "id" extra. getUserCenter and getData
     * both need it non-null, and getUserCenter also needs it to parse as a long.
     */
    String id;
    /**
     * The injector overwrites this with the "build" extra, which is null when the launching Intent
     * has none; that is why the click handlers check for null before comparing it with "5".
     */
    String build = "";

    private SharedPreferencesHelper shared;
    private LinearLayoutManager layoutManager;
    /**
     * Profile record set by getUserCenter. It stays null until that call succeeds, and most click
     * handlers read it without a check, so they assume the load has finished.
     */
    private OtherBean userBean;

    /**
     * Signed-in user's id, parsed from the "uid" preference in init and sent as myUid when liking.
     */
    int myid = 0;


    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    private int reasonid = 0;
    private String reason = "";

    private TagAdapter flowAdapter;
    private static final int PRC_PHOTO_PICKER = 1;

    /**
     * Name that BlackDao holds for the target id. When it is non-empty it replaces the nickname in
     * the title and makes iv_edit visible.
     */
    private String name = "";
    /**
     * Gift currently selected in the gift dialog. An empty string means nothing is selected, which
     * blocks sending.
     */
    private String giftId = "";
    private String giftName = "";
    /**
     * Pager builder for the gift dialog, created anew each time gift loads a non-empty list.
     */
    private DLVPSetting setting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_space;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This must run before anything reads id or build, because the injector fills both from
        // the Intent extras.
        ARouter.getInstance().inject(this);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this); //订阅事件
        shared = new SharedPreferencesHelper(this, "uini");
        // Integer.parseInt throws if the stored uid is empty or not numeric, so a signed-in uid is
        // a precondition for opening this page.
        myid = Integer.parseInt(shared.getSharedPreference("uid", "").toString());
        name = BlackDao.getInstance(this).select(id);
        // Starts the load chain. getData for page 1 runs only from this call's success, after
        // userBean is set, because page 1 needs userBean as its header item.
        getUserCenter();
        adapter = new MySpaceAdapter(this, list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh goes through getUserCenter rather than getData, so the header record is fetched
        // again before page 1 is rebuilt.
        refreshLayout.setOnRefreshListener((refreshLayout -> {
            page = 1;
            getUserCenter();
        }));
        // The page number is raised before the request, and getData steps it back if the new page
        // turns out empty.
        refreshLayout.setOnLoadMoreListener((refreshlayout -> {
            page++;
            getData();
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Three bands of the approximate scroll distance d. At d ≤ 0 the bar is
                // transparent with white icons. For 0 < d ≤ 400 the white background fades in.
                // Above 400 the bar is opaque with dark icons and the title always shown.
                if (getScollYDistance() <= 0) {
                    topBar.setBackgroundColor(0);
                    starLayout.setVisibility(View.VISIBLE);
                    iv_close.setImageResource(R.drawable.iv_whtie_back);
                    iv_set.setImageResource(R.drawable.iv_white_more);
                    tv_title.setTextColor(Color.parseColor("#ffffff"));
                    if (name.isEmpty()) {
                        iv_edit.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                    } else {
                        iv_edit.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                    }

                } else if (getScollYDistance() > 0 && getScollYDistance() <= 400) { //滑动距离在0到400之间时标题栏渐变
                    // isTileChangeColor makes the icon and visibility reset run once on entering
                    // the fade band, not on every scroll tick. The d > 400 branch clears the flag
                    // so that coming back down resets once more.
                    if (getScollYDistance() <= 400 && !isTileChangeColor) {
                        starLayout.setVisibility(View.VISIBLE);
                        iv_close.setImageResource(R.drawable.iv_whtie_back);
                        iv_set.setImageResource(R.drawable.iv_white_more);
                        tv_title.setTextColor(Color.parseColor("#ffffff"));
                        if (name.isEmpty()) {
                            iv_edit.setVisibility(View.GONE);
                            tv_title.setVisibility(View.GONE);
                        } else {
                            iv_edit.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.VISIBLE);
                        }
                        isTileChangeColor = true;
                    }


                    // Alpha grows linearly with distance. For example, d = 100 gives f = 0.25 and
                    // alpha (int)(255 × 0.25) = 63, and d = 400 gives the full 255.
                    float f = (float) getScollYDistance() / 400;
                    int scale = (int) (255 * f);
                    topBar.setBackgroundColor(Color.argb(scale, 255, 255, 255));
                } else {
                    iv_edit.setVisibility(View.GONE);
                    starLayout.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    if (name.isEmpty()) {
                        // This reads userBean, so the branch relies on getUserCenter having succeeded
                        // before the list can be scrolled this far.
                        tv_title.setText(userBean.getNickname());
                    } else {
                        tv_title.setText(name);
                    }
                    iv_close.setImageResource(R.drawable.goback);
                    iv_set.setImageResource(R.drawable.iv_black_more);
                    tv_title.setTextColor(Color.parseColor("#333333"));
                    // Fully opaque white, the same colour the fade band reaches at d = 400, so
                    // there is no jump at the boundary.
                    topBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    isTileChangeColor = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling stops, so the back-to-top button changes once per
                // fling rather than on every frame.
                int topItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (topItemPosition == 0) {
                        // isTop is set only by the iv_top click. Reaching the top with that button
                        // triggers a refresh after a 200 ms delay, while scrolling back by hand
                        // does not.
                        if (isTop) {
                            isTop = false;
                            refreshLayout.autoRefresh(200);
                        }
                        if (iv_top != null) {
                            iv_top.setVisibility(View.GONE);
                        }

                    } else {
                        if (iv_top != null) {
                            iv_top.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
        iv_top.setOnClickListener((v -> {
            recyclerView.smoothScrollToPosition(0);
            isTop = true;
        }));
        // Opens InvisibleActivity with the name BlackDao currently holds and the user's profile
        // fields; the menu's "备注" entry in initMorePopwindow builds the same extras.
        iv_edit.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(MySpaceActivity.this, InvisibleActivity.class);
            intent.putExtra("nickname", BlackDao.getInstance(MySpaceActivity.this).select(userBean.getUid() + ""));
            intent.putExtra("name", userBean.getNickname());
            intent.putExtra("avatar", userBean.getAvatar());
            intent.putExtra("starImage", userBean.getStarImage());
            intent.putExtra("uid", userBean.getUid() + "");
            startActivity(intent);
        });
        // onShareClick receives the adapter position of a post, which indexes list directly and is
        // passed on to setShare; onHeadSee opens the avatar popup.
        adapter.setOnItemClickListener(new MySpaceAdapter.onItemClickListener() {
            @Override
            public void onShareClick(View v, int position) {
                initSharePopwindow(position);
            }

            @Override
            public void onHeadSee(View view, int position) {
                initHeadPopwindow();
            }

            @Override
            public void onItemClick(View v, int position) {

            }
        });

        iv_close.setOnClickListener((view -> {
            finish();
        }));
        iv_share.setOnClickListener((view -> {
            initSharePopwindow();
        }));
        // Guarded by AppUtil.isFastClick. The web page receives the user's uid, the isformal flag
        // and the stored access token as parts of its address.
        starLayout.setOnClickListener((view -> {
            if (AppUtil.isFastClick()) {
                Intent intent = new Intent();
                intent.setClass(this, WebviewActivity.class);
                intent.putExtra("url", MyApplication.pathh5 + "/app/starBillboard/" + userBean.getUid() + "?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                intent.putExtra("title", "星光值");
                startActivity(intent);
            }

        }));
        iv_set.setOnClickListener((view -> {
            initMorePopwindow();
        }));
        tv_chat.setOnClickListener((view -> {
            // When the page was opened with build "5", the shared MyApplication.buildFrom is set to
            // "5" before chatting. Nothing in this class resets it, so later screens see the value
            // too.
            if (build != null && build.equals("5")) {
                MyApplication.buildFrom = "5";
            }
            // Opens a private conversation keyed by the target uid as a string.
            RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, userBean.getUid() + "", null);

        }));
        tv_like.setOnClickListener((view -> {
            // The choice follows the liked flag held in userBean: 1 unlikes with a PUT, and
            // anything else likes with a JSON POST. The button text changes only after the server
            // answers 200.
            if (userBean.getLiked() == 1) {
                cancleLike(userBean.getUid() + "");
            } else {
                like(myid + "", userBean.getUid() + "");
            }


        }));
        tv_atten.setOnClickListener((view -> {
            if (build != null && build.equals("5")) {
                MyApplication.buildFrom = "5";
            }
            // One JSON body serves both follow and unfollow. It carries the BlackDao name, the
            // buildFrom value set just above and both uids, and the attentioned flag picks the
            // endpoint.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("backupName", new BlackDao(MySpaceActivity.this).select(String.valueOf(userBean.getUid())));
            jsonObject.put("buildFrom", MyApplication.buildFrom);
            jsonObject.put("concernUid", userBean.getUid());
            jsonObject.put("myUid", shared.getSharedPreference("uid", ""));
            if (userBean.getAttentioned() == 1) {
                unConcern(jsonObject.toString());
            } else {
                concern(jsonObject.toString());
            }

        }));
    }

    /**
     * Posts the prepared JSON to the follow endpoint. On code 200 it marks userBean as followed
     * and redraws the buttons through initBt; any other code shows the server message. Network
     * failures are ignored, so the button keeps its old text.
     */
    private void concern(String jsonObject) {
        new UserModel().registerpostjson(this, jsonObject, MyApplication.path + "user-provider/api/user/uini-user-concern/concern2", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject s = JSON.parseObject(o.toString());
                if (s.getString("code").equals("200")) {
                    userBean.setAttentioned(1);
                    initBt();
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, "已关注");
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Mirror of concern against the unfollow endpoint; on success it clears attentioned instead of
     * setting it.
     */
    private void unConcern(String jsonObject) {
        new UserModel().registerpostjson(this, jsonObject, MyApplication.path + "user-provider/api/user/uini-user-concern/unconcern2", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject s = JSON.parseObject(o.toString());
                if (s.getString("code").equals("200")) {
                    userBean.setAttentioned(0);
                    initBt();
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, "取消关注");
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Set by the back-to-top button and used up when scrolling settles at item 0, where it
     * triggers one automatic refresh.
     */
    private boolean isTop = false;


    /**
     * Estimates total scroll as the first visible position times that item's height, minus the
     * item's top offset, assuming every earlier item has the same height. Example: position 2,
     * height 300 and top −50 give 2 × 300 + 50 = 650.
     */
    public int getScollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * *******************************************************获取用户信息
     */
    private void getUserCenter() {

        // An empty id skips the request entirely, leaving userBean null and the list empty.
        if (id.isEmpty()) {
            return;
        }
        Map params = new HashMap();
        // The code parameter is the id as a long, multiplied by 999999999, written in decimal and
        // Base64-encoded without padding. For id "12" the product is 11999999988, and those digits
        // are encoded. Long.valueOf throws on an id that is not numeric.
        params.put("code", Base64.encodeToString(("" + Long.valueOf(id) * 999999999L).getBytes(), Base64.NO_PADDING));
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/center/appOtherUserCenter", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                // Code 200 stores the user, shows the formatted star value, redraws the buttons
                // and only then loads page 1. Code 600 shows a blocking dialog that closes the
                // page. Any other code only shows the message.
                if (s.getString("code").equals("200")) {
                    userBean = s.getObject("data", OtherBean.class);
                    tv_bi.setText(NumUtils.setXing(userBean.getStar()));
                    initBt();
                    getData();
                } else if (s.getString("code").equals("600")) {
                    showDialog(s.getString("message"));

                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                refreshLayout.finishRefresh();
                CustomToast.INSTANCE.showToast(MySpaceActivity.this, hwMessage.result);
            }
        });
    }

    /**
     * Redraws the follow, like and title texts from userBean's current flags. Every successful
     * toggle calls it, so the buttons match what the server last confirmed.
     */
    private void initBt() {
        if (userBean.getAttentioned() == 1) {
            tv_atten.setText("已关注");
        } else {
            tv_atten.setText("关注");
        }
        if (userBean.getLiked() == 1) {
            tv_like.setText("已喜欢");
        } else {
            tv_like.setText("喜欢");
        }
        if (name.isEmpty()) {
            tv_title.setText(userBean.getNickname());
        } else {
            tv_title.setText(name);
        }

    }

    /**
     * The dialog cannot be cancelled, so the only way out is the confirm button, which also
     * finishes the activity.
     */
    public void showDialog(String str) {

        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notitle_one, null);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        content.setText(str);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * *******************************************************拉黑
     */
    public void pull_black(String id) {
        // Blocks the given uid. On code 200 the page finishes; otherwise the server message, or on
        // network failure the failure text, is shown.
        Map params = new HashMap();
        params.put("blackUid", id);
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-black-list/pull-black", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                if (String.valueOf(s.getString("code")).equals("200")) {
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(MySpaceActivity.this, hwMessage.result);
            }
        });
    }

    /**
     * *******************************************************加喜欢
     */
    private void like(String myUid, String likeUid) {
        // The JSON is built by concatenation with unquoted values, so both ids must be numeric
        // strings for the body to parse, and they arrive as numbers.
        String body = "{\"likeUid\": " + likeUid + ", \"myUid\":" + myUid + "}";
        new UserModel().registerpostjson(this, body, MyApplication.path + "user-provider/api/user/uini-user-like/like", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                if (s.getString("code").equals("200")) {
                    userBean.setLiked(1);
                    initBt();
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, "已喜欢");
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    /**
     * *******************************************************取消喜欢
     */
    private void cancleLike(String likeUid) {
        // Unliking sends only likeUid as a form parameter, by PUT, unlike the JSON POST used for
        // liking.
        Map params = new HashMap();
        params.put("likeUid", likeUid);
        new UserModel().registerput(this, params, MyApplication.path + "user-provider/api/user/uini-user-like/unlike", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject s = JSON.parseObject(o.toString());
                if (s.getString("code").equals("200")) {
                    userBean.setLiked(0);
                    initBt();
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, "已取消喜欢");
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * *******************************************************获取动态列表
     */
    private void getData() {

        // Fetches one page of the target user's posts. Page 1 replaces the whole list with the
        // header plus the returned rows, and later pages append to it.
        Map params = new HashMap();
        params.put("pageNum", page);
        params.put("dynamicUid", id);
        new UserModel().registerget(this, params, MyApplication.path + "zone-provider/api/dynamic/homePage", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                // Page 1 clears the list before the response code is checked. If userBean is still
                // null it returns before adding anything or ending the refresh animation.
                if (page == 1) {
                    list.clear();
                    if (userBean == null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    list.add(userBean);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Rows are read into SpaceBean items. Fewer than 10 rows marks the end of the
                // data; for example, 7 rows on page 3 stops further load-more.
                if (s.getString("code").equals("200")) {
                    JSONArray msgBeen = s.getJSONArray("rows");
                    if (msgBeen != null && msgBeen.size() > 0) {
                        List<SpaceBean> arrList = new ArrayList<SpaceBean>();
                        for (int i = 0; i < msgBeen.size(); i++) {
                            SpaceBean brandListS = msgBeen.getObject(i, SpaceBean.class);
                            arrList.add(brandListS);
                        }
                        list.addAll(arrList);
                        adapter.notifyDataSetChanged();
                        if (arrList.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty page 1 still notifies the adapter, so the header shows on its
                        // own. An empty later page steps the page number back, so any later
                        // load-more asks for the same number again.
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * True while the bar sits in the fade band after its one-time reset; the opaque branch sets it
     * back to false.
     */
    private boolean isTileChangeColor = false;

    //点击九宫格图片，打开大图预览
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The layout's tag must hold the Integer list position of its post. That position feeds
        // both the back position and the dynamic id read from that SpaceBean.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                .setBackPosition((Integer) ninePhotoLayout.getTag())
                .setId(((SpaceBean) list.get((int) ninePhotoLayout.getTag())).getDynamicId() + "")

                // 图片地址集合
                .setImageList(models)

                // 设置查看原图的加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)

                // 保存的文件夹名称；
                .setFolderName("BigImageView")
                // 缩放动画时长，单位毫秒；
                .setZoomTransitionDuration(500)
                // 是否显示错误toast；
                .setShowErrorToast(false)

                // 是否开启点击手势关闭
                .setEnableClickClose(false)
                // 是否开启下滑手势关闭
                .setEnableDragClose(false)
                // 是否开启上滑手势关闭
                .setEnableUpDragClose(false)
                // 是否忽略关闭时的缩放动画
                .setEnableDragCloseIgnoreScale(false)

                // 是否显示关闭页面按钮
                .setShowCloseButton(true)
                // 是否显示下载按钮
                .setShowDownButton(false)
                // 是否显示页面滑动数量指示器
                .setShowIndicator(true)
                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                // 加载失败时的占位图
                .setErrorPlaceHolder(R.drawable.load_failed)
                // 设置点击监听
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position, AutoLinearLayout count, AutoLinearLayout download) {
                        // Tapping the image shows or hides the counter and download overlays
                        // together.
                        if (count.getVisibility() == View.VISIBLE) {
                            count.setVisibility(View.GONE);
                            download.setVisibility(View.GONE);
                        } else {
                            count.setVisibility(View.VISIBLE);
                            download.setVisibility(View.VISIBLE);
                        }
                    }
                })
                // 设置长按监听
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        return false;
                    }
                })

                // 设置页面滑动监听
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                // 点击下载按钮时的监听
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position) {
                    }

                    @Override
                    public boolean isInterceptDownload() {
                        return false;
                    }
                })
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View progressLayout, int progress) {
                        ProgressBar progressBar = (ProgressBar) progressLayout.findViewById(R.id.sh_progress_view);
                        TextView progressText = (TextView) progressLayout.findViewById(R.id.sh_progress_text);
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");
                    }

                    @Override
                    public void finish(View progressLayout) {

                    }
                })

                // 开始
                .start();
    }

    /**
     * Profile share sheet. The card entry is hidden, so only the two WeChat entries, QQ and
     * copy-link can be reached; each one builds the same profile link and closes the sheet.
     */
    public void initSharePopwindow() {
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View mSelectView = factory.inflate(R.layout.pop_share_my, null);// 这里必须是final的
        LinearLayout ll_wechat = (LinearLayout) mSelectView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = (LinearLayout) mSelectView.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_qq = (LinearLayout) mSelectView.findViewById(R.id.ll_qq);
        LinearLayout ll_lianjie = (LinearLayout) mSelectView.findViewById(R.id.ll_lianjie);
        LinearLayout ll_card = (LinearLayout) mSelectView.findViewById(R.id.ll_card);

        TextView tv_bt = (TextView) mSelectView.findViewById(R.id.tv_bt);
        ll_card.setVisibility(View.GONE);



        mSelectView.setFocusable(true);
        mSelectView.setFocusableInTouchMode(true);
        // 实例化一个PopupWindow对象 (宽度, 高度)
        final PopupWindow mSelectMenu = new PopupWindow(mSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow可获取焦点
        mSelectMenu.setFocusable(true);
        //设置popupwindow外部可点击
        mSelectMenu.setOutsideTouchable(true);
        //添加popupwindow窗口关闭事件，主要是实现背景变亮的功能
        mSelectMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置popupwindow启动的动画
        mSelectMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置popupwindow显示时的背景变暗
        backgroundAlpha(0.7f);
        // 设置返回键监听
        mSelectView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSelectMenu.dismiss();
                    return true;
                }

                return false;
            }
        });

        tv_bt.setOnClickListener(view -> {
            mSelectMenu.dismiss();
        });

        mSelectMenu.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ll_wechat.setOnClickListener(view -> {

            // The link ends with the uid times 999999999, computed in BigDecimal and
            // Base64-encoded with NO_WRAP, which keeps padding and adds no line break, unlike
            // the NO_PADDING used by getUserCenter. The boolean is true here and false in the next
            // entry, which is the only difference between the two.
            WxShareUtils.shareWebUrl(MySpaceActivity.this, "YOUR_WECHAT_APP_ID",
                    "https://web.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                            .multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(), Base64.NO_WRAP)
                    , "真的惊呆了，这样有颜又有趣的人，就在咱们身边。", "此刻就遇见，绝对不错过", userBean.getAvatar(), true, 1);
            mSelectMenu.dismiss();
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            WxShareUtils.shareWebUrl(MySpaceActivity.this, "YOUR_WECHAT_APP_ID",
                    "https://web.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                            .multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(), Base64.NO_WRAP)
                    , "真的惊呆了，这样有颜又有趣的人，就在咱们身边。", "此刻就遇见，绝对不错过", userBean.getAvatar(), false, 1);
            mSelectMenu.dismiss();
        });
        ll_qq.setOnClickListener(v -> {
            // QQ receives the same link and texts but no trailing type argument.
            WxShareUtils.shareQQ(MySpaceActivity.this, "https://web.example/#/h5/usercenter/"
                    + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                    .multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(), Base64.NO_WRAP)
                    , "真的惊呆了，这样有颜又有趣的人，就在咱们身边。", "此刻就遇见，绝对不错过", userBean.getAvatar(), true);
            mSelectMenu.dismiss();
        });
        ll_lianjie.setOnClickListener(view -> {
            copy("https://web.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                    .multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(), Base64.NO_WRAP));
            mSelectMenu.dismiss();
            CustomToast.INSTANCE.showToast(MySpaceActivity.this, "复制成功");
        });
        ll_card.setOnClickListener(view -> {
            mSelectMenu.dismiss();
            Intent intent = new Intent(this, MycardActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Share sheet for the SpaceBean at the given position, which must index a post and not the
     * header at 0. Each entry maps to a setShare type: 0 for in-app, 1 and 2 for WeChat, 3 and 4
     * for QQ.
     */
    public void initSharePopwindow(int position) {
        // Counted every time the sheet opens, whether or not a target is then picked.
        StatisticsUtil.shareZone(this);
        SpaceBean bean = (SpaceBean) list.get(position);
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View mSelectView = factory.inflate(R.layout.pop_share, null);// 这里必须是final的
        LinearLayout ll_wechat = (LinearLayout) mSelectView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = (LinearLayout) mSelectView.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = (LinearLayout) mSelectView.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = (LinearLayout) mSelectView.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = (LinearLayout) mSelectView.findViewById(R.id.ll_qq_space);
        TextView tv_bt = (TextView) mSelectView.findViewById(R.id.tv_bt);


        mSelectView.setFocusable(true);
        mSelectView.setFocusableInTouchMode(true);
        // 实例化一个PopupWindow对象 (宽度, 高度)
        final PopupWindow mSelectMenu = new PopupWindow(mSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow可获取焦点
        mSelectMenu.setFocusable(true);
        //设置popupwindow外部可点击
        mSelectMenu.setOutsideTouchable(true);
        //添加popupwindow窗口关闭事件，主要是实现背景变亮的功能
        mSelectMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置popupwindow启动的动画
        mSelectMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置popupwindow显示时的背景变暗
        backgroundAlpha(0.7f);
        // 设置返回键监听
        mSelectView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSelectMenu.dismiss();
                    return true;
                }

                return false;
            }
        });

        tv_bt.setOnClickListener(view -> {
            mSelectMenu.dismiss();
        });

        mSelectMenu.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ll_wechat.setOnClickListener(view -> {

            mSelectMenu.dismiss();
            setShare(bean, position, 1);

        });
        ll_wechat_cricle.setOnClickListener(view -> {
            mSelectMenu.dismiss();
            setShare(bean, position, 2);
        });
        ll_qq.setOnClickListener(view -> {
            mSelectMenu.dismiss();
            setShare(bean, position, 3);

        });
        ll_qq_space.setOnClickListener(view -> {
            mSelectMenu.dismiss();
            setShare(bean, position, 4);

        });
        ll_uini.setOnClickListener(view -> {
            mSelectMenu.dismiss();
            setShare(bean, position, 0);

        });
    }

    /**
     * Posts with pubAuthority 1 or 5 are not shared at all: no request is sent and the user gets
     * no feedback.
     */
    public void setShare(SpaceBean bean, int position, int type) {
        if (bean.getPubAuthority() == 1 || bean.getPubAuthority() == 5) {

        } else {
            // Records the share as type 6. dynamicImg is the video cover when urlType is 2 and the
            // image or video URL otherwise, and the receiver is the post's owner.
            Map params = new HashMap();
            params.put("dynamicId", bean.getDynamicId());
            if (bean.getUrlType() == 2) {
                params.put("dynamicImg", bean.getVideoImg());
            } else {
                params.put("dynamicImg", bean.getImgVideoUrl());
            }
            params.put("receiver", bean.getUid());
            params.put("type", 6);
            new UserModel().registerpost(MySpaceActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
                @Override
                public void success(Object o) {
                    JSONObject s = JSON.parseObject(o.toString());

                    if (s.getString("code").equals("200")) {
                        // The share counter is kept as a string: "3" becomes 4 and is stored back
                        // as "4" before the list redraws. A value that is not numeric would throw
                        // here.
                        int shareCount = Integer.parseInt(bean.getShareC()) + 1;
                        ((SpaceBean) list.get(position)).setShareC(shareCount + "");
                        adapter.notifyDataSetChanged();
                        final String url = "https://web.example/#/h5/dynamicDetails/" + bean.getDynamicId();
                        final String title = bean.getShareTitle();
                        final String description = bean.getShareContent();
                        final String imgurl = bean.getShareImgUrl();
                        // The external target opens only after the server accepts the share
                        // record. Type 0 routes to the in-app share page with the bean, 1 and 2
                        // call WeChat with true and false, and 3 and 4 call QQ the same way. Any
                        // other value does nothing.
                        switch (type) {
                            case 0:
                                ARouter.getInstance().build("/my/share")
                                        .withSerializable("space", bean)
                                        .navigation();
                                break;
                            case 1:
                                WxShareUtils.shareWebUrl(MySpaceActivity.this, "YOUR_WECHAT_APP_ID", url, title, description, imgurl, true, bean.getUrlType());
                                break;
                            case 2:
                                WxShareUtils.shareWebUrl(MySpaceActivity.this, "YOUR_WECHAT_APP_ID", url, title, description, imgurl, false, bean.getUrlType());
                                break;
                            case 3:
                                WxShareUtils.shareQQ(MySpaceActivity.this, url, title, description, imgurl, true);
                                break;
                            case 4:

                                WxShareUtils.shareQQ(MySpaceActivity.this, url, title, description, imgurl, false);
                                break;
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                    }
                }

                @Override
                public void fail(HwMessage hwMessage) {
                }
            });
        }
    }

    //查看头像
    private void initHeadPopwindow() {

        // Shows userBean's avatar, centre-cropped, in a popup centred on the root layout. The
        // close icon, the back key and taps outside all dismiss it.
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View mSelectView = factory.inflate(R.layout.pop_other_head, null);// 这里必须是final的
        ImageView tv_close = (ImageView) mSelectView.findViewById(R.id.tv_close);
        ImageView iv_head = (ImageView) mSelectView.findViewById(R.id.iv_head);

        Glide.with(this).load(userBean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);

        mSelectView.setFocusable(true);
        mSelectView.setFocusableInTouchMode(true);
        // 实例化一个PopupWindow对象 (宽度, 高度)
        final PopupWindow mSelectMenu = new PopupWindow(mSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow可获取焦点
        mSelectMenu.setFocusable(true);
        //设置popupwindow外部可点击
        mSelectMenu.setOutsideTouchable(true);
        //设置popupwindow的背景为空
        mSelectMenu.setBackgroundDrawable(new ColorDrawable());
        //popupwindow的关闭事件
        tv_close.setOnClickListener((view) -> {
            mSelectMenu.dismiss();
        });
        //添加popupwindow窗口关闭事件，主要是实现背景变亮的功能
        mSelectMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置popupwindow启动的动画
        mSelectMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置popupwindow显示时的背景变暗
        backgroundAlpha(0.7f);
        // 设置返回键监听
        mSelectView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSelectMenu.dismiss();
                    return true;
                }

                return false;
            }
        });


        mSelectMenu.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

    }

    //更多
    private void initMorePopwindow() {
        // The three text rows are relabelled in code. Taps outside do not dismiss this menu, so
        // close, back or one of the actions is needed.
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View mSelectView = factory.inflate(R.layout.pop_my_more_other, null);// 这里必须是final的
        TextView tv_top = (TextView) mSelectView.findViewById(R.id.tv_top);
        LinearLayout ll_top = (LinearLayout) mSelectView.findViewById(R.id.ll_top);
        TextView tv_close = (TextView) mSelectView.findViewById(R.id.tv_close);
        TextView tv_two = (TextView) mSelectView.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) mSelectView.findViewById(R.id.tv_three);
        LinearLayout tv_quanxian = (LinearLayout) mSelectView.findViewById(R.id.tv_quanxian);
        LinearLayout tv_delete = (LinearLayout) mSelectView.findViewById(R.id.tv_delete);
        LinearLayout ll_share = (LinearLayout) mSelectView.findViewById(R.id.ll_share);

        tv_top.setText("备注");
        tv_two.setText("拉黑");
        tv_three.setText("举报");

        mSelectView.setFocusable(true);
        mSelectView.setFocusableInTouchMode(true);
        // 实例化一个PopupWindow对象 (宽度, 高度)
        final PopupWindow mSelectMenu = new PopupWindow(mSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow可获取焦点
        mSelectMenu.setFocusable(true);
        //设置popupwindow外部不可点击
        mSelectMenu.setOutsideTouchable(false);
        //设置popupwindow的背景为空
        mSelectMenu.setBackgroundDrawable(new ColorDrawable());
        //popupwindow的关闭事件
        tv_close.setOnClickListener((view) -> {
            mSelectMenu.dismiss();
        });

        // Each action dismisses the menu first. tv_quanxian leads to the block confirmation,
        // ll_share to the profile sheet, ll_top to InvisibleActivity and tv_delete to
        // DialogUtil.report.
        tv_quanxian.setOnClickListener((view) -> {
            mSelectMenu.dismiss();
            showDeleteDialog(userBean.getUid() + "");

        });
        ll_share.setOnClickListener((view) -> {
            mSelectMenu.dismiss();

            initSharePopwindow();

        });
        ll_top.setOnClickListener((view) -> {
            mSelectMenu.dismiss();

            Intent intent = new Intent();
            intent.setClass(MySpaceActivity.this, InvisibleActivity.class);
            intent.putExtra("nickname", BlackDao.getInstance(MySpaceActivity.this).select(userBean.getUid() + ""));
            intent.putExtra("name", userBean.getNickname());
            intent.putExtra("avatar", userBean.getAvatar());
            intent.putExtra("starImage", userBean.getStarImage());
            intent.putExtra("uid", userBean.getUid() + "");
            startActivity(intent);
        });
        tv_delete.setOnClickListener((view) -> {
            mSelectMenu.dismiss();
            new DialogUtil(this).report(null, userBean.getUid()+"", "0");
        });

        //添加popupwindow窗口关闭事件，主要是实现背景变亮的功能
        mSelectMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置popupwindow启动的动画
        mSelectMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置popupwindow显示时的背景变暗
        backgroundAlpha(0.7f);
        // 设置返回键监听
        mSelectView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSelectMenu.dismiss();
                    return true;
                }

                return false;
            }
        });


        // Anchored at the bottom of the root layout, like the share sheets, with the background
        // dimmed until it is dismissed.
        mSelectMenu.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Block confirmation. tv_confirm is relabelled "取消" and only dismisses, while tv_cancel calls
     * pull_black and then dismisses.
     */
    public void showDeleteDialog(String id) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_my, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("确定拉黑Ta吗？");
        tv_confirm.setText("取消");

        tv_confirm.setOnClickListener((v) -> {
            dialog.dismiss();

        });
        tv_cancel.setOnClickListener((v) -> {
            pull_black(id);
            dialog.dismiss();
        });


        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add, delete and result handlers all work on DialogUtil's static mTakePhotoCb and updateReportPhotos,
        // so a DialogUtil photo grid must exist when they fire.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // 处理图片删除
        DialogUtil.mTakePhotoCb.removeItem(position);
        // Removes the photo from the grid first, then reports the removed position to
        // DialogUtil.updateReportPhotos with no new photos.
        DialogUtil.updateReportPhotos(null, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked batch is accepted only with RESULT_OK. The preview branch does not check the
        // result code, and both branches report to DialogUtil.updateReportPhotos with −1 and then append to the
        // grid.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);
            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);
            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Left empty, so after granting the permissions the user has to tap add again to open the
     * picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_CHOOSE_PHOTO) {
            CustomToast.INSTANCE.showToast(this,
                    "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // Only the free slots can be chosen: a grid with a maximum of 9 that already holds 3
            // allows 6.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(DialogUtil.mTakePhotoCb.getMaxItemCount() - DialogUtil.mTakePhotoCb.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();

            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Uses RC_CHOOSE_PHOTO as the permission code, so onPermissionsDenied recognises the
            // refusal and shows its toast.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }


    /**
     * Gift sheet for the post at position. It clears the selection, loads the gift pages and coin
     * balance asynchronously, and sends the chosen gift through setXingXing.
     */
    public void dialog_gift(int position) {
        giftId = "";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gift_list, null);
        TextView zengsong = (TextView) view.findViewById(R.id.zengsong);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        ViewPager viewPage = (ViewPager) view.findViewById(R.id.viewPager);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        AutoLinearLayout chongzhi = (AutoLinearLayout) view.findViewById(R.id.chongzhi);
        // Kept in a field so setNum can later update the balance shown in this dialog.
        num = (TextView) view.findViewById(R.id.num);

        gift(viewPage, indicator, num);

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
        dialog.show();
        rl.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a selected gift; giftId is reset to empty when the sheet opens and
                // when a selected gift is tapped again.
                if (giftId.equals("")) {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, "请先选择礼物");
                } else {
                    setXingXing((SpaceBean) list.get(position), position, giftId, giftName, dialog);
                }
            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()) {
                    // The top-up popup receives mHandler, whose SDK_PAY_FLAG case below handles
                    // the payment result.
                    PopWindowUtil.getInstance(MySpaceActivity.this).showUiniPop(view, mHandler);
                }
            }
        });


    }

    /**
     * Fetches the gift list and the user's coin balance. Each gift row is copied into a
     * DLGridViewBean with type "false", paged by DLVPSetting with the arguments 2 and 4, and bound
     * to the pager and indicator. An empty list leaves the pager unbound.
     */
    public void gift(ViewPager viewPage, CirclePageIndicator indicator, TextView num) {
        Map params = new HashMap();
        new UserModel().registerget(MySpaceActivity.this, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                if (String.valueOf(s.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(s.getString("data"));
                    num.setText(data.getString("userCoin"));
                    JSONArray datas = JSON.parseArray(data.getString("giftList"));
                    if (datas.size() > 0) {
                        List<DLGridViewBean> viewBeans = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            DLGridViewBean viewBean = new DLGridViewBean();
                            viewBean.setId(datas.getJSONObject(i).getString("id"));
                            viewBean.setGiftImg(datas.getJSONObject(i).getString("giftImg"));
                            viewBean.setgiftGif(datas.getJSONObject(i).getString("giftGif"));
                            viewBean.setgiftName(datas.getJSONObject(i).getString("giftName"));
                            viewBean.setgiftType(datas.getJSONObject(i).getString("giftType"));
                            viewBean.setgiftPrice(datas.getJSONObject(i).getString("giftPrice"));
                            viewBean.setstarlightValue(datas.getJSONObject(i).getString("starlightValue"));
                            viewBean.setstarlightRatio(datas.getJSONObject(i).getString("starlightRatio"));
                            viewBean.setgiftState(datas.getJSONObject(i).getString("giftState"));
                            viewBean.settype("false");
                            viewBeans.add(viewBean);
                        }
                        setting = new DLVPSetting(MySpaceActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int vpIndex, DLGridViewBean bean, DLGridViewAdapter adapter, DLViewPagerAdapter viewPagerAdapter, List<DLGridViewAdapter> adapters) {
                                // 再次点击已选礼物则取消选中，否则选中该礼物
                                if (bean.getId().equals(giftId)) {
                                    // changeState runs on every page's adapter, so only one gift
                                    // stays highlighted across pages; "" clears the highlight
                                    // everywhere.
                                    for (int i = 0; i < adapters.size(); i++) {
                                        adapters.get(i).changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    for (int i = 0; i < adapters.size(); i++) {
                                        adapters.get(i).changeState(bean.getId());
                                    }
                                    giftId = bean.getId();
                                    giftName = bean.getgiftName();
                                }
                            }

                            @Override
                            public void OnClickItem(int vpIndex, Map<String, Object> itemData) { // 用Toast的方式展示效果
                                // This map-based variant only shows the item's "txt" value in a
                                // toast.
                                CustomToast.INSTANCE.showToast(MySpaceActivity.this, (String) itemData.get("txt"));
                            }
                        });
                        viewPage.setAdapter(setting.getAdapter(viewBeans));
                        indicator.setViewPager(viewPage);
                    }


                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage s) {
                CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.result);

            }
        });
    }

    /**
     * Requests the gift list endpoint again only to update num with userCoin after a payment. num
     * must already have been set by dialog_gift, or there is no label to update.
     */
    public void setNum() {
        Log.e("zjali1", "1111");
        Map params = new HashMap();
        new UserModel().registerget(MySpaceActivity.this, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());
                if (String.valueOf(s.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(s.getString("data"));
                    if (num != null) {
                        num.setText(data.getString("userCoin"));
                    }

                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage s) {
                CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.result);

            }
        });
    }


    /**
     * Balance label of the most recently opened gift dialog; it is null until dialog_gift runs.
     */
    private TextView num;


    /**
     * Sends the gift id and name for a post as type 2, choosing the image the same way as
     * setShare. On code 200 it marks the post as gifted, adds the returned starlightValue to its
     * star count, plays the returned giftGif animation and closes the gift sheet.
     */
    public void setXingXing(SpaceBean bean, int position, String id, String name, Dialog dialog) {
        Map params = new HashMap();
        params.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {
            params.put("dynamicImg", bean.getVideoImg());
        } else {
            params.put("dynamicImg", bean.getImgVideoUrl());
        }
        params.put("giftId", id);
        params.put("giftName", name);
        params.put("receiver", bean.getUid());
        params.put("type", 2);
        new UserModel().registerpost(MySpaceActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject s = JSON.parseObject(o.toString());

                if (s.getString("code").equals("200")) {
                    JSONObject data = s.getJSONObject("data");
                    ((SpaceBean) list.get(position)).setGifted(1);
                    // Example: starC "10" plus a starlightValue of 5 is stored as "15".
                    int starCount = Integer.parseInt(((SpaceBean) list.get(position)).getStarC()) + data.getInteger("starlightValue");
                    ((SpaceBean) list.get(position)).setStarC(starCount + "");
                    adapter.notifyDataSetChanged();
                    new DialogUtil(MySpaceActivity.this).dialgsvga(data.getString("giftGif"), MySpaceActivity.this);
                    dialog.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(MySpaceActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(MySpaceActivity.this, hwMessage.result);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //取消订阅
    }

    /**
     * EventBus收到事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Type "1" reads the stored name again and reloads page 1 without fetching the user again,
        // so the header keeps the current userBean. The title and edit icon follow the new name.
        if (event.type.equals("1")) {
            name = BlackDao.getInstance(MySpaceActivity.this).select(id);
            page = 1;
            getData();
            if (name.isEmpty()) {
                iv_edit.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                tv_title.setText(userBean.getNickname());
            } else {
                iv_edit.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(name);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        // Type 0 counts as a successful payment: the balance is refreshed and the top-up popup is
        // dismissed. Any other type shows a failure toast.
        if (message.getType() == 0) {
            CustomToast.INSTANCE.showToast(this, "支付成功");
            setNum();
            PopWindowUtil.getInstance(MySpaceActivity.this).diss();

        } else {
            CustomToast.INSTANCE.showToast(this, "支付失败");
            Log.e("wechat:", "支付失败");
        }
    }

    /**
     * Priority 100 and POSTING mode make this run first, on the poster's thread, and then stop
     * delivery to lower-priority subscribers; EventBus allows cancelEventDelivery only from
     * POSTING handlers. Because the adapter is notified here, the event must be posted from the
     * main thread.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEvent(SingleRushEvent event) {
        SpaceBean payload = event.getSpaceBean();
        // Copies the six counters and flags from the payload into the existing item at the event's
        // position and keeps the item's other fields.
        SpaceBean spaceBean = (SpaceBean) list.get(event.getPosition());
        spaceBean.setShareC(payload.getShareC());
        spaceBean.setStarC(payload.getStarC());
        spaceBean.setCommentC(payload.getCommentC());
        spaceBean.setLikeC(payload.getLikeC());
        spaceBean.setLiked(payload.getLiked());
        spaceBean.setGifted(payload.getGifted());
        list.set(event.getPosition(), spaceBean);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Receives the top-up result posted with what = SDK_PAY_FLAG and a result map in obj. Status
     * "9000" is handled the same way as EventMessage type 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.INSTANCE.showToast(MySpaceActivity.this, "支付成功");
                        setNum();
                        PopWindowUtil.getInstance(MySpaceActivity.this).diss();

                    } else {
                        CustomToast.INSTANCE.showToast(MySpaceActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

}
