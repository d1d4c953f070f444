/*
 * Keeps an item's AutoRelativeLayout container and CircleImageView, each found once when the
 * holder is built. A layout without either id leaves that field null.
 */
package com.torsavel.uini.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.lixue.aibei.autolayoutlib.utils.CircleImageView;
import com.torsavel.uini.R;

public class ViewHolderadd_1 extends RecyclerView.ViewHolder {
    public CircleImageView image;
    public AutoRelativeLayout autoadd;
    public ViewHolderadd_1(View v) {
        super(v);
        autoadd=(AutoRelativeLayout)v.findViewById(R.id.autoadd);
        image=(CircleImageView)v.findViewById(R.id.image);
    }
}
