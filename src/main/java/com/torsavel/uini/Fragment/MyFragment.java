/*
 * Shows the signed-in user's own space: a header row with account data, then a paged list of that
 * user's posts, with dialogs to pin, delete, change visibility and share. Pull-to-refresh calls
 * getUser, whose success stores the profile in userBean, preferences and the Rong IM cache and
 * only then loads page 1 through getData; load-more advances page and calls getData again. The
 * shared list keeps the UserBean at index 0 and SpaceBean posts after it, and the adapter, click
 * handlers, share dialogs and event handlers all index into it by position. Every successful
 * server change to a post ends with autoRefresh, so the whole list is rebuilt rather than patched.
 * A scroll listener fades the title bar in over the first 400 pixels of scrolling.
 */
package com.torsavel.uini.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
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

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.my.adapter.HomePagerAdapter;
import com.torsavel.uini.Activity.square.FastScrollLinearLayoutManager;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetSpaceEvent;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Event.TopMyRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.StatisticsUtil;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bean.UserBean;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BGANinePhotoLayout.Delegate because the adapter is handed this fragment and reports
 * taps on a post's image grid back through onClickNinePhotoItem.
 */
public class MyFragment extends BaseFragment  implements BGANinePhotoLayout.Delegate {
    public static MyFragment newInstance() {
        return new MyFragment();
    }
    /**
     * Drives both refresh and load-more; its listeners reset or advance page, and getData closes
     * whichever animation is running.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    /**
     * Title bar whose background alpha follows the list's scroll offset in the scroll listener.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_u)
    LinearLayout ll_u;
    @BindView(R.id.ll_xing)
    LinearLayout ll_xing;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    /**
     * Jump-to-top button, visible only while the first visible item is not the header.
     */
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_bi)
    TextView tv_bi;
    @BindView(R.id.tv_xingguang)
    TextView tv_xingguang;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private HomePagerAdapter adapter;
    /**
     * Index 0 holds the UserBean header and every later index a SpaceBean; the casts in the click
     * handlers, setShare and onEvent rely on this layout.
     */
    private List<Object> list=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private UserBean userBean;
    private SharedPreferencesHelper shared;
    /**
     * Set only by the iv_top tap, so the idle-at-top check refreshes after that jump but not after
     * a manual scroll back to the top.
     */
    private boolean isTop=false;
    /**
     * 1-based page number sent as pageNum: reset to 1 on refresh, incremented on load-more,
     * stepped back when a later page comes back empty.
     */
    private int page=1;
    /**
     * Makes the header reset inside the fade band run once per entry into the band; cleared again
     * once scrolling passes 400 pixels.
     */
    boolean isTileChangeColor = false;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    /**
     * The user's id from preferences, sent as dynamicUid so the feed lists this user's own posts.
     */
    private int id;
    /*
       视频存放目录
     */
    public static final String APP_LOCAL_DIR = File.separator +"lkyDemo";
    /**
     * Computed once when the class loads, from the external storage root plus APP_LOCAL_DIR.
     */
    public static final String PIC_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_LOCAL_DIR;
    /*
       视频名
     */
    private final String LOCAL_VIDEO_NAME = "RBB.mp4";

    /*
        存储路径
     */
    private String mLocalVideoPath = PIC_FILE + File.separator + LOCAL_VIDEO_NAME;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_space;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Pushes the header layout down by the value of getStatusBarHeight so it does not sit
        // under the system bar.
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(getActivity()), 0, 0);
        autorela.setLayoutParams(layoutParams);
        // Registration enables the three onEvent handlers below; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        MyApplication.buildFrom="0";
        shared=new SharedPreferencesHelper(getContext(),"uini");
        // Precondition: the "uid" preference must hold decimal integer text, otherwise
        // Integer.parseInt throws here and the fragment never finishes init.
        id=Integer.parseInt(shared.getSharedPreference("uid","").toString());
        initOnClick();
        // The adapter shares the same list instance, so later list changes only need
        // notifyDataSetChanged.
        adapter=new HomePagerAdapter(getContext(),list,this);
        layoutManager = new FastScrollLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The first load takes the same path as a manual pull: the refresh fires onRefresh, which
        // runs getUser and then getData.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getUser's success loads page 1 again itself; resetting here keeps page
                // consistent if that call fails.
                page=1;
                getUser();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before fetching; getData steps page back if this page turns out empty.
                page+=1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new HomePagerAdapter.onItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the profile header and opens nothing; a list of size 1 contains
                // only the header.
                if(position!=0){
                    if(list.size()==1){
                        return;
                    }

                    // Opens the comment screen for the tapped post's dynamic id, passing its list
                    // position.
                    ARouter.getInstance().build("/comment/comment").withInt("type",0).withInt("source",0).withInt("id",((SpaceBean)list.get(position)).getDynamicId()).withString("mesgId","").withInt("position",position).withString("json","").navigation();
                }

            }
            @Override
            public void onHeadClick(View view, int position) {

                initHeadPopwindow();

            }


            @Override
            public void onMoreClick(View view, int position) {
                initMorePopwindow((SpaceBean) list.get(position));
            }


            @Override
            public void onShareClick(View view, int position) {
                initSharePopwindow(position);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);




                // This first call's result is discarded; each branch below recomputes the
                // distance.
                getScollYDistance();
                // Three bands: at the top the bar is transparent with white icons and the account
                // shortcuts; from 1 to 400 pixels the bar fades in; beyond 400 it is opaque white,
                // the icons turn dark and the title replaces the shortcuts.
                if (getScollYDistance() <= 0) {
                    ll.setBackgroundColor(Color.parseColor("#00000000"));
                    ll_u.setVisibility(View.VISIBLE);
                    ll_xing.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    iv_set.setImageResource(R.drawable.iv_set_w);
                    iv_share.setImageResource(R.drawable.iv_share_head_w);
                }
                else if (getScollYDistance()  > 0 && getScollYDistance()  <= 400) {

                    // Restores the top-state header once when scrolling back from beyond 400 into
                    // the fade band, since the band itself never changes visibility.
                    if (getScollYDistance()  <= (400) && !isTileChangeColor) {
                        ll_u.setVisibility(View.VISIBLE);
                        ll_xing.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.GONE);
                        iv_set.setImageResource(R.drawable.iv_set_w);
                        iv_share.setImageResource(R.drawable.iv_share_head_w);
                        isTileChangeColor = true;
                    }
                    // Alpha grows linearly with distance: 100 px gives 0.25, so alpha (int)(63.75)
                    // = 63; 400 px gives 255.
                    float scrollFraction = (getScollYDistance()/ 400F);
                    int alpha = (int) (scrollFraction * 255);
                    ll.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

                } else {
                    ll_u.setVisibility(View.GONE);
                    ll_xing.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    iv_set.setImageResource(R.drawable.iv_set);
                    iv_share.setImageResource(R.drawable.iv_share_head);

                    isTileChangeColor = false;
                    ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }



            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Local variable shadowing the field; it is the same FastScrollLinearLayoutManager
                // set on rv.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个可见条目的位置
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // Acts only after scrolling stops, so the button does not flicker while the list
                // moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//空闲状态
                    if(firstPos==0){
                        if(isTop){
                            isTop=false;
                            // The jump requested by iv_top has landed on the header, so the list
                            // is refreshed after a 200 ms delay and the flag cleared.
                            refreshLayout.autoRefresh(200);
                        }
                        iv_top.setVisibility(View.GONE);
                    }else {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the jump so the idle handler refreshes once the list reaches position 0.
                isTop=true;
                rv.smoothScrollToPosition(0);

            }
        });
    }
    private void initOnClick(){
        // Opens the account screen through ARouter.
        ll_u.setOnClickListener(v -> ARouter.getInstance().build("/myaccount/uini").navigation());

        ll_xing.setOnClickListener(v -> {
            // The web page opens only when AppUtil.isFastClick() returns true.
            if (AppUtil.isFastClick()) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebviewActivity.class);
                // Star page URL built from MyApplication.pathh5, the isformal flag and the stored
                // access token.
                intent.putExtra("url",MyApplication.pathh5 + "/app/star?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                intent.putExtra("title","星光值");
                getContext().startActivity(intent);
            }
        });

        iv_set.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/setting/set")
                    .navigation();

        });
        iv_share.setOnClickListener(v -> {
            // The no-argument overload shares the user's profile; the int overload shares a single
            // post.
            initSharePopwindow();

        });
    }
    //设置权限
    private void setQuanxian(int dynamicId,int pubAuthority,Dialog popWindow){
        // Sends the new pubAuthority for one post; on code "200" it toasts, refreshes the list and
        // closes the permission dialog, otherwise the dialog stays open and shows the server
        // message, and transport failures toast e.result.
        Map<String, Object> map=new HashMap<>();
        map.put("dynamicId",dynamicId);
        map.put("pubAuthority",pubAuthority);
        new UserModel().registerpost(getContext(), map, MyApplication.path +"zone-provider/api/dynamic/updatePubAuthority", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(getContext(), "修改权限成功");
                    refreshLayout.autoRefresh();
                    popWindow.dismiss();
                }else {
                    CustomToast.INSTANCE.showToast(getContext(), jsonObjects.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage e) {
                CustomToast.INSTANCE.showToast(getContext(),e.result);

            }
        });
    }

    /**
     * @Description: 置顶
     * @param dynamicId
     */
    private void setTop(int dynamicId){
        // Pins a post; only code "200" gets a toast and a list refresh, while other codes and
        // failures are silent.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",dynamicId);
        new UserModel().registerpost(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/top", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(getContext(), "置顶成功");
                    refreshLayout.autoRefresh();
                }
            }
            @Override
            public void fail(HwMessage e) {

            }
        });
    }
    /**
     * @Description: 取消置顶
     * @param dynamicId
     */
    private void cancelTop(int dynamicId){
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",dynamicId);
        // Counterpart of setTop against the cancelTop endpoint, with the same success-only
        // refresh.
        new UserModel().registerpost(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/cancelTop", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(getContext(), "取消置顶成功");
                    refreshLayout.autoRefresh();
                }
            }
            @Override
            public void fail(HwMessage e) {

            }
        });
    }
    /**
     * @Description: 删除
     * @param dynamicId
     */
    private void deleteDynamic(int dynamicId){
        // Deletes a post; on success it also posts SetSpaceEvent so other subscribers can react
        // before this list is rebuilt.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",dynamicId);
        new UserModel().registerpost(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/del", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(getContext(), "删除成功");
                    EventBus.getDefault().post(new SetSpaceEvent());
                    refreshLayout.autoRefresh();
                }
            }
            @Override
            public void fail(HwMessage e) {

            }
        });
    }

    /**
     * @Description: 获取个人信息
     */
    private void getUser(){
        // Sends no parameters; the user is identified by the request itself. The same "data"
        // object is read twice: as a UserBean and as a raw JSONObject for fields read directly by
        // name.
        new UserModel().registerpost(getContext(), null, MyApplication.path + "user-provider/api/user/center/my", new ViewCallback() {
            @Override
            public void success(Object response) {

                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    JSONObject jsonObject=JSON.parseObject(jsonObjects.getString("data"));
                    userBean = jsonObjects.getObject("data", UserBean.class);
                    //用户星
                    tv_xingguang.setText(NumUtils.setXing(userBean.getStar()));
                    tv_bi.setText(userBean.getCoin()+"");
                    // These preference keys cache profile values for other screens: VIP state,
                    // avatar and the star icon.
                    shared.put("vipStat", userBean.getIsVip() + "");
                    //个人头像
                    shared.put("avatar", userBean.getAvatar());
                    //个人星光值图标
                    shared.put("mystarImage", jsonObject.getString("starImage"));
                    UserInfo userInfo;
                    // Pushes uid, nickname and avatar into the Rong IM user cache, with the star
                    // icon carried as extra, so chat views show the fresh profile.
                    userInfo = new UserInfo(jsonObject.getString("uid"), jsonObject.getString("nickname"), Uri.parse(jsonObject.getString("avatar")));
                    userInfo.setExtra(jsonObject.getString("starImage"));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                    // The post list is loaded only after userBean is stored, because page 1 of
                    // getData puts userBean into the header slot.
                    page=1;
                    getData();

                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObjects.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage e) {
                refreshLayout.finishRefresh();
                CustomToast.INSTANCE.showToast(getActivity(), e.result);
            }
        });
    }
    private void getData(){
        // Requests one page of posts belonging to id.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("dynamicUid", id);
        new UserModel().registerget(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/homePage", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                // Page 1 rebuilds the list from scratch with the header first and closes the
                // refresh animation; later pages only close the load-more animation.
                if(page==1){
                    list.clear();
                    if(userBean==null){
                        return;
                    }
                    list.add(userBean);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                // Rows are parsed into SpaceBean objects and appended after the existing items.
                if (jsonObjects.getString("code").equals("200")) {
                    JSONArray jsonArray = jsonObjects.getJSONArray("rows");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<SpaceBean> spaceBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            spaceBeans.add(jsonArray.getObject(i, SpaceBean.class));
                        }
                        list.addAll(spaceBeans);
                        adapter.notifyDataSetChanged();
                        LogUtil.e("MyFragment",spaceBeans.size()+"");
                        // A page of fewer than 10 rows is treated as the last: page 3 returning 7
                        // rows stops further load-more.
                        if(spaceBeans.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // An empty page 1 still notifies the adapter so the header alone is shown;
                        // an empty later page steps page back, so page 4 empty leaves page at 3.
                        if(page==1){
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            page=page-1;
                            refreshLayout.finishLoadMoreWithNoMoreData();

                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage e) {
                if(page==1){
                    refreshLayout.finishRefresh();
                }else {
                    page=page-1;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    /**
     * @Description: 获取滑动距离
     */
    public int getScollYDistance() {
        // Estimates scroll offset by assuming every item above has the first visible item's
        // height: position 2, height 300, top -50 gives 2*300+50 = 650.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    /**
     * @Description: 权限弹窗
     * @param spaceBean
     */
    private void initQuanPopwindow(SpaceBean spaceBean) {
        // Bottom sheet whose five rows send pubAuthority 0, 2, 3, 4 and 5 for the given post; each
        // row calls setQuanxian, which closes this dialog only when the server accepts.
        final Dialog popWindowShare=new Dialog(getActivity(),R.style.Tips);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_my_quanxian, null);

        LinearLayout ll_1=view.findViewById(R.id.ll_1);
        LinearLayout ll_2=view.findViewById(R.id.ll_2);
        LinearLayout ll_3=view.findViewById(R.id.ll_3);
        LinearLayout ll_4=view.findViewById(R.id.ll_4);
        LinearLayout ll_5=view.findViewById(R.id.ll_5);
        TextView tv_close=view.findViewById(R.id.tv_close);
        Window win = popWindowShare.getWindow();

        // Removing decor padding and using MATCH_PARENT width lets the sheet span the full screen
        // width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);

        lp.gravity = Gravity.BOTTOM;
        popWindowShare.setCanceledOnTouchOutside(true);
        popWindowShare.setContentView(view);
        popWindowShare.show();
        tv_close.setOnClickListener(v -> popWindowShare.dismiss());

        ll_1.setOnClickListener(v -> {
            setQuanxian(spaceBean.getDynamicId(),0,popWindowShare);

        });
        ll_2.setOnClickListener(v -> {
            setQuanxian(spaceBean.getDynamicId(),2,popWindowShare);

        });
        ll_3.setOnClickListener(v -> {
            setQuanxian(spaceBean.getDynamicId(),3,popWindowShare);

        });
        ll_4.setOnClickListener(v -> {
            setQuanxian(spaceBean.getDynamicId(),4,popWindowShare);


        });
        ll_5.setOnClickListener(v -> {
            setQuanxian(spaceBean.getDynamicId(),5,popWindowShare);


        });
    }
    /**
     * @Description: 删除
     * @param dynamicId
     */
    public void showDialog(int dynamicId) {
        // The int parameter is the post's dynamic id, which one of the two buttons forwards to
        // deleteDynamic.
        final Dialog dialog = new Dialog(getContext(), R.style.Tips);
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_my, null);
        TextView tv_confirm = dialog_view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = dialog_view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(v -> dialog.dismiss());
        tv_cancel.setOnClickListener(v -> {
            deleteDynamic(dynamicId);
            dialog.dismiss();
        });
        dialog.setContentView(dialog_view);
        dialog.show();
    }

    /**
     * @Description: 更多弹窗
     * @param spaceBean
     */
    private void initMorePopwindow(SpaceBean spaceBean) {
        // Bottom sheet of actions for one post; the pin label reads from getTop(), and a
        // pubAuthority of 1 hides the pin label and the permission row.
        final Dialog popWindowShare=new Dialog(getActivity(),R.style.Tips);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_my_more, null);

        TextView tv_top=view.findViewById(R.id.tv_top);
        LinearLayout ll_top=view.findViewById(R.id.ll_top);
        TextView tv_close=view.findViewById(R.id.tv_close);
        LinearLayout tv_delete=view.findViewById(R.id.tv_delete);
        LinearLayout tv_quanxian=view.findViewById(R.id.tv_quanxian);
        if(spaceBean.getTop()==0){
            tv_top.setText("置顶");
        }else {
            tv_top.setText("取消置顶");
        }
        if(spaceBean.getPubAuthority()==1){
            tv_top.setVisibility(View.GONE);
            tv_quanxian.setVisibility(View.GONE);
        }
        Window win = popWindowShare.getWindow();

        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);

        lp.gravity = Gravity.BOTTOM;
        popWindowShare.setCanceledOnTouchOutside(true);
        popWindowShare.setContentView(view);
        popWindowShare.show();
        tv_close.setOnClickListener(v -> popWindowShare.dismiss());

        // The menu closes before the confirmation dialog opens, so only one dialog is shown at a
        // time.
        tv_delete.setOnClickListener(v -> {
            popWindowShare.dismiss();
            showDialog(spaceBean.getDynamicId());
        });
        tv_quanxian.setOnClickListener(v -> {
            popWindowShare.dismiss();
            initQuanPopwindow(spaceBean);

        });
        ll_top.setOnClickListener(v -> {
            popWindowShare.dismiss();
            // Uses the pin state captured when the sheet opened: 0 pins through setTop, anything
            // else unpins through cancelTop.
            if(spaceBean.getTop()==0){
                setTop(spaceBean.getDynamicId());
            }else {
                cancelTop(spaceBean.getDynamicId());
            }

        });
    }

    /**
     * @Description: 个人头像弹窗
     */
    private void initHeadPopwindow() {
        // Shows the user's avatar center-cropped; it reads userBean, so it needs a completed
        // getUser.
        final Dialog popWindowShare=new Dialog(getActivity(),R.style.Tips);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_my_head, null);

        TextView tv_bt=view.findViewById(R.id.tv_bt);
        TextView tv_close=view.findViewById(R.id.tv_close);
        ImageView iv_head=view.findViewById(R.id.iv_head);
        Glide.with(getContext()).load(userBean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
        Window win = popWindowShare.getWindow();

        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);

        lp.gravity = Gravity.BOTTOM;
        popWindowShare.setCanceledOnTouchOutside(true);
        popWindowShare.setContentView(view);
        popWindowShare.show();
        tv_close.setOnClickListener(v -> popWindowShare.dismiss());
        // Routes to the avatar screen with the current avatar URL and sex as text extras.
        tv_bt.setOnClickListener(v -> {
            popWindowShare.dismiss();
            ARouter.getInstance()
                    .build("/setting/head")
                    .withString("url", userBean.getAvatar())
                    .withString("sex", userBean.getSex() + "")
                    .navigation();
        });
    }

    /**
     * @Description: 个人分享
     */
    public void initSharePopwindow() {
        // Records a profile-share statistic, then shows the profile share sheet; every channel row
        // builds the same profile URL.
        StatisticsUtil.shareUser(getActivity());
        final Dialog popWindowShare=new Dialog(getActivity(),R.style.Tips);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_share_my, null);

        LinearLayout ll_wechat=view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle=view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_qq=view.findViewById(R.id.ll_qq);
        LinearLayout ll_lianjie=view.findViewById(R.id.ll_lianjie);
        LinearLayout ll_card=view.findViewById(R.id.ll_card);
        TextView tv_bt=view.findViewById(R.id.tv_bt);
        Window win = popWindowShare.getWindow();

        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);

        lp.gravity = Gravity.BOTTOM;
        popWindowShare.setCanceledOnTouchOutside(true);
        popWindowShare.setContentView(view);
        popWindowShare.show();
        tv_bt.setOnClickListener(v -> popWindowShare.dismiss());
        ll_wechat.setOnClickListener(v -> {

            // The uid is multiplied by 999999999 with BigDecimal so the product cannot overflow,
            // reduced to an integer, turned into decimal text and Base64-encoded: uid 3 gives the
            // text "2999999997" before encoding.
            String url = "https://share.example/#/h5/usercenter/"+  Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid()).multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(),Base64.NO_WRAP);


            Log.e("weburl", url);

            String avatar = userBean.getAvatar();

            // The WeChat row passes true in the flag that the Moments row below passes false; both
            // pass 1 as the final argument.
            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", avatar , true, 1);
            popWindowShare.dismiss();
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            String url = "https://share.example/#/h5/usercenter/"+  Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid()).multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(),Base64.NO_WRAP);


            Log.e("weburl", url);

            String avatar = userBean.getAvatar();

            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", avatar, false, 1);
            popWindowShare.dismiss();
        });
        ll_qq.setOnClickListener(v -> {
            String url = "https://share.example/#/h5/usercenter/"+  Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid()).multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(),Base64.NO_WRAP);


            String avatar = userBean.getAvatar();

            // QQ share of the same profile URL, title, text and avatar.
            WxShareUtils.shareQQ(getActivity(), url, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", avatar , true);
            popWindowShare.dismiss();
        });
        ll_lianjie.setOnClickListener(v -> {
            // Copies the profile URL to the clipboard through copy and confirms with a toast.
            copy("https://share.example/#/h5/usercenter/"+  Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid()).multiply(new BigDecimal(999999999)).toBigInteger()).getBytes(),Base64.NO_WRAP));
            popWindowShare.dismiss();
            CustomToast.INSTANCE.showToast(getContext(),"复制成功");

        });
        ll_card.setOnClickListener(v -> {
            popWindowShare.dismiss();
            // Opens MycardActivity for the card option.
            Intent intent=new Intent(getContext(), MycardActivity.class);
            startActivity(intent);

        });
    }
    /**
     * @Description:帖子分享
     * @param position 帖子在列表中的位置
     */
    public void initSharePopwindow(int position) {
        // Records a post-share statistic and captures the post at position; the rows map to
        // setShare types: WeChat 1, Moments 2, QQ 3, QQ space 4, in-app 0.
        StatisticsUtil.shareZone(getActivity());
        SpaceBean item = (SpaceBean) list.get(position);
        final Dialog popWindowShare=new Dialog(getActivity(),R.style.Tips);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_share, null);

        LinearLayout ll_wechat=view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle=view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini=view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq=view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space=view.findViewById(R.id.ll_qq_space);
        TextView tv_bt=view.findViewById(R.id.tv_bt);
        Window win = popWindowShare.getWindow();

        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);

        lp.gravity = Gravity.BOTTOM;
        popWindowShare.setCanceledOnTouchOutside(true);
        popWindowShare.setContentView(view);
        popWindowShare.show();
        tv_bt.setOnClickListener(v -> popWindowShare.dismiss());
        ll_wechat.setOnClickListener(v -> {
            popWindowShare.dismiss();
            setShare(item, position,1);
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            popWindowShare.dismiss();
            setShare(item, position,2);
        });
        ll_qq.setOnClickListener(v -> {
            popWindowShare.dismiss();
            setShare(item, position,3);
        });
        ll_qq_space.setOnClickListener(v -> {
            popWindowShare.dismiss();
            setShare(item, position,4);
        });
        ll_uini.setOnClickListener(v -> {
            popWindowShare.dismiss();
            setShare(item, position,0);
        });
    }
    /**
     * @Description:帖子分享
     */

    public void setShare(SpaceBean spaceBean, int position,int type) {
        // Posts with pubAuthority 1 or 5 are not shared: no request is sent and no share dialog
        // opens.
        if (spaceBean.getPubAuthority() == 1 || spaceBean.getPubAuthority() == 5) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", spaceBean.getDynamicId());
        // A urlType of 2 sends the video cover as dynamicImg; other types send getImgVideoUrl.
        if (spaceBean.getUrlType() == 2) {
            params.put("dynamicImg", spaceBean.getVideoImg());
        } else {
            params.put("dynamicImg", spaceBean.getImgVideoUrl());
        }

        params.put("receiver", spaceBean.getUid());
        // The share is recorded on the server first; the external share happens only inside the
        // success callback.
        params.put("type", 6);
        /**
         * @Description:添加分享
         */
        new UserModel().registerpost(getContext(), params, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObjects = JSON.parseObject(response.toString());
                if (jsonObjects.getString("code").equals("200")) {
                    // The share count is stored as text: "12" parses to 12, becomes 13 and is
                    // written back as "13" on the list entry at position.
                    int result = Integer.parseInt(spaceBean.getShareC()) + 1;
                    ((SpaceBean) list.get(position)).setShareC(result+"");
                    adapter.notifyDataSetChanged();
                    // Share link built from the post's dynamic id; title, text and image come from
                    // the post's share fields.
                    String url = "https://share.example/#/h5/dynamicDetails/" + spaceBean.getDynamicId();


                    String title = spaceBean.getShareTitle();
                    String content = spaceBean.getShareContent();


                    String imgUrl = spaceBean.getShareImgUrl();

                    // Type 0 opens the in-app share screen with the whole post, 1 and 2 share to
                    // WeChat with the flag true or false, 3 and 4 share to QQ with true or false;
                    // any other type only updates the count.
                    switch (type) {
                        case 0:
                            //分享到个人空间
                            ARouter.getInstance().build("/my/share")
                                    .withSerializable("space", spaceBean)
                                    .navigation();
                            break;
                        case 1:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, title, content, imgUrl, true, spaceBean.getUrlType());
                            break;
                        case 2:
                            WxShareUtils.shareWebUrl(getContext(), "YOUR_WECHAT_APP_ID", url, title, content, imgUrl, false, spaceBean.getUrlType());
                            break;
                        case 3:
                            WxShareUtils.shareQQ(getActivity(), url, title, content, imgUrl, true);
                            break;
                        case 4:
                            WxShareUtils.shareQQ(getActivity(), url, title, content, imgUrl, false);
                            break;
                    }

                } else {
                    CustomToast.INSTANCE.showToast(getContext(), jsonObjects.getString("message"));
                }


            }

            @Override
            public void fail(HwMessage e) {

            }
        });


    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The grid's tag holds the post's list position; it serves both as the back position and
        // as the index for looking up the dynamic id. Originals always load, drag-to-close and
        // download stay off, and a close button and indicator are shown.
        ImagePreview
                .getInstance()
                .setContext(getActivity())
                .setIndex(position)
                .setBackPosition((Integer)ninePhotoLayout.getTag())
                .setId(((SpaceBean)list.get((int)ninePhotoLayout.getTag())).getDynamicId()+"")

                .setImageList(models)

                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("BigImageView")
                // 缩放动画时长，单位ms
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
                //不启用长按
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        // Returning false leaves long presses unhandled here.
                        return false;
                    }
                })

                // 点击图片时切换顶部和底部栏的显示
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position, AutoLinearLayout top, AutoLinearLayout bottom) {
                        // Tapping an image shows or hides the top and bottom bars together, keyed
                        // on the top bar's current state.
                        if (top.getVisibility() == View.VISIBLE) {
                            top.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                        } else {
                            top.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                        }
                    }
                })

                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }


                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })

                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public boolean isInterceptDownload() {
                        // Download is not intercepted; the download button is hidden above.
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int position) {

                        return;
                    }
                })

                // 图片加载进度布局
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View view, int progress) {
                        // Shows load progress as bar and text, for example 42 becomes "42%".
                        final ProgressBar progressBar = view.findViewById(R.id.sh_progress_view);
                        final TextView progressText = view.findViewById(R.id.sh_progress_text);
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");

                    }

                    @Override
                    public void finish(View view) {


                    }
                })
                .start();


    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public void copy(String str){
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clip = ClipData.newPlainText(null, str);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever the fragment becomes visible again, MyApplication.buildFrom is set back to "0", as
        // in init.
        if(!hidden){
            MyApplication.buildFrom="0";
        }

    }

    //更新时间轴
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleRushEvent event) {
        // Updates the post at the event's position only when its dynamic id matches, so a position
        // that now belongs to another post after a refresh is left alone. Counts and liked or
        // gifted flags are copied into the existing bean.
        if(event.getPosition() < list.size() && ((SpaceBean) list.get(event.getPosition())).getDynamicId()==event.getSpaceBean().getDynamicId()){
            SpaceBean updatedBean=event.getSpaceBean();
            SpaceBean spaceBean=(SpaceBean) list.get(event.getPosition());
            spaceBean.setShareC(updatedBean.getShareC());
            spaceBean.setStarC(updatedBean.getStarC());
            spaceBean.setCommentC(updatedBean.getCommentC());
            spaceBean.setLikeC(updatedBean.getLikeC());
            spaceBean.setLiked(updatedBean.getLiked());
            spaceBean.setGifted(updatedBean.getGifted());
            list.set(event.getPosition(),spaceBean);
            adapter.notifyDataSetChanged();
        }
    }
    //刷新个人信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InfoRushEvent event) {
        // A profile-change event reloads everything, because getUser always ends by reloading page
        // 1.
        getUser();
    }
    //刷新个人信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopMyRushEvent event) {
        // Handled like InfoRushEvent: a full reload through getUser.
        getUser();
    }
}
