/*
 * Stand-in of barragephoto (com.orient.tea.barragephoto.adapter): keeps the queue of barrage items
 * added with addList and makes a bound view for each (the layout getItemLayout names, inflated and
 * bound through onCreateViewHolder / BarrageViewHolder.onBind) for the BarrageView to fly across.
 * A tap on a flying item is reported to the AdapterListener when the view's options allow clicks.
 */
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orient.tea.barragephoto.model.DataSource;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayDeque;
import java.util.List;

public abstract class BarrageAdapter<T extends DataSource> {

    public interface AdapterListener<T> {
        void onItemClick(BarrageViewHolder<T> holder, T item);
    }

    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        T mItem;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void onBind(T item);
    }

    private final AdapterListener<T> mListener;
    private final Context mContext;
    private final ArrayDeque<T> mQueue = new ArrayDeque<>();
    private BarrageView mBarrageView;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View item, int viewType);

    public abstract int getItemLayout(T item);

    /** Queues the items; the attached BarrageView sends them across one after another. */
    public void addList(List<T> list) {
        if (list == null) {
            return;
        }
        mQueue.addAll(list);
        if (mBarrageView != null) {
            mBarrageView.onItemsAdded();
        }
    }

    public void setBarrageView(BarrageView barrageView) {
        mBarrageView = barrageView;
    }

    /** Takes the next queued item, or null when none is waiting. */
    public T poll() {
        return mQueue.poll();
    }

    /** Makes the bound view of item, with the tap reporting to the listener when clickable. */
    public View createView(ViewGroup parent, T item, boolean clickable) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayout(item), parent, false);
        BarrageViewHolder<T> holder = onCreateViewHolder(view, item.getType());
        holder.mItem = item;
        holder.onBind(item);
        if (clickable && mListener != null) {
            view.setOnClickListener(v -> mListener.onItemClick(holder, item));
        }
        return view;
    }
}
