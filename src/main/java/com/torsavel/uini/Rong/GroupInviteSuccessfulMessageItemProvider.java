/*
 * Renders the group-invite-success message as a chat row with two clickable names, inviter and
 * invitee, and builds its conversation-list summary. Each name is looked up by user id in
 * BlackDao, and a non-empty result replaces the name carried in the message. A click on a name
 * opens the own-profile route when its id matches the saved "uid"; otherwise it sends the id to
 * the valid-next-step endpoint, whose answer decides between the space page and a toast. The
 * static context is assigned when a holder is created and is used by binding and both network
 * helpers, so holder creation must come first. getInfoByUid fetches a user's profile and pushes it
 * into Rong's user info cache, again preferring the BlackDao name.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.net.Uri;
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
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInviteSuccessfulMessageItemProvider

        extends BaseMessageItemProvider<GroupInviteSuccessfulMessage> {

    /**
     * Re-fetched in each bind and summary call; getInfoByUid's callback uses whichever instance
     * the last call stored.
     */
    private  BlackDao blackDao;
    /**
     * Static and replaced by every holder creation, so all instances share the context of the most
     * recently created holder.
     */
    public  static  Context  context;
    /**
     * Recreated in each bind, then read by the click listeners to get the current user's "uid".
     */
    private SharedPreferencesHelper shared;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the list adapter attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groupinvitesuccessfulmessage, viewGroup,false);
        context=viewGroup.getContext();
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GroupInviteSuccessfulMessage inviteMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        blackDao = BlackDao.getInstance(context);
        shared=new SharedPreferencesHelper(context,"uini");
        // Hides four views of the outer holder and drops the content background, leaving only this
        // layout's two names visible.
        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);
        TextView yaoqingren=(TextView)viewHolder.getView(R.id.yaoqingren);
        TextView beiyaoqingren=(TextView)viewHolder.getView(R.id.beiyaoqingren);
        // Each name is resolved on its own: an empty lookup result keeps the message's name, and
        // any other result is shown in its place.
        if (blackDao.select(inviteMessage.getInviteUserId()).equals("")){
            yaoqingren.setText(inviteMessage.getInviteUserName());
        }else {
            yaoqingren.setText(blackDao.select(inviteMessage.getInviteUserId()));
        }
        if (blackDao.select(inviteMessage.getBeInviteUserId()).equals("")){
            beiyaoqingren.setText(inviteMessage.getBeInviteUserName());
        }else {
            beiyaoqingren.setText(blackDao.select(inviteMessage.getBeInviteUserId()));
        }
        yaoqingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each label compares its own user id with the saved "uid", so tapping one's own
                // name goes to the own-profile route without a server call.
                if (shared.getSharedPreference("uid", "").equals(inviteMessage.getInviteUserId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(inviteMessage.getInviteUserId());
                }

            }
        });
        beiyaoqingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shared.getSharedPreference("uid", "").equals(inviteMessage.getBeInviteUserId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(inviteMessage.getBeInviteUserId());
                }

            }
        });

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages are excluded, so this provider claims only non-destruct
        // GroupInviteSuccessfulMessage content.
        return  messageContent instanceof GroupInviteSuccessfulMessage && !messageContent.isDestruct();

    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupInviteSuccessfulMessage message) {
        // The four middle branches cover each mix of empty and non-empty lookups for the two ids.
        // For example, an empty inviter lookup and a non-empty invitee lookup quote the message's
        // inviter name and the stored invitee name. The last else and the null-DAO branch use both
        // names from the message.
        blackDao = BlackDao.getInstance(context);
        if (blackDao != null) {
            if (blackDao.select(message.getInviteUserId()).equals("")&&blackDao.select(message.getBeInviteUserId()).equals("")) {
                Spannable spannableString = new SpannableString("“" + message.getInviteUserName() + "”邀请“"+message.getBeInviteUserName()+"”加入车队");
                return spannableString;
            }else if (!blackDao.select(message.getInviteUserId()).equals("")&&blackDao.select(message.getBeInviteUserId()).equals("")){
                Spannable spannableString = new SpannableString("“" + blackDao.select(message.getInviteUserId()) + "”邀请“"+message.getBeInviteUserName()+"”加入车队");
                return spannableString;
            }else if (blackDao.select(message.getInviteUserId()).equals("")&&!blackDao.select(message.getBeInviteUserId()).equals("")){
                Spannable spannableString = new SpannableString("“" + message.getInviteUserName() + "”邀请“"+blackDao.select(message.getBeInviteUserId())+"”加入车队");
                return spannableString;
            }else if (!blackDao.select(message.getInviteUserId()).equals("")&&!blackDao.select(message.getBeInviteUserId()).equals("")){
                Spannable spannableString = new SpannableString("“" + blackDao.select(message.getInviteUserId()) + "”邀请“"+blackDao.select(message.getBeInviteUserId())+"”加入车队");
                return spannableString;
            }
            else {
                Spannable spannableString = new SpannableString("“" + message.getInviteUserName() + "”邀请“"+message.getBeInviteUserName()+"”加入车队");
                return spannableString;

            }
        } else {
            Spannable spannableString = new SpannableString("“" + message.getInviteUserName() + "”邀请“"+message.getBeInviteUserName()+"”加入车队");
            return spannableString;
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GroupInviteSuccessfulMessage inviteMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false keeps the default item click handling.
        return false;
    }
    /**
     * Sends the id under "uid"; on a "200" code, the data object must supply uid, nickname, avatar
     * and starImage.
     */
    public void  getInfoByUid(String uid){
        Map<String,String> params=new HashMap<>();
        params.put("uid",uid);
        UserModel userModel=new UserModel();
        userModel.registerget(context,params,MyApplication.path + "user-provider/api/user/getInfoByUid",new ViewCallback(){
            @Override
            public void success(Object o) {
                com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(o.toString());
                if(String.valueOf(jsonObject.getString("code")).equals("200")){
                    com.alibaba.fastjson.JSONObject datas= JSON.parseObject(jsonObject.getString("data"));
                    // A non-empty lookup for the requested uid replaces the server nickname. In
                    // both branches the avatar is parsed as a Uri and starImage goes into the
                    // extra field before Rong's cache is refreshed.
                    if (blackDao.select(uid).equals("")){
                        UserInfo userInfo = new UserInfo(datas.getString("uid"), datas.getString("nickname"), Uri.parse(datas.getString("avatar")));

                        userInfo.setExtra(datas.getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    }else {
                        UserInfo userInfo = new UserInfo(datas.getString("uid"), blackDao.select(uid), Uri.parse(datas.getString("avatar")));

                        userInfo.setExtra(datas.getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    }

                }
            }

            @Override
            public void fail(HwMessage msg) {

            }
        });
    }

    /**
     * Sends targetId to the valid-next-step endpoint and acts only on a "200" code.
     */
    public   void  validnextstep(String targetId){
        Map<String,String> params=new HashMap<>();
        params.put("targetUid",targetId);
        UserModel userModel=new UserModel();
        userModel.registerget(context,params,MyApplication.path + "user-provider/api/app/common/valid-next-step",new ViewCallback(){
            @Override
            public void success(Object o) {
                com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(o.toString());
                if(String.valueOf(jsonObject.getString("code")).equals("200")){
                    // Data "2" and "3" show the same toast. "0" and every other value open the
                    // space page with targetId, including a missing field, which String.valueOf
                    // reads as "null".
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

            }
        });
    }

}
