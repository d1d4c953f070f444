/*
 * Runs the education step of a screen flow that also includes Mycard1Activity, Mycard2Activity and
 * Mycard4Activity: the user picks an education level from a wheel dialog and a school from a
 * search dialog, then saves both and moves on. On every resume, getMyCoupleInfo loads the saved
 * values into the two labels and the eduLevel and eduCode fields, and both dialogs update that
 * same state. next() reads the label text as the state of the step and returns an empty string
 * when the step may be submitted, otherwise the prompt still shown; every change repaints the next
 * button from that result. saveInfo posts the level, the school and the code, and opens
 * Mycard4Activity only on code 200.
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
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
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

public class Mycard3Activity extends BaseActivity {

	/**
	 * Set in init; img_finsh closes the whole flow in one tap through the matching fields of
	 * Mycard1Activity and Mycard2Activity.
	 */
	public static Mycard3Activity instance = null;
	public Mycard3Activity(){ }

	@BindView(R.id.goback)
	ImageView goback;
	@BindView(R.id.img_finsh)
	ImageView img_finsh;
	@BindView(R.id.auto_education)
	AutoRelativeLayout auto_education;
	@BindView(R.id.text_education)
	TextView text_education;
	@BindView(R.id.text_next)
	TextView text_next;
	@BindView(R.id.school)
	TextView school;
	@BindView(R.id.autolin)
	AutoLinearLayout autolin;

	private SchoolAdapter adapter_school;
	/**
	 * Wheel items in display order, doctorate first. The index the wheel reports is an index into
	 * this list, so the order fixes what position 2 means in dialog_education (本科).
	 */
	private List<String> educationList = new ArrayList<>();
	/**
	 * School code, either from the server or from the picked search row; saveInfo sends it unless
	 * eduLevel is "1".
	 */
	private String eduCode = "";
	/**
	 * Level as a string code from "0" to "5", matching the switch in getMyCoupleInfo and the
	 * name-to-code mapping in dialog_education.
	 */
	private String eduLevel = "0";
	/**
	 * Wheel value pending in the open education dialog; it reaches the label only when the confirm
	 * button is tapped.
	 */
	private String education = "";

	/**
	 * Search results shared with adapter_school, each row keyed id, content and schoolCode. Item
	 * clicks index into it by position, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<HashMap<String, String>> list_sc = new ArrayList<>();
	/**
	 * Text of the latest school search; replies for any other text are ignored.
	 */
	private String searchKey = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mycard3;
	}

	@OnClick({R.id.goback,
			  R.id.img_finsh,
			  R.id.auto_education,
			  R.id.text_next,
			  R.id.school })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.school:
			// Each action runs only when AppUtil.isFastClick returns true.
			if (AppUtil.isFastClick()){
				//学校搜索的
				dialog_school();
			}
			break;
		case R.id.auto_education:
			if (AppUtil.isFastClick()){
				dialog_education();
			}
			break;
		case R.id.goback:
			finish();
			break;
		case R.id.img_finsh:
			// Closes the two earlier steps through their static instance fields, then this screen.
			Mycard1Activity.instance.finish();
			Mycard2Activity.instance.finish();
			finish();
			break;
		case R.id.text_next:
			if (AppUtil.isFastClick()){
				// next() returns an empty string only when the step is complete, so saving is
				// attempted only then.
				if (next().equals("")){
					saveInfo();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from a later screen shows the server's stored
		// values and drops unsaved picks.
		getMyCoupleInfo();
	}

	public void getMyCoupleInfo() {
		HashMap<String, String> map = new HashMap<>();
		// Sends no parameters; the data object of the response supplies eduSchool, eduCode and
		// eduLevel.
		new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
			@Override
			public void success(Object o) {
				JSONObject jb = JSON.parseObject(o.toString());
				if (jb.getString("code").equals("200")) {
					JSONObject data = JSON.parseObject(jb.getString("data"));
					// The view updates are posted through runOnUiThread so they run on the main
					// thread, whichever thread delivers the callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							/**学历（0：未知；1：大专以下；2：大专；3：本科；4：硕士；5：博士 ）**/
							if (data.getString("eduSchool").equals("")){
								school.setText("请输入您的学校");
							}else {
								school.setText(data.getString("eduSchool"));
							}
							eduCode = data.getString("eduCode");
							// 1：大专以下；2：大专；3：本科；4：硕士；5：博士
							switch (data.getString("eduLevel")) {
								// Level "0" shows the prompt and "1" shows 大专以下; both hide
								// autolin, the row that needs a school. Levels "2" to "5" show it.
								case "0":
									text_education.setText("请选择学历");
									autolin.setVisibility(View.GONE);
									break;
								case "1":
									text_education.setText("大专以下");
									autolin.setVisibility(View.GONE);
									break;
								case "2":
									text_education.setText("大专");
									autolin.setVisibility(View.VISIBLE);
									break;
								case "3":
									text_education.setText("本科");
									autolin.setVisibility(View.VISIBLE);
									break;
								case "4":
									text_education.setText("硕士");
									autolin.setVisibility(View.VISIBLE);
									break;
								case "5":
									text_education.setText("博士");
									autolin.setVisibility(View.VISIBLE);
									break;
							}
							// Stored after the switch, so a value not listed there still becomes
							// eduLevel while the label keeps its old text.
							eduLevel = data.getString("eduLevel");
							// The b8ff29 drawable marks the step as ready (next() is empty); the
							// f5f4f7 one shows while a prompt remains.
							if (next().equals("")){
								text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
							}else {
								text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
							}
						}
					});
				} else {
					// A non-200 code shows the server's message and leaves the labels and fields
					// unchanged.
					CustomToast.INSTANCE.showToast(Mycard3Activity.this, jb.getString("message"));
				}
			}

			@Override
			public void fail(HwMessage message) {
				CustomToast.INSTANCE.showToast(Mycard3Activity.this, message.result);
			}
		});
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		instance = this;
		// Order matters: the wheel shows the items in this order and its indices map straight back
		// into this list.
		educationList.add("博士");
		educationList.add("硕士");
		educationList.add("本科");
		educationList.add("大专");
		educationList.add("大专以下");
	}

	/**
	 * 选择学历
	 */
	public void dialog_education() {
		// The pending value starts as 本科, the item at the wheel's default position 2.
		education = "本科";
		final Dialog dialog = new Dialog(this, R.style.Tips);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_stature, null);
		//获取自定义Dialog布局中的控件
		TextView title = (TextView) v.findViewById(R.id.title);
		ImageView img_dismiss = (ImageView) v.findViewById(R.id.img_dismiss);
		TextView text_true = (TextView) v.findViewById(R.id.text_true);
		LoopView loopview = (LoopView) v.findViewById(R.id.view_num);

		title.setText("学历");
		Window dialogWindow = dialog.getWindow();
		View view = dialogWindow.getDecorView();
		view.setPadding(0, 0, 0, 0);//这行代码就是给dialog去掉内边距的
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		dialogWindow.setAttributes(lp);
		lp.gravity= Gravity.BOTTOM;
		//点击外部可消除Dialog
		dialog.setCanceledOnTouchOutside(true);
		//将布局设置给Dialog
		dialog.setContentView(v);
		//显示Dialog
		dialog.show();

		loopview.setItems(educationList);
		//设置显示视图数量
		loopview.setItemsVisibleCount(5);
		// A fully transparent ARGB colour hides the wheel's divider lines.
		loopview.setDividerColor(Color.parseColor("#00000000"));
		//滚动监听
		loopview.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				education = educationList.get(index);
			}
		});


		// With no level chosen the wheel starts at index 2. Otherwise it starts at the item that
		// matches the label text; if nothing matches, the loop leaves the position unchanged.
		if (text_education.getText().toString().equals("请选择学历")){
			loopview.setCurrentPosition(2);
		}else {
			for (int i = 0; i < educationList.size(); i++) {
				if (educationList.get(i).equals(text_education.getText().toString())){
					loopview.setCurrentPosition(i);
					education = educationList.get(i);
				}
			}
		}

		img_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//消失
			}
		});

		text_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Maps the chosen name back to its numeric code; for example, 硕士 becomes "4".
				text_education.setText(education);
				// 1：大专以下；2：大专；3：本科；4：硕士；5：博士
				switch (education){
					case "博士":
						eduLevel = "5";
						break;
					case "硕士":
						eduLevel = "4";
						break;
					case "本科":
						eduLevel = "3";
						break;
					case "大专":
						eduLevel = "2";
						break;
					case "大专以下":
						eduLevel = "1";
						break;
				}
				// Only 大专以下 hides the school row, the same rule used when the data is loaded from
				// the server.
				if (education.equals("大专以下")){
					autolin.setVisibility(View.GONE);
				}else {
					autolin.setVisibility(View.VISIBLE);
				}
				if (next().equals("")){
					text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
				}else {
					text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
				}
				dialog.dismiss();//消失
			}
		});
	}




	/**
	 * 选择学校
	 */
	public void dialog_school() {
		// Reset so that the first search result in this new dialog builds a fresh adapter bound to
		// this dialog's ListView, not to the list of an earlier, dismissed dialog.
		adapter_school = null;
		final  Dialog dialog = new Dialog(this, R.style.Tips);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_school, null);

		ListView list_school=view.findViewById(R.id.list_school);
		EditText editschool=view.findViewById(R.id.editschool);
		ImageView closeedit=view.findViewById(R.id.closeedit);

		Window dialogWindow = dialog.getWindow();
		View views = dialogWindow.getDecorView();
		views.setPadding(0, 0, 0, 0);//这行代码就是给dialog去掉内边距的
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		dialogWindow.setAttributes(lp);
		lp.gravity= Gravity.BOTTOM;
		//点击外部可消除Dialog
		dialog.setCanceledOnTouchOutside(true);
		//将布局设置给Dialog
		dialog.setContentView(view);
		//显示Dialog
		dialog.show();

		/**点击x号，清除输入框内容**/
		closeedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
				// Every edit searches with the trimmed text. A blank box hides the clear icon and
				// empties the shown list instead of searching.
				if (editschool.getText().toString().trim().equals("")){
					searchKey = "";
					closeedit.setVisibility(View.GONE);
					if (adapter_school != null) {
						list_sc.clear();
						adapter_school.notifyDataSetChanged();
					}
				}else {
					closeedit.setVisibility(View.VISIBLE);
					/**要请求数据的借口**/
					getUnvInfo(editschool.getText().toString().trim(), list_school);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		/**list_sc 为接口返回的学校数据**/
		list_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row fills the school label and eduCode; the button is then repainted
				// because the school may have been the only missing item.
				school.setText(list_sc.get(position).get("content"));
				eduCode = list_sc.get(position).get("schoolCode");
				dialog.dismiss();
				if (next().equals("")){
					text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
				}else {
					text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
				}
			}
		});
	}

	/**
	 * Returns the first unmet requirement as its prompt text, or an empty string when the step can
	 * be submitted. 大专以下 passes at once with no school; any other level must be chosen, and the
	 * school label must differ from its prompt. Example: a label of 本科 with the school still
	 * showing 请输入您的学校 returns that prompt.
	 */
	private String next(){
		if (text_education.getText().toString().trim().equals("大专以下")){
			return "";
		}else if (text_education.getText().toString().trim().equals("请选择学历")){
			return "请选择学历";
		}else if (school.getText().toString().trim().equals("请输入您的学校")){
			return "请输入您的学校";
		}
		return "";
	}

	/**  搜索学校  **/
	public void getUnvInfo(String schoolName, final ListView list_school) {
		Map<String, String> map = new HashMap<>();
		// unvName carries the trimmed search text.
		map.put("unvName", schoolName);
		searchKey = schoolName;
		new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/uini/real/base/getUnvInfo", new ViewCallback() {
			@Override
			public void success(Object o) {
				if (!schoolName.equals(searchKey)) return;
				JSONObject jb = JSON.parseObject(o.toString());
				if (jb.getString("code").equals("200")) {
					JSONArray array = JSON.parseArray(jb.getString("data"));
					// Refilled in place so that adapter_school, which holds this same list, sees
					// the new rows; an empty result leaves the list empty.
					list_sc.clear();
					if (array.size() > 0) {
						for (int i = 0; i < array.size(); i++) {
							HashMap<String,String> hashMap = new HashMap<>();
							hashMap.put("id",array.getJSONObject(i).getString("id"));
							hashMap.put("content",array.getJSONObject(i).getString("schoolName"));
							hashMap.put("schoolCode",array.getJSONObject(i).getString("schoolCode"));
							list_sc.add(hashMap);
						}
					}

					// The first result creates the adapter and attaches it to the dialog's
					// ListView; later results only notify it.
					if (adapter_school == null) {
						adapter_school = new SchoolAdapter(Mycard3Activity.this, list_sc);
						list_school.setAdapter(adapter_school);
					} else {
						adapter_school.notifyDataSetChanged();
					}
				} else {
					CustomToast.INSTANCE.showToast(Mycard3Activity.this, jb.getString("message"));
				}
			}

			@Override
			public void fail(HwMessage message) {
				CustomToast.INSTANCE.showToast(Mycard3Activity.this, message.result);
			}
		});
	}

	/** 保存信息 **/
	public void saveInfo(){

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("eduLevel",eduLevel);
		// Level "1" always sends an empty school and code, whatever the labels show, because that
		// level has no school.
		if (eduLevel.equals("1")){
			jsonObject.put("eduSchool","");
			jsonObject.put("eduCode","");
		}else {
			jsonObject.put("eduSchool",school.getText().toString().trim());
			jsonObject.put("eduCode",eduCode);
		}
		jsonObject.put("status","3");

		new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path+"user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
			@Override
			public void success(Object o) {
				JSONObject jb = JSON.parseObject(o.toString());
				if (jb.getString("code").equals("200")) {
					Intent intent = new Intent();
					intent.setClass(Mycard3Activity.this, Mycard4Activity.class);
					// Passes the data extra this screen was started with on to Mycard4Activity
					// unchanged; this screen stays open behind it.
					intent.putExtra("data",getIntent().getStringExtra("data"));
					startActivity(intent);
				} else {
					CustomToast.INSTANCE.showToast(Mycard3Activity.this, jb.getString("message"));
				}
			}

			@Override
			public void fail(HwMessage message) {
				CustomToast.INSTANCE.showToast(Mycard3Activity.this, message.result);
			}
		});
	}
}
