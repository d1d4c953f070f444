/*
 * Shows one of two short settings menus, chosen by the routed int extra type, and routes each
 * tapped row to a screen by its label text. Type 1 gives a one-row menu with its own title. Any
 * other value, including the default 0 when the extra is missing, gives the two-row menu.
 * Injection must happen before type is read, which is why init does it first.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.uini.Adapter.SetAdapter;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.List;

public class PrivateWithSafeActivity extends BaseActivity {
    @Autowired
    int type;

    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.set_rv)
    RecyclerView rv;
    @BindView(R.id.title_close)
    ImageView iv_close;

    private SetAdapter adapter;
    private List<String> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_noscroll_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Cleared so that a repeated init does not duplicate rows.
        list.clear();
        if(type==1){
            list.add("黑名单");
            tv_title.setText("隐私设置");
        }else {
            list.add("更换手机号");
            list.add("注销账号");
            tv_title.setText("安全设置");
        }

        adapter = new SetAdapter(list,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);

        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new SetAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatch compares label strings, so these must stay identical to the labels
                // added above. Any label not matched by the first two cases goes to the last
                // route.
                if(list.get(position).equals("黑名单")){
                    ARouter.getInstance().build("/setting/heimingdan").navigation();
                }else  if(list.get(position).equals("更换手机号")){
                    ARouter.getInstance().build("/setting/phone").navigation();
                }else {
                   ARouter.getInstance().build("/setting/zhuxiao").navigation();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
