/*
 * Hosts a two-page ViewPager, with contacts on page 0 and the conversation list on page 1, linked
 * to an XTabLayout and opening on the conversation page. init registers for EventBus events,
 * builds the pager and tabs, and installs the IM kit's conversation list behaviour, so portrait
 * taps, long presses and taps on conversation rows run through this code. A long press opens a
 * dialog to pin, unpin or delete a conversation; for one-to-one chats, deleting also asks the
 * server to drop the chat relation through delect. The camera permission flow launches the zxing
 * capture screen.
 */
package com.torsavel.uini.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.king.zxing.CaptureActivity;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.FragmentAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Event.TopMychatEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ChatFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks{
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IS_QR_CODE = "key_code";

    /**
     * KEY_TITLE and this key are the extras put on the capture intent in checkCameraPermissions.
     */
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";

    /**
     * Request code sent with the capture intent; since it is started through the Activity, its
     * result arrives at the Activity's onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 0X01;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private boolean isContinuousScan;
    /**
     * Visibility markers for the contacts tab (view1) and the chat tab (view2), toggled by the tab
     * listener.
     */
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.addfriend)
    ImageView addfriend;

    @OnClick({R.id.addfriend})
    public void onClick(View view){
        if (view.getId() == R.id.addfriend){
            DialogUtil dialogUtil = new DialogUtil(getActivity());
            dialogUtil.addfriend();
        }
    }

    /**
     * Pages handed to the FragmentAdapter; initViewPager appends to it.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers for onEvent(TopMychatEvent), which EventBus delivers on the main thread.
        EventBus.getDefault().register(this);
        // Set to "0" here and again in onHiddenChanged each time the fragment is shown.
        MyApplication.buildFrom = "0";
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the autorela row down by the value getStatusBarHeight returns.
        params.setMargins(0, getStatusBarHeight(getActivity()), 0, 0);
        autorela.setLayoutParams(params);
        initViewPager();
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Branches on the tab text, so it depends on the titles built in initViewPager:
                // "聊天" selects page 1 and any other title selects page 0.
                if (tab.getText().toString().equals("聊天")){
                    mViewPager.setCurrentItem(1);
                    view2.setVisibility(View.VISIBLE);
                }else {
                    mViewPager.setCurrentItem(0);
                    view1.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Hides the marker of the tab being left, mirroring the branch in onTabSelected.
                if (tab.getText().toString().equals("聊天")){
                    view2.setVisibility(View.GONE);
                }else {
                    view1.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        // Set through a static call on IMCenter, so it is shared state rather than tied to this
        // fragment instance.
        IMCenter.setConversationListBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s, BaseUiConversation baseUiConversation) {
                // Group conversations skip the handling below and return true; all others run it
                // and return false.
                if (baseUiConversation.mCore.getConversationType() != Conversation.ConversationType.GROUP) {
                    //黑名单
                    if (!s.equals("1")) {
                        // A target id of "1" gets no action; any black flag other than "0" blocks
                        // the profile with a toast.
                        if (!baseUiConversation.getBlackFlag().equals("0")) {
                            CustomToast.INSTANCE.showToast(context, "主页不可查看");
                        } else {
                                // Opens the space page by its ARouter path, passing the target id
                                // as "id".
                                ARouter.getInstance().build("/space/my_space").withString("id", s).
                                        navigation();
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {

                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                RongConfigCenter.conversationListConfig().getListener();


                // A new dialog is built for each long press, and its two buttons close over this
                // baseUiConversation.
                final Dialog dialog = new Dialog(getActivity(), R.style.Tips);
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delect, null);
                TextView zdlt = view1.findViewById(R.id.zdlt); // 置顶
                TextView schh = view1.findViewById(R.id.schh); // 删除会话


                // Gathered rows keep the pin label from the dialog layout; other rows show pin or
                // unpin based on the current state.
                if (baseUiConversation instanceof GatheredConversation) {

                } else {
                    if (baseUiConversation.mCore.isTop()) {
                        zdlt.setText("取消置顶聊天");
                    } else {
                        zdlt.setText("置顶聊天");
                    }

                }


                Window window = dialog.getWindow();
                // Removing the decor padding and using MATCH_PARENT width lets the dialog span the
                // screen width.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.horizontalMargin = 0f;

                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(view1);
                dialog.show();

                zdlt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the pinned state to the opposite of the row's current state; a
                        // failure is shown to the user with a toast.
                        IMCenter.getInstance().setConversationToTop(
                                baseUiConversation.mCore.getConversationType(),
                                baseUiConversation.mCore.getTargetId(),
                                !baseUiConversation.mCore.isTop(),
                                false,
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        CustomToast.INSTANCE.showToast(context, "操作失败");
                                    }
                                });
                        dialog.dismiss();
                    }
                });

                schh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only non-group rows also remove the server-side chat relation; group
                        // rows skip delect.
                        if (baseUiConversation.mCore.getConversationType() != Conversation.ConversationType.GROUP) {
                            //删除好友
                            delect(baseUiConversation.mCore.getTargetId());
                        }
                        // The local messages, remote history and conversation entry are then
                        // removed in that order, each with a null callback, so no step waits for
                        // the one before.
                        RongIMClient.getInstance().deleteMessages(
                                baseUiConversation.mCore.getConversationType(),
                                baseUiConversation.mCore.getTargetId(), null);
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(
                                baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId(),
                                0,
                                null);

                        IMCenter.getInstance().removeConversation(
                                baseUiConversation.mCore.getConversationType(),
                                baseUiConversation.mCore.getTargetId(),
                                (RongIMClient.ResultCallback) null);

                        // Posts MsgEvent("3") to other subscribers once the removals have been
                        // issued.
                        EventBus.getDefault().post(new MsgEvent("3"));
                        dialog.dismiss();
                    }
                });
                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                Bundle bundle = new Bundle();
                // The conversation opens with getUid as its target id, and that id, the group type
                // and the nickname travel as extras.
                bundle.putString("groupType", baseUiConversation.getGroupType());
                bundle.putString("groupId",baseUiConversation.getUid());
                bundle.putString("groupName",baseUiConversation.getNickname());
                RouteUtils.routeToConversationActivity(context, baseUiConversation.mCore.getConversationType(), baseUiConversation.getUid(), bundle);
                return true;
            }
        });

    }

    private void initViewPager() {
        // Title order fixes page order: index 0 (even) becomes MaillistFragment and index 1 (odd)
        // becomes ConversationListFragment.
        List<String> titles = new ArrayList<>();
        titles.add("通讯录");
        titles.add("聊天");
        for (int i = 0; i < titles.size(); i++) {
            if ( i % 2 == 0){
                fragments.add(new MaillistFragment());
            }else {
                fragments.add(new ConversationListFragment());
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments,titles);
        //一次加载几个页面
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs doesn't recreate
        // either list.
        mViewPager.setOffscreenPageLimit(2);
    //    初始为聊天列表
        mViewPager.setCurrentItem(1);
        // Links the tabs to the pager after the adapter and start page are set.
        xTablayout.setupWithViewPager(mViewPager);
    }

    public void delect(String uid) {
        Map<String, Object> map = new HashMap<>();
        // The server identifies the chat relation to delete by chatUid.
        map.put("chatUid", uid);
        new UserModel().registerdelect(getActivity(), map, MyApplication.path+
                "user-provider/api/user/uini-user-chat/delete-chat-relation", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into "null", which fails the check and falls
                // through to the message toast.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(getActivity(), "删除成功");
                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
                // On failure the toast shows HwMessage.result as given.
                CustomToast.INSTANCE.showToast(getActivity(), result.result);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call the callbacks below and run
        // checkCameraPermissions again through @AfterPermissionGranted once the camera permission
        // is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public static final int RC_CAMERA = 0x01;

    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        // Single-shot scan: the flag is reset on every call and sent as KEY_IS_CONTINUOUS.
        isContinuousScan = false;
        String[] perms = {android.Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.
                    makeCustomAnimation(getActivity(), R.anim.in, R.anim.out);
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra(KEY_TITLE, "");
            intent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
            // Started from the Activity with custom enter and exit animations, so the result goes
            // to the Activity, not to this fragment.
            ActivityCompat.startActivityForResult(getActivity(), intent, REQUEST_CODE_SCAN, compat.toBundle());
        } else {
            // Shows the rationale and requests the camera permission; a grant comes back here
            // through RC_CAMERA.
            EasyPermissions.requestPermissions(this, "App扫码需要用到拍摄权限", RC_CAMERA, perms);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again after being hidden, restoring the value init
        // sets.
        if (!hidden) {
            MyApplication.buildFrom = "0";
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopMychatEvent event) {
        // Skips the event if the pager isn't bound yet; otherwise it jumps to the conversation
        // page.
        if (mViewPager != null ){
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
