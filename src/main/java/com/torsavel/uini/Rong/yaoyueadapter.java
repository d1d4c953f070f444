/*
 * BaseAdapter that shows each YaotiaoBean in a list as an image cell, playing its drawable as an
 * animated GIF through Glide. It keeps the list reference it is given, so changes to that list
 * appear on the next getView call.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torsavel.uini.R;

import java.util.List;

public class yaoyueadapter extends BaseAdapter {

    private List<YaotiaoBean> mList;
    private Context mContext;
    private int selectorPosition;
    public yaoyueadapter(Context mContext, List<YaotiaoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they only stay stable while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a holder only for new views; recycled views reuse the cached
        // ImageView.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView =LayoutInflater.from(mContext).inflate(R.layout.item_yaoyue,parent,false);
            viewHolder.iv_img =(ImageView) convertView.findViewById(R.id.iv_img);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();


        }
        final YaotiaoBean model=mList.get(position);
        // Loads the image on every bind, so a recycled view swaps to the GIF for its new position.
        Glide.with(mContext).asGif().load(model.getGif()).into(viewHolder.iv_img);

        return convertView;
    }
    private class ViewHolder{

        private ImageView iv_img;


    }
}
