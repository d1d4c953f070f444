/*
 * Shows matched users in a ListView. Each row has a Glide-loaded avatar and a greeting control
 * whose icon and text depend on the map's "hi" value. Two separate callbacks report taps. Tapping
 * the auto_dzh area passes the whole row map to onClickMyTextView. Tapping the avatar passes only
 * the uid to onClickMyTextViews. Neither callback is null-checked, so both setters must be called
 * before the rows can be tapped.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupmatchAdapter extends BaseAdapter {
    private List<HashMap<String,String>>list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public void setOnClickMyTextView(SupmatchAdapter.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    /**
     * This callback receives the full row map when the greeting area is tapped.
     */
    private onClickMyTextView onClickMyTextView;


    public void setOnClickMyTextViews(onClickMyTextViews onClickMyTextViews) {
        this.onClickMyTextViews = onClickMyTextViews;
    }

    /**
     * This callback receives only the row's "uid" when the avatar is tapped.
     */
    private onClickMyTextViews onClickMyTextViews;

    public SupmatchAdapter(Context context, List<HashMap<String,String>>list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views cached only when no recycled row exists. A recycled
        // row gets its holder back from the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_supmatch,null);
            holder=new ViewHolder();
            holder.avatar=(ImageView)convertView.findViewById(R.id.avatar);
            holder.hi=(ImageView)convertView.findViewById(R.id.hi);
            holder.text_hi=(TextView)convertView.findViewById(R.id.text_hi);
            holder.auto_dzh=(AutoLinearLayout)convertView.findViewById(R.id.auto_dzh);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        final HashMap<String,String>hashMap=list.get(position);
        // "hi" is compared as a string. Only an exact "false" shows the hi icon with the "打个招呼～"
        // prompt. Any other value, such as "true", shows the hino icon with "已打招呼～". This branch
        // is evaluated on every bind, so a recycled row always reflects its current map.
        if (hashMap.get("hi").equals("false")){
            holder.hi.setImageDrawable(context.getResources().getDrawable(R.drawable.hi));
            holder.text_hi.setText("打个招呼～");
        }else {
            holder.hi.setImageDrawable(context.getResources().getDrawable(R.drawable.hino));
            holder.text_hi.setText("已打招呼～");
        }
        // The final copy of the holder lets the anonymous Glide target set the avatar drawable
        // once loading finishes, if the row still shows the same map.
        final ViewHolder finalHolder = holder;
        holder.avatar.setTag(R.id.avatar, hashMap);
        Glide.with(context)
                .load(hashMap.get("avatar"))
                .dontAnimate()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (finalHolder.avatar.getTag(R.id.avatar) == hashMap) {
                            finalHolder.avatar.setImageDrawable(resource);
                        }
                    }
                });
        // Click listeners are replaced on every bind, so they always refer to the map now shown in
        // the row.
        holder.auto_dzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener reads list.get(position) when tapped, while the avatar listener
                // uses the map captured at bind time. The two match unless the list changes before
                // the next refresh.
                onClickMyTextView.myTextViewClick(list.get(position));
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextViews.myTextViewClicks(hashMap.get("uid"));
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView avatar;
        ImageView hi;
        TextView text_hi;
        AutoLinearLayout auto_dzh;

    }
    /**
     * This callback receives the whole row map so the handler can read any of its fields.
     */
    public interface onClickMyTextView{
        public void myTextViewClick(HashMap<String,String> list);
    }
    /**
     * This callback receives only the uid of the tapped avatar.
     */
    public interface onClickMyTextViews{
        public void myTextViewClicks(String uid);
    }
}
