/*
 * The horizontal strip of topics inside a topic row of the square list (ListAdapter); a tap is reported
 * through onItemClickListener and ListAdapter opens the topic.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.SpaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders each SpaceBean.TopicListBean as a "#name" label in an item_top cell and reports taps and
 * long presses to an optional listener along with the cell's position. The list is kept by
 * reference. Click handlers are attached only when a listener was set before the cell was bound.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder> {

    private List<SpaceBean.TopicListBean> list = new ArrayList<>();
    private Context context;

    /**
     * Null until set; onBindViewHolder checks it on every bind, so a missing listener only means
     * the cell gets no handlers.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Argument order is list first, then context, the reverse of the other adapters' constructors.
     */
    public TopicAdapter(List<SpaceBean.TopicListBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_top, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Without this check, the anonymous handlers would call a null listener on the first tap.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole cell view and the bound position, which indexes the
                    // constructor's list.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // true marks the long press as handled, so no ordinary click follows it.
                    return true;
                }
            });
        }
        SpaceBean.TopicListBean bean = list.get(position);
        // Example: a topic named 旅行 shows as #旅行; a null name shows as #null through string
        // concatenation.
        holder.tv_name.setText("#" + bean.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
