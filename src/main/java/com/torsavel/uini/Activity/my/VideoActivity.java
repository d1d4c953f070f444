/*
 * Shows one posted video with its author, counters and text, and handles the like, follow, share,
 * gift, comment, report and download actions on it. init reads the route extras, registers for
 * EventBus, wires the buttons and calls getData. When getData succeeds it fills bean, draws it
 * with initDetail and starts the player with initVideo. Each action posts to the server through
 * UserModel; on code "200" it changes bean and calls initDetail again, so the icons and counters
 * redraw from that one object. Leaving through the close icon or the back key posts a
 * SingleRushEvent carrying backPosition and bean.
 */
package com.torsavel.uini.Activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.Activity.my.adapter.PopCommentAdapter;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.DownloadUtil;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.CommentBean;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.ReasonBean;
import com.torsavel.uini.bean.SpaceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseActivity {
    /**
     * The BindView fields below are looked up by id in activity_video; init, initDetail and
     * initVideo use them without null checks.
     */
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_aixin)
    LinearLayout ll_aixin;
    @BindView(R.id.ll_xingxing)
    LinearLayout ll_xingxing;
    @BindView(R.id.ll_pinlun)
    LinearLayout ll_pinglun;

    @BindView(R.id.iv_aixin)
    ImageView iv_aixin;
    @BindView(R.id.iv_xingxing)
    ImageView iv_xingxing;
    @BindView(R.id.iv_comment)
    ImageView iv_cooment;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_xingxing)
    TextView tv_xingxing;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.tv_aixin)
    TextView tv_aixin;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.autocontent)
    AutoRelativeLayout autocontent;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.iv_bt)
    ImageView iv_bt;
    @BindView(R.id.svgaim)
    SVGAImageView svg;

    /**
     * Holds the "more" menu built by initMorePopwindow; handler dismisses it after a successful
     * save, so download is only reached from that menu.
     */
    PopupWindow popupWindow;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer player;
    /**
     * Created in initVideo, which only runs after getData succeeds; onDestroy and onBackPressed
     * null-check it because the video may never have been set up.
     */
    OrientationUtils orientationUtils;
    /**
     * Text whose measured line count is above this value starts collapsed to this many lines, with
     * iv_bt shown as the expand arrow.
     */
    private final int MAX_LINE_COUNT = 1;//配置最大展示行数
    /**
     * These constants are the values held in textstatus; initDetail compares textstatus with
     * STATE_UNKNOW to decide whether the text still has to be measured.
     */
    private final int STATE_UNKNOW = -1;//未知状态
    private final int STATE_NOT_OVERFLOW = 1;//不需要展开折叠的状态（行数小于最大显示行数时）
    private final int STATE_COLLAPSED = 2;//折叠状态（当前处于折叠状态，显示部分文案）
    private final int STATE_EXPANDED = 3;//展开状态（当前处于展开状态，显示完整文案）
    /**
     * Filled from the route extra "id" by the ARouter inject call in init; getData, getComment and
     * deleteComment send it as dynamicId.
     */
    @Autowired
    String id;

    /**
     * et_content, adapter, refreshLayout and rl_error are created anew each time initPopwindow
     * opens the comment panel, and they stay null until it has been opened once.
     */
    EditText et_content;
    private PopCommentAdapter adapter;
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number for the comment list; load-more raises it before the request, and
     * getComment lowers it again when a later page is empty or fails.
     */
    private int page = 1;
    /**
     * The single list shared with PopCommentAdapter; page 1 clears it and later pages append to
     * it, and adapter positions index straight into it.
     */
    private List<CommentBean> commentlist = new ArrayList<>();
    private RelativeLayout rl_error;
    /**
     * Route extra "position"; it is sent back unchanged in SingleRushEvent so the opener can find
     * its own row.
     */
    @Autowired(name = "position")
    int backPosition;
    /**
     * Null until getData succeeds; the listeners set in init read it only when tapped, and most
     * actions change it in place before calling initDetail.
     */
    private SpaceBean bean;
    /**
     * reasonBeanList is refilled by getReason. reasonid and reason hold the last tag chosen in the
     * report panel, starting at 0 and "".
     */
    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    private TagAdapter flowAdapter;
    private int reasonid = 0;
    private String reason = "";
    private DLVPSetting setting;
    /**
     * Reply target for sendComment: commentType 3 is a plain comment and 4 is a reply. initEditer
     * sets 4 together with commentID and commentUID; nothing in sendComment sets it back, so later
     * sends stay replies until initRestoreEditer sets 3.
     */
    private int commentID = 0;
    private int commentUID = 0;
    private int commentType = 3;
    /**
     * STATE_UNKNOW makes initDetail measure the text on its next draw; after that it keeps the
     * collapsed, expanded or not-overflowing choice across redraws.
     */
    private int textstatus = STATE_UNKNOW;

    private ArrayList<String> list = new ArrayList<>();
    /**
     * Currently selected gift in the gift grid; "" means nothing is selected, and the send button
     * checks exactly that.
     */
    private String giftId = "";
    private String giftName = "";
    /**
     * The coin count view in the most recently opened gift dialog; setNum writes into it once it
     * has been opened.
     */
    private TextView num;
    /**
     * The message code that mHandler treats as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shown while download runs and cancelled in both of its result callbacks.
     */
    private LoadingDialog loadingDialog;

    /**
     * Payment result delivered over EventBus on the main thread (this object registers in init);
     * type 0 counts as success, any other type as failure. On success it refreshes the coin count
     * and closes the PopWindowUtil popup, the same as mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage Message) {
        if (Message.getType() == 0) {
            Log.e("wechat:", "支付成功");
            CustomToast.INSTANCE.showToast(this, "支付成功");
            setNum();//刷新个人钻石数量
            PopWindowUtil.getInstance(this).diss();
        } else {
            Log.e("wechat:", "支付失败");
            CustomToast.INSTANCE.showToast(this, "支付失败");
        }
    }

    /**
     * Passed to PopWindowUtil.showUiniPop from the gift dialog; it expects msg.obj to be a
     * Map<String, String>, which PayResult reads.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            // Any other message code is ignored.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    Log.e("zjali1", "" +payResult);
                    // Both results only show a toast; the success path also reloads the coin count
                    // through setNum and closes the recharge popup.
                    CustomToast.INSTANCE.showToast(VideoActivity.this,"支付成功");
                    setNum();//刷新个人钻石数量
                    PopWindowUtil.getInstance(VideoActivity.this).diss();
                } else {
                    //支付失败
                    Log.e("zjali2", "" +payResult);
                    CustomToast.INSTANCE.showToast(VideoActivity.this,"支付失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        ARouter.getInstance().inject(VideoActivity.this);
        // Needed so onReceiveMsg gets payment events.
        EventBus.getDefault().register(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish so the opening screen gets the changed bean (null if
                // loading never succeeded) along with its position.
                EventBus.getDefault().post(new SingleRushEvent(backPosition,
                        bean));
                finish();
            }
        });
        // Runs asynchronously; bean, the video and every counter only appear in its success
        // callback.
        getData();
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                initMorePopwindow();
            }
        });
        // Passes the field bean itself, so setAiXin changes the same object initDetail reads.
        ll_aixin.setOnClickListener(v -> {
            if (bean != null) setAiXin(bean);
        });
        ll_xingxing.setOnClickListener(view -> {
            if (bean == null) return;
            // Compares the stored uid string with the author's uid; on your own post only the
            // notice dialog appears instead of the gift list.
            if (shared.getSharedPreference("uid", "").equals("" + bean.getUid())) {
                showDialog();
            } else {
                dialog_gift();
            }

        });
        iv_head.setOnClickListener(view -> {
            // A "source" extra other than 0 just finishes instead of opening a profile.
            if (getIntent().getIntExtra("source", 0) == 0) {
                if (bean == null) return;
                // pubAuthority 1 means visible only to the author (see initDetail), and then
                // tapping the avatar does nothing.
                if (bean.getPubAuthority() == 1) {

                } else {
                    // The author's own avatar opens /my/myself; anyone else's opens
                    // /space/my_space with their uid as "id".
                    if (shared.getSharedPreference("uid", "").equals("" + bean.getUid())) {
                        ARouter.getInstance().build("/my/myself").navigation();
                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("id", bean.getUid() + "").navigation();
                    }
                }

            } else {
                finish();
            }
        });
        // Left empty on purpose: initDetail replaces this listener with one that opens the comment
        // panel once bean is loaded.
        ll_pinglun.setOnClickListener(view -> {
        });
        tv_chat.setOnClickListener(view -> {
            if (bean == null) return;
            // If the author is not followed yet, the button follows; once followed it opens a
            // private conversation, with bean passed under "key".
            if (bean.getAttentioned() == 0) {
                setFoucs();
            } else {
                // setFoucs sends this shared value as buildFrom, so it persists into later follow
                // requests.
                MyApplication.buildFrom = "4";
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", bean);
                RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
            }
        });
        ll_share.setOnClickListener(view -> {
            if (bean == null) return;
            initSharePopwindow();
        });

    }

    /**
     * Requires bean, because it plays bean.getImgVideoUrl(); it is called only from getData after
     * initDetail.
     */
    private void initVideo() {
        // Sets the player library's global display type, so it affects every player in the
        // process, not just this one.
        GSYVideoType.setShowType(0);
        player.getBackButton().setVisibility(View.GONE);
        // The fullscreen button is hidden, but its listener is still wired because onBackPressed
        // triggers it by performClick to leave landscape.
        player.getFullscreenButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, player);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        // Keeps touch gestures enabled, and lets the library choose full screen from the video's
        // size.
        player.setIsTouchWiget(true);
        player.setAutoFullWithSize(true);
        // The second argument turns off play-while-caching and the third leaves the title empty;
        // startPlayLogic then starts playback at once with no tap needed.
        player.setUp(bean.getImgVideoUrl(), false, null);
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null
                && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            player.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * Fetches the post. A "200" response replaces bean and then draws the text before the player
     * starts. A "600" response, or a network failure, shows a blocking dialog that finishes the
     * activity. Other codes only show a toast.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("detailType", 0);
        map.put("dynamicId", id);
        new UserModel().registerget(VideoActivity.this, map, MyApplication.path +
                        "zone-provider/api/dynamic/detail",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            bean = json.getObject("data", SpaceBean.class);
                            String name = BlackDao.getInstance(VideoActivity.this)
                                    .select("" + bean.getUid());
                            // A non-empty local name from BlackDao for the author's uid replaces
                            // the nickname, except on posts with pubAuthority 1.
                            if (!(name.isEmpty()) && bean.getPubAuthority() != 1) {
                                bean.setNickname(name);
                            }
                            initDetail();
                            initVideo();
                        } else if (json.getString("code").equals("600")) {
                            showDialog(json.getString("message"));
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {
                        showDialog(error.result);
                    }
                });
    }

    /**
     * Loads one page of comments into commentlist. On page 1 it also clears the list, ends the
     * pull-refresh and copies any "total" into bean.commentC, then redraws so the comment counter
     * matches. These page-1 steps run before the code check. With code "200" and at least one row,
     * the rows are appended; fewer than 10 rows ends load-more. For example, page 3 returning 4
     * rows shows them and stops further loading.
     */
    public void getComment() {
        Map map = new HashMap();
        map.put("dynamicId", id);
        map.put("pageNum", page);
        new UserModel().registerget(VideoActivity.this, map, MyApplication.path +
                        "zone-provider/api/dynamic/commentList",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        // Branches on page rather than on the response, so the refresh or
                        // load-more indicator always stops.
                        if (page == 1) {
                            commentlist.clear();
                            refreshLayout.finishRefresh();
                            if (json.getString("total") != null) {
                                bean.setCommentC(json.getString("total"));//得到总评论数
                            }
                            initDetail();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (json.getString("code").equals("200")) {
                            JSONArray array = json.getJSONArray("rows");
                            if (array != null && array.size() > 0) {
                                rl_error.setVisibility(View.GONE);
                                List<CommentBean> list = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    CommentBean bean = array.getObject(i, CommentBean.class);
                                    // Both the commenter and the replied-to user get a local name
                                    // from BlackDao when one exists; the privacy and replayPrivacy
                                    // flags set to 1 keep the server's name.
                                    String name = BlackDao.getInstance(VideoActivity.this)
                                            .select("" + bean.getUid());
                                    String replyName = BlackDao.getInstance(VideoActivity.this)
                                            .select("" + bean.getReplyUid());
                                    if (!(replyName.isEmpty()) && bean.getReplayPrivacy() != 1) {
                                        bean.setReplayNickname(replyName);
                                    }
                                    if (!(name.isEmpty()) && bean.getPrivacy() != 1) {
                                        bean.setNickname(name);
                                    }
                                    list.add(bean);
                                }
                                commentlist.addAll(list);
                                adapter.notifyDataSetChanged();
                                // A short page is taken as the last page: 10 or more rows leave
                                // load-more open, fewer close it.
                                if (list.size() < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty first page shows the empty-state layout. An empty later
                                // page rolls page back, so 3 becomes 2, and stops load-more, so
                                // the next try asks for page 3 again instead of skipping it.
                                if (page == 1) {
                                    rl_error.setVisibility(View.VISIBLE);
                                    showErrorLayout(rl_error, null, json.getString("code"), "第一个评论的人最可爱", "", R.drawable.pin_null);
                                } else {
                                    page = page - 1;
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {
                        // A failure behaves like an empty result: page 1 shows the error layout
                        // with the numeric error code, and a later page rolls page back and ends
                        // load-more as failed.
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, error.code + "", "第一个评论的人最可爱", "", R.drawable.pin_null);
                        } else {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);

                        }
                    }
                });
    }

    /**
     * Blocks the screen: it cannot be cancelled, and its only button closes it and finishes the
     * activity. getData uses it for code "600".
     */
    public void showDialog(String error) {
        Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_notitle_one, null);
        TextView content = inflate.findViewById(R.id.tv_content);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        content.setText(error);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        dialog.show();

    }


    /**
     * Redraws everything from bean without fetching anything, so every action that changes bean
     * calls it again. Sex 0 shows the women icon and any other value the man icon; vip "1" shows
     * the badge. liked 1 and gifted not 0 select their icons, and the four counters are formatted
     * through NumUtils.
     */
    private void initDetail() {
        tv_name.setText(bean.getNickname());
        if (bean.getSex() == 0) {
            iv_sex.setImageResource(R.drawable.iv_women);
        } else {
            iv_sex.setImageResource(R.drawable.iv_man);
        }
        if (bean.getVip().equals("1")) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        if (bean.getLiked() == 1) {//点赞
            iv_aixin.setImageResource(R.drawable.iv_aixin_select);
        } else {//未点赞
            iv_aixin.setImageResource(R.drawable.iv_aixin);
        }
        if (bean.getGifted() == 0) {
            iv_xingxing.setImageResource(R.drawable.iv_xingxing);
        } else {
            iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);

        }
        tv_age.setText(bean.getTimeDesc());
        tv_xingzuo.setText(bean.getConstellation());
        tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
        tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
        tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
        tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
        // The follow or chat button is hidden on posts visible only to the author and on your own
        // post. Otherwise attentioned 0 shows "+关注" in green and any other value shows "聊聊" in
        // blue.
        if (bean.getPubAuthority() == 1) {//仅自己可见
            tv_chat.setVisibility(View.GONE);
        } else {
            if (shared.getSharedPreference("uid", "").equals("" + bean.getUid())) {
                tv_chat.setVisibility(View.GONE);
            } else {
                //未关注
                if (bean.getAttentioned() == 0) {
                    tv_chat.setText("+关注");
                    tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
                    tv_chat.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_chat.setText("聊聊");
                    tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
                    tv_chat.setTextColor(Color.parseColor("#ffffff"));
                }
                tv_chat.setVisibility(View.VISIBLE);
            }
        }
        // On the first draw a one-shot pre-draw listener measures the real line count after the
        // text is set. The listener removes itself first so it runs once. The cap of 25 lines
        // below limits the measured count. Example: text wrapping to 3 lines gives 3 > 1, so the
        // view shrinks to one line, shows the down arrow and stores STATE_COLLAPSED.
        if (textstatus == STATE_UNKNOW) {
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (content.getLineCount() > MAX_LINE_COUNT) {
                        content.setMaxLines(MAX_LINE_COUNT);
                        iv_bt.setVisibility(View.VISIBLE);
                        iv_bt.setImageResource(R.drawable.iv_xia);
                        textstatus = STATE_COLLAPSED;
                    } else {
                        iv_bt.setVisibility(View.GONE);
                        textstatus = STATE_NOT_OVERFLOW;
                    }
                    // Returning true lets this frame draw; the changed line limit takes effect in
                    // the following layout.
                    return true;
                }
            });

            content.setMaxLines(25);
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            // An empty content string hides the whole text block, and then the pre-draw listener
            // may never fire, so textstatus stays -1.
            if (!bean.getContent().equals("")) {
                autocontent.setVisibility(View.VISIBLE);
                content.setText(bean.getContent());
            } else {
                autocontent.setVisibility(View.GONE);
            }

        } else {
            // Later calls, after a like, follow or new comment count, reapply the stored state
            // instead of measuring again, so the user's expand choice survives the redraw.
            switch (textstatus) {
                case STATE_COLLAPSED:
                    content.setMaxLines(MAX_LINE_COUNT);
                    iv_bt.setVisibility(View.VISIBLE);
                    iv_bt.setImageResource(R.drawable.iv_xia);
                    break;
                case STATE_EXPANDED:
                    content.setMaxLines(25);
                    content.setMovementMethod(ScrollingMovementMethod.getInstance());
                    iv_bt.setVisibility(View.VISIBLE);
                    iv_bt.setImageResource(R.drawable.iv_shang);
                    break;
                case STATE_NOT_OVERFLOW:
                    iv_bt.setVisibility(View.GONE);
                    break;
            }
            if (!bean.getContent().equals("")) {
                autocontent.setVisibility(View.VISIBLE);
                content.setText(bean.getContent());
            } else {
                autocontent.setVisibility(View.GONE);
            }
        }

        // Set here rather than in init because the comment panel needs a loaded bean for its
        // adapter and for sendComment.
        ll_pinglun.setOnClickListener(view -> {
            initPopwindow();
        });
        iv_cooment.setOnClickListener(view ->
        {
            initPopwindow();
        });
        // Toggles between one line and no line limit. In STATE_NOT_OVERFLOW or while still unknown
        // the button is hidden, and a click does nothing.
        iv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textstatus == STATE_COLLAPSED) {
                    content.setMaxLines(Integer.MAX_VALUE);
                    iv_bt.setImageResource(R.drawable.iv_shang);
                    textstatus = STATE_EXPANDED;
                } else if (textstatus == STATE_EXPANDED) {
                    content.setMaxLines(MAX_LINE_COUNT);
                    iv_bt.setImageResource(R.drawable.iv_xia);
                    textstatus = STATE_COLLAPSED;
                }
            }
        });

    }

    /**
     * Bottom share sheet. The screen dims to 0.7 alpha while it is open and is restored on
     * dismiss. Each target dismisses the sheet and calls setShare with its code. 0 opens the
     * in-app share page. 1 and 2 call WxShareUtils.shareWebUrl with the flag true or false. 3 and
     * 4 call shareQQ with the flag true or false.
     */
    public void initSharePopwindow() {
        View root = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = root.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = root.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = root.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = root.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = root.findViewById(R.id.ll_qq_space);
        TextView tv_bt = root.findViewById(R.id.tv_bt);

        // The root has to be focusable for its key listener below to receive the back key, which
        // it consumes to dismiss the sheet.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        PopupWindow pop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(() -> backgroundAlpha(1));
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pop.dismiss();
                return true;
            }
            return false;
        });
        tv_bt.setOnClickListener(v -> {
            pop.dismiss();
        });
        pop.showAtLocation(
                rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_wechat.setOnClickListener(v -> {
            pop.dismiss();
            setShare(1);
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            pop.dismiss();
            setShare(2);
        });
        ll_qq.setOnClickListener(v -> {
            pop.dismiss();
            setShare(3);
        });
        ll_qq_space.setOnClickListener(v -> {
            pop.dismiss();
            setShare(4);
        });
        ll_uini.setOnClickListener(v -> {
            pop.dismiss();
            setShare(0);
        });
    }

    /**
     * Bottom "more" menu kept in the popupWindow field so handler can close it after a save. An
     * empty ColorDrawable is set as the background and outside touches are off, so it closes
     * through tv_close or back.
     */
    private void initMorePopwindow() {
        View root = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_mini_more, null);

        LinearLayout ll_down = root.findViewById(R.id.ll_down);
        TextView tv_close = root.findViewById(R.id.tv_close);

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        tv_close.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(
                rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

    }


    /**
     * Saves the post's video into the DCIM folder of external storage as a millisecond timestamp
     * plus ".mp4". The results are posted to handler as message code 1 with the File in the
     * bundle, or as code 0, so the toast and the gallery broadcast run on handler's thread.
     * Progress updates are ignored.
     */
    public void download() {
        loadingDialog.show();
        DownloadUtil.get().download(bean.getImgVideoUrl(), Environment.getExternalStorageDirectory().
                        getAbsolutePath() + File.separator + "DCIM",
                System.currentTimeMillis() + ".mp4",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        loadingDialog.cancel();
                        Log.e("xiazai", "1111");
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("file", file);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        loadingDialog.cancel();
                        Log.e("xiazai", "2222");
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                });
    }

    /**
     * Created with the no-argument Handler constructor, which binds it to the thread that builds
     * this activity. Code 1 closes the "more" menu and sends a media-scanner broadcast for the
     * saved file so it shows up in the gallery; any other code reports failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = (File) msg.getData().getSerializable("file");
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                CustomToast.INSTANCE.showToast(VideoActivity.this, "保存视频成功");
            } else {
                CustomToast.INSTANCE.showToast(VideoActivity.this, "保存视频失败");
            }
        }
    };

    /**
     * Records the share with the server (type 6) before handing off to the chosen target, so the
     * count goes up even if the external share is then abandoned. For urlType 2 the video cover is
     * sent as dynamicImg; for other types the media URL is sent.
     */
    public void setShare(int type) {
        Map map = new HashMap();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {//表示视频
            map.put("dynamicImg", bean.getVideoImg());
        } else {//表示图片
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());
        map.put("type", 6);
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path +
                        "zone-provider/api/dynamic/addShare",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            // shareC is kept as a string: "12" becomes 13. The label gets the raw
                            // number here, and the next initDetail reformats it through
                            // NumUtils.setShareWan.
                            int shareCount = Integer.parseInt(bean.getShareC()) + 1;
                            bean.setShareC("" + shareCount);
                            tv_share.setText("" + bean.getShareC());
                            String url = "https://share.example/#/h5/dynamicDetails/" + bean.getDynamicId();
                            switch (type) {
                                case 0:
                                    // Type 0 shares inside the app by opening /my/share with the
                                    // whole bean.
                                    ARouter.getInstance().build("/my/share")
                                            .withSerializable("space", bean).navigation();
                                    break;
                                case 1://微信
                                    WxShareUtils.shareWebUrl(
                                            VideoActivity.this, "YOUR_WECHAT_APP_ID",
                                            url,
                                            bean.getShareTitle(),
                                            bean.getShareContent(), bean.getShareImgUrl(), true, bean.getUrlType());
                                    break;
                                case 2://朋友圈
                                    WxShareUtils.shareWebUrl(
                                            VideoActivity.this, "YOUR_WECHAT_APP_ID", url,
                                            bean.getShareTitle(),
                                            bean.getShareContent(), bean.getShareImgUrl(), false, bean.getUrlType());
                                    break;
                                case 3://QQ
                                    WxShareUtils.shareQQ(
                                            VideoActivity.this,
                                            url,
                                            bean.getShareTitle(),
                                            bean.getShareContent(),
                                            bean.getShareImgUrl(), true);
                                    break;
                                case 4://QQ空间
                                    WxShareUtils.shareQQ(
                                            VideoActivity.this,
                                            url,
                                            bean.getShareTitle(),
                                            bean.getShareContent(),
                                            bean.getShareImgUrl(), false);
                                    break;
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {

                    }
                });
    }

    /**
     * 添加关注
     */
    private void setFoucs() {
        // Follows the author (type 7). It sends the shared MyApplication.buildFrom as buildFrom and
        // the local BlackDao name as backupName. On "200" it sets attentioned to 1 and redraws,
        // which turns the button into "聊聊", so the next tap opens the chat.
        Map map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        map.put("receiver", bean.getUid());
        map.put("type", 7);
        map.put("buildFrom", MyApplication.buildFrom);
        map.put("backupName", BlackDao.getInstance(this).select(bean.getUid() + ""));
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path + "zone-provider/api/dynamic/attention2",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            bean.setAttentioned(1);
                            CustomToast.INSTANCE.showToast(VideoActivity.this, "关注成功");
                            initDetail();
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {

                    }
                });
    }

    /**
     * 执行爱心
     */
    public void setAiXin(SpaceBean bean) {
        // Toggles the like from the current liked flag: 1 sends type -1, anything else sends 1.
        // The local state changes only after "200". Example: liked 1 with likeC "5" sends -1, then
        // becomes liked 0 with likeC "4". Failures and other codes leave bean untouched.
        Map map = new HashMap();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {//表示视频
            map.put("dynamicImg", bean.getVideoImg());
        } else {//表示图片
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());//被赞人的UID
        if (bean.getLiked() == 1) {
            map.put("type", -1);//点赞与取消点赞，1 点赞 ，-1 取消点赞
        } else {
            map.put("type", 1);//点赞与取消点赞，1 点赞 ，-1 取消点赞
        }
        new UserModel().registerpost(this, map, MyApplication.path + "zone-provider/api/dynamic/addLike",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            if (bean.getLiked() == 1) {
                                bean.setLiked(0);
                                int likeCount = Integer.parseInt(bean.getLikeC()) - 1;
                                bean.setLikeC("" + likeCount);
                            } else {
                                bean.setLiked(1);
                                int likeCount = Integer.parseInt(bean.getLikeC()) + 1;
                                bean.setLikeC("" + likeCount);
                            }
                            initDetail();
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {

                    }
                });
    }

    /**
     * 自己的星星不能打赏
     */
    public void showDialog() {
        // Notice shown when you tap the gift button on your own post. The confirm button closes
        // it; the dialog stays cancellable, so back also closes it.
        Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xingxing, null);
        TextView cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }


    /**
     * Opens the comment panel. page is reset to 1, and the panel's views are put into the shared
     * fields each time. getComment is called before adapter is created further down, and its
     * success path calls adapter.notifyDataSetChanged.
     */
    private void initPopwindow() {
        page = 1;
        View root = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_comment, null);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        et_content = root.findViewById(R.id.et_content);
        rl_error = root.findViewById(R.id.errorContainer);
        TextView tv_send = root.findViewById(R.id.tv_send);
        TextView title_right = root.findViewById(R.id.title_right);
        getComment();
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        PopupWindow pop = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(() -> backgroundAlpha(1));
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pop.dismiss();
                return true;
            }
            return false;
        });
        title_right.setOnClickListener(v -> {
            pop.dismiss();
        });
        pop.showAtLocation(
                rl, Gravity.CENTER, 0, 0);
        // The adapter gets the same commentlist instance, so getComment's clear and addAll
        // followed by notify are enough to update it.
        adapter = new PopCommentAdapter(this, commentlist, bean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh starts over from page 1. Load-more raises page first, and getComment
        // rolls it back when the page is empty or fails.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getComment();
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getComment();
            }
        });
        adapter.setOnItemClickListener(new PopCommentAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a comment switches the box into reply mode for it, using its actionId as
                // the comment id and its uid as the reply target.
                initEditer(commentlist.get(position).getNickname(),
                        commentlist.get(position).getActionId(),
                        commentlist.get(position).getUid());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                initPopwindow(view, position);
            }
        });

        // Limits the input to 99 characters. When the length goes past 99, the inserted
        // characters that do not fit are removed. Example: 99 characters plus one typed gives
        // length 100 and count 1, so the typed character is dropped and the cursor stays where it
        // was typed. The setText fires this watcher again, but 99 is no longer over the limit, so
        // it stops.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int
                    count) {
                if (charSequence.length() > 99) {
                    String text = charSequence.toString();
                    int keep = Math.max(0, count - (text.length() - 99));
                    et_content.setText(text.substring(0, start + keep) + text.substring(start + count));
                    et_content.setSelection(start + keep);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's send action posts the comment and drops focus; returning false still lets
        // the default action handling run.
        et_content.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment();
                et_content.clearFocus();
            }
            return false;
        });
        tv_send.setOnClickListener(v -> {
            sendComment();
        });

    }

    /**
     * Whitespace-only input is rejected before any request. Reply mode (commentType 4) adds
     * commentId and replyUid. giftId is always sent as 1. On "200" the list reloads from page 1,
     * which also updates the comment total, and the box is cleared and the keyboard hidden.
     */
    private void sendComment() {
        if (et_content.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请输入内容");
            return;
        }
        Map map = new HashMap();
        if (commentType == 4) {
            map.put("commentId", commentID);
            map.put("replyUid", commentUID);
        }
        map.put("dynamicId", bean.getDynamicId());
        map.put("content", et_content.getText().toString().trim());
        if (bean.getUrlType() == 2) {//表示视频
            map.put("dynamicImg", bean.getVideoImg());
        } else {//表示图片
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("giftId", 1);
        map.put("receiver", bean.getUid());
        map.put("type", commentType);//点赞，1 点赞 ，2 打赏星星，4 回复
        map.put("type", commentType);//点赞，1 点赞 ，2 打赏星星，4 回复
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path + "zone-provider/api/dynamic/addComment",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            page = 1;
                            getComment();
                            et_content.setText("");
                            et_content.clearFocus();
                            hintKeyBoard(et_content);
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {
                        CustomToast.INSTANCE.showToast(VideoActivity.this, error.result);
                    }
                });
    }

    /**
     * Puts the shared edit box into reply mode: it stores the target comment and user for
     * sendComment, shows the name in the hint, and forces the soft keyboard open.
     */
    public void initEditer(String name, int commentID, int uid) {
        commentType = 4;
        this.commentID = commentID;
        this.commentUID = uid;
        et_content.setHint("回复：" + name);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_content,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Sets commentType back to 3, so sendComment leaves out commentId and replyUid, restores the
     * default hint and opens the keyboard.
     */
    public void initRestoreEditer() {
        commentType = 3;
        commentID = bean.getUid();
        et_content.setHint("撩的什么..");
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_content,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Long-press menu for one comment. The second item reads "删除" on your own comment and "举报"
     * otherwise, and its click branches on that label text. The first item copies the comment
     * text. The y offset is minus the row height minus the popup height, which moves the menu up
     * from below the row; alpha stays at 1 so nothing dims.
     */
    public void initPopwindow(View view, int position) {
        View root = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_long_an, null);
        TextView tv_one = root.findViewById(R.id.tv_one);
        TextView tv_two = root.findViewById(R.id.tv_two);
        if (shared.getSharedPreference("uid", "").equals("" + commentlist.get(position).getUid())) {
            tv_two.setText("删除");
        } else {
            tv_two.setText("举报");
        }
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        PopupWindow pop = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(() -> backgroundAlpha(1));
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(1f);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pop.dismiss();
                return true;
            }
            return false;
        });
        pop.showAsDropDown(
                view, 0, -(view.getHeight() + pop.getHeight()));
        tv_two.setOnClickListener(v -> {
            pop.dismiss();
            if (tv_two.getText().toString().equals("删除")) {
                deleteComment(position);
            } else {
                getReason(position);
            }

        });
        tv_one.setOnClickListener(v -> {
            CustomToast.INSTANCE.showToast(VideoActivity.this, "复制成功");
            pop.dismiss();
            copy(commentlist.get(position).getContent());
        });
    }

    /**
     * Deletes by the comment's actionId, then reloads from page 1 so the list and the total count
     * both come from the server again.
     */
    private void deleteComment(int position) {
        Map map = new HashMap<>();
        map.put("commentId", commentlist.get(position).getActionId());
        map.put("dynamicId", id);
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path +
                        "zone-provider/api/dynamic/commentDelete",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, "删除成功");
                            page = 1;
                            getComment();

                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {

                    }
                });
    }

    /**
     * Loads the report reasons without parameters into reasonBeanList, then opens the report panel
     * only if at least one reason came back. An empty list, another code or a failure does nothing
     * visible.
     */
    private void getReason(int position) {
        new UserModel().registerget(VideoActivity.this, null, MyApplication.path + "zone-provider/api/dynamic/reportReason",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            reasonBeanList.clear();
                            JSONArray array = json.getJSONArray("data");
                            if (array != null && array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    ReasonBean reasonBean = array.getObject(i, ReasonBean.class);
                                    reasonBeanList.add(reasonBean);
                                }
                                initJubaoPopwindow(position);
                            }
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {
                    }
                });
    }

    /**
     * Report panel with one tag per reason. The button reads "取消" while nothing is selected and
     * "完成" once a tag is picked; a click either closes the panel or sends report with the reasonid
     * and reason picked last. position is the comment index captured at long-press time.
     */
    public void initJubaoPopwindow(int position) {
        View root = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_jubao, null);
        TagFlowLayout flowLayout = root.findViewById(R.id.id_flowlayout);
        TextView tv_bt = root.findViewById(R.id.tv_bt);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        PopupWindow pop = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(() -> backgroundAlpha(1));
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pop.dismiss();
                return true;
            }
            return false;
        });
        pop.showAtLocation(
                rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        flowAdapter = new TagAdapter<ReasonBean>(reasonBeanList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
            }

            @Override
            public View getView(FlowLayout parent, int position, ReasonBean o) {
                View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.tag_interest_one, null);
                TextView textView = view.findViewById(R.id.tv);
                textView.setText(reasonBeanList.get(position).getReason());
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return view;
            }
        };

        tv_bt.setOnClickListener(v -> {
            if (tv_bt.getText().equals("取消")) {
                pop.dismiss();
            } else {
                report(position, reasonid, reason, pop);
            }
        });
        flowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.size() == 0) {
                tv_bt.setText("取消");
            } else {
                tv_bt.setText("完成");
                // The array is sized to the set, and the set is non-empty here, so index 0 exists.
                // With several tags selected, the first one in the set's iteration order is used.
                Integer[] selectPosSetIntegers = selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(selectPosSetIntegers[0]).getReasonId();
                reason = reasonBeanList.get(selectPosSetIntegers[0]).getReason();
            }
        });
        flowLayout.setAdapter(flowAdapter);
    }

    /**
     * Reports comment position with reportType 1. On "200" it removes that row locally instead of
     * reloading, and closes the panel. For urlType 2 the video cover is sent as imgVideoUrl; for
     * other types the media URL is sent.
     */
    public void report(int position, int reasonid, String reason, PopupWindow pop) {
        Map map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {//表示视频
            map.put("imgVideoUrl", bean.getVideoImg());
        } else {//表示图片
            map.put("imgVideoUrl", bean.getImgVideoUrl());
        }
        map.put("reasonId", reasonid);
        map.put("reportContent", reason);
        map.put("reportId", commentlist.get(position).getActionId());
        map.put("reportType", 1);//举报类型 1评论
        map.put("reportedUid", commentlist.get(position).getUid());
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path + "zone-provider/api/dynamic/report",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            commentlist.remove(position);
                            adapter.notifyDataSetChanged();
                            pop.dismiss();
                            CustomToast.INSTANCE.showToast(VideoActivity.this, "举报成功");
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {

                    }
                });
    }

    /**
     * Bottom gift dialog. It clears the selected giftId, then gift() loads the gift pages and
     * writes the coin balance into num. Send requires a selection. Recharge is guarded by
     * AppUtil.isFastClick and passes mHandler to the recharge popup so a payment result can
     * refresh the balance through setNum.
     */
    public void dialog_gift() {
        giftId = "";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gift_list, null);
        TextView zengsong = inflate.findViewById(R.id.zengsong);
        RelativeLayout rlroot = inflate.findViewById(R.id.rl);
        ViewPager viewPager = inflate.findViewById(R.id.viewPager);
        AutoLinearLayout chongzhi = inflate.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = inflate.findViewById(R.id.indicator);
        num = inflate.findViewById(R.id.num);
        gift(viewPager, indicator, num);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.show();
        rlroot.setOnClickListener(v -> dialog.dismiss());
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftId.equals("")) {
                    CustomToast.INSTANCE.showToast(VideoActivity.this, "请先选择礼物");
                } else {
                    setXingXing(giftId, giftName, dialog);
                }
            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()) {
                    PopWindowUtil.getInstance(VideoActivity.this).showUiniPop(view, mHandler);
                }
            }
        });
    }

    /**
     * Fetches the gift list and the balance. userCoin goes into num, and each item in giftList
     * becomes a DLGridViewBean with type "false". The pager is built only when at least one gift
     * exists. A non-"200" code or a failure shows the server message.
     */
    public void gift(ViewPager viewPage, CirclePageIndicator indicator, TextView num) {
        HashMap map = new HashMap<>();
        new UserModel().registerget(VideoActivity.this, map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject3 = JSON.parseObject(jsonObject.getString("data"));
                    num.setText(jsonObject3.getString("userCoin"));
                    JSONArray jsonArray = JSON.parseArray(jsonObject3.getString("giftList"));
                    if (jsonArray.size() > 0) {
                        List<DLGridViewBean> list = new ArrayList<>();
                        for (int j = 0; j < jsonArray.size(); j++) {
                            DLGridViewBean bean = new DLGridViewBean();
                            bean.setId(jsonArray.getJSONObject(j).getString("id"));
                            bean.setGiftImg(jsonArray.getJSONObject(j).getString("giftImg"));
                            bean.setgiftGif(jsonArray.getJSONObject(j).getString("giftGif"));
                            bean.setgiftName(jsonArray.getJSONObject(j).getString("giftName"));
                            bean.setgiftType(jsonArray.getJSONObject(j).getString("giftType"));
                            bean.setgiftPrice(jsonArray.getJSONObject(j).getString("giftPrice"));
                            bean.setstarlightValue(jsonArray.getJSONObject(j).getString("starlightValue"));
                            bean.setstarlightRatio(jsonArray.getJSONObject(j).getString("starlightRatio"));
                            bean.setgiftState(jsonArray.getJSONObject(j).getString("giftState"));
                            bean.settype("false");
                            list.add(bean);
                        }


                        setting = new DLVPSetting(VideoActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean vpBean,
                                                    DLGridViewAdapter gridAdapter,
                                                    DLViewPagerAdapter pagerAdapter, List<DLGridViewAdapter> gridAdapterList) {
                                // Tapping the selected gift again clears the selection in every
                                // page's adapter and empties giftId and giftName. Tapping another
                                // gift marks its id in every page's adapter, so only one gift
                                // looks selected across all pages.
                                if (vpBean.getId().equals(giftId)) {
                                    for (int i = 0; i < gridAdapterList.size(); i++) {
                                        gridAdapterList.get(i).changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    for (int i = 0; i < gridAdapterList.size(); i++) {
                                        gridAdapterList.get(i).changeState(vpBean.getId());
                                    }
                                    giftId = vpBean.getId();
                                    giftName = vpBean.getgiftName();
                                }
                            }

                            @Override
                            public void OnClickItem(int position, Map<String, Object> stringObjectMap) {
                                // The other click overload only shows the item's "txt" value as a
                                // toast.
                                CustomToast.INSTANCE.showToast(VideoActivity.this, (String) stringObjectMap.get("txt"));
                            }
                        });
                        viewPage.setAdapter(setting.getAdapter(list));
                        indicator.setViewPager(viewPage);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(VideoActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(VideoActivity.this, error.result);
            }
        });
    }

    /**
     * Calls the same gift-list endpoint but only updates the balance in num; the payment success
     * paths use it.
     */
    public void setNum() {
        HashMap map = new HashMap<>();
        new UserModel().registerget(VideoActivity.this, map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject jsonObject3 = JSON.parseObject(jsonObject.getString("data"));
                    if (num != null) {
                        num.setText(jsonObject3.getString("userCoin"));
                    }
                } else {
                    CustomToast.INSTANCE.showToast(VideoActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(VideoActivity.this, error.result);
            }
        });
    }

    /**
     * Sends the chosen gift (type 2). On "200" it sets gifted to 1 and adds the returned
     * starlightValue to starC, so "10" plus 5 stores "15". It then redraws, plays giftGif through
     * DialogUtil.dialgsvga and closes the gift dialog.
     */
    public void setXingXing(String giftId, String giftName, Dialog dialog) {
        Map map = new HashMap();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {//表示视频
            map.put("dynamicImg", bean.getVideoImg());
        } else {//表示图片
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("giftId", giftId);
        map.put("giftName", giftName);
        map.put("receiver", bean.getUid());
        map.put("type", 2);
        new UserModel().registerpost(VideoActivity.this, map, MyApplication.path +
                        "zone-provider/api/dynamic/present",
                new ViewCallback() {
                    @Override
                    public void success(Object result) {
                        JSONObject json = JSON.parseObject(result.toString());
                        if (json.getString("code").equals("200")) {
                            JSONObject data = json.getJSONObject("data");
                            bean.setGifted(1);
                            int i = Integer.parseInt(bean.getStarC()) +
                                    data.getInteger("starlightValue");
                            bean.setStarC("" + i);
                            initDetail();
                            DialogUtil dialogUtil = new DialogUtil(VideoActivity.this);
                            dialogUtil.dialgsvga(data.getString("giftGif"), VideoActivity.this);
                            dialog.dismiss();
                        } else {
                            CustomToast.INSTANCE.showToast(VideoActivity.this, json.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage error) {
                        CustomToast.INSTANCE.showToast(VideoActivity.this, error.result);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press posts SingleRushEvent with the current bean before the default
        // handling, which then reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new SingleRushEvent(backPosition, bean));
        }
        return super.onKeyDown(keyCode, event);
    }
}
