/*
 * Starts account cancellation. init fetches the BlackDao instance, makes the close icon finish the
 * screen and makes the button call getData. getData posts to the checkLogout endpoint through
 * UserModel. When the response's "code" is "200" it opens the "/setting/reason" route; any other
 * code shows the server's "message" in a toast.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imlib.model.Conversation;

/**
 * 注销账号
 */
public class CancleAccountActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    private Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.GROUP};
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    private BlackDao blackDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancle_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        blackDao = BlackDao.getInstance(this);
        tv_title.setText("注销账号");
        iv_close.setOnClickListener(v -> finish());
        tv_bt.setOnClickListener(v -> getData());
    }

    private void getData() {
        UserModel userModel = new UserModel();
        // Posts with a null body to MyApplication.path followed by
        // "user-provider/api/user/center/checkLogout". The reply reaches success as tag, and tag's
        // toString is parsed as JSON.
        userModel.registerpost(this, null, MyApplication.path + "user-provider/api/user/center/checkLogout", new ViewCallback() {
            @Override
            public void success(Object tag) {
                JSONObject object = JSON.parseObject(tag.toString());
                // Only the exact string "200" passes; for example a code of "500" shows the
                // message instead and the screen stays open.
                if (object.getString("code").equals("200")) {
                    ARouter.getInstance().build("/setting/reason").navigation();
                } else {
                    CustomToast.INSTANCE.showToast(CancleAccountActivity.this, object.getString("message"));
                }
            }

            // On failure nothing is shown and the screen stays open, so the user can press the
            // button again.
            @Override
            public void fail(HwMessage meg) {
            }
        });
    }


}
