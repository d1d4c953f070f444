/*
 * Fourth step of a multi-screen profile form: it collects a yearly income bracket and an
 * occupation, posts them, and then opens the fifth step. Each onResume reloads the saved values
 * from the server into the two TextViews and into the incomeYearType and occupationCode fields.
 * The income picker dialog and the occupation search dialog update that same pair. The displayed
 * text doubles as state: next() compares both TextViews with their placeholder prompts, and every
 * change recolours the next button by its result. saveInfo runs only when next() returns empty,
 * and the finish icon closes this screen together with the three earlier steps through their
 * static instance fields.
 */
package com.torsavel.uini.Activity.realcp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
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

public class Mycard4Activity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.img_finsh)
    ImageView img_finsh;
    @BindView(R.id.auto_income)
    AutoRelativeLayout auto_income;
    @BindView(R.id.text_occupation)
    TextView text_occupation;
    @BindView(R.id.text_income)
    TextView text_income;
    @BindView(R.id.text_next)
    TextView text_next;
    /**
     * Picker labels, filled in init in ascending order; entry at index i corresponds to
     * incomeYearType i+1 in the confirm handler, e.g. index 0 maps to "1" and index 6 to "7".
     */
    private List<String> incomeList = new ArrayList<String>();
    /**
     * Assigned in init so that another screen can finish this one, the same way img_finsh finishes
     * the three earlier steps through their instance fields.
     */
    public static Mycard4Activity instance = null;
    /**
     * Created lazily on the first search response and reset to null each time the occupation
     * dialog opens, so each new dialog's ListView gets its own adapter attached.
     */
    private SchoolAdapter adapter_school;
    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_mycard4;
    }

    /**
     * incomeYearType "0" means no bracket is chosen, matching the server code that is shown as the
     * income prompt; income holds the wheel's current label only while the income dialog is open.
     */
    private String incomeYearType="0", occupationCode="", income="";

    /**
     * Search results shared by getUnvInfo (which fills them), SchoolAdapter (which shows them) and
     * the item click (which reads them by position); each map has the keys id, content and
     * occupationCode.
     */
    private List<HashMap<String, String>> list_sc = new ArrayList<>();
    /**
     * Text of the latest occupation search; replies for any other text are ignored.
     */
    private String searchKey = "";

    @OnClick({R.id.text_occupation, R.id.text_next,R.id.goback,R.id.auto_income,R.id.img_finsh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.auto_income:
                if (AppUtil.isFastClick()) {
                    dialog_income();
                }
                break;
            case R.id.text_occupation:
                if (AppUtil.isFastClick()) {
                    dialog_occupation();
                }
                break;
            case R.id.text_next:
                if (AppUtil.isFastClick()) {
                    // The save is only attempted when both fields are filled; otherwise the tap
                    // does nothing and shows no message.
                    if(next().equals("")) {
                        saveInfo();
                    }
                }
                break;
            case R.id.img_finsh:
                // Each call depends on that step's static instance having been assigned by its own
                // init.
                Mycard1Activity.instance.finish();
                Mycard2Activity.instance.finish();
                Mycard3Activity.instance.finish();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refetches every time the screen comes back to the foreground, so the labels and codes
        // always reflect what the server last stored.
        super.onResume();
        getMyCoupleInfo();
    }

    public void getMyCoupleInfo() {
        // Plain GET with an empty parameter map; on code "200" the data object fills the views,
        // and any other code shows the server's message.
        Map<String, String> map = new HashMap<>();
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object object) {
                String res = object.toString();
                JSONObject json = JSON.parseObject(res);
                if (json.getString("code").equals("200")) {
                    JSONObject data = JSON.parseObject(json.getString("data"));
                    // The view updates are posted with runOnUiThread so they run on the main
                    // thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty occupation shows the placeholder prompt, which next() then
                            // treats as unfilled.
                            if (data.getString("occupation").equals("")) {
                                text_occupation.setText("请输入您的职业");
                            } else {
                                text_occupation.setText(data.getString("occupation"));
                            }
                            // The occupation code is taken straight from the server, so it stays
                            // paired with the displayed occupation text.
                            occupationCode = data.getString("occupationCode");
                            // Translates the stored code into the same labels as incomeList, e.g. "3"
                            // shows the third entry; a code outside "0" to "7" leaves the label as
                            // it was, although incomeYearType is still overwritten below.
                            switch (data.getString("incomeYearType")) {
                                case "0":
                                    text_income.setText("请选择收入");
                                    break;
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
                            incomeYearType = data.getString("incomeYearType");
                            // Recolours the next button: the first drawable when both fields are
                            // set, the second while one still shows its prompt.
                            if (next().equals("")) {
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                            } else {
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                            }
                        }
                    });
                } else {
                    CustomToast.INSTANCE.showToast(Mycard4Activity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(Mycard4Activity.this, hwMessage.result);
            }
        });
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers the static instance and builds the seven picker labels once; dialog_income
        // relies on this list being filled.
        instance = Mycard4Activity.this;
        incomeList.add("5万以下");
        incomeList.add("5-10万");
        incomeList.add("10-20万");
        incomeList.add("20-30万");
        incomeList.add("30-60万");
        incomeList.add("60-100万");
        incomeList.add("100万以上");
    }

    /**
     * Opens a full-width dialog with a LoopView wheel over incomeList showing five rows; scrolling
     * only updates income, and the confirm button commits both label and code.
     */
    public void dialog_income() {
        // Preset to the label at index 1 because that is the wheel's starting position when no
        // income has been chosen, so confirming without scrolling still picks a valid entry.
        income = "5-10万";
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);

        TextView title = view.findViewById(R.id.title);
        title.setText("年收入");
        ImageView img_dismiss = (ImageView) view.findViewById(R.id.img_dismiss);
        TextView text_true = (TextView) view.findViewById(R.id.text_true);

        final LoopView view_num = (LoopView)view.findViewById(R.id.view_num);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        view_num.setItems(incomeList);
        view_num.setItemsVisibleCount(5);

        // A fully transparent colour hides the wheel's divider lines.
        view_num.setDividerColor(Color.parseColor("#00000000"));
        view_num.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                income = incomeList.get(index);
            }
        });
        // With the prompt still shown the wheel starts at index 1; otherwise it moves to the index
        // whose label equals the current text, and with no match it keeps its default position.
        if (text_income.getText().toString().equals("请选择收入")) {
            view_num.setCurrentPosition(1);
        } else {
            for (int i = 0; i < incomeList.size(); i++) {
                if (incomeList.get(i).equals(text_income.getText().toString())) {
                    view_num.setCurrentPosition(i);
                    income = incomeList.get(i);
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
                // Commits the label, then derives the code from it; e.g. choosing the third label
                // sets incomeYearType to "3".
                text_income.setText(income);

                switch (income) {
                    case "5万以下":
                        incomeYearType = "1";
                        break;
                    case "5-10万":
                        incomeYearType = "2";
                        break;
                    case "10-20万":
                        incomeYearType = "3";
                        break;
                    case "20-30万":
                        incomeYearType = "4";
                        break;
                    case "30-60万":
                        incomeYearType = "5";
                        break;
                    case "60-100万":
                        incomeYearType = "6";
                        break;
                    case "100万以上":
                        incomeYearType = "7";
                        break;
                }
                // Occupation may still be unset, so the button colour is recomputed rather than
                // simply enabled.
                if (next().equals("")) {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                } else {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a search dialog: every change to the trimmed, non-blank input sends an occupation
     * lookup whose results fill list_school, and tapping a result sets both the occupation text
     * and its code.
     */
    public void dialog_occupation() {
        // Dropped so the first response for this dialog builds a fresh adapter and attaches it to
        // this dialog's ListView.
        adapter_school = null;
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_work, null);
        final EditText editschool = (EditText) view.findViewById(R.id.editschool);

        final ListView list_school = (ListView) view.findViewById(R.id.list_school);
        final ImageView closeedit = view.findViewById(R.id.closeedit);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        closeedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this icon and empties the
                // results.
                editschool.setText("");
            }
        });

        editschool.setFilters(new InputFilter[]{filter});
        editschool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input hides the clear icon and empties the shown list; the null check
                // covers the case where no search response has arrived yet.
                if (editschool.getText().toString().trim().equals("")) {
                    searchKey = "";
                    closeedit.setVisibility(View.GONE);
                    if (adapter_school != null) {
                        list_sc.clear();
                        adapter_school.notifyDataSetChanged();
                    }
                } else {
                    closeedit.setVisibility(View.VISIBLE);
                    // One request is sent per text change; only the response for the latest text
                    // replaces list_sc.
                    getUnvInfo(editschool.getText().toString().trim(),list_school);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        list_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Label and code are read from the same entry so that the saved occupationCode
                // always matches the shown text.
                text_occupation.setText(list_sc.get(position).get("content"));
                occupationCode = list_sc.get(position).get("occupationCode");
                if (next().equals("")) {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                } else {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                dialog.dismiss();
            }
        });
    }

    // Returns the prompt of the first field still unfilled, or "" when all are set
    private String next() {
        // Income is checked first, so when both fields are unset the income prompt is the one
        // returned.
        if (text_income.getText().toString().trim().equals("请选择收入")) {
            return "请选择收入";
        }
        // Any text other than the occupation prompt counts as filled, including one picked from
        // search results.
        switch (text_occupation.getText().toString().trim()) {
            case "请输入您的职业":
                return "请输入您的职业";
            default:
                return "";
        }
    }

    /**
     * GET with occName set to the typed text; on "200" it rebuilds list_sc from the data array,
     * mapping occupationName to the content key the adapter displays.
     */
    public void getUnvInfo(String s,final ListView list_school) {
        Map<String, String> map = new HashMap<>();
        map.put("occName", s);
        searchKey = s;
        new UserModel().registerget(this, map,  MyApplication.path + "user-provider/api/uini/real/base/getOccInfo", new ViewCallback() {
            @Override
            public void success(Object object) {
                if (!s.equals(searchKey)) return;
                String res = object.toString();
                JSONObject json = JSON.parseObject(res);
                if (json.getString("code").equals("200")) {
                    JSONArray data = JSON.parseArray(json.getString("data"));
                    // Cleared before refilling so results don't pile up across keystrokes; an
                    // empty array leaves the list empty.
                    list_sc.clear();
                    if(data.size()>0) {
                        for(int i = 0;i<data.size();i++){
                            HashMap<String,String> map = new HashMap<>();
                            map.put("id", data.getJSONObject(i).getString("id"));
                            map.put("content", data.getJSONObject(i).getString("occupationName"));
                            map.put("occupationCode", data.getJSONObject(i).getString("occupationCode"));
                            list_sc.add(map);
                        }
                    }

                    // The first response creates the adapter over list_sc and attaches it; later
                    // ones only notify, because the adapter holds the same list object that was
                    // just refilled.
                    if (adapter_school == null) {
                        adapter_school = new SchoolAdapter(Mycard4Activity.this, list_sc);
                        list_school.setAdapter(adapter_school);
                    }else{
                        adapter_school.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(Mycard4Activity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(Mycard4Activity.this, hwMessage.result);
            }
        });
    }

    /**
     * Posts the occupation text, its code and incomeYearType as a JSON body; on "200" it opens
     * Mycard5Activity, otherwise it shows the server's message and stays on this screen.
     */
    public void saveInfo(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("occupation",text_occupation.getText().toString().trim());
        jsonObject.put("occupationCode",occupationCode);
        jsonObject.put("incomeYearType",incomeYearType);
        jsonObject.put("status","4");
        new UserModel().registerpostjson(this, jsonObject.toString(),  MyApplication.path + "user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
            @Override
            public void success(Object object) {
                String res=object.toString();
                JSONObject object1= JSON.parseObject(res);
                if(object1.getString("code").equals("200")){
                    Intent intent=new Intent();
                    intent.setClass(Mycard4Activity.this,Mycard5Activity.class);
                    // Passes along unchanged the "data" extra this screen received, so the next
                    // step sees the same value.
                    intent.putExtra("data",getIntent().getStringExtra("data"));
                    startActivity(intent);
                }else{
                    CustomToast.INSTANCE.showToast(Mycard4Activity.this, object1.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(Mycard4Activity.this, hwMessage.result);
            }
        });
    }
}
