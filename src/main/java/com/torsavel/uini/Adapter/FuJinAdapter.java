/*
 * Binds a list of string maps into item_miyou rows showing an avatar, a name and a two-state
 * marker image; rows have no click handlers, and views are reused through ViewHolder.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row needs backupName and istrue entries, both compared without null checks, plus nickname
 * and avatar.
 */
public class FuJinAdapter extends BaseAdapter {


    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;


    private Context context;


    public FuJinAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A null convertView means inflating the row and caching the lookups in the tag; otherwise
        // the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_miyou, null);
            holder = new ViewHolder();
            holder.cirimage = (CircleImageView) convertView.findViewById(R.id.cirimage);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.imageistrue = (ImageView) convertView.findViewById(R.id.imageistrue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, String> map = list.get(i);

        // An empty backupName means there is no alias, so the nickname is shown.
        if (map.get("backupName").equals("")) {
            holder.nickname.setText(map.get("nickname"));
        } else {
            holder.nickname.setText(map.get("backupName"));

        }

        // Only the exact string "false" picks miyoufalse; any other value, such as "true" or "0",
        // shows the istrue drawable.
        if (map.get("istrue").equals("false")) {
            holder.imageistrue.setImageDrawable(context.getResources().getDrawable(R.drawable.miyoufalse));
        } else {
            holder.imageistrue.setImageDrawable(context.getResources().getDrawable(R.drawable.istrue));

        }
        // The avatar shows uini_round while loading and when the load fails.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(holder.cirimage);
        return convertView;
    }


    class ViewHolder {

        private CircleImageView cirimage;
        private TextView nickname;
        private ImageView imageistrue;


    }

}
