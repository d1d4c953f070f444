/*
 * Fills a ListView with Danmaku records. Each row shows an avatar, the content text, a
 * constellation·birthday line, a sex icon with a matching row background, and a VIP badge. getView
 * uses the view-holder pattern: a row is inflated only when no recycled view is offered, and its
 * looked-up children are kept in the row's tag for reuse. Avatars load asynchronously through
 * Glide into a SimpleTarget, which writes the drawable into the holder's CircleImageView once it
 * is ready.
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
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Danmaku.Danmaku;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;

public class BulletcharlistAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Danmaku> list_danmu = new ArrayList<Danmaku>();

    /**
     * The list is kept by reference, and getCount reads its size on every call, so a null list
     * would throw there.
     */
    public BulletcharlistAdapter(Context context, ArrayList<Danmaku> list_danmu) {
        this.list_danmu = list_danmu;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_danmu.size();
    }

    @Override
    public Object getItem(int i) {
        return list_danmu.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // With a null root, the layout params declared on the XML root are not applied to the
            // row.
            convertView = inflater.inflate(R.layout.adapter_bulletcharlist, null);
            holder = new ViewHolder();
            holder.headimg = (CircleImageView) convertView.findViewById(R.id.headimg);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            holder.birthdayLabel = (TextView) convertView.findViewById(R.id.birthdayLabel);
            holder.vipStat = (ImageView) convertView.findViewById(R.id.vipStat);
            holder.autorela = (AutoRelativeLayout) convertView.findViewById(R.id.autorela);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Danmaku danmaku = list_danmu.get(position);

        holder.content.setText(danmaku.content);
        // Joins the two labels with a middle dot; for example, "A" and "B" give "A·B".
        holder.birthdayLabel.setText(danmaku.constellationLabel + "·"
                + danmaku.birthdayLabel);
        // Only "1" selects the man icon and background; any other value, including an empty
        // string, takes the other branch. Both branches set both views, so a recycled row never
        // keeps stale styling.
        if (danmaku.sex.equals("1")) {
            holder.autorela.setBackground(context.getResources().getDrawable(R.drawable.radius_20_f8f9fe));
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        } else {
            holder.autorela.setBackground(context.getResources().getDrawable(R.drawable.radius_20_fff7fc));
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }
        // Only "0" hides the badge, and any other value shows it; setting both states matters
        // because rows are reused.
        if (danmaku.vipStat.equals("0")) {
            holder.vipStat.setVisibility(View.GONE);
        } else {
            holder.vipStat.setVisibility(View.VISIBLE);
        }
        // The anonymous target needs an effectively final reference, and holder is reassigned
        // above.
        final ViewHolder finalHolder = holder;
        // No placeholder is set and nothing clears the image first, so a reused row keeps its
        // previous avatar until this load delivers.
        Glide.with(context).clear(finalHolder.avatarTarget);
        finalHolder.avatarTarget = Glide.with(context)
                .load(danmaku.avatar)
                .dontAnimate()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        finalHolder.headimg.setImageDrawable(resource);
                    }
                });
        return convertView;
    }

    /**
     * Cached child views of one row, stored in the row's tag so findViewById runs only once per
     * inflated row.
     */
    class ViewHolder {
        CircleImageView headimg;
        ImageView sex;
        TextView content;
        TextView birthdayLabel;
        AutoRelativeLayout autorela;
        ImageView vipStat;
        SimpleTarget<Drawable> avatarTarget;
    }
}
