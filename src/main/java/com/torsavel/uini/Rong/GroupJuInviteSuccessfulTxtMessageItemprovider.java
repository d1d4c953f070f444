/*
 * Shows a group-invite-success message in the chat list as two clickable name views, and builds
 * the matching one-line summary for the conversation list. For each user id, the text comes from
 * BlackDao.select when that returns a non-empty string, and otherwise from the name carried in the
 * message. Tapping a name opens the current user's own page when the id equals the "uid" stored in
 * SharedPreferences. Otherwise, validnextstep asks the server whether that user's space may be
 * opened. Binding and validnextstep use the static context captured when a view holder is created,
 * so creation must come before binding.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class GroupJuInviteSuccessfulTxtMessageItemprovider extends BaseMessageItemProvider<GroupJuInviteSuccessfulTxtMessage> {



    private BlackDao blackDao;
    private SharedPreferencesHelper shared;
    /**
     * Static and shared by every instance. Each onCreateMessageContentViewHolder call overwrites
     * it, and bind, the click listeners and validnextstep read it, so they all use the context of
     * the most recently created holder.
     */
    public static Context context;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groupinvitesuccessfulmessage, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(viewGroup.getContext(),view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GroupJuInviteSuccessfulTxtMessage inviteMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        blackDao = BlackDao.getInstance(context);
        shared = new SharedPreferencesHelper(context,"uini");
        // Hides four parent-holder views and removes the content background, leaving only this
        // item's own layout visible.
        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);
        TextView yaoqingren = (TextView)viewHolder.getView(R.id.yaoqingren);
        TextView beiyaoqingren = (TextView)viewHolder.getView(R.id.beiyaoqingren);
        TextView text_addgroup = (TextView)viewHolder.getView(R.id.text_addgroup);
        text_addgroup.setText("”加入群");
        // A non-empty value from select for the inviter id replaces getInviteUserName(); with a
        // stored value "V", the view shows "V".
        if (blackDao.select(inviteMessage.getInviteUserId()).equals("")){
            yaoqingren.setText(inviteMessage.getInviteUserName());
        }else{
            yaoqingren.setText(blackDao.select(inviteMessage.getInviteUserId()));
        }
        // The same rule applies to the invited user: a non-empty stored value wins over
        // getBeInviteUserName().
        if (blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
            beiyaoqingren.setText(inviteMessage.getBeInviteUserName());
        }else{
            beiyaoqingren.setText(blackDao.select(inviteMessage.getBeInviteUserId()));
        }
        // A new listener is set on every bind, so a recycled holder always acts on the message it
        // was last bound to.
        yaoqingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read at click time, so a uid stored after binding still counts.
                if (shared.getSharedPreference("uid","").equals(inviteMessage.getInviteUserId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(inviteMessage.getInviteUserId());
                }
            }
        });
        beiyaoqingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shared.getSharedPreference("uid","").equals(inviteMessage.getBeInviteUserId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(inviteMessage.getBeInviteUserId());
                }
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct-flagged messages are not matched by this provider even when they are this type.
        return messageContent instanceof GroupJuInviteSuccessfulTxtMessage && !messageContent.isDestruct();
    }
    @Override
    public Spannable getSummarySpannable(Context context, GroupJuInviteSuccessfulTxtMessage inviteMessage) {

        // Uses the context passed in rather than the static field, so the summary can be built
        // before any holder has been created.
        blackDao = BlackDao.getInstance(context);
        if (blackDao != null){
            // The four branches cover every combination of empty and non-empty lookups for the
            // inviter and the invited user. For example, a stored value only for the invited id
            // selects the third branch, giving the message's inviter name first and the stored
            // value second.
            if (blackDao.select(inviteMessage.getInviteUserId()).equals("")&& blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
                return new SpannableString("“"+inviteMessage.getInviteUserName()+"”邀请“"+ inviteMessage.getBeInviteUserName()+"”加入群");
            }else if (!blackDao.select(inviteMessage.getInviteUserId()).equals("")&& blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
                return new SpannableString("“"+blackDao.select(inviteMessage.getInviteUserId())+"”邀请“"+ inviteMessage.getBeInviteUserName()+"”加入群");
            }else if (blackDao.select(inviteMessage.getInviteUserId()).equals("")&& !blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
                return new SpannableString("“"+inviteMessage.getInviteUserName()+"”邀请“"+ blackDao.select(inviteMessage.getBeInviteUserId())+"”加入群");
            }else if (!blackDao.select(inviteMessage.getInviteUserId()).equals("")&& !blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
                return new SpannableString("“"+blackDao.select(inviteMessage.getInviteUserId())+"”邀请“"+ blackDao.select(inviteMessage.getBeInviteUserId())+"”加入群");
            }
        }
        // Reached when getInstance returns null; both names then come from the message unchanged.
        return new SpannableString("“"+inviteMessage.getInviteUserName()+"”邀请“"+ inviteMessage.getBeInviteUserName()+"”加入群");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GroupJuInviteSuccessfulTxtMessage inviteMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Item taps are not consumed here; the name views handle their own clicks.
        return false;
    }
    /**
     * Sends targetId as a request parameter and acts on the asynchronous reply. With code "200",
     * data "2" or "3" shows a toast. Any other data, including a missing one (String.valueOf turns
     * null into "null"), opens /space/my_space with the id. A non-200 code or a failed request
     * does nothing.
     */
    public void validnextstep(final String targetId){
        Map<String,String> params = new HashMap<>();
        params.put("targetUid",targetId);
        UserModel model = new UserModel();
        model.registerget(context, params, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")){
                    if (String.valueOf(jsonObject.getString("data")).equals("0")){
                        ARouter
                                .getInstance()
                                .build("/space/my_space")
                                .withString("id",targetId)
                                .navigation();
                    }else if (String.valueOf(jsonObject.getString("data")).equals("2")){
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    }else if (String.valueOf(jsonObject.getString("data")).equals("3")){
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    }else{
                        ARouter
                                .getInstance()
                                .build("/space/my_space")
                                .withString("id",targetId)
                                .navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }
}
