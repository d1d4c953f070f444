/*
 * Renders group-exit notices and builds their summary in the same way as the join provider. It
 * reuses the join row layout and sets its trailing text to "已退出群". Bind depends on the static
 * context set when the holder is created, and name taps go through validnextstep to the same
 * server check and navigation. dismissdialog is a separate entry point that shows a blocking
 * notice. On confirmation it clears the group's local and remote history and its conversation,
 * then closes the open conversation screen.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupJuExitMessageItemProvider extends BaseMessageItemProvider<GroupJuExitTxtMsg> {

    /**
     * Static and overwritten on every holder creation, and read by bind, validnextstep and
     * dismissdialog.
     */
    public static Context context;
    private BlackDao blackDao;
    private boolean isfalse=false;
    private SharedPreferencesHelper shared;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupjoinsuccessfulmessage, parent, false);
        context = parent.getContext();
        return new ViewHolder(parent.getContext(), view);

    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder parent, ViewHolder child, final GroupJuExitTxtMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Relies on context having been set by onCreateMessageContentViewHolder.
        blackDao = BlackDao.getInstance(context);
        shared = new SharedPreferencesHelper(context, "uini");
        // Hides the unused parts of the shared layout and removes the bubble background.
        child.getView(R.id.real).setVisibility(View.GONE);
        child.getView(R.id.rc_warning).setVisibility(View.GONE);
        child.getView(R.id.rc_title).setVisibility(View.GONE);
        child.getView(R.id.guajian).setVisibility(View.GONE);
        child.getView(R.id.rc_content).setBackground(null);
        // Both text views come from the parent holder. text_quit is overwritten here on every
        // bind.
        TextView exitName = (TextView) parent.getView(R.id.joinUserName);
        TextView quitText= (TextView) parent.getView(R.id.text_quit);
        quitText.setText("已退出群");

        // An empty select result keeps the name carried in the message, and any other result
        // replaces it.
        if (blackDao.select(content.getExitId()).equals("")) {
            exitName.setText("“" + content.getExitName() + "”");
        } else {
            exitName.setText("“" + blackDao.select(content.getExitId()) + "”");
        }

        exitName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the signed-in "uid" from shared preferences against the exiting user's
                // id.
                if (shared.getSharedPreference("uid", "").equals(content.getExitId())) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                   validnextstep(content.getExitId());
                }
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GroupJuExitTxtMsg messages get this view type.
        return messageContent instanceof GroupJuExitTxtMsg && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupJuExitTxtMsg msg) {
        blackDao = BlackDao.getInstance(context);
        if (blackDao != null) {
            // A null select result, or a null blackDao, also falls back to the message's exit
            // name.
            if (blackDao.select(msg.getExitId()) != null) {
                if (blackDao.select(msg.getExitId()).equals("")) {
                    return new SpannableString("“" + msg.getExitName() + "”" + "已退出群");
                } else {
                    return new SpannableString("“" + blackDao.select(msg.getExitId()) + "”" + "已退出群");
                }
            } else {
                return new SpannableString("“" + msg.getExitName() + "”" + "已退出群");
            }

        } else {
            return new SpannableString("“" + msg.getExitName() + "”" + "已退出群");
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupJuExitTxtMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // Returns false, so taps on the bubble are left to default handling.
        return false;
    }

    /**
     * Same server check as in the join provider. With code "200", data "2" or "3" shows a toast,
     * and any other data opens the space page.
     */
    public void validnextstep(final String targetUid) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUid", targetUid);
        UserModel userModel = new UserModel();
        userModel.registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                // A missing code or data becomes the string "null" through String.valueOf instead
                // of throwing.
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("0")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();
                    } else if (String.valueOf(jsonObject.getString("data")).equals("2")) {
                        CustomToast.INSTANCE.showToast(GroupJuExitMessageItemProvider.context, "主页不可查看");
                    } else if (String.valueOf(jsonObject.getString("data")).equals("3")) {
                        CustomToast.INSTANCE.showToast(GroupJuExitMessageItemProvider.context, "主页不可查看");
                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Builds the dialog from the static context, so a holder must already have been created.
     */
    public void dismissdialog(String groupid){
        Dialog dialog = new Dialog(context, R.style.Tips);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dismiss,null);
        TextView title=view.findViewById(R.id.title);
        title.setText("您已被群主提出该群");
        TextView istrue=view.findViewById(R.id.istrue);
        Window window = dialog.getWindow(); //得到对话框窗口
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        layoutParams.horizontalMargin = 0f;//设置横向间距
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        //设置dialog弹出后会点击屏幕或物理返回键，dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside(false), the button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // All clean-up happens only while ConversationActivity.instance is non-null.
                if (ConversationActivity.instance!=null){
                    // Deletes the group's local messages, clears its remote history with 0 as the
                    // time argument, and removes the conversation, all without callbacks.
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP,groupid,null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP
                    ,groupid,0,null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupid, (RongIMClient.ResultCallback) null);
                    if (ConversationActivity.instance!=null){
                        ConversationActivity.instance.finish();
                    }
                }

            }
        });
    }
}
