/*
 * Shows and edits the user's real-CP card. init renders the JSON profile passed in the "data"
 * extra; later edits either go to sub-screens started for a result or are sent straight to the
 * server. Photos are picked with PictureSelector and uploaded to OSS through OssUtils, and their
 * URLs reach the couple endpoints through UserModel. The OSS callbacks hand off to handler, which
 * starts the server request. After a photo upload or the full editor returns, getMyCoupleInfo1
 * refetches the whole profile and redraws every view, replacing data, ifHide and both photo lists.
 */
package com.torsavel.uini.Activity.realcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Adapter.Mycard6Adapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.View.RoundRectLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MycpcardActivity extends BaseActivity {
    @BindView(R.id.eduSchool)
    TextView eduSchool;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.img_setting)
    ImageView img_setting;
    @BindView(R.id.text_setting)
    TextView text_setting;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.text_status)
    TextView text_status;
    @BindView(R.id.text_education)
    TextView text_education;
    @BindView(R.id.text_income)
    TextView text_income;
    @BindView(R.id.text_marriage)
    TextView text_marriage;
    @BindView(R.id.text_height)
    TextView text_height;
    @BindView(R.id.occupation)
    TextView occupation;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.nowLive)
    TextView nowLive;
    @BindView(R.id.hometown)
    TextView hometown;
    @BindView(R.id.text_age)
    TextView text_age;
    @BindView(R.id.selfIntroduce)
    TextView selfIntroduce;
    @BindView(R.id.expectExplain)
    TextView expectExplain;
    @BindView(R.id.selfIntroduce_num)
    TextView selfIntroduce_num;
    @BindView(R.id.expectExplain_num)
    TextView expectExplain_num;
    @BindView(R.id.livePicUrl_num)
    TextView livePicUrl_num;
    @BindView(R.id.friendDec)
    TextView friendDec;
    @BindView(R.id.friendDec_num)
    TextView friendDec_num;
    @BindView(R.id.picUrl)
    ImageView picUrl;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.roundrect)
    RoundRectLayout roundrect;
    @BindView(R.id.auto_zwjs)
    AutoLinearLayout auto_zwjs;
    @BindView(R.id.auto_wqddr)
    AutoLinearLayout auto_wqddr;
    @BindView(R.id.auto_edit)
    AutoLinearLayout auto_edit;
    @BindView(R.id.autolin_jyxy)
    AutoLinearLayout autolin_jyxy;
    @BindView(R.id.auto_cpgone)
    AutoRelativeLayout auto_cpgone;
    @BindView(R.id.autolineschool)
    AutoLinearLayout autolineschool;
    @BindView(R.id.mScrollview)
    ScrollView mScrollview;
    /**
     * Grid adapter built over lists; it reports add, delete and preview taps back through the
     * three callbacks set in init.
     */
    private Mycard6Adapter adapter;
    /**
     * One map per life photo for the adapter, keyed imagepath, status and picId; kept
     * index-aligned with list so one grid position names the same photo in both.
     */
    private List<HashMap<String, String>> lists=new ArrayList<>();
    /**
     * Plain URLs of the life photos, handed to ImagePreview so the preview can open at the tapped
     * grid index.
     */
    private List<String> list=new ArrayList<>();
    /**
     * Count of OSS uploads that succeeded in the current multi-photo batch; reset to 0 when a new
     * selection arrives and compared with the batch size in submit1.
     */
    private int uploadedCount=0;
    /**
     * Count of OSS uploads that failed in the current multi-photo batch; reset with uploadedCount.
     */
    private int failedCount=0;
    /**
     * URLs uploaded in the current batch, sent as livePicUrl once the batch completes; replaced by
     * a fresh array on each new selection and on each refetch.
     */
    private JSONArray urlpath=new JSONArray();
    /**
     * Photos returned by the latest 909 selection; cleared before each refill.
     */
    private List<LocalMedia> result = new ArrayList<>();
    /**
     * A single bottom dialog created in init and reused by dialog_photo, which replaces its
     * content on each call.
     */
    private Dialog dialog_photo;
    /**
     * Card hide flag as the server sent it. "0" keeps auto_cpgone hidden and makes the setting
     * dialog offer hiding; any other value shows it and offers showing.
     */
    private String ifHide="";
    /**
     * Accumulates every photo queued for upload during this activity's lifetime; nothing here
     * clears it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Views of the most recent setting dialog, kept in fields so updateInfo's success path can
     * restyle them; they are only set once dialog_cpsetting has run.
     */
    private ImageView img_hide;
    private TextView text_hide;
    private ImageView select;
    /**
     * URL of the uploaded avatar photo, written by submit's success callback and read when the
     * handler processes message 1.
     */
    private String avatar="";
    /**
     * Current profile JSON: set from the intent in init, replaced by each successful refetch, and
     * passed as a string to RealCPActivity.
     */
    private JSONObject data;
    /**
     * Routes taps on the bound views; every branch except goback runs only when
     * AppUtil.isFastClick() returns true. Request codes tell onActivityResult which edit came
     * back: 4 self introduction, 5 expected person, 6 friend declaration, 7 the full editor.
     */
    @OnClick({R.id.auto_edit,R.id.picUrl,R.id.autolin_jyxy,R.id.text_status,R.id.text_setting,R.id.auto_wqddr,R.id.img_setting,R.id.img_photo,R.id.auto_zwjs,R.id.goback})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.auto_edit:
                if (AppUtil.isFastClick()) {
                    Intent intent=new Intent();
                    intent.setClass(MycpcardActivity.this,RealCPActivity.class);
                    // The full editor receives the whole current profile as a JSON string; data is
                    // set in init, so it is available here.
                    intent.putExtra("data",data.toString());
                    startActivityForResult(intent,7);
                }
                break;
            case R.id.picUrl:
                if (AppUtil.isFastClick()) {
                    dialog_photo();
                }
                break;
            case R.id.autolin_jyxy:
                if (AppUtil.isFastClick()) {
                    Intent intent=new Intent();
                    intent.setClass(MycpcardActivity.this,EditcpjyxyActivity.class);
                    intent.putExtra("title","交友宣言");
                    // Passes the text currently on screen, not the value in data, so an edit
                    // returned earlier in this session is what the sub-screen starts from.
                    intent.putExtra("content",friendDec.getText().toString());
                    startActivityForResult(intent,6);
                }
                break;
            case R.id.text_status:
                if (AppUtil.isFastClick()) {
                    // The label opens the picker only when it reads neither 审核中 nor 未审核, so a
                    // photo that is pending or not yet reviewed cannot be replaced by tapping the
                    // label; img_photo and picUrl still open the picker.
                    if (!text_status.getText().toString().equals("审核中")&&!text_status.getText().toString().equals("未审核")){
                        dialog_photo();
                    }
                }
                break;
            // The setting text and the setting icon share one action.
            case R.id.text_setting:
            case R.id.img_setting:
                if (AppUtil.isFastClick()) {
                    dialog_cpsetting();
                }
                break;
            case R.id.auto_wqddr:
                if (AppUtil.isFastClick()) {
                    Intent intent=new Intent();
                    intent.setClass(MycpcardActivity.this,EditcpActivity.class);
                    intent.putExtra("title","我期待的人");
                    intent.putExtra("content",expectExplain.getText().toString());
                    startActivityForResult(intent,5);
                }
                break;
            case R.id.img_photo:
                if (AppUtil.isFastClick()) {
                    dialog_photo();
                }
                break;
            case R.id.auto_zwjs:
                if (AppUtil.isFastClick()) {
                    Intent intent=new Intent();
                    intent.setClass(MycpcardActivity.this,EditcpActivity.class);
                    intent.putExtra("title","自我介绍");
                    intent.putExtra("content",selfIntroduce.getText().toString());
                    startActivityForResult(intent,4);
                }
                break;
            case R.id.goback:
                finish();
                break;
        }
    }
    /**
     * Receives the OSS upload results. A Handler built without a Looper binds to the thread that
     * creates it, here the activity's UI thread, so the follow-up requests and toasts start there.
     * Message 0 is an upload failure, 1 a finished avatar upload, 2 a finished life-photo batch.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This check is separate from the if/else-if chain below; message 0 only shows the
            // toast.
            if (msg.what==0){
                CustomToast.INSTANCE.showToast(MycpcardActivity.this,"封面上传失败，请重新上传");
            }
            if (msg.what==2){
                JSONObject json=new JSONObject();
                // Sends just this batch's URLs, collected in urlpath by submit1, together with the
                // uid read from shared preferences.
                json.put("livePicUrl",urlpath);
                json.put("uid",shared.getSharedPreference("uid",""));
                uploadPic(json);
            }else if (msg.what==1){
                JSONObject json=new JSONObject();
                // Sends the new avatar URL with status "6"; the "形象照" type makes updateInfo
                // refetch the profile on success.
                json.put("myPicUrl",avatar);
                json.put("status","6");
                updateInfo(json,"形象照");
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycpcard;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        roundrect.setCornerRadius(30);
        dialog_photo = new Dialog(MycpcardActivity.this,R.style.Tips);
      // The reads below expect this object to hold string values such as ifHide, myPicUrl,
      // livePicUrl, usex, eduLevel, incomeYearType and marriageStatus; calling equals or length on
      // one that is absent would throw.
      data= JSON.parseObject(getIntent().getStringExtra("data"));
        adapter = new Mycard6Adapter(this,lists);
        recycle.setAdapter(adapter);
        // Three photos per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycle.setLayoutManager(manager);
        ifHide=data.getString("ifHide");
        // "0" hides auto_cpgone; every other value, not just "1", shows it.
        if (data.getString("ifHide").equals("0")){
            auto_cpgone.setVisibility(View.GONE);
        }else {
            auto_cpgone.setVisibility(View.VISIBLE);
        }
        nickName.setText(data.getString("nickName"));
        text_age.setText(data.getString("age")+"岁");
        constellation.setText(data.getString("constellation"));
        text_height.setText(data.getString("height")+"CM");
        nowLive.setText(data.getString("nowLive"));
        hometown.setText(data.getString("hometown"));
        occupation.setText(data.getString("occupation"));
        eduSchool.setText(data.getString("eduSchool"));
        friendDec.setText(data.getString("friendDec"));
        // Each counter shows the current length against a cap: 15 for the friend declaration, 100
        // for the two longer texts. For example, a 12-character declaration shows 12/15.
        friendDec_num.setText(data.getString("friendDec").length()+"/15");
        selfIntroduce.setText(data.getString("selfIntroduce"));
        selfIntroduce_num.setText(data.getString("selfIntroduce").length()+"/100");
        expectExplain.setText(data.getString("expectExplain"));
        expectExplain_num.setText(data.getString("expectExplain").length()+"/100");
        // myPicUrl is itself a JSON string holding picUrl and status, so it is parsed a second
        // time.
        JSONObject json = JSON.parseObject(data.getString("myPicUrl"));
        Glide.with(MycpcardActivity.this)
                .load(json.getString("picUrl"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(picUrl);
        // Status "0" shows 未审核, "1" shows 审核中, "2" hides the label, and anything else shows 审核未通过.
        // The label's text is what onClick checks before it allows a new avatar.
        if (json.getString("status").equals("0")){
            text_status.setText("未审核");
            text_status.setVisibility(View.VISIBLE);
        }else if (json.getString("status").equals("1")){
            text_status.setText("审核中");
            text_status.setVisibility(View.VISIBLE);
        }else if (json.getString("status").equals("2")){
            text_status.setVisibility(View.GONE);
        }else {
            text_status.setText("审核未通过");
            text_status.setVisibility(View.VISIBLE);
        }
        // livePicUrl is a JSON array string of objects with picUrl, status and id; the counter
        // shows its size out of 5, so two photos give 2/5.
        JSONArray livepath = JSON.parseArray(data.getString("livePicUrl"));
        livePicUrl_num.setText("我的生活照片（"+livepath.size()+"/5）");
        if (livepath.size()>0){
            // Each photo goes into both lists at the same index: the map for the grid and the bare
            // URL for the preview.
            for (int i=0;i<livepath.size();i++){
                HashMap<String, String> map =new HashMap<>();
                map.put("imagepath",livepath.getJSONObject(i).getString("picUrl"));
                map.put("status",livepath.getJSONObject(i).getString("status"));
                map.put("picId",livepath.getJSONObject(i).getString("id"));
                lists.add(map);
                list.add(livepath.getJSONObject(i).getString("picUrl"));
            }
            // Called only when photos exist; lists starts empty, so an empty grid needs no refresh
            // here.
            adapter.notifyDataSetChanged();
        }
        if (data.getString("usex").equals("0")){
            img_sex.setBackground(getResources().getDrawable(R.drawable.cc_woman));
        }else {
            img_sex.setBackground(getResources().getDrawable(R.drawable.cc_man));
        }
        // "0" shows a prompt and leaves autolineschool as laid out; "1" hides the school row; "2"
        // to "5" show it. Any other value changes neither view.
        switch (data.getString("eduLevel")){
            case "0":
                text_education.setText("请选择学历");
                break;
            case "1":
                text_education.setText("大专以下");
                autolineschool.setVisibility(View.GONE);
                break;
            case "2":
                text_education.setText("大专");
                autolineschool.setVisibility(View.VISIBLE);
                break;
            case "3":
                text_education.setText("本科");
                autolineschool.setVisibility(View.VISIBLE);
                break;
            case "4":
                text_education.setText("硕士");
                autolineschool.setVisibility(View.VISIBLE);
                break;
            case "5":
                text_education.setText("博士");
                autolineschool.setVisibility(View.VISIBLE);
                break;
        }
        // Values outside "1" to "7" leave text_income untouched.
        switch (data.getString("incomeYearType")){
            case "1":
                text_income.setText("5万以下");
                break;
            case "2":
                text_income.setText("5-10万");
                break;
            case "3":
                text_income.setText("10-20万");
                break;
            case "4":
                text_income.setText("20-30万");
                break;
            case "5":
                text_income.setText("30-60万");
                break;
            case "6":
                text_income.setText("60-100万");
                break;
            case "7":
                text_income.setText("100万以上");
                break;
        }
        // Any value other than "0", "1" or "2" falls through to 保密.
        if (data.getString("marriageStatus").equals("0")){
            text_marriage.setText("未婚");
        }else if (data.getString("marriageStatus").equals("1")){
            text_marriage.setText("离异");
        }else if (data.getString("marriageStatus").equals("2")){
            text_marriage.setText("丧偶");
        }else {
            text_marriage.setText("保密");
        }
// The add tile opens the gallery allowing only as many picks as fit under five, so with three
// photos in lists maxSelectNum is 2. The selection comes back under request code 909.
adapter.setOnClickMyTextView(new Mycard6Adapter.onClickMyTextView() {
    @Override
    public void myTextViewClick(View view) {
        PictureSelector.create(MycpcardActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isDragFrame(false)
                .maxSelectNum(5-lists.size())
                .isEditorImage(true)
                .enableCrop(false)
                .isDragFrame(true)
                .isEnableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropGrid(false)
                .showCropFrame(true)
                .forResult(909);
    }
});
        // Deletion asks the server first; the entry leaves lists and list only when the reply
        // succeeds, using the same position i.
        adapter.setOnClickMyTextViewclose(new Mycard6Adapter.onClickMyTextViewclose() {
            @Override
            public void myTextViewClickclose(View view, int i) {
                if (lists.get(i).get("picId")!=null){
                    deletePic(lists.get(i).get("picId"),i);
                }
            }
        });
        // The preview opens list at the tapped index i, which matches the grid because list and
        // lists are filled in the same order.
        adapter.setOnClickMyTextViewstatus(new Mycard6Adapter.onClickMyTextViewstatus() {
            @Override
            public void myTextViewClickstatus(View view, int i) {
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(MycpcardActivity.this)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(i)
                        .setBackPosition(0)
                        //图片地址的list，必须
                        .setImageList(list)
                        //加载策略
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        //保存的文件夹名称
                        .setFolderName("BigImageView")
                        .setZoomTransitionDuration(500)
                        //加载失败时是否吐司失败原因
                        .setShowErrorToast(false)
                        //点击后关闭的功能
                        .setEnableClickClose(false)
                        //拖拽关闭
                        .setEnableDragClose(false)
                        //设置上拉下拉关闭功能
                        .setEnableUpDragClose(false)
                        .setEnableDragCloseIgnoreScale(false)
                        //显示关闭按钮
                        .setShowCloseButton(true)
                        //是否显示下载按钮
                        .setShowDownButton(false)
                        //显示indicator
                        .setShowIndicator(true)
                        .setIndicatorShapeResId(Color.parseColor("#00000000"))
                        //加载失败后显示的图片
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        //点击事件监听
                        .setBigImageClickListener(new OnBigImageClickListener() {
                            @Override
                            public void onClick(Activity activity, View view, int position, AutoLinearLayout layout, AutoLinearLayout layout1) {
                            }
                        })
                        //长按事件监听
                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(final Activity activity, View view, int position) {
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
                            public void onClick(Activity activity, View view, int position) {

                            }

                            @Override
                            public boolean isInterceptDownload() {
                                //是否拦截下载
                                return false;
                            }
                        })
                        //自定义加载进度的view
                        .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                            @Override
                            public void progress(View view, int progress) {
                                // The progress layout's views are looked up on each update, and
                                // the value is shown as a percentage, so 40 gives 40%.
                                ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.sh_progress_view);
                                TextView mProgressText = (TextView) view.findViewById(R.id.sh_progress_text);
                                mProgressBar.setProgress(progress);
                                mProgressText.setText(progress + "%");
                            }

                            @Override
                            public void finish(View view) {

                            }
                        })
                        .startphoto();
            }
        });

        // A "type" extra of "1" scrolls to the bottom. The scroll is posted so it runs after the
        // ScrollView has been laid out and knows its content height. The extra must be present,
        // since equals is called on it directly.
        if (getIntent().getStringExtra("type").equals("1")){
            mScrollview.post(new Runnable() {
                @Override
                public void run() {
                    mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                getMyCoupleInfo1();
                break;
            case 1:
                if (data != null) {
                    // This local selectList hides the field; only the first picked image is used,
                    // since this picker allows one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        // Uses the androidQToPath when it is set and non-empty, and falls back to
                        // the real path otherwise.
                        if (selectList.get(0).getAndroidQToPath() != null && !selectList.get(0).getAndroidQToPath().equals("")) {
                            submit(selectList.get(0).getAndroidQToPath());
                        } else {
                            submit(selectList.get(0).getRealPath());
                        }
                    }
                }
                break;
            case 909:
                if (data != null) {
                    // A new batch starts: the counter and URL array are reset so submit1 compares
                    // against this selection only. Example: with three photos picked, each finished
                    // upload raises uploadedCount or failedCount, and the third makes their sum equal to the
                    // size 3, which posts message 2.
                    uploadedCount=0;
                    failedCount=0;
                    urlpath=new JSONArray();
                    result.clear();
                    result.addAll(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < result.size(); i++) {
                        HashMap<String, String> map=new HashMap<>();
                        if (result.get(i).getAndroidQToPath() != null && !result.get(i).getAndroidQToPath().equals("")) {
                            if (selectList!=null&&!selectList.contains(result.get(i).getAndroidQToPath())){
                                selectList.add(result.get(i));
                                // Every item passes result.size() as the batch size, so message 2
                                // waits for all of them to finish. A failure also posts 0, and
                                // the photos that did upload are still sent.
                                submit1(result.get(i).getAndroidQToPath(),result.size());
                            }
                        }else {
                            if (selectList!=null&&!selectList.contains(result.get(i).getRealPath())){
                                selectList.add(result.get(i));
                                submit1(result.get(i).getRealPath(),result.size());
                            }
                        }
                    }
                }
                break;
            case 6:
                // The editor screens return the new text under "result", and the counter follows
                // the same rule as in init, so an 80-character text shows 80/100. Only the views
                // change; data keeps the old value.
                if (data!=null){
                    String result = data.getStringExtra("result");
                    friendDec.setText(result);
                    friendDec_num.setText(result.length()+"/15");
                }
                break;
            case 5:
                if (data!=null){
                    String result = data.getStringExtra("result");
                    expectExplain.setText(result);
                    expectExplain_num.setText(result.length()+"/100");
                }
                break;
            case 4:
                if (data!=null){
                    String result = data.getStringExtra("result");
                    selfIntroduce.setText(result);
                    selfIntroduce_num.setText(result.length()+"/100");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new full-width bottom dialog with no padding on every call and stores its
     * hide-related views in fields. Its look follows ifHide: "0" shows the off switch and the
     * hiding text, anything else shows the on switch and the showing text.
     */
    public void dialog_cpsetting(){
        Dialog dialog_cpsetting = new Dialog(MycpcardActivity.this,R.style.Tips);
        View inflate = LayoutInflater.from(MycpcardActivity.this).inflate(R.layout.dialog_cpsetting, null);
        ImageView img_dismiss = (ImageView) inflate.findViewById(R.id.img_dismiss);
         img_hide = (ImageView) inflate.findViewById(R.id.img_hide);
        text_hide = (TextView) inflate.findViewById(R.id.text_hide);
         select = (ImageView) inflate.findViewById(R.id.select);
        Window window = dialog_cpsetting.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog_cpsetting.setCanceledOnTouchOutside(true);
        dialog_cpsetting.setContentView(inflate);
        dialog_cpsetting.show();
        if (ifHide.equals("0")){
            select.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
            text_hide.setText("隐藏后，你的真人CP卡将不会再推荐给新的用户");
            img_hide.setImageDrawable(getResources().getDrawable(R.drawable.xinvisible));
        }else {
            text_hide.setText("开启后，你的真人CP卡将会推荐给新的用户");
            img_hide.setImageDrawable(getResources().getDrawable(R.drawable.xingone));
            select.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
        }
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_cpsetting.dismiss();
            }
        });
        // Tapping the switch asks for the opposite of ifHide. The views and ifHide change only
        // when updateInfo gets a 200 reply, so a failed request leaves the dialog as it was.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifHide.equals("0")){
                    JSONObject json=new JSONObject();
                    json.put("ifHide","1");
                    updateInfo(json,"cp隐藏");
                }else {
                    JSONObject json=new JSONObject();
                    json.put("ifHide","0");
                    updateInfo(json,"cp显示");
                }
            }
        });
    }
    /**
     * Reuses the dialog_photo field, replacing its content and listener each time. Its one option
     * dismisses the dialog and opens a one-image picker whose result arrives under request code 1.
     */
    public void dialog_photo(){
        View inflate = LayoutInflater.from(MycpcardActivity.this).inflate(R.layout.dialog_photo, null);
        TextView text_photo = (TextView) inflate.findViewById(R.id.text_photo);
        Window window = dialog_photo.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog_photo.setCanceledOnTouchOutside(true);
        dialog_photo.setContentView(inflate);
        dialog_photo.show();
        text_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_photo.dismiss();
                PictureSelector.create(MycpcardActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isDragFrame(false)
                        .maxSelectNum(1)
                        .isEditorImage(true)
                        .enableCrop(false)
                        .isDragFrame(true)
                        .isEnableCrop(false)
                        .freeStyleCropEnabled(true)
                        .showCropGrid(false)
                        .showCropFrame(true)
                        .forResult(1);
            }
        });
    }

    /**
     * Uploads one avatar image under a key built from headImg/android, the current time in
     * milliseconds and .jpg. The outcome reaches the UI only through handler messages 1 and 0.
     */
    public void submit(String path) {
        OssUtils.getInstance(this).uploadPicByPath(this, "headImg/android" + System.currentTimeMillis() + ".jpg", path, new IOssCallback() {
            @Override
            public void progress(int p) {
            }

            @Override
            public void success(PutObjectResult result, String imgUrl) {
                // avatar must be set before the message is sent, because the handler reads the
                // field when it processes message 1.
                avatar = imgUrl;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Uploads one life photo from a batch of the given size. Each success appends the URL to
     * lists, list and urlpath and raises uploadedCount, each failure raises failedCount; the callback that
     * makes uploadedCount plus failedCount equal size posts message 2, which sends the batch.
     */
    public void submit1(String path,int size) {
        OssUtils.getInstance(this).uploadPicByPath(this, "RealcpImg/android" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg", path, new IOssCallback() {
            @Override
            public void progress(int p) {
            }

            @Override
            public void success(PutObjectResult result, String imgUrl) {
                uploadedCount++;
                HashMap<String, String> maps=new HashMap<>();
                // This map holds only imagepath, with no status or picId, until the refetch after
                // uploadPic rebuilds lists from the server.
                maps.put("imagepath",imgUrl);
                lists.add(maps);
                urlpath.add(imgUrl);
                list.add(imgUrl);
                if (uploadedCount+failedCount==size){
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
                failedCount++;
                if (uploadedCount+failedCount==size){
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }
    //更新我的cp资料
    public void updateInfo(JSONObject json,String type){
        // Posts json to the couple updateInfo endpoint, and on code 200 the type picks the
        // follow-up. The photo types refetch the whole profile; the hide and show types store the
        // new ifHide and restyle the dialog and auto_cpgone without a refetch. Any other code
        // shows the server's message.
        new UserModel().registerpostjson(MycpcardActivity.this, json.toString(), MyApplication.path + "user-provider/api/uini/real/couple/updateInfo", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject response = JSON.parseObject(obj.toString());
                if (response.getString("code").equals("200")) {
                    if (type.equals("形象照")||type.equals("生活照")){
                        getMyCoupleInfo1();
                    }else if (type.equals("cp隐藏")){
                        // The "cp隐藏" request sent ifHide "1", so the dialog now offers showing and
                        // auto_cpgone appears; this relies on the dialog fields that
                        // dialog_cpsetting set.
                        ifHide=json.getString("ifHide");
                        text_hide.setText("开启后，你的真人CP卡将会推荐给新的用户");
                        img_hide.setImageDrawable(getResources().getDrawable(R.drawable.xingone));
                        select.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                        auto_cpgone.setVisibility(View.VISIBLE);
                    }else if (type.equals("cp显示")){
                        // Mirror of the branch above for ifHide "0": the dialog offers hiding
                        // again and auto_cpgone is hidden.
                        ifHide=json.getString("ifHide");
                        select.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                        text_hide.setText("隐藏后，你的真人CP卡将不会再推荐给新的用户");
                        img_hide.setImageDrawable(getResources().getDrawable(R.drawable.xinvisible));
                        auto_cpgone.setVisibility(View.GONE);
                    }

                } else {
                    CustomToast.INSTANCE.showToast(MycpcardActivity.this,response.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage obj) {
                CustomToast.INSTANCE.showToast(MycpcardActivity.this,obj.result);
            }
        });
    }
    /**
     * Fetches the current profile with no query parameters and, on code 200, clears lists, list
     * and urlpath, then redraws every view with the same rules init uses. A change to how a field
     * is shown must be made in both places.
     */
    public  void getMyCoupleInfo1(){
        HashMap<String, String> map=new HashMap<>();
        new UserModel().registerget(MycpcardActivity.this,map,  MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject response = JSON.parseObject(obj.toString());
                // Only code "200" counts as success; any other code leaves every view and list as
                // it was and shows the server's message.
                if (response.getString("code").equals("200")) {
                    lists.clear();
                    list.clear();
                    urlpath=new JSONArray();
                    // The field data is refreshed through MycpcardActivity.this, and ifHide is
                    // refreshed from it so the setting dialog matches the server.
                    MycpcardActivity.this.data = JSON.parseObject(response.getString("data"));
                    JSONObject info = JSON.parseObject(response.getString("data"));
                    ifHide=MycpcardActivity.this.data.getString("ifHide");
                    nickName.setText(info.getString("nickName"));
                    text_age.setText(info.getString("age")+"岁");
                    constellation.setText(info.getString("constellation"));
                    text_height.setText(info.getString("height")+"CM");
                    nowLive.setText(info.getString("nowLive"));
                    hometown.setText(info.getString("hometown"));
                    occupation.setText(info.getString("occupation"));
                    eduSchool.setText(info.getString("eduSchool"));
                    friendDec.setText(info.getString("friendDec"));
                    friendDec_num.setText(info.getString("friendDec").length()+"/15");
                    selfIntroduce.setText(info.getString("selfIntroduce"));
                    selfIntroduce_num.setText(info.getString("selfIntroduce").length()+"/100");
                    expectExplain.setText(info.getString("expectExplain"));
                    expectExplain_num.setText(info.getString("expectExplain").length()+"/100");
                    // As in init, myPicUrl is parsed again as its own JSON object.
                    JSONObject json = JSON.parseObject(info.getString("myPicUrl"));
                    Glide.with(MycpcardActivity.this)
                            .load(json.getString("picUrl"))
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                            .into(picUrl);
                    if (json.getString("status").equals("0")){
                        text_status.setText("未审核");
                        text_status.setVisibility(View.VISIBLE);
                    }else if (json.getString("status").equals("1")){
                        text_status.setText("审核中");
                        text_status.setVisibility(View.VISIBLE);
                    }else if (json.getString("status").equals("2")){
                        text_status.setVisibility(View.GONE);
                    }else {
                        text_status.setText("审核未通过");
                        text_status.setVisibility(View.VISIBLE);
                    }
                    JSONArray livepath = JSON.parseArray(info.getString("livePicUrl"));
                    livePicUrl_num.setText("我的生活照片（"+livepath.size()+"/5）");
                    if (livepath.size()>0){
                        for (int i=0;i<livepath.size();i++){
                            HashMap<String, String> map =new HashMap<>();
                            map.put("imagepath",livepath.getJSONObject(i).getString("picUrl"));
                            map.put("status",livepath.getJSONObject(i).getString("status"));
                            map.put("picId",livepath.getJSONObject(i).getString("id"));
                            lists.add(map);
                            list.add(livepath.getJSONObject(i).getString("picUrl"));
                        }
                    }
                    // Called even when livepath is empty, unlike in init, because lists was just
                    // cleared and the grid must drop its old items.
                    adapter.notifyDataSetChanged();
                    if (info.getString("usex").equals("0")){
                        img_sex.setBackground(getResources().getDrawable(R.drawable.cc_woman));
                    }else {
                        img_sex.setBackground(getResources().getDrawable(R.drawable.cc_man));
                    }
                    switch (info.getString("eduLevel")){
                        case "0":
                            text_education.setText("请选择学历");
                            break;
                        case "1":
                            text_education.setText("大专以下");
                            autolineschool.setVisibility(View.GONE);
                            break;
                        case "2":
                            text_education.setText("大专");
                            autolineschool.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            text_education.setText("本科");
                            autolineschool.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                            text_education.setText("硕士");
                            autolineschool.setVisibility(View.VISIBLE);
                            break;
                        case "5":
                            text_education.setText("博士");
                            autolineschool.setVisibility(View.VISIBLE);
                            break;
                    }
                    switch (info.getString("incomeYearType")){
                        case "1":
                            text_income.setText("5万以下");
                            break;
                        case "2":
                            text_income.setText("5-10万");
                            break;
                        case "3":
                            text_income.setText("10-20万");
                            break;
                        case "4":
                            text_income.setText("20-30万");
                            break;
                        case "5":
                            text_income.setText("30-60万");
                            break;
                        case "6":
                            text_income.setText("60-100万");
                            break;
                        case "7":
                            text_income.setText("100万以上");
                            break;
                    }
                    if (info.getString("marriageStatus").equals("0")){
                        text_marriage.setText("未婚");
                    }else if (info.getString("marriageStatus").equals("1")){
                        text_marriage.setText("离异");
                    }else if (info.getString("marriageStatus").equals("2")){
                        text_marriage.setText("丧偶");
                    }else {
                        text_marriage.setText("保密");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(MycpcardActivity.this,response.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage obj) {
                CustomToast.INSTANCE.showToast(MycpcardActivity.this,obj.result);
            }
        });
    }
    /**
     * Asks the server to delete the photo with picId for the current uid. On success it removes
     * position i from both lists together, keeping them aligned, and updates the counter, so three
     * photos become 2/5.
     */
    public void deletePic(String picId, int i){
        JSONObject json=new JSONObject();
        json.put("picId",picId);
        json.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerpostjson(MycpcardActivity.this, json.toString(), MyApplication.path + "user-provider/api/uini/real/couple/deletePic", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject response = JSON.parseObject(obj.toString());
                // On any other code the lists stay unchanged, so the photo remains in the grid.
                if (response.getString("code").equals("200")) {
                    lists.remove(i);
                        list.remove(i);
                    adapter.notifyDataSetChanged();
                    livePicUrl_num.setText("我的生活照片("+lists.size()+"/5)");
                } else {
                    CustomToast.INSTANCE.showToast(MycpcardActivity.this,response.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage obj) {
                CustomToast.INSTANCE.showToast(MycpcardActivity.this,obj.result);
            }
        });
    }
    //上传生活照
    public void uploadPic(JSONObject json){
        // Posts the batch that the handler built from urlpath. On success the profile is
        // refetched, replacing the provisional entries that submit1 added with the server's data.
        new UserModel().registerpostjson(MycpcardActivity.this, json.toString(), MyApplication.path + "user-provider/api/uini/real/couple/uploadPic", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject response = JSON.parseObject(obj.toString());
                if (response.getString("code").equals("200")) {
                    getMyCoupleInfo1();
                } else {
                    CustomToast.INSTANCE.showToast(MycpcardActivity.this,response.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage obj) {
                CustomToast.INSTANCE.showToast(MycpcardActivity.this,obj.result);
            }
        });
    }
}
