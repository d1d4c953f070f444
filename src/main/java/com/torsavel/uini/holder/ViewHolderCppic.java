/*
 * Caches the RoundRectLayout container and RoundImageView of one list item, so binding code can
 * write to them again and again without searching the item's view tree each time.
 */
package com.torsavel.uini.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;
import com.torsavel.uini.Util.RoundImageView;
import com.torsavel.uini.View.RoundRectLayout;

public class ViewHolderCppic extends RecyclerView.ViewHolder {
    public RoundRectLayout roundrc;
    public RoundImageView img_pic;
    public ViewHolderCppic(View itemView) {
        super(itemView);
        roundrc = (RoundRectLayout)itemView.findViewById(R.id.roundrc);
        img_pic = (RoundImageView)itemView.findViewById(R.id.img_pic);

    }
}
