/*
 * Lets the user compose and publish a post made of text, up to nine images or one video, a
 * location, a visibility setting and up to five topics. The location, visibility, topic and
 * mention choices come from bottom-sheet dialogs, and their selections live in fields of the
 * activity. On publish, local media is uploaded to OSS through OssUtils. Each upload callback
 * posts a message to the Handler, which counts the results and calls sendData once every file has
 * a URL. sendData joins topic ids and media URLs into one request and on success broadcasts
 * EventBus events and closes. Share mode, chosen by intent extras, starts with a remote image
 * already attached.
 */
package com.torsavel.uini.Activity.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.torsavel.uini.Activity.publish.adapter.AtAdapter;
import com.torsavel.uini.Activity.publish.adapter.IpoAdapter;
import com.torsavel.uini.Activity.publish.adapter.SelectAdapter;
import com.torsavel.uini.Activity.publish.adapter.TopAdapter;
import com.torsavel.uini.Activity.publish.adapter.TopicSearchAdapter;
import com.torsavel.uini.Activity.publish.adapter.YinsiAdapter;
import com.torsavel.uini.Activity.publish.bean.EmojiExcludeFilter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetSpaceEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.KeyboardUtils;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.MediaFile;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.bean.MiYouBean;
import com.torsavel.uini.bean.PicUpLoadBean;
import com.torsavel.uini.bean.SendSuccessEvent;
import com.torsavel.uini.bean.TopicBean;
import com.torsavel.uini.bean.YinsiBean;
import com.torsavel.uini.videoeditor.utils.VideoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so location and picker permission results come back
 * here. It also acts as the nine-photo layout delegate, so add, delete and preview taps on the
 * image grid reach this activity.
 */
public class PublishActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_at)
    TextView tv_at;
    @BindView(R.id.tv_add_topic)
    TextView tv_add_topic;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;
    @BindView(R.id.rv_select)
    RecyclerView rv_select;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rl_image)
    RelativeLayout rl_image;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.video_close)
    ImageView video_close;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl)
    RelativeLayout rl;


    /**
     * Media returned by the picker. It is passed back as the preselection on the next pick and
     * shrunk by index when a grid item or the video is removed, so its order must match the grid.
     */
    List<LocalMedia> result = new ArrayList<>();
    /**
     * POI rows shown by the location dialog. IpoAdapter reads this same list, so it is always
     * cleared and refilled in place rather than replaced.
     */
    List<PoiItem> list = new ArrayList<>();
    /**
     * Copy of the nearby-search rows, including the two fixed rows, used to restore the list when
     * the keyword box is cleared.
     */
    List<PoiItem> firstList = new ArrayList<>();
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private IpoAdapter adapter;
    /**
     * Values sent with the post. initData seeds them from the cached location in MyApplication,
     * and a selection in the location dialog overwrites them.
     */
    private double lat, lon;
    private String address;
    private TopAdapter topAdapter;
    private SelectAdapter selectAdapter;
    /**
     * Recommended topics not yet chosen. Chosen topics move out of it, and recommended ones move
     * back in at the front when deselected.
     */
    private List<TopicBean> topList = new ArrayList<>();
    /**
     * Chosen topics, at most five. New ones are inserted at index 0, so a preset topic added first
     * by getTopic stays in the last position.
     */
    private List<TopicBean> selectList = new ArrayList<>();
    /**
     * Fixed copy of the server recommendations. It is only used to decide whether a deselected
     * topic returns to topList or is simply dropped.
     */
    private List<TopicBean> recomendList = new ArrayList<>();
    private List<TopicBean> searchList = new ArrayList<>();
    private TopicSearchAdapter searchAdapter;
    /**
     * Topic history read from BlackDao each time the topic dialog opens and again after every
     * addition.
     */
    private List<TopicBean> hisList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Comma-joined media URLs, each followed by a comma that sendData strips. The Handler builds
     * it after uploads, or init presets it to the share image.
     */
    private String allPath = "";
    /**
     * Local file paths to upload: either a single video path or the image paths from the picker.
     */
    ArrayList<String> pathlist = new ArrayList<>();
    /**
     * One upload bean per path. Its callback fills in the URL that the Handler later reads back in
     * list order.
     */
    List<PicUpLoadBean> upList = new ArrayList<>();
    private static final int PRC_PHOTO_PICKER = 1;
    String[] locationPerms = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * True when a preset topic must stay selected. It is set from the routed topic or by share
     * mode, and it is handed to SelectAdapter and read by the tag dialog.
     */
    private boolean isTopic = false;
    private String city = "";
    private LoadingDialog loadingDialog;
    /**
     * Sent as pubAuthority, topic and locationEnable. quanxian holds a visibility id from 0 to 3,
     * topicId accumulates comma-separated ids, and showAddress becomes 0 when the user hides the
     * location.
     */
    private String quanxian = "0", topicId = "", showAddress = "1";
    private String contentType = "0";//文本为0 1为图片，2为视频
    /**
     * Filled by ARouter injection from the topic extra. It is null when the screen opens without a
     * preset topic.
     */
    @Autowired(name = "topic")
    TopicBean initTopicBean;
    /**
     * Upload result counters read by the Handler: uploadedCount counts successes and failedCount
     * counts failures. A failed upload round or a failed or rejected publish resets them.
     */
    private int uploadedCount = 0, failedCount = 0;
    /**
     * Created with no looper argument on the activity's thread, so every upload callback's counter
     * update is handled here one at a time. Message 1 means one file uploaded and 0 means one
     * failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                failedCount = failedCount + 1;
                if (failedCount == pathlist.size()) {
                    loadingDialog.cancel();
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "oss上传图片失败");
                    upList.clear();
                    uploadedCount = 0;
                    failedCount = 0;
                }
            } else {
                // When the success count reaches the number of paths, URLs are appended in upList
                // order, the caches are cleared and the post is sent.
                uploadedCount = uploadedCount + 1;
                if (uploadedCount == pathlist.size()) {
                    for (PicUpLoadBean picUpLoadBean : upList) {
                        // Joining stops at the first bean that has no URL.
                        if (picUpLoadBean.getUrl().isEmpty()) {
                            break;
                        } else {
                            allPath = allPath + picUpLoadBean.getUrl() + ",";
                            // After uploading, the picker's cache and the movies folder under the
                            // app's external files are cleared.
                            PictureFileUtils.deleteAllCacheDirFile(PublishActivity.this);
                            VideoUtil.deleteFile(PublishActivity.this.getExternalFilesDir(Environment.DIRECTORY_MOVIES));//清除视频缓存
                        }
                    }
                    sendData();
                }
            }
            // Fires once every file has reported and at least one failed. Example: with three
            // files, two successes and one failure give failedCount=1, which equals 3-2, and
            // uploadedCount=2 is below 3, so the dialog closes with the failure toast.
            if (failedCount == pathlist.size() - uploadedCount && uploadedCount < pathlist.size()) {
                loadingDialog.cancel();
                CustomToast.INSTANCE.showToast(PublishActivity.this, "oss上传图片失败");
                upList.clear();
                uploadedCount = 0;
                failedCount = 0;
            }

        }
    };
    /**
     * Remote image URL and share type from the intent. A non-empty shareType puts the whole screen
     * into share mode.
     */
    String shareImgUrl;
    String shareType = "0";

    @Override
    protected void init(Bundle savedInstanceState) {
        //注入路由参数
        ARouter.getInstance().inject(this);
        // isTopic records whether a topic was routed in. getTopic then keeps it selected, and the
        // select adapter and the tag dialog refuse to remove it.
        if (initTopicBean == null) {
            isTopic = false;//用来判定跳转过来的页面是否是有默认话题，如果已经有了，不能删除，
            Log.e("zj", "public with null");
        } else {
            isTopic = true;
            Log.e("zj", "public");
        }
        // Publish starts disabled until content exists. Share mode enables it again below.
        tv_publish.setEnabled(false);
        // getStringExtra returns null for an absent extra, so outside share mode shareType ends up
        // null or empty, and every later check tests both.
        if (getIntent() != null) {
            shareImgUrl = getIntent().getStringExtra("shareImgUrl");
            shareType = getIntent().getStringExtra("shareType");
        }
        //分享回显
        if (shareType != null && shareType.length() > 0) {
            // In share mode the remote image replaces the photo grid and counts as the post's only
            // media. Publish is enabled at once because content already exists.
            rl_image.setVisibility(View.VISIBLE);
            if (shareImgUrl != null && shareImgUrl.length() > 0) {
                Glide.with(this).asBitmap().load(shareImgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv_image.setImageBitmap(resource);
                    }
                });
                // The trailing comma matches the format the Handler builds, and sendData strips
                // it. pathlist stays empty, so publishing skips the OSS upload.
                allPath = shareImgUrl + ",";
                contentType = "1";
                // Makes getTopic preselect the first recommendation, and that topic then cannot be
                // removed.
                isTopic = true;
                mPhotosSnpl.setVisibility(View.GONE);
            }
            tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
            tv_publish.setTextColor(Color.parseColor("#333333"));
            tv_publish.setEnabled(true);
        } else {
            tv_publish.setBackgroundResource(R.drawable.bg_hui);
            tv_publish.setTextColor(Color.parseColor("#999999"));
            tv_publish.setEnabled(false);
            rl_image.setVisibility(View.GONE);
            mPhotosSnpl.setVisibility(View.VISIBLE);
        }
        mPhotosSnpl.setDelegate((BGASortableNinePhotoLayout.Delegate) this);
        loadingDialog = new LoadingDialog(this);
        // Keeps the character counter, the 500-character cap and the publish button state in step
        // with the text.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 500;//最大字数

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the length over the limit, for example 12/500.
                tv_num.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

                //获取光标位置，因为后面会改变输入框的字数显示
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // Past 500 characters, the character just before the cursor is deleted and the
                // text is set again with the cursor at the end. Example: typing a 501st character
                // at the end deletes the range from 500 to 501.
                if (temp.length() > charMaxNum) {
                    //删除多余的字数
                    s.delete(editStart - 1, editEnd);
                    et_content.setText(s);
                    et_content.setSelection(s.length());
                }

                // Outside share mode, publish is enabled when there is text or at least one media
                // path. In share mode it stays enabled.
                if (shareType == null || shareType.length() <= 0) {
                    if (temp.length() == 0&&pathlist.size()<=0) {
                        tv_publish.setBackgroundResource(R.drawable.bg_hui);
                        tv_publish.setTextColor(Color.parseColor("#999999"));
                        tv_publish.setEnabled(false);
                    } else {
                        tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
                        tv_publish.setTextColor(Color.parseColor("#333333"));
                        tv_publish.setEnabled(true);
                    }
                }
            }
        });
        initData();
        // Order matters here. initOnclick registers an empty publish listener, and the lambda set
        // further down replaces it; moving that lambda above this call would leave publish doing
        // nothing.
        initOnclick();
        // The recommendation request starts before initTopic builds the adapters. Its callback
        // calls notify on topAdapter and selectAdapter and adds to the lists they read.
        getTopic();
        initTopic();
        //发布
        tv_publish.setOnClickListener(v -> {
            // With media, the upload runs first and the Handler calls sendData. Without media, a
            // text post goes straight to sendData. Share mode sends even with empty text, because
            // allPath already holds the image.
            loadingDialog.loading();
            if (shareType != null && shareType.length() > 0) {
                if (pathlist.size() == 0) {
                    sendData();
                } else if (pathlist.size() > 0) {
                    initOss();
                }
            } else {
                if (pathlist.size() == 0 && !et_content.getText().toString().isEmpty()) {
                    sendData();
                } else if (pathlist.size() > 0) {
                    initOss();
                }
            }

        });
        //点击位置
        ll_address.setOnClickListener(v -> {
            // With permission, the dialog opens once the nearby search returns. Otherwise
            // permission is requested with code 2, and a grant only starts a location fix; it does
            // not open the dialog.
            if (EasyPermissions.hasPermissions(this, locationPerms)) {
                loadingDialog.show();
                getIpo();
            } else {
                EasyPermissions.requestPermissions(this, "地址选择需要地理位置权限", 2, locationPerms);
            }

        });
        //点击视频关闭
        video_close.setOnClickListener(v -> {
            // Removing the video returns to an empty photo grid. result.remove(0) drops the single
            // video entry so the picker no longer preselects it.
            rl_video.setVisibility(View.GONE);
            mPhotosSnpl.setVisibility(View.VISIBLE);
            pathlist.clear();
            mPhotosSnpl.setData(pathlist);
            result.remove(0);
            if (et_content.getText().toString().isEmpty()&&pathlist.size()<=0) {
                tv_publish.setBackgroundResource(R.drawable.bg_hui);
                tv_publish.setEnabled(false);
                tv_publish.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
                tv_publish.setTextColor(Color.parseColor("#333333"));
                tv_publish.setEnabled(true);
            }
        });

    }

    /**
     * 上传oss图片
     */
    private void initOss() {
        // Resets allPath so a retry does not append to URLs from an earlier attempt.
        allPath = "";
        if (pathlist.size() == 0) {
            CustomToast.INSTANCE.showToast(this, "请上传图片");
            return;
        }
        // Object keys combine the index and the current millis to avoid clashes. The prefix and
        // extension depend on contentType and on the number of images.
        for (int i = 0; i < pathlist.size(); i++) {
            PicUpLoadBean bean = new PicUpLoadBean();
            bean.setPicPath(pathlist.get(i));
            //图片路径以当前时间命名,避免重复
            if (contentType.equals("2")) {
                bean.setPicName("DynamicVideo/" + i + System.currentTimeMillis() + ".mp4");
            } else {
                // A single image is classified from its decoded bounds without loading pixels.
                // Equal sides give singleImageF, a wider image gives singleImageW and a taller one
                // singleImageH. Example: 1080x1920 has h greater than w, so it is named
                // singleImageH.
                if (pathlist.size() == 1) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pathlist.get(0), opts);
                    opts.inSampleSize = 1;
                    opts.inJustDecodeBounds = false;
                    int w = opts.outWidth;
                    int h = opts.outHeight;
                    String typeName = "singleImageW";
                    if (w == h) {
                        typeName = "singleImageF";
                    } else if (w > h) {
                        typeName = "singleImageW";
                    } else {
                        typeName = "singleImageH";
                    }
                    bean.setPicName("DynamicImg/" + typeName + i + System.currentTimeMillis() + ".jpg");
                } else {
                    // Several images are stored under the same prefix as videos but with a .jpg
                    // extension.
                    bean.setPicName("DynamicVideo/" + i + System.currentTimeMillis() + ".jpg");
                }

            }
            // The callbacks only post to the Handler, so counting and sendData run on the
            // Handler's thread whichever thread OSS reports on.
            bean.setCallBack(new IOssCallback() {
                @Override
                public void success(PutObjectResult result, String absolutePath) {
                    bean.setUrl(absolutePath);
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void progress(int cur) {

                }

                @Override
                public void failure() {
                    handler.sendEmptyMessage(0);

                }
            });
            upList.add(bean);
        }
        // All beans are handed over together, and each result arrives through that bean's own
        // callback.
        OssUtils.getInstance(this).multiUploadPicByPath(this, upList);
    }

    /**
     * 用初始化数据判断权限
     */
    private void initData() {
        // With location permission, address and city take the cached city, and the coordinates
        // come from MyApplication. Those fields must hold numeric strings, because Double.valueOf
        // throws otherwise. Without permission the label shows the grey placeholder.
        if (EasyPermissions.hasPermissions(PublishActivity.this, locationPerms)) {
            address = MyApplication.city;
            city = MyApplication.city;
            lon = Double.valueOf(MyApplication.lon);
            lat = Double.valueOf(MyApplication.lat);
            tv_address.setText(address);
            tv_address.setTextColor(Color.parseColor("#5EC8FD"));
            iv_address.setImageResource(R.drawable.iv_address);
            ll_address.setBackgroundResource(R.drawable.bg_biaoqian);
        } else {
            tv_address.setText("你在哪里");
            tv_address.setTextColor(Color.parseColor("#999999"));
            iv_address.setImageResource(R.drawable.iv_address_hui);
            ll_address.setBackgroundResource(R.drawable.bg_at);
        }

    }

    private void initTopic() {
        // Recommended topics scroll horizontally. Tapping one moves it to the front of selectList,
        // which is refused once five are chosen.
        topAdapter = new TopAdapter(this, topList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new TopAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectList.size() >= 5) {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "话题最多加五个呦~");
                } else {
                    selectList.add(0, topList.get(position));
                    topList.remove(position);
                    topAdapter.notifyDataSetChanged();
                    selectAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // SelectAdapter receives isTopic and the routed topic along with the shared selectList, so
        // it renders the same list this activity edits.
        selectAdapter = new SelectAdapter(this, selectList, isTopic, initTopicBean);
        LinearLayoutManager selectLayoutManager = new LinearLayoutManager(this);
        selectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_select.setLayoutManager(selectLayoutManager);
        rv_select.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new SelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // At least one topic always stays selected. With a preset topic, the last item
                // cannot be removed, because every later topic is inserted at 0 and the preset
                // stays last. A removed recommended topic goes back to the front of topList; any
                // other removed topic is dropped.
                if (selectList.size() > 1) {
                    if (isTopic && position != selectList.size() - 1) {//带默认话题，最后一项不可删除
                        if (recomendList.contains(selectList.get(position))) {
                            topList.add(0, selectList.get(position));
                            selectList.remove(position);
                            topAdapter.notifyDataSetChanged();
                            selectAdapter.notifyDataSetChanged();
                        } else {
                            selectList.remove(position);
                            selectAdapter.notifyDataSetChanged();
                        }
                    } else if (!isTopic) {//无默认话题
                        if (recomendList.contains(selectList.get(position))) {
                            topList.add(0, selectList.get(position));
                            selectList.remove(position);
                            topAdapter.notifyDataSetChanged();
                            selectAdapter.notifyDataSetChanged();
                        } else {
                            selectList.remove(position);
                            selectAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Wires the mention, topic, close, visibility and video preview buttons.
     */
    private void initOnclick() {
        tv_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading stays visible while the friend list loads, and getData closes it in
                // every outcome.
                loadingDialog.loading();
                getData();
            }
        });
        tv_add_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTopicPopwindow();
            }
        });
        // Empty publish listener. init replaces it after this method returns.
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once when there is nothing but whitespace and no media. Otherwise it
                // asks before discarding the draft.
                if (et_content.getText().toString().trim().isEmpty()&&pathlist.size()<=0){
                    finish();
                }else {
                    showLeave();
                }
            }
        });
        ll_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initYinsiPopwindow();
            }
        });
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video card is shown only while pathlist holds exactly the video path, so
                // index 0 is that video.
                ARouter.getInstance().build("/my/video_see").withString("url", pathlist.get(0)).navigation();
            }
        });
    }

    /**
     * Confirmation before the draft is lost. The confirm button only closes the dialog and keeps
     * editing, while the cancel button finishes the activity.
     */
    public void showLeave() {
        Dialog dialog = new Dialog(this, R.style.Tips);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_delete_my, null);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_content.setText("关闭编辑内容会丢失");
        //确定
        tv_confirm.setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        //直接退出
        tv_cancel.setOnClickListener(v1 -> {
            finish();
            dialog.dismiss();
        });
        dialog.setContentView(v);
        dialog.show();
    }


    /**
     * 高德地图搜索周边
     */
    private void getIpo() {
        // Nearby search with an empty keyword and type, restricted to the cached city code. It
        // returns the first page of up to 20 places within 1000 metres of the cached coordinates.
        PoiSearch.Query query = new PoiSearch.Query("", "", MyApplication.CityCode);//keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，第三个参数表示POI搜索区域的编码
        query.setPageSize(20); // 设置每页最多返回多少条poiitem
        query.setPageNum(1); //设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(MyApplication.lat), Double.valueOf(MyApplication.lon)), 1000));//设置周边搜索的中心点以及半径
        poiSearch.searchPOIAsyn();//开始搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                loadingDialog.cancel();
                if (poiResult == null) {
                    return;
                }
                list.clear();
                firstList.clear();
                // Two fixed rows lead the list: one hides the location and one stands for the
                // whole city. Both have no coordinates, so the selection handler matches them by
                // title before it reads any coordinates.
                PoiItem noLocationItem = new PoiItem("", null, "不显示位置", "");
                PoiItem cityItem = new PoiItem("", null, MyApplication.city, "");
                list.add(noLocationItem);
                list.add(cityItem);
                list.addAll(poiResult.getPois());
                // The snapshot is taken after the fixed rows are added, so the clear button
                // restores them too.
                firstList.addAll(list);
                initPopwindow();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * 高德地图按关键字搜索
     */
    private void getIpo(String content) {
        // Keyword search within the cached city code and with no radius. The results replace list
        // without the fixed rows and refresh the adapter created by initPopwindow.
        PoiSearch.Query query = new PoiSearch.Query(content, "", MyApplication.CityCode);//keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，第三个参数表示POI搜索区域的编码
        query.setPageSize(20); // 设置每页最多返回多少条poiitem
        query.setPageNum(1); //设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.searchPOIAsyn();//开始搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (poiResult == null) {
                    return;
                }
                Log.e("zj", poiResult.getPois().toString());
                list.clear();
                list.addAll(poiResult.getPois());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
    }

    /**
     * 位置选择弹框
     */
    private void initPopwindow() {
        // Full-width bottom sheet. A new IpoAdapter over list is stored in the field so that
        // keyword results can refresh it.
        Dialog dialog = new Dialog(this, R.style.Tips);
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_ipo, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        TextView title_right = (TextView) v.findViewById(R.id.title_right);
        ImageView et_close = (ImageView) v.findViewById(R.id.et_close);
        EditText et = (EditText) v.findViewById(R.id.et);
        adapter = new IpoAdapter(this, list);
        Window window = dialog.getWindow();
        //设置边距为0,使对话框宽度铺满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;//这里可以控制对话框显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        adapter.setOnItemClickListener(new IpoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped title becomes the address and the adapter marks it. Titles over 12
                // characters are shown as the first 6, an ellipsis and the last 6; a 15-character
                // title shows 6+3+6 characters.
                address = list.get(position).getTitle();
                adapter.setName(address);
                if (address.length() > 12) {
                    tv_address.setText(address.substring(0, 6) + "..." + address.substring(address.length() - 6, address.length()));
                } else {
                    tv_address.setText(address);
                }
                // Checks run on the title. The hide row sets locationEnable to 0 and resets the
                // label, the city row uses the cached coordinates, and any other place uses its
                // own coordinates. The fixed rows must be caught first because their LatLonPoint
                // is null.
                if (address.equals("不显示位置")) {
                    showAddress = "0";
                    tv_address.setText("你在哪里");
                    tv_address.setTextColor(Color.parseColor("#999999"));
                    iv_address.setImageResource(R.drawable.iv_address_hui);
                    ll_address.setBackgroundResource(R.drawable.bg_at);
                } else if (address.equals(MyApplication.city)) {
                    showAddress = "1";
                    tv_address.setTextColor(Color.parseColor("#5EC8FD"));
                    iv_address.setImageResource(R.drawable.iv_address);
                    ll_address.setBackgroundResource(R.drawable.bg_biaoqian);
                    lon = Double.parseDouble(MyApplication.lon);
                    lat = Double.parseDouble(MyApplication.lat);
                    city = MyApplication.city;
                } else {
                    showAddress = "1";
                    tv_address.setTextColor(Color.parseColor("#5EC8FD"));
                    iv_address.setImageResource(R.drawable.iv_address);
                    ll_address.setBackgroundResource(R.drawable.bg_biaoqian);
                    lon = list.get(position).getLatLonPoint().getLongitude();
                    lat = list.get(position).getLatLonPoint().getLatitude();
                    city = list.get(position).getCityName();
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        et_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword restores the nearby results saved in firstList and hides
                // the keyboard.
                et.setText("");
                et.clearFocus();
                hintKeyBoard(et);
                et_close.setVisibility(View.GONE);
                list.clear();
                list.addAll(firstList);
                adapter.notifyDataSetChanged();
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            //编辑框内容有变化时
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change starts a new keyword search. An emptied box does nothing
                // here, and the close button restores the results.
                String content = et.getText().toString();
                if (content == null || content.length() == 0) {
                } else {
                    getIpo(et.getText().toString());
                    if (s.length() > 0) {
                        et_close.setVisibility(View.VISIBLE);
                    } else {
                        et_close.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Marks the current address in the list when the dialog opens.
        adapter.setName(address);
    }

    /**
     * 隐私设置弹框
     */
    private void initYinsiPopwindow() {
        // Visibility options carry ids 0 to 3. The tapped id is stored in quanxian and sent as
        // pubAuthority, and its name is shown in tv_yinsi.
        Dialog dialog = new Dialog(this, R.style.Tips);
        List<YinsiBean> yList = new ArrayList<>();
        yList.add(new YinsiBean("广场可见", "所有人可见", "0"));
        yList.add(new YinsiBean("隐私发布", "其他人看不到是谁发布的", "1"));
        yList.add(new YinsiBean("仅话题广场可见", "只有话题广场可见其他地方看不见", "2"));
        yList.add(new YinsiBean("仅陌生人可见", "只有陌生人可见", "3"));
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_quanxian, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        TextView title_name = (TextView) v.findViewById(R.id.title_name);
        TextView title_right = (TextView) v.findViewById(R.id.title_right);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
        title_name.setText("发布设置");
        YinsiAdapter adapter = new YinsiAdapter(this, yList);
        Window window = dialog.getWindow();
        //设置边距为0,使对话框宽度铺满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;//这里可以控制对话框显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        title_right.setOnClickListener(view -> dialog.dismiss());
        adapter.setOnItemClickListener(new YinsiAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                quanxian = yList.get(position).getId();
                adapter.setName(quanxian);
                tv_yinsi.setText(yList.get(position).getName());
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

       // The back key on the content view dismisses the dialog and consumes the event.
       v.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               if (keyCode==KeyEvent.KEYCODE_BACK){
                   dialog.dismiss();
                   return true;
               }
               return false;
           }
       });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Highlights the current choice when the dialog opens.
        adapter.setName(quanxian);
    }

    /**
     * 话题选择弹框
     */
    private void initTopicPopwindow() {
        // History is reloaded from BlackDao on each opening, so additions from the last opening
        // show.
        hisList.clear();
        hisList.addAll(BlackDao.getInstance(this).query());
        Dialog dialog = new Dialog(this, R.style.Tips);
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_topic, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        TextView title_name = (TextView) v.findViewById(R.id.title_name);
        TextView title_right = (TextView) v.findViewById(R.id.title_right);
        TextView title_left = (TextView) v.findViewById(R.id.title_left);
        RelativeLayout ll_his = (RelativeLayout) v.findViewById(R.id.ll_his);
        ImageView iv_clear = (ImageView) v.findViewById(R.id.iv_clear);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) v.findViewById(R.id.tag_fl);
        TagFlowLayout tagHis = (TagFlowLayout) v.findViewById(R.id.tag_his);
        TextView tv_select = (TextView) v.findViewById(R.id.tv_select);
        ImageView et_close = (ImageView) v.findViewById(R.id.et_close);
        RelativeLayout rl = v.findViewById(R.id.rl);
        EditText et = (EditText) v.findViewById(R.id.et);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
        // Emoji are filtered out of the topic search input.
        InputFilter[] filters = {new EmojiExcludeFilter()};
        title_left.setVisibility(View.VISIBLE);
        if (hisList.size() > 0) {
            ll_his.setVisibility(View.VISIBLE);
        } else {
            ll_his.setVisibility(View.GONE);
        }
        // The counter shows chosen topics against the limit of five, for example 2/5.
        tv_select.setText("已选话题" + selectList.size() + "/5");
        title_name.setText("添加话题");
        title_right.setText("添加");
        title_right.setTextColor(Color.parseColor("#5EC8FD"));
        // Selected tags render the same selectList as the main screen. The remove icon is hidden
        // on the preset topic, or on the only topic when there is no preset, which matches the
        // rules in the tag click handler.
        TagAdapter tagAdapter = new TagAdapter<TopicBean>(selectList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean topic) {
                View view = LayoutInflater.from(PublishActivity.this).inflate(R.layout.tag_interest_reduce, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                if (isTopic) {
                    if (topic.equals(initTopicBean)) {
                        iv.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (selectList.size() == 1) {
                        iv.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                    }

                }
                tv.setText("#" + topic.getName());
                return view;
            }
        };
        // History tags never show a remove icon.
        TagAdapter tagAdapterHis = new TagAdapter<TopicBean>(hisList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean topic) {
                View view = LayoutInflater.from(PublishActivity.this).inflate(R.layout.tag_interest_reduce, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                iv.setVisibility(View.GONE);
                tv.setText("#" + topic.getName());
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagHis.setAdapter(tagAdapterHis);
        Window window = dialog.getWindow();
        //设置边距为0,使对话框宽度铺满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;//这里可以控制对话框显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        // Closes the dialog and refreshes the recommended row under it.
        title_right.setOnClickListener(view -> {
            dialog.dismiss();
            topAdapter.notifyDataSetChanged();
        });
        // Clearing the box shows the selected and history area again and enables the add button.
        et_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                ll.setVisibility(View.VISIBLE);
                et_close.setVisibility(View.GONE);
                title_right.setTextColor(Color.parseColor("#5EC8FD"));
                title_right.setEnabled(true);
                hintKeyBoard(et);
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        et.setFilters(filters);
        et.addTextChangedListener(new TextWatcher() {
            //编辑框内容有变化时
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While text is present, the selected and history area is hidden and the add
                // button is disabled. Searches run only for inputs of up to 13 characters.
                String content = et.getText().toString().trim();
                if (content == null || content.length() == 0) {
                    ll.setVisibility(View.VISIBLE);
                    et_close.setVisibility(View.GONE);
                    title_right.setTextColor(Color.parseColor("#5EC8FD"));
                    title_right.setEnabled(true);
                } else {
                    ll.setVisibility(View.GONE);
                    if (s.length() <= 13) {
                        getSearchTopic(et.getText().toString());
                    }
                    if (s.length() > 0) {
                        et_close.setVisibility(View.VISIBLE);
                        title_right.setTextColor(Color.parseColor("#999999"));
                        title_right.setEnabled(false);
                    } else {
                        et_close.setVisibility(View.GONE);
                        title_right.setTextColor(Color.parseColor("#5EC8FD"));
                        title_right.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                //获取光标位置，因为后面会改变输入框的字数显示
                editStart = et.getSelectionStart();
                editEnd = et.getSelectionEnd();
                // Caps the input at 13 characters by deleting the character before the cursor, the
                // same way the main text box is capped at 500.
                if (temp.length() > 13) {
                    //删除多余的字数
                    s.delete(editStart - 1, editEnd);
                    et.setText(s);
                    et.setSelection(s.length());
                }
            }
        });
        // Results from getSearchTopic land in searchList, which this adapter renders.
        searchAdapter = new TopicSearchAdapter(this, searchList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(searchAdapter);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears history both in BlackDao and in the list shown.
                ll_his.setVisibility(View.GONE);
                BlackDao.getInstance(PublishActivity.this).clearAll();
                hisList.clear();
                tagAdapterHis.notifyDataChanged();
            }
        });
        searchAdapter.setOnItemClickListener(new TopicSearchAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemTvAddClick(View view, int position) {
                // Creates a new topic named after the search row. The limit of five is checked
                // here and again in creatTopic's reply, and the search area is reset before
                // the request finishes.
                hintKeyBoard(et);
                if (selectList.size() < 5) {
                    ll.setVisibility(View.VISIBLE);
                    et.setText("");
                    et_close.setVisibility(View.GONE);
                    ll_his.setVisibility(View.VISIBLE);
                    title_right.setTextColor(Color.parseColor("#5EC8FD"));
                    title_right.setEnabled(true);
                    creatTopic(searchList.get(position).getName(), tagAdapter, tv_select, tagAdapterHis);
                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "话题最多加五个呦~");
                }

            }

            @Override
            public void onItemTvSelectClick(View view, int position) {
                hintKeyBoard(et);
                if (selectList.size() < 5) {
                    if (selectList.contains(searchList.get(position))) {
                        CustomToast.INSTANCE.showToast(PublishActivity.this, "已经添加过了");
                    } else {
                        if (searchList.get(position).getStatus() == 0) {
                            CustomToast.INSTANCE.showToast(PublishActivity.this, "此话题已经禁用，请选择其它话题~");
                            return;
                        }
                        if (topList.contains(searchList.get(position))) {
                            topList.remove(searchList.get(position));
                            topAdapter.notifyDataSetChanged();
                        }
                        selectList.add(0, searchList.get(position));
                        tv_select.setText("已选话题" + selectList.size() + "/5");
                        tagAdapter.notifyDataChanged();
                        selectAdapter.notifyDataSetChanged();
                        ll.setVisibility(View.VISIBLE);
                        et.setText("");
                        et_close.setVisibility(View.GONE);
                        BlackDao.getInstance(PublishActivity.this).insert(searchList.get(position));
                        hisList.clear();
                        hisList.addAll(BlackDao.getInstance(PublishActivity.this).query());
                        ll_his.setVisibility(View.VISIBLE);
                        title_right.setTextColor(Color.parseColor("#5EC8FD"));
                        title_right.setEnabled(true);
                        tagAdapterHis.notifyDataChanged();
                    }

                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "话题最多加五个呦~");
                }

            }

        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                // Tapping a selected tag removes it unless it is the only one or the preset topic.
                // A recommended topic returns to the front of topList.
                if (selectList.size() != 1) {
                    if (isTopic) {
                        if (!selectList.get(position).equals(initTopicBean)) {
                            if (recomendList.contains(selectList.get(position))) {
                                topList.add(0, selectList.get(position));
                                topAdapter.notifyDataSetChanged();
                            }
                            selectList.remove(position);
                            tv_select.setText("已选话题" + selectList.size() + "/5");
                            tagAdapter.notifyDataChanged();
                            selectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recomendList.contains(selectList.get(position))) {
                            topList.add(0, selectList.get(position));
                            topAdapter.notifyDataSetChanged();
                        }
                        selectList.remove(position);
                        tv_select.setText("已选话题" + selectList.size() + "/5");
                        tagAdapter.notifyDataChanged();
                        selectAdapter.notifyDataSetChanged();
                    }

                }
                return false;
            }
        });
        tagHis.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                // A history tag is added only after checkTopic asks the server whether it is still
                // usable, and only while fewer than five are chosen.
                if (selectList.size() < 5) {
                    if (selectList.contains(hisList.get(position))) {
                        CustomToast.INSTANCE.showToast(PublishActivity.this, "已经添加过了");
                        return true;
                    }
                    checkTopic(hisList.get(position).getTopicId() + "", position, tagAdapter, tv_select);
                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "话题最多加五个呦~");
                }


                return false;
            }
        });

    }

    /**
     * On code 200, searchList is rebuilt. With matches, a first row carries the typed name, with
     * type 1 when createTopicFlag allows creation and 3 otherwise, followed by the matches. With
     * no matches, a single type 0 row is added only if creation is allowed. Other codes and
     * failures leave the list untouched.
     */
    private void getSearchTopic(String keyword) {
//Map集合封装对象中的属性，及属性值
        Map<String, Object> map = new HashMap<>();
        map.put("keyWords", keyword);
        new UserModel().registerget(this, map, MyApplication.path + "zone-provider/api/topic/search", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    searchList.clear();
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    boolean topicFlag = dataObject.getBoolean("createTopicFlag");//是否可以创建话题
                    JSONArray rows = dataObject.getJSONArray("list");
                    if (rows != null && rows.size() > 0) {
                        TopicBean typedTopic = new TopicBean();
                        if (topicFlag) {
                            typedTopic.setType(1);
                        } else {
                            typedTopic.setType(3);
                        }
                        typedTopic.setName(keyword);
                        searchList.add(typedTopic);
                        for (int i = 0; i < rows.size(); i++) {
                            TopicBean bean = rows.getObject(i, TopicBean.class);
                            searchList.add(bean);
                        }

                    } else {
                        if (topicFlag) {
                            TopicBean typedTopic = new TopicBean();
                            typedTopic.setType(0);
                            typedTopic.setName(keyword);
                            searchList.add(typedTopic);
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }

    /**
     * 提醒谁看
     *
     * @param friends
     */
    private void initAtPopwindow(List<MiYouBean> friends) {
        // Lists friends. Tapping a row flips the isSelect flag on that MiYouBean in friends and
        // redraws the list.
        Dialog dialog = new Dialog(this, R.style.Tips);
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_at, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        TextView title_name = (TextView) v.findViewById(R.id.title_name);
        TextView title_right = (TextView) v.findViewById(R.id.title_right);
        title_name.setText("提醒谁看");
        AtAdapter adapter = new AtAdapter(this, friends);
        Window window = dialog.getWindow();
        //设置边距为0,使对话框宽度铺满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;//这里可以控制对话框显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        adapter.setOnItemClickListener(new AtAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (friends.get(position).isSelect()) {
                    friends.get(position).setSelect(false);
                } else {
                    friends.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    /**
     * Asks the server to create a topic with the given name. On code 200 the returned topic goes
     * to the front of selectList, when fewer than five are chosen, and into history; otherwise the
     * server message is shown.
     */
    private void creatTopic(String name, TagAdapter tagAdapter, TextView tv_select, TagAdapter
            tagAdapterHis) {
//Map集合封装对象中的属性，及属性值
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        new UserModel().registerpost(this, map, MyApplication.path + "zone-provider/api/topic/createTopic", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    TopicBean topicBean = jsonObject.getObject("data", TopicBean.class);
                    if (selectList.size() >= 5) {
                        return;
                    }
                    selectList.add(0, topicBean);
                    tv_select.setText("已选话题" + selectList.size() + "/5");
                    tagAdapter.notifyDataChanged();
                    selectAdapter.notifyDataSetChanged();
                    BlackDao.getInstance(PublishActivity.this).insert(topicBean);
                    hisList.clear();
                    hisList.addAll(BlackDao.getInstance(PublishActivity.this).query());
                    tagAdapterHis.notifyDataChanged();
                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }

    /**
     * Loads the first page of 20 friends. The mention dialog opens only if at least one row comes
     * back.
     */
    private void getData() {
//Map集合封装对象中的属性，及属性值
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);

        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-user-concern/my-friend-page", new ViewCallback() {
            @Override
            public void success(Object o) {
                loadingDialog.cancel();
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray rows = jsonObject.getJSONArray("rows");
                    if (rows != null && rows.size() > 0) {
                        List<MiYouBean> list = new ArrayList<>();
                        for (int i = 0; i < rows.size(); i++) {
                            MiYouBean bean = rows.getObject(i, MiYouBean.class);
                            list.add(bean);
                        }
                        initAtPopwindow(list);
                    }

                }
            }

            @Override
            public void fail(HwMessage error) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Sends type 0 and the share type. Recommendations fill both topList and recomendList, and
     * then one topic is preselected: the first recommendation in share mode or when there is no
     * preset, otherwise the routed topic, removed from topList if present. With no recommendations
     * nothing is preselected, not even the routed topic.
     */
    private void getTopic() {
        Map map = new HashMap<>();
        map.put("type", 0);
        map.put("shareType", shareType);
        new UserModel().registerget(this, map, MyApplication.path + "zone-provider/api/topic/topic/pubRecommendTopic", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                topList.clear();
                recomendList.clear();
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray rows = jsonObject.getJSONArray("data");
                    if (rows != null && rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            TopicBean bean = rows.getObject(i, TopicBean.class);
                            topList.add(bean);
                            recomendList.add(bean);
                        }
                        if (isTopic) {
                            if (shareType != null && shareType.length() > 0) {
                                selectList.add(topList.get(0));
                                topList.remove(0);
                                topAdapter.notifyDataSetChanged();
                            } else {
                                selectList.add(initTopicBean);
                                if (topList.contains(initTopicBean)) {
                                    topList.remove(initTopicBean);
                                    topAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            selectList.add(topList.get(0));
                            topList.remove(0);
                            topAdapter.notifyDataSetChanged();
                        }
                        selectAdapter.notifyDataSetChanged();
                        // Raises the keyboard on the text box once the topics are set.
                        KeyboardUtils.showKeyboard(et_content);
                    }
                }

            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }

    private void sendData() {
        // Topic ids are joined with a trailing comma; ids 3 and 7 give 3,7,. topicId is rebuilt
        // from scratch on every call.
        topicId = "";
        for (int i = 0; i < selectList.size(); i++) {
            topicId = topicId + selectList.get(i).getTopicId() + ",";
        }
        // A media post drops the trailing comma from allPath. A post with no media becomes
        // text-only with contentType 0 and needs non-blank text; otherwise loading closes with a
        // prompt.
        if (!allPath.isEmpty()) {
            if (allPath.endsWith(",")) {
                allPath = allPath.substring(0, allPath.length() - 1);
            }
        } else {
            contentType = "0";
            if (et_content.getText().toString().trim().isEmpty()) {
                CustomToast.INSTANCE.showToast(this, "请输入内容");
                loadingDialog.cancel();
                return;
            }
        }
//Map集合封装对象中的属性，及属性值
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("content", et_content.getText().toString().trim());
        map.put("imgVideoUrl", allPath);
        map.put("latitude", lat);
        map.put("location", city);
        map.put("locationEnable", showAddress);
        map.put("longitude", lon);
        map.put("pubAuthority", quanxian);
        map.put("topic", topicId);
        map.put("type", 0);
        // Outside share mode the share type is sent as 0.
        if (shareType != null && shareType.length() > 0) {
            map.put("shareType", shareType);
        } else {
            map.put("shareType", "0");
        }
        if (contentType.equals("2")) {
            // For a video, the cover is an OSS video snapshot request appended to the uploaded
            // URL.
            map.put("videoImg", allPath + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto");

        }
        map.put("urlType", contentType);//0纯文本,1图片,2视频
        map.put("toUid", "");
        new UserModel().registerpost(this, map, MyApplication.path + "zone-provider/api/dynamic/public", new ViewCallback() {
            @Override
            public void success(Object o) {
                loadingDialog.cancel();
                JSONObject jsonObject = JSON.parseObject(o.toString());
                // On success three EventBus events are posted and the screen closes.
                if (jsonObject.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, "发布成功");
                    EventBus.getDefault().post(new SendSuccessEvent());
                    EventBus.getDefault().post(new SetSpaceEvent());
                    EventBus.getDefault().post(new InfoRushEvent());
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, jsonObject.getString("message"));
                    // On a server rejection, the accumulated topic ids, upload beans and counters
                    // are reset, so a retry rebuilds them instead of appending. initOss resets
                    // allPath on the retry.
                    topicId = "";
                    upList.clear();
                    uploadedCount = 0;
                    failedCount = 0;
                }
            }

            @Override
            public void fail(HwMessage error) {
                loadingDialog.cancel();
                upList.clear();
                uploadedCount = 0;
                failedCount = 0;
            }
        });


    }

    /**
     * 选择图片的封装方法
     * 调用权限获取需要的东西，这样更清晰一些
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // Needs storage and camera permission. After a grant, EasyPermissions calls this method
        // again through @AfterPermissionGranted. The picker allows nine items with at most one
        // video, preselects result, and returns CHOOSE_REQUEST to onActivityResult.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .videoMinSecond(1)
                    .selectionData(result)// 传入已选图片
                    .isDragFrame(false)
                    .maxSelectNum(9)
                    .isEditorImage(true)
                    .compress(false)
                    .enableCrop(false)
                    .isDragFrame(true)
                    .isEnableCrop(false)
                    .freeStyleCropEnabled(true)
                    .showCropGrid(false)
                    .showCropFrame(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add cell of the grid opens the picker.
        choicePhotoWrapper();

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the grid item and the picker entry at the same index, then sets the publish
        // button state again.
        mPhotosSnpl.removeItem(position);
        result.remove(position);
        if (et_content.getText().toString().isEmpty()&&pathlist.size()<=0) {
            tv_publish.setBackgroundResource(R.drawable.bg_hui);
            tv_publish.setEnabled(false);
            tv_publish.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
            tv_publish.setTextColor(Color.parseColor("#333333"));
            tv_publish.setEnabled(true);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a full-screen preview of the grid's paths, starting at the tapped index.
        BGAPhotoPreviewActivity.IntentBuilder photoPickerPreviewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(PublishActivity.this);
        photoPickerPreviewBuilder
                .previewPhotos(models) // 当前预览的图片路径集合
                .currentPosition(position); // 当前预览图片的索引
        startActivity(photoPickerPreviewBuilder.build());
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Code 2 is the location request. A grant starts a one-shot fix, and its listener
        // refreshes the label.
        if (requestCode == 2) {
            try {
                startLocation();//开始定位
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied location request leaves the grey placeholder through initData.
        if (requestCode == 2) {
            initData();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so EasyPermissions can call the callbacks above and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that come back successfully and carry data are handled.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Each pick replaces the previous selection, because result was passed to the
                    // picker as the preselection.
                    pathlist.clear();
                    result.clear();
                    // 图片选择结果回调
                    result.addAll(PictureSelector.obtainMultipleResult(data));
                    //首个为视频时只发这一个视频，否则按图片处理
                    if (MediaFile.isVideoFileType(result.get(0).getRealPath())) {
                        String imgPath = result.get(0).getRealPath();
                        if (imgPath != null) {
                            pathlist.add(imgPath);
                            rl_video.setVisibility(View.VISIBLE);
                            Glide.with(this)
                                    .load(pathlist.get(0))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(iv_video);
                            mPhotosSnpl.setVisibility(View.GONE);
                            contentType = "2";
                        }
                    } else {
                        // 优先使用 media.getAndroidQToPath()，为空时使用 media.getRealPath()
                        for (LocalMedia media : result) {
                            String path;
                            // Images prefer the Android Q copy path and fall back to the real path
                            // when it is null or empty.
                            if ((media.getAndroidQToPath() == null)
                                    || (media.getAndroidQToPath().length() == 0)) {
                                path = media.getRealPath();
                            } else {
                                path = media.getAndroidQToPath();
                            }
                            pathlist.add(path);
                        }
                        rl_video.setVisibility(View.GONE);
                        mPhotosSnpl.setVisibility(View.VISIBLE);
                        mPhotosSnpl.setData(pathlist);
                        contentType = "1";
                    }
                    // Same publish button rule as the text watcher: grey and disabled only with no
                    // text and no media.
                    if (et_content.getText().toString().isEmpty()&&pathlist.size()<=0) {
                        tv_publish.setBackgroundResource(R.drawable.bg_hui);
                        tv_publish.setEnabled(false);
                        tv_publish.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
                        tv_publish.setTextColor(Color.parseColor("#333333"));
                        tv_publish.setEnabled(true);
                    }
                    break;
            }
        }
    }

    /**
     * Hides the soft keyboard only while the input method is active and the view is attached to a
     * window.
     */
    @Override
    public void hintKeyBoard(EditText editText) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果输入法处于活动状态 && view的token不为空
        if (imm.isActive() && editText.getWindowToken() != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Asks the server whether a history topic is still usable. A true data value inserts that
     * history entry at the front of selectList, when fewer than five are chosen and it is not
     * already there, and removes it from topList; false shows a disabled-topic toast. The
     * position refers to hisList as it was when the tag was tapped.
     */
    private void checkTopic(String topicId, int position, TagAdapter tagAdapter, TextView tv_select) {
        Map map = new HashMap<>();
        map.put("topicId", topicId);
        new UserModel().registerget(this, map, MyApplication.path + "zone-provider/api/topic/checkTopic", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    Log.e("zjzj", jsonObject.getBoolean("data") + "");
                    if (jsonObject.getBoolean("data")) {
                        if (selectList.size() >= 5 || selectList.contains(hisList.get(position))) {
                            return;
                        }
                        selectList.add(0, hisList.get(position));
                        tagAdapter.notifyDataChanged();
                        selectAdapter.notifyDataSetChanged();
                        tv_select.setText("已选话题" + selectList.size() + "/5");
                        if (topList.contains(hisList.get(position))) {
                            topList.remove(hisList.get(position));
                            topAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(PublishActivity.this, "该话题已经禁用，请选择其他话题~");
                    }

                } else {
                    CustomToast.INSTANCE.showToast(PublishActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }

    /**
     * 开始单次高精度定位
     */
    public void startLocation() throws Exception {
        // Starts a single high-accuracy fix with address, with mock locations not allowed. The
        // result arrives in mLocationListener, and every call replaces the client, destroying the
        // old one.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * On error code 0, the fix is written to the shared MyApplication fields that initData and the
     * POI searches read, and the label is refreshed. Errors are only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    MyApplication.lat = aMapLocation.getLatitude() + "";
                    MyApplication.lon = aMapLocation.getLongitude() + "";
                    MyApplication.province = aMapLocation.getProvince();
                    MyApplication.city = aMapLocation.getCity();
                    MyApplication.district = aMapLocation.getDistrict();
                    MyApplication.CityCode = aMapLocation.getCityCode();
                    initData();
                    Log.e("caicai", "当前定位结果来源-----" + aMapLocation.getLocationType());//获取当前定位结果来源
                    Log.e("caicai", "纬度 ----------------" + aMapLocation.getLatitude());//获取纬度
                    Log.e("caicai", "经度-----------------" + aMapLocation.getLongitude());//获取经度
                    Log.e("caicai", "精度信息-------------" + aMapLocation.getAccuracy());//获取精度信息
                    Log.e("caicai", "地址-----------------" + aMapLocation.getAddress());//获取地址
                    Log.e("caicai", "国家信息-------------" + aMapLocation.getCountry());//国家信息
                    Log.e("caicai", "省信息---------------" + aMapLocation.getProvince());//省信息
                    Log.e("caicai", "城市信息-------------" + aMapLocation.getCity());//城市信息
                    Log.e("caicai", "城区信息-------------" + aMapLocation.getDistrict());//城区信息
                    Log.e("caicai", "街道信息-------------" + aMapLocation.getStreet());//街道信息
                    Log.e("caicai", "街道门牌号信息-------" + aMapLocation.getStreetNum());//街道门牌号信息
                    Log.e("caicai", "城市编码-------------" + aMapLocation.getCityCode());//城市编码
                    Log.e("caicai", "地区编码-------------" + aMapLocation.getAdCode());//地区编码
                    Log.e("caicai", "当前定位点的信息-----" + aMapLocation.getAoiName());//获取当前定位点的AOI信息
                } else {
                    //定位失败时，通过ErrCode（错误码）和errInfo（错误信息）确定失败原因
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }


    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param dir
     */
    public static void deleteFile(File dir) {
        // Deletes depth-first, removing children before their directory, because File.delete fails
        // on a non-empty directory. A plain file goes straight to delete.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
        dir.delete();
    }

}
