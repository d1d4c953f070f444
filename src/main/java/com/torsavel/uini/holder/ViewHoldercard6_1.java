/*
 * Caches a close icon and a photo for one item. The photo must be the app's RoundImageView in the
 * layout, or the cast throws ClassCastException when the holder is built.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;
import com.torsavel.uini.Util.RoundImageView;

public class ViewHoldercard6_1 extends RecyclerView.ViewHolder {

    public ImageView closephoto;
    public RoundImageView imgphoto;

    public ViewHoldercard6_1(View v) {
        super(v);
        closephoto = (ImageView)v.findViewById(R.id.closephoto);
        imgphoto = (RoundImageView)v.findViewById(R.id.imgphoto);
    }
}
