/*
 * Cells of the stock home-page backgrounds in MainBGActivity; a tap is reported through onItemClickListener
 * and MainBGActivity opens the chosen picture.
 */
package com.torsavel.uini.Activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.ZhuyeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each ZhuyeBean's background URL in an item_zhuye cell through Glide and forwards taps and
 * long presses to an optional listener. The listener must be set before cells are bound.
 * onBindViewHolder attaches click handlers only when a listener is present, so cells bound earlier
 * stay untappable until they are bound again.
 */
public class ZhuyeAdapter extends RecyclerView.Adapter<ZhuyeAdapter.MyViewHolder> {

    private List<ZhuyeBean> list = new ArrayList<>();
    private Context context;

    /**
     * Null until setOnItemClickListener is called; while it is null, bound cells get no click
     * handlers at all.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Affects only cells bound afterwards; cells already on screen keep their old handlers, or
     * none, until they are rebound.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ZhuyeAdapter(Context context, List<ZhuyeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuye, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            // A new handler is set on each bind, replacing the one left from the holder's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this bind was called for, which indexes the list given
                    // to the constructor.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so the click handler does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
        ZhuyeBean bean = list.get(position);
        Glide.with(context).load(bean.getBackgroundUrl()).into(holder.iv_bg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
