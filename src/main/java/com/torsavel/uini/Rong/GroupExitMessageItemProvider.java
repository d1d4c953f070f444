/*
 * Renders a custom group-exit chat message as a row in the Rong message list and builds its
 * one-line conversation summary. The row shows the departed user's name, and a non-empty name
 * stored in BlackDao for that id replaces the name carried in the message. Clicking the name opens
 * the own-profile route for the current user; for anyone else, validnextstep asks the server
 * whether that user's space may be viewed. A second label opens InvitationEnterGameActivity for
 * this conversation, or calls addmiyou to show a dialog once the static listsize has reached
 * peopleNum. The static context is set when a holder is created and is used by binding, the click
 * handlers and both helpers, so a holder must be created before any bind.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupExitMessageItemProvider

        extends BaseMessageItemProvider<GroupExitMessage> {

    /**
     * Fetched again on every bind and summary call rather than once.
     */
    private  BlackDao blackDao;
    /**
     * Static, so it is shared by all instances and overwritten by every
     * onCreateMessageContentViewHolder call; it holds the context of the most recently created
     * holder.
     */
    public  static  Context  context;
    /**
     * This class only reads it: the invite label compares it with peopleNum at click time.
     */
    public  static  int listsize;
    /**
     * Kept as a string and parsed with Integer.valueOf only when the invite label is clicked; with
     * the default "0", any listsize of 0 or more counts as full.
     */
    public  static  String peopleNum="0";
    private SharedPreferencesHelper shared;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the list adapter adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groupexitmessage, viewGroup,false);
        context=viewGroup.getContext();
        return new ViewHolder(viewGroup.getContext(), view);
    }

    /**
     * Both listeners set here capture this row's message and uiMessage, so a recycled holder gets
     * new listeners on its next bind.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GroupExitMessage groupExitMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        blackDao = BlackDao.getInstance(context);
        shared=new SharedPreferencesHelper(context,"uini");
        // Hides four views of the outer item holder and clears the content background, leaving
        // only this layout's own views visible.
        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);
        TextView level=(TextView)viewHolder.getView(R.id.exitId);
        TextView miyou =(TextView)viewHolder.getView(R.id.yqmiyou);

        miyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: listsize 4 and peopleNum "4" give 4 >= 4, so the dialog appears; with
                // listsize 3 the invite screen opens instead.
                if (listsize>=Integer.valueOf(peopleNum)){
                    addmiyou("车队已满员，不能邀请了哟～");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context, InvitationEnterGameActivity.class);
                    // The conversation's target id identifies the group for the invite screen;
                    // groupType is always "0" from this row.
                    intent.putExtra("groupId", uiMessage.getTargetId());
                    intent.putExtra("groupType", "0");
                    context.startActivity(intent);
                }
            }
        });
        // An empty lookup result means no stored name for this id, so the name carried in the
        // message is shown.
        if (blackDao.select(groupExitMessage.getExitId()).equals("")){
            level.setText(groupExitMessage.getExitName());
        }else {
            level.setText(blackDao.select(groupExitMessage.getExitId()));
        }
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on one's own name, where the id equals the saved "uid", goes straight to
                // the own-profile route without a server call.
                if (shared.getSharedPreference("uid", "").equals(groupExitMessage.getExitId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(groupExitMessage.getExitId());
                }

            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages are excluded, so this provider claims only non-destruct
        // GroupExitMessage content.
        return  messageContent instanceof GroupExitMessage && !messageContent.isDestruct();

    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupExitMessage message) {
        // Unlike binding, the summary tolerates a null DAO and a null lookup result and falls back
        // to the message's name in both cases. Every branch builds the same sentence and differs
        // only in which name is quoted.
        blackDao = BlackDao.getInstance(context);
        if (blackDao != null) {
            if (blackDao.select(message.getExitId()) != null) {
                if (blackDao.select(message.getExitId()).equals("")) {
                    Spannable spannableString = new SpannableString("“" + message.getExitName() + "”已退出车队，可邀请密友加入");
                    return spannableString;
                } else {
                    Spannable spannableString = new SpannableString("“" + blackDao.select(message.getExitId()) + "”已退出车队，可邀请密友加入");
                    return spannableString;
                }
            } else {
                Spannable spannableString = new SpannableString("“" + message.getExitName() + "”已退出车队，可邀请密友加入");
                return spannableString;

            }
        } else {
            Spannable spannableString = new SpannableString("“" + message.getExitName() + "”已退出车队，可邀请密友加入");
            return spannableString;
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GroupExitMessage groupExitMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves item clicks to the default handling; only the two labels react to
        // their own taps.
        return false;
    }

    public   void  validnextstep(String targetId){
        // The target id is the only request parameter.
        Map<String,String> params=new HashMap<>();
        params.put("targetUid",targetId);
        UserModel userModel=new UserModel();
        userModel.registerget(context,params,MyApplication.path + "user-provider/api/app/common/valid-next-step",new ViewCallback(){
            @Override
            public void success(Object o) {
                com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(o.toString());
                // Nothing happens unless code is "200". In that case data "2" or "3" shows a
                // toast, and every other value opens the space page with targetId, including "0"
                // and a missing field, which String.valueOf turns into "null".
                if(String.valueOf(jsonObject.getString("code")).equals("200")){
                    if (String.valueOf(jsonObject.getString("data")).equals("0")){
                        ARouter.getInstance().build("/space/my_space").withString("id",targetId).navigation();
                    }else if (String.valueOf(jsonObject.getString("data")).equals("2")){
                        CustomToast.INSTANCE.showToast(context,"主页不可查看");
                    }else if (String.valueOf(jsonObject.getString("data")).equals("3")){
                        CustomToast.INSTANCE.showToast(context,"主页不可查看");
                    }else {
                        ARouter.getInstance().build("/space/my_space").withString("id",targetId).navigation();
                    }
                }

            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(context,"网络异常，请稍后重试");
            }
        });
    }

    public void  addmiyou (String text){
        // The given text becomes the title, and the single button only dismisses the dialog.
        final Dialog dialog = new Dialog(context, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.dialog_addmiyou, null);
        TextView text_follow=(TextView)dialogLayout.findViewById(R.id.follow);
        TextView title=(TextView)dialogLayout.findViewById(R.id.title);
        title.setText(text);
        text_follow.setText("我知道了");
        dialog.setContentView(dialogLayout);
        dialog.show();
        text_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
