/*
 * Thumbnails of the mood-post backgrounds in PublishMoodActivity; the tapped one is framed and reported
 * through onItemClickListener, and the activity restyles the editor.
 */
package com.torsavel.uini.Activity.publish.adapter;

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
import com.torsavel.uini.bean.BgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own selected index in select, separate from the BgBean list. The frame follows taps
 * made in this adapter, not the caller's state.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

    private List<BgBean> list = new ArrayList<>();
    private Context context;

    /**
     * Only a set listener gives rows a click handler, so with none the frame stays on the first
     * item.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PhotoAdapter(Context context, List<BgBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_bg, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before notifyDataSetChanged, so the rebind moves the
                    // frame. The listener runs after, when the new frame has already been
                    // requested.
                    select = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // Long press only reports; it does not change select, and returning true stops
                    // a click from following.
                    return true;
                }
            });
        }
        BgBean bean = list.get(position);
        // Loads the lighter simpleUrl when present and falls back to url when it is null.
        Glide.with(context).load(bean.getSimpleUrl() != null ? bean.getSimpleUrl() : bean.getUrl()).into(holder.iv_image);
        // With select at 2, only row 2 shows the frame. If select is not below the list size, no
        // row is framed, and an empty list shows nothing.
        holder.iv_select.setVisibility(position == select ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The background in use; the first one until another is tapped.
     */
    private int select = 0;

    /**
     * The fields are package-visible so ButterKnife's binding class can set them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public MyViewHolder(View view) {
            super(view);
            // Throws if item_photo_bg lacks iv_image or iv_select.
            ButterKnife.bind(this, view);
        }
    }
}
