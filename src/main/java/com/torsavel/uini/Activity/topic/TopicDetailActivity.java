/*
 * Shows one topic's feed: a header built from the topic's own data, followed by pages of posts
 * fetched from the topicSquare endpoint into the single list that the adapter also reads.
 * Pull-to-refresh and load-more change the page counter and call getData, which clears and
 * rebuilds the list on page 1 and appends on later pages. Item callbacks from the adapter open
 * bottom dialogs for sharing, reporting, following, chatting and sending gifts. Each dialog action
 * posts to the server, then on success edits the bean at the list position it captured and
 * refreshes the whole adapter. Payment results arrive either as an EventBus message or through the
 * Handler, and both refresh the coin count.
 */
package com.torsavel.uini.Activity.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Activity.square.FastScrollLinearLayoutManager;
import com.torsavel.uini.Activity.topic.adapter.TopicDetailAdapter;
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
import com.torsavel.uini.Util.AnimationUtil;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.ReasonBean;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bean.TopicBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BGANinePhotoLayout.Delegate interface lets a post's image grid report taps back here, so a
 * tap opens the full-screen viewer through onClickNinePhotoItem.
 */
public class TopicDetailActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    /**
     * Filled from the launching intent's "type" extra when init runs ARouter injection, and sent
     * to the server as the "source" parameter in every getData call.
     */
    String type;
    /**
     * Filled from the "id" intent extra during injection, sent as "topicId" by getData and also
     * passed to the adapter's constructor.
     */
    String id;
    private TopicDetailAdapter adapter;
    /**
     * Shared with the adapter, which reads this same instance, so every change here must be
     * followed by notifyDataSetChanged. Index 0 holds the topic header that getData adds on page
     * 1, and each later index holds one post, so dialog positions are indexes into this list.
     */
    private List<SpaceBean> list = new ArrayList<>();
    /**
     * Refilled by getReason before each report dialog, and read both by the tag adapter and by the
     * selection listener in initJubaoPopwindow.
     */
    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    /**
     * Next page to request: refresh sets it to 1, load-more increments it, and an empty non-first
     * page makes getData step it back by one.
     */
    private int page = 1;
    /**
     * Coin balance label inside the gift dialog; it is assigned in dialog_gift and then written by
     * gift and by setNum.
     */
    private TextView num;

    @BindView(R.id.svgaim)
    SVGAImageView svg;

    @BindView(R.id.rl)
    RelativeLayout rl;


    /**
     * Matched against msg.what in mHandler, so only messages posted with this code are read as
     * payment results.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.title_close)
    ImageView title_close;

    @BindView(R.id.title_name)
    TextView tv_title;

    /**
     * Rebuilt on every successful gift-list load; it supplies the ViewPager adapter and the grid
     * click callbacks.
     */
    private DLVPSetting setting;

    /**
     * Runs on the main thread, so it can show toasts and touch views directly. Type 0 is treated
     * as a successful payment: it refreshes the coin balance and closes the recharge popup, and
     * any other type only shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage.getType() == 0) {
            CustomToast.INSTANCE.showToast(this, "支付成功");
            setNum();
            PopWindowUtil.getInstance(this).diss();
        } else
            CustomToast.INSTANCE.showToast(this, "支付失败");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection must run before getData, because getData reads id and type, which the ARouter
        // injector sets from the intent.
        ARouter.getInstance().inject(this);
        // Registration here is paired with the unregister in onDestroy, so both subscriber methods
        // below receive events only while this activity is alive.
        EventBus.getDefault().register(this);
        title_close.setOnClickListener(v -> finish());
        tv_title.setText("话题广场");
        getData();
        // The adapter gets the same list object, so the in-place clear, add, set and remove calls
        // made elsewhere show up after a notify.
        adapter = new TopicDetailAdapter(this, list, id);
        tv_publish.setVisibility(View.VISIBLE);
        final LinearLayoutManager manager = new FastScrollLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // Resetting page to 1 makes getData clear the list and rebuild the header before appending
        // the first page of posts.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData();
        });
        // If the new page comes back empty, getData undoes this increment so a later load-more
        // asks for the same page again.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        adapter.setOnItemClickListener(new TopicDetailAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the topic header, which has no comment page; any other position
                // opens comments for that post's dynamicId.
                if (position != 0)
                    ARouter.getInstance().build("/comment/comment")
                            .withString("mesgId", "")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", list.get(position).getDynamicId())
                            .navigation();
            }

            @Override
            public void onShareClick(View view, int position) {
                initSharePopwindow(position);
            }

            @Override
            public void onMoreClick(View view, int position) {
                initMorePopwindow(position);
            }
        });
        // Hides the publish button while the user drags the content upward and brings it back on a
        // downward drag or when scrolling stops, animating each change.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (tv_publish.getVisibility() == View.GONE) {
                        tv_publish.setVisibility(View.VISIBLE);
                        tv_publish.setAnimation(AnimationUtil.moveToViewLocation());
                    }
                } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A dy of zero or less means the list is not moving toward later items, so the
                    // button is shown; positive dy hides it.
                    if (dy <= 0) {
                        if (tv_publish.getVisibility() == View.GONE) {
                            tv_publish.setVisibility(View.VISIBLE);
                            tv_publish.setAnimation(AnimationUtil.moveToViewLocation());
                        }
                    } else {
                        if (tv_publish.getVisibility() == View.VISIBLE) {
                            tv_publish.setVisibility(View.GONE);
                            tv_publish.setAnimation(AnimationUtil.moveToViewBottom());
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast is valid because the manager set in init is a
                // FastScrollLinearLayoutManager held as a LinearLayoutManager.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (tv_publish.getVisibility() == View.GONE) {
                        tv_publish.setVisibility(View.VISIBLE);
                        tv_publish.setAnimation(AnimationUtil.moveToViewLocation());
                    }
                    if (iv_top != null)
                        if (position == 0) {
                            // isTop is set only by the back-to-top button, so reaching position 0
                            // after that button press starts one refresh after a 200 ms delay.
                            // Clearing the flag here keeps ordinary scrolls to the top from
                            // refreshing.
                            if(isTop){
                                isTop = false;
                                refreshLayout.autoRefresh(200);
                            }
                            // At the first item the back-to-top button is hidden; anywhere else,
                            // once scrolling stops, it is shown.
                            iv_top.setVisibility(View.GONE);

                        } else {
                            iv_top.setVisibility(View.VISIBLE);
                        }
                }
            }

        });

        iv_top.setOnClickListener(new View.OnClickListener() {//置顶
            @Override
            public void onClick(View v) {
                rv.smoothScrollToPosition(0);
                // Marks this scroll as button-driven, so the idle handler in onScrollStateChanged
                // refreshes when the list arrives at the top.
                isTop = true;
            }
        });
        tv_publish.setOnClickListener(v -> {
            if (list.isEmpty())
                return;
            TopicBean bean = new TopicBean();
            // Takes the topic id and name from the header at index 0, which getData adds only when
            // it loads page 1.
            bean.setTopicId(list.get(0).getTopicId());
            bean.setName(list.get(0).getName());
            ARouter.getInstance().build("/publish/my_publish").withSerializable("topic", bean).navigation();
        });
    }

    /**
     * Sends a GET with the page number, topic id and source. The callback rebuilds or extends the
     * list and decides whether load-more stays enabled.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("topicId", id);
        params.put("source", type);
        new UserModel().registerget(TopicDetailActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/topicSquare", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                // The refresh or load-more spinner is stopped before the code check, so it also
                // stops when the server returns a non-200 code.
                if (page == 1) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else
                    refreshLayout.finishLoadMore();
                if ((element.getString("code")).equals("200")) {
                    JSONObject data = element.getJSONObject("data");
                    if (page == 1) {
                        // The header bean is built field by field from the topic data rather than
                        // parsed from the list, and it is added only for page 1, so it always sits
                        // at index 0.
                        SpaceBean b = new SpaceBean();
                        b.setDynamicImgUrl(data.getString("dynamicImgUrl"));
                        b.setHotNum(data.getDouble("hotNum"));
                        b.setName(data.getString("name"));
                        b.setPubNum(data.getInteger("pubNum"));
                        b.setScanNum(data.getInteger("scanNum"));
                        b.setTopicId(data.getInteger("topicId"));
                        list.add(b);
                    }
                    JSONArray jsonArray = data.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<SpaceBean> chats = new ArrayList<>();
                        SpaceBean bean;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            bean = jsonArray.getObject(i, SpaceBean.class);
                            // Looks up a locally stored name for the author's uid. A non-empty
                            // result replaces the nickname unless the post's pubAuthority is 1.
                            String backupName = BlackDao.getInstance(TopicDetailActivity.this).select(bean.getUid() + "");
                            if (!backupName.isEmpty())
                                if (bean.getPubAuthority()!=1)//有备注名时显示备注名
                                    bean.setNickname(backupName);
                            chats.add(bean);
                        }
                        list.addAll(chats);
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 posts is taken as the last one. For example, 7
                        // posts on page 3 disable further load-more, while exactly 10 leave it
                        // enabled.
                        if (chats.size() < 10)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // An empty array on a later page means the end was reached. For example,
                        // page 4 empty sets page back to 3 and turns off load-more; on page 1 only
                        // the header remains.
                        if (page != 1) {
                            page = page - 1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (page == 1)
                    refreshLayout.finishRefresh();
                else {
                    page = page - 1;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Expects the grid's tag to be an Integer list position; it is used both as the return
     * position and to find the post's dynamicId. position is the tapped image within models.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, final int position, String model, List<String> models) {
        ImagePreview.getInstance()
                .setContext(TopicDetailActivity.this)
                .setIndex(position)
                .setBackPosition((Integer) ninePhotoLayout.getTag())
                .setId(list.get((Integer) ninePhotoLayout.getTag()).getDynamicId() + "")
                .setImageList(models)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin) //.AlwaysThumb：一直显示缩略图，不主动去加载原图。.AlwaysOrigin：主动去显示原图，不显示缩略图.Default：默认，先显示缩略图，用户点击后再显示原图。
                .setFolderName("BigImageView") // 保存的文件夹名称
                .setZoomTransitionDuration(500) // 动画时间
                .setShowErrorToast(/*可设置为false，手动提示*/false) // 下载失败显示Toast
                .setEnableClickClose(/*单击关闭*/false)
                .setEnableDragClose(false) // 滑动关闭
                .setEnableUpDragClose(/*上滑关闭*/false)// 上滑关闭
                .setEnableDragCloseIgnoreScale(/*当图片放大时，下滑是拖动图片还是关闭页面*/false)// true 关闭页面 false 拖动图片
                //是否显示关闭按钮，如果上面开启了下滑关闭，上滑关闭，单击关闭，此按钮设为隐藏，否则将无法关闭页面
                .setShowCloseButton(true) //   是否显示关闭按钮
                .setShowDownButton(false) // 是否显示下载按钮
                .setShowIndicator(true) // setIndicatorShapeResId  setIndicatorNumber  setIndicatorTextColor  可设置样式
                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position, AutoLinearLayout indicator, AutoLinearLayout rlTitle) {
                        // The page indicator and the title bar are always toggled together, so a
                        // single tap shows or hides both.
                        if (indicator.getVisibility() == View.VISIBLE) {
                            indicator.setVisibility(View.GONE);
                            rlTitle.setVisibility(View.GONE);
                        } else {
                            indicator.setVisibility(View.VISIBLE);
                            rlTitle.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {

                        // Returning false leaves the long press unconsumed.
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
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public boolean isInterceptDownload() {
                        // Returning false means this listener does not take over the download.
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int position) {

                    }
                })
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View progressLayout, int progress) {
                        // Writes the load progress to the bar and the label; for example, progress
                        // 42 shows "42%".
                        ProgressBar mProgressView = progressLayout.findViewById(R.id.sh_progress_view);
                        TextView mProgressText = progressLayout.findViewById(R.id.sh_progress_text);
                        mProgressView.setProgress(progress);
                        mProgressText.setText(progress + "%");
                    }

                    @Override
                    public void finish(View progressLayout) {

                    }
                })
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    /**
     * Opens a bottom sheet of share options for the post at position. Each option calls setShare
     * with a shareType from 0 to 4, and only the in-app option calls setShare before dismissing.
     */
    public void initSharePopwindow(int position) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        final SpaceBean b = list.get(position);
        View vi = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null);
        //分享至微信好友
        LinearLayout ll_haoyou = vi.findViewById(R.id.ll_wechat);
        //分享至朋友圈
        LinearLayout ll_wechat_cricle = vi.findViewById(R.id.ll_wechat_cricle);
        //应用内分享
        LinearLayout ll_uini = vi.findViewById(R.id.ll_uini);
        //分享至QQ好友
        LinearLayout ll_qq = vi.findViewById(R.id.ll_qq);
        //分享至QQ空间
        LinearLayout ll_qq_space = vi.findViewById(R.id.ll_qq_space);
        //取消
        TextView bt_cancel = vi.findViewById(R.id.tv_bt);

        Window dialogWindow = dialog.getWindow();
        // Zero decor padding and MATCH_PARENT width let the sheet span the full screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        // 设置点击dialog之外的地方关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(vi);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                // Back closes the dialog and returns true, so the key is consumed; other keys fall
                // through as not handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        bt_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ll_haoyou.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(b, position, 1);
        });

        ll_wechat_cricle.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(b, position, 2);
        });
        ll_qq.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(b, position, 3);
        });
        ll_qq_space.setOnClickListener(v -> {
            dialog.dismiss();
            setShare(b, position, 4);

        });
        ll_uini.setOnClickListener(v -> {
            setShare(b, position, 0);
            dialog.dismiss();
        });
    }


    /**
     * Does nothing at all for posts whose pubAuthority is 1 or 5. Otherwise it first records the
     * share on the server, and only a 200 response increments the share count and sends the
     * content to the chosen target.
     */
    public void setShare(SpaceBean b, int position, int shareType) {
        if (b.getPubAuthority() != 1 && b.getPubAuthority() != 5) {
            Map<Object, Object> params = new HashMap<>();
            params.put("dynamicId", b.getDynamicId());
            // Posts with urlType 2 send their video cover image, and all other posts send
            // imgVideoUrl.
            if (b.getUrlType() == 2)
                params.put("dynamicImg", b.getVideoImg());
            else
                params.put("dynamicImg", b.getImgVideoUrl());
            params.put("receiver", b.getUid());
            params.put("type", 6);//分享
            new UserModel().registerpost(TopicDetailActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
                @Override
                public void success(Object o) {
                    JSONObject element = JSON.parseObject(o.toString());
                    if ((element.getString("code")).equals("200")) {
                        // The share count is stored as a string, so "12" becomes "13"; a
                        // non-numeric value would throw NumberFormatException.
                        int shareC = Integer.parseInt(b.getShareC()) + 1;
                        list.get(position).setShareC(shareC + "");
                        adapter.notifyDataSetChanged();
                        // The shared page address is the post's dynamicId appended to a fixed
                        // prefix.
                        String pageUrl = "https://h5.example/#/h5/dynamicDetails/" + b.getDynamicId();
                        String shareTitle = b.getShareTitle();
                        String shareContent = b.getShareContent();
                        String shareImgUrl = b.getShareImgUrl();
                        // 0 routes in-app with the whole bean; 1 and 2 call shareWebUrl with true
                        // and false; 3 and 4 call shareQQ with true and false. Any other value
                        // still increments the count but shares nothing.
                        switch (shareType) {
                            case 0://应用内分享
                                ARouter.getInstance().build("/my/share").withSerializable("space", b).navigation();
                                break;
                            case 1://转发微信
                                WxShareUtils.shareWebUrl(TopicDetailActivity.this, "YOUR_WECHAT_APP_ID", pageUrl, shareTitle, shareContent, shareImgUrl, true, b.getUrlType());
                                break;
                            case 2://转发朋友圈
                                WxShareUtils.shareWebUrl(TopicDetailActivity.this, "YOUR_WECHAT_APP_ID", pageUrl, shareTitle, shareContent, shareImgUrl, false, b.getUrlType());
                                break;
                            case 3://转发qq
                                WxShareUtils.shareQQ(TopicDetailActivity.this, pageUrl, shareTitle, shareContent, shareImgUrl, true);
                                break;
                            case 4://转发qq空间
                                WxShareUtils.shareQQ(TopicDetailActivity.this, pageUrl, shareTitle, shareContent, shareImgUrl, false);
                                break;

                        }
                    } else
                        CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
                }

                @Override
                public void fail(HwMessage hwMessage) {

                }
            });
        }
    }

    /**
     * Builds the "more" sheet for one post. For pubAuthority 1 both chat and follow are hidden;
     * otherwise follow appears only while attentioned is 0.
     */
    public void initMorePopwindow(int position) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View popView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_more, null);
        //举报
        LinearLayout ll_jubao = popView.findViewById(R.id.ll_jubao);
        LinearLayout ll_chat = popView.findViewById(R.id.ll_chat);
        //关注
        LinearLayout ll_focus = popView.findViewById(R.id.ll_focus);//关注
        TextView tv_focus = popView.findViewById(R.id.tv_focus);//关注
        //取消
        TextView bt_cancel = popView.findViewById(R.id.tv_bt);

        if (list.get(position).getPubAuthority() == 1) {
            ll_chat.setVisibility(View.GONE);
            ll_focus.setVisibility(View.GONE);
        } else {
            if (list.get(position).getAttentioned() == 0) {//未关注
                ll_focus.setVisibility(View.VISIBLE);
                tv_focus.setText("关注");
            } else
                ll_focus.setVisibility(View.GONE);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        // 设置点击dialog之外的地方关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(popView);
        dialog.show();

        ll_jubao.setOnClickListener(v -> {
            dialog.dismiss();
            // Reporting takes two steps: getReason loads the reasons, and it opens the picker only
            // when at least one reason comes back.
            getReason(position);
        });

        ll_chat.setOnClickListener(v -> {//聊天
                    dialog.dismiss();
                    // setFoucs later sends MyApplication.buildFrom as buildFrom, so this assignment
                    // tags where a follow started if it happens after a chat is opened.
                    MyApplication.buildFrom = "4";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", list.get(position));
                    // The conversation target id is the author's uid as a string, and the bean
                    // travels in the bundle under "key".
                    RouteUtils.routeToConversationActivity(TopicDetailActivity.this, Conversation.ConversationType.PRIVATE, list.get(position).getUid().toString(), bundle);
                }
        );

        bt_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ll_focus.setOnClickListener(v -> {
            // This dialog is not dismissed here; setFoucs dismisses it once the server accepts the
            // follow or reports it as a repeat.
            setFoucs(list.get(position), position, dialog);
        });
    }

    /**
     * Sends a GET with no parameters and replaces reasonBeanList with the response. With an empty
     * or missing array the list stays cleared and no dialog opens.
     */
    private void getReason(int position) {
        new UserModel().registerget(TopicDetailActivity.this, null, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                if ((element.getString("code")).equals("200")) {
                    reasonBeanList.clear();
                    JSONArray jsons = element.getJSONArray("data");
                    if (jsons != null && jsons.size() > 0) {
                        for (int i = 0; i < jsons.size(); i++) {
                            ReasonBean reasonBean = jsons.getObject(i, ReasonBean.class);
                            reasonBeanList.add(reasonBean);
                        }
                        initJubaoPopwindow(position);
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * The bottom button works as both cancel and submit, depending on its text. The selection
     * listener stores the chosen reason in reasonid and reason, which the button passes to report.
     */
    public void initJubaoPopwindow(int position) {
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View vi = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_jubao, null);
        //举报原因
        TagFlowLayout flowLayout = (TagFlowLayout) vi.findViewById(R.id.id_flowlayout);
        //取消
        TextView bt_cancel = vi.findViewById(R.id.tv_bt);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        // 设置点击dialog之外的地方关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(vi);
        dialog.show();

        // A new TagAdapter is built and stored in flowAdapter each time the dialog opens, always
        // over the current reasonBeanList.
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
            public View getView(FlowLayout parent, int position, ReasonBean s) {
                View vi = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.tag_interest_one, null);
                TextView t = vi.findViewById(R.id.tv);
                t.setText(reasonBeanList.get(position).getReason());
                vi.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return vi;
            }
        };
        bt_cancel.setOnClickListener(v -> {
            // The choice is made by comparing the button's text, so the text set by the selection
            // listener decides whether tapping closes the dialog or submits the report.
            if (bt_cancel.getText().equals("取消"))
                dialog.dismiss();
            else
                report(position, reasonid, reason, dialog);
        });
        flowLayout.setOnSelectListener(selectPosSet -> {
            // Clearing the selection puts the cancel text back and disables the button; any
            // selection switches it to the finish text and enables it.
            if (selectPosSet.size() == 0) {
                bt_cancel.setText("取消");
                bt_cancel.setEnabled(false);
            } else {
                bt_cancel.setText("完成");
                bt_cancel.setEnabled(true);
                // Only element 0 of the array is used. If more than one tag were selected, which
                // one wins depends on the set's iteration order.
                Integer integers[] = selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(integers[0]).getReasonId();
                reason = reasonBeanList.get(integers[0]).getReason();
            }
        });
        flowLayout.setAdapter(flowAdapter);


    }

    /**
     * Posts the report for the post at position; both dynamicId and reportId carry the post's
     * dynamicId. On success the post is removed from the feed and the dialog closes.
     */
    public void report(int position, int reportid, String reportContent, Dialog pop) {
        SpaceBean bean = list.get(position);
        Map<Object, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2)
            params.put("imgVideoUrl", bean.getVideoImg());
        else
            params.put("imgVideoUrl", bean.getImgVideoUrl());
        params.put("reasonId", reportid);
        params.put("reportContent", reportContent);
        params.put("reportId", bean.getDynamicId());
        params.put("reportType", 0); //动态
        params.put("reportedUid", bean.getUid());
        new UserModel().registerpost(TopicDetailActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                if ((element.getString("code")).equals("200")) {
                    // Removing the post shifts every later post down by one index, so positions
                    // captured earlier by other dialogs then point at the next post.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    pop.dismiss();
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, "举报成功");
                } else
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });

    }


    /**
     * Plays a remote animation once over a translucent background and restores a fully transparent
     * background when it finishes. A malformed URL or a parse error also restores it, so nothing
     * plays.
     */
    public void playSvg(String url) {
        svg.setLoops(1);
        svg.setBackgroundColor(Color.parseColor("#50000000"));
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svg.setImageDrawable(drawable);
                    svg.startAnimation();
                    svg.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svg.setBackgroundColor(Color.parseColor("#00000000"));
                            svg.clearAnimation();
                            svg.stopAnimation();
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }

                @Override
                public void onError() {
                    svg.post(() -> svg.setBackgroundColor(Color.parseColor("#00000000")));
                }
            });
        } catch (MalformedURLException e) {
            svg.setBackgroundColor(Color.parseColor("#00000000"));
            e.printStackTrace();
        }
    }

    /**
     * Stores the tag adapter built by the most recent initJubaoPopwindow call.
     */
    private TagAdapter flowAdapter;
    /**
     * An empty string means no gift is selected. dialog_gift resets it, the grid click toggles it,
     * and the send button checks it before calling setXingXing.
     */
    private String giftId = "";
    private String giftName = "";

    /**
     * Builds the gift sheet for one post: it clears the previous selection, binds the coin label
     * to num, and loads gifts into the pager. Sending requires a selection, and recharge passes
     * mHandler to the payment popup.
     */
    public void dialog_gift(int position) {
        giftId = "";
        final Dialog dialog = new Dialog(this, R.style.Tips);

        View vi = LayoutInflater.from(this).inflate(R.layout.dialog_gift_list, null);
        TextView zengsong = vi.findViewById(R.id.zengsong);
        RelativeLayout rl = vi.findViewById(R.id.rl);
        ViewPager viewPage = vi.findViewById(R.id.viewPager);
        AutoLinearLayout chongzhi = vi.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = vi.findViewById(R.id.indicator);
        num = vi.findViewById(R.id.num);

        // Called before the dialog is shown; the pager and the coin label fill in when the gift
        // list response is handled.
        gift(viewPage, indicator, num);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(vi);
        dialog.show();

        //点击消失
        rl.setOnClickListener(v -> {
            dialog.dismiss();
        });

        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftId.equals(""))
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, "请先选择礼物");
                else
                    setXingXing(list.get(position), position, giftId, giftName, dialog);

            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    // Opens the popup only when AppUtil.isFastClick() returns true; mHandler later
                    // receives the SDK_PAY_FLAG result.
                    PopWindowUtil.getInstance(TopicDetailActivity.this).showUiniPop(v, mHandler);
                }
            }
        });
    }

    /**
     * Loads the coin balance and the gift catalogue and turns each gift into a DLGridViewBean
     * whose type starts as "false". With an empty gift list the pager gets no adapter.
     */
    public void gift(ViewPager viewPage, CirclePageIndicator indicator, TextView num) {
        Map<Object, Object> params = new HashMap<>();
        new UserModel().registerget(TopicDetailActivity.this, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                //选择礼物
                if ((String.valueOf(element.getString("code"))).equals("200")) {
                    JSONObject data = JSON.parseObject(element.getString("data"));
                    num.setText(data.getString("userCoin"));
                    JSONArray array = JSON.parseArray(data.getString("giftList"));

                    if (array.size() > 0) {
                        List<DLGridViewBean> picLists = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            DLGridViewBean bean = new DLGridViewBean();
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
                            picLists.add(bean);
                        }
                        setting = new DLVPSetting(TopicDetailActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter adapter, DLViewPagerAdapter pagerAdapter, List<DLGridViewAdapter> adapters) {
                                // 再次点击已选礼物则取消选择
                                if (bean.getId().equals(giftId)) {
                                    // Every page's grid adapter gets the same state, so at most
                                    // one gift is marked across all pages. Passing "" clears the
                                    // mark when the already selected gift is tapped again.
                                    for (int i = 0; i < adapters.size(); i++) {
                                        DLGridViewAdapter gradapter = adapters.get(i);
                                        gradapter.changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    for (int i = 0; i < adapters.size(); i++) {
                                        DLGridViewAdapter gradapter = adapters.get(i);
                                        gradapter.changeState(bean.getId());
                                    }
                                    giftId = bean.getId();
                                    giftName = bean.getgiftName();
                                }
                            }

                            @Override
                            public void OnClickItem(int position, Map<String, Object> map) {
                                CustomToast.INSTANCE.showToast(TopicDetailActivity.this, (String) map.get("txt"));
                            }
                        });
                        viewPage.setAdapter(setting.getAdapter(picLists));
                        indicator.setViewPager(viewPage);
                    }
                } else
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(TopicDetailActivity.this, hwMessage.result);
            }
        });
    }

    /**
     * Calls the same gift-list endpoint as gift but only rewrites the coin label, which is all a
     * payment result needs.
     */
    public void setNum() {
        Map<Object, Object> params = new HashMap<>();
        new UserModel().registerget(TopicDetailActivity.this, params, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                if ((String.valueOf(element.getString("code"))).equals("200")) {
                    JSONObject data = JSON.parseObject(element.getString("data"));
                    //更新数字
                    if (num != null) {
                        num.setText(data.getString("userCoin"));
                    }

                } else
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(TopicDetailActivity.this, hwMessage.result);
            }
        });
    }


    /**
     * Sends a gift for the post at position. On success it marks the post as gifted, adds the
     * returned starlightValue to the stored count (for example "30" plus 5 becomes "35"), plays
     * the gift's animation and closes the sheet.
     */
    public void setXingXing(SpaceBean b, int position, String giftId, String giftName, Dialog dialog) {
        Map<Object, Object> params = new HashMap<>();
        params.put("dynamicId", b.getDynamicId());
        // As in setShare, urlType 2 sends the video cover and other posts send imgVideoUrl.
        if (b.getUrlType() == 2)
            params.put("dynamicImg", b.getVideoImg());
        else
            params.put("dynamicImg", b.getImgVideoUrl());
        params.put("giftId", giftId);
        params.put("giftName", giftName);
        params.put("receiver", b.getUid());
        params.put("type", 2);
        new UserModel().registerpost(TopicDetailActivity.this, params, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                if ((element.getString("code")).equals("200")) {
                    JSONObject data = element.getJSONObject("data");
                    list.get(position).setGifted(1);
                    int starC = Integer.parseInt(list.get(position).getStarC()) + data.getInteger("starlightValue");
                    list.get(position).setStarC(starC + "");
                    adapter.notifyDataSetChanged();
                    playSvg(data.getString("giftGif"));
                    dialog.dismiss();
                } else
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(TopicDetailActivity.this, hwMessage.result);
            }
        });
    }

    /**
     * Handles payment results posted with SDK_PAY_FLAG, whose obj must be a String-to-String map.
     * A matching status has the same effect as a type-0 EventMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, "支付成功");
                    setNum();
                    PopWindowUtil.getInstance(TopicDetailActivity.this).diss();
                } else {
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, "支付失败");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so events are no longer delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts a follow for the post's author along with buildFrom and any stored backup name. A
     * reply whose message contains "重复操作" is treated like success: the post is marked as followed
     * and the dialog closes, but no toast is shown.
     */
    private void setFoucs(SpaceBean bean, int position, Dialog dialog) {
        Map<Object, Object> params = new HashMap<>();

        params.put("dynamicId", bean.getDynamicId());
        params.put("receiver", bean.getUid());
        params.put("type", 7);
        params.put("buildFrom", MyApplication.buildFrom);
        String backupName = BlackDao.getInstance(TopicDetailActivity.this).select(bean.getUid() + "");
        params.put("backupName", backupName);
        new UserModel().registerpost(this, params, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {

            @Override
            public void success(Object o) {
                JSONObject element = JSON.parseObject(o.toString());
                if ((element.getString("code")).equals("200")) {
                    dialog.dismiss();
                    list.get(position).setAttentioned(1);
                    CustomToast.INSTANCE.showToast(TopicDetailActivity.this, "关注成功");
                    adapter.notifyDataSetChanged();
                } else {
                    if (element.getString("message").contains("重复操作")) {
                        list.get(position).setAttentioned(1);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else
                        CustomToast.INSTANCE.showToast(TopicDetailActivity.this, element.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });

    }

    /**
     * Priority 100 makes this subscriber run before lower-priority ones, and POSTING mode is
     * required for cancelEventDelivery. Because it runs on the posting thread, the adapter update
     * depends on the event being posted from the main thread.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEvent(SingleRushEvent event) {
        // 消息处理
        list.set(event.getPosition(), event.getSpaceBean());
        adapter.notifyDataSetChanged();
        // ！！优先级最高的Subscriber取消了消息传递，后面的Subscriber将不会收到消息
        EventBus.getDefault().cancelEventDelivery(event); //取消此次事件继续向事件响应者传递
    }
    /**
     * Set by the back-to-top button and cleared by the idle handler once the list is at position
     * 0.
     */
    private boolean isTop = false;
    /**
     * reasonid and reason hold the last reason chosen in the report dialog and are passed to
     * report when the button submits.
     */
    private int reasonid = 0;
    private String reason = "";
}
