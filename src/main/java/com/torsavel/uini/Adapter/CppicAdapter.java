/*
 * Shows images from string maps in a RecyclerView, using ViewHolderCppic rows. Each row has a
 * frame whose background marks whether the map's "isselect" is "true". Images load through Glide,
 * with the zwt drawable as both placeholder and error image. A tap on the frame reports the bound
 * position to the OnClickselectListener, which must be registered before the first tap because it
 * is called without a check.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.R;
import com.torsavel.uini.holder.ViewHolderCppic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CppicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HashMap<String,String>> list = new ArrayList<>();
    private Context context;

    private OnClickselectListener selectListener;

    public CppicAdapter(Context context,List<HashMap<String,String>> list){
        this.context = context;
        this.list = list;
    }
    public void setOnClickselectListener(OnClickselectListener listener){
        this.selectListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cppic, parent, false);
        return new ViewHolderCppic(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderCppic cppicHolder = (ViewHolderCppic) holder;
        HashMap<String,String> map = list.get(position);
        // Selected frames get white, and all others get a fully transparent colour (alpha 00).
        // Setting both keeps recycled rows from showing a stale selection.
        if (map.get("isselect").equals("true")){
            cppicHolder.roundrc.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            cppicHolder.roundrc.setBackgroundColor(Color.parseColor("#00000000"));
        }
        Glide.with(context)
                .load(map.get("imageurl"))

                .apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(cppicHolder.img_pic);
        cppicHolder.roundrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only the position from this bind; the listener looks up the map itself.
                selectListener.onselsectClick(position);
            }
        });
    }

    //返回数据长度
    @Override
    public int getItemCount() {
        // Unlike the other adapters here, a null list is not guarded and throws.
        return list.size();
    }

    public interface OnClickselectListener{
        void onselsectClick(int position);
    }
}
