/*
 * Lists options from string maps as cards in a RecyclerView, each showing a price and a count. A
 * card's styling comes from the map's "type", and its highlight comes from its "istrue" flag. Only
 * the first card shows the vv view. Clicking a card passes its view and bound position to the
 * listener from setOnItemClickListener. That listener must be set before any tap, since the
 * handler calls it without a check. The highlight is read from the maps on every bind, so it
 * changes only after a map is edited and its item rebound.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceredbaoAdapter  extends RecyclerView.Adapter<ChoiceredbaoAdapter.ViewHolder> {

    private List<HashMap<String,String>> mList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Callback for card taps; it stays null until setOnItemClickListener is called.
     */
    private onItemClickListener onItemClickListener;

    public ChoiceredbaoAdapter(Context mContext,List<HashMap<String,String>> list){
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;

    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_choiceredbao, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HashMap<String,String> map = mList.get(position);
        // Both states are set because holders are recycled; a holder first bound at position 0
        // would otherwise keep vv visible elsewhere.
        if (position == 0){
            holder.vv.setVisibility(View.VISIBLE);
        }else {
            holder.vv.setVisibility(View.GONE);
        }
        // Only the exact string "true" highlights the card, and the map must contain "istrue" or
        // this line throws.
        if (map.get("istrue").equals("true")){
            holder.autorela.setBackground(mContext.getResources().getDrawable(R.drawable.radius_23_5ec8fd));
        }else {
            holder.autorela.setBackground(mContext.getResources().getDrawable(R.drawable.radius_50_ffffff));
        }
        // Types "1", "2" and "3" each set a background and text colours; for example, "1" gives
        // white text on the putongredbao drawable. Any other type leaves a recycled holder with
        // whatever styling it was last given.
        if (map.get("type").equals("1")){
            holder.autolin.setBackground(mContext.getResources().getDrawable(R.drawable.putongredbao));
            holder.price.setTextColor(Color.parseColor("#FFFFFF"));
            holder.yuan.setTextColor(Color.parseColor("#FFFFFF"));
            holder.productNum.setTextColor(Color.parseColor("#FFFFFF"));
        }else if (map.get("type").equals("2")){
            holder.price.setTextColor(Color.parseColor("#622A01"));
            holder.autolin.setBackground(mContext.getResources().getDrawable(R.drawable.bojinredbao));
            holder.yuan.setTextColor(Color.parseColor("#622A01"));
            holder.productNum.setTextColor(Color.parseColor("#622A01"));
        }else if (map.get("type").equals("3")){
            holder.price.setTextColor(Color.parseColor("#622A01"));
            holder.yuan.setTextColor(Color.parseColor("#622A01"));
            holder.autolin.setBackground(mContext.getResources().getDrawable(R.drawable.tuhaoredbao));
            holder.productNum.setTextColor(Color.parseColor("#622A01"));
        }
        holder.price.setText(map.get("price"));
        // Appends a fixed suffix to the count; for example, "100" is shown as "100 Uini币".
        holder.productNum.setText(map.get("productNum")+" Uini币");
        holder.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time together with the tapped card view.
                onItemClickListener.onItemClick(holder.autorela, position);
            }
        });

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView price;
        View vv;
        TextView productNum;
        AutoRelativeLayout autorela;
        AutoLinearLayout autolin;
        TextView yuan;

        ViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.price);
            vv = (View)itemView.findViewById(R.id.vv);
            productNum = (TextView) itemView.findViewById(R.id.productNum);
            autorela = (AutoRelativeLayout)itemView.findViewById(R.id.autorela);
            autolin = (AutoLinearLayout)itemView.findViewById(R.id.autolin);
            yuan = (TextView) itemView.findViewById(R.id.yuan);
        }
    }

    /**
     * Callback for card taps; it receives the tapped view and the position from its last bind.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
