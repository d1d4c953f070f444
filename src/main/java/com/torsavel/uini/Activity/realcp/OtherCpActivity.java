/*
 * Shows another member's profile in the real-couple feature and lets the viewer open a chat with
 * them or report them. init positions the title bars and calls getRegionInfo, which loads the
 * profile for the "uid" intent extra, fills the text views and builds lists, the picture list
 * shared by the thumbnail adapter and banner_3d. Both views keep exactly one picture flagged
 * "isselect" true, and a tap on either moves that flag. The chat button runs getMyCoupleInfo1,
 * which either shows an edit dialog or continues to realCoupleChat, which opens a group
 * conversation and sends an optional greeting. The nine-photo delegate callbacks and
 * onActivityResult pass picker changes to the static DialogUtil.mTakePhotoCb.
 */
package com.torsavel.uini.Activity.realcp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.CppicAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.FengmianBanner.BannerViewPagerCP;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.torsavel.uini.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the nine-photo delegate so that add and delete taps on that layout reach the photo
 * picker and DialogUtil; plain item taps and reordering are ignored.
 */
public class OtherCpActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.goback)
    ImageView goback;

    /**
     * The add cell starts the permission check and picker in choicePhotoWrapper; the chosen paths
     * come back later through onActivityResult.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    /**
     * Stays null until the first successful profile load creates it, which is why both selection
     * handlers check it before touching the list.
     */
    private CppicAdapter adapter;
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    /**
     * The item is removed from DialogUtil's shared mTakePhotoCb first, then DialogUtil.updateReportPhotos is given
     * a null list and the removed position, the same method onActivityResult calls with a list and
     * position -1.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        DialogUtil.mTakePhotoCb.removeItem(position);
        DialogUtil.updateReportPhotos(null, position);

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Opens the "uini" preferences; created in init, so realCoupleChat, which reads the signed-in
     * uid from it, depends on init having run.
     */
    private SharedPreferencesHelper shared;
    /**
     * RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER share the value 1, and choicePhotoWrapper uses
     * RC_CHOOSE_PHOTO both for the picker result and for the permission request.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int PRC_PHOTO_PICKER = 1;
    @BindView(R.id.banner_3d) BannerViewPagerCP banner_3d;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otherscp;
    }

    @BindView(R.id.alpha)  AutoRelativeLayout alpha;
    @BindView(R.id.recycle)  RecyclerView recycle;
    @BindView(R.id.title) AutoRelativeLayout title;
    @BindView(R.id.autolinschool)  AutoLinearLayout autolinschool;
    @BindView(R.id.title1) AutoRelativeLayout title1;
    @BindView(R.id.autoifOnline)
    AutoLinearLayout autoifOnline;
    @BindView(R.id.img_liaotian)
    ImageView img_liaotian;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.expectExplain)
    TextView expectExplain;

    @OnClick({R.id.goback, R.id.img_liaotian, R.id.img_jubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.img_liaotian:
                // Chat and report act only when AppUtil.isFastClick returns true, so a tap it
                // rejects does nothing.
                if (AppUtil.isFastClick()){
                    getMyCoupleInfo1();

                }
                break;
            case R.id.img_jubao:
                if (AppUtil.isFastClick()){
                    // realUid keeps its initial value until getRegionInfo's response has set it,
                    // so a report opened earlier carries that initial value.
                    delectjudialog(realUid);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        shared = new SharedPreferencesHelper(this, "uini");
        // The top margin equals getStatusBarHeight, and the same params object is given to
        // both title bars so they line up.
        AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getStatusBarHeight(this), 0, 0);
        title.setLayoutParams(params);
        title1.setLayoutParams(params);
        // Thumbnails scroll horizontally; the adapter is attached later, once the profile response
        // arrives.
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(RecyclerView.HORIZONTAL);
        recycle.setLayoutManager(l);
        getRegionInfo();
        scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha grows in proportion to scrollY: 0 gives 0, 250 gives 1, and larger
                // offsets stay at 1.
                alpha.setAlpha(Math.min(1f, scrollY / 500f * 2));
            }
        });

    }
    /**
     * Each entry holds "imageurl" with the picture URL and "isselect" with "true" or "false".
     * Index 0 is myPicUrl, followed by the livePicUrl entries in response order.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();
    @BindView(R.id.img_jubao)
    ImageView img_jubao;
    @BindView(R.id.img_sex)
    ImageView img_sex;


    @BindView(R.id.text_age)
    TextView text_age;

    @BindView(R.id.selfIntroduce)
    TextView selfIntroduce;
    @BindView(R.id.text_height)
    TextView text_height;

    @BindView(R.id.constellation)
    TextView constellation;

    @BindView(R.id.text_nickName)
    TextView text_nickName;
    @BindView(R.id.text_income)
    TextView text_income;

    @BindView(R.id.nowLive)
    TextView nowLive;
    @BindView(R.id.text_education)
    TextView text_education;
    @BindView(R.id.text_marriage)
    TextView text_marriage;
    @BindView(R.id.hometown)
    TextView hometown;
    @BindView(R.id.eduSchool)
    TextView eduSchool;
    @BindView(R.id.occupation)
    TextView occupation;

    @BindView(R.id.text_xuanyan)
    TextView text_xuanyan;

    /**
     * Set from the profile response and passed to the report dialog by the report button.
     */
    private String  realUid="";
    /**
     * Fetches the profile with a GET to getCoupleInfo using the "uid" extra and fills every view
     * on success. Any other code, or a failed request, shows the server's message as a toast and
     * leaves the views unchanged. Entries are appended to lists without clearing it, so a single
     * call, from init, yields one copy of each picture.
     */
    public void getRegionInfo() {
        Map parks = new HashMap();
        parks.put("uid", getIntent().getStringExtra("uid"));

        new UserModel().registerget(this, parks, MyApplication.path+ "user-provider/api/uini/real/couple/getCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object response) {

                JSONObject obj = null;
                obj = JSON.parseObject(response.toString());
                // Only code "200" counts as success; the data field is itself a JSON string and is
                // parsed a second time.
                if (obj.getString("code").equals("200")) {
                    JSONObject profile = JSON.parseObject(obj.getString("data"));
                    text_nickName.setText(profile.getString("nickName"));
                    realUid=profile.getString("realUid");
                    text_age.setText(profile.getString("age")+"岁");
                    constellation.setText( profile.getString("constellation"));
                    text_height.setText( profile.getString("height")+"CM");
                    nowLive.setText( profile.getString("nowLive"));
                    hometown.setText( profile.getString("hometown"));
                    occupation.setText( profile.getString("occupation"));
                    eduSchool.setText( profile.getString("eduSchool"));
                    text_xuanyan.setText( profile.getString("friendDec"));
                    nickname.setText( profile.getString("nickName"));
                    // An empty introduction hides the view instead of showing blank text;
                    // expectExplain below follows the same rule.
                    if(profile.getString("selfIntroduce").equals("")){
                        selfIntroduce.setVisibility(View.GONE);
                    }else{
                        selfIntroduce.setVisibility(View.VISIBLE);
                        selfIntroduce.setText( profile.getString("selfIntroduce"));
                    }
                    if(profile.getString("expectExplain").equals("")){
                        expectExplain.setVisibility(View.GONE);
                    }else{
                        expectExplain.setVisibility(View.VISIBLE);
                        expectExplain.setText( profile.getString("expectExplain"));
                    }
                    // The online badge shows only for "1"; any other value hides it.
                    if(profile.getString("ifOnline").equals("1")){
                        autoifOnline.setVisibility(View.VISIBLE);
                    }else{
                        autoifOnline.setVisibility(View.GONE);
                    }
                    // A "type" extra of "1" always hides the chat button; otherwise ifChat
                    // decides, with "0" hiding it and any other value showing it.
                    if(getIntent().getStringExtra("type").equals("1")){
                        img_liaotian.setVisibility(View.GONE);
                    }else{
                        if(profile.getString("ifChat").equals("0")){
                            img_liaotian.setVisibility(View.GONE);
                        }else{
                            img_liaotian.setVisibility(View.VISIBLE);
                        }

                    }

                    // "0" selects the cc_woman drawable; every other value selects cc_man.
                    if(profile.getString("usex").equals("0")){
                        img_sex.setBackground(getResources().getDrawable(R.drawable.cc_woman));
                    }else{
                        img_sex.setBackground(getResources().getDrawable(R.drawable.cc_man));
                    }
                    // Codes "1" to "7" map to rising yearly income ranges, for example "3" shows
                    // 10-20万; an unknown code leaves the income text as the layout set it.
                    switch (profile.getString("incomeYearType")){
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
                        default:
                            break;
                    }
                    // Code "1" also hides the school row, while codes "2" to "5" show it; an
                    // unknown code changes neither the text nor the row.
                    switch (profile.getString("eduLevel")){
                        case "1":
                            text_education.setText("大专以下");
                            autolinschool.setVisibility(View.GONE);
                            break;
                        case "2":

                            text_education.setText("大专");    autolinschool.setVisibility(View.VISIBLE);
                            break;
                        case "3":

                            text_education.setText("本科");     autolinschool.setVisibility(View.VISIBLE);
                            break;
                        case "4":

                            text_education.setText("硕士");      autolinschool.setVisibility(View.VISIBLE);
                            break;
                        case "5":

                            text_education.setText("博士");      autolinschool.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // "0", "1" and "2" get their own labels; any other status, including a missing
                    // one, falls to 保密.
                    if(profile.getString("marriageStatus").equals("0")){
                        text_marriage.setText("未婚");
                    }else if(profile.getString("marriageStatus").equals("1")){
                        text_marriage.setText("离异");
                    }else if(profile.getString("marriageStatus").equals("2")){
                        text_marriage.setText("丧偶");
                    }else{
                        text_marriage.setText("保密");
                    }


                    // The main picture goes in first and pre-selected, so the banner's start index
                    // 0 matches the highlighted thumbnail.
                    JSONObject myPic =JSON.parseObject(profile.getString("myPicUrl"));
                    HashMap hashmap = new HashMap();
                    hashmap.put("imageurl", myPic.getString("picUrl"));
                    hashmap.put("isselect", "true");
                    lists.add(hashmap);

                    // Each live picture is appended unselected after the main one; an empty array
                    // leaves only the main picture in the list.
                    JSONArray livePics = JSON.parseArray(profile.getString("livePicUrl"));
                    if (livePics.size() > 0) {
                        for (int i = 0; i < livePics.size(); i++) {
                            HashMap hashm = new HashMap();
                            hashm.put("imageurl", livePics.getJSONObject(i).getString("picUrl"));
                            hashm.put("isselect", "false");
                            lists.add(hashm);
                        }
                    }
                    // The adapter is created on the first load and reused afterwards, with a
                    // data-changed notice instead of a new adapter.
                    if (adapter == null) {
                        adapter = new CppicAdapter(OtherCpActivity.this, lists);
                        recycle.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A thumbnail tap re-initialises the banner at that index, then moves the
                    // single "true" flag to pos and refreshes the thumbnails. With three pictures
                    // and pos 2, the flags become false, false, true.
                    adapter.setOnClickselectListener(new CppicAdapter.OnClickselectListener() {
                        @Override
                        public void onselsectClick(int pos) {

                            banner_3d.initBanner(lists, false, pos).addPageMargin(0, 0).addRoundCorners(-1).finishConfig();

                            if (adapter != null) {
                                for (int i = 0; i < lists.size(); i++) {

                                    if (pos == i) {
                                        lists.get(i).put("isselect", "true");
                                    } else {
                                        lists.get(i).put("isselect", "false");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });


                    // The banner starts at index 0. A banner click moves the selection flag the
                    // same way a thumbnail tap does, but only the adapter is refreshed; the banner
                    // is not re-initialised.
                    banner_3d.initBanner(lists, false, 0).addPageMargin(0, 0).addRoundCorners(-1).finishConfig()
                            .addBannerListener(new BannerViewPagerCP.OnClickBannerListener() {
                                @Override
                                public void onBannerClick(int pos) {
                                    if (adapter != null) {
                                        for (int i = 0; i < lists.size(); i++) {
                                            if (pos == i) {
                                                lists.get(i).put("isselect", "true");

                                            } else {
                                                lists.get(i).put("isselect", "false");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                }

                            });


                } else {
                    CustomToast.INSTANCE.showToast(OtherCpActivity.this,obj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(OtherCpActivity.this,response.result);
            }
        });

    }

    /**
     * Posts JSON to realCoupleChat with chatUid, the viewed profile's uid extra, and uid, the
     * signed-in user's id from the preferences. On code "200" it opens the returned group
     * conversation and then, if helloMsg is non-empty, sends that text to the same group. Other
     * codes and failed requests show a toast.
     */
    public void realCoupleChat() {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("chatUid",getIntent().getStringExtra("uid"));
        jsonObject.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path+"user-provider/api/uini/real/couple/realCoupleChat", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject obj = JSON.parseObject(response.toString());
                if (obj.getString("code").equals("200")) {
                    JSONObject chat = JSON.parseObject(obj.getString("data"));

                    Bundle bundle = new Bundle();
                    // The conversation screen receives groupType "2" plus the returned group id
                    // and name through this bundle.
                    bundle.putString("groupType","2");
                    bundle.putString("groupId", chat.getString("groupId"));
                    bundle.putString("groupName", chat.getString("groupName"));
                    RouteUtils.routeToConversationActivity(OtherCpActivity.this, Conversation.ConversationType.GROUP, chat.getString("groupId"), bundle);
                    if(!chat.getString("helloMsg").equals("")){
                        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP; // 会话类型
                        String targetId =chat.getString("groupId"); // 目标 Id
                        TextMessage textMessage = TextMessage.obtain(chat.getString("helloMsg"));
                        Message refMsg = Message.obtain(targetId, conversationType, textMessage);

                        // The send callbacks are empty: the conversation has already been opened,
                        // and neither delivery nor a send error changes anything here.
                        RongIM.getInstance().sendMessage(refMsg, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }

                        });
                    }
                } else {
                    CustomToast.INSTANCE.showToast(OtherCpActivity.this,obj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(OtherCpActivity.this,response.result);
            }
        });

    }

    /**
     * Shows a full-width dialog at the top of the window with its report entry visible; touching
     * outside cancels it. Tapping the entry hands the dialog, realUid and "0" to DialogUtil.report
     * and then dismisses the dialog.
     */
    public void delectjudialog(String realUid) {
        final Dialog dialog = new Dialog(this, R.style.Tipzuju);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_judetail, null);
        AutoLinearLayout cc_jubao = v.findViewById(R.id.cc_jubao);
        cc_jubao.setVisibility(View.VISIBLE);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Removing the dim and the decor padding lets the dialog span the full width without
        // darkening the profile behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.TOP;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        cc_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogUtil(OtherCpActivity.this).report(dialog,realUid,"0");
                dialog.dismiss();

            }
        });
    }


    /**
     * Picker results reach DialogUtil twice: updateReportPhotos gets the selected paths with position -1, and
     * mTakePhotoCb.addMoreData appends them. The chooser branch needs RESULT_OK, while the preview
     * branch runs for any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);
            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));

        } else if (requestCode == RC_PHOTO_PREVIEW) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);

            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }



    }

    /**
     * Opens the picker only when both storage write and camera permissions are held; otherwise it
     * requests them with a rationale under RC_CHOOSE_PHOTO and returns without opening the picker.
     */
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // Camera shots are stored in BGAPhotoPickerTakePhoto under external storage. The limit
            // is the remaining capacity: with a maximum of 9 and 4 items already present, up to 5
            // can be chosen.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(DialogUtil.mTakePhotoCb.getMaxItemCount() - DialogUtil.mTakePhotoCb.getItemCount())
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }
    /**
     * GETs the signed-in user's own couple info with no parameters before a chat is started. An
     * aliStatus of "4" opens DialogUtil's edit dialog with the raw data string and stops there.
     * Any other status continues to realCoupleChat. Other codes and failed requests show a toast.
     */
    public void getMyCoupleInfo1(){

        HashMap map = new HashMap();
        new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject obj = JSON.parseObject(response.toString());
                if (obj.getString("code").equals("200")) {


                    JSONObject myInfo = JSON.parseObject(obj.getString("data"));
                    if (myInfo.getString("aliStatus").equals("4")) {
                        new DialogUtil(OtherCpActivity.this).dialg_edit(OtherCpActivity.this, obj.getString("data"));
                    }else{

                        realCoupleChat();
                    }


                } else {
                    CustomToast.INSTANCE.showToast(OtherCpActivity.this,obj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(OtherCpActivity.this,response.result);
            }
        });
    }

}
