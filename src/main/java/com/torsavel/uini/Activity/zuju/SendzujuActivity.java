/*
 * Creates a party (发起组局), opened from the map, the party list and the party search (the last passes
 * the chosen "typeId"). Step one (autorela) asks for the title and the party type (tags in flow, from
 * partyType/getType); nexttitle moves on to step two (autorelative): cover (a preset cover from the
 * recycle strip, or an own photo uploaded to OSS), time, meeting place (nearby places, as the publish
 * screens choose theirs), number of people, the men/women split (不限 or set), who pays (我请客 / AA /
 * 免费, with the amount in edit_pay) and a description. sendju posts it all to party/addParty and opens
 * the new party's details.
 */
package com.torsavel.uini.Activity.zuju;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Activity.publish.adapter.IpoAdapter;
import com.torsavel.uini.Adapter.ZujufengmianAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.OssUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the whole draft party in fields of the activity and sends it only when sendju is tapped.
 * init sets the starting state (step one, 免费, 不限) and starts two independent requests, getType for
 * the tags and getCover for the preset strip, each filling a list its adapter shares. The click
 * handler changes one value at a time through small setters such as setPay, setSex and showNum,
 * which keep the highlighted text, visibility and stored value in step. Cover upload and place
 * search finish asynchronously and write into the same fields, and sendParty checks them in a
 * fixed order before posting.
 */
public class SendzujuActivity extends BaseActivity {
    /**
     * Request code for the gallery picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_COVER = 188;

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.photoimage)
    ImageView photoimage;
    @BindView(R.id.close_fm)
    ImageView close_fm;
    @BindView(R.id.szsj)
    AutoRelativeLayout szsj;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.woqingke)
    TextView woqingke;
    @BindView(R.id.aa)
    TextView aa;
    @BindView(R.id.mianfei)
    TextView mianfei;
    @BindView(R.id.jhdd)
    AutoRelativeLayout jhdd;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_time)
    TextView text_time1;
    @BindView(R.id.edit_pay)
    EditText edit_pay;
    @BindView(R.id.sendju)
    TextView sendju;
    @BindView(R.id.buxian)
    TextView buxian;
    @BindView(R.id.sex_setting)
    TextView sex_setting;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.autogirl)
    AutoLinearLayout autogirl;
    @BindView(R.id.auto_boy)
    AutoLinearLayout auto_boy;
    @BindView(R.id.ysfm)
    TextView ysfm;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.autoline)
    AutoLinearLayout autoline;
    @BindView(R.id.editjudetail)
    AutoRelativeLayout editjudetail;
    @BindView(R.id.text_boy)
    TextView text_boy;
    @BindView(R.id.text_girl)
    TextView text_girl;
    @BindView(R.id.autorelative)
    AutoRelativeLayout autorelative;
    @BindView(R.id.nexttitle)
    AutoLinearLayout nexttitle;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flow;

    /**
     * Shared by cover upload, place search and sending; each of them shows it and dismisses it
     * again in its callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Party types from partyType/getType: typeId and typeName.
     */
    private List<HashMap<String, String>> types = new ArrayList<>();
    /**
     * Empty means no type chosen, which blocks step two and sending; it can be preset from the
     * intent and is kept only if getType later finds it among the server's types.
     */
    private String typeId = "";
    /**
     * Preset covers: imageurl, id and isselect ("true"/"false"), as ZujufengmianAdapter reads them.
     */
    private List<HashMap<String, String>> covers = new ArrayList<>();
    private ZujufengmianAdapter coverAdapter;
    /**
     * Holds either a preset cover's url or the url of an uploaded photo; close_fm resets it to
     * empty.
     */
    private String partyCover = "";
    /**
     * Filled only by pickTime as "yyyy-MM-dd HH:mm" text and sent as is.
     */
    private String deadline = "";
    private String assemble = "";
    /**
     * Stay 0 until a place with coordinates is chosen; they are sent alongside assemble.
     */
    private double latitude;
    private double longitude;
    /**
     * Total party size; while sexRequirement is "1", showNum overwrites it with maleNum +
     * femaleNum.
     */
    private int num = 0;
    private int maleNum = 0;
    private int femaleNum = 0;
    /**
     * "0" 不限, "1" men and women counted separately.
     */
    private String sexRequirement = "0";
    private String pay = "免费";
    private String partyDesc = "";
    /**
     * Shared with the IpoAdapter in the place dialog, so a row position there indexes straight
     * into this list.
     */
    private List<PoiItem> poiList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendzuju;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // A missing typeId or "0" leaves the type unset, so the user must pick one.
        if (getIntent().getStringExtra("typeId") != null && !getIntent().getStringExtra("typeId").equals("0")) {
            typeId = getIntent().getStringExtra("typeId");
        }
        title.setText("发起组局");
        // setSex also runs showNum, which writes the people counts into text_boy, text_girl and
        // text_num from the start.
        showStep(1);
        setPay("免费");
        setSex("0");
        // covers is shared with the adapter, so getCover and selectCover change it in place and
        // then notify.
        coverAdapter = new ZujufengmianAdapter(this, covers);
        // Both adapter callbacks end in selectCover with the tapped position; the url and id
        // passed to the first are not used, as selectCover reads covers itself.
        coverAdapter.setOnClickMyTextView(new ZujufengmianAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String imageurl, String id, int position) {
                selectCover(position);
            }
        });
        coverAdapter.setOnClickMyTextViewfengmian(new ZujufengmianAdapter.onClickMyTextViewfengmian() {
            @Override
            public void myTextViewClickfengmian(int position) {
                selectCover(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(coverAdapter);
        // The two requests run independently; whichever finishes first fills its own list, and
        // neither waits on the other.
        getType();
        getCover();
    }

    @OnClick({R.id.close, R.id.photoimage, R.id.close_fm, R.id.szsj, R.id.woqingke, R.id.aa, R.id.mianfei, R.id.jhdd, R.id.sendju, R.id.buxian, R.id.sex_setting, R.id.autogirl, R.id.auto_boy, R.id.autoline, R.id.editjudetail, R.id.nexttitle})
    public void onClick(View view) {
        switch (view.getId()) {
            // close acts as back between the steps: from step two it returns to step one with
            // every entry kept, and from step one it leaves the screen.
            case R.id.close:
                // 第二步返回第一步
                if (autorelative.getVisibility() == View.VISIBLE) {
                    showStep(1);
                } else {
                    finish();
                }
                break;
            case R.id.nexttitle:
                // Only title and type gate step two; every other value is checked when sending.
                if (edit_title.getText().toString().trim().isEmpty()) {
                    CustomToast.INSTANCE.showToast(this, "请输入活动标题");
                } else if (typeId.isEmpty()) {
                    CustomToast.INSTANCE.showToast(this, "请选择活动类型");
                } else {
                    hintKeyBoard(edit_title);
                    showStep(2);
                }
                break;
            // One still image from the gallery, without camera, GIFs or compression; the pick
            // comes back through onActivityResult with REQUEST_COVER.
            case R.id.photoimage:
                //上传封面
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .maxSelectNum(1)
                        .isGif(false)
                        .compress(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_COVER);
                break;
            case R.id.close_fm:
                // Removing the cover clears both a preset choice and an uploaded photo: every
                // isselect becomes "false" and the image returns to the add placeholder.
                partyCover = "";
                for (HashMap<String, String> map : covers) {
                    map.put("isselect", "false");
                }
                coverAdapter.notifyDataSetChanged();
                photoimage.setImageResource(R.drawable.addpeople);
                close_fm.setVisibility(View.GONE);
                break;
            case R.id.szsj:
                pickTime();
                break;
            case R.id.jhdd:
                // getIpo runs only when AppUtil.isFastClick returns true; it keeps the loading
                // dialog up until the search answers.
                if (AppUtil.isFastClick()) {
                    getIpo();
                }
                break;
            case R.id.autoline:
                inputNumber("活动人数", new NumberListener() {
                    @Override
                    public void onNumber(int n) {
                        // If the total is entered while the split is on, showNum replaces it at
                        // once: entering 10 with 3 men and 2 women still gives num 5 and shows 5人.
                        num = n;
                        showNum();
                    }
                });
                break;
            case R.id.buxian:
                // The two sex buttons act as a radio pair through setSex; switching back to 不限
                // keeps maleNum and femaleNum, which are still posted.
                setSex("0");
                break;
            case R.id.sex_setting:
                setSex("1");
                break;
            case R.id.auto_boy:
                inputNumber("男生人数", new NumberListener() {
                    @Override
                    public void onNumber(int n) {
                        maleNum = n;
                        showNum();
                    }
                });
                break;
            case R.id.autogirl:
                inputNumber("女生人数", new NumberListener() {
                    @Override
                    public void onNumber(int n) {
                        femaleNum = n;
                        showNum();
                    }
                });
                break;
            case R.id.woqingke:
                setPay("我请客");
                break;
            case R.id.aa:
                setPay("AA");
                break;
            case R.id.mianfei:
                setPay("免费");
                break;
            case R.id.editjudetail:
                editDesc();
                break;
            case R.id.sendju:
                if (AppUtil.isFastClick()) {
                    sendParty();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the two step layouts is visible for step 1 or 2; any other value hides both.
     */
    private void showStep(int step) {
        autorela.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        autorelative.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks only the tapped cover as selected and takes its url: with covers a, b, c and position
     * 1, only b has isselect "true" and partyCover becomes b's imageurl.
     */
    private void selectCover(int position) {
        for (int i = 0; i < covers.size(); i++) {
            covers.get(i).put("isselect", i == position ? "true" : "false");
        }
        partyCover = covers.get(position).get("imageurl");
        coverAdapter.notifyDataSetChanged();
        showCover();
    }

    /**
     * Loads whatever partyCover holds into the add button's image and shows close_fm so the choice
     * can be removed.
     */
    private void showCover() {
        Glide.with(this).load(partyCover).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(photoimage);
        close_fm.setVisibility(View.VISIBLE);
    }

    /**
     * pay is also the value posted as "pay"; the chosen option turns dark (#333333) and the other
     * two grey.
     */
    private void setPay(String p) {
        pay = p;
        woqingke.setTextColor(Color.parseColor(p.equals("我请客") ? "#333333" : "#999999"));
        aa.setTextColor(Color.parseColor(p.equals("AA") ? "#333333" : "#999999"));
        mianfei.setTextColor(Color.parseColor(p.equals("免费") ? "#333333" : "#999999"));
        // 免费时无需填写费用
        edit_pay.setVisibility(p.equals("免费") ? View.GONE : View.VISIBLE);
    }

    /**
     * Highlights the chosen option, shows autolinear with the men and women inputs only for "1",
     * and lets showNum recompute the total.
     */
    private void setSex(String s) {
        sexRequirement = s;
        buxian.setTextColor(Color.parseColor(s.equals("0") ? "#333333" : "#999999"));
        sex_setting.setTextColor(Color.parseColor(s.equals("1") ? "#333333" : "#999999"));
        autolinear.setVisibility(s.equals("1") ? View.VISIBLE : View.GONE);
        showNum();
    }

    /**
     * With the men/women split the party size is their sum.
     */
    private void showNum() {
        // maleNum 3 and femaleNum 2 give num 5 and text_num "5人"; with 不限, num keeps the directly
        // entered value, and 0 leaves text_num empty.
        if (sexRequirement.equals("1")) {
            num = maleNum + femaleNum;
        }
        text_boy.setText(maleNum + "人");
        text_girl.setText(femaleNum + "人");
        text_num.setText(num > 0 ? num + "人" : "");
    }

    private interface NumberListener {
        void onNumber(int n);
    }

    /**
     * Collects a whole number through a plain dialog with a numeric keyboard; empty text or a
     * value outside int range makes parseInt throw, which shows a toast and leaves the old value.
     */
    private void inputNumber(String hint, final NumberListener listener) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(hint)
                .setView(et)
                .setPositiveButton("确定", (dialog, which) -> {
                    try {
                        listener.onNumber(Integer.parseInt(et.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        CustomToast.INSTANCE.showToast(SendzujuActivity.this, "请输入人数");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Prefills the current description; 取消 leaves partyDesc unchanged, while 确定 replaces it with
     * the trimmed text, which may be empty.
     */
    private void editDesc() {
        final EditText et = new EditText(this);
        et.setText(partyDesc);
        et.setHint("介绍一下这个局吧");
        new AlertDialog.Builder(this)
                .setTitle("活动详情")
                .setView(et)
                .setPositiveButton("确定", (dialog, which) -> partyDesc = et.getText().toString().trim())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Chains two dialogs, date then time, both starting at the current moment; deadline changes
     * only once the time is confirmed, so cancelling either keeps the old value.
     */
    private void pickTime() {
        final Calendar cal = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(SendzujuActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months start at 0, hence month + 1; month 0 is written as
                        // "01" and minute 5 as "05" by the zero-padded format.
                        deadline = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
                        text_time1.setText(deadline);
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    //活动类型
    private void getType() {
        // Requests the type list through UserModel.registerget with no parameters; a "200" code
        // carries data, an array of objects with typeId and typeName.
        new UserModel().registerget(this, new HashMap<String, Object>(), MyApplication.path + "user-provider/api/user/partyType/getType", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getString("code").equals("200")) {
                    JSONArray array = json.getJSONArray("data");
                    // The list is cleared before refilling, so a repeated call does not duplicate
                    // tags.
                    types.clear();
                    int selected = -1;
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("typeId", array.getJSONObject(i).getString("typeId"));
                            map.put("typeName", array.getJSONObject(i).getString("typeName"));
                            // selected records whether the preset typeId appears among the
                            // returned types; below it is only compared against -1.
                            if (map.get("typeId").equals(typeId)) {
                                selected = i;
                            }
                            types.add(map);
                        }
                    }
                    // Each tag's background is decided from typeId at draw time, so after a tap
                    // notifyDataChanged redraws all tags and only the matching one looks checked.
                    TagAdapter<HashMap<String, String>> adapter = new TagAdapter<HashMap<String, String>>(types) {
                        @Override
                        public View getView(FlowLayout parent, int position, HashMap<String, String> map) {
                            View view = LayoutInflater.from(SendzujuActivity.this).inflate(R.layout.tag_interest_one, null);
                            TextView tv = view.findViewById(R.id.tv);
                            tv.setText(map.get("typeName"));
                            view.setBackgroundResource(map.get("typeId").equals(typeId)
                                    ? R.drawable.radiobutton_background_checked : R.drawable.radiobutton_background_unchecked);
                            return view;
                        }
                    };
                    flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // A tap stores the type id itself instead of relying on the flow
                            // layout's own selection state.
                            typeId = types.get(position).get("typeId");
                            adapter.notifyDataChanged();
                            return true;
                        }
                    });
                    flow.setAdapter(adapter);
                    // A preset typeId the server does not list is dropped, so the user has to
                    // choose again before step two.
                    if (selected < 0) {
                        typeId = "";
                    }
                } else {
                    // Any other code shows the server's message as a toast and leaves the tags as
                    // they were.
                    CustomToast.INSTANCE.showToast(SendzujuActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(SendzujuActivity.this, message.result);
            }
        });
    }

    //预设封面
    private void getCover() {
        // Same request style as getType; each item's coverUrl becomes imageurl with isselect
        // "false", and a failed request or another code changes nothing.
        new UserModel().registerget(this, new HashMap<String, Object>(), MyApplication.path + "user-provider/api/user/party/getCover", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getString("code").equals("200")) {
                    JSONArray array = json.getJSONArray("data");
                    covers.clear();
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", array.getJSONObject(i).getString("id"));
                            map.put("imageurl", array.getJSONObject(i).getString("coverUrl"));
                            map.put("isselect", "false");
                            covers.add(map);
                        }
                    }
                    coverAdapter.notifyDataSetChanged();
                    // ysfm is hidden when the list comes back empty.
                    ysfm.setVisibility(covers.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_COVER is handled, and only the first picked item is
        // uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COVER) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                uploadCover(selectList.get(0).getPath());
            }
        }
    }

    //上传封面
    private void uploadCover(String path) {
        loadingDialog.show();
        // The key puts the file under partyCover/ with the current milliseconds in its name, so
        // uploads made in different milliseconds get distinct keys.
        String objectKey = "partyCover/android" + System.currentTimeMillis() + ".jpg";
        OssUtils.getInstance(this).uploadPicByPath(this, objectKey, path, new IOssCallback() {
            @Override
            public void success(PutObjectResult result, final String url) {
                // The OSS callbacks go through runOnUiThread before touching views or the dialog,
                // so they work whichever thread OssUtils calls them on.
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    partyCover = url;
                    // An uploaded photo replaces any preset choice, so every preset is unmarked
                    // before the image is shown.
                    for (HashMap<String, String> map : covers) {
                        map.put("isselect", "false");
                    }
                    coverAdapter.notifyDataSetChanged();
                    showCover();
                });
            }

            @Override
            public void failure() {
                // On failure the previous cover, if any, stays in partyCover.
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(SendzujuActivity.this, "封面上传失败");
                });
            }

            @Override
            public void progress(int percentage) {
            }
        });
    }

    //集合地点：附近的地点
    private void getIpo() {
        loadingDialog.show();
        // An empty keyword and type in the current city code, first page of 20 results, limited to
        // 1000 metres around MyApplication.lat and lon.
        PoiSearch.Query query = new PoiSearch.Query("", "", MyApplication.CityCode);
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(MyApplication.lat), Double.valueOf(MyApplication.lon)), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                loadingDialog.dismiss();
                // Results replace the old list; a null result still opens the dialog, which is
                // then empty.
                poiList.clear();
                if (poiResult != null && poiResult.getPois() != null) {
                    poiList.addAll(poiResult.getPois());
                }
                placeDialog();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // No single-item search is started here; this only makes sure the loading dialog
                // goes away.
                loadingDialog.dismiss();
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * A bottom sheet listing poiList; the search box and its clear button are hidden, so only the
     * nearby results can be chosen.
     */
    private void placeDialog() {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_ipo, null);
        RecyclerView rv = v.findViewById(R.id.rv);
        TextView title_right = v.findViewById(R.id.title_right);
        ImageView et_close = v.findViewById(R.id.et_close);
        EditText et = v.findViewById(R.id.et);
        et.setVisibility(View.GONE);
        et_close.setVisibility(View.GONE);
        final IpoAdapter adapter = new IpoAdapter(this, poiList);
        adapter.setOnItemClickListener(new IpoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PoiItem item = poiList.get(position);
                assemble = item.getTitle();
                // A place without coordinates updates the name but keeps the previous latitude and
                // longitude.
                if (item.getLatLonPoint() != null) {
                    latitude = item.getLatLonPoint().getLatitude();
                    longitude = item.getLatLonPoint().getLongitude();
                }
                text_address.setText(assemble);
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        title_right.setOnClickListener(view -> dialog.dismiss());
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setName(assemble);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and pinned to the bottom, with the decor padding removed so the sheet reaches
        // the screen edges.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    //发布
    private void sendParty() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // title and type, cover, time, place, people, fee.
        String partyTitle = edit_title.getText().toString().trim();
        String fees = edit_pay.getText().toString().trim();
        if (partyTitle.isEmpty() || typeId.isEmpty()) {
            // A missing title or type sends the user back to step one, where those fields are.
            showStep(1);
            CustomToast.INSTANCE.showToast(this, "请填写活动标题和类型");
            return;
        }
        if (partyCover.isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请选择封面");
            return;
        }
        if (deadline.isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请设置活动时间");
            return;
        }
        if (assemble.isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请选择集合地点");
            return;
        }
        // num must be positive; with the split on it is maleNum + femaleNum as last set by
        // showNum.
        if (num <= 0) {
            CustomToast.INSTANCE.showToast(this, "请设置活动人数");
            return;
        }
        // For 我请客 and AA a fee is required; for 免费 the hidden edit_pay is ignored.
        if (!pay.equals("免费") && fees.isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请填写费用");
            return;
        }
        // num, maleNum, femaleNum, latitude and longitude go in as numbers, the rest as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("partyType", typeId);
        map.put("title", partyTitle);
        map.put("partyDesc", partyDesc);
        map.put("partyCover", partyCover);
        map.put("num", num);
        map.put("sexRequirement", sexRequirement);
        map.put("maleNum", maleNum);
        map.put("femaleNum", femaleNum);
        map.put("deadline", deadline);
        map.put("assemble", assemble);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("pay", pay);
        // 免费 sends "0" whatever edit_pay still holds from an earlier choice.
        map.put("fees", pay.equals("免费") ? "0" : fees);
        loadingDialog.show();
        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/user/party/addParty", new ViewCallback() {
            @Override
            public void success(Object o) {
                loadingDialog.dismiss();
                JSONObject json = JSON.parseObject(o.toString());
                // On "200" the new party's id is read from data.partyId and passed as juid to
                // JuDetailsActivity with an empty inviterId, then this screen finishes so back
                // does not return to the form.
                if (json.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(SendzujuActivity.this, "发布成功");
                    Intent intent = new Intent();
                    intent.setClass(SendzujuActivity.this, JuDetailsActivity.class);
                    intent.putExtra("juid", json.getJSONObject("data").getString("partyId"));
                    intent.putExtra("inviterId", "");
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(SendzujuActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(SendzujuActivity.this, message.result);
            }
        });
    }
}
