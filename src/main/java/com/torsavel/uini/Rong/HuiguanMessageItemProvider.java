/*
 * Shows HuiguanMessage items in the chat list as a follow-back card and lets the user follow the
 * other party from that card. Binding hides the card and deletes the stored message when the
 * current user sent it, or when the static follow TextView already reads "已关注". Otherwise the card
 * is shown, and a click either posts a follow request through concern or shows a block toast,
 * depending on blackFlag and concernFlag. Binding dereferences follow, and the click dereferences
 * blackFlag and concernFlag, so these statics must be assigned before then. concern updates them
 * on success.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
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
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuiguanMessageItemProvider extends BaseMessageItemProvider<HuiguanMessage> {
    /**
     * Recreated on every bind and summary call from the "uini" preferences file, and read only for
     * the key "uid".
     */
    private SharedPreferencesHelper shared;
    public static TextView follow;
    public static String concernFlag;
    public static String blackFlag;
    /**
     * Set from the parent view's context each time a holder is created, so it holds the context of
     * the most recent holder. concern and the toasts use it.
     */
    public static Context context;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guanzhurong, parent, false);
        context = parent.getContext();
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, HuiguanMessage accept, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns false, so this provider does no item-click handling; the follow action is on the
        // inner layout's own listener.
        return false;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder viewHolder, HuiguanMessage accept, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        shared = new SharedPreferencesHelper(holder.getContext(), "uini");
        // Hides the shared frame decorations (title, real, warning, guajian, time) and clears the
        // bubble background so only the card layout shows.
        viewHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        viewHolder.getView(R.id.real).setVisibility(View.GONE);
        viewHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        viewHolder.getView(R.id.guajian).setVisibility(View.GONE);
        viewHolder.getView(R.id.rc_time).setVisibility(View.GONE);
        viewHolder.getView(R.id.rc_content).setBackground(null);

        AutoRelativeLayout card = (AutoRelativeLayout) holder.getView(R.id.autorelative);
        AutoLinearLayout autoLinearLayout = (AutoLinearLayout) holder.getView(R.id.autorela);

        // 自己发出的或已关注时，隐藏并删除这条回关消息
        if (shared.getSharedPreference("uid", "").equals(accept.getsenderId())) {
            card.setVisibility(View.GONE);
            Message shownMessage = uiMessage.getMessage();
            RongIMClient.getInstance().deleteMessages(new int[]{shownMessage.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        } else {
            // The follow state is read from the text of the shared static follow view, so after a
            // successful follow every newly bound card is hidden and deleted the same way.
            if (follow.getText().toString().equals("已关注")) {
                card.setVisibility(View.GONE);
                Message shownMessage = uiMessage.getMessage();
                RongIMClient.getInstance().deleteMessages(new int[]{shownMessage.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            } else {
                card.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set again on each bind, which replaces the one from any earlier message
        // on a recycled view.
        autoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With blackFlag "0", a follow is sent only when concernFlag is not "1". A value
                // of "1" shows the toast for having blocked the other side, and any other value
                // shows the toast for being blocked by them.
                if (blackFlag.equals("0")) {
                    if (!concernFlag.equals("1")) {
                        // The request body holds backupName from the local BlackDao lookup of the
                        // conversation target, the build marker from MyApplication.buildFrom, the
                        // target as concernUid and the user's own uid as myUid.
                        JSONObject object = new JSONObject();
                        BlackDao blackDao=new BlackDao(holder.getContext());
                        object.put("backupName", blackDao.select(uiMessage.getTargetId()));
                        object.put("buildFrom", MyApplication.buildFrom);
                        object.put("concernUid", uiMessage.getTargetId());
                        object.put("myUid", shared.getSharedPreference("uid", ""));
                        concern(object.toString());
                    }
                } else if (blackFlag.equals("1")) {
                    CustomToast.INSTANCE.showToast(context.getApplicationContext(),"你已拉黑对方，无法发送消息");
                } else {
                    CustomToast.INSTANCE.showToast(context.getApplicationContext(),"对方拉黑了你，无法发送消息");
                }
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Burn-after-reading HuiguanMessages are excluded, so this provider only takes
        // non-destruct ones.
        if (messageContent instanceof HuiguanMessage && !(messageContent.isDestruct())) {
            return true;
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, HuiguanMessage accept) {
        shared = new SharedPreferencesHelper(context, "uini");
        // Returns "[关注TA]" when the sender is the current user and "[回关]" otherwise, also when
        // there is no sender id.
        if (accept.getsenderId() != null && accept.getsenderId().equals(shared.getSharedPreference("uid", ""))) {
            return new SpannableString("[关注TA]");
        } else {
            return new SpannableString("[回关]");
        }
    }

    public void concern(final String body) {
        UserModel userModel = new UserModel();
        // Posts body as JSON to the concern2 path under MyApplication.path and handles the
        // reply in the callback.
        userModel.registerpostjson(context, body, MyApplication.path + "user-provider/api/user/uini-user-concern/concern2", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                // Only code "200" together with data "1" counts as success. A "200" with any other
                // data changes nothing, and a non-200 code shows the server's message.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    if (String.valueOf(object.getString("data")).equals("1")) {
                        CustomToast.INSTANCE.showToast(context, "关注成功");
                        // On success the shared follow button is restyled to the followed look,
                        // and both ConversationActivity flags are reset to "0". concernFlag
                        // becomes "1" so later clicks send nothing, and MsgEvent("2") is posted on
                        // the default EventBus.
                        follow.setText("已关注");
                        follow.setBackground(context.getResources().getDrawable(R.drawable.radius_36_f5f4f7));
                        follow.setTextColor(Color.parseColor("#999999"));
                        ConversationActivity.needBackConcernFlag="0";
                        ConversationActivity.needConcernFlag="0";

                        concernFlag = "1";
                        EventBus.getDefault().post(new MsgEvent("2"));
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(context, hwMessage.result);
            }
        });
    }
}
