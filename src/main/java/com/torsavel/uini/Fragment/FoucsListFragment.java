/*
 * Shows a paged feed of posts from followed users, with a horizontal strip of topics above it, and
 * drives every per-post action from bottom dialogs. getData fills both lists from one server
 * response. Refresh resets page to 1 and replaces the data, while load-more increments page and
 * appends. Share, more, report and gift dialogs post to the server and, on a "200" code, patch the
 * shared list in place before notifying the adapter. EventBus events are registered in init and
 * released in onDestroy; they refresh the coin balance after payment, replace single items, or
 * scroll back to the top and reload.
 */
package com.torsavel.uini.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.torsavel.uini.Activity.publish.adapter.TopAdapter;
import com.torsavel.uini.Activity.square.FastScrollLinearLayoutManager;
import com.torsavel.uini.Activity.square.adapter.FoucsListAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.SetSpaceEvent;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Event.TopRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.StatisticsUtil;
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

public class FoucsListFragment extends BaseFragment implements BGANinePhotoLayout.Delegate {
    @BindView(R.id.rv)
    RecyclerView rv_top;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.svgaim)
    SVGAImageView svg;
    /**
     * Renders list. It is built in init with this fragment as the nine-photo delegate, so image
     * taps inside items arrive at onClickNinePhotoItem.
     */
    private FoucsListAdapter adapter;
    private TopAdapter topAdapter;
    /**
     * Set only when a scroll to the top is requested, by the button or by TopRushEvent. The scroll
     * listener consumes it once position 0 is reached and triggers a refresh, so reaching the top
     * by a plain user scroll does not reload.
     */
    private boolean isTop = false;
    /**
     * Backing list shared with topAdapter. It is cleared and refilled only when page 1 is loaded.
     */
    private List<TopicBean> topList = new ArrayList<TopicBean>();
    /**
     * Backing list shared with adapter. Every position handed out by adapter callbacks indexes
     * into it, and report removes entries from it, which shifts the positions of later items.
     */
    private List<SpaceBean> list = new ArrayList<SpaceBean>();
    /**
     * One-based page number sent as pageNum. Page 1 means replace the feed; any higher value means
     * append.
     */
    private int page = 1;
    /**
     * Balance label of the gift dialog opened most recently. dialog_gift assigns it, and both gift
     * and setNum write the userCoin value into it.
     */
    private TextView num;
    /**
     * Mirrors setUserVisibleHint. The SingleRushEvent and TopRushEvent handlers act only while it
     * is true, so only the page the user currently sees reacts.
     */
    protected boolean isVisible;
    private DLVPSetting setting;
    /**
     * Report reasons loaded by getReason and read by the report dialog's tag adapter and selection
     * listener.
     */
    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    private TagAdapter flowAdapter;
    /**
     * The last reason picked in the report dialog, written by the flow selection listener and sent
     * by report. It is not reset when a new report dialog opens.
     */
    private int reasonid = 0;
    private String reason = "";
    /**
     * Selected gift id. An empty string means no selection and blocks sending; dialog_gift resets
     * it each time it opens.
     */
    private String giftId = "";
    private String giftName = "";
    /**
     * Message "what" value that mHandler treats as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Builds a fragment carrying the given type string under the key "type" in its arguments
     * bundle.
     */
    public static FoucsListFragment newInstance(String type) {
        FoucsListFragment fragment = new FoucsListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Payment result delivered over EventBus on the main thread, so views can be touched. Type 0
     * counts as success: it shows a toast, re-reads the coin balance through setNum and closes the
     * recharge pop window. Any other type only shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg){
        if( msg.getType() == 0){
            CustomToast.INSTANCE.showToast(getContext(), "支付成功");
            setNum();
            PopWindowUtil.getInstance(getContext()).diss();
        }else{
            CustomToast.INSTANCE.showToast(getContext(), "支付失败");
        }
    }

    /**
     * Receives payment results posted with SDK_PAY_FLAG; dialog_gift passes it to
     * PopWindowUtil.showUiniPop. Its success path matches onReceiveMsg: toast, setNum, then
     * dismiss the pop window.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.INSTANCE.showToast(getContext(), "支付成功");
                        setNum();
                        PopWindowUtil.getInstance(getContext()).diss();
                    } else {
                        CustomToast.INSTANCE.showToast(getContext(), "支付失败");
                    }
                    break;
                }
            }
        }
    };
    /**
     * Wires both RecyclerViews and their adapters, the click routes, refresh and load-more, and
     * the back-to-top logic, then loads page 1. The adapters are attached before getData runs so
     * its callback can notify them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        topAdapter = new TopAdapter(getContext(), topList);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getContext());
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(topLayoutManager);
        rv_top.setAdapter(topAdapter);
        adapter = new FoucsListAdapter(getContext(), list, this);
        LinearLayoutManager manager = new FastScrollLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new FoucsListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both branches open the same comment screen with the post's dynamic id and list
                // position; any type other than 0 or 1 does nothing.
                if (list.get(position).getType() == 1) {
                    ARouter.getInstance().build("/comment/comment")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withString("mesgId", "")
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", list.get(position).getDynamicId()).navigation();
                } else if (list.get(position).getType() == 0) {
                    ARouter.getInstance().build("/comment/comment")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withString("mesgId", "")
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", list.get(position).getDynamicId()).navigation();
                }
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
        topAdapter.setOnItemClickListener(new TopAdapter.onItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // The numeric topic id is turned into a string by concatenation, because the
                // detail route takes it as a String extra.
                ARouter.getInstance().build("/topic/detail")
                        .withString("type", "0")
                        .withString("id", topList.get(position).getTopicId() + "")
                        .navigation();
            }
        });
        // The first load runs with page still at its initial value of 1, so it replaces the feed
        // and the topic strip.
        getData();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData();
        });
        // page is advanced before the request. getData steps it back when that page comes back
        // empty, so the next load-more asks for the same number again.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because rv always gets a FastScrollLinearLayoutManager, which the
                // code treats as a LinearLayoutManager.
                int position = ((LinearLayoutManager) (recyclerView.getLayoutManager()))
                        .findFirstVisibleItemPosition();
                // The check runs only once the scroll has settled into the idle state. The null
                // test skips the work when the view binding is gone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && iv_top != null) {
                    if (position == 0) {
                        // A pending top request found at position 0 is cleared and turned into an
                        // auto-refresh 200 ms later; either way the back-to-top button hides while
                        // the first item shows.
                        if (isTop) {
                            isTop = false;
                            refreshLayout.autoRefresh(200);
                        }
                        iv_top.setVisibility(View.GONE);
                    } else {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The smooth scroll starts first and isTop is then set. The flag is read only when the
        // scroll becomes idle, so it is in place by the time the listener sees position 0.
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv.smoothScrollToPosition(0);
                isTop = true;
            }
        });
    }

    /**
     * Loads the report reasons and opens the report dialog for the given post only when at least
     * one reason comes back. A non-200 code, an empty array or a failed request leaves nothing on
     * screen.
     */
    private void getReason(int position) {
        new UserModel().registerget(getContext(), null, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                if (object.getString("code").equals("200")) {
                    reasonBeanList.clear();
                    JSONArray array = object.getJSONArray("data");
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
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Requests one page of the feed and merges it into list; on page 1 it also refills topList.
     * For example, if page 3 returns 4 posts, they are appended and paging ends because 4 is under
     * 10. If page 3 returns none, page drops back to 2 so the next load-more retries 3.
     */
    private void getData() {
        Map<Object, Object> objectObjectMap = new HashMap<>();
        objectObjectMap.put("pageNum", page);
        new UserModel().registerget(getContext(), objectObjectMap, MyApplication.path + "zone-provider/api/dynamic/attentionList", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                // The refresh or load-more indicator is stopped before the code is checked, so it
                // stops even when the server answers with an error code.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (object.getString("code").equals("200")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    JSONArray array = jsonObject.getJSONArray("dynamicList");
                    // Topics are read only alongside the first page. A page-1 response without
                    // topics hides the strip, and nothing in this class makes it visible again.
                    if (page == 1) {
                        topList.clear();
                        JSONArray topicArray = jsonObject.getJSONArray("topicList");
                        if (topicArray != null && topicArray.size() > 0) {
                            for (int i = 0; i < topicArray.size(); i++) {
                                TopicBean topicBean = topicArray.getObject(i, TopicBean.class);
                                topList.add(topicBean);
                            }
                            topAdapter.notifyDataSetChanged();
                        } else {
                            ll_top.setVisibility(View.GONE);
                        }
                    }
                    if (array != null && array.size() > 0) {
                        List<SpaceBean> spaceBeans = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            SpaceBean spaceBean = array.getObject(i, SpaceBean.class);
                            // backname keeps the server nickname before the lookup below may
                            // overwrite nickname.
                            spaceBean.setBackname(array.getJSONObject(i).getString("nickname"));
                            // Looks up a locally stored name for this uid. A non-empty result
                            // replaces the shown nickname unless pubAuthority equals 1.
                            String name = BlackDao.getInstance(getContext()).select(spaceBean.getUid() + "");
                            if (!name.isEmpty() && spaceBean.getPubAuthority() != 1) {
                                spaceBean.setNickname(name);
                            }
                            spaceBeans.add(spaceBean);
                        }
                        list.addAll(spaceBeans);
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 posts is taken as the last one and disables
                        // further load-more.
                        if (spaceBeans.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Undoes the increment made by the load-more listener, so page again
                            // points at the last page that actually held data.
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                }
            }

            @Override
            public void fail(HwMessage message) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Records a share count through StatisticsUtil before the dialog even shows, so cancelling
     * still counts. Each share option closes the dialog and calls setShare with its channel code:
     * 0 for the in-app share screen, 1 to 4 for the external targets.
     */
    public void initSharePopwindow(int position) {
        //分享计数
        StatisticsUtil.shareZone(getActivity());
        final Dialog dialog = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = (LinearLayout) view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = (LinearLayout) view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = (LinearLayout) view.findViewById(R.id.ll_qq_space);
        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);
        // 设置模式
        final Window window = dialog.getWindow();
        // Removes the window padding and stretches the dialog to full width so it sits as a bottom
        // sheet.
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度撑满全屏
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM; // 设置靠近底部
        // 设置点击其他位置消失
        dialog.setCanceledOnTouchOutside(true);
        // 设置内容
        dialog.setContentView(view);
        // 显示对话框
        dialog.show();
        tv_bt.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        // Codes 1 and 2 both use WxShareUtils.shareWebUrl and differ only in its boolean flag
        // (true, then false); codes 3 and 4 do the same with shareQQ.
        ll_wechat.setOnClickListener(view1 -> {
            dialog.dismiss();
            setShare(list.get(position), position, 1);
        });
        ll_wechat_cricle.setOnClickListener(view1 -> {
            dialog.dismiss();
            setShare(list.get(position), position, 2);
        });
        ll_qq.setOnClickListener(view1 -> {
            dialog.dismiss();
            setShare(list.get(position), position, 3);
        });
        ll_qq_space.setOnClickListener(view1 -> {
            dialog.dismiss();
            setShare(list.get(position), position, 4);
        });
        ll_uini.setOnClickListener(view1 -> {
            dialog.dismiss();
            setShare(list.get(position), position, 0);
        });
    }

    /**
     * Records the share on the server with type 6 and the post's id, image and owner uid, and
     * starts the chosen share only on a "200" reply. For urlType 2 the video cover is sent as the
     * image; any other urlType sends imgVideoUrl. Any other code shows the server message and
     * shares nothing.
     */
    public void setShare(SpaceBean spaceBean, int position, int type) {
        Map<Object, Object> objectObjectMap = new HashMap<>();
        objectObjectMap.put("dynamicId", spaceBean.getDynamicId());
        if (spaceBean.getUrlType() == 2) {
            objectObjectMap.put("dynamicImg", spaceBean.getVideoImg());
        } else {
            objectObjectMap.put("dynamicImg", spaceBean.getImgVideoUrl());
        }
        objectObjectMap.put("receiver", spaceBean.getUid());
        objectObjectMap.put("type", 6);
        new UserModel().registerpost(getContext(), objectObjectMap, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                if (object.getString("code").equals("200")) {
                    // shareC is held as a string, so it is parsed, incremented and turned back
                    // into a string, for example "7" becomes "8". A non-numeric value would make
                    // parseInt throw.
                    int shareC = Integer.parseInt(list.get(position).getShareC()) + 1;
                    list.get(position).setShareC(shareC + "");
                    adapter.notifyDataSetChanged();
                    // The share link is the post's dynamic id appended to a fixed base, while
                    // title, description and image come from the bean's share fields.
                    String url = "https://share.example/#/h5/dynamicDetails/" + spaceBean.getDynamicId();
                    String title = spaceBean.getShareTitle();
                    String description = spaceBean.getShareContent();
                    String threeImage = spaceBean.getShareImgUrl();
                    switch (type) {
                        case 0:
                            ARouter.getInstance().build("/my/share")
                                    .withSerializable("space", spaceBean).navigation();
                            break;
                        case 1:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, title, description, threeImage, true, spaceBean.getUrlType());
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, title, description, threeImage, false, spaceBean.getUrlType());
                            break;
                        case 3:
                            WxShareUtils.shareQQ(getActivity(), url, title, description, threeImage, true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ(getActivity(), url, title, description, threeImage, false);
                            break;
                    }
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * The more menu for one post. Report closes it and goes through getReason to the report
     * dialog. The follow row shows only when attentioned is 0, and chat opens a private
     * conversation with the post's owner.
     */
    public void initMorePopwindow(int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_more, null);
        LinearLayout ll_jubao = (LinearLayout) view.findViewById(R.id.ll_jubao);
        LinearLayout ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
        LinearLayout ll_focus = (LinearLayout) view.findViewById(R.id.ll_focus);
        TextView tv_focus = (TextView) view.findViewById(R.id.tv_focus);
        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);
        // 设置模式
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度撑满全屏
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM; // 设置靠近底部
        dialog.setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        // 设置内容
        dialog.setContentView(view);
        // 显示对话框
        dialog.show();
        ll_jubao.setOnClickListener(view1 -> {
            dialog.dismiss();
            getReason(position);
        });
        if (list.get(position).getAttentioned() == 0) {
            ll_focus.setVisibility(View.VISIBLE);
            tv_focus.setText("关注");
        } else {
            ll_focus.setVisibility(View.GONE);
        }
        ll_chat.setOnClickListener(view1 -> {
            dialog.dismiss();
            // The global MyApplication.buildFrom is set to "4" before routing, and the post is passed
            // in the bundle under "key". The conversation target id is the owner's uid as a
            // string.
            MyApplication.buildFrom = "4";
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("key", list.get(position));
            RouteUtils.routeToConversationActivity(getContext(), Conversation.ConversationType.PRIVATE,
                    list.get(position).getUid().toString(), bundle1);
        });
        tv_bt.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }

    /**
     * Shows the report reasons as selectable tags. The bottom button reads 取消 with nothing
     * selected and 确定 otherwise; tapping it either closes the dialog or calls report with the last
     * picked reason. The dialog is passed on so report closes it only after a successful reply.
     */
    public void initJubaoPopwindow(int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_jubao, null);
        TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        TextView tv_bt = (TextView) view.findViewById(R.id.tv_bt);
        // 设置模式
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度撑满全屏
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM; // 设置靠近底部
        dialog.setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        // 设置内容
        dialog.setContentView(view);
        // 显示对话框
        dialog.show();
        // Every tag starts with the checked drawable from getView. onSelected then swaps in the
        // unchecked drawable and unSelected puts the checked one back, so the two states use the
        // drawables in that order.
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
            public View getView(FlowLayout parent, int position, ReasonBean reasonBean) {
                TextView tv;
                View view = null;
                view = LayoutInflater.from(getContext()).inflate(R.layout.tag_interest_one, null);
                tv = (TextView) view.findViewById(R.id.tv);
                // The label is read from reasonBeanList by position. It is the same list given to
                // the TagAdapter, so it matches the reasonBean argument.
                tv.setText(reasonBeanList.get(position).getReason());
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return view;
            }
        };
        tv_bt.setOnClickListener(view1 -> {
            // The dialog's state is judged from the button text itself; the text before any
            // selection comes from the pop_jubao layout.
            if (tv_bt.getText().equals("取消")) {
                dialog.dismiss();
            } else {
                report(position, reasonid, reason, dialog);
            }
        });
        flowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.size() == 0) {
                tv_bt.setText("取消");
            } else {
                tv_bt.setText("确定");
                // Only the first element of the selection set is used to fill reasonid and reason.
                Integer[] ids = selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(ids[0]).getReasonId();
                reason = reasonBeanList.get(ids[0]).getReason();

            }
        });
        flowLayout.setAdapter(flowAdapter);
    }

    /**
     * Files a report on the post at the given position, sending its id as both dynamicId and
     * reportId, reportType 0, the owner uid and the chosen reason. On a "200" reply the post is
     * removed from the feed, which shifts later items up by one, and the dialog closes. Any other
     * code keeps the dialog open and shows the server message.
     */
    public void report(int position, int reasonId, String reportContent, Dialog dialog) {
        SpaceBean detailBean = list.get(position);
        Map<Object, Object> objectObjectMap = new HashMap<>();
        objectObjectMap.put("dynamicId", detailBean.getDynamicId());
        if (detailBean.getUrlType() == 2) {
            objectObjectMap.put("imgVideoUrl", detailBean.getVideoImg());
        } else {
            objectObjectMap.put("imgVideoUrl", detailBean.getImgVideoUrl());
        }
        objectObjectMap.put("reasonId", reasonId);
        objectObjectMap.put("reportContent", reportContent);
        objectObjectMap.put("reportId", detailBean.getDynamicId());
        objectObjectMap.put("reportType", 0);
        objectObjectMap.put("reportedUid", detailBean.getUid());
        new UserModel().registerpost(getContext(), objectObjectMap, MyApplication.path +
                "zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                if (object.getString("code").equals("200")) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    CustomToast.INSTANCE.showToast(getContext(), "举报成功");
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_list;
    }

    /**
     * Opens the full-screen image viewer at the tapped image. The nine-photo layout's tag is read
     * as the post's feed position; it serves as the back position and picks the dynamic id passed
     * to the viewer. A single tap toggles the viewer's two overlay bars together, and the download
     * and long-press hooks do nothing.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        ImagePreview
                .getInstance()
                .setContext(getActivity())
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                .setBackPosition((int) ninePhotoLayout.getTag())
                .setId(list.get((int) ninePhotoLayout.getTag()).getDynamicId() + "")
                // 直接传url List
                .setImageList(models)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("BigImageView")
                .setZoomTransitionDuration(500)
                .setShowErrorToast(false)
                .setEnableClickClose(false)
                .setEnableDragClose(false)
                .setEnableUpDragClose(false)
                .setEnableDragCloseIgnoreScale(false)
                .setShowCloseButton(true)// 显示关闭按钮
                .setShowDownButton(false)
                .setShowIndicator(true)// 显示下标
                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                //加载失败的占位图
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int i, AutoLinearLayout autoLinearLayout, AutoLinearLayout autoLinearLayout1) {
                        // Both bars follow the first bar's visibility, so they always show or hide
                        // as a pair.
                        if (autoLinearLayout.getVisibility() == View.VISIBLE) {
                            autoLinearLayout.setVisibility(View.GONE);
                            autoLinearLayout1.setVisibility(View.GONE);
                        } else {
                            autoLinearLayout.setVisibility(View.VISIBLE);
                            autoLinearLayout1.setVisibility(View.VISIBLE);
                        }
                    }


                })//单击监听
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int i) {
                        return false;
                    }
                })//长按监听
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                })//页面切换监听
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public boolean isInterceptDownload() {
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int i) {
                    }
                })
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    // Receives the original-image loading progress as a percentage i and writes it
                    // into the bar and the text label of the progress layout.
                    @Override
                    public void progress(View view, int i) {
                        //返回了加载的布局 view 和 加载进度 i
                        ProgressBar mProgressView = view.findViewById(R.id.sh_progress_view);
                        TextView mProgressText = view.findViewById(R.id.sh_progress_text);
                        mProgressView.setProgress(i);
                        mProgressText.setText(i + "%");
                    }

                    @Override
                    public void finish(View view) {

                    }
                })//使用自带的原图加载进度布局
                //开启预览
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }


    /**
     * Plays an SVGA animation from a URL once, over a semi-transparent backdrop that is cleared
     * when it finishes. A malformed URL or a parse error clears the backdrop too, so in both cases
     * nothing plays.
     */
    public void playSvg(String url) {

        svg.setLoops(1);
        svg.setBackgroundColor(Color.parseColor("#50000000"));
        SVGAParser svgaParser = new SVGAParser(getContext());

        try {
            svgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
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
     * Opens the gift sheet for the post at position. gift loads the gift pages and the balance
     * asynchronously while the dialog shows. Tapping the placeholder area closes it; send is
     * refused until a gift is picked; recharge opens the payment pop window, guarded by
     * AppUtil.isFastClick against repeated taps.
     */
    public void dialog_gift(int position) {
        // Only giftId is reset here; giftName keeps its old value until a gift is tapped.
        giftId = "";
        final Dialog dialog = new Dialog(getContext(), R.style.Tips);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_list, null);
        TextView zengsong = (TextView) inflate.findViewById(R.id.zengsong);
        RelativeLayout zhanwei = (RelativeLayout) inflate.findViewById(R.id.rl);
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        AutoLinearLayout chongzhi = (AutoLinearLayout) inflate.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = (CirclePageIndicator) inflate.findViewById(R.id.indicator);
        // Points the shared num field at this dialog's label, so payment callbacks that call
        // setNum update the sheet that is currently open.
        num = (TextView) inflate.findViewById(R.id.num);
        gift(viewPager, indicator, num);
        // 设置模式
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度撑满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为内容的高度
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM; // 设置靠近底部
        window.setWindowAnimations(R.style.anim_menu_bottombar); // 设置动画
        // 设置点击其他位置消失
        dialog.setCanceledOnTouchOutside(true);
        // 设置内容
        dialog.setContentView(inflate);
        // 显示对话框
        dialog.show();
        zhanwei.setOnClickListener(view -> {
            dialog.dismiss();
        });
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftId.equals("")) {
                    CustomToast.INSTANCE.showToast(getContext(), "请先选择礼物");
                } else {
                    setXingXing(list.get(position), position, giftId, giftName, dialog);
                }
            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    PopWindowUtil.getInstance(getContext()).showUiniPop(v,mHandler);
                }
            }
        });

    }

    /**
     * Fetches the gift list and the user's coin balance, shows the balance in num, and turns each
     * gift into a DLGridViewBean with its type set to "false". The beans are paged into viewPager
     * through DLVPSetting, with the indicator bound to it. An empty gift list leaves the pager
     * without an adapter. A non-200 code or a failed request shows a toast.
     */
    public void gift(ViewPager viewPager, CirclePageIndicator indicator, TextView num) {
        Map<Object, Object> objectObjectMap = new HashMap<>();
        new UserModel().registerget(getContext(), objectObjectMap, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    num.setText(data.getString("userCoin"));
                    JSONArray array = JSON.parseArray(data.getString("giftList"));
                    if (array.size() > 0) {
                        List<DLGridViewBean> list = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            DLGridViewBean gridViewBean = new DLGridViewBean();
                            gridViewBean.setId(array.getJSONObject(i).getString("id"));
                            gridViewBean.setGiftImg(array.getJSONObject(i).getString("giftImg"));
                            gridViewBean.setgiftGif(array.getJSONObject(i).getString("giftGif"));
                            gridViewBean.setgiftName(array.getJSONObject(i).getString("giftName"));
                            gridViewBean.setgiftType(array.getJSONObject(i).getString("giftType"));
                            gridViewBean.setgiftPrice(array.getJSONObject(i).getString("giftPrice"));
                            gridViewBean.setstarlightValue(array.getJSONObject(i).getString("starlightValue"));
                            gridViewBean.setstarlightRatio(array.getJSONObject(i).getString("starlightRatio"));
                            gridViewBean.setgiftState(array.getJSONObject(i).getString("giftState"));
                            gridViewBean.settype("false");
                            list.add(gridViewBean);
                        }
                        setting = new DLVPSetting(FoucsListFragment.this.getContext(), 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter gridViewAdapter, DLViewPagerAdapter viewPagerAdapter, List<DLGridViewAdapter> gridViewAdapters) {
                                // Tapping the gift that is already selected clears the selection
                                // on every page; tapping another gift marks its id on every grid
                                // adapter. At most one gift is highlighted across pages, and
                                // giftId and giftName always match it.
                                if (bean.getId().equals(giftId)) {
                                    for (int i = 0; i < gridViewAdapters.size(); i++) {
                                        gridViewAdapters.get(i).changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    for (int i = 0; i < gridViewAdapters.size(); i++) {
                                        gridViewAdapters.get(i).changeState(bean.getId());
                                    }
                                    giftId = bean.getId();
                                    giftName = bean.getgiftName();
                                }
                            }

                            @Override
                            public void OnClickItem(int i, Map<String, Object> map) {
                                CustomToast.INSTANCE.showToast(getContext(), (String) map.get("txt"));
                            }
                        });
                        viewPager.setAdapter(setting.getAdapter(list));
                        indicator.setViewPager(viewPager);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), jsonObject.getString("message"));
                }


            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getContext(), message.result);
            }
        });
    }

    /**
     * Calls the same endpoint as gift but only refreshes the balance text, so it needs num to have
     * been set by an earlier dialog_gift.
     */
    public void setNum() {
        Map<Object, Object> objectObjectMap = new HashMap<>();
        new UserModel().registerget(getContext(), objectObjectMap, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    if (num != null) {
                        num.setText(data.getString("userCoin"));
                    }

                } else {
                    CustomToast.INSTANCE.showToast(getContext(), jsonObject.getString("message"));
                }


            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getContext(), message.result);
            }
        });
    }

    /**
     * Sends the chosen gift for a post with type 2 and the same image rule as setShare. On a "200"
     * reply it marks the post as gifted and adds the returned starlightValue to starC, for example
     * "12" plus 5 gives "17". It then plays the returned giftGif through DialogUtil and closes the
     * gift sheet; any other code shows the server message and keeps the sheet open.
     */
    public void setXingXing(SpaceBean spaceBean, int position, String giftId, String giftName, Dialog dialog) {
        Map<Object, Object> objectObjectMap = new HashMap<>();
        objectObjectMap.put("dynamicId", spaceBean.getDynamicId());
        if (spaceBean.getUrlType() == 2) {
            objectObjectMap.put("dynamicImg", spaceBean.getVideoImg());
        } else {
            objectObjectMap.put("dynamicImg", spaceBean.getImgVideoUrl());
        }
        objectObjectMap.put("giftId", giftId);
        objectObjectMap.put("giftName", giftName);
        objectObjectMap.put("receiver", spaceBean.getUid());
        objectObjectMap.put("type", 2);
        new UserModel().registerpost(getContext(), objectObjectMap, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    list.get(position).setGifted(1);
                    int num = Integer.parseInt(list.get(position).getStarC()) + data.getInteger("starlightValue");
                    list.get(position).setStarC(num + "");
                    adapter.notifyDataSetChanged();
                    new DialogUtil(getActivity()).dialgsvga(data.getString("giftGif"), getActivity());
                    dialog.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), jsonObject.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getContext(), message.result);
            }
        });
    }

    /**
     * Pairs with the register call in init, so the fragment stops receiving events once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces one post with the event's copy, but only while this page is visible and the post at
     * that index still has the same dynamic id. That check skips the update when the list has
     * changed since the position was taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleRushEvent event) {
        if (isVisible && event.getPosition() < list.size() && list.get(event.getPosition()).getDynamicId()
                .equals(event.getSpaceBean().getDynamicId())) {
            list.set(event.getPosition(), event.getSpaceBean());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the feed is already at its first item it refreshes right away. Otherwise it sets isTop
     * and scrolls up, and the scroll listener starts the refresh once the scroll settles at
     * position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopRushEvent event) {
        if (isVisible) {
            int position = ((LinearLayoutManager) (rv.getLayoutManager())).findFirstVisibleItemPosition();
            if (position == 0) {
                refreshLayout.autoRefresh(200);
            } else {
                isTop = true;
                rv.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Keeps isVisible in step with the pager's visibility hint, which gates the two event handlers
     * above.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Reloads page 1 and scrolls to the top whenever SetSpaceEvent arrives, whether or not this
     * page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetSpaceEvent event) {
        page = 1;
        getData();
        rv.smoothScrollToPosition(0);
    }
}
