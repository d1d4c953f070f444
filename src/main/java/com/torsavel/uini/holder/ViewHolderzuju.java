/*
 * Caches every view of one list item, found once at construction: a CircleImageView, nine text
 * fields, three images, a nested RecyclerView and an AutoLinearLayout. Binding code sets these
 * fields directly. The nested list shows nothing until it is given an adapter.
 */
package com.torsavel.uini.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

//组局信息列表项
public class ViewHolderzuju extends RecyclerView.ViewHolder {
    /**
     * Unlike the other holders, this CircleImageView comes from the app's own View package, so the
     * layout must declare that class for the id.
     */
    public CircleImageView circle;
    public TextView nickname,title,assemble,deadline,pay,birthday_label,distance,num,status;
    public ImageView img_sex,partyCover,starimage;
    public RecyclerView recyclerView;
    public AutoLinearLayout autolin;
    public ViewHolderzuju(View v) {
        super(v);
        num = (TextView) v.findViewById(R.id.num);
        distance = (TextView) v.findViewById(R.id.distance);
        partyCover=(ImageView)v.findViewById(R.id.partyCover) ;
        pay = (TextView) v.findViewById(R.id.pay);
        deadline = (TextView) v.findViewById(R.id.deadline);
        assemble = (TextView) v.findViewById(R.id.assemble);
        title = (TextView) v.findViewById(R.id.title);
        status = (TextView) v.findViewById(R.id.status);
        img_sex = (ImageView) v.findViewById(R.id.img_sex);
        nickname = (TextView) v.findViewById(R.id.nickname);
        starimage = (ImageView) v.findViewById(R.id.starimage);
        circle = (CircleImageView) v.findViewById(R.id.circle);
        birthday_label = (TextView) v.findViewById(R.id.birthday_label);
        // The field name and the id differ here: the nested list is looked up under R.id.recycle.
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        autolin = (AutoLinearLayout)v.findViewById(R.id.autolin);
    }
}
