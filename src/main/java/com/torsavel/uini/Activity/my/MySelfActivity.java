/*
 * Shows the signed-in user's profile header followed by a paged list of their posts, all held in
 * one shared list that the adapter reads directly. Index 0 holds the UserBean once a first page is
 * built, and every later index holds a SpaceBean. init reads the uid, wires the adapter, refresh
 * and scroll listeners, and then calls getUserCenter. That loads the profile and, on success, resets
 * page to 1 and calls getData, which rebuilds or extends the list. Popup actions (pin, unpin,
 * delete, change visibility, share) post to the server and mostly reload through getUserCenter.
 * EventBus events either patch one row or trigger a full reload, so the registration in init is
 * paired with unregistration in onDestroy.
 */
package com.torsavel.uini.Activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.my.adapter.MySelfAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetSpaceEvent;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bean.UserBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BGANinePhotoLayout.Delegate so that photo-grid taps inside list rows come back to
 * onClickNinePhotoItem, which opens the full-screen preview.
 */
public class MySelfActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    @BindView(R.id.recyclerview)
    RecyclerView rv;

    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.iv_set)
    ImageView iv_set;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.tv_bi)
    TextView tv_bi;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.ll_u)
    LinearLayout ll_u;

    @BindView(R.id.ll_xing)
    LinearLayout ll_xing;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.tv_xingguang)
    TextView tv_xingguang;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private MySelfAdapter adapter;
    /**
     * Shared with the adapter by reference, so every mutation here must be followed by
     * notifyDataSetChanged; index 0 is the UserBean header after a first page loads, and later
     * indices are cast to SpaceBean throughout this class.
     */
    private List<Object> list = new ArrayList<>();
    private SharedPreferencesHelper shared;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page number sent as pageNum; load-more increments it before requesting, and getData
     * steps it back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * The user's uid read from preferences, sent as dynamicUid so the feed lists this user's own
     * posts.
     */
    private int id;
    /**
     * Null until getUserCenter succeeds; getData's first page, the header popup and the profile share
     * options all read it.
     */
    private UserBean userBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(this, "uini");
        // The uid is kept as text under key "uid" in the "uini" preferences file and must parse as
        // a decimal integer here before anything else is set up.
        id = Integer.parseInt(shared.getSharedPreference("uid", "").toString());
        initOnClick();
        adapter = new MySelfAdapter(this, list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The first load goes through getUserCenter rather than getData, so the header bean exists
        // before page 1 places it at index 0.
        getUserCenter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the profile too; getUserCenter sets page to 1 again on
                // success before fetching rows.
                page = 1;
                getUserCenter();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if the server returns no rows, getData
                // rolls it back so the next attempt asks for the same page.
                page++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new MySelfAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // position 0 is the profile header
                if (pos != 0) {
                    // A list holding only the header has no post rows to open, so the tap is
                    // ignored.
                    if (list.size() == 1) {
                        return;
                    }
                    // Opens the comment screen for the tapped post, passing its dynamic id and its
                    // list index as "position"; the other extras are fixed (type 0, source 0,
                    // empty mesgId and json).
                    ARouter.getInstance().build("/comment/comment")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withInt("id", ((SpaceBean) list.get(pos)).getDynamicId())
                            .withString("mesgId", "")
                            .withInt("position", pos)
                            .withString("json", "")
                            .navigation();
                }
            }

            @Override
            public void onHeadClick(View view, int pos) {
                initHeadPopwindow();
            }

            @Override
            public void onMoreClick(View view, int pos) {
                initMorePopwindow((SpaceBean) list.get(pos));
            }

            @Override
            public void onShareClick(View view, int pos) {
                initSharePopwindow(pos);
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Three bands of scroll offset: at 0 or less the profile summary rows and white
                // icons show; from 1 to 400 the bar background fades in; above 400 the bar is
                // solid white with the title and dark icons.
                if (getScollYDistance() <= 0) {
                    ll_u.setVisibility(View.VISIBLE);
                    ll_xing.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    iv_set.setImageResource(R.drawable.iv_set_w);
                    iv_share.setImageResource(R.drawable.iv_share_head_w);
                } else if (getScollYDistance() > 0 && getScollYDistance() <= 400) {
                    if(getScollYDistance()>200){
                        ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                    // fade the title bar in over the first 400px of scrolling
                    float scale = (float) getScollYDistance() / 400;
                    // Worked example: an offset of 100 gives scale 0.25 and alpha 63.75, which the
                    // cast to int turns into 63, so the bar is about a quarter opaque.
                    float alpha = (255 * scale);
                    ll.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    ll_u.setVisibility(View.GONE);
                    ll_xing.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    iv_set.setImageResource(R.drawable.iv_set);
                    iv_share.setImageResource(R.drawable.iv_share_head);
                    ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when the scroll state becomes 0 (idle), so the back-to-top button
                // flips visibility once per fling rather than on every frame; it hides whenever
                // the header row is the first visible item.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        iv_top.setVisibility(View.GONE);
                    } else {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        iv_top.setOnClickListener(view -> {
            // Smooth scrolling back to the header also brings the offset to 0, which makes the
            // scroll listener restore the transparent bar.
            rv.smoothScrollToPosition(0);
        });
        iv_close.setOnClickListener(view -> {
            finish();
        });
    }

    private void initOnClick() {
        ll_u.setOnClickListener(view -> {
            ARouter.getInstance().build("/myaccount/uini").navigation();
        });
        ll_xing.setOnClickListener(view -> {
            // The star-value page opens only when AppUtil.isFastClick returns true, so repeated
            // taps are filtered by that helper.
            if (AppUtil.isFastClick()) {
                Intent intent = new Intent();
                intent.setClass(this, WebviewActivity.class);
                // The web page URL is built from MyApplication.pathh5 with the isformal flag and
                // the stored access token appended as query parameters.
                intent.putExtra("url", MyApplication.pathh5+"/app/star?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken", ""));
                intent.putExtra("title", "星光值");
                startActivity(intent);
            }
        });
        iv_set.setOnClickListener(view -> {
            ARouter.getInstance().build("/setting/set").navigation();
        });
        iv_share.setOnClickListener(view -> {
            initSharePopwindow();
        });
    }

    /**
     * Sends a new pubAuthority value for one post. On code "200" it confirms, reloads profile and
     * feed, and closes the passed-in popup; on any other code the popup stays open and the server
     * message is shown; transport failures show msg.result.
     */
    private void setQuanxian(int dynamicId, int pubAuthority, PopupWindow window) {
        Map<String, Object> info = new HashMap<>();
        info.put("dynamicId", dynamicId);
        info.put("pubAuthority", pubAuthority);
        new UserModel()
                .registerpost(this, info, MyApplication.path + "zone-provider/api/dynamic/updatePubAuthority", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, "修改权限成功");
                            getUserCenter();
                            window.dismiss();
                        } else {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                        CustomToast.INSTANCE.showToast(MySelfActivity.this, msg.result);
                    }
                });
    }

    /**
     * Pins a post. Only a "200" reply has an effect (toast and full reload); other codes and
     * failures are silent.
     */
    private void setTop(int id) {
        Map<String, Object> info = new HashMap<>();
        info.put("dynamicId", id);
        new UserModel()
                .registerpost(this, info, MyApplication.path + "zone-provider/api/dynamic/top", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, "置顶成功");
                            getUserCenter();
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }
                });
    }

    /**
     * Unpins a post with the same handling as setTop: reload on "200", silent otherwise.
     */
    private void cancelTop(int id) {
        Map<String, Object> info = new HashMap<>();
        info.put("dynamicId", id);
        new UserModel()
                .registerpost(this, info, MyApplication.path + "zone-provider/api/dynamic/cancelTop", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, "取消置顶成功");
                            getUserCenter();
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }
                });
    }

    /**
     * Deletes a post; on "200" it also posts SetSpaceEvent so other EventBus subscribers can
     * refresh, then reloads this screen through getUserCenter.
     */
    private void deleteDynamic(int id) {
        Map<String, Object> info = new HashMap<>();
        info.put("dynamicId", id);
        new UserModel()
                .registerpost(this, info, MyApplication.path + "zone-provider/api/dynamic/del", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, "删除成功");
                            EventBus.getDefault().post(new SetSpaceEvent());
                            getUserCenter();
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }
                });
    }

    /**
     * Loads the profile with no parameters. On "200" it stores userBean, shows the star value
     * formatted by NumUtils.setXing and the coin count, then forces page 1 and calls getData,
     * which is the only path that puts a fresh header bean at index 0.
     */
    private void getUserCenter() {
        new UserModel()
                .registerpost(this, null, MyApplication.path + "user-provider/api/user/center/my", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            userBean = jsonObject.getObject("data", UserBean.class);
                            tv_xingguang.setText(NumUtils.setXing(userBean.getStar().intValue()));
                            tv_bi.setText(userBean.getCoin() + "");
                            page = 1;
                            getData();
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                        refreshLayout.finishRefresh();
                        CustomToast.INSTANCE.showToast(MySelfActivity.this, msg.result);
                    }
                });
    }

    /**
     * Fetches one page of this user's posts with pageNum and dynamicUid, then replaces the list on
     * page 1 or appends to it on later pages.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("dynamicUid", id);
        new UserModel()
                .registerget(this, params, MyApplication.path + "zone-provider/api/dynamic/homePage", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        // Page 1 clears the list before the response code is checked and puts the
                        // header back at index 0; when userBean has not loaded yet it returns here
                        // without adding rows.
                        if (page == 1) {
                            list.clear();
                            if(userBean==null){
                                return;
                            }
                            list.add(userBean);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            // Later pages only close the load-more indicator here; the
                            // no-more-data state is decided below.
                            refreshLayout.finishLoadMore();

                        }
                        if (jsonObject.getString("code").equals("200")) {
                            JSONArray array = jsonObject.getJSONArray("rows");
                            if (array != null && array.size() > 0) {
                                List<SpaceBean> data = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    data.add(array.getObject(i, SpaceBean.class));
                                }
                                list.addAll(data);
                                adapter.notifyDataSetChanged();
                                // A page shorter than 10 rows is treated as the last one. For
                                // example, 7 rows end paging at once, while exactly 10 leave
                                // load-more enabled, and the following empty page then ends it.
                                if (data.size() < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty first page still refreshes the adapter so the header
                                // alone is drawn, and paging is closed.
                                if (page == 1) {
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    // Worked example: load-more asks for page 3, which is empty,
                                    // so page goes back to 2; a later load-more asks for 3 again
                                    // instead of skipping ahead.
                                    page = page - 1;
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            page = page - 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    // Scroll offset estimated from the first visible item, assuming equal item heights
    public int getScollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        // Worked example: first visible position 2, item height 300 and a child top of -50 give
        // 2*300 - (-50) = 650.
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the two onEvent subscribers stop receiving
        // events once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Popup for choosing who can see a post: its five rows send pubAuthority 0, 2, 3, 4 and 5
     * through setQuanxian, which closes the popup only after a "200" reply.
     */
    private void initQuanPopwindow(SpaceBean space) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_my_quanxian, null);
        LinearLayout ll1 = view.findViewById(R.id.ll_1);
        LinearLayout ll2 = view.findViewById(R.id.ll_2);
        LinearLayout ll3 = view.findViewById(R.id.ll_3);
        LinearLayout ll4 = view.findViewById(R.id.ll_4);
        LinearLayout ll5 = view.findViewById(R.id.ll_5);
        TextView tv_close = view.findViewById(R.id.tv_close);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        // Outside touches do not close this popup; only the close text, the back key or a
        // successful update do.
        window.setOutsideTouchable(false);
        tv_close.setOnClickListener(v -> {
            window.dismiss();
        });
        ll1.setOnClickListener(view1 -> {
            setQuanxian(space.getDynamicId(), 0, window);
        });
        ll2.setOnClickListener(view1 -> {
            setQuanxian(space.getDynamicId(), 2, window);
        });
        ll3.setOnClickListener(view1 -> {
            setQuanxian(space.getDynamicId(), 3, window);
        });
        ll4.setOnClickListener(view1 -> {
            setQuanxian(space.getDynamicId(), 4, window);
        });
        ll5.setOnClickListener(view1 -> {
            setQuanxian(space.getDynamicId(), 5, window);
        });
        // The dim applied by backgroundAlpha(0.7f) is undone by the dismiss listener, so every way
        // of closing the popup restores full alpha.
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        // The inflated view is made focusable above so that it receives the back key, which closes
        // the popup and consumes the event.
        view.setOnKeyListener((view1, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                window.dismiss();
                return true;
            } else {
                return false;
            }
        });
        window.showAtLocation(rl, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirmation dialog for deleting a post: the view with id tv_cancel runs deleteDynamic with the
     * given id, and tv_confirm only closes the dialog.
     */
    public void showOneDialog(int id) {
        Dialog dialog = new Dialog(this, R.style.Tips);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_delete_my, null);
        TextView tv_delete = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_delete.setOnClickListener(view -> {
            deleteDynamic(id);
            dialog.dismiss();
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Bottom "more" popup for one post, offering pin or unpin, delete and visibility. Each choice
     * closes this popup before starting its own request or popup.
     */
    private void initMorePopwindow(SpaceBean space) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_my_more, null);

        TextView tv_top = view.findViewById(R.id.tv_top);
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        TextView tv_close = view.findViewById(R.id.tv_close);
        LinearLayout tv_delete = view.findViewById(R.id.tv_delete);
        LinearLayout tv_quanxian = view.findViewById(R.id.tv_quanxian);
        // A top value of 0 labels the row as pin; any other value labels it as unpin, and the
        // ll_top handler below makes the same check.
        if (space.getTop() == 0) {
            tv_top.setText("置顶");
        } else {
            tv_top.setText("取消置顶");
        }
        // A post with pubAuthority 1 has its pin label and visibility option hidden.
        if (space.getPubAuthority() == 1) {
            tv_top.setVisibility(View.GONE);
            tv_quanxian.setVisibility(View.GONE);
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // A default ColorDrawable gives the popup a transparent background.
        window.setBackgroundDrawable(new ColorDrawable());
        tv_close.setOnClickListener(v -> {
            window.dismiss();
        });
        tv_delete.setOnClickListener(view1 -> {
            window.dismiss();
            // Deletion does not happen here; it waits for the confirmation dialog.
            showOneDialog(space.getDynamicId());
        });
        tv_quanxian.setOnClickListener(view12 -> {
            window.dismiss();
            initQuanPopwindow(space);
        });

        // The choice uses the top flag that the post had when the popup was built, then calls
        // setTop or cancelTop, each of which reloads the list on success.
        ll_top.setOnClickListener(view13 -> {
            window.dismiss();
            if (space.getTop() == 0) {
                setTop(space.getDynamicId());
            } else {
                cancelTop(space.getDynamicId());
            }
        });
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        view.setOnKeyListener((view1, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                window.dismiss();
                return true;
            } else {
                return false;
            }
        });
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Bottom popup showing the user's avatar with a button to change it; userBean must already be
     * loaded, because its avatar is read before the popup appears.
     */
    private void initHeadPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_my_head, null);
        TextView tv_bt = view.findViewById(R.id.tv_bt);
        TextView tv_close = view.findViewById(R.id.tv_close);
        ImageView iv = view.findViewById(R.id.iv_head);
        Glide.with(this)
                .load(userBean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(iv);
        PopupWindow popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Unlike the "more" and visibility popups, this one closes on outside touches.
        popupWindow.setOutsideTouchable(true);
        tv_close.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
        tv_bt.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            // Opens the avatar editing screen with the current avatar URL and the sex value
            // converted to text.
            ARouter.getInstance().build("/setting/head")
                    .withString("url", userBean.getAvatar())
                    .withString("sex", userBean.getSex() + "")
                    .navigation();
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Profile share sheet with WeChat chat, WeChat moments, QQ, copy link and business-card
     * options. Every link option builds the same profile URL inline, so all four copies must
     * change together.
     */
    public void initSharePopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_share_my, null);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_qq = view.findViewById(R.id.ll_qq);
        LinearLayout ll_lianjie = view.findViewById(R.id.ll_lianjie);
        LinearLayout ll_card = view.findViewById(R.id.ll_card);
        TextView tv_bt = view.findViewById(R.id.tv_bt);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        view.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                window.dismiss();
                return true;
            } else {
                return false;
            }
        });
        tv_bt.setOnClickListener(view1 -> {
            window.dismiss();
        });
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // the profile link carries the uid multiplied by 999999999, Base64-encoded
        ll_wechat.setOnClickListener(view1 -> {
            // Worked example: a uid of 2 gives 1999999998, whose decimal digits are Base64-encoded
            // and appended to the profile path.
            String path = "https://share-h5.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                    .multiply(new BigDecimal(999999999))
                    .toBigInteger()).getBytes(), Base64.NO_WRAP);
            Log.e("weburl", path);
            // The WeChat chat option passes true here, while the moments option below passes
            // false; all other arguments are the same.
            WxShareUtils.shareWebUrl(MySelfActivity.this,
                    "WX_APP_ID_PLACEHOLDER",
                    path,
                    "真的惊呆了，这样有颜又有趣的人，就在咱们身边",
                    "此刻就遇见，绝对不错过",
                    userBean.getAvatar(),
                    true,
                    1);
            window.dismiss();
        });
        ll_wechat_cricle.setOnClickListener(view1 -> {
            WxShareUtils.shareWebUrl(MySelfActivity.this,
                    "WX_APP_ID_PLACEHOLDER",
                    "https://share-h5.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                            .multiply(new BigDecimal(999999999))
                            .toBigInteger()).getBytes(), Base64.NO_WRAP),
                    "真的惊呆了，这样有颜又有趣的人，就在咱们身边",
                    "此刻就遇见，绝对不错过",
                    userBean.getAvatar(),
                    false,
                    1);
            window.dismiss();
        });
        ll_qq.setOnClickListener(view1 -> {
            // QQ receives the same profile link, title, description and avatar as the WeChat
            // options.
            WxShareUtils.shareQQ(MySelfActivity.this, "https://share-h5.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                            .multiply(new BigDecimal(999999999))
                            .toBigInteger()).getBytes(), Base64.NO_WRAP),
                    "真的惊呆了，这样有颜又有趣的人，就在咱们身边",
                    "此刻就遇见，绝对不错过",
                    userBean.getAvatar(),
                    true);
            window.dismiss();
        });
        ll_lianjie.setOnClickListener(view1 -> {
            // Copies the same profile link to the clipboard through copy, then confirms with a
            // toast.
            copy("https://share-h5.example/#/h5/usercenter/" + Base64.encodeToString(String.valueOf(BigDecimal.valueOf(userBean.getUid())
                    .multiply(new BigDecimal(999999999))
                    .toBigInteger()).getBytes(), Base64.NO_WRAP));
            window.dismiss();
            CustomToast.INSTANCE.showToast(MySelfActivity.this, "复制成功");
        });
        ll_card.setOnClickListener(v -> {
            window.dismiss();
            // The business-card option opens MycardActivity directly.
            startActivity(new Intent(this, MycardActivity.class));
        });
    }

    /**
     * Share sheet for one post. The SpaceBean at pos is captured once, and each option closes the
     * sheet and calls setShare with a channel code: 0 in-app, 1 WeChat chat, 2 WeChat moments, 3
     * QQ, 4 QQ space.
     */
    public void initSharePopwindow(int pos) {
        SpaceBean spaceBean = (SpaceBean) list.get(pos);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_share, null);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle = view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini = view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq = view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = view.findViewById(R.id.ll_qq_space);
        TextView tv_bt = view.findViewById(R.id.tv_bt);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        view.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                window.dismiss();
                return true;
            } else {
                return false;
            }
        });
        tv_bt.setOnClickListener(view1 -> {
            window.dismiss();
        });
        window.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_wechat.setOnClickListener(view1 -> {
            window.dismiss();
            setShare(spaceBean, pos, 1);
        });
        ll_wechat_cricle.setOnClickListener(view1 -> {
            window.dismiss();
            setShare(spaceBean, pos, 2);
        });
        ll_qq.setOnClickListener(view1 -> {
            window.dismiss();
            setShare(spaceBean, pos, 3);
        });
        ll_qq_space.setOnClickListener(view1 -> {
            window.dismiss();
            setShare(spaceBean, pos, 4);
        });
        ll_uini.setOnClickListener(view1 -> {
            window.dismiss();
            setShare(spaceBean, pos, 0);
        });
    }

    /**
     * Posts with pubAuthority 1 or 5 return at once: nothing is recorded, nothing is shared and no
     * message is shown.
     */
    public void setShare(SpaceBean spaceBean, int pos, int type) {
        if (spaceBean.getPubAuthority() == 1 || spaceBean.getPubAuthority() == 5) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("dynamicId", spaceBean.getDynamicId());
        // When urlType is 2 the post's video image is sent as dynamicImg; otherwise its
        // imgVideoUrl is sent.
        if (spaceBean.getUrlType() == 2) {
            info.put("dynamicImg", spaceBean.getVideoImg());
        } else {
            info.put("dynamicImg", spaceBean.getImgVideoUrl());
        }
        info.put("receiver", spaceBean.getUid());
        // Every share is recorded with type 6 and the post author's uid as receiver, whichever
        // channel was chosen.
        info.put("type", 6);
        new UserModel()
                .registerpost(this, info, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            // The share count is kept as text. After a "200" reply, "4" becomes 5
                            // and is written back as "5" on the row at pos before the adapter
                            // redraws.
                            int num = Integer.parseInt(spaceBean.getShareC()) + 1;
                            ((SpaceBean) list.get(pos)).setShareC(num + "");
                            adapter.notifyDataSetChanged();
                            String sharePath = "https://share-h5.example/#/h5/dynamicDetails/" + spaceBean.getDynamicId();
                            final String title = spaceBean.getShareTitle();
                            final String description = spaceBean.getShareContent();
                            final String shareImgUrl = spaceBean.getShareImgUrl();
                            // The share itself runs only after the server has recorded it. Channel
                            // 0 opens the in-app share screen with the whole bean; the WeChat
                            // calls pass the post's urlType as their last argument; any code other
                            // than 0 to 4 shares nothing.
                            switch (type) {
                                case 0:
                                    ARouter.getInstance()
                                            .build("/my/share")
                                            .withSerializable("space", spaceBean)
                                            .navigation();
                                    break;
                                case 1:
                                    WxShareUtils.shareWebUrl(MySelfActivity.this,
                                            "WX_APP_ID_PLACEHOLDER",
                                            sharePath,
                                            title,
                                            description,
                                            shareImgUrl,
                                            true,
                                            spaceBean.getUrlType());
                                    break;
                                case 2:
                                    WxShareUtils.shareWebUrl(MySelfActivity.this,
                                            "WX_APP_ID_PLACEHOLDER",
                                            sharePath,
                                            title,
                                            description,
                                            shareImgUrl,
                                            false,
                                            spaceBean.getUrlType());
                                    break;
                                case 3:   //qq
                                    WxShareUtils.shareQQ(MySelfActivity.this, sharePath, title, description, shareImgUrl, true);
                                    break;
                                case 4:
                                    WxShareUtils.shareQQ(MySelfActivity.this, sharePath, title, description, shareImgUrl, false);
                                    break;
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(MySelfActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }
                });
    }

    /**
     * The photo grid's tag holds its row's list index as an Integer. It is used both as the
     * preview's back position and to look up the post's dynamic id.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The preview always loads originals and closes only through its close button, because
        // click, drag and up-drag closing are all disabled below.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(position)
                .setBackPosition((int) ninePhotoLayout.getTag())
                .setId(((SpaceBean) list.get((int) ninePhotoLayout.getTag())).getDynamicId() + "")
                .setImageList(models)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("BigImageView")
                .setShowErrorToast(false)
                .setZoomTransitionDuration(500)
                .setEnableClickClose(false)
                .setEnableDragClose(false)
                .setEnableUpDragClose(false)
                .setEnableDragCloseIgnoreScale(false)
                .setShowCloseButton(true)
                .setShowDownButton(false)
                .setShowIndicator(true)
                .setIndicatorShapeResId(Color.parseColor("#00000000"))
                .setErrorPlaceHolder(R.drawable.load_failed)
                // tapping the image toggles the header and footer bars
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position, AutoLinearLayout headLayout, AutoLinearLayout bottomLayout) {
                        // Each tap on the image toggles the header and footer bars together, so
                        // both always share one visibility.
                        if (headLayout.getVisibility() == View.VISIBLE) {
                            headLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            headLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        // Returning false from the long-click callback leaves the long press
                        // unhandled here.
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
                        // Returning false here means downloads are not intercepted by this
                        // listener.
                        return false;
                    }

                    @Override
                    public void onClick(Activity activity, View view, int position) {

                    }
                })
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View progressLayout, int progress) {
                        // The progress layout is sh_default_progress_layout, so its bar and text
                        // ids must exist in that layout.
                        ProgressBar progressView = progressLayout.findViewById(R.id.sh_progress_view);
                        TextView progressTextView = progressLayout.findViewById(R.id.sh_progress_text);
                        progressView.setProgress(progress);
                        // Shows the same progress value as a percentage, for example 42 as "42%".
                        progressTextView.setText(progress + "%");
                    }

                    @Override
                    public void finish(View progressLayout) {
                    }
                })
                .start();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout bgaNinePhotoLayout, View view, int i, String s, List<String> list) {

    }

    @Override
    public void copy(String s) {
        // Puts the text on the system clipboard as a plain-text clip with a null label.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, s);
        clipboard.setPrimaryClip(clipData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_space_one;
    }

    /**
     * Patches one row in place rather than reloading. It copies the share, star, comment and like
     * counts plus the liked and gifted flags from the event's bean onto the existing SpaceBean at
     * the event position, keeping that row's other fields. The position must point at a SpaceBean,
     * not the header at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleRushEvent event) {
        SpaceBean space = event.getSpaceBean();
        SpaceBean shown = (SpaceBean) list.get(event.getPosition());
        shown.setShareC(space.getShareC());
        shown.setStarC(space.getStarC());
        shown.setCommentC(space.getCommentC());
        shown.setLikeC(space.getLikeC());
        shown.setLiked(space.getLiked());
        shown.setGifted(space.getGifted());
        list.set(event.getPosition(), shown);
        adapter.notifyDataSetChanged();
    }


    /**
     * Any InfoRushEvent reloads the profile and then page 1 of the feed through getUserCenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InfoRushEvent event) {
        getUserCenter();
    }
}
