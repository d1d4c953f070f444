/*
 * Shows a carpool team as a three-column grid of member slots and keeps it in step with team
 * updates pushed through a bound SocketService. On start it takes the JSON string from the
 * launching intent, parses its "data" object into a CarSocketBean and builds the slot list. The
 * list holds the current user first, then the leader, then the other members, then "等待加入"
 * placeholders. EventMsg events from EventBus are routed by requestType to re-render, open the
 * group conversation or leave. The buttons send numbered orders through the service. All handlers
 * read the latest snapshot in bean, whose status 2 switches the screen to the "立即进入" state and
 * ends the service binding.
 */
package com.torsavel.uini.Activity.kill;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.kill.adapter.KillAdapter;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.ColseEvent;
import com.torsavel.uini.Event.EventMsg;
import com.torsavel.uini.Event.LoadingEvent;
import com.torsavel.uini.Event.StartServiceEvent;
import com.torsavel.uini.Event.StopServiceEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.StatisticsUtil;
import com.torsavel.uini.bean.CarSocketBean;

import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarpoolingActivity extends BaseActivity {
    @BindView(R.id.title_right)
    ImageView  titile_right;
    @BindView(R.id.title_close)
    ImageView title_close;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private KillAdapter adapter;
    /**
     * Backing list of the KillAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter built on it in init keeps seeing the current rows.
     */
    private List<CarSocketBean.UsersBean> list = new ArrayList<>();
    /**
     * Filled by ARouter.inject in init from the intent extra "json"; it must parse to an object
     * with a "data" member.
     */
    @Autowired
    String json;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_tiqian)
    TextView tv_tiqian;
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    @BindView(R.id.tv_dengdai)
    TextView tv_dengdai;
    @BindView(R.id.rl_captian)
    RelativeLayout rl_captian;

    private LoadingDialog loadingDialog;
    /**
     * Null until onServiceConnected delivers the binder; every order (early departure, end, ack)
     * goes through this reference.
     */
    public SocketService socketService;
    /**
     * True when the current user's own entry has teamLeader 1. It decides whether the leader gets
     * a separate slot and whether the leader button bar is shown.
     */
    private boolean isCaptain = false;
    /**
     * myself and captain are reused holders: each parse overwrites their fields and adds these
     * same instances to list again.
     */
    CarSocketBean.UsersBean myself = new CarSocketBean.UsersBean();
    CarSocketBean.UsersBean captain = new CarSocketBean.UsersBean();
    private String uid;
    /**
     * Latest parsed snapshot; the click handlers, dialogs and back key read status, users,
     * lowerLimit and ids from it.
     */
    private CarSocketBean bean;
    private int carType = 0;
    /**
     * Motorcade id taken only from the first snapshot; socletConn acts on a status-3 notice only
     * when the notice carries this same id.
     */
    private String motorcadeId = "";
    /**
     * Kept so the same connection object can be unbound when the team is complete or the user
     * leaves.
     */
    private ServiceConnection sc;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_carpooling;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Injection must come before initSoketData, because that call parses the json field that
        // injection fills.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        uid = (String) shared.getSharedPreference("uid", " ");
        // Binding comes before parsing because initSoketData calls unbindService(sc) when the
        // snapshot already has status 2, and sc is only created here.
        bindSocketService();
        // The list is filled before the adapter is created, so the first layout already has all
        // the slots.
        initSoketData(json);
        // Three columns; the fixed nine slots of carPoolType 1 therefore fill three rows.
        layoutManager = new GridLayoutManager(this, 3);
        //设置RecyclerView 布局
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        adapter = new KillAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // While bean status is 1, closing leaves the team running: StartServiceEvent is posted so
        // the waiting continues in the background. In any other status the screen just closes.
        title_close.setOnClickListener(v -> {
            if (bean.getStatus() == 1) {
                ToastUtils.s(this, "后台等待不会退出拼车，但不要退出app哟");
                finish();
                EventBus.getDefault().post(new StartServiceEvent());
                EventBus.getDefault().post(new ColseEvent());
            } else {
                EventBus.getDefault().post(new ColseEvent());
                finish();
            }
        });
        // Quit statistics are split by MyApplication.carType ("1" versus anything else). With
        // status 2 only the service is stopped and the screen closed; otherwise the end-carpool
        // confirmation is shown.
        titile_right.setOnClickListener(v -> {
            if (MyApplication.carType.equals("1")) {
                StatisticsUtil.quitQuickCar(CarpoolingActivity.this);
            } else {
                StatisticsUtil.quitCreateCar(CarpoolingActivity.this);
            }
            if (bean.getStatus() == 2) {
                back();
            } else {
                showTiDialog();
            }
        });
        tv_tiqian.setOnClickListener(v -> {
            StatisticsUtil.advanceCar(CarpoolingActivity.this);
            // Early departure needs at least lowerLimit members; e.g. with lowerLimit 3 and 2
            // users the dialog says 3 people are needed and nothing is sent.
            if (bean.getUsers().size() >= bean.getLowerLimit()) {
                JSONObject order = new JSONObject();
                order.put("bizType", "2");
                order.put("carPoolType", "2");
                order.put("uid", shared.getSharedPreference("uid", ""));
                order.put("requestType", "5");
                order.put("motorcadeId", bean.getMotorcadeId());
                // Orders are sent as one JSON text followed by a newline; this one is requestType
                // 5 with carPoolType fixed to "2".
                socketService.sendOrder(order + "\n");
            } else {
                showlimetDialog(bean.getLowerLimit());
            }
        });
        // Wait button of the leader bar (rl_captian). Once status is 2 it opens the group
        // conversation by groupId; before that it keeps waiting in the background like the close
        // icon.
        tv_dengdai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() == 2) {
                    EventBus.getDefault().post(new ColseEvent());
                    Bundle bd = new Bundle();
                    RouteUtils.routeToConversationActivity(CarpoolingActivity.this, Conversation.ConversationType.GROUP, bean.getGroupId(), bd);
                    finish();
                } else {
                    ToastUtils.s(CarpoolingActivity.this, "后台等待不会退出拼车，但不要退出app哟");
                    finish();
                    EventBus.getDefault().post(new StartServiceEvent());
                    EventBus.getDefault().post(new ColseEvent());
                }
            }
        });
        // Same as the wait button, except that entering the formed team also posts
        // StopServiceEvent before finishing.
        tv_bt.setOnClickListener(v -> {
            if (bean.getStatus() == 2) {
                EventBus.getDefault().post(new ColseEvent());
                Bundle bd = new Bundle();
                RouteUtils.routeToConversationActivity(CarpoolingActivity.this, Conversation.ConversationType.GROUP, bean.getGroupId(), bd);
                EventBus.getDefault().post(new StopServiceEvent());
                finish();
            } else {
                ToastUtils.s(CarpoolingActivity.this, "后台等待不会退出拼车，但不要退出app哟");
                finish();
                EventBus.getDefault().post(new StartServiceEvent());
                EventBus.getDefault().post(new ColseEvent());
            }
        });
    }

    /**
     * Builds the slot list and button state from the first snapshot. If the team is already
     * complete (status 2), it ends the service binding at once.
     */
    private void initSoketData(String json) {
        CarSocketBean bean = JSON.parseObject(json).getObject("data", CarSocketBean.class);
        this.bean = bean;
        if (bean.getStatus() == 2) {
            unbindService(sc);
            Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
            stopService(serviceIntent);
        }
        motorcadeId = bean.getMotorcadeId();
        list.clear();
        // One placeholder instance fills every empty slot; it is added repeatedly, not copied.
        CarSocketBean.UsersBean item = new CarSocketBean.UsersBean();
        item.setNickname("等待加入");
        title_name.setText(bean.getMotorcadeName());
        tv_tip.setText(bean.getTips());
        // Two copies of the users: the loop iterates one while the current user and the leader are
        // removed from the other, so removal never touches the list being iterated.
        List<CarSocketBean.UsersBean> users = new ArrayList<>(bean.getUsers());
        List<CarSocketBean.UsersBean> otherMembers = new ArrayList<>(bean.getUsers());
        // Example: users [A(leader), me, B] with uid me. A sets captain and is removed; me sets
        // myself and is removed; B stays. The list becomes [me, A, B], and with carPoolType 1 six
        // placeholders follow.
        for (CarSocketBean.UsersBean user : users) {
            // Each user's uid must be non-null, since equals is called on it.
            if (!user.getUid().equals(uid)) {
                if (user.getTeamLeader() == 1) {
                    captain.setNickname(user.getNickname());
                    captain.setAvatar(user.getAvatar());
                    captain.setSex(user.getSex());
                    captain.setUid(user.getUid());
                    captain.setTeamLeader(user.getTeamLeader());
                    otherMembers.remove(user);
                    isCaptain = false;
                }
            } else {
                myself.setNickname(user.getNickname());
                myself.setAvatar(user.getAvatar());
                myself.setSex(user.getSex());
                myself.setUid(user.getUid());
                myself.setTeamLeader(user.getTeamLeader());
                otherMembers.remove(user);
                if (user.getTeamLeader() == 1) {
                    isCaptain = true;
                    // Once the current user is known to be the leader, the loop stops: the leader
                    // has been found and the rest stay in otherMembers as ordinary members.
                    break;
                }
            }
        }
        // When the current user is not the leader, captain is added in second place with whatever
        // fields the loop left in it.
        if (isCaptain) {
            list.add(myself);
        } else {
            list.add(myself);
            list.add(captain);
        }
        if (otherMembers.size() > 0) {
            list.addAll(otherMembers);
        }
        // carPoolType 1 always shows nine slots; any other type shows bean.getTotal() slots. If
        // members already reach the count, emptySlots is zero or negative and no placeholder is added.
        if (bean.getCarPoolType() == 1) {
            int emptySlots = 9 - list.size();
            for (int i = 0; i < emptySlots; i++) {
                list.add(item);
            }
            // Type 1 never shows the leader bar; the single button reads "立即进入" once the team is
            // formed, otherwise "后台等待".
            rl_captian.setVisibility(View.GONE);
            tv_bt.setVisibility(View.VISIBLE);
            if (bean.getStatus() == 2) {
                tv_bt.setText("立即进入");
                titile_right.setVisibility(View.GONE);
            } else {
                titile_right.setVisibility(View.VISIBLE);
                tv_bt.setText("后台等待");
            }
        } else {
            int emptySlots = bean.getTotal() - list.size();
            for (int i = 0; i < emptySlots; i++) {
                list.add(item);
            }
            // For other types, a leader whose team is still gathering gets the leader bar with
            // early departure and wait instead of the single button; a formed team always shows
            // the single "立即进入" button and hides the quit icon.
            if (isCaptain) {
                if (bean.getStatus() == 2) {
                    rl_captian.setVisibility(View.GONE);
                    tv_bt.setVisibility(View.VISIBLE);
                    tv_bt.setText("立即进入");
                    titile_right.setVisibility(View.GONE);
                } else {
                    rl_captian.setVisibility(View.VISIBLE);
                    tv_bt.setVisibility(View.GONE);
                    tv_dengdai.setText("后台等待");
                    titile_right.setVisibility(View.VISIBLE);
                }
            } else {
                rl_captian.setVisibility(View.GONE);
                tv_bt.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 2) {
                    tv_bt.setText("立即进入");
                    titile_right.setVisibility(View.GONE);
                } else {
                    tv_bt.setText("后台等待");
                    titile_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same layout logic as initSoketData, for pushed updates. It leaves stopping the service to
     * the caller and does not change motorcadeId. After rebuilding, it calls adapter.notif() because
     * the adapter is already bound to list.
     */
    private void rushSoketData(String json) {
        CarSocketBean bean = JSON.parseObject(json).getObject("data", CarSocketBean.class);
        this.bean = bean;
        list.clear();
        CarSocketBean.UsersBean item = new CarSocketBean.UsersBean();
        item.setNickname("等待加入");
        title_name.setText(bean.getMotorcadeName());
        tv_tip.setText(bean.getTips());
        List<CarSocketBean.UsersBean> users = new ArrayList<>(bean.getUsers());
        List<CarSocketBean.UsersBean> otherMembers = new ArrayList<>(bean.getUsers());
        for (CarSocketBean.UsersBean user : users) {
            if (!user.getUid().equals(uid)) {
                if (user.getTeamLeader() == 1) {
                    captain.setNickname(user.getNickname());
                    captain.setAvatar(user.getAvatar());
                    captain.setSex(user.getSex());
                    captain.setUid(user.getUid());
                    captain.setTeamLeader(user.getTeamLeader());
                    otherMembers.remove(user);
                    isCaptain = false;
                }
            } else {
                myself.setNickname(user.getNickname());
                myself.setAvatar(user.getAvatar());
                myself.setSex(user.getSex());
                myself.setUid(user.getUid());
                myself.setTeamLeader(user.getTeamLeader());
                otherMembers.remove(user);
                if (user.getTeamLeader() == 1) {
                    isCaptain = true;
                    break;
                }
            }
        }
        if (isCaptain) {
            list.add(myself);
        } else {
            list.add(myself);
            list.add(captain);
        }
        if (otherMembers.size() > 0) {
            list.addAll(otherMembers);
        }
        if (bean.getCarPoolType() == 1) {
            int emptySlots = 9 - list.size();
            for (int i = 0; i < emptySlots; i++) {
                list.add(item);
            }
            adapter.notif();
            rl_captian.setVisibility(View.GONE);
            tv_bt.setVisibility(View.VISIBLE);
            if (bean.getStatus() == 2) {
                tv_bt.setText("立即进入");
                titile_right.setVisibility(View.GONE);
            } else {
                titile_right.setVisibility(View.VISIBLE);
                tv_bt.setText("后台等待");
            }
        } else {
            int emptySlots = bean.getTotal() - list.size();
            for (int i = 0; i < emptySlots; i++) {
                list.add(item);
            }
            adapter.notif();
            if (isCaptain) {
                if (bean.getStatus() == 2) {
                    rl_captian.setVisibility(View.GONE);
                    tv_bt.setVisibility(View.VISIBLE);
                    tv_bt.setText("立即进入");
                    titile_right.setVisibility(View.GONE);
                } else {
                    rl_captian.setVisibility(View.VISIBLE);
                    tv_bt.setVisibility(View.GONE);
                    tv_dengdai.setText("后台等待");
                    titile_right.setVisibility(View.VISIBLE);
                }
            } else {
                rl_captian.setVisibility(View.GONE);
                tv_bt.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 2) {
                    tv_bt.setText("立即进入");
                    titile_right.setVisibility(View.GONE);
                } else {
                    tv_bt.setText("后台等待");
                    titile_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * The binder delivered on connection is cast to SocketService.SocketBinder to get the service
     * instance. BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void bindSocketService() {
       sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SocketService.SocketBinder binder = (SocketService.SocketBinder) service;
                socketService = binder.getService();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent intent = new Intent(getApplicationContext(), SocketService.class);
        bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onDestroy() {
        try {
            unbindService(sc);
        } catch (IllegalArgumentException ignored) {
            // Already unbound when the team was formed or left.
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because every branch touches views or finishes the activity. The
     * message tag is the raw JSON, and its data.requestType selects the branch; types other than
     * 5, 6 and 7 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socletConn(EventMsg msg) {
        JSONObject socket = JSON.parseObject(msg.getTag()).getJSONObject("data");
        // Type 6 always re-renders; status 2 means the team is complete, so the service binding is
        // ended as well.
        if (socket.getInteger("requestType") == 6) {
            rushSoketData(msg.getTag());
            if (socket.getInteger("status") == 2) {
                unbindService(sc);
                Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
                stopService(serviceIntent);
            }
        } else if (socket.getInteger("requestType") == 7) {
            // Type 7: status 2 re-renders first so bean.getGroupId() is current before
            // showTeamDialog uses it; status 3 closes the screen; other statuses only re-render.
            if (socket.getInteger("status") == 2) {
                rushSoketData(msg.getTag());
                showTeamDialog();
                unbindService(sc);
                Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
                stopService(serviceIntent);
            } else if (socket.getInteger("status") == 3) {
                if (motorcadeId.equals(socket.getString("motorcadeId"))) {
                    // The ack is sent before unbinding because it goes through socketService.
                    ack(socket.getInteger("msgId"));
                    unbindService(sc);
                    Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
                    stopService(serviceIntent);
                    EventBus.getDefault().post(new StopServiceEvent());
                    finish();
                }
            } else {
                rushSoketData(msg.getTag());
            }
        } else if (socket.getInteger("requestType") == 5) {
            // Type 5 with status 1 is ignored. Otherwise, if the message's uid is the current
            // user, the group conversation named in the message opens; for anyone else's message
            // the screen just re-renders.
            if (socket.getInteger("status") == 1) {
            } else {
                if (uid.equals(socket.getString("uid"))) {
                    EventBus.getDefault().post(new ColseEvent());
                    unbindService(sc);
                    Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
                    stopService(serviceIntent);
                    Bundle bd = new Bundle();
                    RouteUtils.routeToConversationActivity(CarpoolingActivity.this, Conversation.ConversationType.GROUP, socket.getString("groupId"), bd);
                    EventBus.getDefault().post(new StopServiceEvent());
                    finish();
                } else {
                    rushSoketData(msg.getTag());
                }
            }
        }
    }

    /**
     * i is the team's lower limit, shown in the message; the only action dismisses the dialog.
     */
    public void showlimetDialog(int i) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("车队未达到提前发车人数（" + i + "人）");
        tv_confirm.setText("我知道了");
        //点击确定按钮事件
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //将布局设置给弹窗
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Confirming enters the team: it closes other screens through ColseEvent, opens the group
     * conversation from the freshly parsed bean and posts StopServiceEvent.
     */
    public void showTeamDialog() {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("队长提前发车，你已经进入车队");
        tv_confirm.setText("立即进入");
        //点击确定按钮事件
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ColseEvent());
                Bundle bd = new Bundle();
                RouteUtils.routeToConversationActivity(CarpoolingActivity.this, Conversation.ConversationType.GROUP, bean.getGroupId(), bd);
                EventBus.getDefault().post(new StopServiceEvent());
                finish();
                dialog.dismiss();
            }
        });
        //将布局设置给弹窗
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * "再等等" only dismisses. "结束吧" sends a requestType 7 end order with MyApplication.carType, but
     * does not close the screen; that happens only through the socket messages handled in
     * socletConn.
     */
    public void showTiDialog() {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_delete_my, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("队友正在集合，是否结束拼车？");
        tv_confirm.setText("再等等");
        tv_cancel.setText("结束吧");
        //点击确定按钮事件
        tv_confirm.setOnClickListener(view -> dialog.dismiss());
        tv_cancel.setOnClickListener(view -> {
            JSONObject order = new JSONObject();
            order.put("bizType", "2");
            order.put("carPoolType", MyApplication.carType);
            order.put("uid", shared.getSharedPreference("uid", ""));
            order.put("requestType", "7");
            order.put("motorcadeId", bean.getMotorcadeId());
            socketService.sendOrder(order + "\n");
            dialog.dismiss();
        });
        //将布局设置给弹窗
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Leaves the screen while keeping the team alive: StartServiceEvent asks for the background
     * wait to continue.
     */
    private void detaile() {
        finish();
        EventBus.getDefault().post(new StartServiceEvent());
    }

    /**
     * Acknowledges a pushed message: the msgId is sent as a string with requestType "0".
     */
    private void ack(int id) {
        JSONObject order = new JSONObject();
        order.put("msgId", id + "");
        order.put("requestType", "0");
        socketService.sendOrder(order + "\n");
    }

    /**
     * Used only when the team is formed: the binding is released before the service is stopped,
     * then the screen closes.
     */
    private void back() {
        unbindService(sc);
        Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
        stopService(serviceIntent);
        finish();
    }

    /**
     * Back is always consumed. A formed team just closes; a gathering team shows the toast and
     * keeps waiting in the background through detaile.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bean.getStatus() == 2) {
                EventBus.getDefault().post(new ColseEvent());
                finish();
            } else {
                ToastUtils.s(CarpoolingActivity.this, "后台等待不会退出拼车，但不要退出app哟");
                EventBus.getDefault().post(new ColseEvent());
                detaile();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * LoadingEvent toggles the shared loading dialog created in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loading(LoadingEvent loadingEvent) {
        if (loadingEvent.isLoading()) {
            loadingDialog.show();
        } else {
            loadingDialog.cancel();
        }
    }
    /**
     * Sends motorcadeId, receiverId, senderId and timestamp, each set to "carpool", through
     * UserModel.registerput to MyApplication.path plus the carpool update path. Neither callback
     * changes any state.
     */
    public void test() {
        Map<String, String> params = new HashMap<>();
        params.put("motorcadeId", "carpool");
        params.put("receiverId", "carpool");
        params.put("senderId", "carpool");
        params.put("timestamp", "carpool");
        new UserModel().registerput(this, params, MyApplication.path + "bus-provider/api/carpool/update", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                }
            }

            @Override
            public void fail(HwMessage data) {
            }
        });
    }
}
