/*
 * Shows received red packets in a ListView, turning each string map into an item_shouredbao row. A
 * row shows the time, a coin amount with a "+" sign, and a sender line. The sender's name comes
 * from BlackDao, looked up by the map's "sendUid", and falls back to the map's own "nickname".
 * Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShouredbaoAdapater extends BaseAdapter {
    private List<HashMap<String,String>>list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ShouredbaoAdapater(Context context, List<HashMap<String,String>>list) {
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
        // A row is inflated and its views are cached only when no recycled view is passed in.
        // Otherwise the cached holder is taken from the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_shouredbao,null);
            holder=new ViewHolder();
            holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
            holder.nickname=(TextView)convertView.findViewById(R.id.nickname);
            holder.uiniCoin=(TextView)convertView.findViewById(R.id.uiniCoin);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        HashMap<String,String>hashMap=list.get(position);
        holder.createTime.setText(hashMap.get("createTime"));
        // For example, a "uiniCoin" of "5" is shown as "+5Uini币".
        holder.uiniCoin.setText("+"+hashMap.get("uiniCoin")+"Uini币");
        // When BlackDao.select returns an empty string for the sender uid, the map's "nickname" is
        // shown. Any other result is shown in its place, so the label reads "收红包-来自" followed by
        // that name.
        if (new BlackDao(context).select(hashMap.get("sendUid")).equals("")){
            holder.nickname.setText("收红包-来自"+hashMap.get("nickname"));

        }else {
            holder.nickname.setText("收红包-来自"+new BlackDao(context).select(hashMap.get("sendUid")));
        }

        return convertView;
    }

    class ViewHolder{
        TextView createTime;
        TextView nickname;
        TextView uiniCoin;
    }
}
