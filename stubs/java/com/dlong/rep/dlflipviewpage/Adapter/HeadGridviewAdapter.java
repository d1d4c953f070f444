/*
 * Stand-in of dlflipviewpage (com.dlong.rep.dlflipviewpage.Adapter): the avatar cells of one grid
 * page, each a square picture loaded from its HeadurlBean's URL.
 */
package com.dlong.rep.dlflipviewpage.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dlong.rep.dlflipviewpage.bean.HeadurlBean;

import java.util.List;

public class HeadGridviewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HeadurlBean> mList;

    public HeadGridviewAdapter(Context context, List<HeadurlBean> list) {
        mContext = context;
        mList = list;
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
        ImageView image;
        if (convertView instanceof ImageView) {
            image = (ImageView) convertView;
        } else {
            float d = mContext.getResources().getDisplayMetrics().density;
            image = new ImageView(mContext);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * d)));
            image.setPadding((int) (4 * d), (int) (4 * d), (int) (4 * d), (int) (4 * d));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(mContext).load(mList.get(position).getHeadurl())
                .apply(RequestOptions.circleCropTransform()).into(image);
        return image;
    }
}
