/*
 * Shows a two-column grid of background images fetched from the server, and opens a detail route
 * for the tapped one. init sets the title, starts the request, then builds the adapter over the
 * shared list and wires the grid. The request callback fills that same list and notifies the
 * adapter, so the list object must stay the one handed to the adapter. Tapping an item passes that
 * item's background URL to the detail route as the "url" string extra.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.setting.adapter.ZhuyeAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.ZhuyeBean;

import java.util.ArrayList;
import java.util.List;

public class MainBGActivity extends BaseActivity{
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    ZhuyeAdapter adapter;

    /**
     * Backing list shared with the adapter. This class only appends to it in the request callback
     * and never clears it, so every successful load adds to what is already shown.
     */
    private List<ZhuyeBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mainbg;
    }
    @OnClick({R.id.title_close})
    public void onCLick(View view) {
        if (view.getId() == R.id.title_close) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("主页背景图");
        // The response callback notifies adapter, which is assigned just below, so the callback
        // must run after this method has returned and the adapter exists.
        getData();

        adapter = new ZhuyeAdapter(this,list);


        // Two columns; items flow left to right, then wrap to the next row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
          adapter.setOnItemClickListener(new ZhuyeAdapter.onItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                  // position indexes list directly, the same list the adapter displays, so the URL
                  // always belongs to the tapped cell.
                  ARouter.getInstance().build("/setting/bg_deatil")
                          .withString("url",list.get(position).getBackgroundUrl())
                          .navigation();
              }

              @Override
              public void onItemLongClick(View view, int position) {

              }
          });
    }

    private void  getData(){
        new UserModel().getInfo(this, null, MyApplication.path + "user-provider/api/user/getAllBackground", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // Only code "200" is handled. Any other code, a missing or empty data array, or a
                // failed request leaves the grid unchanged.
                if (object.getString("code").equals("200")) {
                    JSONArray array = object.getJSONArray("data");
                    if (array!=null&&array.size() > 0) {
                        for(int i = 0;i<array.size();i++){
                            ZhuyeBean bean = array.getObject(i, ZhuyeBean.class);
                            list.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }
}
