/*
 * Nearby places (AMap POI search results) to choose the post location from: title and address, with a
 * check on the place whose title was given to setName. A tap is reported through onItemClickListener.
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

import com.amap.api.services.core.PoiItem;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's PoiItem list as given. The marked row depends only on the name set through
 * setName, not on the tapped position.
 */
public class IpoAdapter extends RecyclerView.Adapter<IpoAdapter.MyViewHolder> {

    /**
     * Replaced by the list passed to the constructor, which is not copied.
     */
    private List<PoiItem> list = new ArrayList<>();
    private Context context;

    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public IpoAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_yinsi row layout, which must therefore contain tv_name, tv_content and
        // iv_select.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yinsi, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Without a listener the rows are not clickable; otherwise the position captured at this
        // bind is reported.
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
                    // Consumes the long press so no click follows.
                    return true;
                }
            });
        }
        PoiItem item = list.get(position);
        holder.tv_name.setText(item.getTitle());
        holder.tv_content.setText(item.getSnippet());
        // The match is on title text alone. Two results with the same title both show the check,
        // and a POI with a null title is never marked.
        if (item.getTitle() != null && item.getTitle().equals(name)) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Title of the chosen place, marked on bind.
     */
    private String name = "";

    /**
     * Every row is rebound so the old check disappears. Passing null marks no row, because
     * equals(null) is false.
     */
    public void setName(String name) {
        this.name = name;
        notifyDataSetChanged();
    }

    /**
     * Package-visible fields let the ButterKnife binding class fill them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public MyViewHolder(View view) {
            super(view);
            // Throws if item_yinsi is missing one of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
