/*
 * Renders group-join notices in the chat list and builds their one-line conversation summary.
 * onCreateMessageContentViewHolder inflates the row and stores the parent's context in the static
 * field. bindMessageContentViewHolder and validnextstep then rely on that field, so a holder must
 * be created before any bind. The row shows the joiner's name in quotes, replaced by whatever
 * BlackDao.select returns for the id when that is non-empty. Tapping the name opens the user's own
 * page when the id equals the stored "uid". Otherwise it asks the server through validnextstep
 * whether the target's page may be opened.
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

public class GroupJoinSuccessfulTxtMessageItemProvider extends BaseMessageItemProvider<GroupJoinSuccessfulTxtMessage> {
    /**
     * Static, so it holds the context of the most recently created holder and is shared by every
     * instance and by the toasts in validnextstep.
     */
    public static Context context;
    private BlackDao blackDao;
    private SharedPreferencesHelper shared;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupjoinsuccessfulmessage, parent, false);
        context = parent.getContext();
        return new ViewHolder(parent.getContext(), contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder parent, ViewHolder holder, final GroupJoinSuccessfulTxtMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Both helpers are built from the static context, which is only set once
        // onCreateMessageContentViewHolder has run.
        blackDao = BlackDao.getInstance(context);
        shared = new SharedPreferencesHelper(context, "uini");
        // Hides the parts of the shared layout that this notice does not use and clears the bubble
        // background, so only the name line shows.
        holder.getView(R.id.real).setVisibility(View.GONE);
        holder.getView(R.id.rc_title).setVisibility(View.GONE);
        holder.getView(R.id.rc_warning).setVisibility(View.GONE);
        holder.getView(R.id.guajian).setVisibility(View.GONE);
        holder.getView(R.id.rc_content).setBackground(null);
        // The name view is looked up on the parent holder, not on the content holder.
        TextView joinUserName = (TextView) parent.getView(R.id.joinUserName);

        // An empty result from select keeps the message's own name. For example, for id "42", a
        // select result of "" shows “joinUserName”, while a result of "Ann" shows “Ann”.
        if (blackDao.select(content.getJoinUserId()).equals("")) {
            joinUserName.setText("“" + content.getJoinUserName() + "”");
        } else {
            joinUserName.setText("“" + blackDao.select(content.getJoinUserId()) + "”");
        }

        joinUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "uid" defaults to "", so with no uid stored the check only matches an
                // empty joiner id.
                if (shared.getSharedPreference("uid","").equals(content.getJoinUserId())){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    validnextstep(content.getJoinUserId());
                }
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct-type messages are excluded, so this provider never draws them.
        return messageContent instanceof GroupJoinSuccessfulTxtMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupJoinSuccessfulTxtMessage content) {
        // Uses the context passed in rather than the static field, so a summary can be built
        // before any row exists.
        blackDao = BlackDao.getInstance(context);
        if (blackDao != null) {
          if (blackDao.select(content.getJoinUserId()).equals("")){
              return new SpannableString("“" + content.getJoinUserName() + "”加入了群聊");
          }else {
              return new SpannableString("“" + blackDao.select(content.getJoinUserId()) + "”加入了群聊");
          }
        } else {
            return new SpannableString("“" + content.getJoinUserName() + "”加入了群聊");
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupJoinSuccessfulTxtMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // Returns false, so a tap on the bubble itself is not consumed here.
        return false;
    }
    /**
     * Sends a GET to the valid-next-step endpoint with the target id. Nothing happens unless code
     * is "200". Then data "2" or "3" shows a toast, and "0" or any other value opens the space
     * page for the id.
     */
    public void validnextstep(final String targetUid) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUid", targetUid);
        UserModel userModel = new UserModel();
        userModel.registerget(context, map, MyApplication.path+"user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                // String.valueOf turns a missing field into "null". A missing code therefore does
                // nothing, and a missing data falls to the last branch and opens the page.
                JSONObject jsonObject=com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")){
                    if (String.valueOf(jsonObject.getString("data")).equals("0")){
                        ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();
                    }else if (String.valueOf(jsonObject.getString("data")).equals("2")){
                        CustomToast.INSTANCE.showToast(GroupJoinSuccessfulTxtMessageItemProvider.context,"主页不可查看");
                    }else if (String.valueOf(jsonObject.getString("data")).equals("3")){
                        CustomToast.INSTANCE.showToast(GroupJoinSuccessfulTxtMessageItemProvider.context,"主页不可查看");
                    }else {
                        ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }
}
