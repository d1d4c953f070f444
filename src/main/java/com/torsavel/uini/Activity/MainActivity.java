package com.torsavel.uini.Activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.king.zxing.CameraScan;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.youth.banner.Banner;
import com.torsavel.uini.R;
import com.torsavel.uini.Activity.kill.adapter.CarpoolAdapter;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Adapter.HepaiBeanAdapter;
import com.torsavel.uini.Adapter.SupmatchAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.EventMsg;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Event.NoticeEvent;
import com.torsavel.uini.Event.NoticeRushEvent;
import com.torsavel.uini.Event.StartServiceEvent;
import com.torsavel.uini.Event.StopServiceEvent;
import com.torsavel.uini.Event.TopMyRushEvent;
import com.torsavel.uini.Event.TopMychatEvent;
import com.torsavel.uini.Event.TopRushEvent;
import com.torsavel.uini.Fragment.ChatFragment;
import com.torsavel.uini.Fragment.HomeCPFragment;
import com.torsavel.uini.Fragment.HomeMapFragment;
import com.torsavel.uini.Fragment.MyFragment;
import com.torsavel.uini.Fragment.SquareFragment;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CountDownTextViewHelper;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.FileDownLoadTask;
import com.torsavel.uini.Util.FileUtils;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.TextProgressBar;
import com.torsavel.uini.Util.Utilscopy;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.View.HorizontalScrollListView;
import com.torsavel.uini.bean.CarSocketBean;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.SendSuccessEvent;
import com.torsavel.uini.bean.VipBean;
import com.torsavel.uini.kongzueupdatesdk.v3.UpdateUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.notification.NotificationConfig;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Keeps the tab bar's highlighted tab in step with switchPages. There is no pager to drive the
     * indicator, so every page change in this class calls handlePageSelected here next to its
     * switchPages call; changing pages through switchPages alone would leave the wrong tab
     * highlighted.
     */
    public FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    /**
     * Scratch reference reused by switchPages while it loops over the tabs; after each call it
     * holds the fragment that was just shown.
     */
    private Fragment fragment;//当前的fragment

    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Tab fragments in tab order. Index i here must match index i of buttonName, buttonImg and
     * buttonImgGray, because switchPages and the tab bar both address tabs only by this position.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Its length is the tab bar's getCount, so adding a tab means extending this array, both icon
     * arrays and mFragments together.
     */
    private String[] buttonName = {"UINI", "广场", "真人CP", "聊天", "我的"};
    private int[] buttonImg = {R.drawable.main_tab, R.drawable.found_tab, R.drawable.cp_yes, R.drawable.chat_tab, R.drawable.my_tab};
    /**
     * Icons for unselected tabs; onDeselected swaps a title to its entry here and onSelected swaps
     * it back to buttonImg.
     */
    private int[] buttonImgGray = {R.drawable.main_tab_no, R.drawable.found_tab_no, R.drawable.cp, R.drawable.chat_tab_no, R.drawable.my_tab_no};

    public HomeMapFragment homemapfragment;
    private SquareFragment foundfragment;
    private HomeCPFragment homeRealCPFragment;
    private ChatFragment chatfragment;
    private MyFragment myfragment;

    /**
     * Badge views captured inside getTitleView for tabs 0, 1, 3 and 4. They stay null until the
     * tab bar builds its title views, which is why every chat badge update checks chatBadge for
     * null first.
     */
    private TextView homeBadge, squareBadge, chatBadge, myBadge;

    /**
     * Conversation types summed by every getUnreadCount call for the chat badge: private, system
     * and group chats.
     */
    private Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.GROUP
    };

    /**
     * Passed to getUnreadCount; false keeps blocked conversations out of the chat badge count.
     */
    boolean containBlocked = false;
    /**
     * VIP products from the last getList reply, shown by VipAdapter in the purchase dialog;
     * setSelect marks one of them as selected.
     */
    private List<VipBean> listvip = new ArrayList<>();

    /**
     * Product id chosen in the VIP dialog; 0 means nothing is picked and pay() refuses to create
     * an order.
     */
    private int id = 0;
    /**
     * Payment channel read by pay(): 0 routes the order to WeChat Pay, 1 to Alipay. The two icons
     * in initPopwindow set it, and it starts at 0.
     */
    private int payType = 0;
    /**
     * Shared loading dialog: the buy button shows it, and each payment result or failed order
     * request dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Eight drawable ids filled in init and shown by the banner of the VIP purchase dialog.
     */
    private ArrayList<Integer> imagePath;
    /**
     * Set when a lighthouse dialog was built but could not be shown, because another tab was open
     * or the carpool popup was up. A later tap on tab 0, or closing the carpool popup while on tab
     * 0, rebuilds the dialog from recommendedUser, shows it and clears this flag.
     */
    private boolean lighthouseDialogPending = false;

    private SharedPreferencesHelper shared;


    /**
     * Set by the ServiceConnection once the socket service is bound. quiteEenter, stopService()
     * and ack all send orders through it, so they rely on the binding having completed.
     */
    public SocketService socketService;
    /**
     * True from onServiceConnected until one of the unbind paths here resets it; socletConn only
     * acts on socket payloads while it is true.
     */
    public boolean serviceBinder = false;

    /**
     * Records that a carpool popup arrived while the lighthouse dialog was showing; each exit from
     * the lighthouse dialog shows the waiting popup and clears this.
     */
    private boolean isdialog_pop = false;
    /**
     * Carpool result popup built by initCarPoolPopwindow; dialog_home checks whether it is showing
     * before showing itself.
     */
    private Dialog dialog_pop;

    /**
     * The lighthouse dialog. It is non-null once dialog_home has run, and the tab 0 click and
     * carpool popup handlers use that to tell whether a deferred lighthouse dialog can exist.
     */
    private Dialog dialog;

    /**
     * Single updater for this activity; updataapp starts downloads on it and
     * onUpdateStatusChangeListener receives its progress.
     */
    private UpdateUtil updateUtil;

    /**
     * Countdown started with lighthouseDelaySeconds whose finish calls recommendUser. It is
     * restarted when a lighthouse dialog closes, when a recommendation request fails or returns a
     * non-200 code, and on MsgEvent "11", so recommendations keep repeating while the activity
     * lives.
     */
    private CountDownTextViewHelper helper_map;
    /**
     * Shorter countdown (7) whose finish also calls recommendUser; it is started after the app
     * version check finds no newer version or fails, so the first recommendation comes sooner than
     * the repeating ones.
     */
    private CountDownTextViewHelper helper_map1;
    private static final int REQ_CODE = 1028;

    /**
     * Connection object for SocketService. bindSocketService creates it, and every unbindService
     * call in this class passes it, so an unbind can only work after a bind has run.
     */
    private ServiceConnection sc;

    /**
     * Index of the last tapped tab, starting at 0. The click handler compares it before updating
     * it, so a second tap on tab 1 or 4 posts a refresh event, and the lighthouse logic reads it
     * to show dialogs only while tab 0 is open.
     */
    private int selectedTab = 0;

    /**
     * VIP purchase dialog; dismissed on payment success, whether the success comes from the Alipay
     * handler or the WeChat EventMessage.
     */
    private Dialog dialog_vip;

    //启动灯塔的时间
    private int lighthouseDelaySeconds = 30;
    private AutoLinearLayout autolinear;
    AutoLinearLayout autolin;
    /**
     * Download progress bar of the most recent update dialog, fed by onUpdateStatusChangeListener.
     */
    private TextProgressBar progressBar;
    private BlackDao blackDao;
    /**
     * Last notice unread count from getInfoNum, returned by getInfoNumOne.
     */
    private int infoNum;
    /**
     * The two counts are summed into the launcher icon badge. Each is updated by its own source,
     * getInfoNum for notices and getUnreadCount for chat, and the sum is reapplied each time; for
     * example 3 notices and 12 unread chats give a badge of 15.
     */
    public int noticeUnreadCount = 0;
    public int chatUnreadCount = 0;

    /**
     * Handles the publish overlay autore: choosing dynamic or text opens the matching publish
     * route and hides the overlay, and tapping the overlay background only hides it.
     */
    @OnClick({R.id.autore, R.id.senddynamic, R.id.sendtext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.senddynamic:/*动态*/
                ARouter.getInstance().build("/publish/my_publish").withSerializable("topic", null).navigation();
                autore.setVisibility(View.GONE);
                break;
            case R.id.sendtext:/*文本*/
                ARouter.getInstance().build("/publish/my_pubmood").navigation();
                autore.setVisibility(View.GONE);
                break;
            case R.id.autore:
                autore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Toggles the publish overlay. Only GONE turns into VISIBLE, so an INVISIBLE overlay is
     * treated as shown and set to GONE.
     */
    public void isAutore() {
        if (autore.getVisibility() == View.GONE) {
            autore.setVisibility(View.VISIBLE);
        } else {
            autore.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Returns the notice count from the last successful getInfoNum, or 0 before any reply has
     * arrived.
     */
    public int getInfoNumOne() {
        return infoNum;
    }

    /**
     * Publish overlay shown and hidden by isAutore and hidden again by each click in onClick.
     */
    @BindView(R.id.autore)
    AutoRelativeLayout autore;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered first so the @Subscribe handlers below can receive events posted during the
        // rest of setup; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        // Preferences file "uini" holds the uid, tokens, VIP state, the greeting history and the
        // other values read throughout this class.
        shared = new SharedPreferencesHelper(this, "uini");
        imagePath = new ArrayList<Integer>();
        imagePath.add(R.drawable.vip1);
        imagePath.add(R.drawable.vip2);
        imagePath.add(R.drawable.vip3);
        imagePath.add(R.drawable.vip4);
        imagePath.add(R.drawable.vip5);
        imagePath.add(R.drawable.vip6);
        imagePath.add(R.drawable.vip7);
        imagePath.add(R.drawable.vip8);

        // Must exist before dialog_oenhi and save run, since they replace and prepend to this
        // list.
        mHistoryKeywords = new ArrayList<>();
        // Fragments are created before the tab bar and before switchPages, which both index into
        // mFragments by tab position.
        initFragments();
        initMagicIndicator1();
        // Checks whether this user belongs to a carpool team and, if so, starts and binds the
        // socket service.
        getSocket();
        /********   设置默认显示的页面  ********/
        if (savedInstanceState == null) {
            // A notification tap relaunches with key "tongzhi" (set in onPendingIntent below),
            // which opens tab 3, the chat tab; any other fresh start opens tab 0. After a
            // recreation with saved state no tab is selected here.
            if (getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equals("tongzhi")) {
                // handlePageSelected(index, false) moves the tab highlight without animation,
                // while switchPages does the fragment swap.
                mFragmentContainerHelper.handlePageSelected(3, false);
                switchPages(3);
            } else {
                mFragmentContainerHelper.handlePageSelected(0, false);
                switchPages(0);
            }
        }
        // setInstallWhenDownloadFinish(true) is set on the updater once here; the buttons in
        // updataapp start the actual download.
        updateUtil = new UpdateUtil(MainActivity.this);
        updateUtil.setInstallWhenDownloadFinish(true);

        // Local store of remark names for other users, filled by namesql and read by addchat,
        // checkStatus and dialog_home.
        blackDao = BlackDao.getInstance(this);

        // Connects IM with the token saved under rongyunToken. The callbacks run later, so the
        // page selection inside onError repeats, after the fact, the selection init already made
        // when savedInstanceState was null.
        RongIM.connect(String.valueOf(shared.getSharedPreference("rongyunToken", "")), new RongIMClient.ConnectCallback() {
            /**
             * 连接融云成功
             *
             * @param userId 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userId) {
                RongIM.getInstance().enableNewComingMessageIcon(true);//顯示新消息提醒
                RongIM.getInstance().enableUnreadMessageIcon(true);//顯示未讀消息數目

                // Gives the chat badge its first value after connecting; later values come from
                // the MsgEvent "3" handler.
                RongIMClient.getInstance().getUnreadCount(conversationTypes, containBlocked, new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        if (chatBadge != null) {
                            chatUnreadCount = integer;
                            // Badge rules shared by all three unread callbacks in this class: 0
                            // hides the badge, 1 to 99 shows the number on the normal background,
                            // and anything above 99 shows "99+" on the wider background. Example:
                            // 120 unread shows "99+", 7 shows "7".
                            if (integer == 0) {
                                chatBadge.setVisibility(View.GONE);
                            } else {
                                chatBadge.setVisibility(View.VISIBLE);
                                if (integer > 99) {
                                    chatBadge.setText("99+");
                                    chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao_1));
                                } else {
                                    chatBadge.setText(integer + "");
                                    chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao));
                                }
                            }
                            // Launcher badge gets notices plus chats, for example 3 notices and 12
                            // chats give 15.
                            ShortcutBadger.applyCount(MainActivity.this, noticeUnreadCount + chatUnreadCount);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                /********   设置默认显示的页面  ********/
                if (savedInstanceState == null) {
                    if (getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equals("tongzhi")) {
                        mFragmentContainerHelper.handlePageSelected(3, false);
                        switchPages(3);
                        loadingDialog.dismiss();
                    } else {
                        mFragmentContainerHelper.handlePageSelected(0, false);
                        switchPages(0);
                    }
                    // The unread count is read on connection failure too, so the chat badge still
                    // gets a value when connecting fails.
                    RongIMClient.getInstance().getUnreadCount(conversationTypes, containBlocked, new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            if (chatBadge != null) {
                                chatUnreadCount = integer;
                                if (integer == 0) {
                                    chatBadge.setVisibility(View.GONE);
                                } else {
                                    chatBadge.setVisibility(View.VISIBLE);
                                    if (integer > 99) {
                                        chatBadge.setText("99+");
                                        chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao_1));
                                    } else {
                                        chatBadge.setText(integer + "");
                                        chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao));
                                    }
                                }
                                ShortcutBadger.applyCount(MainActivity.this, noticeUnreadCount + chatUnreadCount);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            /**
             * 当数据库被打开时回调
             *
             * @param code 数据库状态
             */
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

            }


        });
        // Location starts before saveUserPos, but the listener fills MyApplication.lat and lon
        // asynchronously, so the first upload sends whatever values were already stored when it
        // runs.
        startLocation();
        // Copies the assets gif folder into the app's private files directory; an IOException is
        // only printed.
        doCopy();
        // Downloads this user's remark-name data into BlackDao.
        namesql();
        saveUserPos();
        // Resets the map privacy settings on the server on each launch.
        mapsetting();

        // The timer fires at once and then every 100 * 60 * 1000 = 6,000,000 ms (100 minutes). Its
        // task runs on the timer's background thread, so it only posts what=1 to handler, which
        // calls saveUserPos on the main thread.
        timer = new Timer();//实例化Timer类
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //要执行的代码
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 0, 100 * 60 * 1000);

        // Both countdowns call recommendUser when they finish: helper_map, built from
        // lighthouseDelaySeconds (30), is the repeating one, and helper_map1 (7) runs once after
        // the version check.
        helper_map = new CountDownTextViewHelper(lighthouseDelaySeconds, 1);
        helper_map.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                recommendUser();
            }
        });
        helper_map1 = new CountDownTextViewHelper(7, 1);
        helper_map1.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                recommendUser();
            }
        });


        //自定义通知监听
        RongConfigCenter.notificationConfig().setInterceptor(new NotificationConfig.Interceptor() {

            /**
             * 拦截消息队列中的消息通知
             * @param message
             * @return
             */
            @Override
            public boolean isNotificationIntercepted(io.rong.imlib.model.Message message) {
                //群单独处理
                if (message.getConversationType() != Conversation.ConversationType.GROUP) {
                    // Private and system messages refresh the sender's name and avatar in the IM
                    // user cache through checkStatus; group messages refresh group info through
                    // getInfo, since the target id is then a group id.
                    checkStatus(message.getTargetId());
                } else {
                    getInfo(message.getTargetId());
                }
                // Each intercepted notification also refreshes the chat badge through the MsgEvent
                // "3" handler.
                EventBus.getDefault().post(new MsgEvent("3"));

                // Returning false lets the IM kit still post the notification; this hook only
                // refreshes caches and badges.
                return false;
            }

            /**
             * 定制通知中的PendingIntent，如果不需要修改开发者保持返回 base 参数即可。
             * @param base
             * @param source
             * @return
             */
            @Override
            public PendingIntent onPendingIntent(PendingIntent base, Intent source) {
                // The notification opens MainActivity with key "tongzhi"; init reads that key and
                // opens the chat tab.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                source.getStringExtra("ConversationType");
                source.getStringExtra("targetId");
                source.getParcelableExtra("message");

                intent.putExtra("key", "tongzhi");

                // Request code 1 with FLAG_UPDATE_CURRENT means all these notifications share one
                // PendingIntent whose extras are replaced by the latest.
                return PendingIntent.getActivity(MainActivity.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            /**
             * 定制通知渠道
             * @param channel
             * @return
             */
            @Override
            public NotificationChannel onRegisterChannel(NotificationChannel channel) {
                return channel;
            }

            /**
             * 判断高优先级消息
             * @param message
             * @return
             */
            @Override
            public boolean isHighPriorityMessage(io.rong.imlib.model.Message message) {
                return false;
            }


        });


        Intent intent = getIntent();

        String action = intent.getAction();
        // Only ACTION_VIEW launches are treated as deep links; any other launch runs versionH5,
        // the combined app-update and H5-bundle check.
        if (Intent.ACTION_VIEW.equals(action)) {

            Uri uri = intent.getData();
            if (uri != null) {
                //分享
                if (uri.toString().indexOf("//h5/homepage") != -1) {
                    // A homepage link opens the user's own profile when its uid query parameter
                    // equals the saved uid, and that user's space otherwise.
                    if (!uri.getQueryParameter("uid").equals(shared.getSharedPreference("uid", ""))) {
                        ARouter.getInstance().build("/space/my_space").withString("id", uri.getQueryParameter("uid")).navigation();
                        loadingDialog.dismiss();
                    } else {
                        ARouter.getInstance().build("/my/myself").navigation();
                        loadingDialog.dismiss();
                    }
                } else if (uri.toString().indexOf("//h5/groupDetail") != -1) {
                    // A group detail link passes its id query parameter as juid and an empty
                    // inviter id.
                    Intent groupDetailintent = new Intent();
                    groupDetailintent.setClass(this, JuDetailsActivity.class);
                    groupDetailintent.putExtra("juid", uri.getQueryParameter("id"));
                    groupDetailintent.putExtra("inviterId", "");
                    startActivity(groupDetailintent);
                } else if (uri.toString().indexOf("//h5/uiniNote") != -1) {
                    Intent qianintent = new Intent();
                    qianintent.setClass(this, QianActivity.class);
                    startActivity(qianintent);
                } else if (uri.toString().indexOf("//h5/gameTarot") != -1) {

                    // h5Ac remembers which H5 game was requested. When the local bundle is
                    // missing, versionH5Ac downloads it and zipDownFileAc opens this same page
                    // after unzipping, so the request survives the download.
                    h5Ac = "/pack/Tarot";
                    // The game pages come from the unpacked H5 bundle folder "dist" under
                    // MyApplication.FILEPATH; the same check appears in every game branch.
                    File f = new File(MyApplication.FILEPATH + "dist");
                    if (!f.exists()) {
                        versionH5Ac();
                        // Returning here also skips pic_download at the end of init.
                        return;
                    }
                    String accessToken = (String) shared.getSharedPreference("accessToken", "");


                    WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

                    int statusBarHeight = getStatusBarHeight(this);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();

                    // Converts the status bar height from pixels into units of a 750-wide layout.
                    // Example: a 72 px status bar on a 1080 px wide screen gives 72 * 750 / 1080 =
                    // 50; integer division drops any fraction.
                    int topFit = statusBarHeight * 750 / screenWidth;

                    Intent intents = new Intent();
                    intents.setClass(this, WebviewNoTitleActivity.class);
                    // The page receives the environment flag, the saved access token and topFit as
                    // query parameters.
                    intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Tarot?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    // statusBar is "1" for each game here except the tree game, which passes "0".
                    intents.putExtra("statusBar", "1");
                    startActivity(intents);
                } else if (uri.toString().indexOf("//h5/gameNote") != -1) {

                    h5Ac = "/pack/Note";
                    File f = new File(MyApplication.FILEPATH + "dist");
                    if (!f.exists()) {
                        versionH5Ac();
                        return;
                    }
                    String accessToken = (String) shared.getSharedPreference("accessToken", "");

                    WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    int statusBarHeight = getStatusBarHeight(this);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int topFit = statusBarHeight * 750 / screenWidth;

                    Intent intents = new Intent();
                    intents.setClass(this, WebviewNoTitleActivity.class);
                    intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Note?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intents.putExtra("statusBar", "1");
                    startActivity(intents);


                } else if (uri.toString().indexOf("//h5/gameTree") != -1) {

                    h5Ac = "/pack/tree";
                    File f = new File(MyApplication.FILEPATH + "dist");
                    if (!f.exists()) {
                        versionH5Ac();
                        return;
                    }
                    String accessToken = (String) shared.getSharedPreference("accessToken", "");

                    WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    int statusBarHeight = getStatusBarHeight(this);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int topFit = statusBarHeight * 750 / screenWidth;

                    Intent intents = new Intent();
                    intents.setClass(this, WebviewNoTitleActivity.class);
                    intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/tree?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    // The tree game is the one page opened with statusBar "0", both here and in
                    // zipDownFileAc.
                    intents.putExtra("statusBar", "0");
                    startActivity(intents);
                } else if (uri.toString().indexOf("//h5/gameUnbox") != -1) {

                    h5Ac = "/pack/unbox";
                    File f = new File(MyApplication.FILEPATH + "dist");
                    if (!f.exists()) {
                        versionH5Ac();
                        return;
                    }
                    String accessToken = (String) shared.getSharedPreference("accessToken", "");

                    WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    int statusBarHeight = getStatusBarHeight(this);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int topFit = statusBarHeight * 750 / screenWidth;

                    Intent intents = new Intent();
                    intents.setClass(this, WebviewNoTitleActivity.class);
                    intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/unbox?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intents.putExtra("statusBar", "1");
                    startActivity(intents);
                } else if (uri.toString().indexOf("//h5/gameluckBag") != -1) {

                    h5Ac = "/pack/luckBag";
                    File f = new File(MyApplication.FILEPATH + "dist");
                    if (!f.exists()) {
                        versionH5Ac();
                        return;
                    }
                    String accessToken = (String) shared.getSharedPreference("accessToken", "");

                    WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    int statusBarHeight = getStatusBarHeight(this);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int topFit = statusBarHeight * 750 / screenWidth;

                    Intent intents = new Intent();
                    intents.setClass(this, WebviewNoTitleActivity.class);
                    intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/luckBag?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intents.putExtra("statusBar", "1");
                    startActivity(intents);
                }

            } else {
                // A VIEW intent without data only dismisses the loading dialog.
                loadingDialog.dismiss();
            }
        } else {
            // Normal launches run the app-update check and refresh the H5 bundle when needed.
            versionH5();
        }
        // Refreshes the cached start-screen image on a background thread.
        pic_download();


    }

    /**
     * The order of the adds fixes each fragment's tab index: 0 map home, 1 square, 2 real CP, 3
     * chat, 4 my.
     */
    private void initFragments() {
        homemapfragment = new HomeMapFragment();
        foundfragment = new SquareFragment();
        homeRealCPFragment = new HomeCPFragment();
        chatfragment = new ChatFragment();
        myfragment = MyFragment.newInstance();

        mFragments.add(homemapfragment);
        mFragments.add(foundfragment);
        mFragments.add(homeRealCPFragment);
        mFragments.add(chatfragment);
        mFragments.add(myfragment);

    }

    /**
     * Builds the bottom tab bar from buttonName. Each title view inflates main_bottom_layout,
     * keeps its badge view in a field for later updates, and swaps fragments itself on tap,
     * because no pager is attached.
     */
    private void initMagicIndicator1() {

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return buttonName.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.main_bottom_layout, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.title_img);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                // Tab 2 has no badge field, so its num view is not kept.
                if (index == 3) {
                    chatBadge = (TextView) customLayout.findViewById(R.id.num);
                } else if (index == 1) {
                    squareBadge = (TextView) customLayout.findViewById(R.id.num);
                } else if (index == 0) {
                    homeBadge = (TextView) customLayout.findViewById(R.id.num);
                } else if (index == 4) {
                    myBadge = (TextView) customLayout.findViewById(R.id.num);
                }
                titleImg.setImageResource(buttonImg[index]);
                titleText.setText(buttonName[index]);
                titleView.setContentView(customLayout);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedTab still holds the previous tab at this point, so these refresh
                        // events fire only when tab 1 or tab 4 is tapped while already selected.
                        if (index == 1) {
                            if (selectedTab == 1) {
                                EventBus.getDefault().post(new TopRushEvent());
                            }

                        } else if (index == 4) {
                            if (selectedTab == 4) {
                                EventBus.getDefault().post(new TopMyRushEvent());
                            }
                        }
                        // Each tab tap also refreshes the chat badge.
                        EventBus.getDefault().post(new MsgEvent("3"));

                        selectedTab = index;
                        switchPages(index);
                        // handlePageSelected(index) without the false flag lets the highlight
                        // animate to the tapped tab.
                        mFragmentContainerHelper.handlePageSelected(index);
                        switch (index) {
                            case 0:
                                // buildFrom records where later chats are started from: "6" for
                                // tab 0, "4" for tab 1, "0" for tabs 3 and 4, while tab 2 leaves
                                // the previous value.
                                MyApplication.buildFrom = "6";
                                // A lighthouse dialog that arrived while another tab was open is
                                // rebuilt from recommendedUser and shown on returning to tab 0.
                                if (dialog != null && lighthouseDialogPending) {
                                    lighthouseDialogPending = false;
                                    dialog_home(recommendedUser);
                                }
                                break;
                            case 1:
                                MyApplication.buildFrom = "4";
                                // Tapping tab 1 refreshes the notice count and its badge.
                                getInfoNum(squareBadge);
                                break;
                            case 2:

                                break;
                            case 3:
                                MyApplication.buildFrom = "0";
                                // Each tap on tab 3 posts TopMychatEvent.
                                EventBus.getDefault().post(new TopMychatEvent());
                                break;
                            case 4:
                                MyApplication.buildFrom = "0";
                                break;
                            default:
                                break;
                        }
                    }
                });
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected titles get dark text and the colored icon; deselected ones get
                        // grey text and the grey icon.
                        titleText.setTextColor(Color.parseColor("#333333"));
                        titleImg.setImageResource(buttonImg[index]);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#999999"));
                        titleImg.setImageResource(buttonImgGray[index]);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });


                // The notice badge is fetched once when the tab 1 title is built, so it can show
                // before the user taps anything.
                if (index == 1) {
                    getInfoNum(squareBadge);
                }

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn under the titles.
                return null;
            }
        });
        // Without a bound magicIndicator the bar is never attached, and pages change only through
        // switchPages.
        if (magicIndicator != null) {
            magicIndicator.setNavigator(commonNavigator);
            mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        }
    }

    /**
     * Shows the fragment at position and hides every other added fragment in one transaction,
     * adding the target to content_frag the first time. Each fragment is therefore created once
     * and keeps its state while hidden.
     */
    public void switchPages(int position) {
        int tabCount = mFragments.size();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabCount; i++) {
            if (i != position) {
                fragment = mFragments.get(i);
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragmentTransaction.hide(fragment);
                    }
                }
            }
        }

        fragment = mFragments.get(position);

        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.content_frag, fragment);
        }
        // commitAllowingStateLoss lets this run from asynchronous callbacks even after the
        // activity state is saved; the change may then be missing if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the transaction at once, so isAdded is already true on the next call and a quick
        // second switch does not add the same fragment twice.
        getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * Time of the last back press that showed the hint, used by exit's double-press check.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed here and routed to exit() instead of finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    public void exit() {
        // A press more than 2000 ms after the recorded time only shows the hint and records the
        // time; a press within 2000 ms sends the user to the home screen and leaves this task
        // alive. Example: presses at 0 ms and 1500 ms go home, presses at 0 ms and 2500 ms just
        // show the hint twice.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            CustomToast.INSTANCE.showToast(this, "再点一次，返回桌面");
            mExitTime = System.currentTimeMillis();

        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void namesql() {
        // Loads remark names for the current uid and hands the raw data string to
        // BlackDao.addBlackNum; non-200 replies and failures only show a toast.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("uid", shared.getSharedPreference("uid", ""));
        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/user/uini-user-relation-detail/get-backup-name-sql", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    String data = jsonObject.getString("data");
                    blackDao.addBlackNum(data);
                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    //经纬度上传
    public void saveUserPos() {
        // Sends the coordinates and region last stored by mLocationListener. It is called at
        // launch and by the 100-minute timer, and its reply is ignored.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("lat", MyApplication.lat);
        param.put("lon", MyApplication.lon);
        param.put("city", MyApplication.city);
        param.put("province", MyApplication.province);
        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/uini/map/saveUserPos", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    public void startLocation() {
        // The location client is created once and reused; if construction throws, location stays
        // off for this run and the method returns.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Address lookup is needed because the listener stores province, city, district and city
        // code.
        mLocationOption.setNeedAddress(true);
        //持续定位，不只获取一次定位结果
        mLocationOption.setOnceLocation(false);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位回调监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only results with error code 0 update the shared MyApplication fields; other results
            // are logged and the previous values stay in place.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    MyApplication.lat = amapLocation.getLatitude() + "";
                    MyApplication.lon = amapLocation.getLongitude() + "";
                    MyApplication.province = amapLocation.getProvince();
                    MyApplication.city = amapLocation.getCity();
                    MyApplication.district = amapLocation.getDistrict();
                    MyApplication.CityCode = amapLocation.getCityCode();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying data is handled, and only for the scan request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                String result = CameraScan.parseScanResult(data);

                // QR codes pointing to a user center page carry the encoded uid in their last path
                // segment; other codes are reported as unreadable.
                if (result.indexOf(MyApplication.pathh5 + "/h5/usercenter/") != -1) {
                    //二维码末段是 Base64 编码后的 uid*999999999
                    String encodedUid = result.substring(result.lastIndexOf("/") + 1, result.length());
                    // Bad Base64 and non-numeric text both end in the catch below, since
                    // Base64.decode throws IllegalArgumentException and Long.valueOf throws
                    // NumberFormatException, a subclass of it.
                    try {
                    // Decodes the segment to a decimal string and divides it by 999999999 to get
                    // the uid back. Example: uid 7 is stored as 6999999993, and 6999999993 /
                    // 999999999 = 7.
                    String s = new String(Base64.decode(encodedUid.getBytes(), Base64.DEFAULT));

                    // The user's own uid opens the personal page; any other uid opens that user's
                    // space with build source "5".
                    if (shared.getSharedPreference("uid", "").equals(String.valueOf(Long.valueOf(s) / Long.valueOf(999999999)))) {
                        ARouter.getInstance().build("/my/myself").navigation();
                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("build", "5").withString("id", String.valueOf(Long.valueOf(s) / Long.valueOf(999999999))).navigation();
                        MyApplication.buildFrom = "5";
                    }
                    } catch (IllegalArgumentException e) {
                        CustomToast.INSTANCE.showToast(this, "二维码无法识别");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "二维码无法识别");
                }
            }
        }
    }

    public void mapsetting() {
        // Turns anonymous online and position hiding off on the server for this uid, and writes
        // both as "0" to preferences only after a 200 reply.
        JSONObject dataJson = new JSONObject();
        dataJson.put("anonymousOnline", 0);
        dataJson.put("closePosition", 0);
        dataJson.put("userId", shared.getSharedPreference("uid", ""));
        UserModel userModel = new UserModel();
        userModel.registerputjson(this, dataJson.toString(), MyApplication.path + "user-provider/api/uini/map/setting-update", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    shared.put("anonymousOnline", "0");
                    shared.put("closePosition", "0");

                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    //版本号
    public void version() {
        // Checks the latest app version: a newer one opens updataapp, otherwise, and on any error,
        // helper_map1 starts the first recommendation countdown.
        Map<String, Object> param = new HashMap<String, Object>();

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/app-version/get-latest-version", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject versionInfo = JSON.parseObject(jsonObject.getString("data"));
                    // Versions are compared as integers after removing the dots. Example: server
                    // "1.3.0" becomes 130 and local "1.2.9" becomes 129, and 130 > 129 opens the
                    // update dialog.
                    if (Integer.valueOf(versionInfo.getString("versionNo").replace(".", "").trim()) > Integer.valueOf(AppUtil.getVersionName(MainActivity.this).replace(".", "").trim())) {
                        updataapp(versionInfo.getString("description"), versionInfo.getString("forceFlag"), versionInfo.getString("downloadUrl"));
                    } else {
                        if (helper_map1 != null) {
                            helper_map1.start();
                        }
                    }

                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                    if (helper_map1 != null) {
                        helper_map1.start();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
                if (helper_map1 != null) {
                    helper_map1.start();
                }
            }
        });
    }

    public void versionH5Ac() {
        // Used when a deep-linked H5 game finds no dist folder. A server H5 version that differs
        // from the stored one downloads through zipDownFile; an equal version with no dist folder
        // downloads through zipDownFileAc, the path that also opens the requested game afterwards.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("appVersion", AppUtil.getVersionName(this));

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/app-version/get-version", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject versionInfo = JSON.parseObject(jsonObject.getString("data"));
                    String downloadurl = versionInfo.getString("h5DownloadUrl");
                    // Compares with the H5 version saved after the last successful unzip.
                    if (!versionInfo.getString("h5VersionNo").equals(shared.getSharedPreference("", "").toString())) {
                        zipDownFile(downloadurl, MyApplication.FILEPATH, versionInfo.getString("h5VersionNo"));
                    } else {
                        File f = new File(MyApplication.FILEPATH + "dist");
                        if (!f.exists()) {
                            zipDownFileAc(downloadurl, MyApplication.FILEPATH, versionInfo.getString("h5VersionNo"));
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    /**
     * Route of the H5 game a deep link asked for. It is static, set in init before versionH5Ac,
     * and read by zipDownFileAc once the bundle is unpacked.
     */
    public static String h5Ac = "";

    /**
     * Downloads the H5 bundle and then opens the game named by h5Ac. savepath is emptied first,
     * the archive is saved as dist.zip inside it, and unzipping, the version write and the page
     * launch all run on the UI thread from the download callback.
     */
    protected void zipDownFileAc(final String zipUrl, final String savepath, final String vue_version) {
        // Removes the old bundle files so the new unzip does not mix with them.
        FileUtils.delAllFile(savepath);
        final String saveUrl = savepath + "dist.zip";
        FileDownLoadTask.get().download(zipUrl, saveUrl, new FileDownLoadTask.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File f = new File(saveUrl);

                        if (f.exists()) {
                            boolean isOk = FileUtils.UnZipFolder(saveUrl, MyApplication.FILEPATH);
                            if (isOk) {
                                // The version is written only after a successful unzip, so a
                                // failed unzip leaves the old value and a later check downloads
                                // again; a null or empty version is written as empty.
                                if (vue_version != null && vue_version.length() > 0) {

                                    shared.put("", vue_version);
                                } else {
                                    shared.put("", "");
                                }
                            }

                        }


                        // Each branch builds the game URL the same way as the deep-link code in
                        // init; any other h5Ac value opens nothing.
                        if (h5Ac.equals("/pack/Tarot")) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");


                            WindowManager windowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);
                            int statusBarHeight = getStatusBarHeight(MainActivity.this);

                            int screenWidth = windowManager.getDefaultDisplay().getWidth();
                            int topFit = statusBarHeight * 750 / screenWidth;

                            Intent intents = new Intent();
                            intents.setClass(MainActivity.this, WebviewNoTitleActivity.class);
                            intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Tarot?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                            intents.putExtra("statusBar", "1");
                            startActivity(intents);
                        } else if (h5Ac.equals("/pack/Note")) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager windowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);
                            int statusBarHeight = getStatusBarHeight(MainActivity.this);

                            int screenWidth = windowManager.getDefaultDisplay().getWidth();
                            int topFit = statusBarHeight * 750 / screenWidth;
                            Intent intents = new Intent();
                            intents.setClass(MainActivity.this, WebviewNoTitleActivity.class);
                            intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Note?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                            intents.putExtra("statusBar", "1");
                            startActivity(intents);
                        } else if (h5Ac.equals("/pack/tree")) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager windowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);

                            int statusBarHeight = getStatusBarHeight(MainActivity.this);

                            int screenWidth = windowManager.getDefaultDisplay().getWidth();
                            int topFit = statusBarHeight * 750 / screenWidth;

                            Intent intents = new Intent();
                            intents.setClass(MainActivity.this, WebviewNoTitleActivity.class);
                            intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/tree?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                            intents.putExtra("statusBar", "0");
                            startActivity(intents);
                        } else if (h5Ac.equals("/pack/unbox")) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager windowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);
                            int statusBarHeight = getStatusBarHeight(MainActivity.this);

                            int screenWidth = windowManager.getDefaultDisplay().getWidth();
                            int topFit = statusBarHeight * 750 / screenWidth;


                            Intent intents = new Intent();
                            intents.setClass(MainActivity.this, WebviewNoTitleActivity.class);
                            intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/unbox?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                            intents.putExtra("statusBar", "1");
                            startActivity(intents);
                        } else if (h5Ac.equals("/pack/luckBag")) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager windowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);
                            int statusBarHeight = getStatusBarHeight(MainActivity.this);

                            int screenWidth = windowManager.getDefaultDisplay().getWidth();
                            int topFit = statusBarHeight * 750 / screenWidth;


                            Intent intents = new Intent();
                            intents.setClass(MainActivity.this, WebviewNoTitleActivity.class);
                            intents.putExtra("url", MyApplication.URL_WEB_Location + "/pack/luckBag?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                            intents.putExtra("statusBar", "1");
                            startActivity(intents);


                        }

                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "页面资源下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }
        });


    }


    public void versionH5() {
        // Launch-time check. A newer server app version opens only the update dialog; otherwise
        // helper_map1 starts, and the H5 bundle is downloaded when its version differs from the
        // stored one or the dist folder is missing.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("appVersion", AppUtil.getVersionName(this));

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/app-version/get-version", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject versionInfo = JSON.parseObject(jsonObject.getString("data"));
                    // Same dot-stripping integer comparison as in version().
                    if (Integer.valueOf(versionInfo.getString("versionNo").replace(".", "").trim()) > Integer.valueOf(AppUtil.getVersionName(MainActivity.this).replace(".", "").trim())) {
                        updataapp(versionInfo.getString("description"), versionInfo.getString("forceFlag"), versionInfo.getString("downloadUrl"));
                    } else {
                        if (helper_map1 != null) {
                            helper_map1.start();
                        }
                        String downloadurl = versionInfo.getString("h5DownloadUrl");
                        if (!versionInfo.getString("h5VersionNo").equals(shared.getSharedPreference("", "").toString())) {
                            zipDownFile(downloadurl, MyApplication.FILEPATH, versionInfo.getString("h5VersionNo"));
                        } else {
                            File f = new File(MyApplication.FILEPATH + "dist");
                            if (!f.exists()) {
                                zipDownFile(downloadurl, MyApplication.FILEPATH, versionInfo.getString("h5VersionNo"));
                            }
                        }
                    }

                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }


    //压缩包下载 vue
    protected void zipDownFile(final String zipUrl, final String savepath, final String vue_version) {
        // Same steps as zipDownFileAc (empty savepath, save dist.zip, unzip on the UI thread,
        // record the version on success) but opens no page afterwards.
        FileUtils.delAllFile(savepath);
        final String saveUrl = savepath + "dist.zip";
        FileDownLoadTask.get().download(zipUrl, saveUrl, new FileDownLoadTask.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File f = new File(saveUrl);
                        if (f.exists()) {
                            boolean isOk = FileUtils.UnZipFolder(saveUrl, MyApplication.FILEPATH);
                            if (isOk) {
                                if (vue_version != null && vue_version.length() > 0) {

                                    shared.put("", vue_version);
                                } else {
                                    shared.put("", "");
                                }
                            }

                        }

                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "页面资源下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }
        });


    }


    public void updataapp(String descriptions, String forceFlags, String downloadUrls) {
        // Kept in a field because onUpdateStatusChangeListener, which is shared, needs it to
        // choose which install button to show when the download completes.
        fforceFlag = forceFlags;
        Dialog dialog = new Dialog(MainActivity.this, R.style.Tips);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.updataapp, null);
        progressBar = view.findViewById(R.id.progressBar);
        TextView description = view.findViewById(R.id.description);
        TextView dialog_dismiss = view.findViewById(R.id.dialog_dismiss);
        autolinear = view.findViewById(R.id.autolinear);
        text_updata = view.findViewById(R.id.text_updata);
        autolin = view.findViewById(R.id.autolin);
        text_updata1 = view.findViewById(R.id.text_updata1);
        // The description is rendered as HTML.
        description.setText(Html.fromHtml(descriptions));

        // forceFlags "1" makes the dialog non-cancelable and shows only the single install button;
        // any other value shows the row with install and dismiss buttons.
        if (forceFlags.equals("1")) {
            dialog.setCancelable(false);
            text_updata.setVisibility(View.VISIBLE);
            autolin.setVisibility(View.GONE);
        } else {
            text_updata.setVisibility(View.GONE);
            autolin.setVisibility(View.VISIBLE);
        }
        dialog.setContentView(view);
        dialog.show();
        dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text_updata1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // installApk is tried first; only when it returns false are the buttons hidden,
                // the progress row shown and the download of downloadUrls started. Both install
                // buttons run the same code.
                if (!updateUtil.installApk()) {
                    text_updata.setVisibility(View.GONE);
                    autolin.setVisibility(View.GONE);
                    autolinear.setVisibility(View.VISIBLE);
                    updateUtil.setOnUpdateStatusChangeListener(onUpdateStatusChangeListener).hideDownloadProgressDialog().start(downloadUrls);
                }
            }
        });

        text_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!updateUtil.installApk()) {
                    text_updata.setVisibility(View.GONE);
                    autolin.setVisibility(View.GONE);
                    autolinear.setVisibility(View.VISIBLE);
                    updateUtil.setOnUpdateStatusChangeListener(onUpdateStatusChangeListener).hideDownloadProgressDialog().start(downloadUrls);
                }
            }
        });

    }

    /**
     * Receives updater progress and completion for the dialog built by updataapp. It uses the
     * views updataapp stored in fields, so it depends on that dialog having been built.
     */
    UpdateUtil.OnUpdateStatusChangeListener onUpdateStatusChangeListener = new UpdateUtil.OnUpdateStatusChangeListener() {
        @Override
        public void onDownloading(int progress) {
            progressBar.setProgress(progress);
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloadCompleted() {
            // On completion the install button matching the forced or optional layout is shown
            // again with the install label, and the progress row is hidden; view.post runs each
            // change on the UI thread.
            if (fforceFlag.equals("1")) {
                text_updata.post(new Runnable() {
                    public void run() {
                        text_updata.setVisibility(View.VISIBLE);
                        text_updata.setText("马上安装");
                    }
                });
            } else {
                text_updata1.post(new Runnable() {
                    public void run() {
                        autolin.setVisibility(View.VISIBLE);
                        text_updata1.setText("马上安装");
                    }
                });
            }


            autolinear.post(new Runnable() {
                public void run() {
                    autolinear.setVisibility(View.GONE);
                }
            });


        }

        @Override
        public void onDownloadCancel() {
        }

        @Override
        public void onInstallStart() {
        }
    };


    /**
     * Install buttons of the latest update dialog: text_updata for forced updates, text_updata1
     * inside autolin for optional ones.
     */
    TextView text_updata, text_updata1;
    public String fforceFlag = "";

    /**
     * 匹配
     * 缘来
     */
    public void matchUser(String datass) {
        // Requests matches with matchType "1" for this user and opens supmatchdialog when
        // userMatchs is not empty; empty lists and failures show nothing, and datass is only
        // passed on.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("matchType", "1");
        param.put("uid", shared.getSharedPreference("uid", ""));
        param.put("sex", shared.getSharedPreference("My_sex", ""));
        // A saved filter sex takes priority; without one the opposite of the user's own sex is
        // requested ("0" gives "1", "1" gives "0"), and any other own sex sends no filter.
        if (!shared.getSharedPreference("screen_sex", "").equals("")) {

            param.put("matchUserSex", shared.getSharedPreference("screen_sex", ""));
        } else {
            if (shared.getSharedPreference("My_sex", "").equals("0")) {

                param.put("matchUserSex", "1");
            } else if (shared.getSharedPreference("My_sex", "").equals("1")) {
                param.put("matchUserSex", "0");
            }
        }

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/user/matchUser", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));

                    if (JSON.parseArray(data.getString("userMatchs")).size() > 0) {
                        supmatchdialog(data.getString("userMatchs"), datass);
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }


    /**
     * Adapter of the match grid, created on the first supmatchdialog call and reused afterwards;
     * its rows are the shared list, which the send callbacks update.
     */
    private SupmatchAdapter matchAdapter = null;
    /**
     * Match rows stored as string maps; "hi" is "false" until a greeting to that user is confirmed
     * sent.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();//匹配用户数据源

    /**
     * Shows matched users in a grid. Tapping a user opens dialogone when vipStat is "1" and the
     * VIP offer otherwise; the greet-all button opens the VIP offer when vipStat is "0" and
     * dialog_oenhi otherwise.
     */
    public void supmatchdialog(String data, String datas) {
        // Cleared before parsing so each call holds only the new matches.
        list.clear();
        Dialog dialog = new Dialog(MainActivity.this, R.style.Tips);

        GridView gridView;
        ImageView refresh1, onehi;
        AutoRelativeLayout autorela;
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_supmatch1, null);
        gridView = view.findViewById(R.id.gridview);
        refresh1 = view.findViewById(R.id.refresh1);
        autorela = view.findViewById(R.id.autorela);
        refresh1.setImageDrawable(getResources().getDrawable(R.drawable.dismiss));
        onehi = view.findViewById(R.id.onehi);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // Removing decor padding and setting MATCH_PARENT width makes the dialog span the screen;
        // the other dialogs here repeat these steps.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        dialog.show();

        JSONArray array = JSON.parseArray(data);

        for (int i = 0; i < array.size(); i++) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("uid", array.getJSONObject(i).getString("uid"));
            maps.put("sex", array.getJSONObject(i).getString("sex"));
            maps.put("nickname", array.getJSONObject(i).getString("nickname"));
            maps.put("avatar", array.getJSONObject(i).getString("avatar"));
            maps.put("onlineStatus", array.getJSONObject(i).getString("onlineStatus"));
            maps.put("constellationLabel", array.getJSONObject(i).getString("constellationLabel"));
            maps.put("birthdayLabel", array.getJSONObject(i).getString("birthdayLabel"));
            maps.put("hi", "false");//是否打了招呼
            list.add(maps);
        }

        if (matchAdapter == null) {
            matchAdapter = new SupmatchAdapter(MainActivity.this, list);
            gridView.setAdapter(matchAdapter);
        } else {
            matchAdapter.notifyDataSetChanged();
        }

        refresh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        onehi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatUids = "";
                if (shared.getSharedPreference("vipStat", "").equals("0")) {

                    getList();
                } else {
                    // Joins every uid with a trailing comma, e.g. "12,34,", then the call below
                    // strips the last comma and passes "12,34".
                    for (int i = 0; i < list.size(); i++) {
                        chatUids = chatUids + list.get(i).get("uid") + ",";
                    }
                    if (!chatUids.equals("")) {
                        if (AppUtil.isFastClick()) {

                            dialog_oenhi(chatUids.substring(0, chatUids.length() - 1), "all");
                        }
                    }
                }

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (AppUtil.isFastClick()) {
                    // Only vipStat "1" opens the single greeting here; any other value opens the
                    // VIP offer.
                    if (shared.getSharedPreference("vipStat", "").equals("1")) {
                        dialogone(list.get(i));
                    } else {
                        getList();
                    }
                }

            }
        });
    }

    /**
     * Comma-joined uids built by the greet-all button before opening dialog_oenhi.
     */
    private String chatUids = "";


    private void getList() {
        // Loads VIP products into listvip, resets the selected id and opens the purchase dialog;
        // an empty or missing product array opens nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceType ", "2");
        AccountModel accountModel = new AccountModel();
        accountModel.getUiniBiList(MainActivity.this, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                if (jsonObject.getString("code").equals("200")) {
                    listvip.clear();
                    VipBean vipBean;
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            vipBean = array.getObject(i, VipBean.class);
                            listvip.add(vipBean);
                        }
                        // Reset so an earlier choice does not carry over; initPopwindow then
                        // selects the first product through setSelect(0).
                        id = 0;
                        initPopwindow();
                    }

                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });

    }


    private void initPopwindow() {

        // Builds the bottom VIP purchase dialog: a banner from imagePath, a three-column product
        // grid and WeChat/Alipay toggles that set payType; the buy button shows the loading dialog
        // and calls pay.
        dialog_vip = new Dialog(MainActivity.this, R.style.Tips);
        TextView tv_bt;
        ImageView close, iv_bt_we, iv_bt_ali;
        RecyclerView rv;//会员商品
        Banner banner;
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.pop_pay_vip, null);
        close = view.findViewById(R.id.close);
        rv = view.findViewById(R.id.rv);
        banner = view.findViewById(R.id.banner);
        tv_bt = view.findViewById(R.id.tv_bt);
        iv_bt_we = view.findViewById(R.id.iv_bt_wechat);
        iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        VipAdapter adapter = new VipAdapter(MainActivity.this, listvip);
        Window dialogWindow = dialog_vip.getWindow();

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //宽度
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;//设置对话框位置
        dialog_vip.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        dialog_vip.setContentView(view);
        dialog_vip.show();

        banner.setImageLoader(new GlideImageLoader());

        banner.update(imagePath);

        // Selects the first product before the grid is shown, so id holds its productId unless the
        // user picks another one.
        setSelect(0);
        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.loading();
                pay();
            }
        });
        iv_bt_we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icons change here; pay() reads payType when the buy button is pressed.
                payType = 0;

                iv_bt_we.setImageResource(R.drawable.istrue);
                iv_bt_ali.setImageResource(R.drawable.iv_unselect);
            }
        });
        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;

                iv_bt_we.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_vip.dismiss();
            }
        });

    }


    /**
     * Marks only the item at position as selected and sets id to its productId; e.g. position 2
     * selects listvip[2]. A position outside the list clears every selection and leaves id as it
     * was.
     */
    public void setSelect(int position) {
        for (int i = 0; i < listvip.size(); i++) {
            if (i == position) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }

    }


    //全部发送
    public void dialog_oenhi(String chatUids, String type) {
        // Bottom dialog for greeting all matched users with one text. It sends to every row of
        // list, lists saved phrases from the hepaitext preference, and adds new text to that
        // history through save.
        Dialog dialog = new Dialog(MainActivity.this, R.style.Tips);
        TextView img_bq;
        EditText send_edittext;
        HorizontalScrollListView scroll_recycler_view;

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_onehi, null);
        img_bq = view.findViewById(R.id.img_bq);
        send_edittext = view.findViewById(R.id.send_edittext);

        send_edittext.setText("");

        scroll_recycler_view = view.findViewById(R.id.scroll_recycler_view);

        // History is stored as one comma-joined string such as "hi,hello,"; split drops the
        // trailing empty part and gives [hi, hello].
        String hepaitext = shared.getSharedPreference("hepaitext", "").toString();
        if (!TextUtils.isEmpty(hepaitext)) {
            List<String> savedKeywords = new ArrayList<>();
            String[] split = hepaitext.split(",");
            for (String s : split) {
                savedKeywords.add(s);
            }
            // Replaces the in-memory list so save and the adapter work on the stored history.
            mHistoryKeywords = savedKeywords;
        }

        adapter = new HepaiBeanAdapter(MainActivity.this, mHistoryKeywords);
        scroll_recycler_view.setAdapter(adapter);

        scroll_recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history item runs the same send loop over list, using the current text
                // of the edit box.
                for (int i = 0; i < list.size(); i++) {


                    // Registers the chat relation on the server before the IM message goes out.
                    addchat(list.get(i).get("uid"));

                    //第一步：确定消息类型
                    TextMessage textMessage = TextMessage.obtain(send_edittext.getText().toString());

                    //第二步：构造消息数据
                    io.rong.imlib.model.Message mMessage = io.rong.imlib.model.Message.obtain(list.get(i).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                    //第三步：调用发送消息的方法
                    int finalI = i;
                    // The first four users (indexes 0 to 3) are sent at once and the rest after
                    // 1000 ms. Example: with six users, indexes 0 to 3 go now and 4 and 5 after
                    // one second.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                    RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                            //消息构建完成后调用，发送过程尚未完成
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            //发送成功后调用
                            list.get(finalI).put("hi", "true");
                            // finalI ties each callback to its own row, so only that user is
                            // marked as greeted before the grid refreshes.
                            matchAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            //发送失败后调用
                        }
                    });
                        }
                    }, finalI >= 4 ? 1000 : 0);
                }
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        img_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused; other text is added to the history
                // first, then sent to every row.
                if (!send_edittext.getText().toString().trim().equals("")) {
                    save(send_edittext.getText().toString());//存入历史

                    for (int i = 0; i < list.size(); i++) {
                        addchat(list.get(i).get("uid"));

                        //第一步：确定消息类型
                        TextMessage textMessage = TextMessage.obtain(send_edittext.getText().toString());

                        //第二步：构造消息数据
                        io.rong.imlib.model.Message mMessage = io.rong.imlib.model.Message.obtain(list.get(i).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                        //第三步：调用发送消息的方法
                        int finalI = i;
                        // Same delay rule as the history path: indexes 4 and up wait 1000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                                //消息构建完成后调用，发送过程尚未完成
                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                //发送成功后调用
                                list.get(finalI).put("hi", "true");
                                matchAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                //发送失败后调用
                            }
                        });
                            }
                        }, finalI >= 4 ? 1000 : 0);
                    }


                    dialog.dismiss();

                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, "不能发送空白信息哦~");
                }

            }
        });
        /*监听*/
        send_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only an Enter key-down with text sends; other editor actions return false so the
                // default handling still runs.
                if (keyEvent != null) {
                    if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {

                        if (!send_edittext.getText().toString().toString().equals("")) {

                            save(send_edittext.getText().toString());//存入历史

                            for (int i1 = 0; i1 < list.size(); i1++) {
                                addchat(list.get(i1).get("uid"));

                                //第一步：确定消息类型
                                TextMessage textMessage = TextMessage.obtain(send_edittext.getText().toString());

                                //第二步：构造消息数据
                                io.rong.imlib.model.Message mMessage = io.rong.imlib.model.Message.obtain(list.get(i1).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                                //第三步：调用发送消息的方法
                                int finalI = i1;
                                // Here the 1000 ms delay starts at the sixth user (index 5), one
                                // later than in the other two send paths.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {
                                        //消息构建完成后调用，发送过程尚未完成
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        //发送成功后调用
                                        list.get(finalI).put("hi", "true");
                                        matchAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        //发送失败后调用
                                    }
                                });
                                    }
                                }, finalI >= 5 ? 1000 : 0);
                            }
                            dialog.dismiss();

                            return true;
                        } else {
                            CustomToast.INSTANCE.showToast(MainActivity.this, "不能发送空白信息哦~");
                        }
                    }
                    return false;
                }
                return false;

            }
        });
    }

    public void addchat(String uid) {
        // Registers one chat relation with buildFrom "1", the target uid and the local remark name
        // from BlackDao; only errors are shown.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("backupName", blackDao.select(uid));
        jsonObject.put("buildFrom", "1");
        jsonObject.put("chatUid", uid);
        jsonArray.add(jsonObject);
        json.put("chatRelations", jsonArray);
        UserModel userModel = new UserModel();
        userModel.registerpostjson(this, json.toString(), MyApplication.path + "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    //消息通知
    public void getInfoNum(final TextView num) {
        // Fetches the notice unread count, stores it in infoNum and noticeUnreadCount, updates the
        // given badge with the same 0 / 1-99 / 99+ rules as the chat badge, reapplies the launcher
        // total and posts NoticeRushEvent.
        UserModel userModel = new UserModel();
        userModel.registerpost(this, null, MyApplication.path + "zone-provider/api/message/unreadCount", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    infoNum = jsonObject.getInteger("data");
                    noticeUnreadCount = jsonObject.getInteger("data");
                    // Example: data 150 shows "99+" on the wide background, 5 shows "5", 0 hides
                    // the badge.
                    if (jsonObject.getInteger("data") != 0) {
                        if (jsonObject.getInteger("data") > 99) {
                            num.setText("99+");
                            num.setBackground(getResources().getDrawable(R.drawable.jiaobiao_1));
                        } else {
                            num.setText(jsonObject.getInteger("data") + "");
                            num.setBackground(getResources().getDrawable(R.drawable.jiaobiao));
                        }
                        num.setVisibility(View.VISIBLE);
                    } else {
                        num.setVisibility(View.GONE);
                    }
                    ShortcutBadger.applyCount(MainActivity.this, noticeUnreadCount + chatUnreadCount);
                    EventBus.getDefault().post(new NoticeRushEvent());
                }
            }


            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    public void dialogone(HashMap<String, String> map) {


        // Single-user greeting dialog for one match row. Sending registers the chat, sends the
        // text, then opens the conversation and shows success right away without waiting for the
        // send callback.
        Dialog dialog = new Dialog(MainActivity.this, R.style.Tips);
        CircleImageView headimg;
        ImageView dismiss, sex;
        TextView nickname, ljfs, birthdayorconstellation;
        EditText sendedit;

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_hione, null);
        headimg = view.findViewById(R.id.headimg);
        dismiss = view.findViewById(R.id.dismiss);
        nickname = view.findViewById(R.id.nickname);
        sex = view.findViewById(R.id.sex);
        ljfs = view.findViewById(R.id.ljfs);
        sendedit = view.findViewById(R.id.sendedit);
        birthdayorconstellation = view.findViewById(R.id.birthdayorconstellation);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.horizontalMargin = 0;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();
        nickname.setText(map.get("nickname"));
        // Sex "0" shows the female icon; any other value shows the male icon.
        if (map.get("sex").equals("0")) {
            sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_women));
        } else {
            sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man));
        }
        birthdayorconstellation.setText(map.get("constellationLabel") + "·" + map.get("birthdayLabel"));
        Glide.with(this).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headimg);

        ljfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sendedit.getText().toString().trim().equals("")) {
                    addchat(map.get("uid"));
                    TextMessage textMessage = TextMessage.obtain(sendedit.getText().toString());
                    //第二步：构造消息数据
                    io.rong.imlib.model.Message mMessage = io.rong.imlib.model.Message.obtain(map.get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                    //第三步：调用发送消息的方法
                    RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                            //消息构建完成后调用，发送过程尚未完成
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            //发送成功后调用
                            for (int j = 0; j < list.size(); j++) {
                                // The callback marks each row with this uid that is not yet
                                // greeted, then refreshes the match grid.
                                if (list.get(j).get("uid").equals(map.get("uid")) && list.get(j).get("hi").equals("false")) {
                                    list.get(j).put("hi", "true");
                                }
                            }
                            matchAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            //发送失败后调用
                        }
                    });


                    Bundle bundle = new Bundle();


                    RouteUtils.routeToConversationActivity(MainActivity.this, Conversation.ConversationType.PRIVATE, map.get("uid"), bundle);

                    CustomToast.INSTANCE.showToast(MainActivity.this, "发送成功");
                    dialog.dismiss();


                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, "不能发送空白信息哦~");
                }
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Creates the VIP order for the selected product and channel; a reply without data ends the
     * loading state and shows the server message. WeChat results return as EventMessage, Alipay
     * results through mHandler.
     */
    private void pay() {
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this, "请选择商品！");
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderType", "1");
        param.put("payType", payType);
        param.put("productId", id);
        // source carries the saved value of the "qudao" preference.
        param.put("source", shared.getSharedPreference("qudao", ""));
        param.put("receiveUid", shared.getSharedPreference("uid", ""));
        AccountModel accountModel = new AccountModel();
        accountModel.postPay(this, param, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                if (jsonObject.getJSONObject("data") == null) {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                    return;
                }
                if (payType == 0) {
                    //微信支付
                    PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                    WXApiHelper.get().doWxPay(payInfo);
                } else {
                    //支付宝支付
                    String body = jsonObject.getJSONObject("data").getString("body");
                    aliPay(body);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs the AuthTask call on its own thread and hands the result map to mHandler, whose
     * handleMessage runs on the main thread and updates the UI.
     */
    public void aliPay(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(MainActivity.this).authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(authRunnable).start();
    }

    //处理支付宝返回的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Besides payment results, the greeting loops use this handler's postDelayed to space
            // out their sends.
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                //resultStatus 为 9000 表示支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    // Success marks the user as VIP in preferences and closes the purchase dialog.
                    shared.put("vipStat", "1");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    dialog_vip.dismiss();
                    CustomToast.INSTANCE.showToast(MainActivity.this, "支付成功");
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Log.e("zjali2", "" + payResult);
                    CustomToast.INSTANCE.showToast(MainActivity.this, "支付失败");
                }
            }
        }
    };


    /**
     * WeChat Pay results arrive here: type 0 is success and marks the user as VIP, any other type
     * is failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage.getType() == 0) {
            CustomToast.INSTANCE.showToast(this, "支付成功");
            shared.put("vipStat", "1");
            if (dialog_vip != null) {

                dialog_vip.dismiss();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast.INSTANCE.showToast(this, "支付失败");
        }
    }

    /**
     * Drives the periodic position upload started in init.
     */
    private Timer timer; //实例一个Timer 类
    /**
     * Main-thread target of the position timer; what=1 triggers saveUserPos.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                saveUserPos();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSuccessEvent msg) {
        // A successful publish switches to tab 1, the square.
        mFragmentContainerHelper.handlePageSelected(1, false);
        switchPages(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent msg) {
        // Notice events refresh the square badge.
        getInfoNum(squareBadge);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {

        // Type "3" refreshes the chat badge, "7" reopens the carpool screen with the last socket
        // payload, "11" restarts the lighthouse countdown; other types are ignored.
        if (msg.type.equals("3")) {
            RongIMClient.getInstance().getUnreadCount(conversationTypes, containBlocked, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (chatBadge != null) {
                        chatUnreadCount = integer;
                        if (integer == 0) {
                            chatBadge.setVisibility(View.GONE);
                        } else {
                            chatBadge.setVisibility(View.VISIBLE);
                            if (integer > 99) {
                                chatBadge.setText("99+");
                                chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao_1));
                            } else {
                                chatBadge.setText(integer + "");
                                chatBadge.setBackground(getResources().getDrawable(R.drawable.jiaobiao));
                            }
                        }
                        ShortcutBadger.applyCount(MainActivity.this, noticeUnreadCount + chatUnreadCount);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        } else if (msg.type.equals("7")) {
            againEenter();
        } else if (msg.type.equals("11")) {
            if (helper_map != null) {
                helper_map.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both countdowns so no recommendation dialog is built after destroy, and releases
        // the location client.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (helper_map != null) {
            helper_map.cancel();
        }
        if (helper_map1 != null) {
            helper_map1.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public static final int RC_CAMERA = 1;
    public static final int RC_READ_PHOTO = 2;
    /**
     * onActivityResult handles only REQUEST_CODE_SCAN.
     */
    public static final int REQUEST_CODE_SCAN = 0x01;//扫码
    public static final int REQUEST_CODE_PHOTO = 0x02;//相册

    //拷贝文件到本地
    private void doCopy() {
        File files = getFilesDir();//应用私有的 files 目录
        try {
            Utilscopy.doCopy(this, "gif", files.getPath());//把assets目录下的gif文件夹拷贝到手机上
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //添加
    public void save(String keyword) {
        //加入搜索历史
        String hepaitext = shared.getSharedPreference("hepaitext", "").toString();
        // Skips empty text and any text already contained in the stored string; this is a
        // substring check, so "hi" is skipped when "hi there," is stored.
        if (TextUtils.isEmpty(keyword) || hepaitext.contains(keyword)) {

        } else {
            // History holds at most 10 entries; at 10 the new text is dropped with a toast and the
            // method returns before refreshing the adapter.
            if (mHistoryKeywords.size() >= 10) {
                CustomToast.INSTANCE.showToast(MainActivity.this, "最多保存10条历史");
                return;
            } else {
                // New text goes first in both stores; e.g. "yo" with stored "hi," becomes
                // "yo,hi,".
                shared.put("hepaitext", keyword + "," + hepaitext);
                mHistoryKeywords.add(0, keyword);

            }

        }

        // adapter is the one created by dialog_oenhi, which is where save is called from.
        adapter.notifyDataSetChanged();
    }

    /**
     * Greeting history shown by HepaiBeanAdapter, newest first.
     */
    private List<String> mHistoryKeywords;
    private HepaiBeanAdapter adapter;//历史搜索

    public void checkStatus(String targetId) {
        // Refreshes the IM user cache for a private sender: reads the first returned chat info,
        // uses the local remark name when BlackDao has one and the server nickname otherwise, and
        // stores starImage as the extra.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("chatUids", targetId);

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/user/uini-user-chat/get-chat-infos", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONArray array = JSON.parseArray(jsonObject.getString("data"));
                    if (blackDao.select(array.getJSONObject(0).getString("uid")).equals("")) {
                        UserInfo userInfo = new UserInfo(targetId, array.getJSONObject(0).getString("nickName"), Uri.parse(array.getJSONObject(0).getString("avatar")));
                        userInfo.setExtra(array.getJSONObject(0).getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    } else {
                        UserInfo userInfo = new UserInfo(targetId, blackDao.select(array.getJSONObject(0).getString("uid")), Uri.parse(array.getJSONObject(0).getString("avatar")));
                        userInfo.setExtra(array.getJSONObject(0).getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    /***********************************************   灯塔     *******************************************************/

    private void bindSocketService() {

        // serviceBinder and socketService become valid only in onServiceConnected, which runs
        // after bindService has returned.
        sc = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect is only logged; serviceBinder keeps its value.
                Log.e("zj", "socket service kill:" + name.getPackageName());
            }


            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SocketService.SocketBinder socketBinder = (SocketService.SocketBinder) service;
                serviceBinder = true;

                socketService = socketBinder.getService();
            }
        };
        //绑定Service
        bindService(new Intent(getApplicationContext(), SocketService.class), sc, BIND_AUTO_CREATE);
    }

    /**
     * 群信息
     */
    public void getInfo(String targetId) {
        // Refreshes the IM group cache with the server's group name and avatar.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("groupId", targetId);

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "user-provider/api/uini/group/info", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));


                    Group group = new Group(data.getString("groupId"), data.getString("groupName"), Uri.parse(data.getString("groupAvatar")));

                    RongIM.getInstance().refreshGroupInfoCache(group);


                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }


    /**
     * 初始化凑车成功
     *
     * @param list
     */
    private void initCarPoolPopwindow(List<CarSocketBean.UsersBean> list, int requestType) {
        // Carpool result popup. requestType 5 titles it as an early departure by the captain, any
        // other type as the team being assembled. Close and enter stop and unbind the socket
        // service, enter also opens the group chat, and back, close and enter each show a deferred
        // lighthouse dialog when tab 0 is open.
        dialog_pop = new Dialog(MainActivity.this, R.style.Tips);
        TextView tv_close;
        TextView tv_enter;
        TextView tv_title;
        RecyclerView rv;

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_car_pool, null);
        tv_close = view.findViewById(R.id.tv_close);
        tv_enter = view.findViewById(R.id.tv_enter);
        tv_title = view.findViewById(R.id.tv_car_title);
        rv = view.findViewById(R.id.rv);

        Window window = dialog_pop.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.CENTER;//设置对话框位置
        window.setAttributes(lp);
        // Not cancelable, so only the buttons and the key listener below close it.
        dialog_pop.setCancelable(false);
        dialog_pop.setContentView(view);

        if (requestType == 5) {
            tv_title.setText("队长提前发车");
        } else {
            tv_title.setText("队友已集合完毕");
        }


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pop.dismiss();
                Intent intent = new Intent(getApplicationContext(), SocketService.class);
                stopService(intent);
                // unbindService uses sc, so this path relies on bindSocketService having run
                // earlier.
                unbindService(sc);
                serviceBinder = false;
                if (dialog != null) {
                    if (lighthouseDialogPending) {
                        if (selectedTab == 0) {
                            //插入推广埋点监测
                            BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "pop", "/api/statistics/eventTracking/viewPage");

                            lighthouseDialogPending = false;
                            dialog_home(recommendedUser);
                        }

                    }

                }
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pop.dismiss();
                Intent intent = new Intent(getApplicationContext(), SocketService.class);
                stopService(intent);
                unbindService(sc);
                serviceBinder = false;
                // Tells other screens the socket service has been stopped.
                EventBus.getDefault().post(new StopServiceEvent());

                Bundle bundle = new Bundle();
                // bean is the last CarSocketBean parsed in socletConn; its group id is opened
                // here.
                RouteUtils.routeToConversationActivity(MainActivity.this, Conversation.ConversationType.GROUP, bean.getGroupId(), bundle);

                if (dialog != null) {
                    if (lighthouseDialogPending) {
                        if (selectedTab == 0) {
                            //插入推广埋点监测
                            BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "pop", "/api/statistics/eventTracking/viewPage");
                            lighthouseDialogPending = false;
                            dialog_home(recommendedUser);
                        }

                    }

                }

            }
        });

        dialog_pop.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                // Back only dismisses the popup; unlike the buttons it leaves the socket service
                // running and bound.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_pop.dismiss();

                    if (dialog != null) {
                        if (lighthouseDialogPending) {
                            if (selectedTab == 0) {
                                //插入推广埋点监测
                                BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "pop", "/api/statistics/eventTracking/viewPage");
                                lighthouseDialogPending = false;
                                dialog_home(recommendedUser);
                            }

                        }
                    }
                    return true;
                }
                return false;
            }
        });


        // If the lighthouse dialog is on screen the popup waits, and that dialog shows it when it
        // closes.
        if (dialog != null && dialog.isShowing()) {
            isdialog_pop = true;
        } else {

            dialog_pop.show();
        }

        // The adapter is attached after show, so the grid fills in just after the popup appears.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        CarpoolAdapter adapter = new CarpoolAdapter(this, list);
        rv.setAdapter(adapter);


    }

    /**
     * Last socket payload whose requestType was not 1; againEenter passes it to the carpooling
     * screen.
     */
    private String jsonstring;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startService(StartServiceEvent eventMessage) {
        // StartServiceEvent only binds again; it does not start the service.
        bindSocketService();
    }

    /**
     * 处理拼车长连接推送的消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socletConn(EventMsg msg) {


        // Payload is JSON with a data object holding requestType and status. While bound,
        // requestType 1 sends the quit order if MyApplication.isStartSocket; other types keep the
        // payload, and status 2 shows the popup, 1 stores bean, 4 shows the tips and sends the
        // stop order, 3 acknowledges msgId then unbinds and stops the service.
        if (serviceBinder) {
            JSONObject jsonObject = JSON.parseObject(msg.getTag());
            JSONObject data = jsonObject.getJSONObject("data");


            if (data.getInteger("requestType") == 1) {
                if (MyApplication.isStartSocket) {
                    quiteEenter();
                }
            } else {
                jsonstring = msg.getTag();

                if (data.getInteger("status") == 2) {

                    List<CarSocketBean.UsersBean> list = new ArrayList<>();
                    bean = jsonObject.getObject("data", CarSocketBean.class);
                    list.clear();
                    list.addAll(bean.getUsers());

                    initCarPoolPopwindow(list, data.getInteger("requestType"));

                } else if (data.getInteger("status") == 1) {
                    bean = jsonObject.getObject("data", CarSocketBean.class);

                    if (data.getInteger("requestType") == 1) {
                    } else {

                    }

                } else if (data.getInteger("status") == 4) {
                    CustomToast.INSTANCE.showToast(this, data.getString("tips"));
                    // This is the no-argument stopService below, which sends the requestType 7
                    // order, not Android's stopService(Intent).
                    stopService();

                } else if (data.getInteger("status") == 3) {
                    // The ack is sent before unbinding because it goes through socketService.
                    ack(data.getInteger("msgId"));
                    unbindService(sc);
                    serviceBinder = false;
                    Intent intent = new Intent(getApplicationContext(), SocketService.class);
                    stopService(intent);

                }

            }

        } else {
            // While unbound, payloads other than requestType 1 are still kept, so againEenter can
            // open the carpooling screen with them.
            JSONObject jsonObject = JSON.parseObject(msg.getTag());
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.getInteger("requestType") != 1) {
                bean = jsonObject.getObject("data", CarSocketBean.class);
                jsonstring = msg.getTag();
            }

        }

    }

    public void againEenter() {
        // Unbinds if a connection was ever created, then opens the carpooling route with the last
        // payload; with none saved it only unbinds.
        if (sc != null) {
            unbindService(sc);
        }
        serviceBinder = false;
        if (jsonstring != null) {
            ARouter.getInstance().build("/kill/carpooling").withString("json", jsonstring).navigation();
        }


    }

    public void quiteEenter() {
        // Sends the quit order with bizType "2", this uid and requestType "9"; like each order
        // here, it is the JSON text followed by a newline.
        JSONObject dataJson = new JSONObject();
        dataJson.put("bizType", "2");
        dataJson.put("uid", shared.getSharedPreference("uid", ""));
        dataJson.put("requestType", "9");
        String msg = dataJson + "\n";
        socketService.sendOrder(msg);


    }

    public void getSocket() {
        // Asks whether this user is in a carpool team; any hasMotorcade other than "0" saves
        // carPoolType and starts the socket.
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("uid", shared.getSharedPreference("uid", ""));

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "bus-provider/api/carpool/check-motorcade", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    //"0","无车队,1","有车队"
                    if (!data.getString("hasMotorcade").equals("0")) {

                        MyApplication.carType = data.getString("carPoolType");
                        startSocket();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    private void startSocket() {
        // Asks the load balancer for a dispatcher ip and port, starts SocketService with them and
        // binds to it; if the service is already running it only shows a toast and neither starts
        // nor binds.
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("uid", shared.getSharedPreference("uid", ""));
        param.put("bizType", "carpool");

        UserModel userModel = new UserModel();
        userModel.registerget(this, param, MyApplication.path + "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", new ViewCallback() {
            @Override
            public void success(Object datas) {
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));

                    if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
                        CustomToast.INSTANCE.showToast(MainActivity.this, "连接服务已运行");

                    } else {
                        Intent intent = new Intent(getApplicationContext(), SocketService.class);
                        intent.putExtra("intentIp", data.getString("ip"));
                        intent.putExtra("intentPort", data.getString("port"));
                        startService(intent);
                        bindSocketService();
                        // isStartSocket is read by socletConn before it sends the quit order.
                        MyApplication.isStartSocket = true;
                    }
                } else {
                    CustomToast.INSTANCE.showToast(MainActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(MainActivity.this, hwMessage.result);
            }
        });
    }

    //进入成功
    public void successCar(String groupId) {
        // Stops and unbinds the socket service if it is running, then opens the team's group chat.
        if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
            unbindService(sc);
            serviceBinder = false;
            Intent intent = new Intent(getApplicationContext(), SocketService.class);
            stopService(intent);
        }
        Bundle bundle = new Bundle();
        RouteUtils.routeToConversationActivity(MainActivity.this, Conversation.ConversationType.GROUP, groupId, bundle);

    }

    /**
     * Last parsed carpool payload; stopService() reads its motorcade id and the enter button its
     * group id.
     */
    private CarSocketBean bean;

    public void stopService() {
        // Stop order, requestType "7", with carPoolType and the motorcade id; needs bean from an
        // earlier socket message and a bound service.
        JSONObject dataJson = new JSONObject();
        dataJson.put("bizType", "2");
        dataJson.put("carPoolType", MyApplication.carType);
        dataJson.put("uid", shared.getSharedPreference("uid", ""));
        dataJson.put("requestType", "7");
        dataJson.put("motorcadeId", bean.getMotorcadeId());
        String msg = dataJson + "\n";
        socketService.sendOrder(msg);

    }

    //消息确认
    private void ack(int msgId) {
        // Acknowledges a socket message: the id is sent as a string with requestType "0".
        JSONObject dataJson = new JSONObject();
        dataJson.put("msgId", msgId + "");//消息id
        dataJson.put("requestType", "0");
        String msg = dataJson + "\n";
        Log.e("zj", msg);
        socketService.sendOrder(msg);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs whether the socket service is running; nothing is restarted here.
        if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
            Log.e("zj", "在线");
        } else {
            Log.e("zj", "不在线");
        }
    }

    /**
     * Last recommended user from recommendUser, kept so a deferred lighthouse dialog can be
     * rebuilt later.
     */
    private JSONObject recommendedUser;

    //灯塔弹框
    private void dialog_home(JSONObject data) {
        // Builds the lighthouse dialog for a recommended user and stores it in dialog. It shows at
        // once only on tab 0 with no carpool popup on screen, otherwise lighthouseDialogPending is
        // set. Each exit (back, close, chat) stops the animation and reveal timer, shows a waiting
        // carpool popup and restarts helper_map.
        dialog = new Dialog(MainActivity.this, R.style.Tips);
        AutoRelativeLayout autorela, sbwbg_layout, auto;
        TextView nickname, sex, liaota;
        ImageView avatar, close, sbw, lad;
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_home, null);
        autorela = view.findViewById(R.id.autorela);
        sbwbg_layout = view.findViewById(R.id.sbwbg_layout);

        auto = view.findViewById(R.id.auto);
        lad = view.findViewById(R.id.lad);
        Glide.with(this).asGif().load(R.drawable.sbwbg).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.startFromFirstFrame();// 开始播放动画
                resource.setLoopCount(1);// 动图循环次数为一次
                resource.stop();
                return false;
            }
        }).into(lad);


        nickname = view.findViewById(R.id.nickname);
        liaota = view.findViewById(R.id.liaota);
        avatar = view.findViewById(R.id.avatar);
        sex = view.findViewById(R.id.sex);
        close = view.findViewById(R.id.close_dialog);
        sbw = view.findViewById(R.id.sbw);
        sbw.setBackgroundResource(R.drawable.sbwdrawable);
        AnimationDrawable animation = (AnimationDrawable) sbw.getBackground();
        // The frame animation on sbw loops until one of the exit paths stops it.
        animation.setOneShot(false);
        animation.start();


        // Slides the content down by half the status bar height plus the height of sbwbg_layout
        // over 500 ms; e.g. a 72 px status bar and a 300 px layout give 36 + 300 = 336 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(autorela, "translationY", 0, getStatusBarHeight(this) / 2 + getViewHeight(sbwbg_layout)).setDuration(500);
        animator.start();

        // When this short countdown finishes, the name block scales from 0 to 1 over 500 ms, the
        // text views appear and the gif view is hidden.
        CountDownTextViewHelper revealTimer = new CountDownTextViewHelper(3, 1);
        revealTimer.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                //灯塔昵称动画  以0.5秒时间从0，0放大到1，1

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(auto, "scaleX", 0.0f, 1.0f).setDuration(500);
                animator1.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(auto, "scaleY", 0.0f, 1.0f).setDuration(500);
                animator2.start();
                auto.setVisibility(View.VISIBLE);
                nickname.setVisibility(View.VISIBLE);
                sex.setVisibility(View.VISIBLE);
                liaota.setVisibility(View.VISIBLE);
                lad.setVisibility(View.GONE);
                lad.setImageBitmap(AppUtil.readBitMap(MainActivity.this, R.drawable.tmding));
            }
        });
        revealTimer.start();
        Glide.with(this).load(data.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(avatar);

        // A local remark name replaces the server nickname when BlackDao has one.
        if (new BlackDao(this).select(data.getString("id")).equals("")) {
            nickname.setText(data.getString("nickname"));
        } else {
            nickname.setText(new BlackDao(this).select(data.getString("id")));
        }
        // Sex "0" gets the female label and any other value the male label, followed by the
        // birthday label and distance.
        if (data.getString("sex").equals("0")) {
            sex.setText("女 " + data.getString("birthdayLabel") + " 距离" + data.getString("distance"));
        } else {

            sex.setText("男 " + data.getString("birthdayLabel") + " 距离" + data.getString("distance"));
        }

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.TOP;

        window.setAttributes(lp);
        // Not cancelable, so the key listener handles back itself.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // Tracking is posted only when the dialog is actually shown; in every other case it waits
        // as pending.
        if (selectedTab == 0) {
            if (dialog_pop != null && dialog_pop.isShowing()) {
                lighthouseDialogPending = true;
            } else {

                //插入推广埋点监测
                BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "pop", "/api/statistics/eventTracking/viewPage");
                dialog.show();

            }
        } else {
            lighthouseDialogPending = true;
        }


        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    animation.stop();
                    revealTimer.cancel();
                    dialog.dismiss();

                    //插入关闭埋点监测
                    BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "close", "/api/statistics/eventTracking/viewPage");
                    if (dialog_pop != null) {
                        if (isdialog_pop) {
                            dialog_pop.show();
                            isdialog_pop = false;
                        }
                    }

                    if (helper_map != null) {
                        helper_map.start();
                    }

                    return true;
                }
                return false;
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animation.stop();
                revealTimer.cancel();

                //插入关闭埋点监测
                BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "close", "/api/statistics/eventTracking/viewPage");
                if (dialog_pop != null) {
                    if (isdialog_pop) {
                        dialog_pop.show();
                        isdialog_pop = false;
                    }
                }

                if (helper_map != null) {
                    helper_map.start();
                }

            }
        });

        liaota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chatting opens the private conversation with the recommended user, with build
                // source "9".
                if (AppUtil.isFastClick()) {
                    dialog.dismiss();
                    animation.stop();
                    revealTimer.cancel();


                    if (dialog_pop != null) {
                        if (isdialog_pop) {
                            dialog_pop.show();
                            isdialog_pop = false;
                        }
                    }


                    MyApplication.buildFrom = "9";
                    //插入聊天埋点监测
                    BuriedpointUtil.zujureceive(MainActivity.this, "onlineBox", "chat", "/api/statistics/eventTracking/viewPage");
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(MainActivity.this, Conversation.ConversationType.PRIVATE, data.getString("id"), bundle);

                    if (helper_map != null) {
                        helper_map.start();
                    }

                }
            }
        });

    }


    /**
     * Fetches the recommended user. If UiniMapActivity is alive the data goes to it as MsgEvent
     * "10"; otherwise it is stored in recommendedUser and shown through dialog_home. Non-200
     * replies and failures restart helper_map so another attempt follows.
     */
    public void recommendUser() {

        UserModel userModel = new UserModel();
        userModel.registerget(this, null, MyApplication.path + "user-provider/api/user/today/recommend/recommendUser", new ViewCallback() {
            @Override
            public void success(Object datas) {
                // The cache is cleared on each reply while the app is in the foreground, and on
                // every failure.
                if (BaseActivity.isAppOnForeground(MainActivity.this)) {
                    CacheUtil.clear(MainActivity.this);
                }
                JSONObject jsonObject = JSON.parseObject(datas.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    if (!BaseActivity.isDestroy(UiniMapActivity.instance)) {
                        EventBus.getDefault().post(new MsgEvent("10", jsonObject.getString("data")));
                    } else {
                        recommendedUser = data;
                        dialog_home(data);
                    }

                } else {
                    if (helper_map != null) {
                        helper_map.start();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CacheUtil.clear(MainActivity.this);
                if (helper_map != null) {
                    helper_map.start();
                }
            }
        });
    }


    public void pic_download() {
        // Downloads the start-screen image from MyApplication.isstarbg on a worker thread with a
        // 3000 ms connect timeout. A 200 response is decoded and handed to startImageHandler, any
        // other code deletes the saved startbg.png, and exceptions are only printed.
        new Thread() {
            @Override
            public void run() {

                try {
                    //建立网络链接的Url
                    URL url = new URL(MyApplication.isstarbg);
                    //打开网络链接
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    //设置请求方式
                    httpURLConnection.setRequestMethod("GET");
                    //设置请求时间
                    httpURLConnection.setConnectTimeout(3000);
                    //获取响应头的内容Type
                    String contentType = httpURLConnection.getContentType();
                    //获取文件长度
                    int contentLength = httpURLConnection.getContentLength();
                    //判断请求Url是否成功
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        //将输入流转换成bitmap
                        Bitmap bm = BitmapFactory.decodeStream(inputStream);    //用handler的sendmessage方法，把数据传到handler那里去
                        Message message = Message.obtain();
                        message.obj = bm;
                        startImageHandler.sendMessage(message);
                        inputStream.close();
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory(), "startbg.png");
                        if (file.exists()) {

                            file.delete();
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    //在主线程里保存下载的启动图
    private Handler startImageHandler = new Handler() {
        // Runs on the main thread and writes the decoded bitmap to disk.
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            saveBitmap(bitmap, getExternalFilesDir(null).getPath() + "/dist/startbg.png");

        }

    };

    /**
     * Writes the bitmap as PNG to startbg.png in the external storage root; PNG is lossless, so
     * quality 100 changes nothing, and the stream is closed in finally.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream
                    (new File(Environment.getExternalStorageDirectory(), "startbg.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
