/*
 * The app's Application class: global settings and state shared by every screen as public statics,
 * and the start-up of the libraries that need the application (ARouter, the toast manager, the
 * WeChat API). The backend base URL comes from the string resource server_url, which the system
 * property uini.server overrides. The chat SDK is set up by initRongIM, which the login success
 * paths and the launcher call once a session exists.
 */
package com.torsavel.uini.Application;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.R;
import com.torsavel.uini.Rong.CustomConversationProvider;
import com.torsavel.uini.Rong.GiftMessage;
import com.torsavel.uini.Rong.GiftMessageItemProvider;
import com.torsavel.uini.Rong.GivevipMessage;
import com.torsavel.uini.Rong.GivevipMessageItemProvider;
import com.torsavel.uini.Rong.GroupCpEditMessageitemProvider;
import com.torsavel.uini.Rong.GroupCpExitMsg;
import com.torsavel.uini.Rong.GroupDissolutionMessage;
import com.torsavel.uini.Rong.GroupDissolutionMessageItemProvider;
import com.torsavel.uini.Rong.GroupExitMessage;
import com.torsavel.uini.Rong.GroupExitMessageItemProvider;
import com.torsavel.uini.Rong.GroupInviteSuccessfulMessage;
import com.torsavel.uini.Rong.GroupInviteSuccessfulMessageItemProvider;
import com.torsavel.uini.Rong.GroupJoinSuccessfulTxtMessage;
import com.torsavel.uini.Rong.GroupJoinSuccessfulTxtMessageItemProvider;
import com.torsavel.uini.Rong.GroupJuExitMessageItemProvider;
import com.torsavel.uini.Rong.GroupJuExitTxtMsg;
import com.torsavel.uini.Rong.GroupJuInviteSuccessfulTxtMessage;
import com.torsavel.uini.Rong.GroupJuInviteSuccessfulTxtMessageItemprovider;
import com.torsavel.uini.Rong.GroupPromptMessage;
import com.torsavel.uini.Rong.GroupPromptMessageItemProvider;
import com.torsavel.uini.Rong.GroupUnderMessage;
import com.torsavel.uini.Rong.GroupUnderMessageItemProvider;
import com.torsavel.uini.Rong.GuangchanMessage;
import com.torsavel.uini.Rong.GuangchuangItemProvider;
import com.torsavel.uini.Rong.GuanzhuMessage;
import com.torsavel.uini.Rong.GuanzhuMessageitemProvider;
import com.torsavel.uini.Rong.HuiguanMessage;
import com.torsavel.uini.Rong.HuiguanMessageItemProvider;
import com.torsavel.uini.Rong.JuItemProvider;
import com.torsavel.uini.Rong.JuMessage;
import com.torsavel.uini.Rong.MyExtensionConfig;
import com.torsavel.uini.Rong.SenddongtaiItemProvider;
import com.torsavel.uini.Rong.SenddongtaiMessage;
import com.torsavel.uini.Rong.TreeCardHuoDongItemProvider;
import com.torsavel.uini.Rong.TreeCardHuoDongMessage;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Everything here is static and lives as long as the process. The path fields stay null until
 * onCreate has run, so code that reads them must run after the application is created.
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate and never cleared.
     */
    private static MyApplication instance;
    /**
     * Set on the first initRongIM call and never reset, so every later call returns at once,
     * whatever context it passes.
     */
    private static boolean rongRegistered;

    /** 接口地址（以"/"结尾），来自 server_url，系统属性 uini.server 可覆盖 */
    public static String path;
    /** H5 站点地址（不以"/"结尾） */
    public static String pathh5;
    /** 本地解压的 H5 包入口 */
    public static String URL_WEB_Location;
    /** H5 包下载与解压目录（以"/"结尾） */
    public static String FILEPATH;
    /** H5 保存图片的目录（以"/"结尾） */
    public static String PHOTOPATH;
    /** 用户协议、隐私政策、Uini币须知、启动图 */
    public static String userxieyipath;
    public static String yinsixieyipath;
    public static String uinibi;
    public static String isstarbg;

    /** 拼在每个 H5 地址后的环境标识 */
    public static String isformal = "1";
    /** 调试日志开关 */
    public static boolean istruedata = false;
    /** 融云 appkey */
    public static String appkey = "YOUR_RONG_APP_KEY";
    /** 微信 appid */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in onCreate, so it is null before that.
     */
    public static IWXAPI wx_api;
    /** 渠道 */
    public static String source = "";

    /** 聊天来源 */
    public static String buildFrom = "0";
    /** 拼车类型 1快速 2创建 */
    public static String carType = "";
    /** 定位信息 */
    public static String lat = "0.00";
    public static String lon = "0.00";
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String CityCode = "";

    public static boolean isZuJuFresh = false;
    public static boolean isMapZuJuFresh = false;
    public static boolean isStartSocket = false;
    public static boolean isvip = false;
    public static boolean wobbleSwitchStatus = false;
    public static boolean istrues = false;
    public static boolean istruesjuhe = false;
    /** 会话页面是否打开 1打开 0关闭 */
    public static int conversationScreenOpen = 0;
    /** 最近一次的会话列表 */
    public static List<BaseUiConversation> listBaseUiConversation = new ArrayList<>();

    /**
     * Returns null if called before onCreate has stored the instance.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An empty or missing property falls back to the resource value, so the override only
        // applies when it has text.
        String server = System.getProperty("uini.server");
        if (TextUtils.isEmpty(server)) {
            server = getString(R.string.server_url);
        }
        // Forces exactly one trailing slash on a value that has none. For example, "abc" becomes
        // path "abc/", and the next step gives pathh5 "abc".
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        path = server;
        // Drops the last character, which is always a slash at this point, so pathh5 plus
        // "/h5/..." joins with a single slash.
        pathh5 = server.substring(0, server.length() - 1);
        userxieyipath = pathh5 + "/h5/agreement/user";
        yinsixieyipath = pathh5 + "/h5/agreement/privacy";
        uinibi = pathh5 + "/h5/uinibi";
        isstarbg = pathh5 + "/h5/startbg.png";

        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File files = getExternalFilesDir(null);
        if (files == null) {
            files = getFilesDir();
        }
        FILEPATH = files.getAbsolutePath() + "/";
        // The entry page sits under FILEPATH/dist, and the trailing "#" lets callers append a hash
        // route directly.
        URL_WEB_Location = "file://" + FILEPATH + "dist/index.html#";
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // With no external pictures directory, a Pictures folder under the chosen files directory
        // is named instead. This line only builds the File object.
        if (pictures == null) {
            pictures = new File(files, "Pictures");
        }
        PHOTOPATH = pictures.getAbsolutePath() + "/";

        // String.valueOf turns the stored value into text, so a missing key gives an empty
        // channel.
        source = String.valueOf(new SharedPreferencesHelper(this, "uini").getSharedPreference("qudao", ""));

        // These run after the paths are set. display returns without showing anything until
        // ToastMgr.init has stored a context.
        ARouter.init(this);
        ToastMgr.builder.init(this);
        // The third argument, true, asks the SDK to check the app signature.
        wx_api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wx_api.registerApp(WX_APP_ID);
    }

    /**
     * 初始化融云：自定义消息、消息展示、会话列表、输入面板、会话页面和用户/群组信息
     */
    public static void initRongIM(Context context) {
        // 每次登录都会调用，注册只做一次
        if (rongRegistered) {
            return;
        }
        rongRegistered = true;
        // The application context is what the provider callbacks below hold, so they do not keep
        // the caller's activity alive.
        final Context app = context.getApplicationContext();
        // Registering these classes with the client lets it decode incoming messages of these
        // custom types.
        RongIMClient.registerMessageType(GiftMessage.class);
        RongIMClient.registerMessageType(GivevipMessage.class);
        RongIMClient.registerMessageType(GroupCpExitMsg.class);
        RongIMClient.registerMessageType(GroupDissolutionMessage.class);
        RongIMClient.registerMessageType(GroupExitMessage.class);
        RongIMClient.registerMessageType(GroupInviteSuccessfulMessage.class);
        RongIMClient.registerMessageType(GroupJoinSuccessfulTxtMessage.class);
        RongIMClient.registerMessageType(GroupJuExitTxtMsg.class);
        RongIMClient.registerMessageType(GroupJuInviteSuccessfulTxtMessage.class);
        RongIMClient.registerMessageType(GroupPromptMessage.class);
        RongIMClient.registerMessageType(GroupUnderMessage.class);
        RongIMClient.registerMessageType(GuangchanMessage.class);
        RongIMClient.registerMessageType(GuanzhuMessage.class);
        RongIMClient.registerMessageType(HuiguanMessage.class);
        RongIMClient.registerMessageType(JuMessage.class);
        RongIMClient.registerMessageType(SenddongtaiMessage.class);
        RongIMClient.registerMessageType(TreeCardHuoDongMessage.class);

        // Each item provider added here draws one kind of custom message in the chat screen.
        RongConfigCenter.conversationConfig().addMessageProvider(new GiftMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GivevipMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupCpEditMessageitemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupDissolutionMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupExitMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupInviteSuccessfulMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupJoinSuccessfulTxtMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupJuExitMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupJuInviteSuccessfulTxtMessageItemprovider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupPromptMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupUnderMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GuangchuangItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GuanzhuMessageitemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new HuiguanMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new JuItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new SenddongtaiItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new TreeCardHuoDongItemProvider());

        // Private conversations in the list are drawn by CustomConversationProvider in place of
        // the SDK's default provider.
        RongConfigCenter.conversationListConfig().getProviderManager().replaceProvider(
                io.rong.imkit.conversationlist.provider.PrivateConversationProvider.class,
                new CustomConversationProvider());

        // Input-panel extensions come from MyExtensionConfig, and any route to the conversation
        // screen opens the app's ConversationActivity.
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionConfig());
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);

        // 用户/群组信息：缓存中没有时向服务器查询，查到后刷新缓存
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // The lookup is asynchronous, so null tells the SDK that nothing is known yet.
                fetchUserInfo(app, userId);
                return null;
            }
        }, true);
        // Groups follow the same return-null-then-refresh pattern, filled through
        // refreshGroupInfoCache.
        RongIM.setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                fetchGroupInfo(app, groupId);
                return null;
            }
        }, true);
    }

    /**
     * 推送：本构建没有推送服务，不产生注册 id（登录时 registration 为空）
     */
    public static void initJpush(Context context) {
    }

    /**
     * Every request carries devicetype "2". Authorization is added only when a non-empty
     * accessToken is stored, so a logged-out user sends no such header.
     */
    private static Request.Builder infoRequest(Context context, String url) {
        Request.Builder builder = new Request.Builder().addHeader("devicetype", "2").url(url);
        String token = String.valueOf(new SharedPreferencesHelper(context, "uini").getSharedPreference("accessToken", ""));
        if (!token.equals("")) {
            builder.addHeader("Authorization", token);
        }
        return builder;
    }

    private static void fetchUserInfo(final Context context, final String userId) {
        // A null or empty id returns before any request is built.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // userId is appended unencoded as the chatUids query value.
        Request request = infoRequest(context, path + "user-provider/api/user/uini-user-chat/get-chat-infos?chatUids=" + userId).build();
        // The call runs on OkHttp's threads. A failure does nothing, so the name stays unknown
        // until the SDK asks again.
        OkHttp3.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any parse error or missing field below is caught, printed, and otherwise
                // ignored.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // String.valueOf makes a missing code read "null", so only the exact text
                    // "200" continues. A code of 500, for example, returns here.
                    if (!String.valueOf(jsonObject.getString("code")).equals("200")) {
                        return;
                    }
                    // data is expected to be an array. An absent or empty array stops here, and
                    // only the first element is used.
                    JSONArray array = JSON.parseArray(jsonObject.getString("data"));
                    if (array == null || array.size() == 0) {
                        return;
                    }
                    JSONObject user = array.getJSONObject(0);
                    // 有备注名时显示备注名
                    String name = BlackDao.getInstance(context).select(user.getString("uid"));
                    if (TextUtils.isEmpty(name)) {
                        name = user.getString("nickName");
                    }
                    // The UserInfo keeps the requested userId, not the returned uid. A missing
                    // avatar is parsed from the text "null".
                    UserInfo userInfo = new UserInfo(userId, name, Uri.parse(String.valueOf(user.getString("avatar"))));
                    userInfo.setExtra(user.getString("starImage"));
                    // The callback runs off the main thread, so the cache refresh is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(() -> RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void fetchGroupInfo(final Context context, final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The group request uses the same headers as the user lookup, and groupId is appended
        // unencoded.
        Request request = infoRequest(context, path + "user-provider/api/uini/group/info?groupId=" + groupId).build();
        OkHttp3.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (!String.valueOf(jsonObject.getString("code")).equals("200")) {
                        return;
                    }
                    // Here data is parsed as a single object, and a null result stops without
                    // touching the cache.
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    if (data == null) {
                        return;
                    }
                    // Unlike the user path, the group id comes from the response's groupId field
                    // rather than the requested id.
                    Group group = new Group(data.getString("groupId"), data.getString("groupName"), Uri.parse(String.valueOf(data.getString("groupAvatar"))));
                    // The refresh is posted to the main looper because this callback runs on a
                    // background thread.
                    new Handler(Looper.getMainLooper()).post(() -> RongIM.getInstance().refreshGroupInfoCache(group));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 全局 Toast（CustomToast.toast 使用）
     */
    public enum ToastMgr {
        /**
         * The single enum constant gives one toast manager for the whole process.
         */
        builder;

        private Context context;
        /**
         * The last toast shown is kept so the next call can cancel it instead of queueing behind
         * it.
         */
        private Toast toast;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void init(Context context) {
            // Only the application context is kept, so no activity is retained.
            this.context = context.getApplicationContext();
        }

        public void display(CharSequence text, int duration) {
            // Before init, or with null text, the call does nothing.
            if (context == null || text == null) {
                return;
            }
            // A call from another thread is re-posted and runs again on the main thread, where
            // this check passes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> display(text, duration));
                return;
            }
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }
}
