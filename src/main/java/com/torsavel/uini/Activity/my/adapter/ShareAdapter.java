/*
 * Renders a list of MiYouBean entries as rows with two center-cropped images and a display name,
 * and passes row clicks to an optional listener. The list is held by reference, so the caller
 * changes it and then notifies the adapter, while onBindViewHolder reads it by position. The first
 * flag selects how the name is filled and is read at bind time, so changing it affects only rows
 * bound afterwards.
 */
package com.torsavel.uini.Activity.my.adapter;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.MiYouBean;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyViewHolder> {

    private List<MiYouBean> list;
    private Context context;
    /**
     * Defaults to true and is read on every bind to choose the naming mode.
     */
    private boolean first=true;
    /**
     * Stays null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler.
     */
    private ShareAdapter.onItemClickListener onItemClickListener;

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setOnItemClickListener(ShareAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShareAdapter(Context context, List<MiYouBean> list) {
        this.list = list;
        this.context=context;
    }

    @Override
    public ShareAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        return new ShareAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShareAdapter.MyViewHolder holder, int position) {
        // The listener is checked at bind time, so a listener set later reaches only rows bound
        // after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(
                    v -> onItemClickListener.onItemClick(holder.itemView,position));
        }
        // The bean's backup name must be non-null, since isEmpty() is called on it below.
        MiYouBean bean=this.list.get(position);
        // A recycled holder's images are replaced by these loads, so a row never keeps another
        // bean's pictures once the load completes.
        Glide.with(context)
                .load(bean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(holder.iv_head);
        Glide.with(context)
                .load(bean.getStarImage())
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(holder.iv_head_gua);
        // In this mode the name prefers the backup name and falls back to the nickname only when
        // the backup name is empty; for example, backup "" with nickname "Amy" shows "Amy".
        if(first){
            holder.tv_beizhu.setVisibility(View.GONE);
            if(bean.getBackupName().isEmpty()){
                holder.tv_name.setText(bean.getNickname());
            }else{
                holder.tv_name.setText(bean.getBackupName());
            }

        }else{
            // In this mode a non-empty backup name also puts the nickname into the secondary
            // label and shows it; otherwise that label is set to GONE.
            if(bean.getBackupName().isEmpty()){
                holder.tv_name.setText(bean.getNickname());
                holder.tv_beizhu.setVisibility(View.GONE);
            }else{
                holder.tv_beizhu.setVisibility(View.VISIBLE);
                holder.tv_name.setText(bean.getBackupName());
                holder.tv_beizhu.setText("昵称："+bean.getNickname());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly whenever the RecyclerView
        // asks.
        return list.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so they are set before any
     * bind call uses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_beizhu)
        TextView tv_beizhu;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implementers receive the clicked row view and the position it was bound at; this adapter
     * only ever invokes onItemClick.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
