/*
 * Shows the user's posts that failed review as a paged list, with pull-to-refresh, load-more and a
 * popup for deleting an item. page and list are shared state: refresh sets page to 1, load-more
 * increments it, and getData's callback clears list only for page 1 before adding the new rows.
 * Deleting sends the item's dynamicId, then reloads from page 1 and posts InfoRushEvent on the
 * default EventBus. When the first page comes back empty, the screen closes itself.
 */
package com.torsavel.uini.Activity.my;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.torsavel.uini.Activity.my.adapter.MyCheckAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.SpaceBean;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCheckActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll)
    LinearLayout rl;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    /**
     * The page number starts at 1 and is sent as pageNum. getData's callback reads it again to
     * choose between clearing the list and adding to it.
     */
    private int page = 1;
    private MyCheckAdapter adapter;
    /**
     * The adapter is given this same list object, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<SpaceBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("审核未通过动态");
        iv_close.setOnClickListener(view -> finish());
        getData();
        adapter = new MyCheckAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the callback clear the old rows and end the refresh
                // animation instead of the load-more one.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request and is stepped back in the callback if no
                // rows arrive.
                page += 1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new MyCheckAdapter.onItemClickListener() {
            @Override
            public void onMoreClick(View view, int position) {
                // The position is later used to index list when the popup's delete row is tapped.
                initMorePopwindow(position);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "zone-provider/api/dynamic/violation", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // The page-1 clear and the end of the refresh or load-more indicator happen before
                // the code is checked, so a non-200 reply on page 1 leaves an empty list.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<SpaceBean> pageItems = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each row is mapped to SpaceBean by fastjson; pageItems collects one
                            // batch so the count check below sees only this page.
                            SpaceBean bean = jsonArray.getObject(i, SpaceBean.class);
                            pageItems.add(bean);
                        }
                        list.addAll(pageItems);
                        adapter.notifyDataSetChanged();
                        // A batch with fewer than 10 rows ends paging. For example, 7 rows
                        // disables load-more, while exactly 10 rows leaves it on for another
                        // request.
                        if (pageItems.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty first page closes the screen. This happens, for example, after
                        // deleting the last rejected item, because deleteDynamic reloads page 1.
                        if (page == 1) {
                            finish();
                        } else {
                            // Stepping page back means a later load-more asks for the same number
                            // again. For example, an empty page 3 leaves page at 2.
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            // A failed request shows no toast; it ends the refresh or load-more indicator and
            // steps page back so the same page is asked for again.
            @Override
            public void fail(HwMessage msg) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initMorePopwindow(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_my_more, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_close);
        LinearLayout jubao = (LinearLayout) view.findViewById(R.id.ll_top);
        TextView fenxiang = (TextView) view.findViewById(R.id.tv_two);
        TextView fangwei = (TextView) view.findViewById(R.id.tv_three);
        LinearLayout quanxian = (LinearLayout) view.findViewById(R.id.tv_quanxian);
        TextView tv_top = view.findViewById(R.id.tv_top);
        LinearLayout ll_delete = view.findViewById(R.id.tv_delete);
        // The row labeled here as delete (tv_top inside ll_top) is the one wired to deleteDynamic below;
        // the other two rows are hidden.
        tv_top.setText("删除");
        quanxian.setVisibility(View.GONE);
        ll_delete.setVisibility(View.GONE);
        // 让弹窗内容可获取焦点，以接收返回键
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The popup takes focus so that the key listener on its content receives the back key.
        final PopupWindow popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        cancel.setOnClickListener(v -> popWindow.dismiss());
        jubao.setOnClickListener(v -> {
            popWindow.dismiss();
            // The popup is dismissed before the request starts, and dynamicId is read from list at
            // the position captured when the popup was opened.
            deleteDynamic(list.get(position).getDynamicId(),position);
        });
        // Every dismissal, whether from cancel, back or delete, restores alpha 1, which pairs with
        // the 0.7 set just before the popup is shown.
        popWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        // The back key is consumed here so it closes only the popup and not the activity.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popWindow.dismiss();
                return true;
            }
            return false;
        });
        popWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends a GET request with dynamicId to the violation delete endpoint. On code 200 it shows a
     * toast and reloads from page 1 rather than removing the row locally; otherwise it shows the
     * server's message.
     */
    private void deleteDynamic(int dynamicId,int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "zone-provider/api/dynamic/violation/del", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (jsonObject.getString("code").equals("200")) {
                    ToastUtils.s(MyCheckActivity.this,"删除成功");
                    page = 1;
                    getData();
                    // EventBus delivers InfoRushEvent to any subscriber registered for that type,
                    // so other screens can refresh their data.
                    EventBus.getDefault().post(new InfoRushEvent());
                }else {
                    ToastUtils.s(MyCheckActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                ToastUtils.s(MyCheckActivity.this,"删除失败");
            }
        });
    }
}
