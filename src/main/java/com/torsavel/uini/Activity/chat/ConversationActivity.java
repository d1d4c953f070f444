/*
 * Runs one chat screen on top of Rong IM and handles three cases chosen by intent extras: a
 * one-to-one chat, an ordinary group, and a two-person CP group (groupType "2"). init first copies
 * values into static fields of message item providers and input components. It then installs a
 * message interceptor and a click listener for the chosen case and starts a server request (chat,
 * getInfo or getRealChatInfo); the success callback of that request attaches the
 * ConversationFragment once, guarded by istrue. Server flags loaded by chat() control sends, menus
 * and the automatic prompt messages. EventBus posts from other screens trigger reloads, and the
 * group cleanup path deletes local and remote history before the screen closes.
 */
package com.torsavel.uini.Activity.chat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.InvisibleActivity;
import com.torsavel.uini.Activity.realcp.MycpcardActivity;
import com.torsavel.uini.Activity.realcp.OtherCpActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Fragment.ConversationFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Rong.Giftrong;
import com.torsavel.uini.Rong.GivevipMessage;
import com.torsavel.uini.Rong.GroupDissolutionMessageItemProvider;
import com.torsavel.uini.Rong.GroupExitMessageItemProvider;
import com.torsavel.uini.Rong.GroupUnderMessageItemProvider;
import com.torsavel.uini.Rong.GuangchanMessage;
import com.torsavel.uini.Rong.GuanzhuMessage;
import com.torsavel.uini.Rong.GuanzhuMessageitemProvider;
import com.torsavel.uini.Rong.HuiguanMessage;
import com.torsavel.uini.Rong.HuiguanMessageItemProvider;
import com.torsavel.uini.Rong.SenddongtaiMessage;
import com.torsavel.uini.Rong.TreeCardHuoDongMessage;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.RoundRectLayout;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.torsavel.uini.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.conversation.extension.component.plugin.PluginBoard;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.feature.mention.IMentionedInputListener;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.StatusBarUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks for the photo picker's permission request, and the
 * nine-photo delegate whose add and delete taps go to DialogUtil's shared photo list. The intent
 * extras ConversationType and targetId are read again and again with equals, so every launch of
 * this screen must supply both.
 */
public class ConversationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {

    /**
     * Message counts for the current user and for the other side in a private chat. They are
     * seeded from the latest history messages, then raised by the interceptor for each send and
     * for each received message it lets through. Both counts must reach 5 to trigger the publish
     * prompt and 20 to trigger the follow prompt.
     */
    private int myMessageCount = 0,otherMessageCount = 0;
    @BindView(R.id.beizhu)
    ImageView beizhu;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.backupName)
    AutoLinearLayout backupName;
    @BindView(R.id.container)
    FrameLayout container;
    private ConversationFragment conversationFragment;
    private final static int PRC_PHOTO_PICKER = 1;
    /**
     * Request code used both to start the photo picker and to ask for its permissions, so
     * onActivityResult and onPermissionsDenied test the same value.
     */
    private final static int RC_CHOOSE_PHOTO = 1;
    /**
     * Request code for the preview result; onActivityResult handles it whatever the result code
     * is.
     */
    private final static int RC_PHOTO_PREVIEW = 2;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.caidan)
    ImageView caidan;
    /**
     * Uid of the member flagged isLeader in addpeople's member list. Only the user whose stored
     * uid matches it opens the editable notice screen from gonggao.
     */
    private String isLeaderuid = "";
    /**
     * addpeople sets this to true at the start of each member scan and sets it to false when the
     * list contains the current uid. If it is still true at the last entry, the user is treated as
     * no longer in the group.
     */
    private boolean isdialog = true;
    /**
     * dialog holds the private-chat menu built by caidan. dialog_dimss is created once in init and
     * reused by every dismissdialog call, which skips show while it is already on screen.
     */
    private Dialog dialog, dialog_dimss;
    /**
     * Static, so the values outlive this instance and every ConversationActivity shares them.
     * chat() overwrites them with each response. The interceptor and concern() set the prompt
     * flags to "0" before sending, so each prompt goes out only once per load.
     */
    public static String needConcernFlag = "", needBackConcernFlag = "", forbiddenFlag = "";
    /**
     * Most recently created instance, assigned in init; the confirm button of the dismiss dialog
     * checks this reference before finishing its own screen.
     */
    public static ConversationActivity instance;
    /**
     * "1" makes the next outgoing private message create the chat relation through addchat rather
     * than refresh the chat date. A successful addchat sets it back to "0".
     */
    private String addRelationFlag = "";
    @BindView(R.id.follow)
    TextView follow;
    private BlackDao blackDao;
    @BindView(R.id.round)
    RoundRectLayout round;
    @BindView(R.id.imageurl)
    ImageView imageurl;
    @BindView(R.id.stopimg)
    ImageView stopimg;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.autore)
    AutoRelativeLayout autore;
    @BindView(R.id.imgclose)
    ImageView imgclose;
    /**
     * Guards fragment attachment. chat(), getInfo and getRealChatInfo can each run many times, and
     * this flag makes sure only the first successful response adds or shows the
     * ConversationFragment.
     */
    private boolean istrue = false;
    /**
     * nickname, avatar and starImage come from chat() and are forwarded to the remark screen.
     * title, notices and num come from group info and the member list; groupId comes from the
     * intent on the CP path or from getInfo.
     */
    private String nickname = "", avatar = "", starImage = "", notices = "", title = "", num = "0", groupId = "";
    /**
     * Group member cap from getInfo. It is forwarded to the group settings screens opened from
     * caidan.
     */
    public String upperNum = "0";
    /**
     * Set by chat(). A value of "1" makes each outgoing private message call updatechatdate until
     * the server confirms and this field is set to "0".
     */
    private String updateChatTimeFlag = "";
    public String chatFlag = "";
    private String needPublishFlag = "", blackFlag = "", cancelFlag = "";
    /**
     * Fields of the SpaceBean passed under "key", kept so that tapping autore can rebuild them
     * into a GuangchanMessage.
     */
    private String messageDynamicId = "", messageType = "", messageAvater = "", messageNickName = "", messageContent = "", imageVideoUrl = "";
    /**
     * Share-card fields parsed from the keyjson extra. A non-empty pageUrl makes the autore tap
     * send a TreeCardHuoDongMessage instead of a GuangchanMessage.
     */
    private String pageUrl = "", pageUrl2 = "", shareContent = "", shareImgUrl = "", uid = "", type = "";
    /**
     * Taken from getRealChatInfo. "1" shows auto_cpout, blocks sending in the CP group interceptor
     * and changes the CP menu action's label.
     */
    private String ifOut = "";
    @BindView(R.id.auto_cpout)
    AutoRelativeLayout auto_cpout;
    @BindView(R.id.gonggao)
    AutoRelativeLayout gonggao;
    @BindView(R.id.delect_chat)
    TextView delect_chat;
    /**
     * Group kind. "2" is taken from the intent on the CP path; otherwise getInfo fills it from the
     * server. It selects the settings screen, the notice screen title and what a portrait tap
     * opens.
     */
    private String groupType = "";
    private SharedPreferencesHelper shared;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }
    private boolean isfrist = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        //获得decorView
        View decorView = getWindow().getDecorView();
        //浅色状态栏，状态栏图标为深色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Published before any request starts, so that dismissdialog's confirm button, which
        // checks instance, always finds an instance set.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Paints the status bar white on API 21 and above; together with the light-status-bar
            // flag above, the system icons stay readable.
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        }
        // Set to 1 only here. onPause and onDestroy both put it back to 0, and onResume does not
        // raise it again.
        MyApplication.conversationScreenOpen = 1;
        shared = new SharedPreferencesHelper(this, "uini");
        // Registered for the life of the activity and unregistered in onDestroy. Until then,
        // onEvent and onMessageEvent receive posts from other screens.
        EventBus.getDefault().register(this);
        // Copies the current user's cached profile values into static fields of
        // BaseMessageItemProvider, so each message item reads them without its own lookup.
        BaseMessageItemProvider.myguajian = shared.getSharedPreference("mystarImage", "").toString();
        BaseMessageItemProvider.vipstar = shared.getSharedPreference("vipStat", "").toString();
        BaseMessageItemProvider.head = shared.getSharedPreference("avatar", "").toString();
        // Both follow-message providers receive this screen's follow button through static fields,
        // so their items work on the same view that chat() updates.
        GuanzhuMessageitemProvider.follow = follow;
        HuiguanMessageItemProvider.follow = follow;

        // Local store queried by uid for a stored name. Throughout the class, an empty result
        // means the server nickname is used instead.
        blackDao = BlackDao.getInstance(ConversationActivity.this);
        dialog_dimss = new Dialog(this, R.style.Tips);

        // Overrides what happens when the user types a mention: TixingpeopleActivity opens with
        // the conversation's target id, and returning true reports the input as handled.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(io.rong.imlib.model.Conversation.ConversationType conversationType, String targetId) {
                //打开选择@成员的页面
                Intent intent = new Intent();
                intent.setClass(ConversationActivity.this, TixingpeopleActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                return true;
            }
        });

        // The raw ConversationType extra is stored for the long-click action manager. The same
        // extra then splits init into the private/system branch and the group branch.
        MessageItemLongClickActionManager.group = getIntent().getStringExtra("ConversationType");
        if (!getIntent().getStringExtra("ConversationType").equals("group")) {
            // Private and system chats use provider groupType "0". The system variant also hides
            // the menu, follow and remark buttons.
            BaseMessageItemProvider.groupType = "0";
            if (getIntent().getStringExtra("ConversationType").equals("system")){
                follow.setVisibility(View.GONE);
                caidan.setVisibility(View.GONE);
                beizhu.setVisibility(View.GONE);
            }else {
                caidan.setVisibility(View.VISIBLE);
                follow.setVisibility(View.VISIBLE);
                beizhu.setVisibility(View.VISIBLE);
            }

            // An optional SpaceBean under "key" fills the autore preview card, which the user can
            // send into this chat by tapping it.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                SpaceBean data = (SpaceBean) bundle.getSerializable("key");
                if (data != null) {
                    autore.setVisibility(View.VISIBLE);
                    stopimg.setVisibility(View.GONE);
                    round.setVisibility(View.GONE);
                    // Only a bean with a urlType gets content filled in. urlType "0" shows text
                    // only, "1" shows an image list and "2" shows a video cover with the stop
                    // icon.
                    if (data.getUrlType() != null) {
                        messageDynamicId = data.getDynamicId().toString();
                        messageType = data.getUrlType().toString();
                        messageAvater = data.getAvatar();
                        messageNickName = data.getBackname();
                        messageContent = data.getContent();
                        if (String.valueOf(data.getUrlType()).equals("0")) {
                            context.setVisibility(View.VISIBLE);
                            context.setText(data.getContent());
                        } else if (String.valueOf(data.getUrlType()).equals("1")) {
                            round.setVisibility(View.VISIBLE);
                            context.setVisibility(View.VISIBLE);
                            // getImgVideoUrl holds comma-separated links and only the first one is
                            // used. For example, "a.jpg,b.jpg" splits into two entries, and a.jpg
                            // is both loaded and kept as imageVideoUrl for the outgoing message.
                            ArrayList<String> imgs = new ArrayList<>(Arrays.asList(data.getImgVideoUrl().split(",")));
                            Glide.with(context).load(imgs.get(0)).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                            imageVideoUrl = imgs.get(0);
                            context.setText(data.getContent());
                        } else if (String.valueOf(data.getUrlType()).equals("2")) {
                            round.setVisibility(View.VISIBLE);
                            stopimg.setVisibility(View.VISIBLE);
                            context.setVisibility(View.VISIBLE);
                            // For video posts the cover image, not the video, is stored as
                            // imageVideoUrl and sent with the card.
                            imageVideoUrl = data.getVideoImg();
                            Glide.with(context).load(data.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                            context.setText(data.getContent());
                        }
                    }
                }
                //获取Activity传递过来的值
                JSONObject json = JSON.parseObject((String) bundle.getSerializable("keyjson"));
                // A non-empty keyjson object turns the card into a game share. type "1", "2" or
                // "3" picks one of three fixed cover images; any other type loads no image. This
                // runs after the SpaceBean block, so when both extras are present its visibility
                // settings win.
                if (json != null && json.size() > 0) {
                    autore.setVisibility(View.VISIBLE);
                    stopimg.setVisibility(View.GONE);
                    round.setVisibility(View.VISIBLE);
                    pageUrl = json.getString("pageUrl");
                    pageUrl2 = json.getString("pageUrl2");
                    shareContent = json.getString("shareContent");
                    shareImgUrl = json.getString("shareImgUrl");
                    type = json.getString("type");
                    uid = json.getString("uid");
                    context.setText(json.getString("shareContent"));
                    if (type.equals("1")) {
                        Glide.with(this).load("http://files.example/clientUse/ossimages/public/game_tree_share.jpg").apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                    } else if (type.equals("2")) {
                        Glide.with(this).load("http://files.example/clientUse/ossimages/public/game_note_share.jpg").apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                    } else if (type.equals("3")) {
                        Glide.with(this).load("http://files.example/clientUse/ossimages/public/game_tarot_share.jpg").apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                    }

                }
            }

            Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
            String mTargetId = getIntent().getStringExtra("targetId");
            // Seeds the counters from up to 20 history messages of this private chat, counting
            // senders that match the stored uid as own. For example, 12 own and 8 other messages
            // give 12 and 8. The query is asynchronous, so the interceptor may count some messages
            // before this callback adds its totals.
            RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    for (int i = 0;i < messages.size();i++){
                        if (messages.get(i).getSenderUserId().equals(shared.getSharedPreference("uid", "")) ){
                            myMessageCount++;
                        }else {
                            otherMessageCount++;
                        }

                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            // Installed on the shared RongIM instance, so it takes over from any interceptor set
            // earlier. This version acts only on non-group conversations.
            RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                @Override
                public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                    if (message.getConversationType() != io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                        // Two custom object names are deleted from the local store by message id
                        // as soon as they arrive, and are reported as intercepted so they do not
                        // appear in the list.
                        if (message.getObjectName().equals("Uini:ReminderPublishMsg")) {
                            int messageId = message.getMessageId();
                            int[] messageIds = {messageId};
                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), messageIds, null);
                            return true;
                        }
                        if (message.getObjectName().equals("Uini:FocusMsg")) {
                            int messageId = message.getMessageId();
                            int[] messageIds = {messageId};
                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), messageIds, null);
                            return true;
                        }
                        // Any other incoming private message is intercepted unless blackFlag is
                        // "0". Only messages that pass this check count towards otherMessageCount.
                        if (!blackFlag.equals("0")) {
                            return true;
                        }
                        otherMessageCount++;
                        return false;
                    }
                    // Group messages are passed on unchanged.
                    return false;
                }

                @Override
                public boolean interceptOnSendMessage(Message message) {
                    if (message.getConversationType() != io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                        // Each outgoing private message is counted before it is sent, so the
                        // threshold checks in interceptOnSentMessage already include it.
                        myMessageCount++;
                        // The first send in a chat that has no stored relation creates one through
                        // addchat. After that, updateChatTimeFlag "1" refreshes the chat date on
                        // each send until the server confirms.
                        if (addRelationFlag.equals("1")) {
                            addchat(message.getTargetId());
                        } else {
                            if (!updateChatTimeFlag.equals("")) {
                                if (updateChatTimeFlag.equals("1")) {
                                    updatechatdate(message.getTargetId());
                                }
                            }
                        }
                    }
                    // This interceptor never blocks an outgoing message.
                    return false;
                }

                @Override
                public boolean interceptOnSentMessage(Message message) {
                    // Sent messages with the BackOffMsg object name are deleted locally by id
                    // right after sending and reported as intercepted.
                    if (message.getObjectName().equals("Uini:BackOffMsg")) {
                        int messageId = message.getMessageId();
                        int[] messageIds = {messageId};
                        RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), messageIds, null);
                        return true;
                    }
                    // Example: 4 own and 5 other messages. The user sends one,
                    // interceptOnSendMessage raises the own count to 5, and here both counts are
                    // at least 5, so with needPublishFlag "1" one SenddongtaiMessage goes out. The
                    // flag is cleared before sending, so later sends do not repeat the prompt
                    // while the server call is still running.
                    if (myMessageCount >= 5 && otherMessageCount >= 5) {
                        if (needPublishFlag.equals("1")) {
                            needPublishFlag = "0";
                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            SenddongtaiMessage content = SenddongtaiMessage.obtain(shared.getSharedPreference("uid", "").toString());
                            Message sentMessage = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                            RongIM.getInstance().sendMessage(sentMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // The server records the prompt only after a successful send.
                                    // If sending fails, the local flag stays "0" until chat()
                                    // reloads it.
                                    adddynamicprompt(getIntent().getStringExtra("targetId"));

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }

                    }

                    // Same pattern at 20 messages each way: one GuanzhuMessage is sent, and
                    // addconcernprompt reports it after a successful send.
                    if (myMessageCount >= 20 && otherMessageCount >= 20) {
                        if (needConcernFlag.equals("1")) {
                            needConcernFlag = "0";
                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            GuanzhuMessage content = GuanzhuMessage.obtain(shared.getSharedPreference("uid", "").toString());
                            Message sentMessage = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                            RongIM.getInstance().sendMessage(sentMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    addconcernprompt(getIntent().getStringExtra("targetId"));

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }

                    }
                    return false;
                }
            });


        } else {
            // Group branch. MyApplication.buildFrom is set to "8", and follow and addchat later send
            // this value as buildFrom.
            MyApplication.buildFrom = "8";
            // These flags are static and still hold the values written by the last private chat's
            // chat() call, so they are reset to "0" for a group.
            ConversationFragment.blackFlag = "0";
            HuiguanMessageItemProvider.blackFlag = "0";
            HuiguanMessageItemProvider.concernFlag = "0";
            GuanzhuMessageitemProvider.concernFlag = "0";
            GuanzhuMessageitemProvider.blackFlag = "0";
            InputPanel.blackFlag = "0";
            InputPanel.forbiddenFlag = "0";
            PluginBoard.blackFlag = "0";
            PluginBoard.forbiddenFlag = "0";
            PluginBoard.cancelFlag = "0";
            InputPanel.cancelFlag = "0";

            // Passes the group id to the dissolution message provider through its static field.
            GroupDissolutionMessageItemProvider.groupid = getIntent().getStringExtra("targetId");
            follow.setVisibility(View.GONE);
            beizhu.setVisibility(View.GONE);
            //获取Activity传递过来的值
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getString("groupType") != null) {
                    // groupType "2" (CP) loads the partner through getRealChatInfo and keeps the
                    // groupId. Any other groupType, a missing one or missing extras fall back to
                    // getInfo with provider groupType "1".
                    if (bundle.getString("groupType").equals("2")) { //如果是2就代表走的新情侣
                        groupType = bundle.getString("groupType");
                        BaseMessageItemProvider.groupType = bundle.getString("groupType");
                        groupId = bundle.getString("groupId");
                        getRealChatInfo(bundle.getString("groupId"));
                        text_title.setText(bundle.getString("groupName"));
                        // Changes the shared Rong conversation config, so receiver titles stay
                        // hidden in later screens that read it.
                        RongConfigCenter.conversationConfig().setShowReceiverUserTitle(false);

                    } else {
                        text_title.setText(bundle.getString("groupName"));
                        BaseMessageItemProvider.groupType = "1";
                        getInfo("");
                    }
                } else {
                    BaseMessageItemProvider.groupType = "1";
                    getInfo("");
                }
            } else {
                BaseMessageItemProvider.groupType = "1";
                getInfo("");
            }
            // Group interceptor: received and sent messages always pass. Sending is blocked, with
            // a toast, only in a CP group whose partner has left (ifOut "1").
            RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                @Override
                public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {

                    return false;
                }

                @Override
                public boolean interceptOnSendMessage(Message message) {

                    if (groupType.equals("2") && ifOut.equals("1")) {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this,"对方已解除CP关系");
                        return true;
                    }

                    return false;
                }

                @Override
                public boolean interceptOnSentMessage(Message message) {
                    return false;
                }
            });

        }

        // Portrait taps in private chats: uid "1" is ignored, the own portrait opens the own
        // profile route, and other portraits go through validnextstep. In CP groups, other members
        // open OtherCpActivity with type "1" and the own portrait calls getMyCoupleInfo1; in other
        // groups every portrait goes through validnextstep.
        RongConfigCenter.conversationConfig().setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                if (conversationType != io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                    if (!userInfo.getUserId().equals("1")) {
                        if (!userInfo.getUserId().equals(shared.getSharedPreference("uid", ""))) {
                            validnextstep(userInfo.getUserId());
                        } else {
                            ARouter.getInstance().build("/my/myself").navigation();
                        }
                    }
                } else {
                    if (groupType.equals("2")) { //如果是2就代表走的新情侣
                        if (!shared.getSharedPreference("uid","").equals(userInfo.getUserId())){
                            Intent intent = new Intent();
                            intent.setClass(ConversationActivity.this, OtherCpActivity.class);
                            intent.putExtra("uid", userInfo.getUserId());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }else {
                            getMyCoupleInfo1();
                        }
                    } else {
                        validnextstep(userInfo.getUserId());
                    }
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Consumes every portrait long press in every conversation type.
                return true;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // The long press is consumed for four custom object names. All other messages
                // return false and are left to the library's own handling.
                if (message.getObjectName().equals("Uini:GiveMembersMsg")) {
                    return true;
                }
                if (message.getObjectName().equals("Uini:SendDynamicMsg")) {
                    return true;
                }
                if (message.getObjectName().equals("Uini:BackOffMsg")) {
                    return true;
                }
                if (message.getObjectName().equals("Uini:ReminderPublishMsg")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });
    }


    /**
     * Asks the server whether the target's space may be opened and routes on data. "0" opens the
     * space, or the own profile for the own uid. "2" shows a not-viewable toast, "3" opens the
     * space, and any other value shows the account-cancelled toast. Non-200 responses and failures
     * do nothing.
     */
    public void validnextstep(String targetId) {

        Map<String, Object> map = new HashMap<>();
        map.put("targetUid", targetId);
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {

                    if (String.valueOf(jsonObject.getString("data")).equals("0")) {
                        if (!targetId.equals(shared.getSharedPreference("uid", ""))) {
                            ARouter.getInstance().build("/space/my_space").withString("id", targetId).navigation();
                        } else {
                            ARouter.getInstance().build("/my/myself").navigation();
                        }

                    } else if (String.valueOf(jsonObject.getString("data")).equals("2")) {
                        ToastUtils.s(ConversationActivity.this, "主页不可查看");
                    } else if (String.valueOf(jsonObject.getString("data")).equals("3")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", targetId).navigation();
                    } else {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                    }

                }

            }

            @Override
            public void fail(HwMessage error) {

            }
        });

    }

    @OnClick({R.id.delect_chat,R.id.autore, R.id.imgclose, R.id.backupName, R.id.follow, R.id.goback, R.id.gonggao, R.id.caidan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delect_chat: //删除对话
                // Leaves the CP chat through outRealCoupleChat, using the groupId stored by init
                // or getInfo.
                outRealCoupleChat(groupId);
                break;
            case R.id.autore:
                // The card is sent only when cancelFlag is "0" and blackFlag is "0". blackFlag "1"
                // shows one blocked toast and any other value shows the reverse-block toast.
                if (cancelFlag.equals("0")) {
                    if (blackFlag.equals("0")) {
                        // A share-card pageUrl takes priority over the SpaceBean fields, even when
                        // both extras were supplied.
                        if (pageUrl != null && pageUrl.length() > 0) {

                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            TreeCardHuoDongMessage content = TreeCardHuoDongMessage.obtain(pageUrl, pageUrl2, shareContent, shareImgUrl, type, shared.getSharedPreference("uid", "").toString(), uid);
                            Message message = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // The card is hidden only after a successful send, so a failed
                                    // share leaves it on screen and the user can tap it again.
                                    autore.setVisibility(View.GONE);

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    CustomToast.INSTANCE.showToast(ConversationActivity.this, "分享失败");
                                }
                            });
                        } else {

                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            GuangchanMessage content = GuangchanMessage.obtain(messageDynamicId, messageType, messageAvater, messageNickName, messageContent, imageVideoUrl, shared.getSharedPreference("uid", "").toString());
                            Message message = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    autore.setVisibility(View.GONE);

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }
                    } else if (blackFlag.equals("1")) {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "你已拉黑对方，无法发送消息");
                    } else {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "对方拉黑了你，无法发送消息");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                }
                break;
            case R.id.imgclose:
                // Closing the card only hides it; the stored share fields stay in place.
                autore.setVisibility(View.GONE);
                break;
            case R.id.backupName: //设置备注
                // The remark screen opens only for private chats whose target id is not "1" and
                // whose user is not cancelled. It receives the locally stored name plus the
                // profile fields loaded by chat().
                if (!getIntent().getStringExtra("targetId").equals("1")) {
                    if (!getIntent().getStringExtra("ConversationType").equals("group")) {
                        if (cancelFlag.equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(ConversationActivity.this, InvisibleActivity.class);
                            intent.putExtra("nickname", blackDao.select(getIntent().getStringExtra("targetId")));
                            intent.putExtra("name", nickname);
                            intent.putExtra("avatar", avatar);
                            intent.putExtra("starImage", starImage);
                            intent.putExtra("uid", getIntent().getStringExtra("targetId"));
                            startActivity(intent);
                        } else {
                            CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                        }
                    }
                }
                break;
            case R.id.goback:
                finish();
                break;

            case R.id.gonggao: //群公告
                // The leader gets GonggaoActivity with the notice and target id. Other members get
                // CheduigonggaoActivity, with one title for groupType "1" and another for
                // everything else.
                if (isLeaderuid.equals(shared.getSharedPreference("uid", ""))) {
                    Intent intent = new Intent();
                    intent.setClass(ConversationActivity.this, GonggaoActivity.class);
                    intent.putExtra("notice", notices);
                    intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
                    startActivity(intent);
                } else {
                    if (groupType.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(ConversationActivity.this, CheduigonggaoActivity.class);
                        intent.putExtra("notice", notices);
                        intent.putExtra("title", "群公告");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ConversationActivity.this, CheduigonggaoActivity.class);
                        intent.putExtra("notice", notices);
                        intent.putExtra("title", "车队公告");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.caidan: //菜单
                // Private chats open the bottom menu unless the user is cancelled. Groups choose
                // by groupType: "1" opens ZujuGroupMessageActivity, "0" opens
                // GroupMessageActivity, "2" opens the CP menu; other values do nothing.
                if (!getIntent().getStringExtra("ConversationType").equals("group")) {
                    if (cancelFlag.equals("1")) {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                    } else {
                        caidan(getIntent().getStringExtra("targetId"));
                    }

                } else {
                    if (groupType.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(ConversationActivity.this, ZujuGroupMessageActivity.class);
                        intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
                        intent.putExtra("notice", notices);
                        intent.putExtra("upperNum", upperNum);
                        intent.putExtra("groupType", groupType);
                        startActivity(intent);
                    } else if (groupType.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(ConversationActivity.this, GroupMessageActivity.class);
                        intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
                        intent.putExtra("notice", notices);
                        intent.putExtra("upperNum", upperNum);
                        intent.putExtra("groupType", groupType);
                        startActivity(intent);
                    } else if (groupType.equals("2")) {
                        caidancp(groupId);
                    }

                }
                break;
            case R.id.follow:
                // Acts only while the button shows the follow label that chat() sets. The request
                // carries the locally stored name, MyApplication.buildFrom, the target and the own
                // uid.
                if (follow.getText().toString().equals("关注")) {
                    if (cancelFlag.equals("0")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("backupName", blackDao.select(getIntent().getStringExtra("targetId")));
                        jsonObject.put("buildFrom", MyApplication.buildFrom);
                        jsonObject.put("concernUid", getIntent().getStringExtra("targetId"));
                        jsonObject.put("myUid", shared.getSharedPreference("uid", ""));
                        concern(jsonObject.toString());
                    } else {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                    }

                }
                break;
            default:
                break;
        }
    }


    // 初始化聊天窗口
    public void chat() {
        // Loads the private chat's state. On code 200 it stores every server flag in fields and in
        // static fields of InputPanel, PluginBoard, ConversationFragment and the providers. It
        // then refreshes the Rong user cache, updates the follow button and attaches the fragment
        // once. It runs from onResume, concern, pull_black and event "1", so it must allow
        // repeated calls.
        Map<String, Object> map = new HashMap<>();
        map.put("chatUid ", getIntent().getStringExtra("targetId"));
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-user-chat/init-chat-window", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    // The flags are read before any UI work, so the interceptor and click handlers
                    // see the new values as soon as this callback runs.
                    updateChatTimeFlag = data.getString("updateChatTimeFlag");
                    chatFlag = data.getString("chatFlag");
                    needPublishFlag = data.getString("needPublishFlag");
                    needConcernFlag = data.getString("needConcernFlag");
                    needBackConcernFlag = data.getString("needBackConcernFlag");
                    addRelationFlag = data.getString("addRelationFlag");
                    forbiddenFlag = data.getString("forbiddenFlag");
                    blackFlag = data.getString("blackFlag");
                    InputPanel.friendFlag = data.getString("friendFlag");
                    ConversationFragment.blackFlag = data.getString("friendFlag");
                    HuiguanMessageItemProvider.blackFlag = data.getString("blackFlag");
                    HuiguanMessageItemProvider.concernFlag = data.getString("concernFlag");
                    GuanzhuMessageitemProvider.concernFlag = data.getString("concernFlag");
                    GuanzhuMessageitemProvider.blackFlag = data.getString("blackFlag");
                    InputPanel.blackFlag = data.getString("blackFlag");
                    InputPanel.forbiddenFlag = data.getString("forbiddenFlag");
                    InputPanel.cancelFlag = data.getString("cancelFlag");
                    PluginBoard.blackFlag = data.getString("blackFlag");
                    PluginBoard.forbiddenFlag = data.getString("forbiddenFlag");
                    PluginBoard.cancelFlag = data.getString("cancelFlag");
                    nickname = data.getString("nickname");
                    avatar = data.getString("avatar");
                    starImage = data.getString("starImage");
                    cancelFlag = data.getString("cancelFlag");
                    // Caps the title width for private chats; getInfo uses 700 for groups.
                    text_title.setMaxWidth(400);
                    // A locally stored name replaces the server nickname in both the title and the
                    // Rong user cache. starImage is carried as the UserInfo extra in both
                    // branches.
                    if (blackDao.select(data.getString("uid")).equals("")) {
                        text_title.setText(data.getString("nickname"));
                        UserInfo userInfo = new UserInfo(data.getString("uid"), data.getString("nickname"), Uri.parse(data.getString("avatar")));
                        userInfo.setExtra(data.getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    } else {
                        text_title.setText(blackDao.select(data.getString("uid")));
                        UserInfo userInfo = new UserInfo(data.getString("uid"), blackDao.select(data.getString("uid")), Uri.parse(data.getString("avatar")));
                        userInfo.setExtra(data.getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    }
                    // The follow button stays hidden for system chats. Otherwise concernFlag "1"
                    // hides it, and any other value shows it with the follow label, background and
                    // text color.
                    if (!getIntent().getStringExtra("ConversationType").equals("system")) {
                        if (data.getString("concernFlag").equals("1")) {
                            follow.setVisibility(View.GONE);
                        } else {
                            follow.setVisibility(View.VISIBLE);
                            follow.setText("关注");
                            follow.setBackground(getResources().getDrawable(R.drawable.radius_36_b8ff29));
                            follow.setTextColor(Color.parseColor("#333333"));
                        }
                    }

                    // Because chat() runs on every resume, a cancelled user's toast appears each
                    // time the screen returns to the foreground.
                    if (data.getString("cancelFlag").equals("1")) {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "该用户已注销");
                    }

                    if (!istrue) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // Looks up the fragment by tag first, so after a recreation the
                        // FragmentManager's restored copy is shown rather than a second one being
                        // added. commitAllowingStateLoss lets the commit go through even if the
                        // response arrives after the state was saved, where commit() would throw.
                        Fragment conversation = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());

                        if (conversation != null) {
                            conversationFragment = (ConversationFragment) conversation;
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.show(conversationFragment);
                            transaction.commitAllowingStateLoss();
                        } else {
                            // Mode "0" gets the whole data object of the response.
                            conversationFragment = new ConversationFragment(jsonObject.getString("data"), "0");
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.container, conversationFragment, ConversationFragment.class.getCanonicalName());
                            transaction.commitAllowingStateLoss();
                        }
                        istrue = true;
                    }
                } else {
                    // Non-200 responses only show the server message; flags and the fragment stay
                    // as they were.
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, jsonObject.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });

    }

    public void getInfo(String dialogTitle) {
        // Loads group info and refreshes Rong's group cache. dialogTitle is used only for the
        // dismiss dialog when the server rejects the request. For non-CP groups it also loads the
        // members, places the container below the notice bar and attaches the fragment in mode "1".
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", getIntent().getStringExtra("targetId"));
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/uini/group/info", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(result.getString("data"));
                    Group group = new Group(data.getString("groupId"), data.getString("groupName"), Uri.parse(data.getString("groupAvatar")));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    title = data.getString("groupName");
                    groupType = data.getString("groupType");
                    groupId = data.getString("groupId");
                    text_title.setMaxWidth(700);
                    notices = data.getString("notice");
                    upperNum = data.getString("upperNum");
                    // The member cap also goes to the exit and under-message providers through
                    // their static fields.
                    GroupExitMessageItemProvider.peopleNum = data.getString("upperNum");
                    GroupUnderMessageItemProvider.peopleNum = data.getString("upperNum");
                    notice.setText(data.getString("notice"));
                    
                    // CP groups stop here; their partner info and fragment come from
                    // getRealChatInfo.
                    if (!data.getString("groupType").equals("2")) {
                        addpeople();
                        // The container's top margin depends on whether the notice bar is shown:
                        // 127 without a notice, 300 with one, or 380 on devices of the one brand
                        // checked here. The values are passed as given to the AutoRelativeLayout
                        // params.
                        if (Build.BRAND.toLowerCase().equals("meizu")) {
                            if (data.getString("notice").equals("")) {
                                gonggao.setVisibility(View.GONE);
                                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 127, 0, 0);
                                container.setLayoutParams(layoutParams);
                            } else {
                                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 380, 0, 0);
                                container.setLayoutParams(layoutParams);
                                gonggao.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (data.getString("notice").equals("")) {

                                gonggao.setVisibility(View.GONE);
                                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 127, 0, 0);
                                container.setLayoutParams(layoutParams);
                            } else {
                                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 300, 0, 0);
                                container.setLayoutParams(layoutParams);
                                gonggao.setVisibility(View.VISIBLE);
                            }
                        }


                        if (!istrue) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            Fragment conversation = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());

                            if (conversation != null) {
                                conversationFragment = (ConversationFragment) conversation;
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.show(conversationFragment);
                                transaction.commitAllowingStateLoss();
                            } else {
                                // Mode "1" gets an empty data string, since the group data lives
                                // in the fields and caches set above.
                                conversationFragment = new ConversationFragment("", "1");
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(R.id.container, conversationFragment, ConversationFragment.class.getCanonicalName());
                                transaction.commitAllowingStateLoss();
                            }
                            istrue = true;
                        }
                    }
                } else {
                    // A rejected request shows the dismiss dialog, which clears this group locally
                    // and closes the screen once confirmed.
                    dismissdialog(getIntent().getStringExtra("targetId"), dialogTitle);
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void getRealChatInfo(String groupId) {
        // Posts the groupId and own uid. It stores ifOut, toggles auto_cpout, caches the partner
        // from userRealChatVO and attaches the fragment in mode "2" with that object. Event "13"
        // runs it again with the intent's target id.
        JSONObject map = new JSONObject();
        map.put("groupId", groupId);
        map.put("uid", shared.getSharedPreference("uid", ""));

        new UserModel().registerpostjson(this, map.toString(), MyApplication.path + "user-provider/api/uini/real/couple/getRealChatInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject chatInfo = JSON.parseObject(jsonObject.getString("data"));

                    ifOut = chatInfo.getString("ifOut");

                    if (chatInfo.getString("ifOut").equals("1")) {
                        auto_cpout.setVisibility(View.VISIBLE);
                    } else {
                        auto_cpout.setVisibility(View.GONE);

                    }
                    // The partner is cached under realUid with the server nickname and an empty
                    // extra.
                    JSONObject data = JSON.parseObject(chatInfo.getString("userRealChatVO"));
                    if (blackDao.select(data.getString("realUid")).equals("")) {
                        UserInfo userInfo = new UserInfo(data.getString("realUid"), data.getString("nickName"), Uri.parse(data.getString("avatar")));
                        userInfo.setExtra("");
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    } else {
                        UserInfo userInfo = new UserInfo(data.getString("realUid"), data.getString("nickName"), Uri.parse(data.getString("avatar")));
                        userInfo.setExtra("");
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    }

                    if (!istrue) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Fragment conversation = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());

                        if (conversation != null) {
                            conversationFragment = (ConversationFragment) conversation;
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.show(conversationFragment);
                            transaction.commitAllowingStateLoss();
                        } else {
                            // Mode "2" gets the raw userRealChatVO string rather than the whole
                            // data object.
                            conversationFragment = new ConversationFragment(chatInfo.getString("userRealChatVO"), "2");
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.container, conversationFragment, ConversationFragment.class.getCanonicalName());
                            transaction.commitAllowingStateLoss();
                        }
                        istrue = true;
                    }

                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void addpeople() {
        // Loads the group member list. It puts the count into the title, records the leader,
        // caches every member's name, avatar and starImage, and checks that the own uid is among
        // them. Non-200 responses show the dissolved-group dialog.
        isdialog = true;
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", getIntent().getStringExtra("targetId"));
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    JSONArray data = JSON.parseArray(result.getString("data"));
                    if (data.size() > 0) {
                        // Example: title "Team" with 12 members gives "Team(12)". The same size
                        // goes to the exit and under-message providers.
                        num = "" + data.size();
                        GroupExitMessageItemProvider.listsize = data.size();
                        GroupUnderMessageItemProvider.listsize = data.size();
                        text_title.setText(title + "(" + num + ")");
                        for (int i = 0; i < data.size(); i++) {
                            if (data.getJSONObject(i).getString("isLeader").equals("1")) {
                                isLeaderuid = data.getJSONObject(i).getString("uid");
                            }

                            // A locally stored name overrides the member's nickname in Rong's
                            // cache, as chat() does for private chats.
                            if (blackDao.select(data.getJSONObject(i).getString("uid")).equals("")) {
                                UserInfo userInfo = new UserInfo(data.getJSONObject(i).getString("uid"), data.getJSONObject(i).getString("nickname"), Uri.parse(data.getJSONObject(i).getString("avatar")));
                                userInfo.setExtra(data.getJSONObject(i).getString("starImage"));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                            } else {
                                UserInfo userInfo = new UserInfo(data.getJSONObject(i).getString("uid"), blackDao.select(data.getJSONObject(i).getString("uid")), Uri.parse(data.getJSONObject(i).getString("avatar")));
                                userInfo.setExtra(data.getJSONObject(i).getString("starImage"));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                            }

                            if (data.getJSONObject(i).getString("uid").equals(shared.getSharedPreference("uid", ""))) {
                                isdialog = false;
                            }
                            // Example: three members and none has the own uid. isdialog stays
                            // true, and at i == 2 the removed-from-group dialog is shown. An empty
                            // list skips the loop, so no dialog appears.
                            if (isdialog && i == data.size() - 1) {
                                //自己不在成员列表中，已被踢出群聊
                                dismissdialog(getIntent().getStringExtra("targetId"), "你已被移出群聊");
                            }
                        }
                    }
                } else {
                    dismissdialog(getIntent().getStringExtra("targetId"), "当前此群聊已解散");
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void dismissdialog(String targetId, String dialogTitle) {
        // Cleans up a group the user can no longer use. It resets notifications to NOTIFY, unpins
        // the conversation, deletes local messages, cleans remote history with timestamp 0 and
        // removes the conversation. Then it shows the blocking dialog; none of these calls waits
        // for the previous one to finish.
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                //设置消息提醒状态成功
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //设置消息提醒状态失败
            }
        });
        IMCenter.getInstance().setConversationToTop(io.rong.imlib.model.Conversation.ConversationType.GROUP, targetId, false, false, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, targetId, null);
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, targetId, 0, null);
        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dismiss, null);
        TextView istrue = view.findViewById(R.id.istrue);
        TextView title = view.findViewById(R.id.title);
        // An empty dialogTitle keeps the title text from the layout.
        if (!dialogTitle.equals("")) {
            title.setText(dialogTitle);
        }
        Window window = dialog_dimss.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        // The dialog ignores outside taps and back presses, so its button is the only way to close
        // it.
        dialog_dimss.setCanceledOnTouchOutside(false);
        dialog_dimss.setContentView(view);
        dialog_dimss.setCancelable(false);
        // Shows the dialog only if it is not already on screen, so event "8" and addpeople can
        // both reach here without stacking dialogs.
        if (dialog_dimss != null && !dialog_dimss.isShowing()) {
            dialog_dimss.show();
        }
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the cleanup, then finishes the instance that created this listener.
                if (instance != null) {
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, targetId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, targetId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);

                    dialog_dimss.dismiss();
                    ConversationActivity.this.finish();
                }
            }
        });

    }

    public void concern(String data) {
        // Posts the follow request with the caller's JSON. When data is "1", it reloads the chat
        // state, tells other screens through MsgEvent "2" and, if needed, sends the follow-back
        // prompt once.
        new UserModel().registerpostjson(this, data, MyApplication.path + "user-provider/api/user/uini-user-concern/concern2", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("1")) {
                        chat();
                        EventBus.getDefault().post(new MsgEvent("2"));
                        // The flag is cleared before sending, so a second follow in the same load
                        // cannot send another HuiguanMessage.
                        if (needBackConcernFlag.equals("1")){
                            needBackConcernFlag = "0";
                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                            HuiguanMessage content = HuiguanMessage.obtain(shared.getSharedPreference("uid", "").toString());
                            Message message = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    addbackconcernprompt(getIntent().getStringExtra("targetId"));

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }

                    }
                } else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(ConversationActivity.this, error.result);
            }
        });
    }

    /**
     * 新情侣底部展示
     */
    public void caidancp(String groupId){
        // Bottom menu for CP groups, built fresh on each call and not stored in the dialog field.
        Dialog dialog = new Dialog(ConversationActivity.this, R.style.Tips);
        View view = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.dialog_caidan, null);
        TextView invisible = view.findViewById(R.id.text_block);
        TextView report = view.findViewById(R.id.text_report);
        TextView text_dismiss = view.findViewById(R.id.text_dismiss);

        // The block option is hidden. The report slot's label depends on ifOut, but both labels
        // run outRealCoupleChat.
        invisible.setVisibility(View.GONE);
        if (ifOut.equals("1")){
            report.setText("删除会话");
        }else {
            report.setText("解除CP");
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 解除CP / 删除会话
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outRealCoupleChat(groupId);
            }
        });
    }

    public void outRealCoupleChat(String groupId){
        // Posts the groupId and own uid. On code 200 it deletes local messages, cleans remote
        // history with timestamp 0, removes the conversation and finishes; on other responses it
        // only shows the server message.
        JSONObject body = new JSONObject();
        body.put("groupId",groupId);
        body.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerpostjson(this, body.toString(), MyApplication.path + "user-provider/api/uini/real/couple/outRealCoupleChat", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                    finish();
                }else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this,result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(ConversationActivity.this,error.result);
            }
        });
    }

    public void caidan(String targetId) {
        // Private-chat bottom menu. It is stored in the dialog field so pullblack and
        // DialogUtil.report can dismiss it.
        dialog = new Dialog(ConversationActivity.this, R.style.Tips);
        View view = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.dialog_caidan, null);
        TextView dismiss = view.findViewById(R.id.text_invisible);
        TextView invisible = view.findViewById(R.id.text_block);
        TextView report = view.findViewById(R.id.text_report);
        TextView text_dismiss = view.findViewById(R.id.text_dismiss);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        invisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blackFlag "0" or "2" opens the block confirmation, and "1" shows an
                // already-blocked toast. Any other value does nothing.
                if (blackFlag.equals("0")) {
                    pullblack(dialog, targetId);
                } else if (blackFlag.equals("1")) {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, "对方已被拉黑");
                }
                if (blackFlag.equals("2")) {
                    pullblack(dialog, targetId);
                }

            }
        });
        // 举报
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting goes through DialogUtil only when forbiddenFlag is "0"; otherwise a
                // toast explains that reporting is unavailable.
                if (forbiddenFlag.equals("0")){
                    new DialogUtil(ConversationActivity.this).report(dialog,targetId,"0");
                }else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this,"该用户因违反Uini社区规则,暂时无法举报");
                }

            }
        });

        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public void pullblack(Dialog menuDialog, String targetId) {
        // Replaces the menu with a confirmation dialog. The new dialog is shown before the menu
        // passed in is dismissed.
        Dialog dialog = new Dialog(ConversationActivity.this, R.style.Tips);
        View view = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.dialog_dismissfollow, null);
        TextView follow = view.findViewById(R.id.follow);
        TextView nofollow = view.findViewById(R.id.nofollow);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("确定拉黑Ta吗？");
        follow.setText("取消");
        nofollow.setText("确定");
        dialog.setContentView(view);
        dialog.show();
        menuDialog.dismiss();
        // Going by the labels set above, the view with id follow acts as cancel and nofollow as
        // confirm.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        nofollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pull_black(targetId);
                dialog.dismiss();
            }
        });
    }

    public void pull_black(String blackUid) {
        // Posts the uid to block. On code 200 it reloads the chat state, so blackFlag and the
        // static flags change at once, and posts MsgEvent "2" for other screens.
        Map<String, Object> params = new HashMap<>();
        params.put("blackUid", blackUid);

        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-black-list/pull-black", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, "拉黑成功");
                    chat();
                    EventBus.getDefault().post(new MsgEvent("2"));

                } else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(ConversationActivity.this, error.result);
            }
        });

    }

    public void report(Dialog dialog) {
        // Swaps the given dialog for the dialog_block layout, whose single button only closes it.
        Dialog dialog_block = new Dialog(ConversationActivity.this, R.style.Tips);
        View view = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.dialog_block, null);
        TextView dismiss = view.findViewById(R.id.text_dismissreport);
        dialog_block.setContentView(view);
        dialog_block.show();
        dialog.dismiss();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_block.dismiss();

            }
        });
    }


    @Subscribe
    public void onEvent(MsgEvent event) {
        if (event.type.equals("1")) { //聊天
            if (!getIntent().getStringExtra("ConversationType").equals("group")) {
                chat();
            }
        } else if (event.type.equals("5")) { //群聊
            if (getIntent().getStringExtra("ConversationType").equals("group")) {
                getInfo("");
            }

        } else if (event.type.equals("4")) { //添加群聊人员
            if (getIntent().getStringExtra("ConversationType").equals("group")) {
                addpeople();
            }
        } else if (event.type.equals("8")) { //被移出群聊
            if (getIntent().getStringExtra("ConversationType").equals("group")) {
                dismissdialog(getIntent().getStringExtra("targetId"), "你已被移出群聊");
            }
        } else if (event.type.equals("13")) {
            // Unlike the other types, "13" runs in any conversation type and uses the intent's
            // target id as the groupId.
            getRealChatInfo(getIntent().getStringExtra("targetId"));

        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the add cell of the nine-photo grid opens the picker through the permission
        // check.
        choicePhotoWrapper();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deletes the photo from DialogUtil's shared grid, then passes null with the position to
        // DialogUtil.updateReportPhotos.
        DialogUtil.mTakePhotoCb.removeItem(position);
        DialogUtil.updateReportPhotos(null, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result counts only with RESULT_OK. Selected photos go to DialogUtil.updateReportPhotos with -1
        // and are then added to the grid.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);
            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            DialogUtil.updateReportPhotos(BGAPhotoPickerActivity.getSelectedPhotos(data), -1);
            DialogUtil.mTakePhotoCb.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial for the picker request code shows a toast.
        if (requestCode == RC_CHOOSE_PHOTO) {
            Toast.makeText(ConversationActivity.this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    private void choicePhotoWrapper() {
        // Needs both storage and camera permissions. With both granted, the picker opens with
        // photos saved under BGAPhotoPickerTakePhoto on external storage. The count still allowed
        // is max minus current; for example, a grid of 9 holding 3 photos allows 6 more.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(ConversationActivity.this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(ConversationActivity.this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(DialogUtil.mTakePhotoCb.getMaxItemCount() - DialogUtil.mTakePhotoCb.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Without permissions it asks for them under the picker request code; granting does
            // not reopen the picker.
            EasyPermissions.requestPermissions(ConversationActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }

    @Subscribe
    public void onMessageEvent(EventMessage message) {
        if (message.getType() == 0) {
            if (MyApplication.isvip) {//是vip
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                GivevipMessage content = GivevipMessage.obtain(shared.getSharedPreference("uid", "").toString());
                Message sentMessage = Message.obtain(getIntent().getStringExtra("targetId"), conversationType, content);
                RongIM.getInstance().sendMessage(sentMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
                if (Giftrong.dialog1 != null && Giftrong.dialog1.isShowing()) {
                    Giftrong.dialog1.dismiss();
                }
            } else {
                if (Giftrong.dialogchongzhi != null && Giftrong.dialogchongzhi.isShowing()) {
                    Giftrong.dialogchongzhi.dismiss();
                }
                Giftrong.gift();
                CustomToast.INSTANCE.showToast(this, "充值成功");
            }
        }
    }

    public void addchat(String targetId) {
        // Builds a body with one relation, for example
        // {"chatRelations":[{"backupName":"","buildFrom":"8","chatUid":"42"}]}. It carries the
        // stored name, the build source and the target.
        JSONObject relation = new JSONObject();
        JSONArray chatRelations = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("backupName",blackDao.select(targetId));
        jsonObject.put("buildFrom",MyApplication.buildFrom);
        jsonObject.put("chatUid",targetId);
        chatRelations.add(jsonObject);

        relation.put("chatRelations",chatRelations);
        new UserModel().registerpostjson(this, relation.toString(), MyApplication.path + "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    // After the relation exists, the send interceptor stops calling addchat, and
                    // updatechatdate waits for chat() to set its flag again.
                    addRelationFlag = "0";
                    updateChatTimeFlag = "0";
                } else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this,result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(ConversationActivity.this,error.result);
            }
        });
    }


    public void addconcernprompt(String targetId) {
        // Tells the server the follow prompt was sent. On code 200 the flag is confirmed as "0";
        // failures are silent.
        Map<String, Object> params = new HashMap<>();
        params.put("chatUid", targetId);
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-chat/add-concern-prompt", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    needConcernFlag = "0";
                }

            }
            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void addbackconcernprompt(String targetId) {
        // Same as addconcernprompt, for the follow-back prompt sent from concern.
        Map<String, Object> params = new HashMap<>();
        params.put("chatUid", targetId);
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-chat/add-back-concern-prompt", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    needBackConcernFlag = "0";
                }

            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void adddynamicprompt(String targetId) {
        // Same as addconcernprompt, for the publish prompt sent at five messages each way.
        Map<String, Object> params = new HashMap<>();
        params.put("chatUid", targetId);
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-chat/add-dynamic-prompt", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    needPublishFlag = "0";
                }

            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    public void updatechatdate(String targetId) {
        // Refreshes the chat date for the target. Only code 200 together with data "true" clears
        // updateChatTimeFlag, so any other reply lets the next send try again.
        Map<String, Object> params = new HashMap<>();
        params.put("chatUid", targetId);
        new UserModel().registerpost(this, params, MyApplication.path + "user-provider/api/user/uini-user-chat/update-chat-date", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject result = JSON.parseObject(o.toString());
                if (String.valueOf(result.getString("code")).equals("200") && result.getString("data").equals("true")) {
                    updateChatTimeFlag = "0";
                }

            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts MsgEvent "3" to other subscribers, resets MyApplication.conversationScreenOpen and unregisters
        // from EventBus.
        EventBus.getDefault().post(new MsgEvent("3"));
        MyApplication.conversationScreenOpen = 0;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Private chats reload their state every time the screen returns to the foreground. This
        // refreshes the flags, and also the title, which reads the locally stored name.
        if ((!getIntent().getStringExtra("ConversationType").equals("group"))) {

            chat();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the value that init set to 1; onResume does not raise it again.
        MyApplication.conversationScreenOpen = 0;
    }

    public void getMyCoupleInfo1() {

        HashMap<String, Object> map = new HashMap<>();

        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {

                    JSONObject coupleInfo = JSON.parseObject(jsonObject.getString("data"));
                    if (!coupleInfo.getString("aliStatus").equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(ConversationActivity.this, MycpcardActivity.class);
                        intent.putExtra("data", jsonObject.getString("data"));
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                    // 审核中
                    if (coupleInfo.getString("aliStatus").equals("1")) {
                        CustomToast.INSTANCE.showToast(ConversationActivity.this, "资料审核中");
                    }

                } else {
                    CustomToast.INSTANCE.showToast(ConversationActivity.this, jsonObject.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(ConversationActivity.this, error.result);
            }
        });
    }
}
