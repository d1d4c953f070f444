/*
 * Final sign-up step. It loads selectable interest labels from the server, lets the user pick
 * between 5 and 50 of them, then posts the full registration and opens the main screen. init
 * creates the preferences helper and loading dialog before getRegisterLabels runs, because both
 * requests read preferences through shared. labelList holds the loaded labels in display order so a
 * click position maps to a label id, and selectedLabelIds holds the chosen ids that register sends. On
 * success the returned account data is saved to preferences and the task restarts at MainActivity.
 */
package com.torsavel.uini.Activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.StringUtil;
import com.torsavel.uini.bean.TestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterestsignActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_next)
    TextView text_next;
    /**
     * Backed by the "uini" preferences file. It is read for phone, registration code, device
     * registration and channel, and written with the account data after registering.
     */
    private SharedPreferencesHelper shared;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    private LoadingDialog loadingDialog;
    /**
     * Filled by getRegisterLabels. Index i matches the label at position i in labelsView, which
     * the click listener relies on to look up ids.
     */
    private ArrayList<TestBean> labelList = new ArrayList<>();
    /**
     * Holds the ids of the selected labels in tap order. The click listener keeps it in step with
     * each label's tag, and register sends it.
     */
    private JSONArray selectedLabelIds=new JSONArray();
    @OnClick({R.id.goback, R.id.text_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.text_next:
                // A tap with fewer than 5 selections does nothing, matching the grey button
                // background the click listener sets below 5.
                if (selectedLabelIds.size() >= 5) {
                    register();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interestsign;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        shared = new SharedPreferencesHelper(InterestsignActivity.this, "uini");
        loadingDialog = new LoadingDialog(this);
        // MULTI selection with a maximum of 50 matches the cap the click listener also enforces
        // itself on selectedLabelIds.
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setMaxSelect(50);
        labelsView.setMinSelect(0);
        getRegisterLabels();
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Selection state lives in each label's tag: null means never tapped, "true" means
                // selected and "false" means deselected. Both null and "false" take the add path.
                if (label.getTag() != null) {
                    if (label.getTag().equals("true")) {
                        // remove the label id as an object, not by index
                        selectedLabelIds.remove(Integer.valueOf(labelList.get(position).getId()));
                        label.setTag("false");
                        // After every change the button background is recomputed. For example,
                        // going from 5 ids to 4 switches it back to the grey drawable.
                        if (selectedLabelIds.size() >= 5){
                            text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                        } else {
                            text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_ffd8d8d8));
                        }
                    } else {
                        // At 50 ids a further tap only shows a toast saying at most 50 can be
                        // chosen. The tag is left unchanged, so the label stays unselected in
                        // selectedLabelIds.
                        if (selectedLabelIds.size() < 50) {
                            selectedLabelIds.add(labelList.get(position).getId());
                            label.setTag("true");
                            if (selectedLabelIds.size() >= 5){
                                text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                            } else {
                                text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_ffd8d8d8));
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(InterestsignActivity.this, "最多能选择50个");
                        }
                    }
                } else {
                    // This is the same add path as a "false" tag, here for a label tapped for the
                    // first time.
                    if (selectedLabelIds.size() < 50) {
                        selectedLabelIds.add(labelList.get(position).getId());
                        label.setTag("true");
                        if (selectedLabelIds.size() >= 5){
                            text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                        } else {
                            text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_ffd8d8d8));
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(InterestsignActivity.this, "最多能选择50个");
                    }
                }
            }
        });

    }
    public void register(){
        // The dialog is dismissed on every outcome below: success, a non-200 code, or a failed
        // request.
        loadingDialog.loading();
        // Sign-up values come from three places: saved preferences, extras in the Intent that
        // started this screen (null when an extra is absent), and MyApplication's location fields.
        Map map=new HashMap<>();
        map.put("phone",shared.getSharedPreference("phone",""));
        map.put("registerCode",shared.getSharedPreference("registerCode ",""));
        map.put("year",getIntent().getStringExtra("year"));
        map.put("month",getIntent().getStringExtra("month"));
        map.put("day",getIntent().getStringExtra("day"));
        map.put("sex",getIntent().getStringExtra("sex"));
        map.put("registerId",shared.getSharedPreference("registration",""));
        map.put("nickname",getIntent().getStringExtra("nickname"));
        map.put("avatar",getIntent().getStringExtra("avatar"));
        map.put("city","");
        map.put("district","");
        map.put("province","");
        map.put("source",shared.getSharedPreference("qudao",""));
        // Strips the brackets from the JSON text, so ids [3,7,12] become the string "3,7,12".
        map.put("labels",selectedLabelIds.toString().substring(1,selectedLabelIds.toString().length()-1));
        map.put("lat", MyApplication.lat);
        map.put("log", MyApplication.lon);
        map.put("deviceType", "2");
        map.put("phoneModel", StringUtil.getSystemModel());
        UserModel userModel=new UserModel();
        // The callback runs when the post completes. The response text is parsed as JSON carrying
        // code, message and data.
        userModel.registerpost(this, map, MyApplication.path + "user-provider/api/user/login/register", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject jsonObject= JSON.parseObject(obj.toString());
                // String.valueOf turns a missing code into "null", so such a response falls to the
                // error branch instead of throwing.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsondata = JSON.parseObject(jsonObject.getString("data"));
                    shared.put("goRegister", jsondata.getString("goRegister"));
                    shared.put("accessToken", jsondata.getString("accessToken"));
                    shared.put("rongyunToken", jsondata.getString("rongyunToken"));
                    shared.put("uid", jsondata.getString("uid"));
                    shared.put("My_sex", jsondata.getString("sex"));
                    shared.put("nickname", jsondata.getString("nickname"));
                    shared.put("avatar", jsondata.getString("avatar"));
                    shared.put("phone", jsondata.getString("phone"));
                    shared.put("mystarImage", jsondata.getString("starImage"));
                    shared.put("vipStat", jsondata.getString("vipStat"));
                    // screen_sex is stored as the opposite of the user's own sex: "0" gives "1",
                    // and any other value gives "0".
                    if (jsondata.getString("sex").equals("0")) {
                        shared.put("screen_sex", "1");
                    } else {
                        shared.put("screen_sex", "0");
                    }
                    Intent intent = new Intent();
                    intent.setClass(InterestsignActivity.this, MainActivity.class);
                    // CLEAR_TASK combined with NEW_TASK removes this and the earlier sign-up
                    // screens from the back stack, so back does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Also closes JVerification's login authorization page.
                    JVerificationInterface.dismissLoginAuthActivity();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(InterestsignActivity.this,jsonObject.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage failMsg) {
                CustomToast.INSTANCE.showToast(InterestsignActivity.this,failMsg.result);
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Requests the label list using the same phone and code that register sends. On code 200, each
     * item's labelName and labelId become a TestBean appended to labelList, and labelsView shows
     * the names.
     */
    public void getRegisterLabels(){
        Map map=new HashMap<>();
        map.put("phone",shared.getSharedPreference("phone",""));
        map.put("registerCode",shared.getSharedPreference("registerCode ",""));
        UserModel userModel=new UserModel();
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/user/login/getRegisterLabels", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject jsonObject= JSON.parseObject(obj.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // This local array only holds the server's label list. An empty list leaves
                    // labelsView blank.
                    JSONArray array=JSON.parseArray(jsonObject.getString("data"));
                      if (array.size()>0){
                          for (int i=0;i< array.size();i++){
                              // labelId arrives as a string and is parsed with Integer.valueOf, so
                              // the ids later added to the selection are Integer objects.
                              labelList.add(new TestBean(array.getJSONObject(i).getString("labelName"),Integer.valueOf(array.getJSONObject(i).getString("labelId"))));
                          }
                          labelsView.setLabels(labelList, new LabelsView.LabelTextProvider<TestBean>() {
                              @Override
                              public CharSequence getLabelText(TextView label, int position, TestBean data) {
                                  return data.getName();
                              }
                          });
                      }
                } else {
                    CustomToast.INSTANCE.showToast(InterestsignActivity.this,jsonObject.getString("message"));
                }
            }

            // On request failure only a toast is shown; no retry is made here, so labelList and
            // labelsView stay empty.
            @Override
            public void fail(HwMessage failMsg) {
                CustomToast.INSTANCE.showToast(InterestsignActivity.this,failMsg.result);
            }
        });

    }
}
