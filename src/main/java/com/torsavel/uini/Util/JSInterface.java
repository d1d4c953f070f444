/*
 * Bridges a WebView page to native screens. The page's JavaScript calls pipeline with a JSON
 * string whose eventName picks an action: opening pages, sharing, reading or writing the
 * preferences cache, saving images, logging out, or opening gift and payment dialogs. Actions that
 * build dialogs or read the note database are packed into a Bundle and posted to mhandler, which
 * runs them on the looper of the thread that built this object. Gift and coin flows chain network
 * callbacks, ending in an SVGA animation on svg or a WeChat or Alipay payment. Replies reach the
 * page by loading a javascript:callh5(callbackName, value) URL, and the static fields num,
 * dialogchognzhi, dialog_vip and sucessvip carry state between the dialogs and the Alipay result
 * message.
 */
package com.torsavel.uini.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Activity.comment.CommentActivity;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Activity.myaccount.adapter.AccountAdapter;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.Eventzujurefash;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.Judetailh5Event;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.UiniBiBean;
import com.torsavel.uini.bean.VipBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one activity and its WebView, and holds that screen's cache helper, gift
 * selection, payment selection and dialogs.
 */
public class JSInterface {
    /**
     * Must be a WebviewActivity or WebviewNoTitleActivity for the storage and toContentDetails
     * events, because those paths cast it to one of the two.
     */
    private Activity context; //上文
    /**
     * Target of every callh5 reply; replies are sent by loading javascript: URLs into it.
     */
    private WebView webview; //网页
    /**
     * Preferences helper over the file named uini, holding the token, uid and other login fields
     * that newPage, nativeLogin and the order calls read or blank.
     */
    private SharedPreferencesHelper shared;
    private Handler mHandler;
    /**
     * Overlay that plays gift animations; it stays null when the constructor receives null, so the
     * gift sending paths need a non-null view.
     */
    private SVGAImageView svg;
    /**
     * Callback name taken from an openVip event; the Alipay result handler passes it to callh5
     * when a VIP purchase completes.
     */
    public static String sucessvip = "";

    /**
     * Every instance opens the same preferences file, uini, so values written by one page are
     * visible to every other bridge instance.
     */
    public JSInterface(Activity context, WebView webview, SVGAImageView svga) {
        this.context = context;
        this.webview = webview;
        this.shared = new SharedPreferencesHelper(context, "uini"); //初始化本地缓存对象
        mHandler = new Handler();
        if (svga != null) {
            this.svg = svga;
        }
    }

    /**
     * Entry point for the page. An empty or null json returns before parsing, but the JSON must
     * carry eventName, because a switch on a null string throws NullPointerException. Unknown
     * event names reach default and do nothing. Branches guarded by AppUtil.isFastClick return
     * without acting whenever it returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JavascriptInterface
    public void pipeline(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LogUtil.e("js", "" + json);
        JSONObject jsonObject = JSON.parseObject(json);
        switch (jsonObject.getString("eventName")) {
            //进入vip充值界面
            case "openVip":
                // Only the callback name and product type are carried; message 3 stores the
                // callback in sucessvip and then fetches the VIP products before the dialog is
                // shown.
                Bundle b = new Bundle();
                b.putString("sucess", jsonObject.getString("sucess"));
                b.putString("type", jsonObject.getString("type"));
                Message m = Message.obtain();
                m.setData(b);
                m.what = 3;
                // Posted with a 500 ms delay to mhandler, so the VIP dialog is built on the
                // handler's thread instead of inside the bridge call.
                mhandler.sendMessageDelayed(m, 500);
                break;
            //打开提示
            case "showToast":
                // msg is shown as given; nothing is sent back to the page.
                CustomToast.INSTANCE.showToast(context,jsonObject.getString("msg"));
                break;
            //uini要用,关于星光,错误集锦,常见问题
            case "newPage":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, WebviewActivity.class);
                // The page URL is prefixed with MyApplication.pathh5 and given isformal and the
                // cached accessToken as query parameters; an empty string is used when no token is
                // cached.
                intent.putExtra("url", MyApplication.pathh5 + jsonObject.getString("url") + "?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                String title = "";
                switch (jsonObject.getString("name")) {
                    case "selfStarList":
                        // Takes the fifth element of the slash-split path. For /a/b/c/123 the
                        // split gives an empty string, a, b, c and 123, so the id is 123; a path
                        // with fewer segments throws ArrayIndexOutOfBoundsException.
                        intent.putExtra("id", jsonObject.getString("url").split("/")[4]);
                        title = "星光列表";
                        break;
                    case "starRecord":
                        title = "星光记录";
                        break;
                    case "helpindex":
                        title = "星光说明";
                        break;
                }
                // A name other than the three listed leaves the title empty.
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
            //打开无标题网页,topFit为按750宽折算的状态栏高度
            case "newWebviewPage":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                String token = (String) shared.getSharedPreference("accessToken", "");
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Scales the status bar height to a page 750 units wide, using integer division: a
                // 72 px bar on a 1080 px wide screen gives 72 * 750 / 1080 = 50.
                int topFit = getStatusBarHeight(context) * 750 / windowManager.getDefaultDisplay().getWidth();
                Intent intentNoTitle = new Intent();
                intentNoTitle.setClass(context, WebviewNoTitleActivity.class);
                // Without a url the intent carries no url extra at all.
                if (jsonObject.getString("url") != null) {
                    intentNoTitle.putExtra("url", MyApplication.URL_WEB_Location + jsonObject.getString("url") + "?isformal=" + MyApplication.isformal + "&token=" + token + "&topFit=" + topFit);
                }
                if (jsonObject.getString("statusBar") != null) {
                    intentNoTitle.putExtra("statusBar", jsonObject.getString("statusBar"));
                }
                context.startActivity(intentNoTitle);
                // clear is optional; Boolean.TRUE.equals treats a missing or false value as
                // keeping this activity open.
                if (Boolean.TRUE.equals(jsonObject.getBoolean("clear"))) {
                    context.finish();
                }
                break;
            //送礼物弹窗
            case "giftModel":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // Every gift field goes to message 0, which opens dialog_gift; source decides
                // later whether sending takes the star path or the coin purchase path.
                Bundle b1 = new Bundle();
                b1.putString("uid", jsonObject.getString("uid"));
                b1.putString("sure", jsonObject.getString("sure"));
                b1.putString("source", jsonObject.getString("source"));
                b1.putString("type", jsonObject.getString("type"));
                b1.putString("dynamicId", jsonObject.getString("dynamicId"));
                b1.putString("actionId", jsonObject.getString("actionId"));
                b1.putString("dynamicImg", jsonObject.getString("dynamicImg"));
                Message m1 = Message.obtain();
                m1.setData(b1);
                m1.what = 0;
                mhandler.sendMessageDelayed(m1, 500);
                break;
            //h5封装好的内页关闭
            case "returnPage":
                context.finish();
                break;
            //跳转群聊
            case "enterToGroup":
                // Notifies Eventzujurefash subscribers before opening the group conversation with
                // an empty bundle.
                EventBus.getDefault().post(new Eventzujurefash());
                Bundle groupBundle = new Bundle();
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, jsonObject.getString("groupId"), groupBundle); //聊天界面
                break;
            //邀请进群
            case "inviteToGroup":
                // Fetches the group first; the invite screen opens only when the server reports
                // activeType 1.
                getdetail(jsonObject.getString("groupId"));
                break;
            //分享到好友
            case "callShareFriend":
                Bundle b2 = new Bundle();
                // The whole event JSON goes to the private conversation under keyjson, so the chat
                // screen receives every share field the page sent.
                b2.putSerializable("keyjson", jsonObject.toString());
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, jsonObject.getString("uid"), b2);
                break;
            //分享到其他平台
            case "callShareOut":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // The five share fields are passed positionally, so their order must match
                // DialogActivityUtil1.share.
                DialogActivityUtil1 popwindow = new DialogActivityUtil1(context);
                popwindow.share(
                        jsonObject.getString("shareContent"),
                        jsonObject.getString("shareTitle"),
                        jsonObject.getString("shareImgUrl"),
                        jsonObject.getString("shareUrl"),
                        jsonObject.getString("shareHb")
                );
                break;
            //分享到运动圈
            case "callShare":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // dynamicId and urlType are read as Integer; the webview and the success callback
                // name are handed over as well, so the share dialog can reply to the page.
                DialogUtil popwindow1 = new DialogUtil(context);
                popwindow1.share(
                        jsonObject.getInteger("dynamicId"),
                        jsonObject.getString("shareContent"),
                        jsonObject.getString("shareImgUrl"),
                        jsonObject.getString("shareTitle"),
                        jsonObject.getString("imgVideoUrl"),
                        jsonObject.getString("uid"),
                        jsonObject.getInteger("urlType"),
                        webview, jsonObject.getString("success"),
                        jsonObject.getString("nickName"),
                        jsonObject.getString("avatar")
                );
                break;
            //到运动圈详情
            case "toDynamicDetails":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // type and source are fixed at 0 and json is empty, unlike msgToDynamic, which
                // passes the full event JSON.
                Intent intentDynamicDetails = new Intent(context, CommentActivity.class);
                intentDynamicDetails.putExtra("type",0);
                intentDynamicDetails.putExtra("source",0);
                intentDynamicDetails.putExtra("id",jsonObject.getInteger("dynamicId"));//id
                intentDynamicDetails.putExtra("mesgId",jsonObject.getString("messageId"));//messageId
                intentDynamicDetails.putExtra("json","");
                context.startActivity(intentDynamicDetails);
                break;
            //到用户主页
            case "toUserCenter":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // Routes by ARouter path with the uid as the id extra; no activity class is
                // referenced here.
                ARouter.getInstance()
                        .build("/space/my_space")
                        .withString("id",jsonObject.getString("uid"))
                        .navigation();
                break;
            //到话题详情
            case "toTopicDetails":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // type is always the string 7 for topic details; only the topic id comes from the
                // page.
                ARouter.getInstance()
                        .build("/topic/detail")
                        .withString("type", "7")
                        .withString("id", jsonObject.getString("topicId"))
                        .navigation();
                break;
            //到聊天页
            case "toTalk":
                // A null bundle is passed, so the conversation opens without extra data.
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, jsonObject.getString("uid"), null);
                break;
            //到发布
            case "toDynamicRelease":
                // Finishes the current page before routing to the publish screen with a null
                // topic.
                context.finish();
                ARouter.getInstance()
                        .build("/publish/my_publish")
                        .withSerializable("topic", null)
                        .navigation();
                break;
            //群组详情页
            case "groupDetail":
                // inviterId is always empty when the page opens the group details.
                Intent intentJu = new Intent();
                intentJu.setClass(context, JuDetailsActivity.class);
                intentJu.putExtra("juid", jsonObject.getString("groupId"));
                intentJu.putExtra("inviterId", "");
                context.startActivity(intentJu);
                break;
            //群组详情 同步h5
            case "syncGroupDetail":
                // Forwards the page's group fields as strings to Judetailh5Event subscribers;
                // nothing is sent back to the page.
                EventBus.getDefault().post(new Judetailh5Event(jsonObject.getString("title"), jsonObject.getString("pic"), jsonObject.getString("isOwn"), jsonObject.getString("inGroup"), jsonObject.getString("activeType"), jsonObject.getString("groupId"), jsonObject.getString("desc"), jsonObject.getString("partyType")));
                break;
            //到动态消息
            case "msgToDynamic":
                // Same screen as toDynamicDetails, but the serialized event is passed as json so
                // the comment screen sees every field the page sent.
                Intent intent_da = new Intent(context, CommentActivity.class);
                intent_da.putExtra("type", 0);
                intent_da.putExtra("source", 0);
                intent_da.putExtra("id", jsonObject.getInteger("dynamicId"));//id
                intent_da.putExtra("mesgId", jsonObject.getString("messageId"));//messageId
                intent_da.putExtra("json", jsonObject.toJSONString());
                context.startActivity(intent_da);
                break;
            //到动态
            case "toContentDetails":
                // Registers the page's callback name on the hosting activity first; any host other
                // than WebviewNoTitleActivity is cast to WebviewActivity.
                if (context instanceof WebviewNoTitleActivity) {
                    ((WebviewNoTitleActivity) context).setCallH5(jsonObject.getString("callBack"));
                } else {
                    ((WebviewActivity) context).setCallH5(jsonObject.getString("callBack"));
                }
                // type is unboxed, so a missing type throws NullPointerException; 1 opens the
                // image viewer and any other value opens the video route.
                if (jsonObject.getInteger("type") == 1) {
                    // imgVideoUrl is a comma-separated list of image URLs, and index picks the one
                    // shown first: for a,b,c with index 1 the viewer opens on b.
                    List<String> list = Arrays.asList(jsonObject.getString("imgVideoUrl").split(","));
                    if (list != null && list.size() > 0) {
                        ImagePreview
                                .getInstance()
                                .setContext(context)
                                .setIndex(jsonObject.getInteger("index"))
                                .setBackPosition(0)
                                .setId(jsonObject.getInteger("dynamicId") + "")
                                .setImageList(list)
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                .setFolderName("BigImageView")
                                .setZoomTransitionDuration(500)
                                .setShowErrorToast(false)
                                .setEnableClickClose(false)
                                .setEnableDragClose(false)
                                .setEnableUpDragClose(false)
                                .setEnableDragCloseIgnoreScale(false)
                                .setShowCloseButton(true)
                                .setShowDownButton(false)
                                .setShowIndicator(true)
                                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                                .setErrorPlaceHolder(R.drawable.load_failed)
                                .setBigImageClickListener(new OnBigImageClickListener() {
                                    @Override
                                    public void onClick(Activity context, View view, int position, AutoLinearLayout aad, AutoLinearLayout aad2) {
                                        // A tap toggles both overlay layouts together, so they are
                                        // always shown or hidden as a pair.
                                        if (aad.getVisibility() == View.VISIBLE) {
                                            aad.setVisibility(View.GONE);
                                            aad2.setVisibility(View.GONE);
                                        } else {
                                            aad.setVisibility(View.VISIBLE);
                                            aad2.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity context, View view, final int position) {
                                        // Returning false leaves long presses unhandled.
                                        return false;
                                    }
                                })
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
                                .setDownloadClickListener(new OnDownloadClickListener() {
                                    @Override
                                    public boolean isInterceptDownload() {
                                        // Returning false means the viewer's download is not
                                        // intercepted.
                                        return false;
                                    }

                                    @Override
                                    public void onClick(Activity activity, View view, int position) {

                                    }
                                })
                                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                                    @Override
                                    public void progress(View view, int progress) {
                                        // Finds the progress views inside the layout given to
                                        // setProgressLayoutId and shows the load percentage, so a
                                        // progress of 42 reads 42%.
                                        ProgressBar progressBar = view.findViewById(R.id.sh_progress_view);
                                        TextView progressText = view.findViewById(R.id.sh_progress_text);
                                        progressBar.setProgress(progress);
                                        progressText.setText(progress + "%");
                                    }

                                    @Override
                                    public void finish(View view) {

                                    }
                                }).start();
                    }
                } else {
                    // For video only the dynamic id is passed, with position and backPosition
                    // fixed at 0.
                    ARouter.getInstance()
                            .build("/my/video")
                            .withString("id", jsonObject.getInteger("dynamicId") + "")
                            .withInt("position", 0)
                            .withInt("backPosition", 0)
                            .navigation();
                }
                break;
            //下载图片
            case "download":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // Resets the shared counter that saveImage increments, so the success toast can
                // appear once per download event.
                listSize = 0;
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each URL loads independently; the array goes along so saveImage can
                        // compare the saved count with the list length.
                        savePicture(jsonArray.getString(i), jsonArray);
                    }
                }
                break;
            //设置本地缓存修改方法
            case "changeStorage":
                // Writes data under the key named by dataname, then hands the event back to the
                // hosting activity through setStorge.
                shared.put(jsonObject.getString("dataname"), jsonObject.getString("data"));
                setStorge(jsonObject);

                break;
            //获取本地缓存方法
            case "getStorage":
                // Delegates the read to the hosting activity's setStorge; nothing is read from
                // shared here.
                setStorge(jsonObject);
                break;
            //到首页 我的
            case "toSelfCenter":
                // Routes to the own-profile screen without finishing this page.
                ARouter.getInstance().build("/my/myself").navigation();
                break;
            //刷新头部数据
            case "refreshHead":
                // Only posts InfoRushEvent; the page gets no reply.
                EventBus.getDefault().post(new InfoRushEvent());
                break;
            case "callShareGround":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // Unlike callShareOut, this share takes pageUrl, pageUrl2, type and uid and has no
                // title field.
                DialogActivityUtil popwindow3 = new DialogActivityUtil(context);
                popwindow3.share(
                        jsonObject.getString("shareContent"),
                        jsonObject.getString("shareImgUrl"),
                        jsonObject.getString("pageUrl"),
                        jsonObject.getString("pageUrl2"),
                        jsonObject.getString("type"),
                        jsonObject.getString("uid")
                );
                break;
            case "getUserNote":
                // Message 2 answers with an object keyed by uid; getUserNote2 sends the same
                // lookup as message 4 and answers with an array.
                Bundle b7 = new Bundle();
                b7.putString("uid", jsonObject.getString("uid"));
                b7.putString("callBack", jsonObject.getString("callBack"));
                Message m7 = Message.obtain();
                m7.setData(b7);
                m7.what = 2;
                mhandler.sendMessageDelayed(m7, 500);
                break;
            case "nativeLogin":
                if (!AppUtil.isFastClick()) {
                    return;
                }
                CustomToast.INSTANCE.showToast(context,"登录已失效");
                // Blanks each cached login field by writing an empty string rather than removing
                // the key, then calls BlackDao.delect, logs out of RongIM and zeroes the launcher
                // badge.
                shared.put("goRegister", ""); //账号密码
                shared.put("accessToken", "");//用户token
                shared.put("rongyunToken", "");//融云token
                shared.put("uid", ""); //用户id
                shared.put("nickname", "");//账号昵称
                shared.put("avatar", "");//账号头像
                shared.put("My_sex", ""); //用户性别
                shared.put("phone", "");//用户手机号
                shared.put("mystarImage", "");//用户等级图片
                shared.put("vipStat", "");//会员状态
                shared.put("screen_sex", "");//用户推荐性别
                shared.put("hepaitext", "");
                BlackDao bDao = new BlackDao(context);
                bDao.delect();
                // buildFrom is reset to the string 0 together with the cached login fields.
                MyApplication.buildFrom = "0";
                RongIM.getInstance().logout();
                ShortcutBadger.applyCount(context, 0); //设置角标的数量为0
                Intent intent1 = new Intent();
                intent1.setClass(context, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the
                // login screen cannot return to a logged-out page.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent1);
                break;
            case "wobbleSwitch":
                // Stores the page's status value in an application-wide field; nothing is sent
                // back.
                MyApplication.wobbleSwitchStatus = jsonObject.getBoolean("status");
                break;
            case "getUserNote2":
                Bundle b8 = new Bundle();
                b8.putString("uid", jsonObject.getString("uid"));
                b8.putString("callBack", jsonObject.getString("callBack"));
                Message m8 = Message.obtain();
                m8.setData(b8);
                m8.what = 4;
                mhandler.sendMessageDelayed(m8, 500);
                break;
            case "showSvga":
                // img is the animation URL handed to DialogUtil.dialgsvga together with the
                // activity.
                String url = jsonObject.getString("img");
                DialogUtil popwindowdds = new DialogUtil(context);
                popwindowdds.dialgsvga(url,context);
                break;
            default:
                break;
        }
    }

    //两种网页页面都能回传本地缓存
    private void setStorge(JSONObject jsonObject) {
        // Only the two web activities can answer; any other host throws ClassCastException on the
        // cast.
        if (context instanceof WebviewNoTitleActivity) {
            ((WebviewNoTitleActivity) context).setStorge(jsonObject);
        } else {
            ((WebviewActivity) context).setStorge(jsonObject);
        }
    }

    /* 使用Glide保存图片 */
    private void savePicture(String imageUrl, JSONArray jsonArray) {
        // Glide decodes the URL into a Bitmap asynchronously and only a successful load reaches
        // saveImage. A failed load goes to the default handler, so the saved count stays below the
        // list size and the success toast does not appear.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                saveImage(resource, jsonArray);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Number of images saved for the current download event; reset by pipeline and compared with
     * the list size after each save.
     */
    int listSize = 0;

    /* 创建父目录并返回file对象 */
    private File createParentDirs(String dirPath) throws IOException {
        // Creates the parent directories of the path and returns a File for the path itself,
        // without creating the file; mkdirs is called a second time when the first call returns
        // false.
        File file = new File(dirPath);
        if (!file.getParentFile().mkdirs()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private void saveImage(Bitmap bitmap, JSONArray jsonArray) {
        FileOutputStream fileOutputStream;
        String path;
        try {
            // Names the file by the current millisecond count followed by .jpg, under
            // MyApplication.PHOTOPATH.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = createParentDirs(MyApplication.PHOTOPATH + fileName);
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; when compression fails the method returns
            // before the image is counted.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                return;
            }
            path = file.getAbsolutePath();
        } catch (IOException e) {
            // A failure creating the file or its stream is rethrown unchecked, so it propagates
            // out of the Glide callback.
            throw new RuntimeException(e);
        }
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scanner broadcast makes the new file visible to gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            ++listSize;
            // The toast fires only once every URL has been saved: with three URLs it shows after
            // the third save, and it is posted with runOnUiThread.
            if (listSize == jsonArray.size()) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.INSTANCE.showToast(context,"图片保存成功");
                    }
                });
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructs this object; field initializers run before the constructor body, so it
     * exists before any bridge call. what 0 opens the gift dialog, 1 handles an Alipay result, 2
     * and 4 answer note lookups, and 3 loads VIP products.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle b1 = msg.getData();
                    dialog_gift(b1.getString("uid"), b1.getString("sure"), b1.getString("source"), b1.getString("type"), b1.getString("dynamicId"), b1.getString("dynamicImg"), b1.getString("actionId"));
                    break;
                case 1:
                    // MyApplication.isvip is set true by the VIP buy button and false by the coin
                    // buy button, so it tells which purchase this result belongs to. The VIP
                    // branch sets vipStat to 1, replies through sucessvip and closes dialog_vip
                    // without reading msg.obj.
                    if (MyApplication.isvip) {
                        shared.put("vipStat", "1");
                        webview.loadUrl("javascript:callh5('" + sucessvip + "','" + true + "')");
                        dialog_vip.dismiss();
                    } else {
                        // The coin branch wraps the Alipay result map; only resultStatus 9000
                        // closes the top-up dialog and refreshes the balance with gift(), and any
                        // other status is only logged.
                        PayResult result = new PayResult((Map<String, String>) msg.obj);
                        result.getResult();
                        String resultStatus = result.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Log.e("zjali1", result + "");
                            dialogchognzhi.dismiss();
                            gift();
                        } else {
                            Log.e("zjali2", result + "");
                        }
                    }
                    break;
                case 2:
                    JSONObject notesByUid = new JSONObject();
                    Bundle notesByUidRequest = msg.getData();
                    // uid is comma-separated: for a,b the reply is an object with keys a and b
                    // holding BlackDao.select for each, written as a JSON literal after the
                    // callback name in callh5.
                    List<String> list = Arrays.asList(notesByUidRequest.getString("uid").split(","));
                    for (int i = 0; i < list.size(); i++) {
                        notesByUid.put(list.get(i), new BlackDao(context).select(list.get(i)));
                    }
                    webview.loadUrl("javascript:callh5('" + notesByUidRequest.getString("callBack") + "'," + notesByUid + ")");
                    break;
                case 3:
                    Bundle b3 = msg.getData();
                    sucessvip = b3.getString("sucess");
                    getLists(b3.getString("type"));
                    break;
                case 4:
                    JSONArray notes = new JSONArray();
                    Bundle notesRequest = msg.getData();
                    List<String> list2 = Arrays.asList(notesRequest.getString("uid").split(","));
                    for (int i = 0; i < list2.size(); i++) {
                        // Same lookup as message 2, but the results keep the uid order in a JSON
                        // array, so a,b gives select(a) then select(b).
                        notes.add(new BlackDao(context).select(list2.get(i)));
                    }
                    webview.loadUrl("javascript:callh5('" + notesRequest.getString("callBack") + "'," + notes + ")");
                    break;
            }
        }
    };

    //送礼物列表
    public static TextView num;
    /**
     * Current coin top-up dialog; static so the Alipay result handler can dismiss it after a
     * successful payment.
     */
    public static Dialog dialogchognzhi;


    //webview默认高度
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //送礼物弹窗
    private int payType = 0;
    /**
     * Product id of the selected coin package; 0 means nothing is selected, and pay then stops
     * with a toast.
     */
    private int iduini = 0;
    /**
     * Coin packages from the last coinProduct response; cleared and refilled on each load and
     * shared with AccountAdapter.
     */
    private List<UiniBiBean> listuini = new ArrayList<>();

    /**
     * Id of the gift chosen in the gift grid; empty means no selection, and the send button then
     * only shows a toast.
     */
    private String giveUid = "";//礼物uid
    /**
     * Name of the chosen gift, sent as giftName by the star path; cleared together with giveUid.
     */
    private String givename = "";//礼物名字

    /**
     * Builds the bottom gift sheet and clears any previous gift choice. It assigns the static num
     * view before gift() loads the list, because the list callback writes the coin balance into
     * num. Sending uses the star path when source is 0 and the coin purchase path otherwise, and
     * the top-up link loads the coin products.
     */
    public void dialog_gift(String uid, String sure, String source, String type, String dynamicId, String dynamicImg, String actionId) {
        giveUid = "";
        Dialog dialog = new Dialog(context, R.style.Tips);
        View vi = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
        TextView zengsong = vi.findViewById(R.id.zengsong);
        ViewPager viewPage = vi.findViewById(R.id.viewPager); //星星
        AutoLinearLayout chognzhi = vi.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = vi.findViewById(R.id.indicator);
        num = vi.findViewById(R.id.num);
        gift(viewPage, indicator);
        Window window = dialog.getWindow();
        // Zero decor padding with MATCH_PARENT width lets the sheet span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(vi);
        dialog.show();
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giveUid is reset at the start of dialog_gift, so each new dialog needs a fresh
                // choice.
                if (giveUid.equals("")) {
                    CustomToast.INSTANCE.showToast(context,"请先选择礼物");
                } else {
                    if (source.equals("0")) { //星光赠送
                        setXingXing(uid, sure, source, type, dynamicId, giveUid, givename, dynamicImg, dialog, actionId);
                    } else {
                        //uini赠送
                        purchaseGift(uid, giveUid, num, dialog, sure);
                    }
                }
            }
        });
        chognzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.isFastClick()) {
                    return;
                }
                getList();
            }
        });
    }

    /**
     * Paging helper for the gift grid; rebuilt on each gift list response.
     */
    private DLVPSetting setting;

    //送礼物列表
    public void gift(ViewPager viewPage, CirclePageIndicator indicator) {
        Map<String, String> params = new HashMap<>();
        UserModel lm = new UserModel();
        lm.registerget(context, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("data"));
                    num.setText(jsonObject2.getString("userCoin"));
                    JSONArray array = JSON.parseArray(jsonObject2.getString("giftList"));
                    if (array.size() > 0) {
                        List<DLGridViewBean> list = new ArrayList<DLGridViewBean>();
                        for (int i = 0; i < array.size(); i++) {
                            DLGridViewBean bean = new DLGridViewBean();
                            bean.setId(array.getJSONObject(i).getString("id"));
                            bean.setGiftImg(array.getJSONObject(i).getString("giftImg"));
                            bean.setgiftGif(array.getJSONObject(i).getString("giftGif"));
                            bean.setgiftName(array.getJSONObject(i).getString("giftName"));
                            bean.setgiftType(array.getJSONObject(i).getString("giftType"));
                            bean.setgiftPrice(array.getJSONObject(i).getString("giftPrice"));
                            bean.setstarlightValue(array.getJSONObject(i).getString("starlightValue"));
                            bean.setstarlightRatio(array.getJSONObject(i).getString("starlightRatio"));
                            bean.setgiftState(array.getJSONObject(i).getString("giftState"));
                            bean.settype("false");
                            list.add(bean);
                        }
                        setting = new DLVPSetting(context, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, Map<String, Object> map) {
                                CustomToast.INSTANCE.showToast(context, (String) map.get("txt"));
                            }

                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter dlGridViewAdapter, DLViewPagerAdapter dlViewPagerAdapter, List<DLGridViewAdapter> list) {
                                // Tapping the selected gift again clears the choice in every page
                                // adapter. Tapping another gift selects it in every adapter, so
                                // only one gift is marked across all pages.
                                if (bean.getId().equals(giveUid)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).changeState("");
                                    }
                                    giveUid = "";
                                    givename = "";
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).changeState(bean.getId());
                                    }
                                    giveUid = bean.getId();
                                    givename = bean.getgiftName();
                                }
                            }
                        });
                        viewPage.setAdapter(setting.getAdapter(list));
                        indicator.setViewPager(viewPage);
                    }
                } else {
                    // A non-200 code shows the server message and leaves the pager empty.
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context,hm.result);
            }
        });
    }

    /**
     * Buys giftId for uid with coins, with the cached uid as the sender. On code 200 it updates
     * the balance, calls the page's sure callback with 'true', closes the dialog and plays
     * giftInfo.giftGif once on svg over a translucent backdrop. The backdrop returns to
     * transparent when the animation finishes, fails to parse or has a malformed URL.
     */
    public void purchaseGift(String uid, String giftId, TextView num, Dialog dialog, String sure) {
        Map<String, String> params = new HashMap<>();
        params.put("collectUid", uid);
        params.put("giftId", giftId);
        params.put("giveUid", shared.getSharedPreference("uid", "").toString());
        UserModel lm = new UserModel();
        lm.registerget(context, params, MyApplication.path + "trade-provider/api/order/gift/purchaseGift", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("data"));
                    JSONObject jsonObject3 = JSON.parseObject(jsonObject2.getString("giftInfo"));
                    num.setText(jsonObject2.getString("userCoin"));
                    webview.loadUrl("javascript:callh5('" + sure + "','" + true + "')");
                    dialog.dismiss();
                    // A loop count of 1 plays the animation once, so onFinished runs and resets
                    // the overlay.
                    svg.setLoops(1);
                    svg.setBackgroundColor(Color.parseColor("#50000000"));
                    SVGAParser parser = new SVGAParser(context);
                    try {
                        parser.parse(new URL(jsonObject3.getString("giftGif")), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svg.setImageDrawable(drawable);
                                svg.startAnimation();
                                svg.setCallback(new SVGACallback() {
                                    @Override
                                    public void onStep(int i, double v) {

                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        svg.setBackgroundColor(Color.parseColor("#00000000"));
                                        svg.clearAnimation();
                                        svg.stopAnimation();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // Posted to the view so the reset runs on its UI thread.
                                svg.post(() -> svg.setBackgroundColor(Color.parseColor("#00000000")));
                            }
                        });
                    } catch (MalformedURLException e) {
                        svg.setBackgroundColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context,hm.result);
            }
        });
    }

    //送出星星
    public void setXingXing(String receiver, String sure, String static_type, String type, String dynamicId, String giftId, String giftName, String dynamicImg, Dialog dialog, String actionId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("actionId", actionId);
        params.put("dynamicImg", dynamicImg);
        params.put("giftId", giftId);
        params.put("giftName", giftName);
        params.put("receiver", receiver);
        params.put("type", type);
        UserModel lm = new UserModel();
        lm.registerpost(context, params, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    webview.loadUrl("javascript:callh5('" + sure + "','" + json.getString("starlightValue") + "')");
                    svg.setLoops(1);
                    svg.setBackgroundColor(Color.parseColor("#50000000"));
                    SVGAParser parser = new SVGAParser(context);
                    try {
                        parser.parse(new URL(json.getString("giftGif")), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svg.setImageDrawable(drawable);
                                svg.startAnimation();
                                svg.setCallback(new SVGACallback() {
                                    @Override
                                    public void onStep(int i, double v) {

                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        svg.setBackgroundColor(Color.parseColor("#00000000"));
                                        svg.clearAnimation();
                                        svg.stopAnimation();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                svg.post(() -> svg.setBackgroundColor(Color.parseColor("#00000000")));
                            }
                        });
                    } catch (MalformedURLException e) {
                        svg.setBackgroundColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context, hm.result);
            }
        });
    }

    //添加uini弹窗
    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType ", "2");
        AccountModel lm = new AccountModel();
        lm.getUiniBiList(context, params, MyApplication.path + "trade-provider/api/order/coinProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    listuini.clear();
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            UiniBiBean b = JSON.parseObject(array.getJSONObject(i).toJSONString(), UiniBiBean.class);
                            listuini.add(b);
                        }
                        iduini = 0;
                        initPopwindow();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context, hm.result);
            }
        });
    }

    /**
     * Shows the coin top-up sheet with a three-column grid of listuini, preselects the first
     * package through setSelect(0) and sets the payment type to 0. The buy button sets
     * MyApplication.isvip to false before pay, so the Alipay result goes to the coin branch.
     */
    private void initPopwindow() {
        payType = 0;  //0微信 1支付宝
        dialogchognzhi = new Dialog(context, R.style.Tips);
        LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = flater.inflate(R.layout.pop_pay, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView tv_bt = view.findViewById(R.id.tv_bt);
        ImageView iv_bt_we = view.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        Window window = dialogchognzhi.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialogchognzhi.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogchognzhi.setContentView(view);
        dialogchognzhi.show();
        final AccountAdapter adapter = new AccountAdapter(context, listuini);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        setSelect(0);
        adapter.setOnItemClickListener(new AccountAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // notifyDataSetChanged redraws every cell after setSelect has flipped the flags.
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.isvip = false;
                pay();
            }
        });
        iv_bt_we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two icons are swapped together with payType, so the checked icon always
                // matches the method that pay will use.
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
    }

    /**
     * Marks only the item at id as selected and copies its product id into iduini. An id outside
     * the list clears every flag and leaves iduini unchanged, as setSelect(5) on three items
     * would.
     */
    public void setSelect(int id) {
        for (int i = 0; i < listuini.size(); i++) {
            if (i == id) {
                listuini.get(i).setSelect(true);
                iduini = listuini.get(i).getProductId();
            } else {
                listuini.get(i).setSelect(false);

            }
        }
    }


    /**
     * Creates a coin order (orderType 2) for the cached uid, with the channel stored under qudao.
     * payType 0 hands data.requestMap as PayInfo to WXApiHelper, and 1 passes data.body to aliPay.
     * A non-200 code or a failed request shows nothing.
     */
    private void pay() {
        if (iduini == 0) {
            CustomToast.INSTANCE.showToast(context,"请选择商品！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", "2");
        params.put("payType", payType);
        params.put("source", shared.getSharedPreference("qudao", ""));
        params.put("productId", iduini);
        params.put("receiveUid", shared.getSharedPreference("uid", ""));
        AccountModel lm = new AccountModel();
        lm.postPay(context, params, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    if (payType == 0) {
                        PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    } else {
                        String orderInfo = jsonObject.getJSONObject("data").getString("body");
                        aliPay(orderInfo);
                    }
                }
            }

            @Override
            public void fail(HwMessage hm) {

            }
        });
    }

    //支付宝支付
    public void aliPay(final String authInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(context);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mhandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(payRunnable);
        authThread.start();
    }

    //刷新uini余额
    public void gift() {
        Map<String, String> params = new HashMap<>();
        UserModel lm = new UserModel();
        lm.registerget(context, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("data"));
                    num.setText(jsonObject2.getString("userCoin"));
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context,hm.result);
            }
        });
    }

    //弹窗vip充值
    public static Dialog dialog_vip;
    /**
     * VIP products from the last vipProduct response, shared with VipAdapter.
     */
    private List<VipBean> listvip = new ArrayList<>();
    /**
     * Selected VIP product id; 0 makes payvip stop with a toast.
     */
    private int idvip = 0;
    /**
     * Payment method of the VIP dialog, kept apart from payType of the coin dialog; 0 and 1 choose
     * the same two paths as in pay.
     */
    private int payTypevip = 0;
    /**
     * Banner drawables for the VIP dialog, ordered by the type sent with openVip.
     */
    private ArrayList<Integer> imagePath;

    /**
     * Requests the VIP products; when any come back it resets idvip and opens the dialog for type,
     * and a non-200 code shows the server message.
     */
    private void getLists(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType ", "2");
        AccountModel lm = new AccountModel();
        lm.getUiniBiList(context, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    listvip.clear();
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            VipBean b = array.getObject(i, VipBean.class);
                            listvip.add(b);
                        }
                        idvip = 0;
                        initPopwindowvip(type);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {
                CustomToast.INSTANCE.showToast(context,hm.result);
            }
        });
    }

    /**
     * Each known type puts a different drawable first and keeps the rest in number order: like
     * starts with vip4, then vip1, vip2, vip3, vip5. An unknown type leaves imagePath as an
     * earlier call left it.
     */
    private void initPopwindowvip(String type) {
        payTypevip = 0;
        if (type.equals("visit")) {
            imagePath = new ArrayList<>();
            imagePath.add(R.drawable.vip5);
            imagePath.add(R.drawable.vip1);
            imagePath.add(R.drawable.vip2);
            imagePath.add(R.drawable.vip3);
            imagePath.add(R.drawable.vip4);
            imagePath.add(R.drawable.vip6);
            imagePath.add(R.drawable.vip7);
            imagePath.add(R.drawable.vip8);
        } else if (type.equals("like")) {
            imagePath = new ArrayList<>();
            imagePath.add(R.drawable.vip4);
            imagePath.add(R.drawable.vip1);
            imagePath.add(R.drawable.vip2);
            imagePath.add(R.drawable.vip3);
            imagePath.add(R.drawable.vip5);
            imagePath.add(R.drawable.vip6);
            imagePath.add(R.drawable.vip7);
            imagePath.add(R.drawable.vip8);
        } else if (type.equals("matchList")) {
            imagePath = new ArrayList<>();
            imagePath.add(R.drawable.vip6);
            imagePath.add(R.drawable.vip1);
            imagePath.add(R.drawable.vip2);
            imagePath.add(R.drawable.vip3);
            imagePath.add(R.drawable.vip4);
            imagePath.add(R.drawable.vip5);
            imagePath.add(R.drawable.vip7);
            imagePath.add(R.drawable.vip8);
        } else if (type.equals("playhistory")) {
            imagePath = new ArrayList<>();
            imagePath.add(R.drawable.vip8);
            imagePath.add(R.drawable.vip1);
            imagePath.add(R.drawable.vip2);
            imagePath.add(R.drawable.vip3);
            imagePath.add(R.drawable.vip4);
            imagePath.add(R.drawable.vip5);
            imagePath.add(R.drawable.vip6);
            imagePath.add(R.drawable.vip7);
        }
        dialog_vip = new Dialog(context, R.style.Tips);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_vip, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rv = view.findViewById(R.id.rv);
        Banner banner = view.findViewById(R.id.banner);
        TextView tv_bt = view.findViewById(R.id.tv_bt);
        ImageView iv_bt_we = view.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        final VipAdapter adapter = new VipAdapter(context, listvip);
        Window window = dialog_vip.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog_vip.setCanceledOnTouchOutside(true);
        dialog_vip.setContentView(view);
        dialog_vip.show();
        banner.setImageLoader(new GlideImageLoader());
        banner.update(imagePath);
        // The key listener returns true for back, consuming that key when the content view
        // receives it; other keys pass through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        return false;
                }
            }
        });
        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelectvip(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        // Preselects the first product, so idvip is set before the buy button can be tapped.
        setSelectvip(0);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isvip true routes the Alipay result to the VIP branch of message 1, which
                // replies through sucessvip.
                MyApplication.isvip = true;
                payvip();
            }
        });
        iv_bt_we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypevip = 0;
                iv_bt_we.setImageResource(R.drawable.istrue);
                iv_bt_ali.setImageResource(R.drawable.iv_unselect);
            }
        });
        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypevip = 1;
                iv_bt_we.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the page gets no callback.
                dialog_vip.dismiss();
            }
        });
    }

    /**
     * Same selection rule as setSelect, applied to listvip and idvip.
     */
    public void setSelectvip(int id) {
        for (int i = 0; i < listvip.size(); i++) {
            if (i == id) {
                listvip.get(i).setSelect(true);
                idvip = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // Applies the alpha to the activity window's attributes; 1.0 is opaque and lower values
        // fade the window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Creates a VIP order (orderType 1) with MyApplication.source as the channel, where pay reads
     * qudao from preferences; the payment branch follows payTypevip.
     */
    private void payvip() {
        if (idvip == 0) {
            CustomToast.INSTANCE.showToast(context,"请选择商品！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", "1");
        params.put("payType", payTypevip);
        params.put("productId", idvip);
        params.put("source", MyApplication.source);
        params.put("receiveUid", shared.getSharedPreference("uid", ""));
        AccountModel lm = new AccountModel();
        lm.postPay(context, params, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (payTypevip == 0) {
                    PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                    WXApiHelper.get().doWxPay(payInfo);
                } else {
                    String orderInfo = jsonObject.getJSONObject("data").getString("body");
                    aliPay(orderInfo);
                }
            }

            @Override
            public void fail(HwMessage hm) {

            }
        });
    }

    /**
     * Fetches the group party details. activeType 1 opens the invitation screen with the raw data
     * JSON and groupType 1, any other value shows a closed-registration toast, and a non-200 code
     * shows the server message.
     */
    public void getdetail(String group) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", group);
        UserModel lm = new UserModel();
        lm.registerget(context, params, MyApplication.path + "user-provider/api/user/party/get", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("data"));
                    String type = jsonObject2.getString("activeType");//活动状态
                    if (type.equals("1")) {
                        Intent inviteIntent = new Intent();
                        inviteIntent.setClass(context, InvitationEnterGameActivity.class);
                        inviteIntent.putExtra("groupId", group);
                        inviteIntent.putExtra("data", jsonObject.getString("data"));
                        inviteIntent.putExtra("groupType", "1");
                        context.startActivity(inviteIntent);
                    } else {
                        CustomToast.INSTANCE.showToast(context,"报名已截止，不能再邀请加入群聊");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hm) {

            }
        });
    }

}
