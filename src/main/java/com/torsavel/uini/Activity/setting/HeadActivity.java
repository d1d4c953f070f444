/*
 * Lets the user choose a new avatar, either from a paged grid of preset avatars fetched from the
 * server or from a camera or gallery photo that is cropped square and uploaded to OSS. Every way
 * of choosing writes the resulting URL into headUrl and shows it in iv_head, so headUrl is the one
 * pending choice that Save, the preview popup and the upload handler all read. Save only calls the
 * update endpoint when headUrl is non-empty; on success it stores the avatar, posts refresh events
 * and closes. The intent extras url and sex must be injected by ARouter in init before the first
 * image load and the avatar request, because both read them.
 */
package com.torsavel.uini.Activity.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.HeadGridviewAdapter;
import com.dlong.rep.dlflipviewpage.bean.HeadurlBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.HeadBean;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择头像界面
 */
public class HeadActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.iv_0)
    ImageView iv_0;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_6)
    ImageView iv_6;
    @BindView(R.id.iv_7)
    ImageView iv_7;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * Current avatar URL from the intent extra "url"; it is shown on open and remains the preview
     * fallback while headUrl is empty.
     */
    String url;
    /**
     * Intent extra "sex", sent as the "sex" parameter of both avatar-list requests.
     */
    String sex;
    private SharedPreferencesHelper shared;
    /**
     * Preset avatars filled by getData; initHead reads fixed indexes 0 to 7 from it.
     */
    private List<HeadBean> list = new ArrayList<>();
    /**
     * Pending avatar URL; "" means nothing chosen yet. It is written by setHead, grid clicks and a
     * successful upload, and read by Save and the preview popup.
     */
    private String headUrl = "";
    /**
     * 调用相册 文件选择器的回调requestCode
     */
    private final static int RC_CHOOSE_PHOTO = 1;
    /**
     * 申请相机和存储权限的requestCode
     */
    private final static int PRC_PHOTO_PICKER = 1;
    /**
     * Local path of the cropped or selected image, set in onActivityResult just before submit
     * reads it.
     */
    private String path;
    private LoadingDialog loadingDialog;
    @BindView(R.id.headgrid)
    ViewPager headgrid;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    /**
     * Built when the avatar list arrives; it holds the grid click listener and supplies the pager
     * adapter.
     */
    private DLVPSetting setting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_head;
    }

    @Override
    protected void init(Bundle extras) {
        // Preferences file "uini" is where a saved avatar URL is stored under the key "avatar".
        shared = new SharedPreferencesHelper(HeadActivity.this, "uini");
        iv_close.setOnClickListener(
                v -> {
                    finish();
                }
        );
        loadingDialog = new LoadingDialog(HeadActivity.this);
        tv_right.setOnClickListener(v -> {
            // With no pending choice there is nothing to send, so Save just closes without a
            // request.
            if (headUrl.equals("")) {
                finish();
            } else {
                setData();
            }
        });
        // The chooser opens only when storage and camera permission are both already held;
        // otherwise this tap just requests them with request code 1 and opens nothing.
        iv_camera.setOnClickListener(v -> {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(this, perms)) {
                initHeadPopwindow();
                // Already have permission, do the thing
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                        PRC_PHOTO_PICKER, perms);
            }

        });
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("选择头像");
        //注入
        ARouter.getInstance().inject(this);
        // url was filled by the ARouter injection just above, so this load must stay after it or
        // it would load null.
        Glide.with(HeadActivity.this).load(url)
                .apply(new RequestOptions().transform(new CenterCrop())).into(iv_head);
        // Asynchronous; the preset grid fills in when the response arrives.
        getRegisterAvatars();
        iv_head.setOnClickListener(v -> {
            // Tapping the large avatar opens an enlarged preview of the pending choice.
            showHeadPopwindow();
        });
    }

    /**
     * Sends {"avatar": headUrl} to updateAvatar. On code "200" it saves the URL in preferences,
     * posts SetRushEvent and InfoRushEvent so listening screens reload, and closes; any other code
     * shows the server "message" and keeps the screen open. A network failure does nothing, so the
     * user stays here and can tap Save again.
     */
    private void setData() {
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", headUrl);
        new UserModel().registerput(HeadActivity.this, map, MyApplication.path + "user-provider/api/user/updateAvatar", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    ToastUtils.s(HeadActivity.this, "修改成功");
                    shared.put("avatar", headUrl);
                    EventBus.getDefault().post(new SetRushEvent());
                    EventBus.getDefault().post(new InfoRushEvent());
                    shared.put("avatar", headUrl);
                    finish();
                } else {
                    ToastUtils.s(HeadActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {

            }
        });

    }

    /**
     * Needs at least eight entries in list, otherwise list.get throws IndexOutOfBoundsException.
     * Tile iv_N shows entry N, and tapping it calls setHead(N), so the view order must match the
     * list order.
     */
    private void initHead() {
        Glide.with(HeadActivity.this).load(list.get(0).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_0);
        Glide.with(HeadActivity.this).load(list.get(1).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_1);
        Glide.with(HeadActivity.this).load(list.get(2).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_2);
        Glide.with(HeadActivity.this).load(list.get(3).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_3);
        Glide.with(HeadActivity.this).load(list.get(4).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_4);
        Glide.with(HeadActivity.this).load(list.get(5).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_5);
        Glide.with(HeadActivity.this).load(list.get(6).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_6);
        Glide.with(HeadActivity.this).load(list.get(7).getAvatarUrl()).apply(new RequestOptions().transform(new CenterCrop())).into(iv_7);
        iv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(0);
            }
        });
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(1);
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(2);
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(3);
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(4);
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(5);
            }
        });
        iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(6);
            }
        });
        iv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHead(7);
            }
        });
    }

    /**
     * 选中列表中第index个头像并显示
     * @param index
     */
    private void setHead(int index) {
        // Only records and displays the choice; nothing reaches the server until Save calls
        // setData.
        headUrl = list.get(index).getAvatarUrl();
        Glide.with(HeadActivity.this).load(list.get(index).getAvatarUrl())
                .apply(new RequestOptions().transform(new CenterCrop())).into(iv_head);
    }

    /**
     * 更换头像 popwindow
     */
    private void initHeadPopwindow(){
        // Bottom sheet offering camera, gallery or cancel. Both picker paths dismiss it first and
        // request result code 909, so onActivityResult handles them in a single branch.
        LayoutInflater layoutInflater = (LayoutInflater) HeadActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.pop_select_head, null); //自定义布局
        TextView tv_camera = (TextView) popView.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) popView.findViewById(R.id.tv_photo);
        TextView tv_diss = (TextView) popView.findViewById(R.id.tv_diss);
        // The final true makes the popup focusable, which lets popView receive the back key
        // handled below.
        PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //点击外部关闭。
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f)); //dismiss时恢复背景透明度
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the activity to half opacity; the dismiss listener above restores 1.0 however the
        // popup closes.
        backgroundAlpha(0.5f);

        //点击返回键pop消失
        popView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                popupWindow.dismiss();
                // Consuming the back key here closes only the popup and leaves the activity open.
                return true;
            }
            return false;
        });

        tv_camera.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Opens the camera, then a square crop with a circular overlay; the cropped file comes
            // back through onActivityResult with code 909.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .enableCrop(true)// 是否裁剪 true or false
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                    .circleDimmedLayer(true) // 是否圆形裁剪
                    .forResult(909);
        });
        tv_photo.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Single-image gallery pick with no GIFs and no compression, cropped the same way as
            // the camera path so both yield a cut path.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .enableCrop(true)// 是否开启裁剪功能 true or false
                    .isCamera(false)
                    .maxSelectNum(1)
                    .isGif(false)// 是否支持gif true or false
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(909);
        });
        tv_diss.setOnClickListener(v -> popupWindow.dismiss());
        // ll is only the anchor window token; the gravity places the sheet at the bottom of the
        // screen.
        popupWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    // 选择图片，进行裁剪的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing. For OK results the loading dialog shown here
        // stays up until the handler cancels it after the upload ends.
        if (resultCode == RESULT_OK) {
            loadingDialog.show();
            switch (requestCode) {
                case RC_CHOOSE_PHOTO:
                    // 图片选择结果回调
                    List<String> selectedPhotos = data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS");
                    // Takes the first path from the string-list extra "EXTRA_SELECTED_PHOTOS" when
                    // the request code is RC_CHOOSE_PHOTO.
                    path = selectedPhotos.get(0);
                    submit();
                    break;
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // getCutPath is the cropped file, because both launches in initHeadPopwindow
                    // enable cropping.
                    path = selectList.get(0).getCutPath();
                    submit();
                    break;
            }

        }
    }

    //将本地拿到的照片上传
    public void submit() {
        // The key is made unique by the millisecond clock; for example 1234567890123 gives
        // "headImg/android1234567890123.jpg".
        String objectKey = "headImg/android" + System.currentTimeMillis() + ".jpg";
        // The callbacks only post a message, and the handler (created on the main thread with the
        // activity) does the view work there. headUrl is assigned before the message is sent, so
        // the handler sees the new URL.
        OssUtils.getInstance(HeadActivity.this).uploadPicByPath(HeadActivity.this, objectKey, path, new IOssCallback() {
            @Override
            public void success(PutObjectResult result, String url) {
                headUrl = url;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void progress(int percentage) {
            }
        });

    }

    /**
     * 查看当前头像大图的popwindow
     */
    private void showHeadPopwindow() {
        // Large preview centred on the screen, showing headUrl when a choice is pending and the
        // original url otherwise.
        LayoutInflater layoutInflater = (LayoutInflater) HeadActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.pop_other_head, null); //自定义布局
        ImageView tvClose = (ImageView) popView.findViewById(R.id.tv_close);
        ImageView ivHead = (ImageView) popView.findViewById(R.id.iv_head);
        if (headUrl.isEmpty()){
            Glide.with(HeadActivity.this).load(url).apply(new RequestOptions().transform(new CenterCrop())).into(ivHead);
        }else {
            Glide.with(HeadActivity.this).load(headUrl).apply(new RequestOptions().transform(new CenterCrop())).into(ivHead);
        }
        // popView must be focusable in touch mode for its key listener below to get the back key.
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //点击外部关闭。
        tvClose.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //dismiss时恢复背景透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims less than the chooser sheet (0.7 against 0.5); dismissing the popup restores full
        // opacity.
        backgroundAlpha(0.7f);

        //点击返回键pop消失
        popView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(ll, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 异步加载图片
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 means the upload succeeded and headUrl already holds the new URL; 0 means it
            // failed, and the current image stays.
            switch (msg.what) {
                case 0:

                    break;
                case 1:
                    Glide.with(HeadActivity.this)
                            .load(headUrl)
                            .apply(new RequestOptions().transform(new CenterCrop()))
                            .into(iv_head);
                    break;
            }
            // Runs for both outcomes and ends the loading dialog shown in onActivityResult.
            loadingDialog.cancel();
        }
    };

    /**
     * Fills list with HeadBean items from the flat "data" array, then binds the eight fixed tiles.
     * It appends without clearing, and initHead is reached only when the array is non-empty.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        new UserModel().registerget(HeadActivity.this, map, MyApplication.path + "user-provider/api/user/getAllAvatarV1", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HeadBean headBean = jsonArray.getObject(i, HeadBean.class);
                            list.add(headBean);
                        }
                        initHead();
                    }
                }
            }

            @Override
            public void fail(HwMessage msg) {

            }
        });
    }

    /**
     * 获取注册时头像的接口
     */
    public void getRegisterAvatars() {
        // Expects "data" to be an array of pages, each page an array of objects with "avatarUrl".
        // Every URL is flattened into dataList in page order and shown through a ViewPager grid.
        // Example: [[a,b],[c]] gives dataList [a,b,c] and two pages, so the indicator is visible.
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        new UserModel().registerget(HeadActivity.this, map, MyApplication.path + "user-provider/api/user/getAllAvatarV1", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into "null", which fails the check below and
                // shows the message toast.
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                        JSONArray jsonArray= JSON.parseArray(jsonObject.getString("data"));
                        // An empty "data" array leaves the pager without an adapter and the
                        // indicator unchanged.
                        if (jsonArray.size() > 0) {
                                    if (jsonArray.size() > 1){
                                        // Page dots appear only when there is more than one page
                                        // to swipe between.
                                        indicator.setVisibility(View.VISIBLE);
                                    }else{
                                        indicator.setVisibility(View.GONE);
                                    }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each page is re-parsed from its string form so that its items
                                // can be read as JSONObject.
                                JSONArray pageAvatars=JSON.parseArray(jsonArray.get(i).toString());
                                for (int k = 0; k <  pageAvatars.size(); k++) {
                                    HeadurlBean headurlBean=new HeadurlBean();
                                    JSONObject avatar=pageAvatars.getJSONObject(k);
                                    headurlBean.setHeadurl(avatar.getString("avatarUrl"));
                                    dataList.add(headurlBean);
                                }

                            }
                            // DLVPSetting receives 4 and 4 together with the click listener; its
                            // adapter is built from the whole flattened dataList.
                            setting = new DLVPSetting(HeadActivity.this, 4, 4,
                                    new DLVPSetting.OnClickItemListeners() {
                                        @Override
                                        public void OnClickItem(int position, HeadurlBean dataBean,
                                                                HeadGridviewAdapter gadapter,
                                                                DLViewPagerAdapter adapter,List<HeadGridviewAdapter> gridadapterList) {

                                            // A grid click works like setHead: it records the
                                            // pending URL and shows it, and nothing is sent until
                                            // Save.
                                            headUrl=dataBean.getHeadurl();
                                            Glide.with(HeadActivity.this)
                                                    .load(dataBean.getHeadurl())
                                                    .apply(new RequestOptions().transform(new CenterCrop()))
                                                    .into(iv_head);
                                        }
                                        @Override
                                        public void OnClickItem(int position,  Map<String, Object> item) {
                                            // The map-based click overload only toasts the item's
                                            // "txt" value.
                                            Toast.makeText(HeadActivity.this, (String) item.get( "txt" ), Toast.LENGTH_SHORT).show();
                                        }

                                    });
                            headgrid.setAdapter(setting.getheadAdapter(dataList));
                            // The indicator must be attached after the adapter is set so that it
                            // reads the page count.
                            indicator.setViewPager(headgrid);
                        }
                } else {
                    // A non-200 code shows the server message and leaves the grid empty.
                    CustomToast.INSTANCE.showToast(HeadActivity.this ,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                // Transport failures show the result text carried by HwMessage.
                CustomToast.INSTANCE.showToast(HeadActivity.this,msg.result);
            }
        });
    }
    /**
     * Flattened preset URLs for the pager. Being a field initializer, it exists before init runs
     * even though it is declared last; each response appends to it.
     */
    public List<HeadurlBean> dataList = new ArrayList<>();
}
