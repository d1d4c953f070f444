/*
 * Rows of the user's feedback in MyBackActivity: what was written, when, and the reply once there is one.
 */
package com.torsavel.uini.Activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.BackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each BackBean at a position to an item_back row: content and creation time go straight
 * into their TextViews, and the reply line is either shown with a prefix or hidden. The list
 * passed in is kept by reference, so getItemCount and each bind read whatever it holds at that
 * moment.
 */
public class BackAdapter extends RecyclerView.Adapter<BackAdapter.MyViewHolder> {

    /**
     * The initializer is always replaced by the constructor argument; a null argument makes
     * getItemCount throw NullPointerException.
     */
    private List<BackBean> list = new ArrayList<>();
    private Context context;

    public BackAdapter(Context context, List<BackBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_back, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BackBean bean = list.get(position);
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateTime());
        // 没有回复时不显示回复
        if (bean.getReply() == null || bean.getReply().isEmpty()) {
            // Rows are recycled, so both branches set visibility: a holder that last showed a
            // reply must be hidden again for a bean without one.
            holder.tv_reply.setVisibility(View.GONE);
        } else {
            holder.tv_reply.setVisibility(View.VISIBLE);
            // Example: a reply of "ok" is shown as 回复：ok.
            holder.tv_reply.setText("回复：" + bean.getReply());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.text_time)
        TextView tv_time;
        @BindView(R.id.tv_reason)
        TextView tv_reply;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs the generated holder binding, which fills the three TextView
            // fields before onBindViewHolder can use them.
            ButterKnife.bind(this, view);
        }
    }
}
