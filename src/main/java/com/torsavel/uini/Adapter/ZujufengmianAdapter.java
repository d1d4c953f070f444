/*
 * Shows a RecyclerView of selectable cover images, each row a map holding imageurl, id and
 * isselect strings. Binding sets the selection icon and loads the image, and it also reveals view1
 * on the first row and view2 on the last. Taps go back through two listener interfaces, one for
 * the selection icon and one for the image, and the host must set both before any click.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsavel.uini.R;
import com.torsavel.uini.holder.ViewHolderzufengmian;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZujufengmianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_LAYOUT_BANNERs = -1;
    private final int VIEW_LAYOUT = 0;
    private List<HashMap<String,String>> lists = new ArrayList<>();
    private  List<String> urlList;
    private Context context;
    /**
     * Must be set before a selection icon is tapped, because a null listener makes the click throw
     * NullPointerException.
     */
    public void setOnClickMyTextView(onClickMyTextView l) {
        onClickMyTextView = l;
    }
    private onClickMyTextView onClickMyTextView;
    /**
     * Must be set before an image is tapped, for the same reason; only the row position is passed
     * back.
     */
    public void setOnClickMyTextViewfengmian (onClickMyTextViewfengmian l) {
        onClickMyTextViewfengmian = l;
    }
    private onClickMyTextViewfengmian onClickMyTextViewfengmian;

    public ZujufengmianAdapter(Context ctx, List<HashMap<String,String>> list) {
        context = ctx;

        // Kept by reference, so changes to these maps show on the next bind after the adapter is
        // notified.
        this.lists=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_zujufengmian, parent, false);
        return new ViewHolderzufengmian(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolderzufengmian coverHolder = (ViewHolderzufengmian) holder;
        // Position 0 is tested first, so a one-item list shows view1 and never view2. With three
        // items, positions 0, 1 and 2 show view1, neither view, and view2.
        if(position==0)
        {
            coverHolder.view1.setVisibility(View.VISIBLE);
            coverHolder.view2.setVisibility(View.GONE);
        }else  if(position==lists.size()-1)
        {
            coverHolder.view1.setVisibility(View.GONE);
            coverHolder.view2.setVisibility(View.VISIBLE);

        }else
        {
            coverHolder.view1.setVisibility(View.GONE);
            coverHolder.view2.setVisibility(View.GONE);

        }
        // Only the exact string "false" shows the unselected icon. Any other value shows the
        // selected one, and a missing key throws NullPointerException.
        if(lists.get(position).get("isselect").equals("false"))
        {
            coverHolder.isselect.setImageDrawable(context.getResources().getDrawable(R.drawable.isfalse_fengmian) );
        }else
        {
            coverHolder.isselect.setImageDrawable(context.getResources().getDrawable(R.drawable.istrue) );

        }

        Glide.with(context)
                .load(lists.get(position).get("imageurl"))
                .dontAnimate()
                .placeholder(R.drawable.zwt)
                .error(R.drawable.zwt)

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverHolder.image_fengmian);
        coverHolder.isselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used to read the map at click time, so the
                // url, id and position of that row reach the listener together.
                onClickMyTextView.myTextViewClick(lists.get(position).get("imageurl"),lists.get(position).get("id"),position);
            }
        });
        coverHolder.image_fengmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextViewfengmian.myTextViewClickfengmian(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return  lists.size();
    }
    public interface onClickMyTextView {
        void myTextViewClick( String imageurl,String id,int position);
    }
    public interface onClickMyTextViewfengmian {
        void myTextViewClickfengmian( int position);
    }

}
