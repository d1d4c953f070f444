/*
 * Shows contacts, each a string map, as rows with an avatar, a display name and a state icon. Rows
 * are reused through a ViewHolder kept as the row's tag. Data comes only from the list passed to
 * the constructor, and the adapter sets no click handling.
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

public class MiyouAdapter extends BaseAdapter {

    /**
     * The constructor swaps this empty list for the caller's list, so getCount and getView read
     * the caller's object.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    private LayoutInflater inflater;

    private Context context;


    public MiyouAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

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
        // The row position doubles as the id.
        return position;
    }

    /**
     * Holds one row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        CircleImageView cirimage;
        TextView nickname;
        ImageView imageistrue;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder viewHolder;

        // Only a fresh row is inflated; a recycled one gets its holder back from the tag.
        if (convertView == null) {


            viewHolder = new ViewHolder();


            convertView = inflater.inflate(R.layout.item_miyou, null);

            viewHolder.cirimage = (CircleImageView) convertView.findViewById(R.id.cirimage);

            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.imageistrue = (ImageView) convertView.findViewById(R.id.imageistrue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, String> map = list.get(position);


        // A non-empty backupName is shown instead of the nickname.
        if (map.get("backupName").equals("")) {
            viewHolder.nickname.setText(map.get("nickname"));
        } else {
            viewHolder.nickname.setText(map.get("backupName"));
        }
        // Only the exact string "false" gets the miyoufalse icon; any other value, such as "true"
        // or "", gets istrue.
        if (map.get("istrue").equals("false")) {
            viewHolder.imageistrue.setImageDrawable(context.getResources().getDrawable(R.drawable.miyoufalse));
        } else {
            viewHolder.imageistrue.setImageDrawable(context.getResources().getDrawable(R.drawable.istrue));
        }


        // The round placeholder shows while the avatar loads and on failure.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(viewHolder.cirimage);


        return convertView;
    }


}
