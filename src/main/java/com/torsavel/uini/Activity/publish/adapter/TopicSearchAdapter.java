/*
 * Feeds a RecyclerView of topics for a search list, where each TopicBean's type picks one of two
 * row layouts: a header row for types 0, 1 and 3, and a plain topic row for anything else.
 * onCreateViewHolder inflates by that view type, and onBindViewHolder fills the row and wires taps
 * to the listener given to setOnItemClickListener. Header rows report a tap on the name as
 * onItemTvAddClick, plain rows report it as onItemTvSelectClick, and a tap anywhere on a row goes
 * to onItemClick. The list passed in is held by reference, not copied, so the caller's changes
 * show after a notify call.
 */
package com.torsavel.uini.Activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题适配器
 */

public class TopicSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor's argument; the empty list only exists until then.
     */
    private List<TopicBean> list = new ArrayList<>();
    private Context context;
    private onItemClickListener onItemClickListener;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    final private int HEAD_VIEW = 0x0001;
    final private int COMMON_VIEW = 0x0002;
    public TopicSearchAdapter(Context context, List<TopicBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Callbacks for a whole-row tap, a tap on a header row's name and a tap on a plain row's name;
     * position is the adapter position captured when the row was bound.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemTvAddClick(View view, int position);
        void onItemTvSelectClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_head,parent,false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_topic,parent,false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 3 share the header layout and are told apart in onBindViewHolder; a bean
        // with type 2, for example, falls through to COMMON_VIEW.
        if (list.get(position).getType() == 0){
            return HEAD_VIEW;
        }else if (list.get(position).getType() == 1){
            return HEAD_VIEW;
        }else if (list.get(position).getType() == 3){
            return HEAD_VIEW;
        }else {
            return COMMON_VIEW ;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row tap is wired only when a listener is set, and it reports the position from this
        // bind, which is refreshed only when the row is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener((view) -> {
                onItemClickListener.onItemClick(holder.itemView, position);
            });

        }
        if (holder instanceof MyViewHolder){
            MyViewHolder topicHolder = (MyViewHolder) holder;
            topicHolder.tv_name.setText(list.get(position).getName());
            // Shows the hot count as formatted by NumUtils.setWan, followed by the count suffix.
            topicHolder.tv_hot.setText(NumUtils.setWan(list.get(position).getHotNum())+"条动态");
            topicHolder.tv_name.setOnClickListener((v)->
            {
                onItemClickListener.onItemTvSelectClick(v,position);
            });


        }else {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            TopicBean bean = list.get(position);
            // Type 0 shows the name with a leading '#' and hides the recommend label when this is
            // the list's only item, so a list of size 1 shows just the '#name' row.
            if (bean.getType() == 0){
                headViewHolder.tv_name.setVisibility(View.VISIBLE);

                headViewHolder.tv_select.setVisibility(View.VISIBLE);
                headViewHolder.tv_name.setText("#"+list.get(position).getName());
                if (list.size() == 1){
                    headViewHolder.tv_recomend.setVisibility(View.GONE);

                }else {
                    headViewHolder.tv_recomend.setVisibility(View.VISIBLE);

                }
                headViewHolder.tv_name.setOnClickListener((v)->
                {
                    onItemClickListener.onItemTvAddClick(v,position);
                });
            }else if (bean.getType() == 1){
                // Type 1 is the same as type 0, except that the recommend label is always shown.
                headViewHolder.tv_recomend.setVisibility(View.VISIBLE);
                headViewHolder.tv_name.setVisibility(View.VISIBLE);

                headViewHolder.tv_select.setVisibility(View.VISIBLE);
                headViewHolder.tv_name.setText("#"+list.get(position).getName());
                headViewHolder.tv_name.setOnClickListener((v)->
                {
                    onItemClickListener.onItemTvAddClick(v,position);
                });
            } else {
                // The remaining header type (3, given getItemViewType) shows only the recommend
                // label, as a bare heading. Each branch sets all three visibilities because header
                // holders are recycled between types.
                headViewHolder.tv_name.setVisibility(View.GONE);
                headViewHolder.tv_select.setVisibility(View.GONE);
                headViewHolder.tv_recomend.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Holds the header layout's name, recommend label and select view, bound by ButterKnife.
     */
    class HeadViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_recomend)
        TextView tv_recomend;
        @BindView(R.id.tv_select)
        TextView tv_select;
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
    class MyViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_hot)
        TextView tv_hot;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
