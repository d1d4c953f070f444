/*
 * Shows a group chat's info screen. It loads the member list from the server into a grid, mirrors
 * and toggles the conversation's top and do-not-disturb states in the Rong IM SDK, opens the
 * notice and full member screens, and lets the user quit the group or, as leader, dismiss it. init
 * reads the intent extras targetId, notice, upperNum and groupType, builds an empty adapter and
 * starts three async loads. addpeople's callback then fills the shared list, records the leader
 * uid and relabels the exit button, and onClick branches on that uid. Quit and dismiss call the
 * server first and clear local IM state only after a 200 code, while EventBus events drive reloads
 * between init and onDestroy.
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
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.ZujugroupmsgAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.Eventzujurefash;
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

public class ZujuGroupMessageActivity extends BaseActivity {

    /**
     * Replaced in addpeople's callback by an adapter built with the member total, so the count
     * argument is 0 until the first load succeeds.
     */
    private ZujugroupmsgAdapter adapter;
    private LoadingDialog dialog;
    /**
     * Backing list passed by reference to every adapter. addpeople clears and refills it with one
     * map per shown member, keyed uid, starImage, avatar, nickname, sex and isLeader.
     */
    private List<HashMap<String,String>> lists = new ArrayList<>();
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.miandarao)
    ImageView miandarao;
    @BindView(R.id.zhiding)
    ImageView zhiding;
    @BindView(R.id.ckgdcy)
    AutoLinearLayout ckgdcy;
    @BindView(R.id.but_exit)
    TextView but_exit;
    @BindView(R.id.text_setting)
    TextView text_setting;
    @BindView(R.id.text_gonggao)
    TextView text_gonggao;
    @BindView(R.id.gonggao)
    AutoRelativeLayout gonggao;

    /**
     * Current notice text. It is seeded from the intent in init, replaced by type "5" events, and
     * forwarded to the notice screens on click.
     */
    private String notice = "";
    /**
     * Uid of the row whose isLeader is "1". It stays empty until addpeople succeeds and is set
     * only when the leader is among the copied rows (the first 18 or 19).
     */
    private String isLeaderuid = "";
    /**
     * One ButterKnife handler for every clickable view. The two toggles read the "true"/"false"
     * string tags that the SDK callbacks keep in step with their icons.
     */
    @OnClick({R.id.but_exit,R.id.goback,R.id.gonggao, R.id.ckgdcy,R.id.miandarao,R.id.zhiding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                // Closes this screen without any server or SDK call.
                finish();
                break;
            case R.id.zhiding:
                // Tag "false" means the conversation is not on top, so the click asks the SDK to
                // put it on top. Tag and icon change only in onSuccess, so a failed call leaves
                // the view unchanged.
                if (zhiding.getTag().equals("false")){
                    //置顶
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), true, false,
                            new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    zhiding.setTag("true");
                                    zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }else {
                    //取消置顶
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), false, false,
                            new RongIMClient.ResultCallback<Boolean>() {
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
            case R.id.gonggao:
                // Compares with the uid stored in shared preferences. The leader goes to the
                // editing screen and receives the current notice and the group id.
                if (isLeaderuid.equals(shared.getSharedPreference("uid",""))){
                    Intent intent = new Intent();
                    intent.setClass(this, GonggaoActivity.class);
                    intent.putExtra("notice",notice);
                    intent.putExtra("targetId",getIntent().getStringExtra("targetId"));
                    startActivity(intent);
                }else {
                    // Other members may only read an existing notice; if the notice is empty they
                    // get a one-button tip dialog instead.
                    if (!notice.equals("")){
                        Intent intent = new Intent();
                        intent.setClass(this, CheduigonggaoActivity.class);
                        intent.putExtra("title","群公告");
                        intent.putExtra("notice",notice);
                        startActivity(intent);
                    }else {
                        addmiyou("只有队长才能修改群公告哟～");
                    }
                }
                break;
            case R.id.ckgdcy:
                // The full member screen gets the group id under the key groupId, plus the same
                // upperNum extra this screen received.
                Intent intent = new Intent();
                intent.setClass(this, ZujuAllgroupPeopleActivity.class);
                intent.putExtra("groupId",getIntent().getStringExtra("targetId"));
                intent.putExtra("upperNum",getIntent().getStringExtra("upperNum"));
                startActivity(intent);
                break;
            case R.id.but_exit:
                // An empty leader uid means the member list has not loaded, so the click is
                // ignored. The leader first fetches party detail to choose the confirm label;
                // everyone else goes straight to a quit confirmation.
                if (!isLeaderuid.equals("")) {
                    if (isLeaderuid.equals(shared.getSharedPreference("uid", ""))) {
                        getdetail(getIntent().getStringExtra("targetId"));
                    } else {
                        // Type "2" makes exitgroup's confirm button call quitGroup with this group
                        // id.
                        exitgroup(getIntent().getStringExtra("targetId"), "确认退出群组，且不会再接收群消息", "我再想想", "确认退出", "2");
                    }
                }
                break;
            case R.id.miandarao:
                // Same tag scheme as the top toggle: "false" means notifications are on, so the
                // click switches to DO_NOT_DISTURB. Otherwise it switches back to NOTIFY, and the
                // view is updated only on success.
                if (miandarao.getTag().equals("false")) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP
                            , getIntent().getStringExtra("targetId"), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    miandarao.setTag("true");
                                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP
                            , getIntent().getStringExtra("targetId"), Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    miandarao.setTag("false");
                                    miandarao.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_off));
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zujugroupmessage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        dialog = new LoadingDialog(this);
        dialog.loading();
        // The notice extra must be present, because toString is called on it. The trim is used
        // only for the blank check, so the field keeps the untrimmed text.
        notice = getIntent().getStringExtra("notice").toString();
        // A blank notice shows the setting hint view in place of the notice text; otherwise the
        // hint is hidden and the notice is displayed.
        if (getIntent().getStringExtra("notice").toString().trim().equals("")){
            text_gonggao.setVisibility(View.GONE);
            text_setting.setVisibility(View.VISIBLE);
        }else {
            text_setting.setVisibility(View.GONE);
            text_gonggao.setVisibility(View.VISIBLE);
            text_gonggao.setText(getIntent().getStringExtra("notice"));
        }

        // Members are laid out five to a row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this, 5);
        recycle.setLayoutManager(gridLayoutManager);
        // Placeholder adapter over the still-empty list with a count of 0. upperNum must parse as
        // an integer, or Integer.valueOf throws here.
        adapter = new ZujugroupmsgAdapter(this,lists,Integer.valueOf(getIntent().getStringExtra("upperNum")),getIntent().getStringExtra("targetId"),getIntent().getStringExtra("groupType"),0);
        recycle.setAdapter(adapter);
        addpeople();

        // Reads the stored notification status so the do-not-disturb tag and icon start out
        // matching the SDK: NOTIFY maps to "false" and any other status to "true".
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus== Conversation.ConversationNotificationStatus.NOTIFY){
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

        // Seeds the top toggle from conversation.isTop(). If the SDK returns null, the tag and
        // icon keep whatever the layout gave them.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation!=null){
                    if (conversation.isTop()) {
                        zhiding.setTag("true");
                        zhiding.setImageDrawable(getResources().getDrawable(R.drawable.iv_info_on));
                    }else {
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

    /**
     * Fetches the group's members and rebuilds the grid; init calls it, and onEvent calls it
     * again. Nulling adapter first makes the success path construct a new adapter carrying
     * jsonArray.size(), replacing the one made in init with 0.
     */
    public void addpeople(){
        adapter=null;
        Map map = new HashMap<>();
        map.put("groupId",getIntent().getStringExtra("targetId"));
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into "null", so a response without a code
                // shows the message toast instead of throwing here.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("data"));
                    lists.clear();
                    // The title shows the full member total, even when fewer rows are copied into
                    // the grid.
                    title.setText("群信息("+jsonArray.size()+")");
                    if (jsonArray.size() > 0) {
                        // The row cap depends on who is first in the array: 18 rows if it is the
                        // current user, otherwise 19. For example, 25 members with another user
                        // first copy rows 0 to 18 and show the view-all entry, while 12 members
                        // copy all 12 and hide it.
                        if (jsonArray.getJSONObject(0).getString("uid").equals(shared.getSharedPreference("uid", ""))) {
                            if (jsonArray.size() > 18) {
                                ckgdcy.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 18; i++) {
                                    HashMap row = new HashMap();
                                    row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                                    row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
                                    // While copying, the row with isLeader "1" sets isLeaderuid
                                    // and chooses the exit label: one text when that leader is the
                                    // current user, another otherwise.
                                    if (jsonArray.getJSONObject(i).getString("isLeader").equals("1")){
                                        isLeaderuid = jsonArray.getJSONObject(i).getString("uid");
                                        if (jsonArray.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))){
                                            but_exit.setText("解散群组");
                                        }else {
                                            but_exit.setText("删除并退出");
                                        }
                                    }
                                    lists.add(row);
                                }

                                // adapter was nulled at the start of addpeople, so after each load
                                // this branch builds and attaches a fresh adapter with the total
                                // count.
                                if (adapter==null){
                                    adapter = new ZujugroupmsgAdapter(ZujuGroupMessageActivity.this, lists, Integer.valueOf(getIntent().getStringExtra("upperNum")), getIntent().getStringExtra("targetId"),getIntent().getStringExtra("groupType"),jsonArray.size());
                                    recycle.setAdapter(adapter);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ckgdcy.setVisibility(View.GONE);
                                // Groups at or below the cap copy every row and hide the view-all
                                // entry.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    HashMap row = new HashMap();
                                    row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                                    row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
                                    if (jsonArray.getJSONObject(i).getString("isLeader").equals("1")){
                                        isLeaderuid = jsonArray.getJSONObject(i).getString("uid");
                                        if (jsonArray.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))){
                                            but_exit.setText("解散群组");
                                        }else {
                                            but_exit.setText("删除并退出");
                                        }
                                    }
                                    lists.add(row);
                                }

                                if (adapter==null){
                                    adapter = new ZujugroupmsgAdapter(ZujuGroupMessageActivity.this, lists, Integer.valueOf(getIntent().getStringExtra("upperNum")), getIntent().getStringExtra("targetId"),getIntent().getStringExtra("groupType"),jsonArray.size());
                                    recycle.setAdapter(adapter);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Same copy as above, but capped at 19 rows because the first member
                            // is not the current user.
                            if (jsonArray.size() > 19) {
                                ckgdcy.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 19; i++) {
                                    HashMap row = new HashMap();
                                    row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                                    row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
                                    if (jsonArray.getJSONObject(i).getString("isLeader").equals("1")){
                                        isLeaderuid = jsonArray.getJSONObject(i).getString("uid");
                                        if (jsonArray.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))){
                                            but_exit.setText("解散群组");
                                        }else {
                                            but_exit.setText("删除并退出");
                                        }
                                    }
                                    lists.add(row);
                                }

                                if (adapter==null){
                                    adapter = new ZujugroupmsgAdapter(ZujuGroupMessageActivity.this, lists, Integer.valueOf(getIntent().getStringExtra("upperNum")), getIntent().getStringExtra("targetId"),getIntent().getStringExtra("groupType"),jsonArray.size());
                                    recycle.setAdapter(adapter);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ckgdcy.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    HashMap row = new HashMap();
                                    row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
                                    row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                                    row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                                    row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                                    row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
                                    if (jsonArray.getJSONObject(i).getString("isLeader").equals("1")){
                                        isLeaderuid = jsonArray.getJSONObject(i).getString("uid");
                                        if (jsonArray.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))){
                                            but_exit.setText("解散群组");
                                        }else {
                                            but_exit.setText("删除并退出");
                                        }
                                    }
                                    lists.add(row);
                                }

                                if (adapter==null){
                                    adapter = new ZujugroupmsgAdapter(ZujuGroupMessageActivity.this, lists, Integer.valueOf(getIntent().getStringExtra("upperNum")), getIntent().getStringExtra("targetId"),getIntent().getStringExtra("groupType"),jsonArray.size());
                                    recycle.setAdapter(adapter);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (recycle.getAdapter() != null) {
                        // adapter was nulled above; the grid still holds the previous one over lists.
                        recycle.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // A non-200 code shows the server's message and leaves the list unchanged; the
                    // loading dialog is dismissed either way just below.
                    CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, jsonObject.getString("message"));
                }

                dialog.dismiss();
            }

            @Override
            public void fail(HwMessage errorMsg) {
                // A failed request only closes the loading dialog. The grid keeps the placeholder
                // adapter from init or the rows from the last load.
                dialog.dismiss();
            }
        });
    }

    /**
     * One-button tip dialog showing the given text; its button only closes it.
     */
    public void addmiyou(String text) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addmiyou, null);
        TextView follow = view.findViewById(R.id.follow);
        TextView title = view.findViewById(R.id.title);
        title.setText(text);
        follow.setText("我知道了");
        dialog.setContentView(view);
        dialog.show();

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Two-button confirmation. follow only closes the dialog; nofollow runs the action, quitGroup
     * for type "2" and dismiss for any other type, both given groupId.
     */
    public void exitgroup(String groupId,String text,String cancelText,String confirmText,String type) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dismissfollow, null);
        TextView follow = view.findViewById(R.id.follow);
        TextView nofollow = view.findViewById(R.id.nofollow);
        TextView title = view.findViewById(R.id.title);
        title.setText(text);
        follow.setText(cancelText);
        nofollow.setText(confirmText);
        dialog.setContentView(view);
        dialog.show();

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        nofollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type arrives as a string: "2" comes from the member path in onClick, "1" from
                // getdetail.
                dialog.dismiss();
                if (type.equals("2")){
                    quitGroup(groupId);
                }else {
                    dismiss(groupId);
                }
            }
        });
    }

    /**
     * Asks the server to remove the current user from the group. The JSON body is groupId plus a
     * userIdList holding only the stored uid.
     */
    public void quitGroup(String groupId ){
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(shared.getSharedPreference("uid",""));
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("groupId",groupId);
        jsonObject.put("userIdList",jsonArray);
        new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/gameGroup/quitGroup", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // Local IM state is reset only after a 200 code: notifications back to NOTIFY, top
                // flag off, local messages deleted, remote history cleaned and the conversation
                // removed. The SDK calls are fire-and-forget with empty or null callbacks.
                if (jsonObject.getString("code").equals("200")) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP
                            , getIntent().getStringExtra("targetId"), Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), false, false,
                            new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, (RongIMClient.ResultCallback)null);

                    // ConversationActivity.instance refers to an open chat screen, if there is one.
                    // Finishing it keeps the user from returning to the chat of the group just
                    // left.
                    if (ConversationActivity.instance!=null){
                        ConversationActivity.instance.finish();
                    }
                    // Notifies subscribers elsewhere that the group list changed. The dismiss path
                    // does not post this event.
                    EventBus.getDefault().post(new Eventzujurefash());
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, jsonObject.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage errorMsg) {
                CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Leader path reached through getdetail and exitgroup with type "1". It posts the group id as
     * a form map and, on a 200 code, clears the same local IM state as quitGroup.
     */
    public void dismiss(String id) {
        Map map = new HashMap<>();
        map.put("groupId",id);
        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/uini/gameGroup/dismiss", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP
                            , getIntent().getStringExtra("targetId"), Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                    IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), false, false,
                            new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, id, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, id, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, id, (RongIMClient.ResultCallback)null);

                    if (ConversationActivity.instance!=null){
                        ConversationActivity.instance.finish();
                    }
                    // Closes this screen only on success; a failure response leaves it open with a
                    // toast.
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, jsonObject.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage errorMsg) {
                CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Non-cancellable full-width dialog. Its single view clears the group's messages and
     * conversation and closes both screens, but only while ConversationActivity.instance is set.
     */
    public void dismissdialog(String id) {
        final Dialog dialog = new Dialog(this,R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dismiss,null);
        TextView value = view.findViewById(R.id.istrue);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        win.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConversationActivity.instance!=null){
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, id, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, id, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, id, (RongIMClient.ResultCallback)null);
                    dialog.dismiss();
                    if (ConversationActivity.instance!=null){
                        ConversationActivity.instance.finish();
                    }
                    finish();
                }
            }
        });

    }

    /**
     * Runs on the main thread because it touches views. Types "4" and "8" reload the member list,
     * type "5" replaces the stored notice and its text view, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        if (msgEvent.type.equals("4")){
            addpeople();
        }else if (msgEvent.type.equals("5")){
            // Keeps the field in step so the next notice click forwards the updated text.
            notice = msgEvent.notice;
            text_gonggao.setText(msgEvent.notice);
            boolean blank = msgEvent.notice.trim().equals("");
            text_gonggao.setVisibility(blank ? View.GONE : View.VISIBLE);
            text_setting.setVisibility(blank ? View.VISIBLE : View.GONE);
        }else if (msgEvent.type.equals("8")){
            addpeople();
        }
    }

    /**
     * Fetches the party record for the group so the leader sees a fitting confirm label. Both
     * branches confirm into dismiss through type "1"; non-200 codes only show a toast.
     */
    public void getdetail(String id){
        //创建者
        Map map = new HashMap();
        map.put("groupId",id);
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/party/get", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject partyDetail = JSON.parseObject(jsonObject.getString("data"));
                    // activeType "1" gets a different confirm label from all other values; the
                    // action behind it is the same.
                    if (partyDetail.getString("activeType").equals("1")){
                        exitgroup(getIntent().getStringExtra("targetId"), "确认解散你创建的群组吗", "我再想想", "解散并删除局", "1");
                    }else {
                        exitgroup(getIntent().getStringExtra("targetId"), "确认解散你创建的群组吗", "我再想想", "解散群组", "1");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, jsonObject.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage errorMsg) {
                CustomToast.INSTANCE.showToast(ZujuGroupMessageActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register in init, so EventBus stops delivering events to this finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
