/*
 * Stand-in of dlflipviewpage (com.dlong.rep.dlflipviewpage.Adapter): the gift cells of one grid
 * page: picture, name and price, views built in code; the cell whose id was last given to
 * changeState is drawn highlighted.
 */
package com.dlong.rep.dlflipviewpage.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;

import java.util.List;

public class DLGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DLGridViewBean> mList;

    public DLGridViewAdapter(Context context, List<DLGridViewBean> list) {
        mContext = context;
        mList = list;
    }

    /** Highlights the cell with this id ("" highlights none); the highlight is kept in each bean's type. */
    public void changeState(String id) {
        for (DLGridViewBean bean : mList) {
            bean.settype(id != null && !id.isEmpty() && id.equals(bean.getId()) ? "true" : "false");
        }
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder(mContext);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DLGridViewBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getGiftImg()).into(holder.image);
        holder.name.setText(bean.getgiftName());
        holder.price.setText(bean.getgiftPrice());
        if ("true".equals(bean.gettype())) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(8 * mContext.getResources().getDisplayMetrics().density);
            border.setStroke((int) (1.5f * mContext.getResources().getDisplayMetrics().density), Color.parseColor("#FFC107"));
            holder.root.setBackground(border);
        } else {
            holder.root.setBackground(null);
        }
        return convertView;
    }

    private static class Holder {
        final LinearLayout root;
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(Context context) {
            float d = context.getResources().getDisplayMetrics().density;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding((int) (4 * d), (int) (6 * d), (int) (4 * d), (int) (6 * d));
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(image, new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
            name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            root.addView(name);
            price = new TextView(context);
            price.setTextSize(10);
            price.setTextColor(Color.parseColor("#999999"));
            price.setSingleLine(true);
            root.addView(price);
        }
    }
}
