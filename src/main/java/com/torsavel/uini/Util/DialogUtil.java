/*
 * Builds and shows the app's modal dialogs and runs the network calls behind their buttons:
 * sharing, a user menu with unfollow and an invisible-mode route, user reporting with photo
 * upload, a barrage profile card with its reason-based report, add-friend and scan, an SVGA
 * animation popup and a card-edit prompt. Each dialog inflates a layout into a Dialog with the
 * Tips style, adjusts its window attributes, shows it, then wires listeners that dismiss it or
 * call a UserModel request whose JSON reply is checked for code "200". The constructor stores the
 * context in a static field, so the static methods (submit, jubao, addReport and the dialogs they
 * call) depend on a DialogUtil having been constructed first. The user-report flow keeps its state
 * (reason, photo paths, uploaded URLs, upload counter, EditText and button) in static fields
 * shared by report, updateReportPhotos, submit, jubao and addReport, so only one report's state exists at a time.
 */
package com.torsavel.uini.Util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.labels.LabelsView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.torsavel.uini.Activity.EasyCaptureActivity;
import com.torsavel.uini.Activity.InvisibleActivity;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.realcp.Mycard1Activity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Danmaku.Barrage;
import com.torsavel.uini.Danmaku.Danmaku;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bean.TestBean;
import com.torsavel.uini.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Create one per screen before using any static method here; the constructor also makes the shared
 * loadingDialog that the report callbacks dismiss.
 */
public class DialogUtil {

    /**
     * Holds the most recent dialog from share, menudialog, dismissfollow, addfriend and
     * shakesdialog; listeners read this field when clicked, not when built, so opening another of
     * these dialogs first makes those listeners act on the newer one.
     */
    private Dialog dialog;
    private List<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Sent to EasyCaptureActivity under KEY_IS_CONTINUOUS; nothing in this class ever sets it to
     * true.
     */
    private boolean isContinuousScan = false;

    private static final int REQ_CODE = 1028;
    /**
     * Extra keys used when starting EasyCaptureActivity in checkCameraPermissions.
     */
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    public static final String KEY_IS_QR_CODE = "key_code";
    public static final String KEY_TITLE = "key_title";
    /**
     * Barrage profile card shared by dialogBarrages and dialogBarrage_1; each call replaces it,
     * and its report button hands it to reportReason so the report flow can show it again or
     * dismiss it.
     */
    public static Dialog dialog1;

    /**
     * Static, so the last constructed DialogUtil decides which Context every method here uses,
     * including the upload and report callbacks that run later.
     */
    public static Context context;

    /**
     * Looked up by uid for a locally stored name, which validnextstep sends to InvisibleActivity
     * as the nickname extra.
     */
    private BlackDao blackDao;
    /**
     * Preferences file "uini"; nofollow reads the current user's uid from it.
     */
    private SharedPreferencesHelper shared;
    /**
     * Holds the nickname view of the last card shown by dialogBarrages; dialogBarrage_1 uses a
     * local view and leaves this field unchanged.
     */
    public static TextView nickname;

    /**
     * Also replaces the static loadingDialog, which the report submit shows and jubao and
     * addReport dismiss.
     */
    public DialogUtil(Context context) {
        blackDao = BlackDao.getInstance(context);
        this.context = context;
        shared = new SharedPreferencesHelper(context, "uini");
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * 分享弹框
     */
    public void share(int id, String content, String shareImagUrl, String title, String imagVideoUrl, String receiver, int urltype, WebView mWebView, String h5, String nickname, String avatar) {
        // Bottom sheet of five share targets; each one dismisses the sheet and calls setShare with
        // a target code: ll_wechat 1, ll_wechat_cricle 2, ll_qq 3, ll_qq_space 4, ll_uini 5, while
        // tv_bt only closes it.
        dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = contentView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = contentView.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = contentView.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = contentView.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = contentView.findViewById(R.id.ll_qq_space);
        TextView tv_bt = contentView.findViewById(R.id.tv_bt);
        Window dialogWindow = dialog.getWindow();
        // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the screen
        // edge to edge; most dialogs below repeat this setup.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        lps.gravity = Gravity.BOTTOM; //显示的位置
        // The attributes take effect only once written back with setAttributes, so any field
        // changed after this call is not applied to the window.
        dialogWindow.setAttributes(lps);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();

        tv_bt.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ll_wechat.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(id, content, title, shareImagUrl, imagVideoUrl, receiver, urltype, 1, mWebView, h5, nickname, avatar);
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(id, content, title, shareImagUrl, imagVideoUrl, receiver, urltype, 2, mWebView, h5, nickname, avatar);
        });
        ll_qq.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(id, content, title, shareImagUrl, imagVideoUrl, receiver, urltype, 3, mWebView, h5, nickname, avatar);
        });
        ll_qq_space.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(id, content, title, shareImagUrl, imagVideoUrl, receiver, urltype, 4, mWebView, h5, nickname, avatar);
        });
        ll_uini.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(id, content, title, shareImagUrl, imagVideoUrl, receiver, urltype, 5, mWebView, h5, nickname, avatar);
        });
    }

    /**
     * 回调h5
     */

    public void setShare(int id, String content, String title, String shareImagUrl, String imagVideoUrl, String receiver, int urltype, int type, WebView mWebView, String h5, String nickname, String avatar) {
        // Records the share on the server before any target opens: the callback to the page and
        // the chosen target run only when the reply code is "200", any other code toasts the
        // server message, and a failed request does nothing at all.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", id);
        if (urltype == 2) {
            map.put("dynamicImg", imagVideoUrl);
        } else {
            map.put("dynamicImg", imagVideoUrl);
        }
        map.put("receiver", receiver);
        // Type 6 is sent for every target; the target code chosen in share only selects the branch
        // after the server replies.
        map.put("type", 6);
        UserModel userModel = new UserModel();
        userModel.registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (jsonObject.getString("code").equals("200")) {
                    // Calls callh5 in the WebView with h5 and the string 'true' before the chosen
                    // target opens.
                    mWebView.loadUrl("javascript:callh5('" + h5 + "','" + "true" + "')");
                    // The shared link is a fixed base with the dynamic id appended.
                    String shareUrl = "https://h5.share.example/#/h5/dynamicDetails/" + id;
                    // Codes 1 and 2 differ only in the boolean given to shareWebUrl, and 3 and 4
                    // only in the boolean given to shareQQ; both shareQQ cases cast context to
                    // Activity, so they need an Activity context.
                    switch (type) {
                        case 1:
                            WxShareUtils.shareWebUrl(context, "YOUR_WECHAT_APP_ID", shareUrl, title, content, shareImagUrl, true, 1);
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(context, "YOUR_WECHAT_APP_ID", shareUrl, title, content, shareImagUrl, false, 1);
                            break;
                        case 3:
                            WxShareUtils.shareQQ((Activity) context, shareUrl, title, content, shareImagUrl, true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ((Activity) context, shareUrl, title, content, shareImagUrl, false);
                            break;
                        case 5:
                            // In-app share packs the dynamic into a SpaceBean and routes to
                            // /my/share: urltype 1 fills imgVideoUrl with imagVideoUrl, 2 fills
                            // videoImg with shareImagUrl, and 0 or any other value fills neither.
                            SpaceBean spaceBean = new SpaceBean();
                            spaceBean.setUrlType(urltype);
                            spaceBean.setDynamicId(id);
                            if (!String.valueOf(urltype).equals("0")) {
                                if (String.valueOf(urltype).equals("1")) {
                                    spaceBean.setImgVideoUrl(imagVideoUrl);
                                } else if (String.valueOf(urltype).equals("2")) {
                                    spaceBean.setVideoImg(shareImagUrl);
                                }
                            }
                            spaceBean.setContent(content);
                            spaceBean.setAvatar(avatar);
                            spaceBean.setNickname(nickname);
                            ARouter.getInstance()
                                    .build("/my/share")
                                    .withSerializable("space", spaceBean).navigation();
                            break;
                    }
                } else {
                    CustomToast.INSTANCE.showToast(BitmapDescriptorFactory.getContext(), jsonObject.getString("message"));
                }
            }

            // Network failures are silent here: no toast and no call into the WebView.
            @Override
            public void fail(HwMessage s) {
            }
        });

    }


    /**
     * Small menu for another user with three actions: close, unfollow through a confirmation built
     * by dismissfollow, and the invisible action, which validnextstep first checks against the
     * server.
     */
    public void menudialog(String tag, String uid, String build, String name, String avatar, String starImage) {
        dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        TextView text_dismiss = contentView.findViewById(R.id.text_dismiss);
        TextView dismissfollow = contentView.findViewById(R.id.dismissfollow);
        TextView text_invisible = contentView.findViewById(R.id.text_invisible);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lps.horizontalMargin = 0;
        dialogWindow.setAttributes(lps);

        lps.gravity = Gravity.BOTTOM; //显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dismissfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field dialog still holds this menu at click time, so dismissfollow receives
                // the menu and closes it; build must be a JSON object string carrying a value
                // field.
                dismissfollow(dialog, uid, build);

            }
        });
        text_invisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validnextstep(uid, name, avatar, starImage, dialog);

            }
        });


    }


    /**
     * 判断
     */

    public void validnextstep(String uid, String name, String avatar, String starImage, Dialog dialog) {
        // Asks the server whether the target account can be acted on; data "1" means the account
        // is deactivated and only a toast is shown, anything else opens InvisibleActivity with the
        // target's details, and both close the menu passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("targetUid", uid);
        UserModel model = new UserModel();
        model.registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object result) {

                JSONObject jsonObject = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code or data into the text "null", which fails
                // the comparison, so such a reply leaves the menu open instead of throwing.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("1")) {
                        CustomToast.INSTANCE.showToast(context, "该用户已注销");
                        dialog.dismiss();
                    } else {
                        Intent go = new Intent();
                        go.setClass(context, InvisibleActivity.class);
                        // The nickname extra is the name stored in BlackDao for this uid, kept
                        // separate from the name argument.
                        go.putExtra("nickname", blackDao.select(uid));
                        go.putExtra("uid", uid);
                        go.putExtra("name", name);
                        go.putExtra("avatar", avatar);
                        go.putExtra("starImage", starImage);
                        context.startActivity(go);
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void fail(HwMessage s) {

            }
        });

    }


    /**
     * Confirmation for unfollowing; it is shown before the menu is dismissed, follow only closes
     * it, and nofollow sends the request using the value field of build.
     */
    public void dismissfollow(Dialog menu, String uid,String build) {
        dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_dismissfollow, null);
        TextView follow = contentView.findViewById(R.id.follow);
        TextView nofollow = contentView.findViewById(R.id.nofollow);
        TextView title = contentView.findViewById(R.id.title);
        // build is parsed here, when the dialog opens, not when the unfollow is confirmed.
        JSONObject jsonObject = JSON.parseObject(build);
        dialog.setContentView(contentView);
        dialog.show();
        if(menu!=null)
        {
            menu.dismiss();
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        nofollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nofollow(uid,jsonObject.getString("value"));
                dialog.dismiss();
            }
        });


    }

    /**
     * Posts a JSON body with the target uid, the build source and the current uid from
     * preferences, empty if none is stored.
     */
    public void nofollow(String uid,String build) {
        JSONObject object = new JSONObject();

        object.put("concernUid",uid);
        object.put("buildFrom",build);
        object.put("myUid",shared.getSharedPreference("uid", ""));
        UserModel model = new UserModel();
        model.registerpostjson(context, object.toString(), MyApplication.path + "user-provider/api/user/uini-user-concern/unconcern2", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // Success needs both code "200" and data "1"; it toasts and posts MsgEvent("2") on
                // EventBus so subscribers learn of the unfollow, while every other outcome toasts
                // the server message or the failure text.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("1")) {
                        CustomToast.INSTANCE.showToast(context, "取消关注成功");
                        EventBus.getDefault().post(new MsgEvent("2"));
                    } else {
                        CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage s) {
                CustomToast.INSTANCE.showToast(context, s.result);
            }
        });

    }

    /**
     * Reason picked in report's radio groups; empty until one is chosen, and updateReportPhotos
     * offers submission only when it is non-empty.
     */
    public static String yuanyin = "";//举报原因
    /**
     * Local paths picked for the report; updateReportPhotos appends and removes entries, and report
     * clears the list each time it opens.
     */
    public static ArrayList<String> photos = new ArrayList<>();//举报图片
    /**
     * Uploaded image URLs, each followed by a comma, for example "a,b,"; jubao and addReport cut
     * the last character before sending.
     */
    public static String picture = "";//处理好的图片
    public static EditText edit;
    /**
     * Bottom button of the open report dialog; its text doubles as state, where "取消" closes and
     * any other text submits.
     */
    public static  TextView text_dismiss;
    /**
     * Count of finished uploads in the current submission; the submit click resets it to 0 and
     * submit compares it with the photo count.
     */
    public static int uploadedCount = 0 ;//记录是否上传完图片

    /**
     * Photo grid of the open report dialog; report sets its delegate to the hosting context, which
     * must implement BGASortableNinePhotoLayout.Delegate.
     */
    public static BGASortableNinePhotoLayout mTakePhotoCb;//相册组件


    /**
     * Applies a photo change to the report state: position -1 appends every path in
     * mReselectedPhotos, any other value removes the photo at that index. It clears picture so the
     * next submission rebuilds the URL list, then labels the button "确认提交" only with at least one
     * photo and a reason, else "取消". Example: reason set and two photos, removing index 0 keeps
     * "确认提交"; removing the last one turns it to "取消".
     */
    public static  void updateReportPhotos(ArrayList<String> mReselectedPhotos, int position){
        picture = "";
        if (position == -1){
            for(int i = 0 ; i < mReselectedPhotos.size() ; i ++){
                photos.add(mReselectedPhotos.get(i));
            }
        }else{
            photos.remove(position);
        }
        if(photos.size()>0 && !yuanyin.equals("")){
            DialogUtil.text_dismiss.setText("确认提交");
        }else{
            DialogUtil.text_dismiss.setText("取消");
        }
    }

    /**
     * Uploads one photo under headImg/android plus the current time in milliseconds plus .jpg and
     * appends the returned URL to picture. Every success raises uploadedCount, and the success that
     * makes uploadedCount equal num sends the report, through jubao when type is "0" and addReport
     * otherwise. Example:
     * three photos start three uploads with num 3, and only the third success sends. failure closes
     * the loading dialog and shows a toast, and no report is sent.
     */
    public static void submit(String photo, int num , String uid , Dialog dialog , String type){
        OssUtils oss = OssUtils.getInstance(context);
        oss.uploadPicByPath(context, "headImg/android"+System.currentTimeMillis() + ".jpg", photo, new IOssCallback() {
            @Override
            public void success(PutObjectResult result, String url) {
                picture += url + ",";
                uploadedCount++;
                if(num == uploadedCount){
                    if(type.equals("0")){
                        jubao(uid, dialog);
                    }else{
                        addReport(uid, dialog);
                    }
                }
            }
            @Override
            public void failure() {
                ((Activity) context).runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(context, "图片上传失败");
                });
            }
            @Override
            public void progress(int progress) {
            }
        });
    }

    //举报弹窗
    public void report(Dialog menu,String uid,String type) {
        // Clears the shared reason and photos so a new report never carries the last one's
        // choices; picture is cleared by updateReportPhotos and by the submit click, uploadedCount by
        // the submit click.
        yuanyin = "";
        photos.clear();
        Dialog dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reportuser, null);
        mTakePhotoCb = (BGASortableNinePhotoLayout)contentView.findViewById(R.id.snpl_moment_add_photos);
        // The cast requires the constructor's context to implement the grid delegate, or opening
        // the dialog throws ClassCastException.
        mTakePhotoCb.setDelegate((BGASortableNinePhotoLayout.Delegate)context);

        // Kept in a static field so updateReportPhotos can relabel this button when photos change.
        text_dismiss = contentView.findViewById(R.id.text_dismiss);
        RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup);
        RadioGroup radioGroup1 = contentView.findViewById(R.id.radiogroup1);
        RadioButton zzmg = contentView.findViewById(R.id.zzmg);
        RadioButton dssq = contentView.findViewById(R.id.dssq);
        RadioButton ggyl = contentView.findViewById(R.id.ggyl);
        RadioButton sjzp = contentView.findViewById(R.id.sjzp);
        RadioButton wfxx = contentView.findViewById(R.id.wfxx);
        RadioButton other = contentView.findViewById(R.id.other);
        TextView textnum = contentView.findViewById(R.id.textnum);
        edit = contentView.findViewById(R.id.edit);
        //设置光标到输入框自动换行
        edit.setHorizontallyScrolling(false);
        //输入长度过滤和特殊字符
        edit.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(200)});
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        lps.gravity = Gravity.BOTTOM; //显示的位置
        dialogWindow.setAttributes(lps);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();

        //软键盘关闭
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        // The calling menu is dismissed only after the report dialog is on screen.
        if(menu!=null)
        {
            menu.dismiss();//隐藏菜单
        }
        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action: "取消" closes, otherwise the loading dialog shows
                // and one upload starts per photo. The label becomes "确认提交" only when a photo
                // exists, so a submission always has at least one upload.
                if(text_dismiss.getText().toString().equals("取消")){
                    dialog.dismiss();
                }else{
                    loadingDialog.loading();
                    // Reset before the uploads start so submit counts and sends only this round's results.
                    uploadedCount = 0 ;
                    picture = "";
                    for(int i = 0; i < photos.size(); i ++){
                        // Every call gets the full photo count so submit can tell which success is
                        // the last one.
                        submit(photos.get(i), photos.size(), uid, dialog, type);
                    }
                }
            }
        });
        // The six reasons sit in two RadioGroups; a pick in one clears the other so only one
        // reason is checked. Each pick stores the button text in yuanyin and labels the button
        // "确认提交" only when a photo is already chosen; with no photo, updateReportPhotos makes that
        // change once one is added.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dssq:
                        if (dssq.isChecked()) {
                            // clearCheck makes the other group report checkedId -1, which matches
                            // no case, so yuanyin keeps this pick.
                            radioGroup1.clearCheck();
                        }
                        yuanyin = dssq.getText().toString();

                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }

                        break;
                    case R.id.ggyl:
                        if (ggyl.isChecked()) {
                            radioGroup1.clearCheck();
                        }
                        yuanyin = ggyl.getText().toString();
                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }

                        break;
                    case R.id.zzmg:
                        if (zzmg.isChecked()) {
                            radioGroup1.clearCheck();
                        }
                        yuanyin = zzmg.getText().toString();
                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }

                        break;
                }


            }

        });
        // Mirror of the first group for wfxx, sjzp and other, clearing the first group instead.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wfxx:
                        if (wfxx.isChecked()) {
                            radioGroup.clearCheck();
                        }
                        yuanyin = wfxx.getText().toString();

                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }

                        break;
                    case R.id.sjzp:
                        if (sjzp.isChecked()) {
                            radioGroup.clearCheck();
                        }
                        yuanyin = sjzp.getText().toString();
                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }

                        break;
                    case R.id.other:
                        if (other.isChecked()) {
                            radioGroup.clearCheck();
                        }
                        yuanyin = other.getText().toString();
                        if (photos.size() > 0) {
                            text_dismiss.setText("确认提交");
                        }
                        break;
                }
            }

        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the 200 limit, for example 37 characters gives
                // "37/200".
                textnum.setText(edit.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Loading indicator created by the constructor; the report submit shows it, and jubao and
     * addReport dismiss it on every outcome.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Reasons parsed for the barrage report sheet; dialog_report clears and refills it on every
     * call.
     */
    public static ArrayList<TestBean> testList = new ArrayList<>();
    /**
     * Raw nickname of the last barrage opened with dialogBarrages, kept even when a name from
     * BlackDao is shown instead.
     */
    public static String barrageNickname = "";

    /**
     * Profile card for a Barrage's sender with close, report, open-space and private-chat buttons.
     * It dismisses the loadingDialog passed in, not the static one, once the card is shown.
     */
    public static void dialogBarrages(Barrage itemBean, Context context, LoadingDialog loadingDialog) {

        dialog1 = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_barrage, null);
        CircleImageView headimg = contentView.findViewById(R.id.headimg);
        TextView report = contentView.findViewById(R.id.report);
        TextView content = contentView.findViewById(R.id.content);
        ImageView dismiss = contentView.findViewById(R.id.dismiss);
        nickname = contentView.findViewById(R.id.nickname);
        ImageView sex = contentView.findViewById(R.id.sex);
        TextView ckzy  = contentView.findViewById(R.id.ckzy);
        TextView dazhaohu = contentView.findViewById(R.id.dazhaohu);
        TextView personalSign = contentView.findViewById(R.id.personalSign);
        ImageView vipstat = contentView.findViewById(R.id.vipstat);
        TextView birthdayorconstellation = contentView.findViewById(R.id.birthdayorconstellation);

        // sex "1" shows the man icon and any other value the women icon; vipStat "1" shows the
        // badge and any other value hides it.
        if(itemBean.getsex().equals("1")){
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }else{
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }
        if(itemBean.getvipStat().equals("1")){
            vipstat.setVisibility(View.VISIBLE);
        }else{
            vipstat.setVisibility(View.GONE);
        }
        // Constellation and birthday labels joined by a middle dot, for example "A" and "B" give
        // "A·B".
        birthdayorconstellation.setText(itemBean.getconstellationLabel() + "·" + itemBean.getbirthdayLabel());
        barrageNickname = itemBean.getnickname();
        // An empty result from BlackDao means no stored name, so the barrage's own nickname is
        // shown; a non-empty stored name overrides it.
        if(new BlackDao(context).select(itemBean.getsenderId()).equals("")){
            nickname.setText(itemBean.getnickname());
        }else{
            nickname.setText(new BlackDao(context).select(itemBean.getsenderId()));

        }


        personalSign.setText(itemBean.getpersonalSign());

        Window dialogWindow = dialog1.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        dialogWindow.setAttributes(lps);
        dialog1.setContentView(contentView);
        dialog1.show();
        loadingDialog.dismiss();
        content.setText("“"+itemBean.getcontent()+"”");
        // The avatar is center-cropped, with uini_round shown while loading and on error.
        Glide.with(context).load(itemBean.getavatar()).
                apply((new RequestOptions().transform(new CenterCrop()))
                        .error(R.drawable.uini_round).
                                placeholder(R.drawable.uini_round))
                .into(headimg);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        //举报
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Passing dialog1 lets the reason sheet show this card again on cancel and dismiss
                // it after a successful report.
                reportReason(context,itemBean.getid(),dialog1);
            }
        });

        //查看空间
        ckzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApplication.buildFrom is set to "3" before opening the sender's space; the chat
                // button does the same.
                MyApplication.buildFrom = "3";
                ARouter.getInstance()
                        .build("/space/my_space").withString("id",itemBean.getsenderId())
                        .navigation();
            }
        });
        //打招呼
        dazhaohu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.buildFrom = "3";
                Bundle bundle = new Bundle();
                // Opens a private conversation with the sender, passing an empty Bundle.
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE,itemBean.getsenderId(), bundle);
            }
        });
    }
    /**
     * Full-width menu with two actions: mycard opens MycardActivity and scan goes through the
     * camera permission check; both dismiss this menu after starting the next step.
     */
    public void addfriend() {
        dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_addfriend, null);
        AutoLinearLayout mycard = contentView.findViewById(R.id.mycard);
        AutoLinearLayout scan = contentView.findViewById(R.id.scan);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        dialogWindow.setAttributes(lps);
        lps.gravity = Gravity.TOP; //显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();

        mycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mycard = new Intent();
                mycard.setClass(context, MycardActivity.class);
                context.startActivity(mycard);
                dialog.dismiss();
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermissions();
                dialog.dismiss();
            }
        });


    }
    /**
     * With CAMERA granted it starts EasyCaptureActivity with custom in and out animations,
     * otherwise it requests CAMERA under request code 1 with a rationale; both paths cast context
     * to Activity, so the constructor needs an Activity context.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(context, perms)) {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeCustomAnimation(context, R.anim.in, R.anim.out);
            Intent intent = new Intent(context, EasyCaptureActivity.class);
            intent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
            intent.putExtra(KEY_TITLE, "");
            intent.putExtra("KEY_type", "");
            // The scan result goes to the hosting activity's onActivityResult under request code
            // 1.
            ActivityCompat.startActivityForResult((Activity)context, intent, 1, options.toBundle());// 启动二维码扫描器

        } else {
            EasyPermissions.requestPermissions((Activity)context, "App扫码需要用到拍摄权限", 1, perms);
        }
    }

    /**
     * Shows a shake prompt with a fixed image and label; no button here dismisses it.
     */
    public void shakesdialog(){
        dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.diglog_shakes, null);
        ImageView img = contentView.findViewById(R.id.img);
        TextView text = contentView.findViewById(R.id.text);
        img.setImageDrawable(context.getResources().getDrawable(R.drawable.shakes_tu));
        text.setText("摇一摇");
        dialog.setContentView(contentView);
        dialog.show();
    }

    //举报界面
    public static void reportReason(Context context,String msgid,Dialog dialog) {
        // Fetches the report reasons with an empty query; on code "200" the data array goes as a
        // string to dialog_report, other codes do nothing, and a failure toasts its text.
        Map<String, Object> map = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(context, map, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    dialog_report(context,jsonObject.getString("data"),msgid,dialog);
                }
            }

            @Override
            public void fail(HwMessage s) {
                CustomToast.INSTANCE.showToast(context,s.result);
            }
        });
    }
    /**
     * Reason label currently picked in dialog_report; empty means none, and each call resets it.
     */
    public static String content = "";

    /**
     * Bottom sheet of reason labels parsed from reasonsJson, a JSON array of objects with reason and
     * reasonId. The button reads "取消" until a label is picked; "确定" sends danmu_report with the
     * picked text, and "取消" shows the barrage card passed as dialog again.
     */
    public static void dialog_report(Context context,String reasonsJson,String msgid,Dialog dialog) {
        content = "";
        testList.clear();
        Dialog reportDialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        TextView text_dismissreport = contentView.findViewById(R.id.text_dismissreport);
        Window dialogWindow = reportDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        LabelsView label = contentView.findViewById(R.id.labelsView);
        JSONArray json = JSON.parseArray(reasonsJson);

        if(json!=null&&json.size()>0)
        {
            for(int i =0; i<json.size(); i++){
                // reasonId must be numeric text or Integer.valueOf throws NumberFormatException; a
                // null or empty array shows no labels.
                testList.add(new TestBean(json.getJSONObject(i).getString("reason"), Integer.valueOf(json.getJSONObject(i).getString("reasonId"))));
            }
            label.setLabels(testList, new LabelsView.LabelTextProvider<TestBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TestBean data) {
                    return data.getName();
                }
            });

        }
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        dialogWindow.setAttributes(lps);
        lps.gravity = Gravity.BOTTOM; //显示的位置
        // Slide animation for the bottom sheet.
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        reportDialog.setContentView(contentView);
        reportDialog.show();
        text_dismissreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(text_dismissreport.getText().toString().equals("确定")){
                    danmu_report(msgid,content,context,dialog);
                    reportDialog.dismiss();
                }else{
                    // Cancel brings back the profile card that was dismissed when report was
                    // tapped.
                    dialog.show();
                    reportDialog.dismiss();
                }
            }
        });
        label.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Toggle: picking A sets "确定", tapping A again clears it back to "取消", and tapping
                // B replaces A with B and keeps "确定".
                if(content.equals(label.getText().toString())){
                    content = "";
                    text_dismissreport.setText("取消");
                }else{
                    content = label.getText().toString();
                    text_dismissreport.setText("确定");
                }

            }
        });
    }

    /**
     * Posts msgId, the reason and the stored phone, empty if none, as JSON; on code "200" it
     * toasts and dismisses dialog when it is non-null, otherwise it toasts the server message or
     * the failure text.
     */
    public static void danmu_report(String msgid,String reason,Context context,Dialog dialog) {
        SharedPreferencesHelper shared = new SharedPreferencesHelper(context, "uini");
        JSONObject object = new JSONObject();
        object.put("msgId", msgid);
        object.put("phone", shared.getSharedPreference("phone", ""));
        object.put("reportReason", reason);
        UserModel userModel = new UserModel();
        userModel.registerpostjson(context, object.toString(), MyApplication.path + "user-provider/api/user/barrage/barrage-report/add", new ViewCallback() {
            @Override
            public void success(Object result) {
                final JSONObject jsonObject = JSON.parseObject(result.toString());
                if(String.valueOf(jsonObject.getString("code")).equals("200")){
                    CustomToast.INSTANCE.showToast(context,"举报成功");
                    if(dialog!=null)
                    {
                        dialog.dismiss();//隐藏菜单
                    }

                }else{
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage s) {
                CustomToast.INSTANCE.showToast(context,s.result);
            }

        });
    }
    /**
     * Same card as dialogBarrages for a Danmaku read through public fields, with these
     * differences: the item's nickname is always shown, no loading dialog is dismissed, the avatar
     * goes straight into headimg through a SimpleTarget with dontAnimate and no placeholder, error
     * image or crop, and the space button leaves MyApplication.buildFrom unchanged.
     */
    public static void dialogBarrage_1(Danmaku itemBean, Context context) {

        dialog1 = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_barrage, null);
        CircleImageView headimg = contentView.findViewById(R.id.headimg);
        TextView report = contentView.findViewById(R.id.report);
        TextView content = contentView.findViewById(R.id.content);
        ImageView dismiss = contentView.findViewById(R.id.dismiss);
        TextView nickname = contentView.findViewById(R.id.nickname);
        TextView dazhaohu = contentView.findViewById(R.id.dazhaohu);
        ImageView sex = contentView.findViewById(R.id.sex);
        TextView ckzy  = contentView.findViewById(R.id.ckzy);
        TextView personalSign = contentView.findViewById(R.id.personalSign);
        ImageView vipstat = contentView.findViewById(R.id.vipstat);
        TextView birthdayorconstellation = contentView.findViewById(R.id.birthdayorconstellation);
        if(itemBean.sex.equals("1")){
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }else{
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }
        if(itemBean.vipStat.equals("1")){
            vipstat.setVisibility(View.VISIBLE);
        }else{
            vipstat.setVisibility(View.GONE);
        }
        birthdayorconstellation.setText(itemBean.constellationLabel + "·" + itemBean.birthdayLabel);
        nickname.setText(itemBean.nickname);
        personalSign.setText(itemBean.personalSign);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        dialogWindow.setAttributes(lps);
        dialog1.setContentView(contentView);
        dialog1.show();
        content.setText(itemBean.content);
        ((RequestBuilder)Glide.with(context).load(itemBean.avatar).  //使用本第三方库加载图片
                dontAnimate()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                headimg.setImageDrawable(resource);
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        //举报
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                reportReason(context,itemBean.id,dialog1);
            }
        });
        //查看空间
        ckzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/space/my_space").withString("id",itemBean.senderId)
                        .navigation();
            }
        });
        dazhaohu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.buildFrom = "3";
                Bundle bundle = new Bundle();
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE,itemBean.senderId, bundle);
            }
        });
    }
    /**
     * Sends the user report as JSON: trimmed description, picture without its trailing comma,
     * reason and reported uid. It runs from submit only after every upload succeeded, so picture
     * holds at least one URL; for example "a,b," becomes "a,b". The loading dialog closes on every
     * outcome, the report dialog only on code "200".
     */
    public static void jubao(String uid,Dialog dialog){
        JSONObject object = new JSONObject();
        object.put("content",edit.getText().toString().trim());
        object.put("pictures" , picture.substring(0 , picture.length() - 1));
        object.put("reason",yuanyin);
        object.put("reportUid",uid);
        UserModel model = new UserModel();
        model.registerpostjson(context, object.toString(), MyApplication.path + "user-provider/api/user/uini-user-report/report", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(context, "举报成功");
                    dialog.dismiss();
                }else{
                    CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void fail(HwMessage s) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(context, s.result);
            }
        });

    }

    /**
     * Form-post counterpart of jubao, used when type is not "0": uid goes as partyId, the URL list
     * as remark and the description as reportDesc, with the same dismissal rules.
     */
    public static void addReport(String uid,Dialog dialog){
        Map<String,Object> map = new HashMap<>();
        map.put("partyId",uid);
        map.put("remark" , picture.substring(0 , picture.length() - 1));
        map.put("reportDesc",edit.getText().toString().trim());
        map.put("reportReason", yuanyin);
        UserModel model = new UserModel();
        model.registerpost(context, map, MyApplication.path + "user-provider/api/user/party/addReport", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(context, "举报成功");
                    dialog.dismiss();
                }else{
                    CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void fail(HwMessage s) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(context, s.result);
            }
        });
    }
    // 过滤空格和换行
    private InputFilter filter = new InputFilter() {
        // Returning "" drops the inserted text and null keeps it; only an insertion that is a
        // single space or a single newline is dropped, so pasted text such as "a\nb" keeps its
        // newline.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if(source.toString().contentEquals(" ")|| source.toString().contentEquals("\n")){
                return "";

            }else {
                return null;
            }
        }
    };

    /**
     * Plays the SVGA at url once in a non-cancelable bottom dialog that closes itself when
     * playback finishes or parsing reports an error; a malformed url throws before parsing starts,
     * and the exception is printed and the dialog dismissed.
     */
    public void dialgsvga(String url, Context context){
        Dialog dialog_svga = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_svga, null);
        SVGAImageView svgaim = contentView.findViewById(R.id.svgaim);
        // One loop makes onFinished fire after a single pass, and that callback is what closes the
        // dialog.
        svgaim.setLoops(1);
        Window dialogWindow = dialog_svga.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        lps.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lps);
        // Back press and outside touch are both disabled, so only the parser and playback
        // callbacks dismiss this dialog.
        dialog_svga.setCancelable(false);
        dialog_svga.setCanceledOnTouchOutside(false);
        dialog_svga.setContentView(contentView);
        dialog_svga.show();
        SVGAParser parser = new SVGAParser(context);
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The drawable is built only after parsing completes, so playback starts only
                    // once the whole animation is loaded.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaim.setImageDrawable(drawable);
                    svgaim.startAnimation();
                    svgaim.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            dialog_svga.dismiss();
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {
                    dialog_svga.dismiss();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dialog_svga.dismiss();
        }

    }

    /**
     * Centered non-cancelable prompt: img_dis closes it, and img_edit opens Mycard1Activity with
     * data forwarded as the data extra, then closes it.
     */
    public void dialg_edit(Context context,String data){
        Dialog dialog_edit = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cpedit, null);
        ImageView img_dis = contentView.findViewById(R.id.img_dis);
        ImageView img_edit = contentView.findViewById(R.id.img_edit);
        Window dialogWindow = dialog_edit.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        //设置宽度
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.horizontalMargin = 0;
        lps.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lps);
        dialog_edit.setCancelable(false);
        dialog_edit.setCanceledOnTouchOutside(false);
        dialog_edit.setContentView(contentView);
        dialog_edit.show();

        //取消
        img_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_edit.dismiss();
            }
        });
        //编辑
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent();
                go.setClass(context, Mycard1Activity.class);
                go.putExtra("data",data);
                context.startActivity(go);
                dialog_edit.dismiss();
            }
        });


    }
}
