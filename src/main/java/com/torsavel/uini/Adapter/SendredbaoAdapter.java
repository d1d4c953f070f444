/*
 * Shows sent red packets in a ListView, one item_sendredbao row per string map. Each row shows the
 * entry's creation time and its total coin amount with a "Uini币" suffix. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendredbaoAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show up after the view is refreshed.
     */
    private List<HashMap<String,String>>list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SendredbaoAdapter(Context context,List<HashMap<String,String>>list) {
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
        // The row id is the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The layout is inflated once
        // and its child views are cached in a holder. Recycled rows get that holder back from
        // their tag instead of calling findViewById again.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_sendredbao,null);
            holder=new ViewHolder();
            holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
            holder.costMoney=(TextView)convertView.findViewById(R.id.costMoney);
            holder.totalUiniCoin=(TextView)convertView.findViewById(R.id.totalUiniCoin);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        HashMap<String,String>hashMap=list.get(position);
        holder.createTime.setText(hashMap.get("createTime"));
        // String concatenation turns a missing "totalUiniCoin" key into the text "nullUini币"
        // rather than throwing.
        holder.totalUiniCoin.setText(hashMap.get("totalUiniCoin")+"Uini币");
        return convertView;
    }

    class ViewHolder{
        TextView createTime;
        TextView costMoney;
        TextView totalUiniCoin;
        
    }
}
