/*
 * Shows one post in detail: getData fetches it by the intent's id, its comma-separated image URLs
 * become PhotoFragment pages, and initDetail paints the author header, counters and collapsible
 * text. Like, gift, follow, share, comment, delete and report requests go through UserModel and,
 * only on code "200", patch the shared bean in place and call initDetail again. Most click
 * handlers read bean, so they assume getData has succeeded. Callbacks write to views held in
 * fields (refreshLayout, adapter, et_content, rl_error, num, popupWindow) that exist only once the
 * matching sheet or dialog has been opened. Closing or pressing back posts a SingleRushEvent with
 * backPosition and the updated bean.
 */
package com.torsavel.uini.Activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.Activity.my.adapter.PopCommentAdapter;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Activity.square.adapter.ViewPagerAdapter;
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
import com.torsavel.uini.Util.ImageUtil;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.PhotoViewPager;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path="/my/photo")
public class PhotoActivity extends BaseActivity {

    /**
     * Runs on the main thread for EventMessage posts, which arrive because init registers with
     * EventBus. Type 0 is handled as a completed payment: it toasts, refetches the coin balance
     * into num through setNum and closes the PopWindowUtil popup. Every other type only toasts a
     * failure. mHandler handles SDK_PAY_FLAG messages the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        if (message.getType() == 0){
            CustomToast.INSTANCE.showToast(PhotoActivity.this, "支付成功");
            setNum();
            PopWindowUtil.getInstance(this).diss();
        }else {
            CustomToast.INSTANCE.showToast(PhotoActivity.this, "支付失败");
        }
    }

    /**
     * The Message.what value mHandler acts on; any other value falls through to its default branch
     * and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.iv_sex)
    ImageView iv_sex;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    /**
     * Bound to R.id.tv_name but used as the page counter: initData and the page listener write a
     * one-based "current/total" text into it, such as "2/5".
     */
    @BindView(R.id.tv_name)
    TextView tv_title;

    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;

    @BindView(R.id.tv_age)
    TextView tv_age;

    /**
     * Holds the post text; initDetail limits it to MAX_LINE_COUNT lines or to 25 scrollable lines,
     * depending on textstatus.
     */
    @BindView(R.id.tv_content)
    TextView content;

    /**
     * Expand/collapse toggle for content; shown only when the text was measured to need more than
     * MAX_LINE_COUNT lines.
     */
    @BindView(R.id.iv_bt)
    ImageView iv_bt;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Author nickname, which getData may replace with a locally stored name from BlackDao.
     */
    @BindView(R.id.tv_user_name)
    TextView tv_name;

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

    /**
     * Doubles as follow button and chat button: initDetail sets its label from
     * bean.getAttentioned(), and its click handler in init branches on the same value.
     */
    @BindView(R.id.tv_chat)
    TextView tv_chat;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.ll_aixin)
    LinearLayout ll_aixin;

    @BindView(R.id.ll_xingxing)
    LinearLayout ll_xingxing;

    @BindView(R.id.ll_share)
    LinearLayout ll_share;


    @BindView(R.id.ll_pinlun)
    LinearLayout ll_pinglun;

    /**
     * Root layout used as the parent for every sheet shown with showAtLocation.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;



    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Holds one PhotoFragment page per URL in list; its current item also decides which image
     * download saves.
     */
    @BindView(R.id.vp)
    PhotoViewPager viewPager;

    /**
     * ll_one and ll are hidden or shown together by setShow.
     */
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll)
    LinearLayout ll;


    /**
     * Filled by ARouter.inject from the intent extra "backPosition" and returned unchanged inside
     * every SingleRushEvent.
     */
    @Autowired
    int backPosition;

    /**
     * Post id from the intent extra "id"; sent as dynamicId for the detail, comment list and
     * comment deletion requests, while the other requests use bean.getDynamicId().
     */
    private String id;
    /**
     * The loaded post, null until getData succeeds. Actions mutate it in place and re-render via
     * initDetail. The same object is handed to PopCommentAdapter, the share route, the chat bundle
     * and SingleRushEvent.
     */
    private SpaceBean bean;

    /**
     * Empty-state container inside the comment sheet; assigned each time initPopwindow inflates
     * the sheet and toggled by getComment.
     */
    private RelativeLayout rl_error;

    /**
     * Adapter over commentlist, recreated with every comment sheet; getComment, report and the
     * item listeners all go through this field.
     */
    private PopCommentAdapter adapter;

    private  LoadingDialog loadingDialog;

    private  DLVPSetting setting;

    /**
     * Coin balance view inside the gift dialog, assigned in dialog_gift and written by gift and
     * setNum after the balance is fetched.
     */
    private  TextView num;

    /**
     * Order matters here. ARouter injection runs before any handler reads backPosition, EventBus
     * registration enables onReceiveMsg, and id is read before getData uses it. Listeners are
     * attached right away while the detail request is still in flight, and most of them
     * dereference bean.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog=new LoadingDialog(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        id=getIntent().getStringExtra("id");
        getData();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting before finish hands the bean, with any counts changed on this screen,
                // back with backPosition; onKeyDown does the same for the back key.
                EventBus.getDefault().post(new SingleRushEvent(backPosition,bean));
                PhotoActivity.this.finish();
            }
        });


        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initMorePopwindow();
            }
        });



        ll_aixin.setOnClickListener(view->{
            setAiXin(bean);
        });

        ll_xingxing.setOnClickListener(view->{
            // The stored uid and the author uid are compared as strings, so the author sees the
            // info dialog while anyone else gets the gift picker.
            if (shared.getSharedPreference("uid", "").equals(bean.getUid()+"")){
                showDialog();
            }else {
                dialog_gift();
            }
        });


        iv_head.setOnClickListener(view->{
            // With the default source 0 the avatar opens a profile; any other source value just
            // finishes this screen. Nothing happens when pubAuthority is 1, the author's own
            // avatar leads to /my/myself, and other users go to /space/my_space with the author
            // uid.
            if (getIntent().getIntExtra("source",0) ==0){
                if (bean.getPubAuthority() == 1){
                    return;
                }
                if (shared.getSharedPreference("uid", "").equals(bean.getUid()+"")) {
                    ARouter.getInstance().build("/my/myself").navigation();
                    return;
                }
                ARouter.getInstance().build("/space/my_space").withString("id", bean.getUid() + "").navigation();
            }else{
                this.finish();
            }
        });

        ll_pinglun.setOnClickListener(view->{
            initPopwindow();
        });

        iv_cooment.setOnClickListener(view->{
            initPopwindow();
        });

        tv_chat.setOnClickListener(view->{
            // While the author is not followed, a tap follows through setFoucs, whose success
            // re-renders tv_chat as the chat button. After that, the tap opens a private
            // conversation through RouteUtils, with the bean in the bundle under "key".
            // MyApplication.buildFrom is set to "4" first; setFoucs also reads that field as
            // buildFrom.
            if (bean.getAttentioned() == 0) {
                setFoucs();
            } else {
                MyApplication.buildFrom="4";
                Bundle b = new Bundle();
                b.putSerializable("key",bean);
                RouteUtils.routeToConversationActivity(PhotoActivity.this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(),b);
            }
        });

        ll_share.setOnClickListener(view->{
            initSharePopwindow();
        });

    }

    /**
     * Holds only the "more" sheet, so the save thread and handler can dismiss it after the image
     * is stored; each opening replaces it with a new window.
     */
    PopupWindow popupWindow;

    /**
     * Flips isShow and applies it: true hides both bars and false shows them. isShow starts false,
     * so the first call hides them and the next shows them again.
     */
    public void setShow(){
        if (isShow){
            isShow=false;
        }else{
            isShow=true;
        }
        if (isShow){
            ll_one.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }else{
            ll_one.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Bottom share sheet. The background is dimmed to 0.7 while it shows and restored to 1 by the
     * dismiss listener. The key listener on the focusable content view lets back close it. Each
     * target dismisses the sheet first and then calls setShare with its code, 0 to 4.
     */
    public void initSharePopwindow() {
        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = contentView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = contentView.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = contentView.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = contentView.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = contentView.findViewById(R.id.ll_qq_space);

        TextView tv_bt= contentView.findViewById(R.id.tv_bt);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        PopupWindow sharePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePop.setFocusable(true);
        sharePop.setOutsideTouchable(true);
        sharePop.setOnDismissListener(() -> backgroundAlpha(1f));
        sharePop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                sharePop.dismiss();
                return true;
            }
            return false;
        });
        tv_bt.setOnClickListener(view -> {
            sharePop.dismiss();
        });
        sharePop.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ll_wechat.setOnClickListener(view -> {
            sharePop.dismiss();
            setShare(1);
        });


        ll_wechat_cricle.setOnClickListener(view -> {
            sharePop.dismiss();
            setShare(2);
        });

        ll_qq.setOnClickListener(view -> {
            sharePop.dismiss();
            setShare(3);
        });

        ll_qq_space.setOnClickListener(view -> {
            sharePop.dismiss();
            setShare(4);
        });

        ll_uini.setOnClickListener(view -> {
            sharePop.dismiss();
            setShare(0);
        });
    }


    /**
     * Records the share on the server first. Only on code "200" does it increment the share count
     * and hand off to the chosen target, so a rejected request shares nothing. For videos (urlType
     * 2) the cover from getVideoImg is sent as dynamicImg, otherwise imgVideoUrl.
     */
    public void setShare(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {
            params.put("dynamicImg", bean.getVideoImg());
        } else {
            params.put("dynamicImg", bean.getImgVideoUrl());
        }
        params.put("receiver", bean.getUid());
        params.put("type", 6);
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    // shareC is a decimal string, so it is parsed, incremented and stored back as
                    // text: "9" becomes "10".
                    int share = Integer.parseInt(bean.getShareC()) + 1;
                    bean.setShareC(share + "");
                    tv_share.setText(bean.getShareC() + "");
                    String url = "https://share.example/#/h5/dynamicDetails/" + bean.getDynamicId();
                    String title = bean.getShareTitle();
                    String desc = bean.getShareContent();
                    String imgurl = bean.getShareImgUrl();
                    // Code 0 opens the in-app /my/share route with the bean. Codes 1 and 2 call
                    // WxShareUtils.shareWebUrl with true and false, and codes 3 and 4 call shareQQ
                    // with true and false. Any other code only updates the counter.
                    switch (type) {
                        case 0:
                            ARouter.getInstance().build("/my/share").withSerializable("space", bean).navigation();
                            break;
                        case 1:
                            WxShareUtils.shareWebUrl(PhotoActivity.this, "WECHAT_APP_ID", url, title, desc, imgurl, true,bean.getUrlType());
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(PhotoActivity.this, "WECHAT_APP_ID", url, title, desc, imgurl, false,bean.getUrlType());
                            break;
                        case 3:
                            WxShareUtils.shareQQ(PhotoActivity.this, url, title, desc, imgurl, true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ(PhotoActivity.this, url, title, desc, imgurl, false);
                            break;
                    }
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * fragments is only appended to, so initData builds the pages once per successful load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Image URLs from splitting imgVideoUrl on commas; getData replaces the list, and download
     * reads the entry at the pager's current index.
     */
    private ArrayList<String> list=new ArrayList<>();
    /**
     * Must run after list is filled. The intent extra "position" (default 0) chooses the starting
     * page, and the counter is one-based: position 2 with five URLs shows "3/5".
     */
    private void initData() {
        position = getIntent().getIntExtra("position", 0);
        tv_title.setText((position + 1) + "/" + list.size());
        for (String s : list) {
            fragments.add(PhotoFragment.newInstance(s));
        }
        ViewPagerAdapter vpClAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpClAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so the first page reads "1/n".
                tv_title.setText((i + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Bottom sheet with a close entry and a save entry (R.id.ll_down) that starts download.
     * Outside touches don't close it, so it stays open until close, back or the save thread
     * dismisses it through the popupWindow field.
     */
    private void initMorePopwindow(){
        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_mini_more, null);
        LinearLayout ll_down = contentView.findViewById(R.id.ll_down);
        TextView tv_close=contentView.findViewById(R.id.tv_close);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        tv_close.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

    }

    /**
     * Shows the loading dialog and decodes R.drawable.shuiyin with AppUtil.readBitMap. It then
     * passes that bitmap, with the current page's URL, to returnBitMap, which does the network and
     * storage work on a background thread.
     */
    public void download() {
        loadingDialog.show();
        Bitmap bitmap = AppUtil.readBitMap(this, R.drawable.shuiyin);
        returnBitMap( list.get(viewPager.getCurrentItem()),bitmap);
    }


    /**
     * Starting page index from the intent, set in initData.
     */
    private int position;

    private boolean isShow=false;

    /**
     * Loads the post with detailType 0 and dynamicId id. On "200" it parses bean and splits
     * imgVideoUrl into list, then renders the header before building the pages. Code "600" shows a
     * non-cancelable message whose confirm closes the screen; other codes only toast.
     */
    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("detailType", 0);
        params.put("dynamicId", id);
        UserModel userModel = new UserModel();
        userModel.registerget(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/detail", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    bean = json.getObject("data", SpaceBean.class);
                    // One page per comma-separated URL: "a.jpg,b.jpg" yields two pages.
                    list=new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    String name = BlackDao.getInstance(PhotoActivity.this).select(bean.getUid() + "");
                    // A non-empty name stored in BlackDao for the author replaces the server
                    // nickname, except when pubAuthority is 1.
                    if (!name.isEmpty()&&!(bean.getPubAuthority() == 1)){
                        bean.setNickname(name);
                    }
                    initDetail();
                    initData();
                } else if (json.getString("code").equals("600")){
                    showDialog(json.getString("message"));
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                showDialog(message.result);
            }
        });
    }


    /**
     * Fetches the current page of comments for id. Page 1 clears commentlist, ends the refresh and
     * copies any response total into commentC before re-rendering the header; later pages end the
     * load-more. This bookkeeping runs before the code check, so it happens for error codes too.
     */
    public void getComment(){
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);
        params.put("pageNum",page);
        UserModel userModel = new UserModel();
        userModel.registerget(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/commentList", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (page == 1) {
                    commentlist.clear();
                    refreshLayout.finishRefresh();
                    if (json.getString("total") != null) {
                        bean.setCommentC(json.getString("total"));
                    }
                    initDetail();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (json.getString("code").equals("200")) {
                    JSONArray array = json.getJSONArray("rows");
                    if (array != null && array.size() > 0) {
                        rl_error.setVisibility(View.GONE);
                        List<CommentBean> beanList = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            // The loop variable bean is a CommentBean and hides the bean field.
                            // Stored BlackDao names replace the commenter's nickname unless
                            // getPrivacy is 1, and the replied-to user's nickname unless
                            // getReplayPrivacy is 1.
                            CommentBean bean = array.getObject(i, CommentBean.class);
                            String name = BlackDao.getInstance(PhotoActivity.this).select(bean.getUid() + "");
                            String replyName = BlackDao.getInstance(PhotoActivity.this).select(bean.getReplyUid() + "");
                            if (!replyName.isEmpty() && !(bean.getReplayPrivacy() == 1)){
                                bean.setReplayNickname(replyName);
                            }
                            if (!name.isEmpty() && !(bean.getPrivacy() == 1)) {
                                bean.setNickname(name);
                            }
                            beanList.add(bean);
                        }
                        commentlist.addAll(beanList);
                        adapter.notifyDataSetChanged();
                        // Fewer than ten rows is taken as the last page: a page of 4 rows is
                        // appended and load-more is closed.
                        if (beanList.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, json.getString("code"), "第一个评论的人最可爱", "", R.drawable.pin_null);
                        } else {
                            // An empty later page rolls page back, so page keeps pointing at the
                            // last page that returned rows.
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {
                // Failure mirrors the empty case: page 1 shows the placeholder with the failure
                // code, and later pages roll page back and finish load-more as unsuccessful.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                    rl_error.setVisibility(View.VISIBLE);
                    showErrorLayout(rl_error, null, message.code+"", "第一个评论的人最可爱", "", R.drawable.pin_null);
                } else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Non-cancelable notice whose only button closes both the dialog and the screen; getData uses
     * it for code "600".
     */
    public void showDialog(String str){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View viewDlg = LayoutInflater.from(this).inflate(R.layout.dialog_notitle_one, null);
        TextView tip=  viewDlg.findViewById(R.id.tv_content);
        TextView tv_confirm= viewDlg.findViewById(R.id.tv_confirm);
        tip.setText(str);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PhotoActivity.this.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(viewDlg);
        dialog.show();
    }


    /**
     * Follows the author with type 7, MyApplication.buildFrom as buildFrom and the BlackDao name as
     * backupName. On "200", attentioned becomes 1 and initDetail turns tv_chat into the chat
     * button.
     */
    private void setFoucs() {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        params.put("receiver", bean.getUid());
        params.put("type", 7);
        params.put("buildFrom",MyApplication.buildFrom);
        params.put("backupName", BlackDao.getInstance(this).select(bean.getUid() + ""));
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    bean.setAttentioned(1);
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, "关注成功");
                    initDetail();
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * Repaints the whole header from bean and runs again after every change, so it only sets state
     * and never toggles it. Sex 0 picks the women icon and any other value the man icon. vip is
     * compared with the string "1", and the counters are formatted through NumUtils.
     */
    private void initDetail(){
        tv_name.setText(bean.getNickname());
        if (bean.getSex() == 0){
            iv_sex.setImageResource(R.drawable.iv_women);
        }else{
            iv_sex.setImageResource(R.drawable.iv_man);
        }
        if (bean.getVip().equals("1")){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }
        if (bean.getLiked() == 1){
            iv_aixin.setImageResource(R.drawable.iv_aixin_select);
        }else{
            iv_aixin.setImageResource(R.drawable.iv_aixin);
        }
        if (bean.getGifted() == 0){
            iv_xingxing.setImageResource(R.drawable.iv_xingxing);
        }else{
            iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
        }
        tv_age.setText(bean.getTimeDesc());
        tv_xingzuo.setText(bean.getConstellation());
        tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
        tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
        tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
        tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
        // tv_chat is hidden for pubAuthority 1 and on the author's own post. Otherwise it reads
        // "+关注" on the green background until the author is followed, and "聊聊" on blue afterwards.
        if (bean.getPubAuthority() == 1){
            tv_chat.setVisibility(View.GONE);
        }else{
            if (shared.getSharedPreference("uid","").equals(bean.getUid()+"")){
                tv_chat.setVisibility(View.GONE);
            }else{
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

        // textstatus persists across calls, so the text is measured only on the first render;
        // later renders reapply the recorded state.
        switch (textstatus) {
            case STATE_UNKNOW:
                // The pre-draw listener runs once the text has been laid out, when getLineCount is
                // valid. It removes itself first so it fires a single time, and returns true so
                // the frame still draws. More than MAX_LINE_COUNT lines collapses the text and
                // shows the down arrow; otherwise the toggle is hidden for good.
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
                        return true;
                    }
                });
                // The text is laid out with up to 25 scrollable lines before the pre-draw
                // measurement runs.
                content.setMaxLines(25);
                content.setMovementMethod(ScrollingMovementMethod.getInstance());
                content.setText(bean.getContent());
                break;
            case STATE_COLLAPSED:
                content.setMaxLines(MAX_LINE_COUNT);
                iv_bt.setVisibility(View.VISIBLE);
                iv_bt.setImageResource(R.drawable.iv_xia);
                content.setText(bean.getContent());
                break;
            case STATE_EXPANDED:
                content.setMaxLines(Integer.MAX_VALUE);
                iv_bt.setVisibility(View.VISIBLE);
                iv_bt.setImageResource(R.drawable.iv_shang);
                content.setText(bean.getContent());
                break;
            case STATE_NOT_OVERFLOW:
                iv_bt.setVisibility(View.GONE);
                content.setText(bean.getContent());
                break;
        }

        // Reattached on every render. A collapsed text expands to 25 scrollable lines with the up
        // arrow; an expanded text collapses back to one line with the down arrow. In
        // STATE_NOT_OVERFLOW the toggle is hidden, and a click would change nothing.
        iv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (textstatus) {
                    case STATE_COLLAPSED:
                        content.setMaxLines(25);
                        content.setMovementMethod(ScrollingMovementMethod.getInstance());
                        iv_bt.setImageResource(R.drawable.iv_shang);
                        textstatus = STATE_EXPANDED;
                        break;
                    case STATE_EXPANDED:
                        content.setMaxLines(MAX_LINE_COUNT);
                        iv_bt.setImageResource(R.drawable.iv_xia);
                        textstatus = STATE_COLLAPSED;
                        break;
                }
            }
        });
    }


    /**
     * Called with the field bean. It sends type -1 when the post is already liked and 1 otherwise.
     * On "200" it flips liked and moves likeC by one: liked 1 with likeC "12" becomes liked 0 with
     * "11". The liked flag is read again in the callback, so the count follows the state at
     * response time.
     */
    public void setAiXin(SpaceBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType()==2){
            params.put("dynamicImg", bean.getVideoImg());
        }else{
            params.put("dynamicImg",  bean.getImgVideoUrl());
        }
        params.put("receiver", bean.getUid());
        if (bean.getLiked() == 1) {
            params.put("type", -1);
        } else {
            params.put("type", 1);
        }
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    if (bean.getLiked() == 1) {
                        bean.setLiked(0);
                        int count = Integer.parseInt(bean.getLikeC());
                        count--;
                        bean.setLikeC(count + "");
                    } else {
                        bean.setLiked(1);
                        int count = Integer.parseInt(bean.getLikeC());
                        count++;
                        bean.setLikeC(count + "");
                    }
                    initDetail();
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * Info dialog shown to the author instead of the gift picker; the confirm button dismisses it.
     */
    public void showDialog(){
        Dialog dialog = new Dialog(this, R.style.Tips);
        View viewDlg = LayoutInflater.from(this).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel= viewDlg.findViewById(R.id.tv_cancel);
        TextView tv_confirm= viewDlg.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(viewDlg);
        dialog.show();
    }


    /**
     * Line limit for the collapsed text, and the threshold above which iv_bt is shown.
     */
    private final int MAX_LINE_COUNT = 1;

    /**
     * Text state before the first measurement; the other three values are the measured outcome and
     * the toggle states.
     */
    private final int STATE_UNKNOW = -1;

    private final int STATE_NOT_OVERFLOW = 1;

    private final int STATE_COLLAPSED = 2;

    private final int STATE_EXPANDED = 3;

    private int textstatus = STATE_UNKNOW;


    /**************评论**********************/

    private int page = 1;

    /**
     * Shared by the adapter, the item listeners, deleteComment and report; adapter positions index
     * into it.
     */
    private List<CommentBean> commentlist = new ArrayList<>();

    /**
     * Report reasons, refilled by getReason before initJubaoPopwindow shows them as tags.
     */
    private List<ReasonBean> reasonBeanList = new ArrayList<>();

    private TagAdapter flowAdapter;

    /**
     * reasonid and reason hold the first selected tag of the report picker, and report sends them.
     */
    private int reasonid = 0;

    private String reason = "";

    /**
     * refreshLayout and et_content are reassigned whenever the comment sheet is inflated;
     * getComment and sendComment use the latest ones.
     */
    SmartRefreshLayout refreshLayout;

    EditText et_content;

    /**
     * Opens the comment sheet centered over rl. It resets page to 1 and binds the shared view
     * fields before getComment is issued. The request's callback writes to adapter, which is
     * created further down, so the response has to arrive after this method returns. Outside
     * touches are ignored; title_right or back closes the sheet.
     */
    private void initPopwindow() {
        page = 1;
        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_comment, null);
        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        et_content = contentView.findViewById(R.id.et_content);
        rl_error = contentView.findViewById(R.id.errorContainer);
        TextView send=contentView.findViewById(R.id.tv_send);
        TextView title_right=contentView.findViewById(R.id.title_right);
        getComment();
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        PopupWindow commentPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPop.setFocusable(true);
        commentPop.setOutsideTouchable(false);
        commentPop.setOnDismissListener(() -> backgroundAlpha(1f));
        commentPop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                commentPop.dismiss();
                return true;
            }
            return false;
        });
        title_right.setOnClickListener(view -> {
            commentPop.dismiss();
        });
        commentPop.showAtLocation(rl, Gravity.CENTER, 0, 0);

        adapter = new PopCommentAdapter(PhotoActivity.this, commentlist, bean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1; load-more advances page, and getComment rolls it
        // back when nothing comes.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getComment();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getComment();
        });

        adapter.setOnItemClickListener(new PopCommentAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap switches the input into reply mode for that comment's author.
                initEditer(commentlist.get(position).getNickname(), commentlist.get(position).getActionId(), commentlist.get(position).getUid());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press opens the copy and delete/report menu anchored to the row.
                initPopwindow(view, position);
            }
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
                // Caps input at 99 characters by dropping the characters just inserted. With 99
                // characters and one more typed, length is 100 and count 1, so the text is cut
                // back to 99 and the cursor placed at 99. Pasting 10 characters onto 95 rejects
                // the whole paste. The setText call re-enters the watcher, but the shorter text no
                // longer exceeds the limit.
                if (s.length() > 99) {
                    String str = s.toString();
                    et_content.setText(str.substring(0, start) + str.substring(start + count));
                    et_content.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The send action posts the comment and clears focus; returning false leaves the default
        // IME handling in place.
        et_content.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                sendComment();
                et_content.clearFocus();
            }
            return false;
        });

        send.setOnClickListener(view -> {
            sendComment();
        });
    }

    /**
     * commentID and commentUID are sent only when commentType is 4. commentType is 3 by default,
     * set to 4 by initEditer and back to 3 by initRestoreEditer, so reply mode lasts until it is
     * reset.
     */
    private  int commentID=0;

    private int commentUID;

    private int commentType=3;

    /**
     * Rejects text that is blank after trimming and sends the trimmed text, adding commentId and
     * replyUid in reply mode. On "200" the list is reloaded from page 1, the input is cleared and
     * the keyboard hidden via hintKeyBoard. On other codes the text stays for another try.
     */
    private void sendComment() {
        if (et_content.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(PhotoActivity.this, "请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (commentType == 4) {
            params.put("commentId", commentID);
            params.put("replyUid", commentUID);
        }
        params.put("dynamicId", bean.getDynamicId());
        params.put("content", et_content.getText().toString().trim());
        if (bean.getUrlType()==2){
            params.put("dynamicImg", bean.getVideoImg());
        }else{
            params.put("dynamicImg",  bean.getImgVideoUrl());
        }
        params.put("giftId", 1);
        params.put("receiver", bean.getUid());
        params.put("type", commentType);
        params.put("type", commentType);
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/addComment", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    page = 1;
                    getComment();
                    // commentType is not reset here, so the next send stays in reply mode if it
                    // was on.
                    et_content.setText("");
                    et_content.clearFocus();
                    hintKeyBoard(et_content);
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(PhotoActivity.this, message.result);
            }
        });
    }

    /**
     * Stores the target comment's actionId and author uid for sendComment and shows "回复：" plus the
     * nickname as the hint. It then focuses the input and asks the input method to show the
     * keyboard.
     */
    public void initEditer(String name, int id, int uid) {
        commentType = 4;
        commentID = id;
        commentUID = uid;
        et_content.setHint("回复：" + name);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns to top-level mode and restores the default hint, then focuses the input and shows
     * the keyboard.
     */
    public void initRestoreEditer() {
        commentType = 3;
        commentID = bean.getUid();
        et_content.setHint("撩的什么..");
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Long-press menu for the comment at position. The second entry reads "删除" when the stored uid
     * matches the commenter and "举报" otherwise, and its click handler branches on that label. The
     * background stays undimmed. The negative y offset places the menu above the row instead of
     * below it.
     */
    public void initPopwindow(View v, int position) {

        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_long_an, null);
        TextView tv_copy = contentView.findViewById(R.id.tv_one);
        TextView tv_delete = contentView.findViewById(R.id.tv_two);
        if (shared.getSharedPreference("uid", "").equals(commentlist.get(position).getUid() + "")) {
            tv_delete.setText("删除");
        } else {
            tv_delete.setText("举报");
        }

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        PopupWindow actionPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        actionPop.setFocusable(true);
        actionPop.setOutsideTouchable(true);
        actionPop.setOnDismissListener(() -> {
            backgroundAlpha(1f);

        });
        actionPop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(1f);
        contentView.setOnKeyListener((v2, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                actionPop.dismiss();
                return true;
            }
            return false;
        });
        actionPop.showAsDropDown(v, 0, -(v.getHeight() + actionPop.getHeight()));
        tv_delete.setOnClickListener(view -> {
            actionPop.dismiss();
            if (tv_delete.getText().toString().equals("删除")) {
                deleteComment(position);
            } else {
                getReason(position);
            }
        });

        // The success toast appears before copy() is called with the comment text.
        tv_copy.setOnClickListener(view -> {
            CustomToast.INSTANCE.showToast(this, "复制成功");
            actionPop.dismiss();
            copy(commentlist.get(position).getContent());
        });
    }

    /**
     * Deletes by the comment's actionId. On success it reloads from page 1 instead of removing the
     * row, which also refreshes commentC from the new total.
     */
    private void deleteComment(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentlist.get(position).getActionId());
        params.put("dynamicId", id);
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/commentDelete", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, "删除成功");
                    page = 1;
                    getComment();
                }else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * Loads report reasons without parameters and replaces reasonBeanList. It opens the picker
     * only when at least one reason came back; an empty list or an error code shows nothing.
     */
    private void getReason(int position) {
        UserModel userModel = new UserModel();
        userModel.registerget(PhotoActivity.this, null, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    reasonBeanList.clear();
                    JSONArray array = json.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            ReasonBean bean = array.getObject(i, ReasonBean.class);
                            reasonBeanList.add(bean);
                        }
                        initJubaoPopwindow(position);
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Report picker with one tag per reason. The action button reads "取消" while nothing is
     * selected and then closes the sheet; once a tag is chosen it reads "完成" and sends report with
     * the recorded reason. The adapter is set last, after the listeners.
     */
    public void initJubaoPopwindow(int position) {
        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_jubao, null);
        TagFlowLayout mFlowLayout = contentView.findViewById(R.id.id_flowlayout);
        TextView tv_bt = contentView.findViewById(R.id.tv_bt);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        PopupWindow reportPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportPop.setFocusable(true);
        reportPop.setOutsideTouchable(true);
        reportPop.setOnDismissListener(() -> backgroundAlpha(1f));
        reportPop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                reportPop.dismiss();
                return true;
            }
            return false;
        });

        reportPop.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        flowAdapter = new TagAdapter<ReasonBean>(reasonBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, ReasonBean entity) {
                View view = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.tag_interest_one, null);
                TextView scheme = view.findViewById(R.id.tv);
                scheme.setText(reasonBeanList.get(position).getReason());
                // New and unselected tags use radiobutton_background_checked; onSelected switches
                // to radiobutton_background_unchecked, and unSelected switches back.
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return view;
            }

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
        };


        tv_bt.setOnClickListener(view -> {
            if (tv_bt.getText().equals("取消")) {
                reportPop.dismiss();
            } else {
                report(position, reasonid, reason, reportPop);
            }

        });

        mFlowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.size() == 0) {
                tv_bt.setText("取消");
            } else {
                tv_bt.setText("完成");
                // Only the first id from the selection set is used, and reasonid and reason keep
                // their last values when the selection is cleared.
                Integer[] param = selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(param[0]).getReasonId();
                reason = reasonBeanList.get(param[0]).getReason();
            }
        });

        mFlowLayout.setAdapter(flowAdapter);
    }

    /**
     * Reports the comment at position with reportType 1, using its actionId as reportId and its
     * uid as reportedUid; for videos the cover is sent as imgVideoUrl. On "200" the row is removed
     * locally and the picker closed. position must still index the same comment, so commentlist
     * must not have been reloaded in between.
     */
    public void report(int position, int id, String string, PopupWindow popupWindow) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType()==2){
            params.put("imgVideoUrl", bean.getVideoImg());
        }else{
            params.put("imgVideoUrl",  bean.getImgVideoUrl());
        }
        params.put("reasonId", id);
        params.put("reportContent", string);
        params.put("reportId", commentlist.get(position).getActionId());
        params.put("reportType", 1);
        params.put("reportedUid", commentlist.get(position).getUid());
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {
                    // Removing by position shifts later rows up; notifyDataSetChanged redraws the
                    // whole list.
                    commentlist.remove(position);
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, "举报成功");
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Shows a bottom sheet from pop_comment_two with its own input. The local et_content hides the
     * field, so sendComment never reads text typed here.
     */
    private void initEditerPopwindow() {
        final View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_comment_two, null);
        EditText et_content = contentView.findViewById(R.id.et_content);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        PopupWindow editorPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        editorPop.setFocusable(true);
        editorPop.setOutsideTouchable(false);
        editorPop.setOnDismissListener(() -> backgroundAlpha(1f));
        editorPop.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    editorPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        editorPop.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        et_content.setFocusable(true);
    }


    /**
     * Current gift selection; an empty giftId means nothing is selected. dialog_gift clears giftId
     * on every opening, and the grid listener keeps both values in step.
     */
    private String giftId="";
    private String giftName="";

    /**
     * Builds the full-width gift dialog, points num at its balance view and loads gifts into its
     * pager through gift. Tapping the dialog's own rl, which hides the field, closes it. The send
     * button requires a selected gift. The recharge entry, gated by AppUtil.isFastClick, opens
     * PopWindowUtil's pop with mHandler so that payment results reach this screen.
     */
    public void dialog_gift(){
        giftId="";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View viewDlg = LayoutInflater.from(this).inflate(R.layout.dialog_gift_list, null);
        TextView tv_send= viewDlg.findViewById(R.id.zengsong);
        RelativeLayout rl= viewDlg.findViewById(R.id.rl);
        ViewPager viewPage= viewDlg.findViewById(R.id.viewPager);
        AutoLinearLayout chongzhi=viewDlg.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator= viewDlg.findViewById(R.id.indicator);
        num= viewDlg.findViewById(R.id.num);
        // gift runs before the dialog is shown and fills num and the pager when its response
        // arrives.
        gift(viewPage,indicator,num);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);

        dialog.setCanceledOnTouchOutside(true);//点击外部关闭
        dialog.setContentView(viewDlg);
        dialog.show();

        rl.setOnClickListener(view -> {
            dialog.dismiss();
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftId.equals("")){
                    CustomToast.INSTANCE.showToast(PhotoActivity.this,"请先选择礼物");
                }else {
                    setXingXing(giftId,giftName,dialog);
                }
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()){
                    PopWindowUtil.getInstance(PhotoActivity.this).showUiniPop(view, mHandler);
                }
            }
        });



    }


    /**
     * Fetches the balance and the gift list. Each entry becomes a DLGridViewBean with type
     * "false", and DLVPSetting with 2 and 4 turns them into grid pages shown in viewPage, with the
     * indicator attached. An empty list leaves the pager without an adapter.
     */
    public void gift(ViewPager viewPage, CirclePageIndicator indicator,TextView num) {
        HashMap<String, Object> params = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path+"trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (String.valueOf(json.getString("code")).equals("200")) {
                    JSONObject data= JSON.parseObject(json.getString("data"));
                    num.setText(data.getString("userCoin"));
                    JSONArray array=JSON.parseArray(data.getString("giftList"));

                    if (array.size()>0){
                        List<DLGridViewBean> g = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            DLGridViewBean bean=new DLGridViewBean();
                            bean.setId(array.getJSONObject(i).getString("id"));
                            bean.setGiftImg(array.getJSONObject(i).getString("giftImg"));
                            bean.setgiftGif(array.getJSONObject(i).getString("giftGif"));
                            bean.setgiftName(array.getJSONObject(i).getString("giftName"));
                            bean.setgiftType(array.getJSONObject(i).getString("giftType"));
                            bean.setgiftPrice(array.getJSONObject(i).getString("giftPrice"));
                            bean.setstarlightValue(array.getJSONObject(i).getString("starlightValue"));
                            bean.setstarlightRatio(array.getJSONObject(i).getString("starlightRatio"));
                            bean.setgiftState(array.getJSONObject(i).getString("giftState"));
                            bean.settype("false");
                            g.add(bean);
                        }
                        setting = new DLVPSetting(PhotoActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, Map<String, Object> datas) {
                                CustomToast.INSTANCE.showToast(PhotoActivity.this, (String) datas.get("txt"));
                            }

                            @Override
                            public void OnClickItem(final int position, final DLGridViewBean item, DLGridViewAdapter adapter, final DLViewPagerAdapter pageadapter, List<DLGridViewAdapter> adatperlists) {

                                // Tapping the selected gift clears the highlight on every page's
                                // adapter and empties the selection. Tapping another gift marks it
                                // on every page, so only one gift is highlighted across pages.
                                if (item.getId().equals(giftId)){
                                    for (int i=0;i<adatperlists.size();i++){
                                        adatperlists.get(i).changeState("");
                                    }
                                    giftId="";
                                    giftName="";
                                }else{
                                    for (int i=0;i<adatperlists.size();i++){
                                        adatperlists.get(i).changeState(item.getId());
                                    }
                                    giftId=item.getId();
                                    giftName=item.getgiftName();
                                }
                            }
                        });
                        viewPage.setAdapter(setting.getAdapter(g));
                        indicator.setViewPager(viewPage);
                    }

                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(PhotoActivity.this, message.result);
            }
        });
    }


    /**
     * Calls the same gift list endpoint but only updates the balance in num; used after a payment
     * succeeds.
     */
    public void setNum() {
        HashMap<String, Object> params = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path+"trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (String.valueOf(json.getString("code")).equals("200")) {
                    JSONObject data= JSON.parseObject(json.getString("data"));
                    if (num != null) {
                        num.setText(data.getString("userCoin"));
                    }
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(PhotoActivity.this, message.result);
            }
        });
    }



    /**
     * Sends the selected gift with type 2. On "200" it marks the post gifted and adds the
     * response's starlightValue to starC: starC "30" plus 5 gives "35". It then re-renders, plays
     * the response's giftGif through DialogUtil.dialgsvga and closes the gift dialog. On other
     * codes the dialog stays open and a toast shows the message.
     */
    public void setXingXing(String id,String name,Dialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());

        if (bean.getUrlType()==2){
            params.put("dynamicImg", bean.getVideoImg());
        }else{
            params.put("dynamicImg",  bean.getImgVideoUrl());
        }
        params.put("giftId", id);
        params.put("giftName", name);
        params.put("receiver", bean.getUid());
        params.put("type", 2);
        UserModel userModel = new UserModel();
        userModel.registerpost(PhotoActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if (json.getString("code").equals("200")) {

                    JSONObject d=json.getJSONObject("data");
                    bean.setGifted(1);
                    int count =Integer.parseInt( bean.getStarC());
                    count+=d.getInteger("starlightValue");
                    bean.setStarC(count+"");
                    initDetail();
                    DialogUtil dialogUtil=new DialogUtil(PhotoActivity.this);
                    dialogUtil.dialgsvga(d.getString("giftGif"),PhotoActivity.this);
                    dialog.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(PhotoActivity.this, message.result);
            }
        });
    }




    /**
     * The back key posts the same SingleRushEvent as the close icon; super then handles the key,
     * so other keys behave as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(new SingleRushEvent(backPosition,bean));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Written by the save thread in returnBitMap.
     */
    Bitmap bitmap;

    /**
     * Downloads and decodes an image synchronously, so it has to run off the main thread. The URL
     * must be HTTP or HTTPS because the connection is cast to HttpURLConnection. Any exception is
     * printed and null is returned.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            URLConnection conn = new URL(path).openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Does the save on a new thread. It fetches the image with ImageUtil.getBitmap and stamps the
     * watermark at the bottom right, passing 12 and 12 as the offsets to
     * createWaterMaskRightBottom. The result is inserted into the media store with a fixed title
     * and description.
     */
    public Bitmap returnBitMap(final String url, final Bitmap watermark) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = ImageUtil.getBitmap(url,PhotoActivity.this);
                String saved = null;
                if (bitmap != null) {
                    Bitmap bitmapFinish = ImageUtil.createWaterMaskRightBottom(PhotoActivity.this, bitmap, watermark, 12, 12);
                    saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapFinish, "title", "description");
                }
                loadingDialog.cancel();
                final String result = saved;
                // 回到主线程提示并关闭弹窗
                runOnUiThread(() -> {
                    CustomToast.INSTANCE.showToast(PhotoActivity.this, result != null ? "保存图片成功" : "保存图片失败");
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                });
            }
        }).start();
        return bitmap;
    }



    /**
     * Receives payment results from the recharge pop opened in dialog_gift. For SDK_PAY_FLAG,
     * msg.obj must be a Map<String, String> for PayResult. Success refreshes the balance through
     * setNum and closes the pop, matching onReceiveMsg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.INSTANCE.showToast(PhotoActivity.this, "支付成功");
                        setNum();
                        PopWindowUtil.getInstance(PhotoActivity.this).diss();

                    } else {
                        CustomToast.INSTANCE.showToast(PhotoActivity.this, "支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Treats what 1 as a saved file: it closes the "more" sheet, broadcasts a media scan for the
     * File stored under "file" in the message data, and toasts success. Any other what toasts
     * failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupWindow.dismiss();
                // 通知系统媒体库扫描新保存的图片
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile((File) msg.getData().getSerializable("file")));
                sendBroadcast(intent);
                CustomToast.INSTANCE.showToast(PhotoActivity.this, "保存图片成功");
            } else {
                CustomToast.INSTANCE.showToast(PhotoActivity.this, "保存图片失败");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
}
