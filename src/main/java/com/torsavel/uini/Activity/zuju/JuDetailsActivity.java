/*
 * Shows one party's detail screen, loaded from the server by the id in the "juid" intent extra,
 * and offers join, chat, invite, share, report, exit and delete actions for it. init sets up the
 * layout and calls getParty. getParty fills the views and also stores the fields that later
 * handlers read: titles, pic, desc, atGroup, activeType, groupId, partyType, isOwn, uidId and
 * data. Before the first successful load these fields hold empty strings or null, so each click
 * handler checks them or falls back. Joining, exiting and the Eventzujurefash bus event all end in
 * another getParty call, which refills the same member list and adapter. Taps on nine-photo tiles
 * go to DialogUtil's static mTakePhotoCb.
 */
package com.torsavel.uini.Activity.zuju;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Adapter.ItemJudetailAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.Eventzujurefash;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.ObservableScrollView;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.torsavel.uini.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the nine-photo delegate, so add and delete taps on a BGASortableNinePhotoLayout reach
 * this activity, which forwards them to DialogUtil's shared photo state.
 */
public class JuDetailsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private static final int PRC_PHOTO_PICKER = 1;

    @BindView(R.id.yqhy)
    TextView yqhy;
    @BindView(R.id.title)
    AutoRelativeLayout title;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.autotitle)
    AutoRelativeLayout autotitle;
    @BindView(R.id.caidan)
    ImageView caidan;
    /**
     * Built on the first successful getParty, then kept, so later reloads only notify it instead
     * of creating another adapter.
     */
    public ItemJudetailAdapter adapter;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.starImage)
    ImageView starImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.constellationLabel)
    TextView constellationLabel;
    @BindView(R.id.birthdayLabel)
    TextView birthdayLabel;
    @BindView(R.id.share1)
    ImageView share1;
    @BindView(R.id.goback1)
    ImageView goback1;
    @BindView(R.id.caidan1)
    ImageView caidan1;
    @BindView(R.id.biaoti)
    TextView biaoti;
    @BindView(R.id.deadline)
    TextView deadline;
    @BindView(R.id.assemble)
    TextView assemble;
    @BindView(R.id.activeType)
    TextView activeTypes;
    @BindView(R.id.jrlt)
    TextView jrlt;
    /**
     * Shown in place of autorelative once the scroll view has moved 300 pixels or more; the
     * listener in init swaps the two.
     */
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.autorelative)
    AutoRelativeLayout autorelative;
    /**
     * Holds the joined count over capacity, plus any remaining per-sex quota text built in
     * getParty.
     */
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.auto_image)
    AutoRelativeLayout auto_image;
    @BindView(R.id.autobg)
    AutoRelativeLayout autobg;
    @BindView(R.id.partyDesc)
    TextView partyDesc;

    /**
     * Request code that onActivityResult handles as a preview result, which adds to the shared
     * photo list.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Serves as the picker's activity request code and also as the permission request code in
     * choicePhotoWrapper.
     */
    private static final int RC_CHOOSE_PHOTO = 1;

    /**
     * This block is filled from the last successful getParty; until then each field is an empty
     * string, so opening the menu early passes activeType "" and only the delete entry shows.
     */
    private String titles = "";
    private String pic = "";
    private String desc = "";
    /**
     * Set to "1" when the party owner's uidId equals the "uid" stored in shared preferences,
     * otherwise "0"; delectjudialog uses it to pick menu entries.
     */
    private String isOwn = "";
    private String atGroup = "";
    private String activeType = "";
    private String groupId = "";
    private String partyType = "";
    /**
     * Owner plus listed members, for example 3 entries in partyUsers gives 4.
     */
    private int peoplenum = 0;
    /**
     * The party capacity parsed from the server's "num" string.
     */
    private int number = 0;
    /**
     * Row maps for the member list, with the owner first and then each partyUsers entry; the
     * adapter holds this same list, so notifyDataSetChanged shows in-place changes.
     */
    private List<HashMap<String, String >> list = new ArrayList<>();

    /**
     * Routes every bound click by view id; the normal and scrolled header bars have matching
     * buttons that call the same actions.
     */
    @OnClick({R.id.goback, R.id.assemble_layout, R.id.caidan, R.id.share1, R.id.goback1, R.id.caidan1,R.id.jrlt, R.id.share,R.id.yqhy, R.id.auto_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.assemble_layout:
                // data stays null until getParty succeeds, so a tap on the meeting place before
                // that does nothing; after that the map screen gets the title, place and
                // coordinates.
                if (data!=null&&data.size()>0){
                    Intent intent = new Intent(this, JuDetailsDaoHangMapActivity.class);
                    intent.putExtra("title", data.getString("title"));
                    intent.putExtra("assemble", data.getString("assemble"));
                    intent.putExtra("latitude", data.getString("latitude"));
                    intent.putExtra("longitude", data.getString("longitude"));
                    startActivity(intent);
                }
                break;
            case R.id.auto_image:
                // uidId holds the owner id from the last load; your own avatar opens your own
                // page, while any other uid is first checked through validnextstep.
                if (!uidId.equals("")) {
                    if (shared.getSharedPreference("uid", "").equals(uidId)) {
                        ARouter.getInstance().build("/my/myself").navigation();
                    } else {
                        validnextstep(uidId);
                    }
                }
                break;
            // Passes the current field values; the dialog then decides which of report, exit and
            // delete to show.
            case R.id.caidan://举报或退出或解散群
                delectjudialog(activeType, isOwn, atGroup);
                break;
            case R.id.share://分享
                sharedialog();
                break;
            case R.id.goback1:
                finish();
                break;
            case R.id.caidan1://举报或退出或解散群
                delectjudialog(activeType, isOwn, atGroup);
                break;
            case R.id.share1://分享
                sharedialog();
                break;
            case R.id.jrlt://加入或进入该聚会组局聊天
                // The button label is the state here: getParty writes "进入聊天" when atGroup is not
                // "0", so the chat opens directly, and any other label leads to a join request.
                if (jrlt.getText().toString().equals("进入聊天")) {
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(JuDetailsActivity.this, Conversation.ConversationType.GROUP, groupId, bundle);
                } else {
                    // joinParty runs only when AppUtil.isFastClick returns true, so repeated quick
                    // taps are filtered out.
                    if (AppUtil.isFastClick()) {
                        joinParty();
                    }
                }
                break;
            case R.id.yqhy:
                // groupId is empty before the first load, and then the invite lookup is skipped.
                if (!groupId.equals("")){
                    getdetail(groupId);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_judetails;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        MyApplication.buildFrom = "8";
        // Vertical scrolling is turned off so the RecyclerView does not scroll inside the
        // ObservableScrollView; the outer scroll view moves the whole page, member rows included.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listview.setLayoutManager(linearLayoutManager);
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both title bars get a top margin equal to getStatusBarHeight, and both share one
        // LayoutParams object.
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        title.setLayoutParams(layoutParams);
        autotitle.setLayoutParams(layoutParams);
        scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

                // For example, a scroll offset of 299 keeps autorelative visible, and 300 switches
                // to autorela.
                if (top >= 300) {
                    autorela.setVisibility(View.VISIBLE);
                    autorelative.setVisibility(View.GONE);
                } else {
                    autorela.setVisibility(View.GONE);
                    autorelative.setVisibility(View.VISIBLE);
                }
            }
        });
        // First load; later loads come from joinParty and from the Eventzujurefash subscriber.
        getParty();
    }

    /**
     * Sends a GET with partyId taken from the "juid" extra. On code "200" it parses data and fills
     * every view and state field; any other code shows the server message, and a transport failure
     * shows message.result. It can run many times, so it clears list and reuses the adapter.
     */
    public void getParty() {
        Map map = new HashMap<>();
        map.put("partyId", getIntent().getStringExtra("juid"));
        UserModel userModel = new UserModel();
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/user/party/getParty", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into the text "null", which then fails the
                // "200" comparison instead of throwing.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    // Kept in the data field so the meeting-place click can read title, assemble,
                    // latitude and longitude later.
                    data = JSON.parseObject(object.getString("data"));
                    titles = data.getString("title");
                    pic = data.getString("partyCover");
                    desc = data.getString("partyDesc");
                    atGroup = data.getString("atGroup");
                    activeType = data.getString("activeType");
                    groupId = data.getString("groupId");
                    partyType = data.getString("partyType");
                    deadline.setText(data.getString("deadline"));
                    assemble.setText(data.getString("assemble"));
                    AppUtil.imageFollowText(assemble, JuDetailsActivity.this, data.getString("assemble"), R.drawable.judetails_right);
                    partyDesc.setText(data.getString("partyDesc"));
                    // num has to be a decimal integer string; otherwise Integer.valueOf throws
                    // inside this callback.
                    number = Integer.valueOf(data.getString("num"));

                    // For example, pay "AA" with fees "50" shows "AA  50/人"; any other pay value
                    // is shown as it is.
                    if (data.getString("pay").equals("AA")) {
                        pay.setText(data.getString("pay") + "  " + data.getString("fees") + "/人");
                    } else {
                        pay.setText(data.getString("pay"));
                    }

                    // A status of "0" opens a dialog whose only button closes this screen, but the
                    // rest of the views are still filled below it.
                    if (data.getString("status").equals("0")) {
                        addmiyou("该群组已解散");
                    }

                    // activeType "1" gives the in-progress style and shows autobg; any other value
                    // gives the finished style and hides autobg.
                    if (data.getString("activeType").equals("1")) {
                        activeTypes.setText("组局进行中");
                        activeTypes.setBackground(getResources().getDrawable(R.drawable.radius_50_ffffff));
                        activeTypes.setTextColor(Color.parseColor("#5EC8FD"));
                        autobg.setVisibility(View.VISIBLE);
                    } else {
                        activeTypes.setBackground(getResources().getDrawable(R.drawable.radius_26_f6f7f9));
                        activeTypes.setTextColor(Color.parseColor("#999999"));
                        activeTypes.setText("组局已完成");
                        autobg.setVisibility(View.GONE);
                    }

                    // This label is what onClick checks when jrlt is tapped.
                    if (data.getString("atGroup").equals("0")) {
                        jrlt.setText("一键加入");
                    } else {
                        jrlt.setText("进入聊天");
                    }

                    Glide.with(JuDetailsActivity.this).load(data.getString("partyCover")).into(partyCover);
                    biaoti.setText(data.getString("title"));
                    // Only activeType "2" hides both share buttons; every other value shows them.
                    if (data.getString("activeType").equals("2")) {
                        share.setVisibility(View.GONE);
                        share1.setVisibility(View.GONE);
                    } else {
                        share.setVisibility(View.VISIBLE);
                        share1.setVisibility(View.VISIBLE);
                    }

                    // partyUser is the owner object; its fields feed the header and the first
                    // member row.
                    JSONObject jsonObject = JSON.parseObject(data.getString("partyUser"));

                    if (jsonObject.getString("uidId").equals(shared.getSharedPreference("uid", ""))) {
                        isOwn = "1";
                    } else {
                        isOwn = "0";
                    }

                    Glide.with(JuDetailsActivity.this)
                            .load(jsonObject.getString("avatar"))
                            .apply(RequestOptions
                                    .errorOf(R.drawable.uini_round)
                                    .placeholder(R.drawable.uini_round))
                            .into(avatar);
                    Glide.with(JuDetailsActivity.this).load(jsonObject.getString("starImage")).into(starImage);
                    // When BlackDao returns a non-empty value for the owner's uid, that value
                    // replaces the server name; an empty result keeps the server name.
                    if (new BlackDao(JuDetailsActivity.this).select(jsonObject.getString("uidId")).equals("")) {
                        name.setText(jsonObject.getString("name"));
                    } else {
                        name.setText(new BlackDao(JuDetailsActivity.this).select(jsonObject.getString("uidId")));
                    }
                    if (jsonObject.getString("sex").equals("1")) {
                        sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man));
                    } else {
                        sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_women));
                    }

                    constellationLabel.setText(jsonObject.getString("constellationLabel"));
                    birthdayLabel.setText(jsonObject.getString("birthdayLabel"));
                    // Cleared before refilling, so repeated loads do not add duplicate rows.
                    list.clear();
                    // Stored for the avatar click handler.
                    uidId = jsonObject.getString("uidId");
                    HashMap<String, String> ownerRow = new HashMap<>();
                    ownerRow.put("uidId", jsonObject.getString("uidId"));
                    ownerRow.put("name", jsonObject.getString("name"));
                    ownerRow.put("birthdayLabel", jsonObject.getString("birthdayLabel"));
                    ownerRow.put("constellationLabel", jsonObject.getString("constellationLabel"));
                    ownerRow.put("sex", jsonObject.getString("sex"));
                    ownerRow.put("avatar", jsonObject.getString("avatar"));
                    ownerRow.put("leader", jsonObject.getString("leader"));
                    list.add(ownerRow);
                    JSONArray jsonArray = JSON.parseArray(data.getString("partyUsers"));
                    peoplenum=jsonArray.size()+1;

                    // When sexRequirement is "0", the text is just the count, such as "4/6已加入".
                    // Otherwise the positive remaining quotas are added; for example remainMale 2
                    // and remainFemale 0 give "4/6已加入, 剩余2男生名额", and if both are below 1 only the
                    // count is shown.
                    if (data.getString("sexRequirement").equals("0")) {
                        text_num.setText(jsonArray.size()+1 + "/" + data.getString("num") + "已加入");
                    } else {
                        if (Integer.valueOf(data.getString("remainMale")) > 0 && Integer.valueOf(data.getString("remainFemale")) > 0) {
                            text_num.setText(jsonArray.size()+1 + "/" + data.getString("num") + "已加入, 剩余" + data.getString("remainMale") + "男生名额，" + data.getString("remainFemale") + "女生名额");
                        } else if (Integer.valueOf(data.getString("remainMale")) > 0 && Integer.valueOf(data.getString("remainFemale")) < 1) {
                            text_num.setText(jsonArray.size()+1 + "/" + data.getString("num") + "已加入, 剩余" + data.getString("remainMale") + "男生名额");
                        } else if (Integer.valueOf(data.getString("remainMale")) < 1 && Integer.valueOf(data.getString("remainFemale")) > 0) {
                            text_num.setText(jsonArray.size()+1 + "/" + data.getString("num") + "已加入, 剩余" + data.getString("remainFemale") + "女生名额");
                        } else {
                            text_num.setText(jsonArray.size()+1 + "/" + data.getString("num") + "已加入");
                        }
                    }


                    // Each member gets the same seven keys as the owner row, so the adapter reads
                    // one shape for every row.
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HashMap<String, String> memberRow = new HashMap<>();
                            memberRow.put("uidId", jsonArray.getJSONObject(i).getString("uidId"));
                            memberRow.put("name", jsonArray.getJSONObject(i).getString("name"));
                            memberRow.put("birthdayLabel", jsonArray.getJSONObject(i).getString("birthdayLabel"));
                            memberRow.put("constellationLabel", jsonArray.getJSONObject(i).getString("constellationLabel"));
                            memberRow.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                            memberRow.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                            memberRow.put("leader", jsonArray.getJSONObject(i).getString("leader"));
                            list.add(memberRow);
                        }
                    }
                    // The adapter is created once; later calls only notify it, because it holds
                    // the same list instance.
                    if (adapter == null) {
                        adapter = new ItemJudetailAdapter(JuDetailsActivity.this, list);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(JuDetailsActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(JuDetailsActivity.this, message.result);
            }
        });
    }


    //分享
    public void sharedialog() {
        Dialog dialog = new Dialog(JuDetailsActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(JuDetailsActivity.this).inflate(R.layout.pop_share, null);
        AutoLinearLayout WechatBtn = (AutoLinearLayout) inflate.findViewById(R.id.ll_wechat);
        AutoLinearLayout WechatBtn_circle = (AutoLinearLayout) inflate.findViewById(R.id.ll_wechat_cricle);
        AutoLinearLayout ll_uini = (AutoLinearLayout) inflate.findViewById(R.id.ll_uini);
        AutoLinearLayout QqBtn = (AutoLinearLayout) inflate.findViewById(R.id.ll_qq);
        AutoLinearLayout QqBtn_review = (AutoLinearLayout) inflate.findViewById(R.id.ll_qq_space);
        TextView bt = (TextView) inflate.findViewById(R.id.tv_bt);

        // Padding is removed from the decor view, and the width is set to MATCH_PARENT, so the
        // sheet spans the whole screen width.
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0.0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.show();

        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WechatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedpointUtil.zujureceive(JuDetailsActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                // This button and the next one call the same helper with the same link; only the
                // boolean argument differs, true here and false below.
                WxShareUtils.shareWebUrl(JuDetailsActivity.this, "YOUR_WECHAT_APP_ID", MyApplication.pathh5 + "/app/groupdetail/" + getIntent().getStringExtra("juid"), titles, desc, pic, true, 1);
            }
        });

        WechatBtn_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedpointUtil.zujureceive(JuDetailsActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                WxShareUtils.shareWebUrl(JuDetailsActivity.this, "YOUR_WECHAT_APP_ID", MyApplication.pathh5 + "/app/groupdetail/" + getIntent().getStringExtra("juid"), titles, desc, pic, false, 1);
            }
        });

        // Opens the in-app SharejuActivity with groupId and groupType "1" and records no tracking
        // event.
        ll_uini.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(JuDetailsActivity.this, SharejuActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupType", "1");
                startActivity(intent);
            }
        });

        QqBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedpointUtil.zujureceive(JuDetailsActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                // The two QQ buttons also differ only in the last boolean, true here and false in
                // the next one.
                WxShareUtils.shareQQ(JuDetailsActivity.this, MyApplication.pathh5 + "/app/groupdetail/" + getIntent().getStringExtra("juid"), titles, desc, pic, true);
            }
        });

        QqBtn_review.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedpointUtil.zujureceive(JuDetailsActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                WxShareUtils.shareQQ(JuDetailsActivity.this, MyApplication.pathh5 + "/app/groupdetail/" + getIntent().getStringExtra("juid"), titles, desc, pic, false);
            }
        });
    }

    /**
     * The add tile opens the picker, limited by how many photos the shared list can still take.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Removes the tapped position from the shared photo layout, then passes that position to
     * DialogUtil.updateReportPhotos with a null list.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        DialogUtil.mTakePhotoCb.removeItem(position);
        DialogUtil.updateReportPhotos(null, position);
    }

    /**
     * Both branches pass the returned selection to DialogUtil.updateReportPhotos with position -1 and then add the
     * photos to mTakePhotoCb; the choose branch applies only on RESULT_OK.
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
     * Needs both storage and camera permission. With them, it opens the picker capped at the
     * remaining slots, for example max 9 with 3 already chosen allows 6. Without them, it asks for
     * the permissions with RC_CHOOSE_PHOTO as the request code.
     */
    private void choicePhotoWrapper() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are saved in this folder under external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(DialogUtil.mTakePhotoCb.getMaxItemCount() - DialogUtil.mTakePhotoCb.getItemCount())
                    .selectedPhotos(null) // 当前已选中的图片路径集合，可以传 null
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }

    /**
     * POSTs a join request with partyId from "juid". On code "200" it opens the group chat and
     * reloads the party, so the button changes to the enter-chat label; otherwise it shows the
     * server message.
     */
    public void joinParty() {
        Map map = new HashMap<>();
        // An empty "inviterId" extra is sent as inviteUid "0"; any other value is sent as it is.
        if (!getIntent().getStringExtra("inviterId").equals("")){
            map.put("inviteUid", getIntent().getStringExtra("inviterId"));
        }else {
            map.put("inviteUid","0");
        }
        map.put("partyId", getIntent().getStringExtra("juid"));
        UserModel userModel = new UserModel();
        userModel.registerpost(this, map, MyApplication.path + "user-provider/api/user/party/joinParty", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(JuDetailsActivity.this, Conversation.ConversationType.GROUP, groupId, bundle);
                    getParty();
                } else {
                    CustomToast.INSTANCE.showToast(JuDetailsActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(JuDetailsActivity.this, message.result);
            }
        });
    }

    //举报，删除聚会，退出聚会
    public void delectjudialog(String activeType, String isOwn, String atGroup) {
        Dialog dialog = new Dialog(JuDetailsActivity.this, R.style.Tipzuju);
        View inflate = LayoutInflater.from(JuDetailsActivity.this).inflate(R.layout.dialog_judetail, null);
        AutoLinearLayout CCJuBao = (AutoLinearLayout) inflate.findViewById(R.id.cc_jubao);
        AutoLinearLayout TcZuju = (AutoLinearLayout) inflate.findViewById(R.id.tcju);
        AutoLinearLayout delectju = (AutoLinearLayout) inflate.findViewById(R.id.delectju);
        if (activeType.equals("1")) {
            if (isOwn.equals("1")) {
                CCJuBao.setVisibility(View.GONE);
                delectju.setVisibility(View.VISIBLE);
                TcZuju.setVisibility(View.GONE);
            } else {
                if (atGroup.equals("1")) {
                    CCJuBao.setVisibility(View.VISIBLE);
                    TcZuju.setVisibility(View.VISIBLE);
                    delectju.setVisibility(View.GONE);
                } else {
                    CCJuBao.setVisibility(View.VISIBLE);
                    TcZuju.setVisibility(View.GONE);
                    delectju.setVisibility(View.GONE);
                }
            }
        } else {
            CCJuBao.setVisibility(View.GONE);
            TcZuju.setVisibility(View.GONE);
            delectju.setVisibility(View.VISIBLE);
        }
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // Clearing FLAG_DIM_BEHIND keeps the page behind this top-anchored menu undimmed.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0.0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.TOP;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.show();

        CCJuBao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the party by its "juid" id, with "1" as the report type passed to
                // DialogUtil.
                new DialogUtil(JuDetailsActivity.this).report(dialog, (getIntent().getStringExtra("juid")), "1");
            }
        });

        TcZuju.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" marks a member leaving.
                exitgroup("确定退出你加入的局吗", "我再想想", "退出局和群组", "2");
            }
        });

        delectju.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An owner of a running party gets type "1" with the dissolve wording; a finished
                // party gets type "3" with the permanent-removal wording.
                if (activeType.equals("1")) {
                    exitgroup("确定删除你创建的局吗", "我再想想", "删除并解散群组", "1");
                } else {
                    exitgroup("删除后将从我的局永久删除", "我再想想", "确定删除", "3");
                }
            }
        });
    }

    /**
     * Shows a two-button confirm dialog. cancelLabel is the cancel label and confirmLabel the confirm label.
     * Each of the types "1", "2" and "3" calls exitParty, and the two global refresh flags are set
     * as soon as confirm is tapped, before the request returns.
     */
    public void exitgroup(String title, String cancelLabel, String confirmLabel, String type) {
        Dialog dialog = new Dialog(JuDetailsActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(JuDetailsActivity.this).inflate(R.layout.dialog_dismissfollow, null);
        TextView follow = (TextView) inflate.findViewById(R.id.follow);
        TextView nofollow = (TextView) inflate.findViewById(R.id.nofollow);
        TextView titleView = (TextView) inflate.findViewById(R.id.title);
        titleView.setText(title);
        follow.setText(cancelLabel);
        nofollow.setText(confirmLabel);

        dialog.setContentView(inflate);
        dialog.show();

        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        nofollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type.equals("1")) {
                    exitParty();
                } else if (type.equals("2")) {
                    exitParty();
                } else if (type.equals("3")) {
                    exitParty();
                }
                MyApplication.isMapZuJuFresh = true;
                MyApplication.isZuJuFresh = true;
            }
        });
    }

    /**
     * POSTs the exit or delete for the "juid" party. On code "200" it broadcasts a refresh, clears
     * local and remote messages of the group conversation, removes it from the list, resets
     * notifications to NOTIFY, unpins it and closes this screen. Other codes show the server
     * message, and transport failures show message.result.
     */
    public void exitParty() {
        Map map = new HashMap<>();
        map.put("partyId", getIntent().getStringExtra("juid"));
        UserModel userModel = new UserModel();
        userModel.registerpost(this, map, MyApplication.path + "user-provider/api/user/party/exitParty", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    // This activity is still registered, so its own onEvent also runs getParty
                    // before finish takes effect.
                    EventBus.getDefault().post(new Eventzujurefash());
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    // 0L is the time bound passed for the remote history clean; the null callback
                    // means the result is not checked.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0L, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, (RongIMClient.ResultCallback) null);
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus status) {

                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, false, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                    // Runs after the IM clean-up calls are only requested; it does not wait for
                    // their callbacks.
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(JuDetailsActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(JuDetailsActivity.this, message.result);
            }
        });
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the
     * touch falls outside it; the event is still passed on in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Window coordinates are used for both the view and the touch. For example, an EditText at
        // (100,200) of size 300x80 keeps the keyboard for a touch at (150,250) and hides it for
        // one at (50,250); because the comparisons are strict, a touch exactly on the edge counts
        // as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the decor view is not created yet, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }



    @BindView(R.id.partyCover)
    ImageView partyCover;
    /**
     * The last parsed party data object; it stays null until getParty succeeds, and onClick checks
     * it for that reason.
     */
    JSONObject data;

    /**
     * Runs on the main thread, so getParty can update views from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Eventzujurefash eventzujurefash) {
        getParty();
    }

    /**
     * Fetches the party by group id. Only activeType "1" opens the invite screen, which gets the
     * raw data JSON string and groupType "1"; other values show a toast that sign-up has closed,
     * and transport failures are ignored.
     */
    public void getdetail(String id) {
        Map map = new HashMap<>();
        map.put("groupId", id);
        UserModel userModel = new UserModel();
        String path = MyApplication.path + "user-provider/api/user/party/get";
        userModel.registerget(JuDetailsActivity.this, map, path, new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        if (String.valueOf(object.getString("code")).equals("200")) {
                            JSONObject jsonObject = JSON.parseObject(object.getString("data"));
                            if (jsonObject.getString("activeType").equals("1")){
                                Intent intent = new Intent();
                                intent.setClass(JuDetailsActivity.this, InvitationEnterGameActivity.class);
                                intent.putExtra("groupId",id);
                                intent.putExtra("data",object.getString("data"));
                                intent.putExtra("groupType", "1");
                                startActivity(intent);
                            }else {
                                CustomToast.INSTANCE.showToast(JuDetailsActivity.this,"报名已截止，不能再邀请加入群聊");
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(JuDetailsActivity.this, object.getString("message"));
                        }
                    }
                    @Override
                    public void fail(HwMessage message) {
                    }
                }
        );

    }

    /**
     * Shows a one-button notice whose tap dismisses it and closes this screen; getParty uses it
     * when the party's status is "0".
     */
    public void addmiyou(String title) {
        Dialog dialog = new Dialog(JuDetailsActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(JuDetailsActivity.this).inflate(R.layout.dialog_addmiyou, null);
        TextView follow = (TextView) inflate.findViewById(R.id.follow);
        TextView titleView = (TextView) inflate.findViewById(R.id.title);
        titleView.setText(title);
        follow.setText("我知道了");
        dialog.setContentView(inflate);
        dialog.show();
        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JuDetailsActivity.this.finish();
            }
        });
    }
    /**
     * Owner uid from the last load; an empty value makes the avatar click do nothing.
     */
    private String uidId = "";
    /**
     * Checks whether another user's page may be opened. With code "200", data "2" or "3" shows a
     * toast and every other value opens the space page for uid; any other code does nothing.
     */
    public void validnextstep(String uid) {
        Map map = new HashMap<>();
        map.put("targetUid", uid);
        UserModel userModel = new UserModel();
        String path = MyApplication.path + "user-provider/api/app/common/valid-next-step";
        userModel.registerget(JuDetailsActivity.this, map, path, new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        if (String.valueOf(object.getString("code")).equals("200")) {

                            if (String.valueOf(object.getString("data")).equals("0")) {
                                ARouter.getInstance().build("/space/my_space").withString("id", uid).navigation();
                            } else if (String.valueOf(object.getString("data")).equals("2")) {
                                CustomToast.INSTANCE.showToast(JuDetailsActivity.this, "主页不可查看");
                                return;
                            } else if (String.valueOf(object.getString("data")).equals("3")) {
                                CustomToast.INSTANCE.showToast(JuDetailsActivity.this, "主页不可查看");
                                return;
                            } else {
                                ARouter.getInstance().build("/space/my_space").withString("id", uid).navigation();
                            }

                        }
                    }
                    @Override
                    public void fail(HwMessage message) {
                    }
                }
        );
    }




}
