/*
 * Shows rows of party types, where each row's map holds a data string that is parsed as a JSON
 * array of type entries. The first three entries fill three fixed slots in item_jutype: two column
 * tiles and one row tile, each with a background image, an icon and a name. Each slot's click
 * listener opens OneclickzujuActivity with that entry's typeId, and with its typeName as the
 * title. The listeners capture the array parsed in the same bind, so a recycled holder opens the
 * entries of the row it now shows.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.torsavel.uini.Activity.zuju.OneclickzujuActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.holder.ViewHolderJuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JuTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private Context context;
    private ZujupeopleAdapter adapters;
    public JuTypeAdapter(Context context, List<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_jutype, viewGroup, false);
        return new ViewHolderJuType(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolderJuType holder = (ViewHolderJuType)viewHolder;
        // The array is parsed again on every bind, so data must hold a JSON array string.
        final JSONArray data =  JSON.parseArray(list.get(i).get("data")) ;
        holder.columnBackground.setVisibility(View.INVISIBLE);
        holder.typeIcon.setVisibility(View.INVISIBLE);
        holder.typeName.setVisibility(View.INVISIBLE);
        holder.columnBackground1.setVisibility(View.INVISIBLE);
        holder.typeIcon1.setVisibility(View.INVISIBLE);
        holder.typeName1.setVisibility(View.INVISIBLE);
        holder.roundrect2.setVisibility(View.INVISIBLE);
        if (data.size()>0){
            // Only indexes 0, 1 and 2 are used, and entries past the third are ignored. A slot is
            // made clickable and visible only when its entry exists, so a two-entry array leaves
            // the third slot hidden.
            for (int j = 0; j<data.size();j++){
                if (j==0){
                    holder.columnBackground.setClickable(true);
                    holder.columnBackground.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeName.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getJSONObject(j).getString("columnBackground")).into(holder.columnBackground);
                    Glide.with(context).load(data.getJSONObject(j).getString("typeIcon")).into(holder.typeIcon);
                    holder.typeName.setText(data.getJSONObject(j).getString("typeName"));
                }else if (j==1){
                    holder.columnBackground1.setClickable(true);
                    holder.columnBackground1.setVisibility(View.VISIBLE);
                    holder.typeIcon1.setVisibility(View.VISIBLE);
                    holder.typeName1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getJSONObject(j).getString("columnBackground")).into(holder.columnBackground1);
                    Glide.with(context).load(data.getJSONObject(j).getString("typeIcon")).into(holder.typeIcon1);
                    holder.typeName1.setText(data.getJSONObject(j).getString("typeName"));
                }else if (j==2){
                    // The third slot sets visibility on roundrect2 and loads its image from the
                    // rowBackground field, not columnBackground.
                    holder.rowBackground.setClickable(true);
                    holder.roundrect2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getJSONObject(j).getString("rowBackground")).into(holder.rowBackground);
                    Glide.with(context).load(data.getJSONObject(j).getString("typeIcon")).into(holder.typeIcon2);
                    holder.typeName2.setText(data.getJSONObject(j).getString("typeName"));
                }
            }
        }
        holder.columnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity opens only when AppUtil.isFastClick returns true and entry 0 has a
                // typeId; typeName becomes the title extra.
                if (AppUtil.isFastClick()) {
                    if (data.getJSONObject(0).getString("typeId")!=null){
                        Intent intent = new Intent();
                        intent.setClass(context,OneclickzujuActivity.class);
                        intent.putExtra("typeId",data.getJSONObject(0).getString("typeId"));
                        intent.putExtra("title",data.getJSONObject(0).getString("typeName"));
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Same flow as the first slot, but it reads entry 1.
        holder.columnBackground1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    if (data.getJSONObject(1).getString("typeId")!=null){
                        Intent intent = new Intent();
                        intent.setClass(context,OneclickzujuActivity.class);
                        intent.putExtra("typeId",data.getJSONObject(1).getString("typeId"));
                        intent.putExtra("title",data.getJSONObject(1).getString("typeName"));
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Same flow again, reading entry 2 for the row tile.
        holder.rowBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    if (data.getJSONObject(2).getString("typeId")!=null){
                        Intent intent = new Intent();
                        intent.setClass(context,OneclickzujuActivity.class);
                        intent.putExtra("typeId",data.getJSONObject(2).getString("typeId"));
                        intent.putExtra("title",data.getJSONObject(2).getString("typeName"));
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
