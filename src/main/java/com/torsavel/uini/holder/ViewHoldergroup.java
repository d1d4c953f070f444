/*
 * Caches a row's views: a CircleImageView, two text labels, an image and an AutoRelativeLayout
 * wrapper. Each is found once by id at construction, so binding writes straight through the public
 * fields.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.lixue.aibei.autolayoutlib.utils.CircleImageView;
import com.torsavel.uini.R;

public class ViewHoldergroup extends RecyclerView.ViewHolder {
    public CircleImageView circle;
    public TextView isLeader;
    public TextView nickname;
    public ImageView img_sex;
    public AutoRelativeLayout autorela;
    public ViewHoldergroup(View v) {
        super(v);
        // This CircleImageView is the autolayout library's class, so the layout must use that
        // class for this id.
        circle = (CircleImageView) v.findViewById(R.id.circle);
        isLeader = (TextView) v.findViewById(R.id.isLeader);
        nickname = (TextView) v.findViewById(R.id.nickname);
        img_sex = (ImageView) v.findViewById(R.id.img_sex);
        autorela=(AutoRelativeLayout)v.findViewById(R.id.autorela);
    }
}
