/*
 * Caches an item's image_fengmian and isselect images and two plain View fields, all looked up
 * once. Because view1 and view2 are typed as View, any widget class passes their cast.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;

public class ViewHolderzufengmian extends RecyclerView.ViewHolder {
    public ImageView image_fengmian,isselect;
    public View view1,view2;
    public ViewHolderzufengmian(View v) {
        super(v);
        image_fengmian = (ImageView)v.findViewById(R.id.image_fengmian);
        view1 = (View)v.findViewById(R.id.view1);
        view2 =( View)v.findViewById(R.id.view2);
        isselect = (ImageView)v.findViewById(R.id.isselect);
    }
}
