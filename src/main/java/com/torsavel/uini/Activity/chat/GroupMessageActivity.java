/*
 * Shows a group chat's info screen: the member grid, the group notice, do-not-disturb and pin
 * toggles, and a leave button. init reads the intent extras targetId, notice and upperNum, starts
 * a loading dialog and builds the five-column grid. It then calls addpeople to load members from
 * the server while the RongIM client reports the current notification and pin state. The member
 * list fills lists and isLeaderuid, which decide what the notice row and the invite tile do.
 * Leaving goes through exitgroup, then quit, and on a non-200 reply dismissdialog. EventBus events
 * of type 4 and 5 reload members or replace the notice between init and onDestroy.
 */
package com.torsavel.uini.Activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.GroupmsgAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊信息
 * */

public class GroupMessageActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.gonggao)
    AutoRelativeLayout gonggao;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Do-not-disturb toggle. Its tag holds the string "true" or "false" and mirrors the last state
     * the IM client confirmed; onClick reads it to pick the next state.
     */
    @BindView(R.id.miandarao)
    ImageView miandarao;
    /**
     * Pin toggle, with the same "true"/"false" tag scheme as miandarao.
     */
    @BindView(R.id.zhiding)
    ImageView zhiding;
    @BindView(R.id.title)
    TextView title;
    private GroupmsgAdapter adapter;
    @BindView(R.id.text_gonggao)
    TextView text_gonggao;
    @BindView(R.id.text_setting)
    TextView text_setting;
    @BindView(R.id.but_exit)
    TextView but_exit;

    /**
     * Member rows, one map per member with keys uid, starImage, avatar, nickname, sex and
     * isLeader. The adapter holds this same list object, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * Current notice text as received, untrimmed. It comes from the intent in init, is replaced by
     * type-5 events, and is handed to the notice screens.
     */
    private String notice = "";
    /**
     * Uid of the member whose isLeader is "1" in a loaded member list. It is compared with the
     * stored uid to decide who may open GonggaoActivity.
     */
    private String isLeaderuid = "";
    /**
     * Static reference to the most recently initialized instance, set in init.
     */
    public static GroupMessageActivity instance;

    /**
     * Single handler for the five clickable views. Each toggle sends a request to the IM client
     * and flips its tag and icon only in the success callback, so a failed request leaves the
     * shown state unchanged.
     */
    @OnClick({R.id.goback, R.id.gonggao, R.id.miandarao, R.id.zhiding, R.id.but_exit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.goback:
                //返回
                finish();
                break;

            case R.id.gonggao:
                //群公告
                if (isLeaderuid.equals(shared.getSharedPreference("uid", ""))) {

                    Intent intent = new Intent();
                    intent.setClass(this, GonggaoActivity.class);
                    intent.putExtra("notice", notice);
                    intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
                    startActivity(intent);

                } else {
                    if (!notice.equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(this, CheduigonggaoActivity.class);
                        intent.putExtra("notice", notice);
                        intent.putExtra("title", "车队公告");
                        startActivity(intent);
                    } else {
                        addmiyou("只有队长才能修改群公告哟～");
                    }
                }
                break;

            case R.id.miandarao:
                //消息免打扰
                if (miandarao.getTag().equals("false")) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            getIntent().getStringExtra("targetId"),
                            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                    miandarao.setTag("true");
                                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                                }

                                // Errors are ignored; the tag and icon keep their previous value.
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            getIntent().getStringExtra("targetId"),
                            Conversation.ConversationNotificationStatus.NOTIFY,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                    miandarao.setTag("false");
                                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                }

                break;

            case R.id.zhiding:
                //聊天置顶
                if (zhiding.getTag().equals("false")) {
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), true, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            zhiding.setTag("true");
                            zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), false, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            zhiding.setTag("false");
                            zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                break;

            case R.id.but_exit:
                //退出群聊
                exitgroup(getIntent().getStringExtra("targetId"));
                break;
        }
    }

    /**
     * Order matters here. The adapter is attached before addpeople, so the grid exists when the
     * reply calls notifyDataSetChanged. The loading dialog started here is closed only by
     * addpeople's callbacks.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        // Registered here and unregistered in onDestroy; onEvent depends on it for member and
        // notice updates.
        EventBus.getDefault().register(this);
        dialog = new LoadingDialog(this);
        dialog.loading();
        notice = getIntent().getStringExtra("notice").toString();

        // A notice that is empty after trimming hides the notice text and shows the setting
        // prompt. Otherwise the untrimmed text is shown as given.
        if (getIntent().getStringExtra("notice").toString().trim().equals("")) {
            text_gonggao.setVisibility(View.GONE);
            text_setting.setVisibility(View.VISIBLE);
        } else {
            text_setting.setVisibility(View.GONE);
            text_gonggao.setVisibility(View.VISIBLE);
            text_gonggao.setText(getIntent().getStringExtra("notice"));
        }

        // Five members per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recycle.setLayoutManager(manager);
        adapter = new GroupmsgAdapter(GroupMessageActivity.this, lists, getIntent().getStringExtra("upperNum"));
        recycle.setAdapter(adapter);
        addpeople();
        if (adapter != null) {
            // Invite tile click. When both the member count and upperNum are positive, a full
            // group gets a hint instead of the invite screen. For example, upperNum "5" with 5
            // members shows the full message, while 4 members opens InvitationEnterGameActivity
            // with groupType "0". An upperNum of zero or less, or an empty list, always opens the
            // invite screen.
            adapter.setOnClickMyTextView(new GroupmsgAdapter.onClickMyTextView() {
                @Override
                public void myTextViewClick(View v) {
                    if (lists.size() > 0 && Integer.valueOf(getIntent().getStringExtra("upperNum")) > 0) {
                        if (lists.size() >= Integer.valueOf(getIntent().getStringExtra("upperNum"))) {
                            addmiyou("车队已满员，不能邀请了哟～");
                        } else {
                            //邀请车手
                            Intent intent = new Intent();
                            intent.setClass(GroupMessageActivity.this, InvitationEnterGameActivity.class);
                            intent.putExtra("groupId", getIntent().getStringExtra("targetId"));
                            intent.putExtra("groupType", "0");
                            startActivity(intent);
                        }
                    } else {
                        //邀请车手
                        Intent intent = new Intent();
                        intent.setClass(GroupMessageActivity.this, InvitationEnterGameActivity.class);
                        intent.putExtra("groupId", getIntent().getStringExtra("targetId"));
                        intent.putExtra("groupType", "0");
                        startActivity(intent);
                    }

                }
            });
        }
        // 查询用户置顶免打扰状态
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only NOTIFY counts as off; any other status is shown as do-not-disturb on. This
                // sets the tag that onClick later reads.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    miandarao.setTag("false");
                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                } else {
                    miandarao.setTag("true");
                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation leaves the pin tag and icon as they were.
                if (conversation != null) {
                    if (conversation.isTop()) {
                        zhiding.setTag("true");
                        zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                    } else {
                        zhiding.setTag("false");
                        zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupmessage;
    }

    /**
     * 获取群里面的粉丝
     */
    public void addpeople() {
        // Fetches the member list for targetId. On code 200 the title shows the count and lists is
        // rebuilt from data; an empty array updates only the title and keeps the old rows. Any
        // other code shows the server's message. The loading dialog is dismissed on every reply
        // and on failure.
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", getIntent().getStringExtra("targetId"));
        UserModel model = new UserModel();
        model.registerget(this, param, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject json = JSON.parseObject(o.toString());
                // String.valueOf turns a missing code into "null", so the comparison fails instead
                // of throwing.
                if (String.valueOf(json.getString("code")).equals("200")) {

                    JSONArray array = JSON.parseArray(json.getString("data"));
                    // With three entries in data the title reads 聊天信息(3).
                    title.setText("聊天信息(" + array.size() + ")");

                    if (array.size() > 0) {
                        // Cleared only after the reply is known to be non-empty, then refilled in
                        // place so the adapter sees the new rows.
                        lists.clear();
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> row = new HashMap<>();
                            row.put("uid", array.getJSONObject(i).getString("uid"));
                            row.put("starImage", array.getJSONObject(i).getString("starImage"));
                            row.put("avatar", array.getJSONObject(i).getString("avatar"));
                            row.put("nickname", array.getJSONObject(i).getString("nickname"));
                            row.put("sex", array.getJSONObject(i).getString("sex"));
                            row.put("isLeader", array.getJSONObject(i).getString("isLeader"));
                            // isLeaderuid is only ever overwritten, never reset, so a leader from
                            // an earlier load remains when a new list marks none. If several
                            // members are marked, the last one wins.
                            if (array.getJSONObject(i).getString("isLeader").equals("1")) {
                                isLeaderuid = array.getJSONObject(i).getString("uid");
                            }
                            lists.add(row);
                        }
                        // init already creates the adapter, so the notify branch is the usual
                        // path; the create branch runs only if the adapter is null.
                        if (adapter == null) {
                            adapter = new GroupmsgAdapter(GroupMessageActivity.this, lists, getIntent().getStringExtra("upperNum"));
                            recycle.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    CustomToast.INSTANCE.showToast(GroupMessageActivity.this, json.getString("message"));
                }
                dialog.dismiss();
            }

            @Override
            public void fail(HwMessage hwMessage) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 退出群聊
     */

    public void exitgroup(final String groupId) {
        // Two-button confirmation: follow (再想想) just closes it, and nofollow (确定) calls quit. On
        // confirm the dialog closes and quit runs; quit's result then either finishes the
        // activity or shows dismissdialog.
        final Dialog dialog = new Dialog(GroupMessageActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(GroupMessageActivity.this).inflate(R.layout.dialog_dismissfollow, null);
        TextView follow = (TextView) inflate.findViewById(R.id.follow);
        TextView nofollow = (TextView) inflate.findViewById(R.id.nofollow);
        TextView title = (TextView) inflate.findViewById(R.id.title);

        title.setText("确定退出群聊吗");
        follow.setText("再想想");
        nofollow.setText("确定");

        dialog.setContentView(inflate);
        dialog.show();

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        nofollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                quit(groupId);
            }
        });

    }

    /**
     * 提示
     */
    public void addmiyou(String message) {
        // One-button hint dialog that shows message, with a 我知道了 button that only closes it.
        final Dialog dialog = new Dialog(GroupMessageActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(GroupMessageActivity.this).inflate(R.layout.dialog_addmiyou, null);
        TextView follow = (TextView) inflate.findViewById(R.id.follow);
        TextView title = (TextView) inflate.findViewById(R.id.title);

        title.setText(message);
        follow.setText("我知道了");

        dialog.setContentView(inflate);
        dialog.show();

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 退出群聊
     */
    public void quit(final String groupId) {
        // Posts groupId and the stored uid to the quit endpoint. On code 200 it resets the group
        // to NOTIFY, unpins it, deletes local and remote messages, removes the conversation,
        // closes any open ConversationActivity and finishes. Any other code is taken as the group
        // being dissolved and shows dismissdialog. A network failure does nothing.
        final Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("uid", shared.getSharedPreference("uid", "").toString());

        UserModel model = new UserModel();
        model.registerpost(this, param, MyApplication.path + "user-provider/api/uini/group/quit", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject json = JSON.parseObject(o.toString());
                if (String.valueOf(json.getString("code")).equals("200")) {

                    // The reset and unpin results are ignored. They are sent so that no
                    // do-not-disturb or pinned state stays behind for the group after leaving.
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            getIntent().getStringExtra("targetId"),
                            Conversation.ConversationNotificationStatus.NOTIFY,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus status) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), false, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    // These calls pass no callbacks, so finish below does not wait for them to
                    // complete.
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, (RongIMClient.ResultCallback) null);

                    // ConversationActivity.instance is that activity's static instance. It is
                    // finished too, so leaving the group does not return to the chat.
                    if (ConversationActivity.instance != null) {
                        ConversationActivity.instance.finish();
                    }

                    finish();

                } else {
                    dismissdialog(groupId);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * 群解散弹框
     */
    public void dismissdialog(final String groupId) {
        // Dialog saying the group is dissolved. Back and outside taps are disabled, so only the
        // istrue button can act on it.
        final Dialog dialog = new Dialog(GroupMessageActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(GroupMessageActivity.this).inflate(R.layout.dialog_dismiss, null);
        TextView istrue = (TextView) inflate.findViewById(R.id.istrue);
        TextView title = (TextView) inflate.findViewById(R.id.title);

        title.setText("当前此群聊已解散");

        // Full-width window with no decor padding.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(inflate);


        dialog.show();

        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Same cleanup as a successful quit, without the notification reset and unpin.
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, (RongIMClient.ResultCallback) null);

                    dialog.dismiss();
                    if (ConversationActivity.instance != null) {
                        ConversationActivity.instance.finish();
                    }
                    finish();
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Type "4" reloads the member
     * list. Type "5" stores the new notice for the notice screens and shows it in text_gonggao.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if (event.type.equals("4")) {
            addpeople();
        } else if (event.type.equals("5")) {
            notice = event.notice;
            text_gonggao.setText(event.notice);
            text_gonggao.setVisibility(event.notice.trim().equals("") ? View.GONE : View.VISIBLE);
            text_setting.setVisibility(event.notice.trim().equals("") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering events to a finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}
