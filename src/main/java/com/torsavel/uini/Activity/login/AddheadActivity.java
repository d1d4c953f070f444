/*
 * Lets a registering user pick a profile picture, either from a server-supplied set of stock
 * images shown in a paged grid or from a photo that is cropped and uploaded to OSS, then passes
 * the registration extras on to InterestsignActivity. init loads the stock set and preselects a
 * random image. Every selection path writes the shared avatar field and sets text_next's tag to
 * "true", and the next button checks that tag before going on. The photo path runs onClick, then
 * the permission check, initHeadPopwindow, PictureSelector, onActivityResult, submit, and finally
 * handler, which updates the views. The next button calls checkAvatar, which posts avatar to the
 * server and moves on only on code 200.
 */
package com.torsavel.uini.Activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.HeadGridviewAdapter;
import com.dlong.rep.dlflipviewpage.bean.HeadurlBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

public class AddheadActivity extends BaseActivity {
    //头像选择

    private static final int RC_CHOOSE_PHOTO = 2;
    private static final int PRC_PHOTO_PICKER = 2;
    @BindView(R.id.goback)
    ImageView goback;
    /**
     * Preferences store named "uini", created in init; it supplies the phone and registerCode sent
     * when loading the stock avatars.
     */
    private SharedPreferencesHelper shared;
    public List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.text_next)
    TextView text_next;
    /**
     * Flat list of every stock avatar URL across all groups, in server order; it is the data the
     * paged grid adapter is built from.
     */
    public List<HeadurlBean> dataList = new ArrayList<>();
    /**
     * Paging helper built with arguments 2 and 4; it creates the ViewPager adapter and routes item
     * taps back to this activity.
     */
    private DLVPSetting setting;
    private HeadGridviewAdapter adapter;
    @BindView(R.id.headgrid)
    ViewPager headgrid;
    @BindView(R.id.head)
    CircleImageView head;
    /**
     * URL of the currently chosen picture, empty until a stock image finishes loading or an upload
     * succeeds; whichever selection finishes last wins, and checkAvatar and the next screen use
     * it as it is.
     */
    private String avatar = "";
    @BindView(R.id.addhead)
    ImageView addhead;
    @BindView(R.id.ll)
    AutoRelativeLayout ll;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Single click handler for the three bound views; clicks reach it through the binding class's
     * debounced listeners.
     */
    @OnClick({R.id.addhead, R.id.goback, R.id.text_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addhead:
                // Both storage-write and camera permission must already be granted for the popup
                // to open; otherwise EasyPermissions asks for them with request code 2, and this
                // method does not open the popup afterwards.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    initHeadPopwindow();
                } else {
                    // 同时获取存储卡读写权限 和 相机权限
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
                }

                break;
            case R.id.goback:
                this.finish();
                break;
            case R.id.text_next:
                // The tag becomes "true" only after a stock image has loaded or an upload has
                // succeeded, so it signals that avatar holds a usable URL; until then a toast asks
                // the user to add a picture.
                if (text_next.getTag().equals("true")) {
                    checkAvatar();
                } else {
                    CustomToast.INSTANCE.showToast(this, "请添加头像");
                }
                break;
        }
    }

    /**
     * Sends only the avatar URL to the checkAvatar endpoint. On code 200 it starts
     * InterestsignActivity, copying nickname, sex, year, month and day from this activity's own
     * intent and adding avatar, so the earlier screens must have supplied those extras; any other
     * code shows the server's message.
     */
    public void checkAvatar() {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/user/login/checkAvatar", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into the text "null", so the comparison
                // fails instead of throwing.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    Intent intent = new Intent();
                    intent.setClass(AddheadActivity.this, InterestsignActivity.class);
                    intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                    intent.putExtra("sex", getIntent().getStringExtra("sex"));
                    intent.putExtra("year", getIntent().getStringExtra("year"));
                    intent.putExtra("month", getIntent().getStringExtra("month"));
                    intent.putExtra("day", getIntent().getStringExtra("day"));
                    intent.putExtra("avatar", avatar);
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(AddheadActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(AddheadActivity.this, message.result);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The helper must exist before getRegisterAvatars reads phone and registerCode from it.
        shared = new SharedPreferencesHelper(this, "uini");
        getRegisterAvatars();
    }

    //随机获取头相册
    public void getRegisterAvatars() {
        // Requests stock avatar groups for the user's sex, using the stored phone and
        // registerCode; the response data is parsed as an array of groups, each an array of URL
        // strings.
        Map<String, String> map = new HashMap<>();
        map.put("phone", String.valueOf(shared.getSharedPreference("phone", "")));
        map.put("registerCode", String.valueOf(shared.getSharedPreference("registerCode ", "")));
        map.put("sex", getIntent().getStringExtra("sex"));
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/login/newGetRegisterAvatars", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONArray data = JSON.parseArray(object.getString("data"));
                    if (data.size() > 0) {
                        // Picks a random group, then a random image inside it; for example, with
                        // groups of sizes 3 and 5, groupIndex 1 leads to an imageIndex from 0 to
                        // 4. If the chosen group is empty, nextInt throws, because its bound must
                        // be positive.
                        int groupIndex = new Random().nextInt(data.size());
                        int imageIndex = new Random().nextInt(JSON.parseArray(data.get(groupIndex).toString()).size());
                        RequestBuilder<Drawable> request = Glide.with(AddheadActivity.this)
                                .load(JSON.parseArray(data.get(groupIndex).toString()).get(imageIndex).toString()).dontAnimate();
                        // avatar and the next button change only when Glide delivers the drawable,
                        // so if the load fails the button stays gated.
                        request.into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                avatar = JSON.parseArray(data.get(groupIndex).toString()).get(imageIndex).toString();
                                head.setImageDrawable(resource);
                                text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                                text_next.setTag("true");
                            }
                        });

                        // Page dots appear only when there is more than one group.
                        if (data.size() > 1) {
                            indicator.setVisibility(View.VISIBLE);
                        } else {
                            indicator.setVisibility(View.GONE);
                        }
                        // Flattens all groups into dataList in order; for example, groups [a,b]
                        // and [c] give a, b, c.
                        for (int i = 0; i < data.size(); i++) {
                            JSONArray group = JSON.parseArray(data.get(i).toString());
                            for (int j = 0; j < group.size(); j++) {
                                HeadurlBean headurlBean = new HeadurlBean();
                                headurlBean.setHeadurl(group.get(j).toString());
                                dataList.add(headurlBean);
                            }
                        }
                        setting = new DLVPSetting(AddheadActivity.this, 2, 4, new DLVPSetting.OnClickItemListeners() {
                            @Override
                            public void OnClickItem(int pageIndex, Map<String, Object> map) {
                                Toast.makeText(AddheadActivity.this, (String) map.get("txt"), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void OnClickItem(int position, HeadurlBean headurlBean, HeadGridviewAdapter adapter, DLViewPagerAdapter dlViewPagerAdapter, List<HeadGridviewAdapter> adapters) {
                                RequestBuilder<Drawable> request = Glide.with(AddheadActivity.this).load(headurlBean.getHeadurl()).dontAnimate();
                                request.into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        avatar = headurlBean.getHeadurl();
                                        head.setImageDrawable(resource);
                                        text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                                        text_next.setTag("true");
                                    }
                                });
                            }

                        });
                        // Order: dataList is filled first, then the adapter is set on the pager,
                        // then the indicator is bound to that pager.
                        headgrid.setAdapter(setting.getheadAdapter(dataList));
                        indicator.setViewPager(headgrid);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(AddheadActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(AddheadActivity.this, message.result);
            }
        });
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel choices anchored to ll, dimming the
     * window to half alpha until the sheet is dismissed.
     */
    private void initHeadPopwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.pop_select_head, null);

        TextView tv_camera = (TextView) layout.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) layout.findViewById(R.id.tv_photo);
        TextView tv_diss = (TextView) layout.findViewById(R.id.tv_diss);
        // The layout is made focusable so the back-key listener below receives key events.
        layout.setFocusable(true);

        layout.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every way of dismissing: back key, cancel, or after
                // choosing camera or gallery.
                backgroundAlpha(1f);

            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.5f);

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the event, so the activity is not
                // finished.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照选择图片
                popupWindow.dismiss();
                // Camera capture with a square crop; the result comes back under request code 909.
                PictureSelector.create(AddheadActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .isGif(false)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .forResult(909);
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选择图片
                popupWindow.dismiss();

                // Single-image gallery pick with the camera tile hidden, the same square crop and
                // the same request code 909, so onActivityResult handles both sources alike.
                PictureSelector.create(AddheadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .isCamera(false)
                        .isGif(false)
                        .maxSelectNum(1)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .compress(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(909);
            }
        });
        //点击取消按钮后
        tv_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, which leaves the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CHOOSE_PHOTO) {
                ArrayList<String> photos = data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS");
                submit(photos.get(0));
            } else if (requestCode == 909) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Uses the crop output path of the first result; both launches enable cropping.
                submit(localMedia.get(0).getCutPath());
            }
        }
    }

    //上传headImg/android头像图片目录
    public void submit(final String url) {
        // Uploads the local file to OSS under a key of the form headImg/android<current
        // millis>.jpg, so each upload gets a new name. View changes are posted through handler
        // instead of being done in the callbacks.
        OssUtils.getInstance(AddheadActivity.this).uploadPicByPath(AddheadActivity.this, "headImg/android" + System.currentTimeMillis() + ".jpg", url, new IOssCallback() {
            @Override
            public void success(PutObjectResult putObjectResult, String result) {
                avatar = result;
                // avatar is written before the message is sent, so handler reads the new URL.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void progress(int state) {

            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the activity. A message with what 0 (upload
     * failure) does nothing; any other value loads avatar into head with a center crop and enables
     * the next button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                default:
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
                    Glide.with(AddheadActivity.this).load(avatar).apply(requestOptions).into(head);
                    text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                    text_next.setTag("true");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addhead;
    }
}
