/*
 * Lets the user set or clear a remark name for another user, up to 10 characters with no line
 * breaks. The user's uid, nickname and profile data arrive as intent extras. init fills the edit
 * box and wires the length counter, and the complete button calls updataname to post the remark to
 * the server. Only on a response code of 200 does it update the BlackDao record, broadcast a
 * MsgEvent and refresh the Rong IM user cache before closing.
 */
package com.torsavel.uini.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class InvisibleActivity extends BaseActivity {
  /**
   * Created in init and used only after a successful save.
   */
  private BlackDao blackDao;
  /**
   * Reads the preferences file "uini"; supplies the current user's uid as fromUid.
   */
  private SharedPreferencesHelper shared;

  @BindView(R.id.goback)
  ImageView goback;

  @BindView(R.id.editnickname)
  EditText editnickname;

  @BindView(R.id.textbum)
  TextView textbum;

  @BindView(R.id.complete)
  TextView complete;


  @OnClick({R.id.goback, R.id.complete})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.goback:  //返回
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dismisses the keyboard attached to the edit box's window, so it closes together with the
        // screen.
        imm.hideSoftInputFromWindow(editnickname.getWindowToken(), 0);
        finish();
        break;
      case R.id.complete: //确定
        updataname();
        break;
    }
  }

  //禁止输入换行
  private InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      // Only a source that is exactly one newline is dropped, because returning "" replaces it
      // with nothing; returning null keeps any other input unchanged.
      if (source.toString().contentEquals("\n")) {
        return "";
      }
      return null;
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invisible;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    blackDao = BlackDao.getInstance(this);
    shared = new SharedPreferencesHelper(this, "uini");

    editnickname.setText(getIntent().getStringExtra("nickname"));
    // Set here explicitly because the watcher is added afterwards and never sees this initial
    // text; a nickname "abcd" shows "4/10".
    textbum.setText(editnickname.getText().toString().length() + "/10");
    editnickname.setInputType(InputType.TYPE_CLASS_TEXT);
    // setFilters replaces the field's existing filters with just the newline filter.
    editnickname.setFilters(new InputFilter[] { filter });

    //输入监听
    editnickname.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Over the limit, the count characters just inserted at start are removed again. With 9
        // characters and a 3-character paste at the end, s.length() is 12 and count 3, so 9 remain
        // and the cursor goes to 9. setText fires this watcher again with 9 characters, whose else
        // branch then refreshes the counter.
        if (s.length() > 10) {
          String str = s.toString();
          editnickname.setText(str.substring(0, start) + str.substring(start + count));
          editnickname.setSelection(start);
          CustomToast.INSTANCE.showToast(InvisibleActivity.this, "超出最大可输入限制");
        } else {
          textbum.setText(editnickname.getText().toString().length() + "/10");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  public void updataname() {
    JSONObject jsonObject = new JSONObject();
    // The remark is trimmed, so one made only of spaces is sent as empty.
    jsonObject.put("backupName", editnickname.getText().toString().trim());
    jsonObject.put("toUid", getIntent().getStringExtra("uid"));
    jsonObject.put("version", AppUtil.getVersionName(this));
    // fromUid falls back to an empty string when no uid is stored.
    jsonObject.put("fromUid", shared.getSharedPreference("uid", ""));
    new UserModel().registerpostjson(this, jsonObject.toString(),
        MyApplication.path + "user-provider/api/user/uini-user-relation-detail/set-backup-name",
        new ViewCallback() {
          @Override
          public void success(Object obj) {
            JSONObject jsonObject = JSON.parseObject(obj.toString());
            // String.valueOf turns a missing code into "null", so a response without a code takes
            // the error branch instead of throwing.
            if (String.valueOf(jsonObject.getString("code")).equals("200")) {
              //提示成功
              CustomToast.INSTANCE.showToast(InvisibleActivity.this, "备注修改成功");
              blackDao.updata(getIntent().getStringExtra("uid"),
                  editnickname.getText().toString().trim());
              EventBus.getDefault()
                  .post(new MsgEvent("1", getIntent().getStringExtra("uid"),
                      editnickname.getText().toString().trim()));
              // An empty remark means it was cleared, so the cached Rong user gets back the
              // original name from the "name" extra; otherwise the remark becomes the shown name.
              // Both branches keep the avatar and the starImage extra.
              if (editnickname.getText().toString().trim().equals("")) {
                UserInfo userInfo = new UserInfo(getIntent().getStringExtra("uid"),
                    getIntent().getStringExtra("name"),
                    Uri.parse(getIntent().getStringExtra("avatar")));
                userInfo.setExtra(getIntent().getStringExtra("starImage"));
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
              } else {
                UserInfo userInfo = new UserInfo(getIntent().getStringExtra("uid"),
                    editnickname.getText().toString().trim(),
                    Uri.parse(getIntent().getStringExtra("avatar")));
                userInfo.setExtra(getIntent().getStringExtra("starImage"));
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
              }

              //活动隐藏软键盘
              InputMethodManager imm =
                  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              // The keyboard is hidden before finish, just as in the back button branch.
              imm.hideSoftInputFromWindow(editnickname.getWindowToken(), 0);

              finish();
            } else {
              //提示错误信息
              CustomToast.INSTANCE.showToast(InvisibleActivity.this,
                  jsonObject.getString("message"));
            }
          }

          @Override
          public void fail(HwMessage obj) {
            // On failure only obj.result is shown; the screen stays open with the entered text.
            CustomToast.INSTANCE.showToast(InvisibleActivity.this, obj.result);
          }
        });
  }
}
