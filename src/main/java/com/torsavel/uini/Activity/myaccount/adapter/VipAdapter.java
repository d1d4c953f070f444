/*
 * Grid cells of the VIP membership products (title, days and price) in the buy-VIP popups; the
 * selected product's cell gets the checked background. Taps are reported through onItemClickListener,
 * and the caller marks the selection with VipBean.setSelect and refreshes.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the caller's list directly, so selection changes made through VipBean.setSelect show once
 * the caller refreshes the adapter.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.MyViewHolder> {

    private List<VipBean> list = new ArrayList<>();
    private Context context;

    /**
     * Null until setOnItemClickListener; without it, cells show the selection state but do not
     * react to taps.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VipAdapter(Context context, List<VipBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Handlers are set on every bind while a listener exists, replacing those left on a
        // recycled holder.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the cell was bound, which can be stale if
                    // the list changes without a rebind.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // Consuming the long press keeps the short click from firing as well.
                    return true;
                }
            });
        }
        VipBean bean = list.get(position);
        // Days and price are concatenated without formatting: days 30 and price 68 show "30天" and
        // "¥68".
        holder.tv_num.setText(bean.getDays() + "天");
        holder.tv_title.setText(bean.getTitle());
        holder.price.setText("¥" + bean.getPrice());
        // 选中的商品
        if (bean.isSelect()) {
            // Each bind sets one of the two backgrounds, so a reused cell never keeps the checked
            // state of the product it showed before.
            holder.ll.setBackgroundResource(R.drawable.radiobutton_background_checked);
        } else {
            holder.ll.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
        }
    }

    @Override
    public int getItemCount() {
        // The size of the shared list, so a grid cell exists for every product the caller holds.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.price)
        TextView price;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
