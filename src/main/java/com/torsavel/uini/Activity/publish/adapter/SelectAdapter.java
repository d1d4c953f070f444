/*
 * Chips of the topics chosen for a post, each with a remove mark; a tap is reported through
 * onItemClickListener and the publish screen removes the topic. When the screen was opened from a topic
 * (isTopic), that preset topic carries no remove mark, since it cannot be removed.
 */
package com.torsavel.uini.Activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.MyViewHolder> {

    private List<TopicBean> list = new ArrayList<>();
    private Context context;

    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Whether the publish screen was opened from a topic, and that preset topic (null when not).
     */
    private boolean isTopic;
    private TopicBean topicBean;

    public SelectAdapter(Context context, List<TopicBean> list, boolean isTopic, TopicBean topicBean) {
        this.context = context;
        this.list = list;
        this.isTopic = isTopic;
        this.topicBean = topicBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
        TopicBean bean = list.get(position);
        holder.tv_name.setText("#" + bean.getName());
        // 默认话题不可删除
        if (isTopic && topicBean != null && bean.getTopicId() == topicBean.getTopicId()) {
            holder.iv_clear.setVisibility(View.GONE);
        } else {
            holder.iv_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_clear)
        ImageView iv_clear;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
