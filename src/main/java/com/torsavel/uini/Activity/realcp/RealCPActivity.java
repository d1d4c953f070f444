/*
 * Lets the user view and edit a couple profile. It fills each row from a JSON string passed in the
 * launching intent, and tapping a row opens a bottom dialog: a name input, a wheel picker, a
 * search list or a two-level region list. Each dialog builds a small JSON object and hands it to
 * updateInfo, which posts it and, on a "200" code, copies the sent values back into the matching
 * row (chosen by a string tag the dialog passes) and then closes the dialog. The school and
 * occupation dialogs share list_sc and adapter_school, which their search requests refill as the
 * user types. The address dialog also runs an AMap location client whose listener writes into view
 * fields that only dialog_address assigns, so locating must start from that dialog or after it has
 * opened.
 */
package com.torsavel.uini.Activity.realcp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.torsavel.uini.Adapter.AddressAdapter;
import com.torsavel.uini.Adapter.SchoolAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealCPActivity extends BaseActivity {
    @BindView(R.id.auto_cpname)
    AutoRelativeLayout auto_cpname;
    @BindView(R.id.autore_hometown)
    AutoRelativeLayout autore_hometown;
    @BindView(R.id.autorenowLive)
    AutoRelativeLayout autorenowLive;
    @BindView(R.id.auto_stature)
    AutoRelativeLayout auto_stature;
    @BindView(R.id.auto_education)
    AutoRelativeLayout auto_education;
    @BindView(R.id.auto_income)
    AutoRelativeLayout auto_income;
    @BindView(R.id.auto_school)
    AutoRelativeLayout auto_school;
    @BindView(R.id.auto_occupation)
    AutoRelativeLayout auto_occupation;
    @BindView(R.id.auto_marriage)
    AutoRelativeLayout auto_marriage;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.eduSchool)
    TextView eduSchool;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.text_height)
    TextView text_height;
    @BindView(R.id.nowLive)
    TextView nowLive;
    @BindView(R.id.hometown)
    TextView hometown;
    @BindView(R.id.occupation)
    TextView occupation;
    @BindView(R.id.text_sex)
    TextView text_sex;
    @BindView(R.id.text_income)
    TextView text_income;
    @BindView(R.id.text_education)
    TextView text_education;
    @BindView(R.id.text_marriage)
    TextView text_marriage;
    /**
     * Option lists for the wheel pickers, filled once in init. Their order decides which label
     * each wheel index reports and so which code is sent on confirm.
     */
    private List<String>  liststature=new ArrayList<>();
    private List<String>  listeducation=new ArrayList<>();
    private List<String>  listincome=new ArrayList<>();
    private List<String>  listmarriage=new ArrayList<>();
    /**
     * Each holds a wheel's current choice between scrolling and pressing confirm. staturedialog
     * and dialog_income seed a default before the user scrolls, and the wheel listeners overwrite
     * it on every stop.
     */
    private String savestature="";
    private String education="";
    private String income="";
    private String marriage="";
    /**
     * Result rows shared by the school and occupation searches. Each map has id, content (the
     * display name) and schoolCode (the school or occupation code). SchoolAdapter is built over
     * this same list object, so clearing it and calling notifyDataSetChanged refreshes what is
     * shown.
     */
    private List<HashMap<String, String>>  list_sc=new ArrayList<>();
    /**
     * Text of the latest school or occupation search; replies for any other text are ignored.
     */
    private String searchKey="";
    @OnClick({R.id.auto_cpname,R.id.autore_hometown,R.id.autorenowLive,R.id.goback,R.id.auto_stature
    ,R.id.auto_school,R.id.auto_education,R.id.auto_income,R.id.auto_occupation,R.id.auto_marriage})
    public void onClick(View v){
        // Every row except goback opens its dialog only when AppUtil.isFastClick() returns true.
        // The two address rows share dialog_address and pass a title that later also serves as the
        // updateInfo tag.
        switch (v.getId()){
            case R.id.auto_cpname:
                if (AppUtil.isFastClick()){
                    // The current nickname is passed in so the dialog opens prefilled with it and
                    // its counter starts at that length.
                    dialog_cpname(text_name.getText().toString());
                }
                break;
            case R.id.auto_education:
                if (AppUtil.isFastClick()){
                    dialog_education();
                }
                break;
            case R.id.auto_income:
                if (AppUtil.isFastClick()){
                    dialog_income();
                }
                break;
            case R.id.auto_marriage:
                if (AppUtil.isFastClick()){
                    dialog_marriage();
                }
                break;
            case R.id.auto_occupation:
                if (AppUtil.isFastClick()){
                    dialog_occupation();
                }
                break;
            case R.id.auto_school:
                if (AppUtil.isFastClick()){
                    dialog_school();
                }
                break;
            case R.id.auto_stature:
                if (AppUtil.isFastClick()){
                    staturedialog();
                }
                break;
            case R.id.autore_hometown:
                if (AppUtil.isFastClick()){
                    // This title must match both the tag checked in updateInfo and the title
                    // compared inside dialog_address; the other address row uses 现居地 in the same
                    // way.
                    dialog_address("家乡");
                }
                break;
            case R.id.autorenowLive:
                if (AppUtil.isFastClick()){
                    dialog_address("现居地");
                }
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhenrecp;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Fetched before any dialog can open because dialog_address and onActivityResult both ask
        // it whether the GPS provider is enabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Builds heights 150CM to 200CM inclusive, 51 entries, so index 0 is 150CM and index 20 is
        // 170CM. The CM suffix is what staturedialog strips before sending and what updateInfo
        // adds back.
        for (int i=150;i<201;i++){
            liststature.add(i+"CM");
        }
        // Education labels run highest first, so a wheel index i corresponds to eduLevel 5 - i;
        // index 0, 博士, is level 5 and index 4, 大专以下, is level 1.
        listeducation.add("博士");
        listeducation.add("硕士");
        listeducation.add("本科");
        listeducation.add("大专");
        listeducation.add("大专以下");
        // Income labels run lowest first, so index i corresponds to incomeYearType i + 1. For
        // example, index 2 (10-20万) is type 3.
        listincome.add("5万以下");
        listincome.add("5-10万");
        listincome.add("10-20万");
        listincome.add("20-30万");
        listincome.add("30-60万");
        listincome.add("60-100万");
        listincome.add("100万以上");
        // Marriage labels follow the marriageStatus codes 0, 1 and 2 in order; the last label
        // stands for every other code and is sent back as 9.
        listmarriage.add("未婚");
        listmarriage.add("离异");
        listmarriage.add("丧偶");
        listmarriage.add("保密");
        // The data extra must hold a JSON object string. Each field read below becomes the
        // starting text of its row, and the later dialogs search these texts to position their
        // wheels.
        JSONObject jsonObject= JSON.parseObject(getIntent().getStringExtra("data"));
        text_name.setText(jsonObject.getString("nickName"));
        birthday.setText(jsonObject.getString("birthday"));
        eduSchool.setText(jsonObject.getString("eduSchool"));
        constellation.setText(jsonObject.getString("constellation"));
        // Height arrives as a bare number and gets CM appended, so it equals a liststature entry
        // that staturedialog can find; 172 becomes 172CM.
        text_height.setText(jsonObject.getString("height")+"CM");
        nowLive.setText(jsonObject.getString("nowLive"));
        hometown.setText(jsonObject.getString("hometown"));
        occupation.setText(jsonObject.getString("occupation"));
        // Only usex "0" shows the female label; any other value shows the male one. This row has
        // no edit dialog.
        if (jsonObject.getString("usex").equals("0")){
            text_sex.setText("女生");
        }else {
            text_sex.setText("男生");
        }
        // Codes 1 to 7 follow the order of listincome. Any other code leaves text_income with its
        // layout text, and dialog_income then finds no matching wheel entry.
        switch (jsonObject.getString("incomeYearType")){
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
        // Level 1 hides the school row and every higher level shows it. updateInfo repeats the
        // same mapping, so the row follows later edits.
        switch (jsonObject.getString("eduLevel")){
            case "1":
                text_education.setText("大专以下");
                auto_school.setVisibility(View.GONE);
                break;
            case "2":
                text_education.setText("大专");
                auto_school.setVisibility(View.VISIBLE);
                break;
            case "3":
                text_education.setText("本科");
                auto_school.setVisibility(View.VISIBLE);
                break;
            case "4":
                text_education.setText("硕士");
                auto_school.setVisibility(View.VISIBLE);
                break;
            case "5":
                text_education.setText("博士");
                auto_school.setVisibility(View.VISIBLE);
                break;
        }
        // Codes other than 0, 1 and 2 all show the last label, which dialog_marriage sends back as
        // 9 if it is confirmed unchanged.
        if (jsonObject.getString("marriageStatus").equals("0")){
            text_marriage.setText("未婚");
        }else if (jsonObject.getString("marriageStatus").equals("1")){
            text_marriage.setText("离异");
        }else if (jsonObject.getString("marriageStatus").equals("2")){
            text_marriage.setText("丧偶");
        }else {
            text_marriage.setText("保密");
        }

    }
    /**
     * Opens a bottom dialog for editing the nickname. The typed value reaches the profile only
     * through updateInfo, which writes it into text_name after the server accepts it.
     */
    public void dialog_cpname(String name){
        Dialog dialog=new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cpname, null);
        ImageView img_dismiss=view.findViewById(R.id.img_dismiss);
        EditText edittext=view.findViewById(R.id.edittext);
        TextView text_true=view.findViewById(R.id.text_true);
        TextView editnum=view.findViewById(R.id.editnum);
        edittext.setText(name);
        // The counter shows characters used out of 6; a 4-character name shows 4/6. setSelection
        // then puts the cursor after the last character.
        editnum.setText(name.length()+"/6");
        edittext.setSelection(name.length());
        // The following lines stretch the dialog across the full screen width and anchor it at the
        // bottom. Every dialog in this class repeats the same block.
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0.0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        // Filters are installed after the prefill, so they govern later input: at most 6
        // characters, and whatever the filter field allows.
        edittext.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(6)});
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounted from the whole field on each change, so typing, pasting and deleting
                // all keep the counter current.
                editnum.setText(edittext.getText().toString().length()+"/6");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // A name that trims to nothing is refused with a toast and nothing is sent.
                   // Otherwise the trimmed name is posted, and the dialog stays open until
                   // updateInfo gets a 200.
                   if (edittext.getText().toString().trim()!=null&&edittext.getText().toString().trim().length()==0){
                       CustomToast.INSTANCE.showToast(RealCPActivity.this,"CP昵称不能为空");
                   }else {
                       JSONObject jsons = new JSONObject();
                       jsons.put("nickName", edittext.getText().toString().trim());
                       updateInfo(jsons, dialog, "dialog_cpname");
                   }
            }
        });
    }
    /**
     * Shows a wheel over liststature positioned at the current height and sends the chosen height
     * without its CM suffix.
     */
    public void staturedialog(){
        // Used when the displayed height is not in the list and the user confirms without
        // scrolling.
        savestature="170CM";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);

        ImageView img_dismiss = view.findViewById(R.id.img_dismiss);
        TextView text_true = view.findViewById(R.id.text_true);
        TextView title=view.findViewById(R.id.title);
        title.setText("身高");
        LoopView view_num = view.findViewById(R.id.view_num);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        // Items are set after the dialog is shown. The listener keeps savestature equal to the
        // entry the wheel last stopped on.
        view_num.setItems(liststature);
        view_num.setItemsVisibleCount(5);
        view_num.setDividerColor(Color.parseColor("#00000000"));
        view_num.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                savestature=liststature.get(index);
            }
        });
        // Moves the wheel to the entry equal to the displayed height (175CM gives index 25) and
        // seeds savestature with it, so an immediate confirm resends the same height.
        for (int i=0;i<liststature.size();i++){
            if (liststature.get(i).equals(text_height.getText().toString())){
                view_num.setCurrentPosition(i);
                savestature=text_height.getText().toString();
            }
        }
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsons = new JSONObject();
                // Drops the last two characters, so 172CM is sent as 172. On success, updateInfo
                // appends CM again for display.
                jsons.put("height", savestature.substring(0, savestature.length() - 2));
                updateInfo(jsons, dialog, "staturedialog");
            }
        });
    }
    /**
     * Reuses the stature layout as an education picker. The chosen label is turned into an
     * eduLevel code on confirm.
     */
    public void dialog_education(){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);
        TextView title=view.findViewById(R.id.title);
        title.setText("学历");
        ImageView img_dismiss = view.findViewById(R.id.img_dismiss);
        TextView text_true = view.findViewById(R.id.text_true);
        LoopView view_num = view.findViewById(R.id.view_num);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        view_num.setItems(listeducation);
        view_num.setItemsVisibleCount(5);
        view_num.setDividerColor(Color.parseColor("#00000000"));
        view_num.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                education=listeducation.get(index);
            }
        });
        // Moves the wheel to the displayed label when one matches and seeds education with it;
        // otherwise education starts at the first entry, where the wheel starts.
        education=listeducation.get(0);
        for (int i=0;i<listeducation.size();i++){
            if (listeducation.get(i).equals(text_education.getText().toString())){
                view_num.setCurrentPosition(i);
                education=listeducation.get(i);
            }
        }
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsons = new JSONObject();
                // Reverses the label order into codes: 大专以下 is 1, rising to 博士 at 5. These are the
                // codes that init and updateInfo decode.
                switch (education){
                    case "大专以下":
                        jsons.put("eduLevel", "1");
                        break;
                    case "大专":
                        jsons.put("eduLevel", "2");
                        break;
                    case "本科":
                        jsons.put("eduLevel", "3");
                        break;
                    case "硕士":
                        jsons.put("eduLevel", "4");
                        break;
                    case "博士":
                        jsons.put("eduLevel", "5");
                        break;
                }
                // updateInfo gets the tag dialog_education, which also makes it show or hide the
                // school row for the new level.
                updateInfo(jsons, dialog, "dialog_education");
            }
        });
    }
    /**
     * Income wheel picker; the chosen range label is turned into incomeYearType on confirm.
     */
    public void dialog_income(){
        // Default for a confirm made without moving the wheel when no entry matches the display.
        income="5-10万";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);
        TextView title=view.findViewById(R.id.title);
        title.setText("年收入");
        ImageView img_dismiss = view.findViewById(R.id.img_dismiss);
        TextView text_true = view.findViewById(R.id.text_true);

        LoopView view_num = view.findViewById(R.id.view_num);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        view_num.setItems(listincome);
        view_num.setItemsVisibleCount(5);
        view_num.setDividerColor(Color.parseColor("#00000000"));
        view_num.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                income=listincome.get(index);
            }
        });
        // Uses setInitPosition to start on the displayed range and seeds income with it.
        for (int i=0;i<listincome.size();i++){
            if (listincome.get(i).equals(text_income.getText().toString())){
                view_num.setInitPosition(i);
                income=listincome.get(i);
            }
        }
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsons = new JSONObject();
                // Maps each label back to its code; 20-30万, for example, becomes 4, matching the
                // decode in init and updateInfo.
                switch (income){
                    case "5万以下":
                        jsons.put("incomeYearType", "1");
                        break;
                    case "5-10万":
                        jsons.put("incomeYearType", "2");
                        break;
                    case "10-20万":
                        jsons.put("incomeYearType", "3");
                        break;
                    case "20-30万":
                        jsons.put("incomeYearType", "4");
                        break;
                    case "30-60万":
                        jsons.put("incomeYearType", "5");
                        break;
                    case "60-100万":
                        jsons.put("incomeYearType", "6");
                        break;
                    case "100万以上":
                        jsons.put("incomeYearType", "7");
                        break;
                }
                updateInfo(jsons, dialog, "dialog_income");
            }
        });
    }
    /**
     * Marriage wheel picker showing three rows at a time. 保密 or any unmatched label is sent as
     * code 9.
     */
    public void dialog_marriage(){
        adapter_school=null;
        Dialog dialog=new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_marriage, null);
        ImageView img_dismiss=view.findViewById(R.id.img_dismiss);
        TextView text_true=view.findViewById(R.id.text_true);
        LoopView view_num=view.findViewById(R.id.view_num);
        TextView title=view.findViewById(R.id.title);
        title.setText("婚姻状况");
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        view_num.setItems(listmarriage);
        view_num.setItemsVisibleCount(3);
        view_num.setDividerColor(Color.parseColor("#00000000"));
        view_num.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                marriage= listmarriage.get(index);
            }
        });
        // The placeholder text means no status has been set yet, so 未婚 is the default and the
        // wheel stays at its start. Otherwise both the wheel and marriage follow the displayed
        // label.
        if (text_marriage.getText().toString().equals("请填写婚姻状况")){
            marriage="未婚";
        }else {
            for (int i = 0; i <listmarriage.size(); i++) {
                if (text_marriage.getText().toString().equals(listmarriage.get(i))) {
                    view_num.setCurrentPosition(i);
                    marriage=text_marriage.getText().toString();
                }
            }
        }
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsons = new JSONObject();
                // Codes 0, 1 and 2 follow list order; everything else becomes 9, which init and
                // updateInfo display as 保密.
                if (marriage.equals("未婚")){
                    jsons.put("marriageStatus","0");
                }else if (marriage.equals("离异")){
                    jsons.put("marriageStatus","1");
                }else if (marriage.equals("丧偶")){
                    jsons.put("marriageStatus","2");
                }else {
                    jsons.put("marriageStatus","9");
                }
                updateInfo(jsons, dialog, "dialog_marriage");
            }
        });
    }
    /**
     * Search dialog: each non-blank edit queries schools by name and lists the results, and
     * tapping a result sends its name and code.
     */
    public void dialog_school(){
        // Forgets the previous dialog's adapter, so the first search reply builds a new
        // SchoolAdapter and attaches it to the ListView inflated just below.
        adapter_school=null;
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_school, null);
        EditText editschool=view.findViewById(R.id.editschool);
        ImageView closeedit=view.findViewById(R.id.closeedit);
        ListView list_school = view.findViewById(R.id.list_school);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        closeedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text, which hides this button
                // and empties the result list.
                editschool.setText("");
            }
        });
        editschool.setFilters(new android.text.InputFilter[]{filter});
        editschool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text clears list_sc and refreshes the adapter if one exists. Any other
                // text sends a new request, one per keystroke, and only the reply for the latest
                // text replaces the list contents.
                if (editschool.getText().toString().trim().equals("")){
                    searchKey="";
                    closeedit.setVisibility(View.GONE);
                    if (adapter_school!=null){
                        list_sc.clear();
                        adapter_school.notifyDataSetChanged();
                    }
                }else {
                    getUnvInfo(editschool.getText().toString().trim(),list_school);
                    closeedit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsons = new JSONObject();
                // position indexes list_sc directly, the same list the adapter displays, so the
                // tapped row and the sent name and code stay paired.
                jsons.put("eduSchool", list_sc.get(position).get("content"));
                jsons.put("eduCode", list_sc.get(position).get("schoolCode"));
                updateInfo(jsons, dialog, "dialog_school");
            }
        });
    }
    /**
     * Same flow as dialog_school but with the work layout and getOccInfo. Its results go into the
     * same list_sc and adapter_school.
     */
    public void dialog_occupation(){
        adapter_school=null;
        Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_work, null);
        EditText editschool=view.findViewById(R.id.editschool);
        ListView list_school = view.findViewById(R.id.list_school);
        ImageView closeedit=view.findViewById(R.id.closeedit);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        closeedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editschool.setText("");
            }
        });
        editschool.setFilters(new android.text.InputFilter[]{filter});
        editschool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editschool.getText().toString().trim().equals("")){
                    searchKey="";
                    closeedit.setVisibility(View.GONE);
                    if (adapter_school!=null){
                        list_sc.clear();
                        adapter_school.notifyDataSetChanged();
                    }
                }else {
                    getOccInfo(editschool.getText().toString().trim(),list_school);
                    closeedit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsons = new JSONObject();
                // The code is read from the schoolCode key because getOccInfo stores
                // occupationCode under that shared key.
                jsons.put("occupation", list_sc.get(position).get("content"));
                jsons.put("occupationCode", list_sc.get(position).get("schoolCode"));
                updateInfo(jsons, dialog, "dialog_occupation");
            }
        });
    }

    /**
     * GETs schools whose names match unvName and rebuilds list_sc from the data array of the
     * reply.
     */
    public void getUnvInfo(String unvName,ListView list_school){
        Map<String,String> map=new HashMap<>();
        map.put("unvName",unvName);
        searchKey=unvName;
        UserModel model=new UserModel();
        model.registerget(this, map, MyApplication.path + "user-provider/api/uini/real/base/getUnvInfo",
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        if (!unvName.equals(searchKey)) return;
                        // Only code 200 changes the list; any other code shows the server message
                        // and leaves the previous results in place.
                        JSONObject jsonObject= JSON.parseObject(o.toString());
                        if (jsonObject.getString("code").equals("200")){
                            JSONArray jsonArray= JSON.parseArray(jsonObject.getString("data"));
                            // Cleared before refilling, so an empty data array leaves the list
                            // empty.
                            list_sc.clear();
                            if (jsonArray.size()>0){
                                for (int i=0;i<jsonArray.size();i++){
                                    HashMap<String,String> item = new HashMap<>();
                                    item.put("id", jsonArray.getJSONObject(i).getString("id"));
                                    item.put("content", jsonArray.getJSONObject(i).getString("schoolName"));
                                    item.put("schoolCode", jsonArray.getJSONObject(i).getString("schoolCode"));
                                    list_sc.add(item);
                                }
                            }
                            // The first reply after the dialog resets adapter_school creates the
                            // adapter over list_sc and binds it to the given ListView. Later
                            // replies only notify, because the adapter already wraps the same list
                            // object.
                            if (adapter_school==null){
                                adapter_school=new SchoolAdapter(RealCPActivity.this,list_sc);
                                list_school.setAdapter(adapter_school);
                            }else {
                                adapter_school.notifyDataSetChanged();
                            }
                        }else {
                            CustomToast.INSTANCE.showToast(RealCPActivity.this,jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        // On a request failure the HwMessage result text is shown, and the list is
                        // left as it was.
                        CustomToast.INSTANCE.showToast(RealCPActivity.this,message.result);
                    }
                });
    }

    /**
     * Same as getUnvInfo but queries by occName and stores occupationName and occupationCode under
     * the content and schoolCode keys.
     */
    public void getOccInfo(String occName,ListView list_school){
        Map<String,String> map=new HashMap<>();
        map.put("occName",occName);
        searchKey=occName;
        UserModel model=new UserModel();
        model.registerget(this, map, MyApplication.path + "user-provider/api/uini/real/base/getOccInfo",
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        if (!occName.equals(searchKey)) return;
                        JSONObject jsonObject= JSON.parseObject(o.toString());
                        if (jsonObject.getString("code").equals("200")){
                            JSONArray jsonArray= JSON.parseArray(jsonObject.getString("data"));
                            list_sc.clear();
                            if (jsonArray.size()>0){
                                for (int i=0;i<jsonArray.size();i++){
                                    HashMap<String,String> item = new HashMap<>();
                                    item.put("id", jsonArray.getJSONObject(i).getString("id"));
                                    item.put("content", jsonArray.getJSONObject(i).getString("occupationName"));
                                    item.put("schoolCode", jsonArray.getJSONObject(i).getString("occupationCode"));
                                    list_sc.add(item);
                                }
                            }
                            if (adapter_school==null){
                                adapter_school=new SchoolAdapter(RealCPActivity.this,list_sc);
                                list_school.setAdapter(adapter_school);
                            }else {
                                adapter_school.notifyDataSetChanged();
                            }
                        }else {
                            CustomToast.INSTANCE.showToast(RealCPActivity.this,jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        CustomToast.INSTANCE.showToast(RealCPActivity.this,message.result);
                    }
                });
    }
    /**
     * Posts jsons as the request body. dialogname selects which row to refresh, and the row is
     * filled from the values that were sent, not from the reply. The dialog closes only on code
     * 200; otherwise it stays open with a toast so the user can retry.
     */
    public void updateInfo(JSONObject jsons,Dialog dialog,String dialogname){
            UserModel model=new UserModel();
            model.registerpostjson(RealCPActivity.this, jsons.toString(), MyApplication.path + "user-provider/api/uini/real/couple/updateInfo",
                    new ViewCallback() {
                        @Override
                        public void success(Object o) {
                            JSONObject jsonObject = JSON.parseObject(o.toString());
                            if (jsonObject.getString("code").equals("200")) {
                                // Tags must equal what the callers pass: method names for most
                                // dialogs, and the titles 现居地 and 家乡 for the region dialog.
                                if (dialogname.equals("dialog_cpname")) {
                                    text_name.setText(jsons.getString("nickName"));
                                } else if (dialogname.equals("staturedialog")) {
                                    // Height was sent without CM, so the suffix is added back for
                                    // display.
                                    text_height.setText(jsons.getString("height") + "CM");
                                } else if (dialogname.equals("dialog_education")) {
                                    // Same eduLevel decode as in init, including hiding the school
                                    // row for level 1.
                                    switch (jsons.getString("eduLevel")) {
                                        case "1":
                                            text_education.setText("大专以下");
                                            auto_school.setVisibility(View.GONE);
                                            break;
                                        case "2":
                                            text_education.setText("大专");
                                            auto_school.setVisibility(View.VISIBLE);
                                            break;
                                        case "3":
                                            text_education.setText("本科");
                                            auto_school.setVisibility(View.VISIBLE);
                                            break;
                                        case "4":
                                            text_education.setText("硕士");
                                            auto_school.setVisibility(View.VISIBLE);
                                            break;
                                        case "5":
                                            text_education.setText("博士");
                                            auto_school.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                } else if (dialogname.equals("dialog_income")) {
                                    switch (jsons.getString("incomeYearType")) {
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
                                } else if (dialogname.equals("dialog_marriage")) {
                                    if (jsons.getString("marriageStatus").equals("0")) {
                                        text_marriage.setText("未婚");
                                    } else if (jsons.getString("marriageStatus").equals("1")) {
                                        text_marriage.setText("离异");
                                    } else if (jsons.getString("marriageStatus").equals("2")) {
                                        text_marriage.setText("丧偶");
                                    } else {
                                        text_marriage.setText("保密");
                                    }
                                } else if (dialogname.equals("dialog_school")) {
                                    eduSchool.setText(jsons.getString("eduSchool"));
                                } else if (dialogname.equals("dialog_occupation")) {
                                    occupation.setText(jsons.getString("occupation"));
                                } else if (dialogname.equals("现居地")) {
                                    nowLive.setText(jsons.getString("nowLive"));
                                } else if (dialogname.equals("家乡")) {
                                    hometown.setText(jsons.getString("hometown"));
                                }
                                // Once the server returns 200 the dialog closes, whichever tag
                                // matched.
                                dialog.dismiss();
                            } else {
                                CustomToast.INSTANCE.showToast(RealCPActivity.this, jsonObject.getString("message"));
                            }
                        }

                        @Override
                        public void fail(HwMessage message) {
                            CustomToast.INSTANCE.showToast(RealCPActivity.this, message.result);
                        }
                    });
    }

    /**
     * Last successful location fix. mLocationListener writes these fields, and they are read when
     * the user taps the location line.
     */
    private String CityCode = "";
    private String Province = "";
    private String city = "";
    private LocationManager locationManager;
    private AMapLocationClientOption mLocationOption;
    /**
     * Views inside the current address dialog, reassigned on every dialog_address call and used by
     * the location listener and onActivityResult.
     */
    private TextView text_dingwei,locationText;
    private ImageView img_loc;
    private AMapLocationClient mLocationClient;
    /**
     * Creates the AMap client once and reuses it afterwards. Each call reinstalls the listener and
     * a fresh option set, then starts locating.
     */
    public void startLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息
        // Continuous mode: the listener keeps receiving fixes, and each one overwrites the
        // location line and the stored city fields.
        mLocationOption.setOnceLocation(false);//设置是否只定位一次
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
    /**
     * Runs on every fix. Error code 0 means success, and only then are the visible location line
     * and the city fields updated; any other code is only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Writes into locationText and img_loc, which exist only after dialog_address has
                    // assigned them.
                    locationText.setText(amapLocation.getProvince() + " " + amapLocation.getCity());
                    locationText.setTextColor(Color.parseColor("#333333"));
                    img_loc.setVisibility(View.VISIBLE);
                    CityCode = amapLocation.getCityCode();
                    Province = amapLocation.getProvince();
                    city = amapLocation.getCity();
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }
};
    /**
     * Request code 4 covers both settings screens launched from text_dingwei. On return, the GPS
     * provider and the fine-location permission are checked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // The label written here decides what the next tap on text_dingwei does: 打开权限
                // opens the app details settings, 打开服务 opens location settings, and 重新定位 restarts
                // locating.
                if (locationManager.isProviderEnabled("gps")) {
                    if (ContextCompat.checkSelfPermission(RealCPActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        text_dingwei.setText("打开权限");
                    } else {
                        // Resets the line to the placeholder first, so taps on it are ignored
                        // until a new fix arrives.
                        locationText.setTextColor(Color.parseColor("#999999"));
                        locationText.setText("暂未识别到当前定位");
                        img_loc.setVisibility(View.GONE);
                        startLocation();
                        text_dingwei.setText("重新定位");
                    }
                } else {
                    text_dingwei.setText("打开服务");
                }
                break;
        }
    }
    /**
     * Province rows from getRegionInfo and city rows for the chosen province. Each row carries
     * istrue so AddressAdapter can mark the selected one.
     */
    private List<HashMap<String, String>>  list_pv=new ArrayList<>();
    private List<HashMap<String, String>>  list_ct=new ArrayList<>();
    private AddressAdapter adapter_address,adapter_city;
    private SchoolAdapter adapter_school;
    /**
     * Name and code of the province currently chosen, sent as the Pro fields of an address update.
     */
    private String cityname="",citycode="";
    /**
     * Two-level region picker plus a current-location shortcut. title selects both the field names
     * sent and the updateInfo tag.
     */
    public void dialog_address(String title){
        Dialog dialog=new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_address, null);
        ListView list_province=view.findViewById(R.id.list_province);
        ListView list_city=view.findViewById(R.id.list_city);
        text_dingwei=view.findViewById(R.id.text_dingwei);
        TextView title_address=view.findViewById(R.id.title);
        locationText=view.findViewById(R.id.locaion);
        img_loc=view.findViewById(R.id.img_loc);
        ImageView img_dismiss=view.findViewById(R.id.img_dismiss);
        title_address.setText(title);
        Window window = dialog.getWindow();
        //设置横向全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0.0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        // Same GPS and permission check as onActivityResult. Locating starts right away only when
        // the provider is on and the permission is granted.
        if (locationManager.isProviderEnabled("gps")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                text_dingwei.setText("打开权限");
            } else {
                startLocation();
                text_dingwei.setText("重新定位");
            }
        } else {
            text_dingwei.setText("打开服务");
        }
        // Provinces are reloaded on every open; the city list stays empty until a province is
        // tapped.
        getRegionInfo(list_province);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
            }
        });
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        list_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped province as istrue. Tapping position 2 of 5 sets row 2 to
                // true and the other four to false.
                for (int i=0;i<list_pv.size();i++){
                    if (position==i){
                        list_pv.get(i).put("istrue","true");
                    }else {
                        list_pv.get(i).put("istrue","false");
                    }
                }
                if (adapter_address!=null){
                    adapter_address.notifyDataSetChanged();
                }
                // Remembered here so a later city tap can send the province alongside the city.
                cityname=list_pv.get(position).get("cityName");
                citycode=list_pv.get(position).get("cityCode");
                // The province row keeps its cities as a raw JSON string under children, which is
                // parsed only now.
                getRegionInfocity(list_city,list_pv.get(position).get("children"));
            }
        });
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0;i<list_ct.size();i++){
                    if (position==i){
                        list_ct.get(i).put("istrue","true");
                    }else {
                        list_ct.get(i).put("istrue","false");
                    }
                }
                if (adapter_city!=null){
                    adapter_city.notifyDataSetChanged();
                }
                // Any title other than 现居地 is treated as 家乡 for both the field names and the tag.
                if (title.equals("现居地")) {
                    JSONObject jsons = new JSONObject();
                    jsons.put("nowLive", list_ct.get(position).get("cityName"));
                    jsons.put("nowLiveCode", list_ct.get(position).get("cityCode"));
                    jsons.put("nowLiveCodePro", citycode);
                    jsons.put("nowLivePro", cityname);
                    updateInfo(jsons, dialog, "现居地");
                } else {
                    JSONObject jsons = new JSONObject();
                    jsons.put("hometown", list_ct.get(position).get("cityName"));
                    jsons.put("hometownCode", list_ct.get(position).get("cityCode"));
                    jsons.put("hometownCodePro", citycode);
                    jsons.put("hometownPro", cityname);
                    updateInfo(jsons, dialog, "家乡");
                }

            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the placeholder is shown, that is, before the first successful
                // fix.
                if (!locationText.getText().toString().equals("暂未识别到当前定位")) {
                    if (title.equals("现居地")) {
                        JSONObject jsons = new JSONObject();
                        jsons.put("nowLive", city);
                        jsons.put("nowLiveCode", CityCode);
                        // The fix supplies no province code here; the province is sent by name
                        // only.
                        jsons.put("nowLiveCodePro", "");
                        jsons.put("nowLivePro", Province);
                        updateInfo(jsons, dialog, "现居地");
                    } else {
                        JSONObject jsons = new JSONObject();
                        jsons.put("hometown", city);
                        jsons.put("hometownCode", CityCode);
                        jsons.put("hometownCodePro", "");
                        jsons.put("hometownPro", Province);
                        updateInfo(jsons, dialog, "家乡");
                    }
                    // Closes the dialog without waiting for the reply. updateInfo still refreshes
                    // the row or shows a toast when the reply arrives.
                    dialog.dismiss();
                }
            }
        });
        text_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by dialog_address or onActivityResult selects the action.
                if (text_dingwei.getText().toString().equals("重新定位")) {
                    locationText.setTextColor(Color.parseColor("#999999"));
                    locationText.setText("暂未识别到当前定位");
                    img_loc.setVisibility(View.GONE);
                    startLocation();
                } else if (text_dingwei.getText().toString().equals("打开服务")) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    RealCPActivity.this.startActivityForResult(intent, 4);
                } else {
                    // Opens this app's details page so the user can grant the location permission.
                    // Both settings branches use request code 4, which onActivityResult handles.
                    Uri packageURI = Uri.parse("package:com.torsavel.uini");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    RealCPActivity.this.startActivityForResult(intent, 4);
                }

            }
        });
    }
    /**
     * GETs with no parameters. On code 200 it rebuilds list_pv and attaches a new AddressAdapter
     * to the province list.
     */
    public void getRegionInfo(ListView list_province){
        HashMap<String,String> map=new HashMap<>();
        UserModel model=new UserModel();
        model.registerget(this, map,  MyApplication.path+"user-provider/api/uini/real/base/getRegionInfo",
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        JSONObject jsonObject= JSON.parseObject(o.toString());
                        if (jsonObject.getString("code").equals("200")){
                            JSONArray jsonArray= JSON.parseArray(jsonObject.getString("data"));
                            list_pv.clear();
                            if (jsonArray.size()>0){
                                for (int i=0;i<jsonArray.size();i++){
                                    HashMap<String,String> region = new HashMap<>();
                                    region.put("cityCode", jsonArray.getJSONObject(i).getString("cityCode"));
                                    region.put("cityName", jsonArray.getJSONObject(i).getString("cityName"));
                                    // children is kept as a JSON string and parsed by
                                    // getRegionInfocity only when this province is picked.
                                    region.put("children", jsonArray.getJSONObject(i).getString("children"));
                                    region.put("istrue", "false");
                                    list_pv.add(region);
                                }
                            }
                            adapter_address=new AddressAdapter(RealCPActivity.this,list_pv);
                            list_province.setAdapter(adapter_address);
                        }else {
                            CustomToast.INSTANCE.showToast(RealCPActivity.this,jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        CustomToast.INSTANCE.showToast(RealCPActivity.this,message.result);
                    }
                });
    }
    /**
     * Parses a province's children string into list_ct and attaches a new AddressAdapter to the
     * city list passed in as list_city.
     */
    public void getRegionInfocity(ListView list_city,String childrenJson){
        list_ct.clear();
        JSONArray jsonArray= JSON.parseArray(childrenJson);
        // The adapter is replaced only when the province has at least one city.
        if (jsonArray!=null&&jsonArray.size()>0){
            for (int i=0;i<jsonArray.size();i++){
                HashMap<String,String> region = new HashMap<>();
                region.put("cityCode", jsonArray.getJSONObject(i).getString("cityCode"));
                region.put("cityName", jsonArray.getJSONObject(i).getString("cityName"));
                region.put("istrue","false");
                list_ct.add(region);
            }
            adapter_city=new AddressAdapter(RealCPActivity.this,list_ct);
            list_city.setAdapter(adapter_city);
        } else if (adapter_city!=null) {
            adapter_city.notifyDataSetChanged();
        }
    }

}
