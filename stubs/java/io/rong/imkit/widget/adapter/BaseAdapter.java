/*
 * Stand-in of RongCloud IMKit/IMLib: the kit's list adapter: data items rendered by a provider
 * registry, optional header and footer views, an empty view when there is no data, and item
 * click/long-click reporting with the data position.
 */
package io.rong.imkit.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_HEADER = -200;
    private static final int TYPE_FOOTER = -300;
    private static final int TYPE_EMPTY = -400;
    private static final int TYPE_NONE = -500;

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }

    protected List<T> mDataList = new ArrayList<>();
    protected ProviderManager<T> mProviderManager = new ProviderManager<>();
    protected OnItemClickListener mOnItemClickListener;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private int emptyLayout;
    private final IViewProviderListener<T> listener = new IViewProviderListener<T>() {
        @Override
        public void onViewClick(int clickType, T data) {
        }

        @Override
        public boolean onViewLongClick(int clickType, T data) {
            return false;
        }
    };

    public BaseAdapter() {
    }

    /**
     * The listener argument is dropped, so providers always get the no-op listener above and
     * clicks on an item's parts reach nobody; RongCloud's adapter hands the given listener to its
     * providers.
     */
    public BaseAdapter(IViewProviderListener<T> listener, ProviderManager<T> providerManager) {
        if (providerManager != null) {
            mProviderManager = providerManager;
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDataCollection(List<T> data) {
        mDataList = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        emptyLayout = 0;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutId) {
        emptyLayout = layoutId;
        emptyView = null;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return mDataList.isEmpty() && (emptyView != null || emptyLayout != 0);
    }

    @Override
    public int getItemCount() {
        return headers.size() + (showEmpty() ? 1 : mDataList.size()) + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int p = position - headers.size();
        int body = showEmpty() ? 1 : mDataList.size();
        if (p >= body) {
            return TYPE_FOOTER - (p - body);
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        int type = mProviderManager.getItemViewType(mDataList.get(p));
        return type < 0 ? TYPE_NONE : type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new ViewHolder(parent.getContext(), wrap(parent, headers.get(TYPE_HEADER - viewType)));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_EMPTY) {
            return new ViewHolder(parent.getContext(), wrap(parent, footers.get(TYPE_FOOTER - viewType)));
        }
        if (viewType == TYPE_EMPTY) {
            View view = emptyView != null ? emptyView
                    : LayoutInflater.from(parent.getContext()).inflate(emptyLayout, parent, false);
            return new ViewHolder(parent.getContext(), wrap(parent, view));
        }
        IViewProvider<T> provider = mProviderManager.getProvider(viewType);
        if (provider == null) {
            View blank = new View(parent.getContext());
            blank.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new ViewHolder(parent.getContext(), blank);
        }
        final ViewHolder holder = provider.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition() - headers.size();
            if (mOnItemClickListener != null && p >= 0) {
                mOnItemClickListener.onItemClick(v, holder, p);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition() - headers.size();
            return mOnItemClickListener != null && p >= 0 && mOnItemClickListener.onItemLongClick(v, holder, p);
        });
        return holder;
    }

    /** Header, footer and empty views sit in a frame so that a view is never added to two parents. */
    private View wrap(ViewGroup parent, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view.getLayoutParams() == null) {
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            frame.addView(view);
        }
        return frame;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type < 0) {
            return;
        }
        int p = position - headers.size();
        IViewProvider<T> provider = mProviderManager.getProvider(type);
        if (provider != null) {
            provider.bindViewHolder(holder, mDataList.get(p), p, mDataList, listener);
        }
    }
}
