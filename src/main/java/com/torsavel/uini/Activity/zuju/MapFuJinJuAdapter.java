/*
 * The horizontal strip of nearby parties on the map screen: cover, title, distance, meeting place and
 * deadline of each row getZuJuList copied from party/mapParty; a tap is reported through
 * onItemClickListener and UiniMapActivity opens the party.
 */
package com.torsavel.uini.Activity.zuju;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one row per map in list, each map holding the string values partyCover, title, distance,
 * assemble and deadline. The list is the caller's own, kept by reference, so changes to it show
 * once the caller notifies the adapter. Tap and long-press handlers are installed in
 * onBindViewHolder and report the bound position to the listener set through
 * setOnItemClickListener.
 */
public class MapFuJinJuAdapter extends RecyclerView.Adapter<MapFuJinJuAdapter.MyViewHolder> {

    private List<HashMap<String, String>> list = new ArrayList<>();
    private Context context;

    /**
     * May stay null; rows are then drawn without any click handling.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The given list replaces the empty default, so getItemCount and onBindViewHolder read the
     * caller's list directly.
     */
    public MapFuJinJuAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fujinju, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener is checked at bind time, so one set later reaches only rows bound after
        // that; position is the value at bind time and is not refreshed if items move without a
        // rebind.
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
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }
        HashMap<String, String> map = list.get(position);
        // Glide scales and centre-crops the cover to fill the image view.
        Glide.with(context).load(map.get("partyCover")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.partyCover);
        holder.title.setText(map.get("title"));
        // A distance of "1.2" is shown as "1.2km"; the value is used as sent, with no unit
        // conversion.
        holder.distance.setText(map.get("distance") + "km");
        holder.assemble.setText(map.get("assemble"));
        holder.deadline.setText(map.get("deadline"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.partyCover)
        ImageView partyCover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.assemble)
        TextView assemble;
        @BindView(R.id.deadline)
        TextView deadline;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
