/*
 * Holds one list item's views: three icon and name pairs, two column backgrounds, a row background
 * and a RoundRectLayout. Every lookup runs once here, so binding only writes through these public
 * fields.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;
import com.torsavel.uini.View.RoundRectLayout;

public class ViewHolderJuType extends RecyclerView.ViewHolder{
    public  ImageView columnBackground;
    public  ImageView columnBackground1;
    public  ImageView rowBackground;
    public  ImageView typeIcon;
    public  ImageView typeIcon1;
    public  TextView typeName;
    public  TextView typeName1;
    public RoundRectLayout roundrect2;
    public   TextView typeName2;
    public ImageView typeIcon2;
    public ViewHolderJuType(View itemView) {
        super(itemView);
        // Each lookup searches only this item's tree. An id missing from the layout leaves its
        // field null, and a view of another class throws ClassCastException during construction.
        columnBackground = (ImageView)itemView.findViewById(R.id.columnBackground);
        columnBackground1 = (ImageView)itemView.findViewById(R.id.columnBackground1);
        rowBackground = (ImageView)itemView.findViewById(R.id.rowBackground);
        // The cast needs the app's own RoundRectLayout class at this id in the layout.
        roundrect2 = (RoundRectLayout)itemView.findViewById(R.id.roundrect2);
        typeIcon = (ImageView)itemView.findViewById(R.id.typeIcon);
        typeIcon1 = (ImageView)itemView.findViewById(R.id.typeIcon1);
        typeIcon2 = (ImageView)itemView.findViewById(R.id.typeIcon2);
        typeName = (TextView)itemView.findViewById(R.id.typeName);
        typeName1 = (TextView)itemView.findViewById(R.id.typeName1);
        typeName2 = (TextView)itemView.findViewById(R.id.typeName2);
    }
}
