/*
 * Shows a paged feed of posts in a RecyclerView and handles the per-post actions: opening a post's
 * detail, sharing it, following or chatting with its author, reporting it, sending it a gift and
 * previewing its photos full screen. Every network call goes through UserModel with a
 * ViewCallback, and the JSON reply is parsed with fastjson; only a "code" of "200" is treated as
 * success. The shared list field is the adapter's backing data, so each callback edits it in place
 * and then calls notifyDataSetChanged. EventBus messages, registered in init and unregistered in
 * onDestroy, drive whole-feed reloads, scroll-to-top, single-item replacement and payment results.
 * Pagination state lives in page and is kept in step with the SmartRefreshLayout's refresh and
 * load-more callbacks.
 */
package com.torsavel.uini.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.torsavel.uini.Activity.square.adapter.ListAdapter;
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

public class SquareListFragment extends BaseFragment implements BGANinePhotoLayout.Delegate {
    /**
     * Views below are bound by Butter Knife from R.layout.fragment_square_list, so they are usable
     * only once init runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.svgaim)
    SVGAImageView svg;//入场效果
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Tracks the value last passed to setUserVisibleHint; TopRushEvent is ignored unless it is
     * true.
     */
    protected boolean isVisible;

    /**
     * Set when a scroll to the top is requested; the scroll listener clears it and starts one
     * auto-refresh when the list settles at position 0, so reaching the top by hand does not
     * refresh.
     */
    private boolean isTop = false;
    private ListAdapter adapter;
    /**
     * Backing data shared with ListAdapter; positions passed by click listeners and events index
     * into this list, so any removal shifts later positions.
     */
    private List<SpaceBean> list = new ArrayList<>();
    /**
     * Filled by getReason and read by the report dialog's tag adapter and selection listener.
     */
    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    /**
     * One-based page number sent as "pageNum"; refresh resets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    private TagAdapter flowAdapter;
    /**
     * Holds the reason picked in the report dialog; the selection listener overwrites both
     * reasonid and reason, and report receives them as arguments.
     */
    private int reasonid = 0;
    private String reason = "";
    //gift
    private String giftId = "";
    /**
     * Together with giftId, records the gift chosen in the gift grid; an empty giftId means
     * nothing is selected and blocks sending.
     */
    private String giftName = "";
    /**
     * Coin balance label of the most recently opened gift dialog; setNum writes into it after a
     * payment, so it is only assigned once dialog_gift has run.
     */
    private TextView num;
    /**
     * Kept from the last gift list load; it builds the ViewPager adapter from the gift beans.
     */
    private DLVPSetting setting;

    /**
     * Stores the given type in the arguments bundle under the key "type".
     */
    public static SquareListFragment newInstance(String type) {
        SquareListFragment fragment = new SquareListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_list;
    }

    /**
     * Payment result delivered over EventBus on the main thread; type 0 is success, any other type
     * is reported as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        // On success the balance is reloaded and the recharge popup from PopWindowUtil is closed,
        // mirroring the SDK_PAY_FLAG path in mHandler.
        if (msg.getType() == 0) {
            CustomToast.INSTANCE.showToast(getContext(), "支付成功");

            setNum();
            PopWindowUtil.getInstance(getContext()).diss();
        } else {
            CustomToast.INSTANCE.showToast(getContext(), "支付失败");
        }
    }

    /**
     * Wires the list, the refresh callbacks and the back-to-top button, then loads the first page;
     * this must run before any event can arrive because the event handlers use rv, adapter and
     * refreshLayout.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the Subscribe methods below receive nothing
        // until this call.
        EventBus.getDefault().register(this);
        // The fragment itself is passed as the BGANinePhotoLayout.Delegate, so photo taps in list
        // items come back to onClickNinePhotoItem.
        adapter = new ListAdapter(getContext(), list, this);
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items of type 0 or 1 open the comment/detail route; items of other types
                // ignore the tap. The dynamic id and the list position are passed along so the
                // detail screen can report back a changed item.
                if (list.get(position).getType() == 1 || list.get(position).getType() == 0) {
                    ARouter.getInstance().build("/comment/comment")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withString("mesgId", "")
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", list.get(position).getDynamicId())
                            .navigation();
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
        // First load runs with page still at its initial value 1, so the success path clears the
        // list and ends a refresh.
        getData();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes getData replace the list rather than append to it.
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; getData steps it back if that page comes
            // back empty.
            page++;
            getData();
        });

        // Shows the back-to-top button whenever the list settles away from the top and hides it at
        // the top.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Read on every state change but only used once the scroll is idle; the null check
                // on iv_top covers callbacks after the views are unbound.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && iv_top != null) {
                    if (pos == 0) {
                        iv_top.setVisibility(View.GONE);
                        // isTop is true only after a scroll started by the button or a
                        // TopRushEvent, so arriving at the top that way triggers a single refresh
                        // with a 200 ms delay.
                        if (isTop) {
                            isTop = false;
                            refreshLayout.autoRefresh(200);
                        }
                    } else {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Marks the scroll as a requested one so the scroll listener refreshes when it reaches
        // position 0.
        iv_top.setOnClickListener(view -> {
            isTop = true;
            rv.smoothScrollToPosition(0);
        });
    }

    /**
     * Loads the list of report reasons and, only when the server returns at least one, opens the
     * report dialog for the given post; an empty list or a non-200 code shows nothing.
     */
    private void getReason(int position) {
        new UserModel().registerget(getContext(), null, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject res = JSON.parseObject(t.toString());
                if (res.getString("code").equals("200")) {
                    // Cleared before refilling so reasons do not pile up when the report dialog is
                    // opened more than once.
                    reasonBeanList.clear();
                    JSONArray arr = res.getJSONArray("data");
                    if (arr != null && arr.size() > 0) {
                        for (int i = 0; i < arr.size(); i++) {
                            ReasonBean bean = arr.getObject(i, ReasonBean.class);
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
     * Requests page "page" of the recommended feed and merges it into list: page 1 replaces the
     * contents, later pages append. The refresh or load-more spinner is stopped before the code is
     * checked, so a non-200 reply still ends the animation.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        new UserModel().registerget(getContext(), map, MyApplication.path + "zone-provider/api/dynamic/recommendList", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject responseJson = JSON.parseObject(t.toString());
                // The spinner to stop is chosen from page, not from which gesture started the
                // load, so event-triggered reloads that set page to 1 also finish a refresh.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Items are parsed only on a "200" code; other codes leave the list as it was,
                // except that a page-1 reply has already cleared it.
                if (responseJson.getString("code").equals("200")) {
                    JSONArray arr = responseJson.getJSONArray("data");
                    if (arr != null && arr.size() > 0) {
                        List<SpaceBean> spaceBeans = new ArrayList<>();
                        for (int i = 0; i < arr.size(); i++) {
                            SpaceBean spaceBean = arr.getObject(i, SpaceBean.class);

                            // backname keeps the server nickname so it survives the replacement
                            // below.
                            spaceBean.setBackname(arr.getJSONObject(i).getString("nickname"));
                            // Looks up a locally stored name for the author's uid; the result is
                            // used below through isEmpty, so an empty string means no stored name.
                            String backName = BlackDao.getInstance(getContext()).select(spaceBean.getUid() + "");
                            // The stored name replaces the shown nickname only when the post's
                            // pubAuthority is not 1; with pubAuthority 1 the server nickname
                            // stays.
                            if (!backName.isEmpty() && spaceBean.getPubAuthority() != 1) {
                                spaceBean.setNickname(backName);
                            }
                            spaceBeans.add(spaceBean);
                        }

                        // The page is built in a separate list first so a parse error part way
                        // leaves list unchanged.
                        list.addAll(spaceBeans);
                        adapter.notifyDataSetChanged();

                        // A page with fewer than 10 items is taken as the last one, e.g. 7 items
                        // on page 3 stops further load-more; a full page of 10 keeps it enabled.
                        if (spaceBeans.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty page after page 1 undoes the earlier page++, so page always
                        // names the last page that returned data, e.g. 4 becomes 3 again.
                        if (page != 1) {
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
     * Shows a bottom sheet of share targets for the post at position; each target dismisses the
     * sheet and calls setShare with a target code 0 to 4.
     */
    public void initSharePopwindow(int position) {
        // Counts the share dialog opening as a statistics event before anything is shown.
        StatisticsUtil.shareZone(getActivity());
        Dialog pop = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = (LinearLayout) v.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = (LinearLayout) v.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = (LinearLayout) v.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = (LinearLayout) v.findViewById(R.id.ll_qq_space);
        TextView tv_bt = (TextView) v.findViewById(R.id.tv_bt);
        Window window;
        WindowManager.LayoutParams wl;
        window = pop.getWindow();
        //去掉Dialog默认样式
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl = window.getAttributes();
        //宽度占满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.horizontalMargin = 0f;
        window.setAttributes(wl);
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        // The dialog closes on outside touches and through the tv_bt button.
        pop.setCanceledOnTouchOutside(true);
        pop.setContentView(v);
        pop.show();

        tv_bt.setOnClickListener(view -> {
            pop.dismiss();
        });

        // Target codes map to branches in setShare's switch: 1 and 2 are the two shareWebUrl
        // variants, 3 and 4 the two shareQQ variants, 0 the in-app share route.
        ll_wechat.setOnClickListener(view -> {
            pop.dismiss();
            setShare(list.get(position), position, 1);
        });

        ll_wechat_cricle.setOnClickListener(view -> {
            pop.dismiss();
            setShare(list.get(position), position, 2);
        });
        ll_qq.setOnClickListener(view -> {
            pop.dismiss();
            setShare(list.get(position), position, 3);
        });
        ll_qq_space.setOnClickListener(view -> {
            pop.dismiss();
            setShare(list.get(position), position, 4);
        });
        ll_uini.setOnClickListener(view -> {
            pop.dismiss();
            setShare(list.get(position), position, 0);
        });

    }

    /**
     * Records the share on the server first and only on success bumps the local share count and
     * opens the chosen share target, so a failed record shares nothing.
     */
    public void setShare(SpaceBean bean, int position, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());//分享动态id
        // For urlType 2 the video cover image is sent as the preview; every other urlType sends
        // imgVideoUrl.
        if (bean.getUrlType() == 2) {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());//被分享者
        // Fixed type value 6 is sent as the server expects for this endpoint; setFoucs and
        // setXingXing send their own fixed values.
        map.put("type", 6);
        new UserModel().registerpost(getContext(), map, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject object = JSON.parseObject(t.toString());
                if (object.getString("code").equals("200")) {
                    // shareC is a numeric string; it is parsed, incremented and stored back, e.g.
                    // "3" becomes "4". A non-numeric value would throw here.
                    int num = Integer.parseInt(list.get(position).getShareC());
                    num++;
                    list.get(position).setShareC(num + "");
                    adapter.notifyDataSetChanged();
                    //分享跳转
                    String mesg_url = "https://share.example/#/h5/dynamicDetails/" + bean.getDynamicId();
                    String title = bean.getShareTitle();
                    String content = bean.getShareContent();
                    String imgUrl = bean.getShareImgUrl();
                    // Codes outside 0 to 4 record the share and bump the count but open nothing.
                    switch (type) {
                        // Code 0 passes the whole bean to the in-app share route as a Serializable
                        // extra.
                        case 0:
                            ARouter.getInstance().build("/my/share")
                                    .withSerializable("space", bean)
                                    .navigation();
                            break;
                        // Cases 1 and 2 differ only in the boolean flag passed to shareWebUrl; the
                        // urlType is forwarded as well.
                        case 1:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", mesg_url, title, content, imgUrl, true, bean.getUrlType());
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", mesg_url, title, content, imgUrl, false, bean.getUrlType());
                            break;
                        // Cases 3 and 4 differ only in the boolean flag passed to shareQQ, which
                        // takes the Activity rather than a Context.
                        case 3:
                            WxShareUtils.shareQQ(getActivity(), mesg_url, title, content, imgUrl, true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ(getActivity(), mesg_url, title, content, imgUrl, false);
                            break;
                    }

                } else {
                    // Non-200 replies show the server's message and leave the share count
                    // unchanged.
                    CustomToast.INSTANCE.showToast(getContext(), object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    /**
     * Bottom sheet with report, chat and follow actions for the post at position; which actions
     * appear depends on the post's flags.
     */
    public void initMorePopwindow(int position) {
        Dialog pop = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pop_more, null);
        LinearLayout ll_jubao = (LinearLayout) v.findViewById(R.id.ll_jubao);
        LinearLayout ll_chat = (LinearLayout) v.findViewById(R.id.ll_chat);
        LinearLayout ll_focus = (LinearLayout) v.findViewById(R.id.ll_focus);
        TextView tv_focus = (TextView) v.findViewById(R.id.tv_focus);
        TextView tv_bt = (TextView) v.findViewById(R.id.tv_bt);
        // Posts with pubAuthority 1 offer neither chat nor follow, matching getData keeping the
        // server nickname for them.
        if (list.get(position).getPubAuthority() == 1) {
            ll_chat.setVisibility(View.GONE);
            ll_focus.setVisibility(View.GONE);
        } else {
            // Follow is offered only while attentioned is 0; setFoucs sets it to 1, so reopening
            // the sheet hides the option.
            if (list.get(position).getAttentioned() == 0) {
                ll_focus.setVisibility(View.VISIBLE);
                tv_focus.setText("关注");
            } else {
                ll_focus.setVisibility(View.GONE);
            }
        }
        Window window = pop.getWindow();
        //去掉Dialog默认样式
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        //宽度占满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.horizontalMargin = 0f;
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        pop.setCanceledOnTouchOutside(true);
        window.setAttributes(wl);
        pop.setContentView(v);
        pop.show();

        // Consumes the back key so it only closes this sheet and does not reach the activity.
        pop.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pop.dismiss();
                return true;
            }
            return false;
        });

        // Reporting first fetches the reasons; the report dialog opens from getReason's callback,
        // not from here.
        ll_jubao.setOnClickListener(view -> {
            pop.dismiss();
            getReason(position);
        });

        ll_chat.setOnClickListener(view -> {
            pop.dismiss();
            // Sets the global build marker that setFoucs later sends as "buildFrom", so a follow
            // done after opening a chat carries this value.
            MyApplication.buildFrom = "4";
            Bundle b = new Bundle();
            b.putSerializable("key", list.get(position));
            RouteUtils.routeToConversationActivity(getContext(), Conversation.ConversationType.PRIVATE, list.get(position).getUid().toString(), b);
        });

        tv_bt.setOnClickListener(view -> {
            pop.dismiss();
        });

        // The sheet is passed on so setFoucs can close it only after the server answers.
        ll_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFoucs(list.get(position), position, pop);
            }
        });
    }

    /**
     * Report dialog listing reasonBeanList as tags; picking a tag enables the button and stores
     * the choice in reasonid and reason, and the button then submits it through report.
     */
    public void initJubaoPopwindow(int position) {
        Dialog pop = new Dialog(getActivity(), R.style.Tips);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pop_jubao, null);
        TagFlowLayout id_flowlayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        TextView tv_bt = (TextView) v.findViewById(R.id.tv_bt);

        Window window = pop.getWindow();
        //去掉Dialog默认样式
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        //宽度占满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.horizontalMargin = 0f;
        window.setAttributes(wl);
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        pop.setCanceledOnTouchOutside(true);
        pop.setContentView(v);
        pop.show();

        // Tag views start with the checked background drawable and swap drawables on select and
        // unselect; each tag's text comes from reasonBeanList by position.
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
            public View getView(FlowLayout parent, int position, ReasonBean bean) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.tag_interest_one,
                        null);
                TextView tv =
                        (TextView) v.findViewById(R.id.tv);
                tv.setText(reasonBeanList.get(position).getReason());
                v.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return v;

            }
        };
        // The button's role is read from its current text: "取消" closes the dialog, any other text
        // submits the stored reason.
        tv_bt.setOnClickListener(view -> {
            if (tv_bt.getText().equals("取消")) {
                pop.dismiss();
            } else {
                report(position, reasonid, reason, pop);
            }
        });

        // An empty selection resets the button to "取消" and disables it; any selection switches it
        // to "确定" and enables it.
        id_flowlayout.setOnSelectListener(selected -> {
            if (selected.size() == 0) {
                tv_bt.setText("取消");
                tv_bt.setEnabled(false);
            } else {

                tv_bt.setText("确定");
                tv_bt.setEnabled(true);
                // Only the first selected index is used, so if the layout allowed several tags,
                // reasonid and reason would reflect just one of them.
                Integer[] a = selected.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(a[0]).getReasonId();
                reason = reasonBeanList.get(a[0]).getReason();
            }
        });
        id_flowlayout.setAdapter(flowAdapter);
    }

    /**
     * Sends a report for the post at position with the chosen reason; on success the post is
     * removed from the feed and the dialog closes, on a non-200 code the dialog stays open and the
     * server message is shown.
     */
    public void report(int position, int id, String reason, Dialog pop) {
        SpaceBean bean = list.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());//上报动态id
        if (bean.getUrlType() == 2) {
            map.put("imgVideoUrl", bean.getVideoImg());
        } else {
            map.put("imgVideoUrl", bean.getImgVideoUrl());
        }
        map.put("reasonId", id);//原因id
        map.put("reportContent", reason);//原因内容
        map.put("reportId", bean.getDynamicId());//上报目标id
        // The post's dynamic id goes in both "dynamicId" and "reportId", with the fixed reportType
        // 0.
        map.put("reportType", 0);
        map.put("reportedUid", bean.getUid());//被上报者
        new UserModel().registerpost(getContext(), map, MyApplication.path + "zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject res = JSON.parseObject(t.toString());
                if (res.getString("code").equals("200")) {
                    // Removing by position shifts all later items, so any position captured
                    // earlier for them now points one item further on.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    pop.dismiss();
                    CustomToast.INSTANCE.showToast(getContext(), "举报成功");
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), res.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    /**
     * Opens the full-screen image viewer for a tapped photo; position is the photo's index among
     * models, and the layout's tag is read as the list position of the owning post, which supplies
     * the back position and the dynamic id.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model,
                                     List<String> models) {
        ImagePreview.getInstance().setContext(getActivity())
                // 当前显示图片在列表中的下标位置
                .setIndex(position)
                .setBackPosition((Integer) ninePhotoLayout.getTag())
                // 动态id
                .setId(String.valueOf(list.get((Integer) ninePhotoLayout.getTag()).getDynamicId()))
                // 所有要显示的图片地址列表
                .setImageList(models)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                // 保存图片的大图文件夹名字
                .setFolderName("BigImageView")
                // 缩放动画时长，单位毫秒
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
                // 设置图片地址加载失败时的占位图
                .setErrorPlaceHolder(R.drawable.load_failed)
                // 单击切换标题栏和底栏的显示
                .setBigImageClickListener(new OnBigImageClickListener() {
                    // Tapping the image toggles the title and bottom bars together, so both are
                    // always in the same visibility state.
                    @Override
                    public void onClick(Activity activity, View view, int clickPosition, AutoLinearLayout clickTitleBar,
                                        AutoLinearLayout clickBottomBar) {
                        if (clickTitleBar.getVisibility() == View.VISIBLE) {
                            clickTitleBar.setVisibility(View.GONE);
                            clickBottomBar.setVisibility(View.GONE);
                        } else {
                            clickTitleBar.setVisibility(View.VISIBLE);
                            clickBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int longClickPosition) {
                        // Returning false leaves long presses unhandled by this listener.
                        return false;
                    }
                })
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int pagePosition) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public boolean isInterceptDownload() {
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int currentItem) {
                    }
                })
                // 设置自定义进度条
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void finish(View progressLayout) {

                    }

                    @Override
                    public void progress(View progressLayout, int progress) {
                        // The custom progress layout must contain sh_progress_view and
                        // sh_progress_text; progress is shown as a whole percentage such as "45%".
                        ProgressBar progressView = (ProgressBar) progressLayout.findViewById(R.id.sh_progress_view);
                        TextView progressText = (TextView) progressLayout.findViewById(R.id.sh_progress_text);
                        progressView.setProgress(progress);
                        progressText.setText(progress + "%");
                    }
                })
                // 开启预览
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    /**
     * Undoes the EventBus registration made in init so no events reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //关注用户
    private void setFoucs(SpaceBean bean, int position, Dialog pop) {
        // Follows the author of the given post, sending the same stored name lookup used in
        // getData as "backupName" and the global build marker as "buildFrom".
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        map.put("receiver", bean.getUid());//被关注者id
        map.put("type", 7);
        map.put("buildFrom", MyApplication.buildFrom);
        map.put("backupName", BlackDao.getInstance(getContext()).select(bean.getUid() + ""));
        new UserModel().registerpost(getContext(), map, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject object = JSON.parseObject(t.toString());
                // Both a "200" reply and a reply whose message contains "重复操作" mark the post as
                // followed and close the sheet, so an already-followed author ends in the same
                // state; only the first shows a toast.
                if (object.getString("code").equals("200")) {
                    pop.dismiss();
                    list.get(position).setAttentioned(1);
                    CustomToast.INSTANCE.showToast(getContext(), "关注成功");
                    adapter.notifyDataSetChanged();
                } else if (object.getString("message").contains("重复操作")) {
                    list.get(position).setAttentioned(1);
                    adapter.notifyDataSetChanged();
                    pop.dismiss();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the whole feed from page 1 and scrolls to the top; the scroll is not flagged with
     * isTop, so it does not start a second refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetSpaceEvent msg) {
        // Setting page before getData makes the reply replace the list and finish a refresh.
        page = 1;
        getData();
        rv.smoothScrollToPosition(0);
    }

    /**
     * Acts only while this fragment is the visible page: already at the top it refreshes directly,
     * otherwise it scrolls up and leaves the refresh to the scroll listener through isTop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopRushEvent ev) {
        if (isVisible) {
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            int pos = lm.findFirstVisibleItemPosition();
            if (pos == 0) {
                refreshLayout.autoRefresh(200);
            } else {
                isTop = true;
                rv.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleRushEvent ev) {
        // Replaces the item only if the post at that position still has the same dynamic id, so an
        // event whose position went stale after a reload or removal is ignored.
        if (ev.getPosition() < list.size() && list.get(ev.getPosition()).getDynamicId().equals(ev.getSpaceBean().getDynamicId())) {
            list.set(ev.getPosition(), ev.getSpaceBean());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors the visibility hint into isVisible for the TopRushEvent handler.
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
     * Gift picker dialog for the post at position: loads the gift grid and balance, lets the user
     * select one gift, send it with setXingXing, or open the recharge popup.
     */
    public void dialog_gift(int position) {
        // Clears any selection left over from a previous dialog so "send" cannot reuse an old
        // gift.
        giftId = "";

        final Dialog dialogs = new Dialog(getContext(), R.style.Tips);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_list,
                null);

        TextView zengsong = (TextView) contentView.findViewById(R.id.zengsong);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.rl);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        AutoLinearLayout chongzhi = (AutoLinearLayout) contentView.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = contentView.findViewById(R.id.indicator);
        // Stored in the field so setNum can update this label after a payment completes.
        num = (TextView) contentView.findViewById(R.id.num);

        // Starts the async gift list load; the grid and balance fill in when it answers, possibly
        // after the dialog is shown.
        gift(viewPager, indicator, num);
        Window window;
        WindowManager.LayoutParams wl;
        window = dialogs.getWindow();
        //去掉Dialog默认样式
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl = window.getAttributes();
        //宽度占满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.horizontalMargin = 0f;
        window.setAttributes(wl);
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        //设置动画
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.setContentView(contentView);
        dialogs.show();

        // The rl view inside the dialog closes it when tapped.
        rl.setOnClickListener(view -> {
            dialogs.dismiss();
        });
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is refused until the grid listener has set giftId.
                if (giftId.equals("")) {
                    CustomToast.INSTANCE.showToast(getContext(), "请先选择礼物");
                } else {
                    setXingXing(list.get(position), position, giftId, giftName, dialogs);
                }
            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick gates the popup so rapid taps do not open it more than once;
                // mHandler receives the payment result from it.
                if (AppUtil.isFastClick()) {
                    PopWindowUtil.getInstance(getContext()).showUiniPop(view, mHandler);
                }
            }
        });
    }

    /**
     * Loads the user's coin balance and gift catalogue, shows the balance in num and builds the
     * paged gift grid with a click listener that keeps one gift selected across all pages.
     */
    public void gift(ViewPager viewPage, CirclePageIndicator indicator, TextView num) {
        HashMap<String, Object> map = new HashMap<>();
        new UserModel().registerget(getContext(), map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject jsonObject = JSON.parseObject(t.toString());
                // String.valueOf turns a missing code into "null", so the check fails into the
                // toast branch instead of throwing.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject _jo = JSON.parseObject(jsonObject.getString("data"));
                    num.setText(_jo.getString("userCoin"));
                    JSONArray _ja = JSON.parseArray(_jo.getString("giftList"));
                    // An empty gift list leaves the ViewPager without an adapter; the balance is
                    // still shown.
                    if (_ja.size() > 0) {
                        List<DLGridViewBean> _lt_goods = new ArrayList<>();
                        DLGridViewBean goods;
                        for (int j = 0; j < _ja.size(); j++) {
                            goods = new DLGridViewBean();
                            goods.setId(_ja.getJSONObject(j).getString("id"));
                            goods.setGiftImg(_ja.getJSONObject(j).getString("giftImg"));
                            goods.setgiftGif(_ja.getJSONObject(j).getString("giftGif"));
                            goods.setgiftName(_ja.getJSONObject(j).getString("giftName"));
                            goods.setgiftType(_ja.getJSONObject(j).getString("giftType"));
                            goods.setgiftPrice(_ja.getJSONObject(j).getString("giftPrice"));
                            goods.setstarlightValue(_ja.getJSONObject(j).getString("starlightValue"));
                            goods.setstarlightRatio(_ja.getJSONObject(j).getString("starlightRatio"));
                            goods.setgiftState(_ja.getJSONObject(j).getString("giftState"));
                            goods.settype("false");
                            _lt_goods.add(goods);
                        }
                        // The selection listener writes giftId and giftName, which dialog_gift
                        // reads when sending.
                        setting = new DLVPSetting(getContext(), 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter gridViewAdapter, DLViewPagerAdapter vpAdapter, List<DLGridViewAdapter> _gadaters) {
                                // Tapping the selected gift again clears the highlight on every
                                // page and empties giftId, e.g. tapping gift "5" twice leaves
                                // nothing selected.
                                if (bean.getId().equals(giftId)) {
                                    for (int j = 0; j < _gadaters.size(); j++) {
                                        _gadaters.get(j).changeState("");
                                    }
                                    giftId = "";
                                    giftName = "";
                                } else {
                                    // Every grid adapter is told the new id, so the highlight
                                    // moves even when the previous gift sits on another page.
                                    for (int j = 0; j < _gadaters.size(); j++) {
                                        _gadaters.get(j).changeState(bean.getId());
                                    }
                                    giftId = bean.getId();
                                    giftName = bean.getgiftName();
                                }
                            }

                            @Override
                            public void OnClickItem(int position, Map<String, Object> map) {

                                // The other item callback shows the "txt" entry from its map as a
                                // toast.
                                CustomToast.INSTANCE.showToast(getContext(), (String) map.get("txt"));
                            }
                        });
                        // The indicator is bound after the adapter is set so it reflects the page
                        // count of the gift grid.
                        viewPage.setAdapter(setting.getAdapter(_lt_goods));
                        indicator.setViewPager(viewPage);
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

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Handles the payment result message from the recharge popup; only what == SDK_PAY_FLAG is
     * acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.INSTANCE.showToast(getContext(), "支付成功");
                        // Same success path as onReceiveMsg: reload the balance, then close the
                        // recharge popup.
                        setNum();
                        PopWindowUtil.getInstance(getContext()).diss();
                    } else {
                        CustomToast.INSTANCE.showToast(getContext(), "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reloads the gift list endpoint only to refresh the coin balance shown in num; the gift grid
     * is left as it is.
     */
    public void setNum() {
        HashMap<String, Object> map = new HashMap<>();
        new UserModel().registerget(getContext(), map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject jsonObject = JSON.parseObject(t.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    JSONObject _jo = JSON.parseObject(jsonObject.getString("data"));
                    if (num != null) {
                        num.setText(_jo.getString("userCoin"));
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
     * Sends the chosen gift to the post's author; on success the post is marked as gifted, its
     * star count grows by the returned starlightValue, the gift animation from giftGif plays, and
     * the gift dialog closes.
     */
    public void setXingXing(SpaceBean bean, int position, String giftId, String giftName, Dialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());//动态id
        // Same preview rule as setShare: the video cover for urlType 2, otherwise imgVideoUrl.
        if (bean.getUrlType() == 2) {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("giftId", giftId);//礼物id
        map.put("giftName", giftName);//礼物名称
        map.put("receiver", bean.getUid());//接收者id
        map.put("type", 2);
        new UserModel().registerpost(getContext(), map, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject object = JSON.parseObject(t.toString());
                if (object.getString("code").equals("200")) {
                    JSONObject data = object.getJSONObject("data");
                    list.get(position).setGifted(1);
                    // starC is a numeric string, so the sum is computed as int and stored back,
                    // e.g. "12" plus starlightValue 5 gives "17".
                    int a = Integer.parseInt(list.get(position).getStarC());
                    a = a + data.getInteger("starlightValue");
                    list.get(position).setStarC(a + "");
                    adapter.notifyDataSetChanged();
                    // The animation is shown through DialogUtil with the returned giftGif address,
                    // not through this fragment's svg view.
                    new DialogUtil(getActivity()).dialgsvga(data.getString("giftGif"), getActivity());
                    dialog.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(getContext(), object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getContext(), message.result);
            }
        });
    }

    /**
     * Plays an SVGA animation from url once in the svg view, dimming its background while it runs
     * and clearing it when the animation finishes.
     */
    public void playSvg(String url) {
        //设置播放次数
        svg.setLoops(1);
        // The translucent background is removed in onFinished, or in onError and the catch below
        // when nothing plays.
        svg.setBackgroundColor(Color.parseColor("#50000000"));
        SVGAParser parser = new SVGAParser(getContext());
        //开始解析SVGA动画
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svg.setImageDrawable(drawable);
                    svg.startAnimation();
                    //可以控制SVGAImageView播放动画的状态
                    svg.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onFinished() {
                            // Restores a fully transparent background and stops the view so it no
                            // longer covers the content.
                            svg.setBackgroundColor(Color.parseColor("#00000000"));
                            svg.clearAnimation();
                            svg.stopAnimation();
                        }
                    });
                }

                @Override
                public void onError() {
                    svg.post(() -> svg.setBackgroundColor(Color.parseColor("#00000000")));
                }
            });
        } catch (MalformedURLException e1) {
            // A malformed url prints the stack trace; nothing is shown and the background set
            // above is cleared.
            svg.setBackgroundColor(Color.parseColor("#00000000"));
            e1.printStackTrace();
        }
    }
}
