/*
 * Shows an invite screen whose list begins with the user's invite summary, followed by paged
 * invite history rows, and offers a bottom popup that shares an invite link to WeChat or QQ. A
 * refresh first fetches the summary into userBean and only then requests page 1 of the history, so
 * the summary exists before the list is rebuilt. Load-more skips the summary and requests the next
 * page directly. The page field is shared by the listeners and the callbacks, which use it to
 * choose between rebuilding and appending and roll it back when a later page comes back empty.
 */
package com.torsavel.uini.Activity.myaccount;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.myaccount.adapter.InviteAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.WxShareUtils;
import com.torsavel.uini.bean.InviteHisBean;
import com.torsavel.uini.bean.InviteUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll)
    LinearLayout rl;

    /**
     * Set only by a successful summary response; it is read by the page-1 path of getData and by
     * initSharePopwindow.
     */
    private InviteUserBean userBean;
    private InviteAdapter adapter;
    /**
     * Holds mixed item types, the InviteUserBean summary and the InviteHisBean rows, and is shared
     * by reference with InviteAdapter.
     */
    private List<Object> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("邀请好友");
        adapter = new InviteAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Starts the summary-then-history chain; the first history request is made from
        // getInviteInfo's success callback.
        getInviteInfo();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getInviteInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more calls getData directly and reuses the userBean from the last refresh.
                page++;
                getData();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends no parameters; a non-"200" code or a failure leaves userBean and the list as they were
     * and makes no history request.
     */
    private void getInviteInfo() {
        UserModel userModel = new UserModel();
        userModel.registerget(this, null, MyApplication.path + "user-provider/api/invite/inviteInfo", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject res = JSON.parseObject(response.toString());
                if (res.getString("code").equals("200")) {
                    userBean = res.getObject("data", InviteUserBean.class);
                    // Page is reset here because getData reads it to decide that the list is
                    // rebuilt starting from the summary.
                    page = 1;
                    getData();
                } else {
                    refreshLayout.finishRefresh();
                }

            }

            @Override
            public void fail(HwMessage response) {
                refreshLayout.finishRefresh();
            }
        });

    }

    private void getData() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("pageNum", page);
        // A page size of 10 matches the fewer-than-10 check below that ends paging.
        hashMap.put("pageSize", 10);
        UserModel userModel = new UserModel();
        userModel.registerget(this, hashMap, MyApplication.path + "user-provider/api/invite/inviteList", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject res = JSON.parseObject(response.toString());
                // On page 1 the list is cleared and rebuilt; if no summary has loaded, the method
                // returns here, which leaves the list empty and ignores the history response.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (userBean == null) {
                        return;
                    }
                    list.add(userBean);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (res.getString("code").equals("200")) {
                    JSONArray jsonArray = res.getJSONObject("data").getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<InviteHisBean> beans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            beans.add(jsonArray.getObject(i, InviteHisBean.class));
                        }
                        list.addAll(beans);
                        adapter.notifyDataSetChanged();
                        // Fewer than 10 rows, for example 4 on page 2, marks this as the last
                        // page, so load-more stops.
                        if (beans.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty first page still redraws, so the list shows only the summary
                        // row, and load-more is turned off.
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {//如果显示请求成功数据为空。那么久停留到上一页
                            // The empty later page is not kept as the current one; page goes back
                            // to the last page that had rows.
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

            }

            @Override
            public void fail(HwMessage response) {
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
     * 弹出邀请
     */
    public void initSharePopwindow() {
        // The link, titles and thumbnail are the same for all four share targets, and the
        // thumbnail is the avatar kept in shared preferences.
        String path = MyApplication.pathh5 + "/h5/meet";
        String img = shared.getSharedPreference("avatar", "").toString();
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_share_invite, null);
        LinearLayout rl_wechat = popView.findViewById(R.id.ll_wechat);
        LinearLayout rl_wechat_cricle = popView.findViewById(R.id.ll_wechat_cricle);
        LinearLayout rl_qq = popView.findViewById(R.id.ll_qq);
        LinearLayout rl_qq_space = popView.findViewById(R.id.ll_qq_space);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        // Call this only after the summary has loaded, because userBean is dereferenced here to
        // show the coin amount.
        tv_content.setText("邀请好友立得 "+userBean.getUiniCoin()+"Uini币");
        // Making the content view focusable lets it receive the key events that the back-key
        // listener below handles.
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        PopupWindow popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWin.setFocusable(true);//获取焦点
        popWin.setOutsideTouchable(true);//点击外部消失
        // The background dims to 0.7 before the popup shows and returns to 1 on dismiss, so it
        // recovers however the popup is closed.
        popWin.setOnDismissListener(() -> backgroundAlpha(1f));
        popWin.setAnimationStyle(R.style.anim_menu_bottombar);// 设置弹出窗体的动画效果
        backgroundAlpha(0.7f);
        // Back closes the popup and consumes the event, so the activity does not handle it as
        // well; other keys return false and pass through.
        popView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popWin.dismiss();
                return true;
            }
            return false;
        });
        // The popup is anchored at the bottom of the root layout and spans its full width.
        popWin.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Each target dismisses the popup before sharing; the boolean argument is all that
        // separates the two WeChat targets, and likewise the two QQ targets below.
        rl_wechat.setOnClickListener(v -> {
            popWin.dismiss();
            WxShareUtils.shareWebUrl(this, "YOUR_WX_APP_ID", path, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", img, true, 1);
        });
        rl_wechat_cricle.setOnClickListener(v -> {
            popWin.dismiss();
            WxShareUtils.shareWebUrl(this, "YOUR_WX_APP_ID", path, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", img, false, 1);
        });
        rl_qq.setOnClickListener(v -> {
            popWin.dismiss();
            WxShareUtils.shareQQ(this, path, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", img, true);
        });
        rl_qq_space.setOnClickListener(v -> {
            popWin.dismiss();
            WxShareUtils.shareQQ(this, path, "真的惊呆了，这样有颜又有趣的人，就在咱们身边", "此刻就遇见，绝对不错过", img, false);
        });
    }
}
