/*
 * Caches an AutoRelativeLayout and a CircleImageView under the same ids and types that
 * ViewHolderadd_1 uses, so a layout that satisfies one holder also satisfies this one.
 */
package com.torsavel.uini.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.lixue.aibei.autolayoutlib.utils.CircleImageView;
import com.torsavel.uini.R;

public class ViewHolderclose extends RecyclerView.ViewHolder {

    public AutoRelativeLayout autoadd;
    public CircleImageView image;
    public ViewHolderclose(View v) {
        super(v);
        autoadd=(AutoRelativeLayout)v.findViewById(R.id.autoadd);
        image=(CircleImageView)v.findViewById(R.id.image);
    }
}
