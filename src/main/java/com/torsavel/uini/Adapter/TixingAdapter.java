/*
 * Members of a group to @-mention in TixingpeopleActivity: avatar and name (blackname, the local
 * remark or the nickname); the first row ("所有人", no uid) mentions everyone and has no avatar.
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

public class TixingAdapter extends BaseAdapter {

    /**
     * Each map is one member with the keys uid, avatar, nickname and blackname. The constructor
     * swaps in the caller's list.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private Context context;

    public TixingAdapter(Context context, List<HashMap<String, String>> list) {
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
        HashMap<String, String> map = list.get(i);
        // The check mark in the shared item_miyou layout is hidden on every row, whether new or
        // recycled.
        holder.imageistrue.setVisibility(View.GONE);
        // 所有人
        if (map.get("uid") == null || map.get("uid").equals("")) {
            // Clearing first cancels any avatar load still pending from the member this recycled
            // view showed before. That load can then no longer replace the default icon later.
            Glide.with(context).clear(holder.cirimage);
            holder.cirimage.setImageResource(R.drawable.uini_round);
            holder.nickname.setText(map.get("nickname"));
        } else {
            // The avatar is center-cropped into the circle view, with uini_round shown while it
            // loads and if the load fails.
            Glide.with(context).load(map.get("avatar")).apply(RequestOptions
                    .bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round))
                    .into(holder.cirimage);
            // Only null falls back to nickname, so an empty blackname still wins and shows a blank
            // name. For example, uid "12" with no blackname and nickname "Ann" shows "Ann".
            holder.nickname.setText(map.get("blackname") != null ? map.get("blackname") : map.get("nickname"));
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView cirimage;
        TextView nickname;
        ImageView imageistrue;
    }
}
