/*
 * Lets the user write a short mood text of at most 50 characters over a chosen background image,
 * pick up to five topics, a place and a visibility option, and then publish it. Publishing is a
 * chain. getPhoto renders rl_bg to a bitmap, saveBitmap writes it as a JPEG and calls submit, the
 * OSS upload callback posts to handler, and handler calls sendData with the uploaded path in
 * bgurl. Topic state is held in shared lists. topList holds recommended topics not yet chosen,
 * selectList holds the chosen ones, recomendList keeps the full recommendation so a removed choice
 * can go back to topList, and hisList mirrors the BlackDao history. getTopic and getbg each signal
 * keyboardHandler once, and the keyboard opens after both have answered. Location values come
 * from the static MyApplication fields; an AMap fix after a permission grant refreshes them, and
 * choices in the POI popup override them.
 */
package com.torsavel.uini.Activity.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.torsavel.uini.Activity.publish.adapter.AtAdapter;
import com.torsavel.uini.Activity.publish.adapter.IpoAdapter;
import com.torsavel.uini.Activity.publish.adapter.PhotoAdapter;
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
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.KeyboardUtils;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.bean.BgBean;
import com.torsavel.uini.bean.MiYouBean;
import com.torsavel.uini.bean.SendSuccessEvent;
import com.torsavel.uini.bean.TopicBean;
import com.torsavel.uini.bean.YinsiBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks. A location request made with request code 2 ends in
 * onPermissionsGranted or onPermissionsDenied, after onRequestPermissionsResult forwards the
 * system result.
 */
public class PublishMoodActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * The one permission this screen needs. initData checks it, and the address chip's click
     * handler checks it before it searches or requests it with code 2.
     */
    String[] locationPerms = {Manifest.permission.ACCESS_FINE_LOCATION}; //高德权限
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_select)
    RecyclerView rv_select;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.tv_add_topic)
    TextView tv_add_topic;
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * This container, with the background image and the text field inside it, is what gets
     * captured into the published picture. getPhoto passes its current measured width and height
     * to getViewBitmap.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * The background image view inside rl_bg. selectBg fills it from the chosen BgBean url with a
     * center crop.
     */
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Anchor view for every popup on this screen; all of them are shown at its center.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_close)
    ImageView iv_close;


    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_address)
    ImageView iv_address;

    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;

    /**
     * Adapter for the horizontal row of background choices, backed by bgList. getbg refreshes it
     * after loading.
     */
    private PhotoAdapter bgadapter;

    private TopAdapter topAdapter;
    private SelectAdapter selectAdapter;
    private TopicSearchAdapter searchAdapter;


    private LoadingDialog loadingDialog; //加载弹窗


    private List<BgBean> bgList = new ArrayList<>();
    /**
     * Recommended topics still offered in the horizontal row. An item leaves this list when it is
     * selected and comes back only if it was in recomendList.
     */
    private List<TopicBean> topList = new ArrayList<>();
    /**
     * Topics chosen for the post, newest at index 0. Every add path checks for fewer than five
     * entries first. Every remove path keeps at least one, and getTopic pre-selects the first
     * recommendation.
     */
    private List<TopicBean> selectList = new ArrayList<>();
    /**
     * Copy of the whole server recommendation. Membership here decides whether a deselected topic
     * returns to topList or is simply dropped.
     */
    private List<TopicBean> recomendList = new ArrayList<>();
    /**
     * Results of the latest topic search. When the server returns matches, index 0 is a synthetic
     * entry carrying the typed text.
     */
    private List<TopicBean> searchList = new ArrayList<>();
    /**
     * In-memory copy of the topic history in BlackDao. It is reloaded from the database after each
     * insert, so its order and content follow whatever query returns.
     */
    private List<TopicBean> hisList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();


    /**
     * Coordinates sent with the post. initData parses them from the MyApplication strings, and the
     * POI popup replaces them with a chosen place's point.
     */
    private double lon, lat;
    /**
     * address is the place name shown on the chip and sent with the post. bgurl is set only by a
     * successful OSS upload and is read by sendData.
     */
    private String address, bgurl;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_publish_mood;
    }

    /**
     * Order matters here. getTopic and getbg only start requests, and their callbacks use
     * selectAdapter, topAdapter and bgadapter, which initbg and initTopic create in the same call
     * right after.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(this);
        initData();
        initOnclick();
        getTopic();
        getbg();
        initbg();
        initTopic();

        // The custom font is applied to the text field only, so the captured picture shows the
        // typed text in that face.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonnts/uini.ttf");
        et_content.setTypeface(typeface);

        // Publish stays disabled until the text watcher below sees non-empty text.
        tv_publish.setEnabled(false);
        // Disabling first blocks repeated taps while the capture, upload and post run. Only the
        // upload's and sendData's failure paths turn the button back on. Clearing focus keeps the cursor out of
        // the capture, and getViewBitmap clears focus again on rl_bg.
        tv_publish.setOnClickListener(view -> {
            tv_publish.setEnabled(false);
            loadingDialog.loading();
            et_content.clearFocus();
            getPhoto();
        });

        // With the location permission already held, the tap shows the loading dialog and starts
        // the nearby POI search, whose callback cancels it. Without it, the permission is
        // requested with code 2, and the grant path runs startLocation rather than the search.
        ll_address.setOnClickListener(view -> {

            if (EasyPermissions.hasPermissions(PublishMoodActivity.this, locationPerms)) //已经注册了权限
            {
                loadingDialog.show();
                getIpo();

            } else {
                EasyPermissions.requestPermissions(PublishMoodActivity.this, "地址选择需要地理位置权限", 2, locationPerms);
            }

        });


        // Keeps the character counter current, enforces the 50 character limit and ties the
        // publish button's state to whether any text exists.
        et_content.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged, and afterTextChanged reads its
            // length. The cursor fields are filled in afterTextChanged just before use.
            private CharSequence temp;
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置


            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the live length against the limit; for example, 12 characters
                // show as "12/50".
                tv_num.setText(charSequence.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {

                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // Over the limit, one character just before the cursor is removed. Typing a 51st
                // character at the end gives editStart = editEnd = 51, so delete(50, 51) drops it.
                // setText then runs this watcher again with 50 characters, and the selection is
                // moved to the end.
                if (temp.length() > 50) {
                    editable.delete(editStart - 1, editEnd);
                    et_content.setText(editable);
                    et_content.setSelection(editable.length());
                }
                // Non-empty text turns publish green and enabled, and empty text turns it grey and
                // disabled. This is the only place in init that enables it.
                if (temp.length() != 0) {
                    tv_publish.setBackgroundResource(R.drawable.btn_bg_green);
                    tv_publish.setTextColor(Color.parseColor("#333333"));
                    tv_publish.setEnabled(true);
                } else {
                    tv_publish.setBackgroundResource(R.drawable.bg_hui);
                    tv_publish.setTextColor(Color.parseColor("#999999"));
                    tv_publish.setEnabled(false);
                }
            }
        });

    }

    /**
     * Renders v at exactly w by h pixels through the view drawing cache and returns a copy of that
     * cache. It returns null when v is null or no cache could be built. Focus, pressed state,
     * alpha, cache flag and cache background colour are changed so the capture is clean, then
     * restored after the copy is made.
     */
    public Bitmap getViewBitmap(View v, int w, int h) {
        Bitmap bmp = null;
        if (null != v) {
            //关键点：在调用这个函数时，强行清除了之前的焦点和按钮的点击状态，这样截图里是不会出现输入光标和手指按下时的九宫格
            v.clearFocus();
            v.setPressed(false);
            //关键点：保存下当前绘制状态位
            boolean willNotCache = v.willNotCacheDrawing();
            v.setWillNotCacheDrawing(false);
            int color = v.getDrawingCacheBackgroundColor();
            v.setDrawingCacheBackgroundColor(0);
            float alpha = v.getAlpha();
            v.setAlpha(1.0f);

            // A non-zero cache background colour means an existing cache was built with it.
            // Destroying it forces buildDrawingCache to redraw with the transparent colour set
            // just above.
            if (color != 0) {
                v.destroyDrawingCache();
            }

            //关键点：下面强制绘制view，用上面得到的宽高绘制出一个真实大小的view，达到截图的目的
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            v.buildDrawingCache();
            Bitmap cacheBitmap = v.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + v + ")", new RuntimeException());
                return null;
            }
            // A copy is needed because destroyDrawingCache below releases the cache bitmap that
            // getDrawingCache returned.
            bmp = Bitmap.createBitmap(cacheBitmap);

            //恢复状态位
            v.setAlpha(alpha);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);

        }
        return bmp;
    }

    /**
     * 获取截屏图片
     */
    private void getPhoto() {
        // 该方法实现的截图是针对于某一个View里面的组件继续保存其视图图片。
        //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is a 14 digit yyyyMMddHHmmss timestamp plus ".JPEG", so two captures within the
        // same second get the same name.
        String filename = simpleDateFormat.format(new Date()) + ".JPEG";
        saveBitmap(getViewBitmap(rl_bg, rl_bg.getMeasuredWidth(), rl_bg.getMeasuredHeight()), filename);
    }

    /**
     * 保存Bitmap图片到存储卡
     *
     * @param bm
     * @param picName
     */
    public void saveBitmap(Bitmap bm, String picName) {
        // No separator is put between "uini" and picName. The file therefore lands directly in
        // DCIM as "uini" followed by the timestamp name, not inside a uini folder.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/uini" + picName;
        File f = new File(path);
        // An older file with the same path is removed before the stream opens.
        if (f.exists()) {
            f.delete();
        }

        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90. Flush and the MediaStore insert happen only when compress
            // reports success; the stream is closed on every path, and an exception is only printed.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 由于保存到了系统相册，所以需要加入这一句便于用户找到
                MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), picName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 通知媒体库扫描该文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        sendBroadcast(intent);
        // The post is not sent here. sendData runs only after submit's upload reports success
        // through handler.
        submit(f); //保存图片到oss

    }


    public void submit(File file) {
        // The OSS object key is "moodImg/android" followed by the file name. Both outcomes go
        // through handler, so the toast or sendData runs on the thread that created this activity.
        OssUtils.getInstance(this).uploadPicByPath(PublishMoodActivity.this, "moodImg/android" + file.getName(), file.getAbsolutePath(), new IOssCallback() {
            @Override
            public void success(PutObjectResult putObjectResult, String path) {
                bgurl = path; //oss图片地址
                handler.sendEmptyMessage(1);

            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void progress(int progress) {

            }
        });

    }

    /**
     * what 0 means the upload failed; it shows a toast, closes the loading dialog and re-enables
     * publish. Any other value means success, and
     * sendData then publishes with bgurl already set.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 0) {
                CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "oss上传图片失败");
                loadingDialog.cancel();
                tv_publish.setEnabled(true);
            } else { //成功
                sendData();
            }
        }
    };

    /**
     * Called at start, after a permission denial and after every successful location fix. With the
     * permission it copies city and coordinates from MyApplication and styles the chip blue;
     * without it the chip shows the grey "你在哪里" placeholder. Double.valueOf requires
     * MyApplication.lon and lat to hold numeric strings.
     */
    private void initData() {

        if (EasyPermissions.hasPermissions(this, locationPerms)) //已经注册了权限
        {
            address = MyApplication.city;
            city = MyApplication.city;
            lon = Double.valueOf(MyApplication.lon).doubleValue();
            lat = Double.valueOf(MyApplication.lat).doubleValue();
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

    /**
     * Wires two rows that move topics between topList and selectList. Tapping a recommendation
     * selects it, and tapping a selected topic deselects it. Both adapters are refreshed after
     * each move so the rows stay consistent.
     */
    private void initTopic() {
        topAdapter = new TopAdapter(PublishMoodActivity.this, topList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PublishMoodActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new TopAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // With four topics selected, a tap moves the fifth to the front of selectList. Any
                // further tap only shows the five-topic limit toast.
                if (selectList.size() < 5) {
                    selectList.add(0, topList.get(position));
                    topList.remove(position);
                    topAdapter.notifyDataSetChanged();
                    selectAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "话题最多加五个呦~");
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        selectAdapter = new SelectAdapter(this, selectList, false, null);
        LinearLayoutManager selectManager = new LinearLayoutManager(this);
        selectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_select.setLayoutManager(selectManager);
        rv_select.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new SelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last selected topic cannot be removed, matching getTopic's default
                // pre-selection. contains relies on TopicBean equality to tell whether the topic
                // came from the recommendation.
                if (selectList.size() > 1) {
                    if (recomendList.contains(selectList.get(position))) {
                        // Only recommended topics go back to the front of topList. Searched,
                        // created or history topics are simply dropped.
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

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }

    private void initbg() {
        // Builds the horizontal background picker over bgList. Tapping an item restyles the editor
        // through selectBg.
        bgadapter = new PhotoAdapter(this, bgList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PublishMoodActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_photo.setLayoutManager(layoutManager);
        rv_photo.setAdapter(bgadapter);
        bgadapter.setOnItemClickListener(new PhotoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {


                selectBg(position);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Applies background position's look. The image loads center-cropped into iv, the hint becomes
     * the bean's content, and a word colour of "白" (white) gives white text and hint while
     * anything else gives black. wordPosition 0 to 4 chooses a raw pixel width, placement and line
     * limit for the text field; any other value leaves the current layout unchanged.
     */
    private void selectBg(int position) {
        Glide.with(PublishMoodActivity.this).load(bgList.get(position).getUrl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv);

        et_content.setHint(bgList.get(position).getContent());
        if (bgList.get(position).getWordColor().equals("白")) {
            et_content.setTextColor(Color.parseColor("#ffffff"));
            et_content.setHintTextColor(Color.parseColor("#ffffff"));
        } else {
            et_content.setHintTextColor(Color.parseColor("#000000"));
            et_content.setTextColor(Color.parseColor("#000000"));
        }

        RelativeLayout.LayoutParams params;
        switch (bgList.get(position).getWordPosition()) {
            case 0: //上
                // Top placement: 959 px wide, centered horizontally, 60 px below the top edge, up
                // to three lines.
                params = new RelativeLayout.LayoutParams(959, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(0, 60, 0, 0);
                et_content.setLayoutParams(params);
                et_content.setMaxLines(3);
                break;
            case 1: //右
                // Right placement: 569 px wide, vertically centered, 76 px in from the right edge,
                // up to four lines.
                params = new RelativeLayout.LayoutParams(569, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, 0, 76, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                et_content.setLayoutParams(params);
                et_content.setMaxLines(4);
                break;
            case 2: //下
                // Lower placement is still anchored to the top edge, just with a 317 px top
                // margin, 917 px wide and up to three lines.
                params = new RelativeLayout.LayoutParams(917, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(0, 317, 0, 0);
                et_content.setLayoutParams(params);
                et_content.setMaxLines(3);
                break;
            case 3: //左


                // Left placement sets no horizontal rule, so the field sits at the start edge with
                // a 52 px margin, vertically centered, 622 px wide and up to five lines.
                params = new RelativeLayout.LayoutParams(622, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(52, 0, 0, 0);
                et_content.setMaxLines(5);
                et_content.setLayoutParams(params);
                break;
            case 4: //中
                // Center placement: 815 px wide, centered both ways, up to four lines.
                params = new RelativeLayout.LayoutParams(815, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                et_content.setLayoutParams(params);
                et_content.setMaxLines(4);
                break;
        }

    }

    /**
     * Connects the add-topic entry, the close icon and the visibility chip to their popups or
     * actions.
     */
    private void initOnclick() {
        tv_add_topic.setOnClickListener(view -> {

            initTopicPopwindow();

        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with non-blank text asks for confirmation through showLeave. Blank or
                // whitespace-only text closes at once.
                if (!et_content.getText().toString().trim().isEmpty()) {
                    showLeave();
                } else {
                    finish();
                }


            }
        });


        ll_yinsi.setOnClickListener(view -> {
            initYinsiPopwindow();
        });
    }


    /**
     * list backs the location popup and is replaced by both getIpo overloads. firstList keeps the
     * first nearby result, with its two fixed entries, so clearing the search box can restore it.
     */
    List<PoiItem> list = new ArrayList<>();
    List<PoiItem> firstList = new ArrayList<>();

    /**
     * Searches POIs with an empty keyword within 1000 m of MyApplication's coordinates in
     * MyApplication.CityCode, first page of 20. The result rebuilds both lists and opens the
     * popup, which is why the address click shows the loading dialog first.
     */
    private void getIpo() {


        PoiSearch.Query query = new PoiSearch.Query("", "", MyApplication.CityCode);
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(PublishMoodActivity.this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(MyApplication.lat).doubleValue(), Double.valueOf(MyApplication.lon).doubleValue()), 1000));
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                loadingDialog.cancel();
                if (poiResult == null) {
                    return;
                }
                list.clear();
                firstList.clear();
                // Two fixed entries with no coordinates are placed ahead of the real POIs.
                // onItemClick matches the first by its title "不显示位置" (hide location). The second
                // is a fixed city-name title.
                PoiItem noLocationItem = new PoiItem("", null, "不显示位置", "");
                PoiItem cityItem = new PoiItem("", null, "淄博市", "");

                list.add(noLocationItem);
                list.add(cityItem);

                list.addAll(poiResult.getPois());
                // The snapshot is taken after the fixed entries are added, so restoring from
                // firstList brings them back too.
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
     * Keyword search for the popup's search box, limited to the city code with no distance bound.
     * It replaces list with only the server POIs and refreshes adapter, so it relies on
     * initPopwindow having created that adapter.
     */
    private void getIpo(String keyword) {


        PoiSearch.Query query = new PoiSearch.Query(keyword, "", MyApplication.CityCode);
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(PublishMoodActivity.this, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (poiResult == null) {
                    return;
                }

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
     * Shared between initPopwindow, which creates it, and the keyword getIpo, which refreshes it
     * when results arrive.
     */
    IpoAdapter adapter;

    /**
     * Shows the bottom-sheet style location picker over list. It dims the window to 0.7 while open
     * and restores 1 on dismiss. Back dismisses it, and choosing an item updates address, city,
     * lon, lat or showAddress before closing.
     */
    private void initPopwindow() {
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_ipo, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView title_right = view.findViewById(R.id.title_right);
        EditText et = view.findViewById(R.id.et);
        ImageView et_close = view.findViewById(R.id.et_close);
        adapter = new IpoAdapter(this, list);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow
                .setOnDismissListener(() -> backgroundAlpha(1f));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置颜色为半透明
        backgroundAlpha(0.7f);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popupWindow.dismiss();

                    return true;
                } else
                    return false;// 默认返回
            }
        });


        adapter.setOnItemClickListener(new IpoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                address = list.get(position).getTitle();
                adapter.setName(address);
                // Titles over 14 characters are shortened to their first 6 and last 6 with "..."
                // between. A 20 character title shows as 6 + 3 + 6 = 15 characters, while address
                // keeps the full title.
                if (address.length() > 14) {
                    tv_address.setText(address.substring(0, 6) + "..." + address.substring((address.length() - 6), address.length()));
                } else {
                    tv_address.setText(address);
                }

                // The hide-location entry sets showAddress to "0" and restores the placeholder;
                // any other entry sets it back to "1". A title equal to MyApplication.city, or an
                // entry without a point, takes coordinates and city from MyApplication. Any other
                // title reads the POI's own point and city name.
                showAddress = "1";
                if (address.equals("不显示位置")) {
                    showAddress = "0";
                    tv_address.setText("你在哪里");
                    tv_address.setTextColor(Color.parseColor("#999999"));
                } else if (address.equals(MyApplication.city) || list.get(position).getLatLonPoint() == null) {
                    tv_address.setTextColor(Color.parseColor("#5EC8FD"));
                    lon = Double.parseDouble(MyApplication.lon);
                    lat = Double.parseDouble(MyApplication.lat);
                    city = MyApplication.city;
                } else {
                    tv_address.setTextColor(Color.parseColor("#5EC8FD"));
                    lon = list.get(position).getLatLonPoint().getLongitude();
                    lat = list.get(position).getLatLonPoint().getLatitude();
                    city = list.get(position).getCityName();
                }

                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        title_right.setOnClickListener(view1 -> {
            popupWindow.dismiss();

        });

        // Clearing the search restores the first nearby result, fixed entries included, and hides
        // the keyboard and the clear icon.
        et_close.setOnClickListener(view2 -> {
            et.setText("");
            et.clearFocus();
            hintKeyBoard(et);
            et_close.setVisibility(View.GONE);
            list.clear();
            list.addAll(firstList);
            adapter.notifyDataSetChanged();

        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Each non-empty change starts a new keyword search. An empty box starts nothing and
            // leaves the last results until the clear icon is used.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = et.getText().toString();


                if (s == null || s.length() == 0) {


                } else {
                    getIpo(et.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Passes the current address name to the adapter, the same call onItemClick makes after a
        // choice.
        adapter.setName(address);

        popupWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
    }

    /**
     * Visibility id sent as pubAuthority, one of "0" to "3" from the options built in
     * initYinsiPopwindow. It defaults to "0".
     */
    private String quanxian = "0";

    /**
     * Rebuilds the four visibility options on every open. Choosing one stores its id in quanxian,
     * shows its name on tv_yinsi and closes the popup; setName(quanxian) passes the current id to
     * the adapter.
     */
    private void initYinsiPopwindow() {
        List<YinsiBean> yList = new ArrayList<>();
        yList.add(new YinsiBean("广场可见", "所有人可见", "0"));
        yList.add(new YinsiBean("隐私发布", "其他人看不到是谁发布的", "1"));
        yList.add(new YinsiBean("仅话题广场可见", "只有话题广场可见其他地方看不见", "2"));
        yList.add(new YinsiBean("仅陌生人可见", "只有陌生人可见", "3"));

        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_quanxian, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView title_right = view.findViewById(R.id.title_right);
        title_name.setText("发布设置");
        YinsiAdapter adapter = new YinsiAdapter(this, yList);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);


        title_right.setOnClickListener(view1 -> {


            popupWindow.dismiss();

        });

        adapter.setOnItemClickListener(new YinsiAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                quanxian = yList.get(position).getId();
                adapter.setName(quanxian);
                tv_yinsi.setText(yList.get(position).getName());
                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        popupWindow
                .setOnDismissListener(() -> backgroundAlpha(1f));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置颜色为半透明
        backgroundAlpha(0.7f);

        view.setOnKeyListener((v, keyCode, event) -> {

            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();

                return true;
            } else
                return false;// 默认返回
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        adapter.setName(quanxian);
        popupWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
    }


    /**
     * Comma-joined ids of the selected topics, rebuilt from selectList at the start of every
     * sendData.
     */
    private String topicId = "";

    /**
     * Topic picker popup. It reloads history from BlackDao each time it opens, shows selectList as
     * removable tags and history as tappable tags, and searches the server as the user types.
     * Every add path here rechecks the five-topic limit and keeps tv_select's counter in step.
     */
    private void initTopicPopwindow() {

        hisList.clear();
        hisList.addAll(BlackDao.getInstance(PublishMoodActivity.this).query());


        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_topic, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView title_right = view.findViewById(R.id.title_right);
        TextView title_left = view.findViewById(R.id.title_left);
        RelativeLayout ll_his = view.findViewById(R.id.ll_his);
        ImageView iv_clear = view.findViewById(R.id.iv_clear);
        TagFlowLayout tag_fl = view.findViewById(R.id.tag_fl);
        TagFlowLayout tag_his = view.findViewById(R.id.tag_his);
        TextView tv_select = view.findViewById(R.id.tv_select);
        ImageView et_close = view.findViewById(R.id.et_close);
        EditText et = view.findViewById(R.id.et);
        LinearLayout ll = view.findViewById(R.id.ll);

        // The history section is shown only when the database returned at least one topic.
        if (hisList.size() > 0) {
            ll_his.setVisibility(View.VISIBLE);
        } else {
            ll_his.setVisibility(View.GONE);
        }

        // Counter of chosen topics against the limit, e.g. "已选话题3/5" with three selected.
        tv_select.setText("已选话题" + selectList.size() + "/5");
        title_name.setText("添加话题");
        title_right.setText("添加");
        title_right.setTextColor(Color.parseColor("#5EC8FD"));
        // Tags for selectList. The remove icon is hidden when only one topic is selected, matching
        // the tap handler that refuses to remove the last one.
        TagAdapter<TopicBean> tagAdapter = new TagAdapter<TopicBean>(selectList) {


            @Override
            public View getView(FlowLayout parent, int position, TopicBean bean) {
                View v1 = LayoutInflater.from(PublishMoodActivity.this).inflate(R.layout.tag_interest_reduce, null);
                TextView tv = v1.findViewById(R.id.tv);
                ImageView iv = v1.findViewById(R.id.iv);

                if (selectList.size() == 1) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
                tv.setText("#" + bean.getName());

                return v1;

            }
        };

        // History tags never show a remove icon. Tapping one adds it through checkTopic instead.
        TagAdapter<TopicBean> hisAdapter = new TagAdapter<TopicBean>(hisList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean bean) {
                View v1 = LayoutInflater.from(PublishMoodActivity.this).inflate(R.layout.tag_interest_reduce, null);
                TextView tv = v1.findViewById(R.id.tv);
                ImageView iv = v1.findViewById(R.id.iv);
                iv.setVisibility(View.GONE);
                tv.setText("#" + bean.getName());

                return v1;

            }
        };
        tag_fl.setAdapter(tagAdapter);
        tag_his.setAdapter(hisAdapter);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);


        // "添加" closes the popup and refreshes the recommendation row, which the search paths may
        // have changed. It is disabled while the search box holds text.
        title_right.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            topAdapter.notifyDataSetChanged();

        });
        popupWindow
                .setOnDismissListener(() -> backgroundAlpha(1f));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置颜色为半透明
        backgroundAlpha(0.7f);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popupWindow.dismiss();

                    return true;
                } else
                    return false;// 默认返回
            }
        });
        // Clearing the search brings back the selected/history section, re-enables "添加" and hides
        // the keyboard.
        et_close.setOnClickListener(view5 -> {
            et.setText("");
            et.clearFocus();
            ll.setVisibility(View.VISIBLE);
            et_close.setVisibility(View.GONE);
            title_right.setTextColor(Color.parseColor("#5EC8FD"));
            title_right.setEnabled(true);

            hintKeyBoard(et);

        });

        title_left.setOnClickListener(view2 -> {

            popupWindow.dismiss();


        });
        // The topic search box refuses emoji through EmojiExcludeFilter.
        InputFilter[] filter = {new EmojiExcludeFilter()};
        et.setFilters(filter);

        et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                String s = et.getText().toString().trim();
                // Blank or whitespace-only input shows the default section again and re-enables
                // "添加". Any real text hides that section, shows the clear icon and disables "添加"
                // while results are on screen.
                if (s == null || s.length() == 0) {


                    ll.setVisibility(View.VISIBLE);
                    et_close.setVisibility(View.GONE);
                    title_right.setTextColor(Color.parseColor("#5EC8FD"));
                    title_right.setEnabled(true);
                } else {
                    ll.setVisibility(View.GONE);
                    // Searches run only up to 13 characters. A 14th character starts no search;
                    // afterTextChanged removes it, and the setText there runs this watcher again
                    // with 13 characters.
                    if (charSequence.length() <= 13) {


                        getSearchTopic(et.getText().toString());
                    }
                    if (charSequence.length() > 0) {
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
            public void afterTextChanged(Editable editable) {

                editStart = et.getSelectionStart();
                editEnd = et.getSelectionEnd();
                // Same trimming as the main text field, with a 13 character limit: one character
                // before the cursor is deleted and the cursor moves to the end.
                if (temp.length() > 13) {
                    editable.delete(editStart - 1, editEnd);
                    et.setText(editable);
                    et.setSelection(editable.length());
                }

            }
        });
        // A new adapter is made for each popup but shares the activity-wide searchList, which
        // getSearchTopic refills.
        searchAdapter = new TopicSearchAdapter(this, searchList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(searchAdapter);
        // Clears the stored history in the database and the in-memory copy, then hides the
        // section.
        iv_clear.setOnClickListener(view3 -> {
            ll_his.setVisibility(View.GONE);
            BlackDao.getInstance(this).clearAll();
            hisList.clear();
            hisAdapter.notifyDataChanged();
        });
        searchAdapter.setOnItemClickListener(new TopicSearchAdapter.onItemClickListener() {


            // The add button on a search row creates a new topic named after that row through
            // creatTopic. The search UI is reset first, and the five-topic limit is checked before
            // the request.
            @Override
            public void onItemTvAddClick(View v, int position) {
                hintKeyBoard(et);
                if (selectList.size() < 5) {
                    ll.setVisibility(View.VISIBLE);
                    et.setText("");
                    et_close.setVisibility(View.GONE);
                    title_right.setTextColor(Color.parseColor("#5EC8FD"));

                    title_right.setEnabled(true);

                    ll_his.setVisibility(View.VISIBLE);

                    creatTopic(searchList.get(position).getName(), tagAdapter, tv_select, hisAdapter);
                } else {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "话题最多加五个呦~");
                }

            }

            // Selecting an existing search result: duplicates are refused with a toast, and the
            // topic is taken out of topList so it does not show in both rows.
            @Override
            public void onItemTvSelectClick(View v, int position) {

                hintKeyBoard(et);
                if (selectList.size() < 5) {
                    if (selectList.contains(searchList.get(position))) {
                        CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "已经添加过了");
                    } else {

                        if (searchList.get(position).getStatus() == 0) {
                            CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "此话题已经禁用，请选择其它话题~");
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
                        title_right.setTextColor(Color.parseColor("#5EC8FD"));

                        title_right.setEnabled(true);
                        // The chosen topic is written to history, then hisList is reloaded from
                        // the database rather than appended, so the shown history matches what
                        // BlackDao stores.
                        BlackDao.getInstance(PublishMoodActivity.this).insert(searchList.get(position));
                        hisList.clear();
                        hisList.addAll(BlackDao.getInstance(PublishMoodActivity.this).query());

                        ll_his.setVisibility(View.VISIBLE);
                        hisAdapter.notifyDataChanged();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "话题最多加五个呦~");
                }


            }


            @Override
            public void onItemClick(View view, int position) {

            }

        });

        // Tapping a selected tag removes it unless it is the only one. Recommended topics go back
        // to the front of topList. tv_select is updated to the new count.
        tag_fl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                if (selectList.size() != 1) {
                    if (recomendList.contains(selectList.get(position))) {
                        topList.add(0, selectList.get(position));

                        topAdapter.notifyDataSetChanged();
                    }
                    selectList.remove(position);
                    tagAdapter.notifyDataChanged();
                    selectAdapter.notifyDataSetChanged();
                    tv_select.setText("已选话题" + selectList.size() + "/5");

                }


                return false;
            }
        });

        // A history tag is added only when there is room and it is not already selected. Even then
        // the server decides through checkTopic whether it can still be used.
        tag_his.setOnTagClickListener((tagView, position, parent) -> {

            if (selectList.size() < 5) {
                if (selectList.contains(hisList.get(position))) {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "已经添加过了");
                    return true;
                } else {
                    checkTopic(hisList.get(position).getTopicId() + "", position, tagAdapter, tv_select);

                }
            } else {
                CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "话题最多加五个呦~");
            }


            return false;
        });

        popupWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
    }

    /**
     * Searches topics by keyword. On code 200 it rebuilds searchList. With matches, a synthetic
     * entry named after the typed text goes first, with type 1 when createTopicFlag is true and 3
     * otherwise. With no matches, a type 0 entry is added only when creation is allowed. For
     * example, "abc" with three matches and the flag set gives four entries, the first of type 1
     * named "abc".
     */
    private void getSearchTopic(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyWords", keyword);
        UserModel userModel = new UserModel();
        userModel.registerget(PublishMoodActivity.this, map, MyApplication.path + "zone-provider/api/topic/search", new ViewCallback() {
            @Override
            public void success(Object response) {


                JSONObject json = JSON.parseObject(response.toString());
                if (json.getString("code").equals("200")) {
                    searchList.clear();
                    JSONObject data = json.getJSONObject("data");
                    boolean createTopicFlag = data.getBoolean("createTopicFlag");
                    JSONArray rows = data.getJSONArray("list");
                    if (rows != null && rows.size() > 0) {
                        TopicBean topic = new TopicBean();

                        if (createTopicFlag) {
                            topic.setType(1);
                        } else {
                            topic.setType(3);
                        }
                        topic.setName(keyword);
                        searchList.add(topic);

                        for (int i = 0; i < rows.size(); i++) {


                            TopicBean bean = rows.getObject(i, TopicBean.class);
                            searchList.add(bean);
                        }

                    } else {

                        if (createTopicFlag) {
                            TopicBean topic = new TopicBean();
                            topic.setType(0);
                            topic.setName(keyword);
                            searchList.add(topic);
                        }
                    }
                    searchAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Popup for picking people to remind. Each tap toggles isSelect on the tapped MiYouBean in the
     * caller's own list and redraws; closing the popup does not copy the choices anywhere.
     */
    private void initAtPopwindow(List<MiYouBean> friends) {

        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_at, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView title_right = view.findViewById(R.id.title_right);
        title_name.setText("提醒谁看");
        AtAdapter adapter = new AtAdapter(this, friends);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);


        popupWindow
                .setOnDismissListener(() -> backgroundAlpha(1f));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置颜色为半透明
        backgroundAlpha(0.7f);

        view.setOnKeyListener((v, keyCode, event) -> {

            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();

                return true;
            } else
                return false;// 默认返回
        });

        title_right.setOnClickListener(view1 -> popupWindow.dismiss());
        adapter.setOnItemClickListener(new AtAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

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


        popupWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
    }


    /**
     * Sent as locationEnable. It is "1" unless the hide-location entry was chosen in the location
     * popup, which sets it to "0".
     */
    private String showAddress = "1"; //是否显示地址


    /**
     * Creates a topic on the server and selects it. The first TagAdapter shows the selected tags;
     * the last, named hisAdapter, is the history adapter. On code 200 the returned bean is put at
     * the front of selectList when there is still room, the counter and both rows refresh, and
     * history is written and reloaded. Any other code shows the server's message. The caller
     * checks the five-topic limit before the request, and the reply checks it again.
     */
    private void creatTopic(String name, TagAdapter<TopicBean> tagAdapter, TextView tv_select, TagAdapter<TopicBean> hisAdapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);

        UserModel userModel = new UserModel();
        userModel.registerpost(PublishMoodActivity.this, map, MyApplication.path + "zone-provider/api/topic/createTopic", new ViewCallback() {
            @Override
            public void success(Object response) {


                JSONObject json = JSON.parseObject(response.toString());
                if (json.getString("code").equals("200")) {


                    TopicBean bean = json.getObject("data", TopicBean.class);
                    if (selectList.size() >= 5) {
                        return;
                    }

                    selectList.add(0, bean);
                    tv_select.setText("已选话题" + selectList.size() + "/5");
                    tagAdapter.notifyDataChanged();
                    selectAdapter.notifyDataSetChanged();
                    BlackDao.getInstance(PublishMoodActivity.this).insert(bean);

                    hisList.clear();
                    hisList.addAll(BlackDao.getInstance(PublishMoodActivity.this).query());
                    hisAdapter.notifyDataChanged();
                } else {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * desc :           获取话题
     */
    private void getTopic() {


        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);

        UserModel userModel = new UserModel();
        // Loads recommended topics with type 1. keyboardHandler is signalled before the code check,
        // so a non-200 reply still counts toward opening the keyboard.
        userModel.registerget(PublishMoodActivity.this, map, MyApplication.path + "zone-provider/api/topic/topic/pubRecommendTopic", new ViewCallback() {
            @Override
            public void success(Object response) {


                JSONObject json = JSON.parseObject(response.toString());
                topList.clear();
                recomendList.clear();
                keyboardHandler.sendEmptyMessage(1);
                if (json.getString("code").equals("200")) {
                    JSONArray array = json.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            TopicBean bean = array.getObject(i, TopicBean.class);
                            topList.add(bean);
                            recomendList.add(bean);
                        }
                        // The first recommendation is pre-selected, giving selectList the one
                        // topic that the remove rules always keep.
                        selectList.add(topList.get(0));
                        topList.remove(0);

                        selectAdapter.notifyDataSetChanged();
                        topAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * desc :           获取背景图
     */
    private void getbg() {


        UserModel userModel = new UserModel();
        // Loads background images. It signals keyboardHandler before the code check, fills bgList,
        // and applies the first background so the editor never starts unstyled when images exist.
        userModel.registerget(PublishMoodActivity.this, null, MyApplication.path + "zone-provider/api/dynamic/feelingImgs", new ViewCallback() {
            @Override
            public void success(Object response) {


                JSONObject json = JSON.parseObject(response.toString());
                keyboardHandler.sendEmptyMessage(1);
                if (json.getString("code").equals("200")) {
                    bgList.clear();
                    JSONArray array = json.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            BgBean bean = array.getObject(i, BgBean.class);
                            bgList.add(bean);
                        }
                        bgadapter.notifyDataSetChanged();

                        selectBg(0);

                    }
                }

            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * desc :           发布心情
     */
    private void sendData() {


        // Builds the topic string with a trailing comma; ids 7 and 12 give "7,12,". An empty
        // selectList leaves it empty.
        topicId = "";
        for (int i = 0; i < selectList.size(); i++) {


            topicId = topicId + selectList.get(i).getTopicId() + ",";
        }


        // Blank text is rejected here as well, after the upload. The field is emptied, which makes
        // the watcher disable publish, and the loading dialog is closed.
        if (et_content.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请输入内容");
            et_content.setText("");
            loadingDialog.cancel();
            return;

        } else {
            Map<String, Object> map = new HashMap<>();
            // Fields of the publish request. content is the trimmed text and imgVideoUrl is the
            // OSS path set by submit. lat and lon are sent as doubles, location is city,
            // locationEnable is showAddress, pubAuthority is quanxian, topic is the joined ids,
            // and type and urlType are both fixed at 1.
            map.put("address", address);
            map.put("content", et_content.getText().toString().trim());
            map.put("imgVideoUrl", bgurl);

            map.put("latitude", lat);
            map.put("location", city);
            map.put("locationEnable", showAddress);
            map.put("longitude", lon);
            map.put("pubAuthority", quanxian);
            map.put("topic", topicId);
            map.put("type", 1);
            map.put("urlType", 1);
            UserModel userModel = new UserModel();
            userModel.registerpost(PublishMoodActivity.this, map, MyApplication.path + "zone-provider/api/dynamic/public", new ViewCallback() {
                @Override
                public void success(Object response) {
                    // The loading dialog is closed on every response. Code 200 posts three
                    // EventBus events so subscribers elsewhere can react, then closes the screen;
                    // any other code only re-enables publish.
                    loadingDialog.cancel();
                    JSONObject json = JSON.parseObject(response.toString());
                    if (json.getString("code").equals("200")) {
                        CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "成功");
                        EventBus.getDefault().post(new SendSuccessEvent());
                        EventBus.getDefault().post(new SetSpaceEvent());
                        EventBus.getDefault().post(new InfoRushEvent());
                        finish();
                    } else {
                        tv_publish.setEnabled(true);
                    }

                }

                @Override
                public void fail(HwMessage hwMessage) {
                    // A failed request re-enables publish so the whole capture, upload and post
                    // chain can be retried.
                    loadingDialog.cancel();
                    tv_publish.setEnabled(true);
                }
            });
        }
    }


    /**
     * 隐藏键盘
     */
    @Override
    public void hintKeyBoard(EditText editText) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入法处于活动状态且view已附着到窗口
        if (imm.isActive() && editText.getWindowToken() != null) {
            // Hides the keyboard only when the input method is active and the field is still
            // attached, since a detached view has no window token to hide from.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * desc :           检查话题
     */
    private void checkTopic(String topicId, int position, TagAdapter<TopicBean> tagAdapter, TextView tv_select) {


        // Asks the server whether a history topic can still be used before adding it. data true
        // puts hisList at position at the front of selectList when there is still room and it is
        // not already selected, refreshes the counter and both rows, and removes the topic from
        // topList. data false shows a disabled toast, and a
        // non-200 code shows the server's message. position is read against hisList when the reply
        // arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);

        UserModel userModel = new UserModel();
        userModel.registerget(PublishMoodActivity.this, map, MyApplication.path + "zone-provider/api/topic/checkTopic", new ViewCallback() {
            @Override
            public void success(Object response) {


                JSONObject json = JSON.parseObject(response.toString());
                if (json.getString("code").equals("200")) {
                    if (json.getBoolean("data")) {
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
                        CustomToast.INSTANCE.showToast(PublishMoodActivity.this, "该话题已经禁用，请选择其他话题~");
                    }

                } else {
                    CustomToast.INSTANCE.showToast(PublishMoodActivity.this, json.getString("message"));
                }


            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 2 is the location request made from the address chip. A grant starts a one-shot fix
        // instead of opening the POI picker directly.
        if (requestCode == 2) { //定位权限已授予
            startLocation();

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the chip is redrawn; initData sees no permission and shows the placeholder.
        if (requestCode == 2) { //定位权限被拒绝
            initData();

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Location client and its options, created on each startLocation call. The fix arrives in
     * mLocationListener.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;


    /**
     * Requests one high-accuracy fix with address details, refusing mock locations.
     * setOnceLocation(true) makes the client stop after the first result.
     */
    public void startLocation() {

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * City name sent as location. initData copies it from MyApplication.city, and a POI choice
     * replaces it with that place's city.
     */
    private String city = "";

    /**
     * On error code 0 the fix is written into the static MyApplication fields, which other screens
     * share, and initData redraws the chip from them. Any other code is only logged with its error
     * info.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (null != aMapLocation) {
                //解析定位结果


                if (aMapLocation.getErrorCode() == 0) {

                    MyApplication.lat = aMapLocation.getLatitude() + "";    //纬度
                    MyApplication.lon = aMapLocation.getLongitude() + "";
                    MyApplication.province = aMapLocation.getProvince();
                    MyApplication.city = aMapLocation.getCity();
                    MyApplication.district = aMapLocation.getDistrict();
                    MyApplication.CityCode = aMapLocation.getCityCode();


                    initData();
                    Log.e("LocationLog", "当前定位结果来源-----" + aMapLocation.getLocationType()); //获取当前定位结果来源


                    Log.e("LocationLog", "纬度 ----------------" + aMapLocation.getLatitude());//获取纬度
                    Log.e("LocationLog", "经度-----------------" + aMapLocation.getLongitude());//获取经度
                    Log.e("LocationLog", "精度信息-------------" + aMapLocation.getAccuracy());//获取精度信息
                    Log.e("LocationLog", "地址-----------------" + aMapLocation.getAddress());//地址
                    Log.e("LocationLog", "国家信息-------------" + aMapLocation.getCountry());//国家信息
                    Log.e("LocationLog", "省信息---------------" + aMapLocation.getProvince());//省信息
                    Log.e("LocationLog", "城市信息-------------" + aMapLocation.getCity());//城市信息
                    Log.e("LocationLog", "城区信息-------------" + aMapLocation.getDistrict());//城区信息
                    Log.e("LocationLog", "街道信息-------------" + aMapLocation.getStreet());//街道信息
                    Log.e("LocationLog", "街道门牌号信息-------" + aMapLocation.getStreetNum());//街道门牌号信息
                    Log.e("LocationLog", "城市编码-------------" + aMapLocation.getCityCode());//城市编码
                    Log.e("LocationLog", "地区编码-------------" + aMapLocation.getAdCode());//地区编码
                    Log.e("LocationLog", "当前定位点的信息-----" + aMapLocation.getAoiName());//获取当前定位点的信息


                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());


                }
            }
        }
    };

    /**
     * Counts what == 1 messages. getTopic and getbg each send one on success, so the keyboard
     * opens once when loadedCount reaches 2. A failed request sends nothing, and then the keyboard
     * is not opened automatically.
     */
    private Handler keyboardHandler = new Handler() {
        int loadedCount = 0;

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1) {

                loadedCount++;
                /**
                 * 话题和背景都加载完后弹起键盘
                 */
                if (loadedCount == 2) {
                    KeyboardUtils.showKeyboard(et_content);

                }

            }
        }
    };

    /**
     * Confirmation shown when closing with unsaved text. The layout's tv_confirm only dismisses
     * the dialog, keeping the editor open, while tv_cancel closes the screen.
     */
    public void showLeave() {
        final Dialog dialog = new Dialog(this, R.style.Tips);

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_my, null);

        //初始化控件

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_content = contentView.findViewById(R.id.tv_content);

        tv_content.setText("关闭编辑内容会丢失");

        tv_confirm.setOnClickListener(view -> dialog.dismiss());
        tv_cancel.setOnClickListener(view -> {
            finish();
            dialog.dismiss();

        });

        //将布局设置给Dialog
        dialog.setContentView(contentView);

        dialog.show();
    }

}
