/*
 * Caches a photo item's two images and its status text for binding. The two image fields share one
 * declaration, but each is looked up separately by its own id.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;

public class ViewHoldercard6 extends RecyclerView.ViewHolder {

    public ImageView imgphoto,closephoto;
    public TextView text_status;
    public ViewHoldercard6(View v) {
        super(v);
        closephoto = (ImageView)v.findViewById(R.id.closephoto);
        imgphoto = (ImageView)v.findViewById(R.id.imgphoto);
        text_status = (TextView)v.findViewById(R.id.text_status);
    }
}
