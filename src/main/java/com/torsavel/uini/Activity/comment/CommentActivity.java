/*
 * Shows one feed post in full and lets the viewer comment, like, send a gift, share, follow, chat
 * or report it. init copies the launch extras, or a deep link's dynamicId, into fields. getData
 * then fetches the post into bean, which nearly every handler reads and changes. A successful
 * fetch runs initDetail, initXingguang and initView in that order. Each action posts to the server
 * and, on a 200 code, adjusts counters in bean and calls initDetail again to redraw. A ViewPager
 * holds a comment tab and a like tab, and a SingleRushEvent carries bean back on exit; one from
 * another screen triggers a refetch here.
 */
package com.torsavel.uini.Activity.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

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
import com.donkingliang.labels.LabelsView;
import com.google.android.material.appbar.AppBarLayout;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Activity.comment.listener.AppBarStateChangeListener;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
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
import com.torsavel.uini.Util.KeyboardUtils;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.ReasonBean;
import com.torsavel.uini.bean.SpaceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BGANinePhotoLayout.Delegate so that both photo grids send taps to
 * onClickNinePhotoItem. bean is assigned only in getData, so every handler that reads it needs the
 * first 200 response to have arrived.
 */
public class CommentActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    /**
     * Value of Message.what that mHandler treats as a payment result. The handler reaches the
     * payment flow through PopWindowUtil.showUiniPop, called from the gift dialog's top-up row.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_title_head)
    ImageView iv_titile_head;
    @BindView(R.id.iv_head_gua)
    ImageView iv_head_gua;
    @BindView(R.id.iv_aixin)
    ImageView iv_aixin;
    @BindView(R.id.iv_xingxing)
    ImageView iv_xingxing;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.labelsView)
    LabelsView lv;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_expand_or_fold)
    TextView expandOrFold;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.nine_photo)
    BGANinePhotoLayout nine_photo;
    @BindView(R.id.nine_photo_one)
    BGANinePhotoLayout nine_photo_one;
    @BindView(R.id.tv_dianzan)
    TextView tv_dianzan;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_xingxing)
    TextView tv_xingxing;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_aixin)
    LinearLayout ll_aixin;
    @BindView(R.id.ll_dianzan)
    LinearLayout ll_dianzan;
    @BindView(R.id.ll_pinlun)
    LinearLayout ll_pinglun;
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_aixin)
    TextView tv_aixin;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_xingxing)
    LinearLayout ll_xingxing;
    @BindView(R.id.comment_line)
    View v_comment;
    @BindView(R.id.dianzan_view)
    View v_dianzan;
    @BindView(R.id.rl_top)
    RelativeLayout rl;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_send)
    RelativeLayout rl_send;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Container that initXingguang fills with overlapping round avatars, one per star image URL.
     */
    @BindView(R.id.rl)
    RelativeLayout rl_xingguang;
    @BindView(R.id.iv_guanfang)
    ImageView iv_guanfang;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.webview_text)
    TextView webview_text;
    @BindView(R.id.webview_url)
    AutoLinearLayout webview_url;
    /**
     * Star strip: initXingguang hides it when the post has no star images, and tapping it opens
     * one of two star list pages.
     */
    @BindView(R.id.ll_zhuli)
    LinearLayout rl_zhuli;

    /**
     * Filled from launch extras by ARouter injection. type is sent to the detail endpoint as
     * detailType, and backPosition is only passed back inside SingleRushEvent.
     */
    int type, backPosition;
    /**
     * Post id, sent as dynamicId. init overwrites it from a deep link's dynamicId query parameter.
     */
    int id;
    /**
     * JSON text from the json extra. initView reads its isLike field to decide which tab gets this
     * string and which tab opens first; an empty string sends it to both tabs.
     */
    String message;
    /**
     * Sent as messageId with the detail request; a deep link resets it to an empty string.
     */
    String mesgid;
    /**
     * The loaded post. Follow, like, comment, share and gift handlers change its counters and
     * flags in place, and initDetail redraws from it.
     */
    private SpaceBean bean;
    /**
     * Reply target. commentType 3 posts a top-level comment. 4 is the mode set by initEditer, in
     * which sendComment adds commentID and commentUID as commentId and replyUid.
     */
    private int commentID = 0;
    private int commentUID = 0;
    private int commentType = 3;
    /**
     * Index 0 holds a CommentFragment and index 1 a DianzanFragment. sendComment and setAiXin cast
     * by these positions, so the order has to stay as it is.
     */
    private Fragment[] mFragments = new Fragment[2];
    private FragmentPagerAdapter mAdapter;

    public SpaceBean getBean() {
        return this.bean;
    }

    /**
     * Returns the post id as text, so 42 becomes "42".
     */
    public String getId() {
        return "" + this.id;
    }

    /**
     * Reads the logged-in user's uid from shared preferences as a string; it is empty when none is
     * stored.
     */
    public String getUid() {
        return shared.getSharedPreference("uid", "").toString();
    }

    /**
     * Compares as strings because the stored uid is text. It needs bean to be loaded, so call it
     * only after getData has succeeded.
     */
    private boolean isMy() {
        if (getUid().equals("" + bean.getUid()))
            return true;
        return false;
    }

    /**
     * Zero shows the bare label and any other count is appended to it: 0 gives 评论 and 12 gives
     * 评论12.
     */
    public void setComment(int num) {
        if (num == 0)
            tv_comment.setText("评论");
        else
            tv_comment.setText("评论" + num);
    }

    /**
     * Same pattern for the like tab: 0 gives 点赞 and 3 gives 点赞3.
     */
    public void setDianzan(int num) {
        if (num == 0)
            tv_dianzan.setText("点赞");
        else
            tv_dianzan.setText("点赞" + num);
    }

    /**
     * Payment result delivered over EventBus on the main thread. Type 0 is handled like a success
     * in mHandler: the balance is refreshed, the top-up pop-up closes and a toast shows. Any other
     * type only shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage event){
        if(event.getType()==0){
            CustomToast.INSTANCE.showToast(CommentActivity.this, "支付成功");
            setNum();
            PopWindowUtil.getInstance(CommentActivity.this).diss();
        }
        else
            CustomToast.INSTANCE.showToast(CommentActivity.this, "支付失败");
    }

    /**
     * The order of steps matters. inject fills the fields from extras, a deep link then overrides
     * them, and only after that does getData start, so the request uses the final values. The
     * listeners are attached before bean exists and read bean only when tapped.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("动态详情");
        ARouter.getInstance().inject(this);
        // Registered here and unregistered in onDestroy. Both onReceiveMsg and onEvent need this
        // registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent that carries data is treated as a deep link. It resets type to 0 and
        // mesgid and message to empty, and takes id from the dynamicId query parameter.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                type = 0;
                mesgid = "";
                message = "";
                id = Integer.valueOf(uri.getQueryParameter("dynamicId"));
            }
        }
        getData();
        // Closing posts bean and backPosition before finishing, the same as the back key in
        // onKeyDown.
        iv_close.setOnClickListener((View v) -> {
            EventBus.getDefault().post(new SingleRushEvent(backPosition, bean));
            CommentActivity.this.finish();
        });
        rl_zhuli.setOnClickListener((View view1) -> {
            // Proceeds only when AppUtil.isFastClick returns true. The other taps here that open
            // pages or send requests use the same gate.
            if (AppUtil.isFastClick()) {
                // The post owner gets the self star-list page and everyone else the public one.
                // Both URLs append isformal and the access token as query parameters.
                if (String.valueOf(bean.getUid()).equals(shared.getSharedPreference("uid", ""))) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, WebviewActivity.class);
                    intent1.putExtra("url", MyApplication.pathh5 + "/app/selfStarList/0/" + bean.getDynamicId() + "/0?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                    intent1.putExtra("title", "星光列表");
                    intent1.putExtra("id", "");
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, WebviewActivity.class);
                    intent1.putExtra("url", MyApplication.pathh5 + "/app/starList/" + bean.getDynamicId() + "?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                    intent1.putExtra("title", "星光列表");
                    intent1.putExtra("id", "");
                    startActivity(intent1);
                }

            }
        });
        rl_video.setOnClickListener((View view1) -> {
            // Hands the video URL and the post id to the video route, with position -1.
            ARouter.getInstance().build("/my/video").withString("url", bean.getImgVideoUrl()).withString("id", "" + bean.getDynamicId()).withInt("position", -1).navigation();
        });
        // Comment tab: it darkens its own label, shows its underline, moves the pager to page 0
        // and shows the input bar. The like tab below does the opposite and hides the input bar.
        // initView repeats the same styling for whichever tab opens first.
        ll_comment.setOnClickListener((View view1) -> {
            tv_comment.setTextColor(Color.parseColor("#333333"));
            tv_dianzan.setTextColor(Color.parseColor("#999999"));
            v_comment.setVisibility(View.VISIBLE);
            v_dianzan.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
            rl_send.setVisibility(View.VISIBLE);
        });
        ll_dianzan.setOnClickListener((View view1) -> {
            tv_dianzan.setTextColor(Color.parseColor("#333333"));
            tv_comment.setTextColor(Color.parseColor("#999999"));
            v_dianzan.setVisibility(View.VISIBLE);
            v_comment.setVisibility(View.GONE);
            mViewPager.setCurrentItem(1);
            rl_send.setVisibility(View.GONE);
        });
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to 99 characters by removing the inserted characters that do not
                // fit. Typing one character onto 99 makes length 100 and count 1, so the typed
                // character is dropped and the cursor stays where it was typed. The setText call
                // re-enters this method with length 99, so it does not loop.
                if (s.length() > 99) {
                    String text = s.toString();
                    int keep = Math.max(0, count - (text.length() - 99));
                    et_content.setText(text.substring(0, start + keep) + text.substring(start + count));
                    et_content.setSelection(start + keep);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_content.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The keyboard's send key posts the comment. Returning false leaves the editor's
            // default action handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                CustomToast.INSTANCE.showToast(this, "222");
                sendComment();
                et_content.clearFocus();
            }
            return false;
        });
        ll_aixin.setOnClickListener((View view1) -> {
            if (bean != null) setAiXin(bean);
        });
        // Owners see an information dialog on their own post; everyone else opens the gift picker.
        ll_xingxing.setOnClickListener((View view1) -> {
            if (bean == null) return;
            if (shared.getSharedPreference("uid", "").equals("" + bean.getUid())) {
                showDialog();
            } else {
                dialog_gift();
            }
        });
        // With the default source 0, tapping the avatar opens the poster's space, or the user's
        // own page for their own post. Posts with uid 1 or pubAuthority 1 do nothing. Any other
        // source value just finishes this screen.
        iv_head.setOnClickListener((View view1) -> {
            if (getIntent().getIntExtra("source", 0) == 0) {
                if (bean == null || bean.getUid() == 1)
                    return;
                if (bean.getPubAuthority() == 1)
                    return;
                if (shared.getSharedPreference("uid", "").equals("" + bean.getUid()))
                    ARouter.getInstance().build("/my/myself").navigation();
                else
                    ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
            } else
                finish();
        });
        // Follows the same rules as the avatar, except that tapping your own name does nothing
        // instead of opening your own page.
        tv_name.setOnClickListener((View view1) -> {
            if (getIntent().getIntExtra("source", 0) == 0) {
                if (bean == null || bean.getUid() == 1)
                    return;
                if (bean.getPubAuthority() == 1)
                    return;
                if (shared.getSharedPreference("uid", "").equals("" + bean.getUid()))
                    return;
                else
                    ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
            } else
                finish();
        });
        // Switches the input back to a top-level comment and raises the keyboard.
        ll_pinglun.setOnClickListener((View view1) -> {
            initRestoreEditer();
        });
        // tv_right in the title bar and tv_chat in the header follow one rule. If the poster is
        // not yet followed, setFoucs is called, and its initDetail call relabels both buttons. If
        // followed, a private conversation opens with bean passed under key.
        tv_right.setOnClickListener((View v) -> {
            if (AppUtil.isFastClick()) {
                if (bean.getAttentioned() == 0)
                    setFoucs();
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", bean);
                    RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
                }
            }
        });
        tv_chat.setOnClickListener((View v) -> {
            if (bean != null && AppUtil.isFastClick()) {
                if (bean.getAttentioned() == 0)
                    setFoucs();
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", bean);
                    RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
                }
            }
        });
        tv_send.setOnClickListener((View view1) -> {
            if (AppUtil.isFastClick()) {
                sendComment();
            }
        });
        iv_more.setOnClickListener((View view1) -> {
            if (bean != null && AppUtil.isFastClick()) {
                initMorePopwindow();
            }
        });
    }

    /**
     * Puts the input into reply mode for one comment. The mode stays until initRestoreEditer runs,
     * so later sends keep replying to the same comment and user.
     */
    public void initEditer(String nick,int commentID,int commentUID) {
        this.commentType = 4;
        this.commentID = commentID;
        this.commentUID = commentUID;
        et_content.setHint("回复：" + nick);
        KeyboardUtils.showKeyboard(et_content);
    }

    /**
     * Restores top-level mode with the post id as commentID. commentUID is left as it is, but
     * sendComment sends it only in mode 4.
     */
    public void initRestoreEditer() {
        this.commentType = 3;
        this.commentID = id;
        et_content.setHint("撩的什么..");
        KeyboardUtils.showKeyboard(et_content);
    }

    /**
     * Draws one 72 by 72 px avatar for each comma-separated URL, each shifted 50 px right of the
     * one before, so neighbours overlap by 22 px. Three URLs sit at left margins 0, 50 and 100. An
     * empty string hides the strip instead.
     */
    private void initXingguang(String url) {
        if (url.isEmpty()) {
            rl_zhuli.setVisibility(View.GONE);
            return;
        }
        rl_zhuli.setVisibility(View.VISIBLE);
        String[] imgurls=url.split(",");
        for (int i = 0; i < imgurls.length; i++) {
            CircleImageView cv=new CircleImageView(this);
            Glide.with(this).load(imgurls[i]).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(cv);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( 72,72);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.leftMargin=i*50;
            params.topMargin=30;
            cv.setLayoutParams(params);
            rl_xingguang.addView(cv);
        }
    }

    /**
     * Builds the two tabs and the collapsing title behaviour. The tab that isLike points to gets
     * message and opens first: 0 picks the comment tab and any other value the like tab. With an
     * empty message, both tabs get it and the comment tab shows.
     */
    private void initView() {
        JSONObject messageJson = JSON.parseObject(message);
        if (message.isEmpty()) {
            mFragments[0] = CommentFragment.newInstance(id, message);
            mFragments[1] = DianzanFragment.newInstance(id, message);
        } else {
            if (messageJson.getInteger("isLike") == 0) {
                mFragments[0] = CommentFragment.newInstance(id, message);
                mFragments[1] = DianzanFragment.newInstance(id, "");
            } else {
                mFragments[0] = CommentFragment.newInstance(id, "");
                mFragments[1] = DianzanFragment.newInstance(id, message);
            }
        }

        // Always two pages, served from mFragments, so getItem returns the instances created above
        // rather than new ones.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        mViewPager.setAdapter(mAdapter);
        // The if-else chain below ends before addOnOffsetChangedListener, so the app bar listener
        // is added whatever message holds.
        if (message.isEmpty())
            mViewPager.setCurrentItem(0);
        else
            if (messageJson.getInteger("isLike") == 0) {
                tv_comment.setTextColor(Color.parseColor("#333333"));
                tv_dianzan.setTextColor(Color.parseColor("#999999"));
                v_comment.setVisibility(View.VISIBLE);
                v_dianzan.setVisibility(View.GONE);
                mViewPager.setCurrentItem(0);
                rl_send.setVisibility(View.VISIBLE);
            } else {
                tv_dianzan.setTextColor(Color.parseColor("#333333"));
                tv_comment.setTextColor(Color.parseColor("#999999"));
                v_dianzan.setVisibility(View.VISIBLE);
                v_comment.setVisibility(View.GONE);
                mViewPager.setCurrentItem(1);
                rl_send.setVisibility(View.GONE);
            }
              // Expanded: the header already shows the poster, so the title returns to its default
              // and the follow/chat button and small avatar hide. Collapsed or partly scrolled:
              // the title shows the nickname and avatar. tv_right appears on other users' posts
              // and is hidden again for pubAuthority 1 or uid 1.
              appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                  @Override
                  public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                      if (state == AppBarStateChangeListener.State.EXPANDED) {
                          tv_right.setVisibility(View.GONE);
                          iv_titile_head.setVisibility(View.GONE);
                          tv_title.setText("动态详情");
                      } else if (state == AppBarStateChangeListener.State.COLLAPSED) {

                          if (!isMy()) {
                              tv_right.setVisibility(View.VISIBLE);
                              if (bean.getAttentioned() == 0) {
                                  tv_right.setText("+关注");
                                  tv_right.setBackgroundResource(R.drawable.btn_bg_green);
                                  tv_right.setTextColor(Color.parseColor("#333333"));
                              } else {
                                  tv_right.setText("聊聊");
                                  tv_right.setBackgroundResource(R.drawable.btn_bg_blue);
                                  tv_right.setTextColor(Color.parseColor("#ffffff"));
                              }
                          }
                          iv_titile_head.setVisibility(View.VISIBLE);
                          tv_title.setText(bean.getNickname());
                          if (bean.getPubAuthority() == 1) {
                              tv_right.setVisibility(View.GONE);
                          }
                          if (bean.getUid() == 1) {
                              tv_right.setVisibility(View.GONE);
                          }
                      } else {
                          if (!isMy()) {
                              tv_right.setVisibility(View.VISIBLE);
                              if (bean.getAttentioned() == 0) {
                                  tv_right.setText("+关注");
                                  tv_right.setBackgroundResource(R.drawable.btn_bg_green);
                                  tv_right.setTextColor(Color.parseColor("#333333"));
                              } else {
                                  tv_right.setText("聊聊");
                                  tv_right.setBackgroundResource(R.drawable.btn_bg_blue);
                                  tv_right.setTextColor(Color.parseColor("#ffffff"));
                              }
                          }
                          iv_titile_head.setVisibility(View.VISIBLE);
                          tv_title.setText(bean.getNickname());
                          if (bean.getPubAuthority() == 1) {
                              tv_right.setVisibility(View.GONE);
                          }
                          if (bean.getUid() == 1) {
                              tv_right.setVisibility(View.GONE);
                          }
                      }
                  }
              });
    }

    /**
     * Fetches the post using detailType, dynamicId and messageId. Code 200 fills bean and draws
     * the screen. Code 600 shows a dialog that closes the screen when confirmed, and so does a
     * failed request. Any other code shows the server message.
     */
    private void getData() {
        Map param = new HashMap();
        param.put("detailType",this.type);
        param.put("dynamicId",this.id);
        param.put("messageId",this.mesgid);
        new UserModel().registerget(this, param, MyApplication.path + "zone-provider/api/dynamic/detail", new ViewCallback() {
            @Override
            public void success(final Object  response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    // fastjson maps the data object onto SpaceBean, and everything else on this
                    // screen reads from that object.
                    bean = js.getObject("data", SpaceBean.class);
                    // If BlackDao returns a non-empty name for this uid, it replaces the nickname,
                    // except on posts with pubAuthority 1.
                    String localName = BlackDao.getInstance(CommentActivity.this).select(bean.getUid() + "");
                    if (!localName.isEmpty())
                        if (bean.getPubAuthority() != 1)
                            bean.setNickname(localName);
                    // Draws header fields, then the star strip, then the tabs. The visibility
                    // rules that follow set tv_right, iv_more and tv_chat afterwards.
                    initDetail();
                    initXingguang(bean.getStarImgUrl());
                    initView();
                    if (isMy()) {
                        tv_right.setVisibility(View.GONE);
                        iv_more.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                        iv_more.setVisibility(View.VISIBLE);
                    }
                    if (bean.getPubAuthority() == 1 || isMy())
                        tv_chat.setVisibility(View.GONE);
                    else
                        tv_chat.setVisibility(View.VISIBLE);
                    // uid 1 overrides the earlier checks: every social control hides and
                    // iv_guanfang shows.
                    if (bean.getUid() == 1) {
                        tv_chat.setVisibility(View.GONE);
                        iv_more.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);
                        iv_guanfang.setVisibility(View.VISIBLE);
                    } else
                        iv_guanfang.setVisibility(View.GONE);
                } else if (js.getString("code").equals("600")) {
                    showDialog(js.getString("message"));
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
            }
            @Override
            public void fail(HwMessage msg) {
                showDialog(msg.result);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the back key does not close it. Confirm is the only way
     * out, and it also finishes the activity.
     */
    public void showDialog(String content) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_notitle_one, null);//自定义布局
        TextView tv_message = (TextView) v.findViewById(R.id.tv_content);
        TextView btn_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        tv_message.setText(content);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Posts the trimmed input as a comment, or as a reply in mode 4. Empty or whitespace-only
     * input is refused with a toast. The image sent is the video cover when urlType is 2 and the
     * media URL string otherwise.
     */
    private void sendComment() {
        if (bean == null) return;
        if (et_content.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(CommentActivity.this, "请输入评论内容");
            return;
        }
        Map param = new HashMap();
        if (commentType == 4) {
            param.put("commentId", this.commentID);
            param.put("replyUid", this.commentUID);
        }
        param.put("dynamicId", this.bean.getDynamicId());
        param.put("content", this.et_content.getText().toString().trim());
        if (this.bean.getUrlType() == 2)
            param.put("dynamicImg", this.bean.getVideoImg());
        else
            param.put("dynamicImg", this.bean.getImgVideoUrl());
        param.put("giftId", 1);
        param.put("receiver", this.bean.getUid());
        param.put("type", this.commentType);
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/addComment", new ViewCallback() {
            @Override
            public void success(final Object response) {
                // Switches to the UI thread before reading the response and touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject js = JSON.parseObject(response.toString());
                        if (js.getString("code").equals("200")) {
                            ((CommentFragment) mFragments[0]).setRush();
                            // setRush on the comment tab runs first. Then the stored count goes up
                            // by one, so "12" becomes "13", and is shown through
                            // NumUtils.setPinWan.
                            bean.setCommentC("" + (Integer.parseInt(bean.getCommentC()) + 1));
                            tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
                            // Clears and unfocuses the input and hides the keyboard. commentType
                            // is left unchanged, so reply mode continues.
                            et_content.setText("");
                            et_content.clearFocus();
                            hintKeyBoard(et_content);
                            CustomToast.INSTANCE.showToast(CommentActivity.this, "评论成功");
                        } else
                            CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
                    }
                });
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(CommentActivity.this, message.result);
            }
        });
    }

    /**
     * Follows the poster with type 7, the build tag and the BlackDao name for this uid as
     * backupName. On 200 it marks bean as followed and redraws, which turns both follow buttons
     * into chat buttons.
     */
    private void setFoucs() {
        Map param = new HashMap();
        param.put("dynamicId", this.bean.getDynamicId());
        param.put("receiver", bean.getUid());
        param.put("type", 7);
        param.put("buildFrom", MyApplication.buildFrom);
        param.put("backupName", BlackDao.getInstance(this).select(bean.getUid() + ""));
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    bean.setAttentioned(1);
                    initDetail();
                    CustomToast.INSTANCE.showToast(CommentActivity.this,  "关注成功");
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * Draws every header field from bean and is meant to run more than once: the follow, like and
     * gift handlers call it after changing bean. The click listeners set here replace the earlier
     * ones rather than adding to them.
     */
    private void initDetail() {
        tv_name.setText(bean.getNickname());
        if (!bean.getContent().equals("")) {
            content.setVisibility(View.VISIBLE);
            content.setText(bean.getContent());
        } else {
            content.setVisibility(View.GONE);
        }

        if (bean.getSex() == 0)
            iv_sex.setImageResource(R.drawable.iv_women);
        else
            iv_sex.setImageResource(R.drawable.iv_man);
        // Both buttons use the same two styles: green with +关注 while not followed, and blue with
        // 聊聊 once followed.
        if (bean.getAttentioned() == 0) {
            tv_chat.setText("+关注");
            tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
            tv_chat.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_chat.setText("聊聊");
            tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
            tv_chat.setTextColor(Color.parseColor("#ffffff"));
        }
        if (bean.getAttentioned() == 0) {
            tv_right.setText("+关注");
            tv_right.setBackgroundResource(R.drawable.btn_bg_green);
            tv_right.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_right.setText("聊聊");
            tv_right.setBackgroundResource(R.drawable.btn_bg_blue);
            tv_right.setTextColor(Color.parseColor("#ffffff"));
        }

        // shareType 1, 2 and 3 each turn webview_url into a link to a different page, and any
        // other value hides it. Only type 1 passes statusBar 0; the other two pass 1.
        if(bean.getShareType()==1){
            webview_url.setVisibility(View.VISIBLE);
            webview_text.setText("点击去摘果果");
            webview_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        String accessToken = (String) shared.getSharedPreference("accessToken", "");
                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        // topFit is the status bar height times 750 divided by the screen
                        // width, in integer arithmetic: a 96 px bar on a 1080 px screen gives
                        // 72000 / 1080 = 66.
                        int topFit=getStatusBarHeight(CommentActivity.this)*750/windowManager.getDefaultDisplay().getWidth();
                        Intent intent = new Intent();
                        intent.setClass(CommentActivity.this, WebviewNoTitleActivity.class);
                        intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/tree?isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                        intent.putExtra("statusBar","0");
                        CommentActivity.this.startActivity(intent);
                    }
                }
            });
        } else if(bean.getShareType()==2) {
            webview_url.setVisibility(View.VISIBLE);
            webview_text.setText("点击去测测");
            webview_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        String accessToken = (String) shared.getSharedPreference("accessToken", "");
                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        int topFit=getStatusBarHeight(CommentActivity.this)*750/windowManager.getDefaultDisplay().getWidth();
                        Intent intent = new Intent();
                        intent.setClass(CommentActivity.this, WebviewNoTitleActivity.class);
                        intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/Note?isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                        intent.putExtra("statusBar","1");
                        CommentActivity.this.startActivity(intent);
                    }
                }
            });
        }else if(bean.getShareType()==3) {
            webview_url.setVisibility(View.VISIBLE);
            webview_text.setText("点击去占卜");
            webview_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        String accessToken = (String) shared.getSharedPreference("accessToken", "");
                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        int topFit=getStatusBarHeight(CommentActivity.this)*750/windowManager.getDefaultDisplay().getWidth();
                        Intent intent = new Intent();
                        intent.setClass(CommentActivity.this, WebviewNoTitleActivity.class);
                        intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/Tarot?isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                        intent.putExtra("statusBar","1");
                        CommentActivity.this.startActivity(intent);
                    }
                }
            });
        }else
            webview_url.setVisibility(View.GONE);

        if (bean.getVip().equals("1"))
            iv_vip.setVisibility(View.VISIBLE);
        else
            iv_vip.setVisibility(View.GONE);
        // liked 1 shows the selected heart. gifted works the other way round below: 0 shows the
        // plain star and anything else the selected one.
        if (bean.getLiked() == 1)
            iv_aixin.setImageResource(R.drawable.iv_aixin_select);
        else
            iv_aixin.setImageResource(R.drawable.iv_aixin);
        if (bean.getGifted() == 0)
            iv_xingxing.setImageResource(R.drawable.iv_xingxing);
        else
            iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
        tv_age.setText(bean.getAge());
        tv_xingzuo.setText(bean.getConstellation());
        tv_date.setText(bean.getTimeDesc());
        bean.getAddress();
        // Addresses are hidden when location is off. Addresses longer than 14 characters show the
        // first 8, an ellipsis and the last 7, so a 20-character address keeps characters 0 to 7
        // and 13 to 19. Addresses of 14 characters or fewer show in full.
        if (bean.getLocationEnable() == 0){
            tv_address.setVisibility(View.GONE);
            iv_address.setVisibility(View.GONE);
        }
        else if(bean.getAddress().length()>14){
            tv_address.setVisibility(View.VISIBLE);
            iv_address.setVisibility(View.VISIBLE);
            tv_address.setText(bean.getAddress().substring(0,8)+"..."+bean.getAddress().substring(bean.getAddress().length()-7, bean.getAddress().length()));
        }
        else{
            tv_address.setVisibility(View.VISIBLE);
            iv_address.setVisibility(View.VISIBLE);
            tv_address.setText(bean.getAddress());
        }
        // The four counters are kept as strings in bean and go through the matching NumUtils
        // formatter.
        tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
        tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
        tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
        tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_titile_head);
        Glide.with(this).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head_gua);
        // Each topic shows as "# " followed by its name. Tapping one opens the topic detail route
        // with type 6 and the id of the topic at that position in the same list.
        lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SpaceBean.TopicListBean data) {
                return "# " + data.getName();
            }
        });
        lv.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                ARouter.getInstance().build("/topic/detail").withString("type", "6").withString("id", "" + bean.getTopicList().get(position).getTopicId()).navigation();
            }
        });
        // urlType 2 shows the video cover and hides both grids. urlType 1 chooses a grid by image
        // count. Any other value hides all media.
        if (bean.getUrlType() == 2) {
            nine_photo_one.setVisibility(View.GONE);
            nine_photo.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_video);
        }else if (bean.getUrlType() == 1) {
            rl_video.setVisibility(View.GONE);
            if (!bean.getImgVideoUrl().isEmpty()) {
                // Splits on commas; the isEmpty check above keeps an empty string out of the
                // grids.
                ArrayList<String> data = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                //处理单张，两张，多张样式
                if (data.size() <= 4) {
                    // Three images, or more than four, go to nine_photo, while one, two or four go
                    // to nine_photo_one. For example, 4 URLs use nine_photo_one and 5 use
                    // nine_photo.
                    if(data.size() == 3){
                        nine_photo_one.setVisibility(View.GONE);
                        nine_photo.setVisibility(View.VISIBLE);
                        nine_photo.setData(data);
                    }else {
                        nine_photo_one.setVisibility(View.VISIBLE);
                        nine_photo.setVisibility(View.GONE);
                        nine_photo_one.setData(data);
                    }
                } else {
                    nine_photo_one.setVisibility(View.GONE);
                    nine_photo.setVisibility(View.VISIBLE);
                    nine_photo.setData(data);
                }
            } else {
                nine_photo_one.setVisibility(View.GONE);
                nine_photo.setVisibility(View.GONE);
            }
        } else {
            nine_photo_one.setVisibility(View.GONE);
            nine_photo.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
        }
        // Both grids report taps to this activity's onClickNinePhotoItem.
        nine_photo.setDelegate(this);
        nine_photo_one.setDelegate(this);
        ll_share.setOnClickListener((View view1) -> {
            initSharePopwindow();
        });
    }

    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Bottom pop-up with five share rows. Each row dismisses the pop-up and calls setShare: 1 and
     * 2 for the two WeChat rows, 3 and 4 for the two QQ rows, and 0 for the in-app row. The
     * background dims to 0.7 while it is open, and the dismiss listener sets it back to 1.
     */
    public void initSharePopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = (LinearLayout) view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = (LinearLayout) view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = (LinearLayout) view.findViewById(R.id.ll_qq_space);
        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);

        // Both the view and the window are focusable so that the key listener below receives the
        // back key and closes the pop-up.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1);
        });
        // 设置弹出窗体动画效果
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        // 背景变暗
        backgroundAlpha(0.7f);
        view.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        window.dismiss();
                        return true;
                    }
                    return false;
                }
        );
        tv_bt.setOnClickListener((View v) -> {
            window.dismiss();
        });
        // Shown at the bottom of rl, the root layout; the row listeners are attached after
        // showing, which is fine because taps arrive later.
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_wechat.setOnClickListener((View v) -> {
            window.dismiss();
            setShare(1);
        });
        ll_wechat_cricle.setOnClickListener((View v) -> {
            window.dismiss();
            setShare(2);
        });
        ll_qq.setOnClickListener((View v) -> {
            window.dismiss();
            setShare(3);
        });
        ll_qq_space.setOnClickListener((View v) -> {
            window.dismiss();
            setShare(4);
        });
        ll_uini.setOnClickListener((View v) -> {
            window.dismiss();
            setShare(0);
        });
    }

    /**
     * Records the share on the server first. Only on 200 does it raise the count and open the
     * chosen target, so a refused record shares nothing.
     */
    public void setShare(int target) {
        Map param = new HashMap();
        param.put("dynamicId", this.bean.getDynamicId());
        if (this.bean.getUrlType() == 2)
            param.put("dynamicImg", this.bean.getVideoImg());
        else
            param.put("dynamicImg", this.bean.getImgVideoUrl());
        param.put("receiver", bean.getUid());
        param.put("type", 6);
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    // shareC is stored as text and goes up by one, so "4" becomes "5".
                    int num = Integer.parseInt(bean.getShareC()) + 1;
                    bean.setShareC(num + "");
                    tv_share.setText(bean.getShareC() + "");
                    String url = "https://share.example/#/h5/dynamicDetails/" + bean.getDynamicId();
                    // target 0 opens the in-app share route with bean. 1 and 2 share the web page
                    // through WxShareUtils.shareWebUrl with the flag true and false. 3 and 4 do
                    // the same through shareQQ.
                    switch (target) {
                        case 0:
                            ARouter.getInstance().build("/my/share").withSerializable("space", bean).navigation();
                            break;
                        case 1:
                            WxShareUtils.shareWebUrl(CommentActivity.this, "YOUR_WECHAT_APP_ID", url, bean.getShareTitle(), bean.getShareContent(),bean.getShareImgUrl() , true, bean.getUrlType());
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(CommentActivity.this, "YOUR_WECHAT_APP_ID", url, bean.getShareTitle(), bean.getShareContent(), bean.getShareImgUrl(), false, bean.getUrlType());
                            break;
                        case 3:
                            WxShareUtils.shareQQ(CommentActivity.this, url, bean.getShareTitle(), bean.getShareContent(), bean.getShareImgUrl(),true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ(CommentActivity.this, url, bean.getShareTitle(), bean.getShareContent(), bean.getShareImgUrl(),false);
                            break;

                    }
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Toggles the like: type -1 when bean is already liked and 1 otherwise. On 200 it flips liked
     * and moves likeC by one, so liked with "8" becomes unliked with "7". The heart button passes
     * the field bean, so initDetail shows the change.
     */
    public void setAiXin(SpaceBean bean) {
        Map param = new HashMap();
        param.put("dynamicId",bean.getDynamicId());
        if (bean.getUrlType() == 2)
            param.put("dynamicImg", bean.getVideoImg());
        else
            param.put("dynamicImg", bean.getImgVideoUrl());
        param.put("receiver", bean.getUid());
        if (bean.getLiked() == 1)
            param.put("type", -1);
        else
            param.put("type", 1);
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    if (bean.getLiked() == 1) {
                        bean.setLiked(0);
                        int num = Integer.parseInt(bean.getLikeC()) - 1;
                        bean.setLikeC(num + "");
                    } else {
                        bean.setLiked(1);
                        int num = Integer.parseInt(bean.getLikeC()) + 1;
                        bean.setLikeC(num + "");
                    }
                    // initDetail redraws the heart and its count, and setRush then refreshes the
                    // like tab held at mFragments[1].
                    initDetail();
                    ((DianzanFragment) mFragments[1]).setRush();
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this,  js.getString("message"));
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Shown instead of the gift picker when owners tap the star button on their own post; the
     * confirm button dismisses it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_xingxing, null);//自定义布局
        TextView btn_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView btn_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View expandBtn, int position, String model, List<String> moteList) {

    }

    /**
     * Opens the full-screen viewer at the tapped image with all of the grid's URLs, always loading
     * the original images. Back position -1 and the post id are passed to ImagePreview. The
     * download button is hidden, and drag or tap closing is off, leaving the close button.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, final int position, String model, final List<String> models) {
        ImagePreview.getInstance()
                .setContext(CommentActivity.this)
                // 从第几张开始看（从0开始）
                .setIndex(position)
                .setBackPosition(-1)
                .setId(bean.getDynamicId() + "")
                .setImageList(models)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("BigImageView")
                .setZoomTransitionDuration(500)
                .setShowErrorToast(false)
                .setEnableClickClose(false)
                .setEnableDragClose(false)
                .setEnableUpDragClose(false)
                .setEnableDragCloseIgnoreScale(false)
                .setShowCloseButton(true)
                .setShowDownButton(false)
                .setShowIndicator(true)
                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public boolean isInterceptDownload() {
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int position) {
                    }
                })
                // 单击大图时切换顶部和底部栏的显示
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position, AutoLinearLayout title, AutoLinearLayout bottom) {
                        if(title.getVisibility()==View.VISIBLE){
                            title.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                        }
                        else{
                            title.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        return false;
                    }
                })
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                // 自定义加载中布局
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View progressLayout, int progress) {
                        // Updates the custom progress layout: the bar value and a text such as
                        // 45%.
                        ProgressBar mProgressView=(ProgressBar)progressLayout.findViewById(R.id.sh_progress_view);
                        TextView mNumberProgressBar=(TextView)progressLayout.findViewById(R.id.sh_progress_text);
                        mProgressView.setProgress(progress);
                        mNumberProgressBar.setText(progress+"%");
                    }

                    @Override
                    public void finish(View progressLayout) {
                    }
                })
                .start();
    }

    /**
     * Report reasons loaded by getReason and cleared on each fetch; the report pop-up reads them
     * by position.
     */
    private TagAdapter flowAdapter;
    private List<ReasonBean> reasonBeanList = new ArrayList<>();

    /**
     * More-actions pop-up, reachable only on other users' posts because getData hides iv_more for
     * one's own. pubAuthority 1 hides the chat and follow rows. Otherwise the follow row shows
     * only while not followed. Report loads the reasons first.
     */
    public void initMorePopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_more, null);
        LinearLayout ll_jubao = (LinearLayout) view.findViewById(R.id.ll_jubao);
        LinearLayout ll_siliao = (LinearLayout) view.findViewById(R.id.ll_chat);
        LinearLayout ll_guanzhu = (LinearLayout) view.findViewById(R.id.ll_focus);
        TextView tv_guanzhu = (TextView) view.findViewById(R.id.tv_focus);
        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);
        //设置关注状态
        if (bean.getPubAuthority() == 1) {
            ll_siliao.setVisibility(View.GONE);
            ll_guanzhu.setVisibility(View.GONE);
        } else {
            if (bean.getAttentioned() == 0) {
                ll_guanzhu.setVisibility(View.VISIBLE);
                tv_guanzhu.setText("关注");
            } else
                ll_guanzhu.setVisibility(View.GONE);
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1);
        });
        // 设置弹出窗体动画效果
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        // 背景变暗
        backgroundAlpha(0.7f);
        view.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        window.dismiss();
                        return true;
                    }
                    return false;
                }
        );
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_jubao.setOnClickListener((View v) -> {
            window.dismiss();
            getReason();
        });
        ll_siliao.setOnClickListener((View v) -> {
            window.dismiss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key", bean);
            RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
        });
        tv_bt.setOnClickListener((View v) -> {
            window.dismiss();
        });
    }

    /**
     * Sends null params. On 200 it replaces reasonBeanList and opens the report pop-up only for a
     * non-empty array, so an empty list or any other code shows nothing.
     */
    private void getReason() {
        new UserModel().registerget(this, null, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    reasonBeanList.clear();
                    JSONArray array = js.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            ReasonBean reasonBean = array.getObject(i, ReasonBean.class);
                            reasonBeanList.add(reasonBean);
                        }
                        initJubaoPopwindow();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Reason chosen in the report pop-up and sent by report. It stays 0 and "" until a tag is
     * picked and keeps the last pick between pop-ups.
     */
    private int reasonid = 0;
    private String reason = "";

    /**
     * Lists the reasons as selectable tags. The bottom button closes the pop-up while it reads 取消,
     * and sends the report with the remembered reason once it reads 确定.
     */
    public void initJubaoPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_jubao, null);
        TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);

        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1);
        });
        // 设置弹出窗体动画效果
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        // 背景变暗
        backgroundAlpha(0.7f);
        view.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        window.dismiss();
                        return true;
                    }
                    return false;
                }
        );
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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


            // 创建每个举报原因标签的视图
            @Override
            public View getView(FlowLayout parent, int position, ReasonBean t) {

                // The label text comes from reasonBeanList at the same position as the tag.
                View view = LayoutInflater.from(CommentActivity.this).
                        inflate(R.layout.tag_interest_one, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(reasonBeanList.get(position).getReason());
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return view;
            }
        };

        tv_bt.setOnClickListener(v -> {
            if (tv_bt.getText().equals("取消")) {
                window.dismiss();
            } else {
                report(reasonid, reason, window);
            }
        });
        // 选中变化时切换按钮文字并记录所选的举报原因
        flowLayout.setOnSelectListener((Set<Integer> selectPosSet) -> {
            // An empty selection switches the button to 取消 and disables it. A non-empty one
            // enables 確定 and stores the id and text of the first selected position. The Integer[1]
            // array only gives toArray its element type.
            if (selectPosSet.size() == 0) {
                tv_bt.setText("取消");
                tv_bt.setEnabled(false);
            } else {
                tv_bt.setText("确定");
                tv_bt.setEnabled(true);
                Integer[] selected = selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(selected[0]).getReasonId();
                reason = reasonBeanList.get(selected[0]).getReason();
            }
        });
        //把adapter设置给flowlayout父容器
        flowLayout.setAdapter(flowAdapter);
    }

    /**
     * Reports the post with reportType 0, and with both reportId and dynamicId set to the post id,
     * along with the media URL and the chosen reason. On 200 it closes the pop-up and finishes the
     * screen; otherwise it shows the server message and leaves the pop-up open.
     */
    public void report(int reasonid, String reason, PopupWindow window) {
        Map param = new HashMap();
        param.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2)
            param.put("imgVideoUrl", this.bean.getVideoImg());
        else
            param.put("imgVideoUrl", this.bean.getImgVideoUrl());
        param.put("reasonId", reasonid);
        param.put("reportContent", reason);
        param.put("reportId", bean.getDynamicId());
        param.put("reportType", 0);
        param.put("reportedUid", bean.getUid());
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    window.dismiss();
                    CustomToast.INSTANCE.showToast(CommentActivity.this, "举报成功");
                    finish();
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Back posts bean and backPosition just as the close button does, then lets the default
     * handling go on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new SingleRushEvent(backPosition, bean));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refetches the post on a SingleRushEvent from another screen. The ones this activity posts
     * itself on close and back carry its own bean and are skipped, as it is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleRushEvent event) {
        if (event.getSpaceBean() != bean) {
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    //设置要展示的Gift
    private DLVPSetting setting;
    /**
     * Coin balance view of the most recently opened gift dialog. Only dialog_gift assigns it, and
     * gift and setNum write the balance into it.
     */
    private TextView num;
    /**
     * Selected gift. An empty giftId means nothing is selected, which the send button refuses with
     * a toast.
     */
    private String giftId = "", giftName = "";

    /**
     * Bottom-sheet gift picker. It clears the selection, starts gift to fill the pages and the
     * balance asynchronously, and wires up send, close and top-up. The top-up row passes mHandler
     * so that a payment result comes back to this activity.
     */
    public void dialog_gift() {
        giftId = "";

        Dialog dialog = new Dialog(this, R.style.Tips);
        View        v = LayoutInflater.from(this).inflate(R.layout.dialog_gift_list, null);
        final TextView btn_confirm = (TextView) v.findViewById(R.id.zengsong);
        final RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
        ViewPager vp = (ViewPager) v.findViewById(R.id.viewPager);
        AutoLinearLayout rl_chongzhi = (AutoLinearLayout) v.findViewById(R.id.chongzhi);
        CirclePageIndicator vp_indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        num = (TextView) v.findViewById(R.id.num);
        gift(vp, vp_indicator, num);
        Window window = dialog.getWindow();
        // Removes the decor padding and asks for full width and content height so the sheet spans
        // the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;

        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        // This rl is the dialog's own view, not the field of the same name; tapping it closes the
        // picker.
        rl.setOnClickListener((View view1) -> {
            dialog.dismiss();
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftId.equals(""))
                    CustomToast.INSTANCE.showToast(CommentActivity.this, "请先选择礼物");
                else
                    setXingXing(giftId, giftName, dialog);

            }
        });

        rl_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick())
                    PopWindowUtil.getInstance(CommentActivity.this).showUiniPop(v, mHandler);
            }
        });
    }

    /**
     * Loads the balance and the gift list. Each entry becomes a DLGridViewBean whose type starts
     * as "false", and the pages are built only for a non-empty list. A failed request shows
     * msg.result.
     */
    public void gift(ViewPager vp, CirclePageIndicator vp_indicator, TextView num) {
        String url = MyApplication.path + "trade-provider/api/order/gift/list";
        HashMap<String, Object> params = new HashMap<>();
        new UserModel().registerget(this, params, url, new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject jo = JSON.parseObject(response.toString());
                if (String.valueOf(jo.getString("code")).equals("200")) {
                    jo = JSON.parseObject(jo.getString("data"));
                    num.setText(jo.getString("userCoin"));
                    JSONArray jar = JSON.parseArray(jo.getString("giftList"));
                    if (jar.size() > 0) {
                        List<DLGridViewBean> list = new ArrayList<>();
                        for (int j = 0; j < jar.size(); j++) {
                            // This local bean hides the post field inside the loop.
                            DLGridViewBean bean = new DLGridViewBean();
                            bean.setId(jar.getJSONObject(j).getString("id"));
                            bean.setGiftImg(jar.getJSONObject(j).getString("giftImg"));
                            bean.setgiftGif(jar.getJSONObject(j).getString("giftGif"));
                            bean.setgiftName(jar.getJSONObject(j).getString("giftName"));
                            bean.setgiftType(jar.getJSONObject(j).getString("giftType"));
                            bean.setgiftPrice(jar.getJSONObject(j).getString("giftPrice"));
                            bean.setstarlightValue(jar.getJSONObject(j).getString("starlightValue"));
                            bean.setstarlightRatio(jar.getJSONObject(j).getString("starlightRatio"));
                            bean.setgiftState(jar.getJSONObject(j).getString("giftState"));
                            bean.settype("false");
                            list.add(bean);
                        }
                        setting = new DLVPSetting(CommentActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {

                            @Override
                            public void OnClickItem(int position, Map<String, Object> item) {
                                CustomToast.INSTANCE.showToast(CommentActivity.this, (String) item.get("txt"));
                            }

                            @Override
                            public void OnClickItem(int position, DLGridViewBean item, DLGridViewAdapter gridAdapter, DLViewPagerAdapter viewPageAdater, List<DLGridViewAdapter> gridAdapterList) {
                                // Tapping the selected gift clears the selection on every page.
                                // Tapping another gift marks it on every page, because each page
                                // has its own grid adapter.
                                if (item.getId().equals(giftId)) {
                                    for (int i = 0; i < gridAdapterList.size(); i++) {
                                        gridAdapterList.get(i).changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    for (int i = 0; i < gridAdapterList.size(); i++) {
                                        gridAdapterList.get(i).changeState(item.getId());
                                    }
                                    giftId = item.getId();
                                    giftName = item.getgiftName();
                                }
                            }
                        });
                        vp.setAdapter(setting.getAdapter(list));
                        vp_indicator.setViewPager(vp);
                    }
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, jo.getString("message"));
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(CommentActivity.this, msg.result);
            }
        });
    }

    /**
     * Receives payment results whose what equals SDK_PAY_FLAG, with obj wrapped in PayResult.
     * Success refreshes the balance and closes the top-up pop-up; any other what is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setNum();
                        PopWindowUtil.getInstance(CommentActivity.this).diss();
                        CustomToast.INSTANCE.showToast(CommentActivity.this, "支付成功");
                    } else {
                        CustomToast.INSTANCE.showToast(CommentActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Calls the gift list endpoint again but uses only userCoin, updating the balance in the open
     * gift dialog.
     */
    public void setNum() {
        String url = MyApplication.path + "trade-provider/api/order/gift/list";
        HashMap<String, Object> params = new HashMap<>();
        new UserModel().registerget(this, params, url, new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject jo = JSON.parseObject(response.toString());
                if (String.valueOf(jo.getString("code")).equals("200")) {
                    jo = JSON.parseObject(jo.getString("data"));
                    if (num != null) {
                        num.setText(jo.getString("userCoin"));
                    }
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, jo.getString("message"));
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(CommentActivity.this, msg.result);
            }
        });
    }

    /**
     * Sends the chosen gift with type 2. On 200 it marks bean as gifted and adds the returned
     * starlightValue to starC, so "10" plus 5 gives "15". It then redraws, plays giftGif through
     * DialogUtil and closes the picker. Otherwise the picker stays open with the server message.
     */
    public void setXingXing(String giftId, String giftName, Dialog dialog) {
        Map param = new HashMap();
        param.put("dynamicId",bean.getDynamicId());
        if (bean.getUrlType() == 2)
            param.put("dynamicImg", this.bean.getVideoImg());
        else
            param.put("dynamicImg", this.bean.getImgVideoUrl());
        param.put("giftId", giftId);
        param.put("giftName", giftName);
        param.put("receiver", bean.getUid());
        param.put("type", 2);
        new UserModel().registerpost(this, param, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(final Object response) {
                JSONObject js = JSON.parseObject(response.toString());
                if (js.getString("code").equals("200")) {
                    JSONObject jo = js.getJSONObject("data");
                    bean.setGifted(1);
                    int num = Integer.parseInt(bean.getStarC()) + jo.getInteger("starlightValue");
                    bean.setStarC(num + "");
                    initDetail();
                    new DialogUtil(CommentActivity.this).dialgsvga(jo.getString("giftGif"), CommentActivity.this);
                    dialog.dismiss();
                } else
                    CustomToast.INSTANCE.showToast(CommentActivity.this, js.getString("message"));
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(CommentActivity.this, message.result);
            }
        });

    }

    /**
     * Unregisters from EventBus so that no more events reach this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
