/*
 * Runs a profile form step where the user types a nickname of up to 6 characters, picks a gender,
 * and picks birthday, height and marital status in bottom-sheet dialogs before submitting. Each
 * resume calls getMyCoupleInfo, which fills the views from the server only when its status is
 * above 1. The displayed texts act as the form's state: next() compares them with their
 * placeholder prompts to find the first missing field, and every change recolours the next button
 * from that result. saveInfo reads the values back from the views, posts them, and on a 200 code
 * opens Mycard3Activity with this activity's "data" extra.
 */
package com.torsavel.uini.Activity.realcp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.pickerview.builder.TimePickerBuilder;
import com.torsavel.uini.pickerview.listener.OnTimeSelectChangeListener;
import com.torsavel.uini.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Mycard2Activity extends BaseActivity {

    @BindView(R.id.img_finsh)
    ImageView img_finsh;

    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.my_card2)
    AutoLinearLayout my_card2;

    @BindView(R.id.edittext)
    EditText edittext;

    @BindView(R.id.text_boy)
    TextView text_boy;

    @BindView(R.id.auto_birthday)
    AutoRelativeLayout auto_birthday;

    @BindView(R.id.text_next)
    TextView text_next;

    @BindView(R.id.editnum)
    TextView editnum;

    @BindView(R.id.text_girl)
    TextView text_girl;

    @BindView(R.id.text_birthday)
    TextView text_birthday;

    @BindView(R.id.auto_stature)
    AutoRelativeLayout auto_stature;

    @BindView(R.id.text_stature)
    TextView text_stature;

    @BindView(R.id.auto_marriage)
    AutoRelativeLayout auto_marriage;

    @BindView(R.id.text_marriage)
    TextView text_marriage;

    /**
     * Height labels built in init, from "150CM" to "200CM" with 51 entries, so index 20 is "170CM"
     * and index 25 is "175CM".
     */
    private List<String> statureList = new ArrayList<>();
    /**
     * Marriage labels in wheel order; confirming maps positions 0, 1 and 2 to the codes "0", "1"
     * and "2", and the last label to "9".
     */
    private List<String> marriageList = new ArrayList<>();
    /**
     * Set to this activity in init so other screens can reach it, in the same way img_finsh
     * reaches Mycard1Activity.instance.
     */
    public static Mycard2Activity instance;

    /**
     * Empty means no gender chosen yet, which keeps next() from returning "". Set to "1" or "0" by
     * the gender buttons, or to the server value when the status is above 1.
     */
    public String usex = "";

    /**
     * Code sent as marriageStatus by saveInfo. The initial "3" is the value getMyCoupleInfo treats
     * as unset.
     */
    private String marriageStatus = "3";

    /**
     * Becomes true once the height dialog is confirmed. From then on the gender buttons no longer
     * overwrite the height with their default.
     */
    private boolean statureChosen = false;
    /**
     * Server status string saved by getMyCoupleInfo. The gender handlers parse it as an int, and
     * values below 2 allow the gender-based default height.
     */
    private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycard2;
    }

    @OnClick(
             {R.id.auto_birthday, R.id.auto_marriage, R.id.auto_stature, R.id.img_finsh,
                     R.id.text_boy, R.id.goback, R.id.my_card2, R.id.text_girl, R.id.text_next})
    public void onClick(View view) {
        // One handler for every id bound through ButterKnife. Each branch that changes a field
        // recomputes the next button's colour.
        switch (view.getId()) {
            case R.id.text_boy:
                // Closes the keyboard before the gender dialog appears.
                hideCursor();
                text_boy.setBackground(getResources().getDrawable(R.drawable.radius_26_b8ff29));
                text_girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                // The dialog only confirms the choice visually. usex is set straight away and does
                // not wait for the dialog to be closed.
                dialogsex("1");
                usex = "1";
                // Fills in a default height only while the server status is unknown or below 2 and
                // the user has not confirmed a height. For example, tapping male with status "1" shows
                // "175CM", but with status "2" the height loaded from the server stays.
                if (status.equals("") || Integer.valueOf(status) < 2) {
                    if (!statureChosen) {
                        text_stature.setText("175CM");
                    }
                }
                // The b8ff29 background marks a complete form and f5f4f7 marks an incomplete one.
                // The same pair is used wherever next() is evaluated.
                if (next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                break;
            case R.id.text_girl:
                hideCursor();
                text_girl.setBackground(getResources().getDrawable(R.drawable.radius_26_b8ff29));
                text_boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                dialogsex("0");
                usex = "0";
                if (status.equals("") || Integer.valueOf(status) < 2) {
                    if (!statureChosen) {
                        text_stature.setText("160CM");
                    }
                }
                if (next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                break;
            case R.id.auto_birthday:
                hideCursor();
                // The dialog opens only when AppUtil.isFastClick() returns true, so repeated taps
                // do not stack dialogs.
                if (AppUtil.isFastClick()) {
                    birthdaydialog();
                }
                break;
            case R.id.auto_stature:
                hideCursor();
                if (AppUtil.isFastClick()) {
                    staturedialog();
                }
                break;
            case R.id.img_finsh:
                // Closes both this screen and the previous step through Mycard1Activity's static
                // instance.
                Mycard1Activity.instance.finish();
                finish();
                break;
            case R.id.goback:
                finish();
                break;
            case R.id.my_card2:
                hideCursor();
                break;
            case R.id.auto_marriage:
                if (AppUtil.isFastClick()) {
                    dialog_marriage();
                }
                hideCursor();
                break;
            case R.id.text_next:
                // Tapping next does nothing visible while next() returns a prompt. The prompt text
                // is never shown, and saveInfo runs only for a complete form.
                edittext.setCursorVisible(false);
                if (next().equals("")){
                    if (AppUtil.isFastClick()) {
                        saveInfo();
                    }
                }
                break;
        }
    }


    /**
     * Hides the text field's cursor and dismisses the soft keyboard attached to its window. Called
     * before each picker so the keyboard does not cover it.
     */
    public void hideCursor() {
        edittext.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭软键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Refetches on every return to the foreground. When the server status is above 1, this
     * overwrites any unsaved on-screen edits with the stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyCoupleInfo();
    }

    /**
     * Sends a GET with no parameters. On a 200 code it parses "data" and applies it on the UI
     * thread; any other code, or a failure, shows a toast with the server or transport message.
     */
    public void getMyCoupleInfo() {
        HashMap<String, String> parameters = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, parameters, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stored even when the form is not filled in, so the gender handlers
                            // can test it later.
                            status = data.getString("status");
                            if (Integer.valueOf(data.getString("status")) >  1){
                                edittext.setText(data.getString("nickName"));
                                edittext.setSelection(edittext.getText().toString().length());
                                // Updates the counter, for example a four-character nickname shows
                                // "4/6".
                                editnum.setText(data.getString("nickName").length()+"/6");
                                // Only "0" highlights the female button; any other usex value
                                // highlights the male button.
                                if (String.valueOf(data.getString("usex")).equals("0")) {
                                    text_girl.setBackground(getResources().getDrawable(R.drawable.radius_26_b8ff29));
                                    text_boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                                } else {
                                    text_boy.setBackground(getResources().getDrawable(R.drawable.radius_26_b8ff29));
                                    text_girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                                }
                                usex = data.getString("usex");
                                // An empty birthday keeps the placeholder so that next() still
                                // reports it as missing.
                                if (data.getString("birthday").equals("")) {
                                    text_birthday.setText("请选择生日");
                                } else {
                                    text_birthday.setText(data.getString("birthday"));
                                }
                                // A height of "0" means none was stored, and the placeholder is
                                // shown instead.
                                if (data.getString("height").equals("0")) {
                                    text_stature.setText("请填写身高");
                                } else {
                                    text_stature.setText(data.getString("height") + "CM");
                                }
                                // Maps the code to its label: "3" is unset, "0", "1" and "2" are
                                // the first three labels, and any other code shows the last label,
                                // the same one the dialog saves as "9".
                                if (data.getString("marriageStatus").equals("3")) {
                                    text_marriage.setText("请填写婚姻状况");
                                } else if (data.getString("marriageStatus").equals("0")) {
                                    text_marriage.setText("未婚");
                                } else if (data.getString("marriageStatus").equals("1")) {
                                    text_marriage.setText("离异");
                                }else if (data.getString("marriageStatus").equals("2")) {
                                    text_marriage.setText("丧偶");
                                }else {
                                    text_marriage.setText("保密");
                                }

                                marriageStatus = data.getString("marriageStatus");
                                if (next().equals("")){
                                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                                }else{
                                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                                }
                            }

                        }
                    });
                } else {
                    CustomToast.INSTANCE.showToast(Mycard2Activity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(Mycard2Activity.this, message.result);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        // Builds the 51 height labels from 150 to 200 inclusive.
        for (int i = 150; i < 201; i++) {
            statureList.add(i + "CM");
        }

        marriageList.add("未婚");
        marriageList.add("离异");
        marriageList.add("丧偶");
        marriageList.add("保密");

        //限制输入特殊字符
        InputFilter[] filters = {filter,new InputFilter.LengthFilter(6)};
        edittext.setFilters(filters);
        // Brings back the cursor that hideCursor hid when the user taps the field again.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.setCursorVisible(true);
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes completeness on every keystroke, because the nickname is the first
                // field next() checks.
                if ((next().equals("") )){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }

                editnum.setText(edittext.getText().toString().length()+"/6");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }




    /**
     * Shows a bottom dialog that hosts a year-month-day picker. The cc_* fields track the wheel
     * position, and the dialog's own confirm button writes "year-month-day" into text_birthday.
     */
    public void birthdaydialog(){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_birthday, null);
        FrameLayout rootView = dialogView.findViewById(R.id.content_containers);
        ImageView img_dismiss = dialogView.findViewById(R.id.img_dismiss);
        TextView text_true = dialogView.findViewById(R.id.text_true);
        // The padding and width of -1 (MATCH_PARENT) make the dialog span the screen, and gravity
        // 80 is Gravity.BOTTOM.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0F;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();


        Calendar cal = Calendar.getInstance();

        // The default is the date 18 years ago. The month gets +1 because Calendar.MONTH is
        // zero-based.
        int year = cal.get(Calendar.YEAR) - 18;
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        // Seeds cc_* so confirming without scrolling still has a value. The placeholder path gives
        // unpadded parts, for example month 5 as "5", while parsing the shown text through formatDatePart
        // gives padded parts such as "05".
        if (text_birthday.getText().toString().equals("请选择生日")) {
            cc_year = year+"";
            cc_month = month+"";
            cc_day = day+"";
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = sdf.parse(text_birthday.getText().toString());
                cc_year = formatDatePart(date, "year");
                cc_month = formatDatePart(date, "month");
                cc_day = formatDatePart(date, "day");

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }




        // Positions the wheel on the shown birthday when there is one. Otherwise it stays at the
        // current time.
        Calendar selectedDate = Calendar.getInstance();
        if (!text_birthday.getText().toString().equals("请选择生日")){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthday;
            try {
                birthday = sdf.parse(text_birthday.getText().toString());
                selectedDate.setTime(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The picker's select callback is empty, because confirmation comes from the dialog's
        // text_true button.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                cc_year = formatDatePart(date, "year");
                cc_month = formatDatePart(date, "month");
                cc_day = formatDatePart(date, "day");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setDate(selectedDate)
                .setBgColor(Color.parseColor("#00000000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3f)
                .setRangeStart(cal.get(Calendar.YEAR) - 45, month, day)
                .setRangeEnd(year, month, day)
                .setOutSideCancelable(false)


                .setDividerColor(Color.parseColor("#00000000"))
                .setDecorView(rootView)
                .setLayout(R.layout.pickerview_time)
                .isAlphaGradient(true)
                .build()
                .show();


        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any part is empty the click is ignored and the dialog stays open.
                if (cc_year.equals("") || cc_month.equals("") || cc_day.equals("")){

                }else{
                    text_birthday.setText(cc_year+"-"+cc_month+"-"+cc_day);

                    if (next().equals("")){
                        text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                    }else{
                        text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                    }
                    dialog.dismiss();
                }
            }
        });



        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Scratch birthday parts shared between the picker's change listener and the confirm button;
     * reseeded each time the dialog opens.
     */
    private String cc_year = "";
    private String cc_month = "";
    private String cc_day = "";
    /**
     * Formats one part of the date by type: "year" gives yyyy, "month" gives MM, and any other
     * type gives the day as dd.
     */
    private  String formatDatePart(Date date,String type){
        SimpleDateFormat dateformat;
        String part = "";
        if (type.equals("year")){
            dateformat = new SimpleDateFormat("yyyy");
            part = dateformat.format(date);
        }else if(type.equals("month")){
             dateformat = new SimpleDateFormat("MM");
             part = dateformat.format(date);
        }else {
            dateformat = new SimpleDateFormat("dd");
            part = dateformat.format(date);
        }
        return part;
    }




    /**
     * Pending height shown by the wheel. It is reset to "170CM" on each open and written to
     * text_stature only on confirm.
     */
    private String savestature = "";
    public void staturedialog() {
        savestature = "170CM";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);
        ImageView img_dismiss = dialogView.findViewById(R.id.img_dismiss);
        TextView text_true = dialogView.findViewById(R.id.text_true);
        LoopView loopview = dialogView.findViewById(R.id.view_num);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0F;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();


        // Shows five rows of the height labels with an invisible divider.
        loopview.setItems(statureList);
        loopview.setItemsVisibleCount(5);
        loopview.setDividerColor(Color.parseColor("#00000000"));
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                savestature = statureList.get(index);
            }
        });

        // With no height yet, the wheel starts at index 20, "170CM", matching the savestature
        // default. A shown value such as "175CM" moves it to index 25; a value not in the list
        // leaves savestature at "170CM".
        if (text_stature.getText().toString().equals("请填写身高")){
            loopview.setCurrentPosition(20);
        }else{
            for (int i = 0; i < statureList.size(); i++){
                if (statureList.get(i).equals(text_stature.getText().toString())){
                    loopview.setCurrentPosition(i);
                    savestature =  text_stature.getText().toString();
                }
            }
        }


        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming marks the height as user-chosen through statureChosen, so later gender taps keep it.
        text_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_stature.setText(savestature);
                statureChosen = true;
                if (next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Pending marriage label, updated by the wheel and turned into a code on confirm.
     */
    private String marriage = "";
    public void dialog_marriage(){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_marriage, null);
        ImageView img_dismiss = dialogView.findViewById(R.id.img_dismiss);
        TextView text_true = dialogView.findViewById(R.id.text_true);
        LoopView loopview = dialogView.findViewById(R.id.view_num);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText("婚姻状况");
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0F;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();

        loopview.setItems(marriageList);
        loopview.setItemsVisibleCount(3);
        loopview.setDividerColor(Color.parseColor("#00000000"));
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                marriage = marriageList.get(index);
            }
        });

        // With no status yet, the first label is both selected and stored, so confirming without
        // scrolling saves code "0".
        if (text_marriage.getText().toString().equals("请填写婚姻状况")){
            marriage = "未婚";
            loopview.setCurrentPosition(0);
        }else{
            for (int i = 0; i < marriageList.size(); i++){
                if (text_marriage.getText().toString().equals(marriageList.get(i))){
                    loopview.setCurrentPosition(i);
                    marriage = text_marriage.getText().toString();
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
                text_marriage.setText(marriage);
                // Turns the label back into the server code; the last label becomes "9".
                if (marriage.equals("未婚")){
                    marriageStatus = "0";
                }else if(marriage.equals("离异")){
                    marriageStatus = "1";
                }else if(marriage.equals("丧偶")){
                    marriageStatus = "2";
                }else {
                    marriageStatus = "9";
                }
                if (next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns the prompt for the first missing field, checking nickname, marital status, birthday,
     * height and then gender; returns "" when all are filled. A nickname made only of spaces
     * counts as empty because of trim().
     */
    private String next() {
        if (edittext.getText().toString().trim().equals("")){
            return  "请输入CP昵称";
        }else if(text_marriage.getText().toString().equals("请填写婚姻状况")){
            return  "请填写婚姻状况";
        }else if(text_birthday.getText().toString().equals("请选择生日")){
            return  "请选择生日";
        }else if(text_stature.getText().toString().equals("请填写身高")){
            return  "请选择身高";
        }else {
            if (usex.equals("")){
                return  "请选择性别";
            }else{
                return "";
            }
        }
    }


    /**
     * Builds the JSON body from the visible texts. status is always "2", so the next
     * getMyCoupleInfo fills the form from the saved data.
     */
    public void saveInfo(){
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("nickName",edittext.getText().toString().trim());
        jsonobj.put("usex",usex);
        jsonobj.put("birthday",text_birthday.getText().toString());
        // Drops the last two characters, the "CM" unit, for example "175CM" becomes "175". next()
        // has already rejected the placeholder, so the text is a height label here.
        jsonobj.put("height",text_stature.getText().toString().substring(0,text_stature.getText().toString().length()-2));
        jsonobj.put("marriageStatus",marriageStatus);
        jsonobj.put("status","2");
        UserModel userModel = new UserModel();
        userModel.registerpostjson(Mycard2Activity.this,jsonobj.toString(),MyApplication.path +"user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (jsonObject.getString("code").equals("200")) {
                    Intent intent = new Intent();
                    intent.setClass(Mycard2Activity.this, Mycard3Activity.class);
                    // Passes the "data" extra this activity received on to the next step
                    // unchanged.
                    intent.putExtra("data", getIntent().getStringExtra("data"));
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(Mycard2Activity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(Mycard2Activity.this, message.result);
            }
        });
    }



    //手指触摸屏幕的时候隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the touch only hides the keyboard and returns that result
        // without calling super.
        if (getCurrentFocus() != null){
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows a centred dialog (gravity 17 is Gravity.CENTER) naming the chosen gender. "0" shows
     * the female label in pink and anything else shows the male label in blue. Its only button
     * just closes it.
     */
    public void dialogsex(String sex){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
        TextView text_sex = dialogView.findViewById(R.id.text_sex);
        TextView text_istrue = dialogView.findViewById(R.id.text_istrue);
        if(sex.equals("0")){
            text_sex.setText("女生");
            text_sex.setTextColor(Color.parseColor("#F96FA8"));
        }else{
            text_sex.setText("男生");
            text_sex.setTextColor(Color.parseColor("#5EC8FD"));
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0F;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();

        text_istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
