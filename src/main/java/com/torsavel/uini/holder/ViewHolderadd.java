/*
 * Keeps the item's single AutoRelativeLayout, looked up once, so binding code can change it or
 * attach listeners without searching again.
 */
package com.torsavel.uini.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class ViewHolderadd extends RecyclerView.ViewHolder {

    public AutoRelativeLayout autoadd;
    public ViewHolderadd(View v) {
        super(v);
        autoadd=(AutoRelativeLayout)v.findViewById(R.id.autoadd);
    }
}
