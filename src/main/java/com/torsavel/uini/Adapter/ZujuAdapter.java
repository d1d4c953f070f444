/*
 * Shows party listings in a ListView. Each row map holds plain fields plus two JSON strings:
 * "partyUser", an object for the organizer, and "partyUsers", an array of participants. getView
 * parses both with fastjson on every bind. It fills in the cover, fee, status and organizer
 * details, with the organizer's name taken from BlackDao when it returns a non-empty value. It
 * then builds a horizontal nested RecyclerView backed by ZujupeopleAdapter, which receives one map
 * per participant plus the party's capacity "num" and its "partyId".
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZujuAdapter extends BaseAdapter {
    private List<HashMap<String,String>>list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ZujuAdapter(Context context, List<HashMap<String,String>>list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the fourteen view lookups happen only for a new row. Recycled rows reuse
        // the cached holder from the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_zuju,null);
            holder=new ViewHolder();
            holder.num=(TextView)convertView.findViewById(R.id.num);
            holder.distance=(TextView)convertView.findViewById(R.id.distance);
            holder.partyCover=(ImageView)convertView.findViewById(R.id.partyCover);
            holder.pay=(TextView)convertView.findViewById(R.id.pay);
            holder.deadline=(TextView)convertView.findViewById(R.id.deadline);
            holder.assemble=(TextView)convertView.findViewById(R.id.assemble);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.status=(TextView)convertView.findViewById(R.id.status);
            holder.img_sex=(ImageView)convertView.findViewById(R.id.img_sex);
            holder.nickname=(TextView)convertView.findViewById(R.id.nickname);
            holder.starimage=(ImageView)convertView.findViewById(R.id.starimage);
            holder.circle=(CircleImageView)convertView.findViewById(R.id.circle);
            holder.birthday_label=(TextView)convertView.findViewById(R.id.birthday_label);
            holder.recyclerView=(RecyclerView)convertView.findViewById(R.id.recycle);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        final HashMap<String,String>hashMap=list.get(position);
        holder.title.setText(hashMap.get("title"));
        // The fee label depends on "pay". "免费" shows the free label. "AA" shows the per-person
        // fee, so a "fees" of "30" gives "费用AA  30/人". Any other value shows "费用 我请客".
        if (hashMap.get("pay").equals("免费")){
            holder.pay.setText("费用 免费");
        }else if (hashMap.get("pay").equals("AA")){
            holder.pay.setText("费用AA  "+hashMap.get("fees")+"/人");
        }else {
            holder.pay.setText("费用 我请客");
        }
        holder.distance.setText(hashMap.get("distance")+"km");
        holder.deadline.setText(hashMap.get("deadline"));
        holder.assemble.setText(hashMap.get("assemble"));
        // Only a "status" of exactly "1" shows "组局进行中". Every other value shows "组局已完成".
        if (hashMap.get("status").equals("1")){
            holder.status.setText("组局进行中");
        }else {
            holder.status.setText("组局已完成");
        }

        // The zwt drawable is shown both while loading and on error. DiskCacheStrategy.ALL keeps
        // both the source image and the decoded image in the disk cache.
        Glide.with(context).load(hashMap.get("partyCover"))
                .apply(RequestOptions.errorOf(R.drawable.zwt)
                        .placeholder(R.drawable.zwt)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.partyCover);

        // The organizer object provides uidId, name, constellationLabel, birthdayLabel, avatar,
        // starImage and sex. Its string is parsed again on every bind.
        JSONObject partyUser= JSON.parseObject(hashMap.get("partyUser"));
        // An empty BlackDao result for the organizer's uidId keeps the JSON "name". Any other
        // result is shown instead.
        if (new BlackDao(context).select(partyUser.getString("uidId")).equals("")){
            holder.nickname.setText(partyUser.getString("name"));
        }else {
            holder.nickname.setText(new BlackDao(context).select(partyUser.getString("uidId")));
        }
        // The constellation and birthday labels are joined with two spaces.
        holder.birthday_label.setText(partyUser.getString("constellationLabel")+"  "+partyUser.getString("birthdayLabel"));
        // The avatar is center-cropped, and share_uini is used as both the placeholder and the
        // error image.
        Glide.with(context).load(partyUser.getString("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.share_uini)
                        .placeholder(R.drawable.share_uini)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.circle);
        Glide.with(context).load(partyUser.getString("starImage"))
                .into(holder.starimage);
        // A "sex" of "1" shows the man icon. Any other value, including a missing one, shows the
        // women icon.
        if (partyUser.getString("sex").equals("1")){
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }else {
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }

        // The joined count is the size of the participant array. Three entries with a "num" of "6"
        // read "3/6已加入".
        JSONArray partyUsers=JSON.parseArray(hashMap.get("partyUsers"));
        holder.num.setText(partyUsers.size()+"/"+hashMap.get("num")+"已加入");
        // A new layout manager and adapter are set on every bind. This fully replaces the nested
        // list a recycled row showed for its previous party.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        List<HashMap<String,String>>partyUserList=new ArrayList<>();
        // Each participant's uidId, sex, avatar and leader fields are copied into a string map,
        // keeping the array order.
        for (int i=0;i<partyUsers.size();i++){
            HashMap<String,String>userMap=new HashMap<>();
            userMap.put("uidId",partyUsers.getJSONObject(i).getString("uidId"));
            userMap.put("sex",partyUsers.getJSONObject(i).getString("sex"));
            userMap.put("avatar",partyUsers.getJSONObject(i).getString("avatar"));
            userMap.put("leader",partyUsers.getJSONObject(i).getString("leader"));
            partyUserList.add(userMap);
        }
        // "num" is parsed with Integer.valueOf, so a missing or non-numeric value throws
        // NumberFormatException here.
        ZujupeopleAdapter zujupeopleAdapter=new ZujupeopleAdapter(context,partyUserList,Integer.valueOf(hashMap.get("num")),hashMap.get("partyId"));
        holder.recyclerView.setAdapter(zujupeopleAdapter);
        return convertView;
    }

    class ViewHolder{
        TextView num;
        TextView distance;
        ImageView partyCover;
        TextView pay;
        TextView deadline;
        TextView assemble;
        TextView title;
        TextView status;
        ImageView img_sex;
        TextView nickname;
        ImageView starimage;
        CircleImageView circle;
        TextView birthday_label;
        RecyclerView recyclerView;

    }
}
