/*
 * Rows of the blacklist in HeiMingDanActivity: avatar, name (a local remark when HeiMingDanActivity found one),
 * starlight badge and the date the user was blocked.
 */
package com.torsavel.uini.Activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.BlackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each BlackBean to an item_black row. Glide loads the avatar and star-image URLs into their
 * ImageViews, and the nickname and build time are set as text. The constructor list is kept by
 * reference, so later changes to it reach the rows only after the adapter is notified.
 */
public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.MyViewHolder> {

    private List<BlackBean> list = new ArrayList<>();
    private Context context;

    public BlackAdapter(Context context, List<BlackBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_black, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BlackBean bean = list.get(position);
        // Glide.with(context) ties the load to that context's lifecycle; loading into a recycled
        // ImageView replaces any request still pending for it, so a fast scroll does not leave an
        // old avatar on a new row.
        Glide.with(context).load(bean.getAvatar()).into(holder.iv_head);
        Glide.with(context).load(bean.getStarImage()).into(holder.iv_star);
        // Both texts are set on every bind, overwriting whatever a recycled holder showed before.
        holder.tv_name.setText(bean.getNickName());
        holder.tv_time.setText(bean.getBuildTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.starImage)
        ImageView iv_star;
        @BindView(R.id.text_time)
        TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            // Fills all four view fields through the generated binding before the holder is
            // returned from onCreateViewHolder.
            ButterKnife.bind(this, view);
        }
    }
}
