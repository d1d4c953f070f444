/*
 * The "remind who" list of the publish screens: friends (avatar, starlight badge, remark or nickname) with a
 * check mark on the ones chosen; a tap is reported and the caller toggles MiYouBean.setSelect.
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

import com.bumptech.glide.Glide;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.MiYouBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the caller's own list object, stored without a copy. Changes the caller makes to it, or to
 * a MiYouBean's select flag, appear once the caller notifies the adapter.
 */
public class AtAdapter extends RecyclerView.Adapter<AtAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list; passing null would make getItemCount throw.
     */
    private List<MiYouBean> list = new ArrayList<>();
    private Context context;

    /**
     * Optional; while it is null, bound rows get no click or long-click handlers.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Rows already bound keep their old handlers, or none, until they are bound again.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AtAdapter(Context context, List<MiYouBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_at, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position reported is the one captured at this bind, so after inserts or removals it
        // matches the list only once rows are rebound.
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
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
        MiYouBean bean = list.get(position);
        // Glide replaces any earlier request on a recycled ImageView, so a reused row does not
        // show the previous friend's avatar or badge.
        Glide.with(context).load(bean.getAvatar()).into(holder.iv_head);
        Glide.with(context).load(bean.getStarImage()).into(holder.iv_head_gua);
        // 有备注时显示备注
        if (bean.getBackupName() == null || bean.getBackupName().isEmpty()) {
            holder.tv_name.setText(bean.getNickname());
        } else {
            holder.tv_name.setText(bean.getBackupName());
        }
        // The check mark is set on every bind, so a recycled row never keeps the selection state
        // of an earlier item.
        holder.iv_select.setImageResource(bean.isSelect() ? R.drawable.istrue : R.drawable.iv_unselect);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are package-visible so the ButterKnife binding class can assign them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public MyViewHolder(View view) {
            super(view);
            // Throws if the item_at layout lacks any bound id.
            ButterKnife.bind(this, view);
        }
    }
}
