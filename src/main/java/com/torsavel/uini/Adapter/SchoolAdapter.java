/*
 * School or occupation search results (content) in RealCPActivity and Mycard3/4Activity; a row whose
 * "istrue" is "true" carries the check mark.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    /**
     * Holds the caller's list after construction. HiAdapter reuses this class unchanged, so its
     * maps must also use the "content" and "istrue" keys.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private Context context;

    public SchoolAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when rows are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Uses the same item_address layout as the address rows. New views are inflated and their
        // holder is stored as the tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.imageistrue = (ImageView) convertView.findViewById(R.id.imageistrue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = list.get(i);
        holder.text.setText(map.get("content"));
        // 选中的一项
        if ("true".equals(map.get("istrue"))) {
            holder.imageistrue.setVisibility(View.VISIBLE);
        } else {
            holder.imageistrue.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView imageistrue;
    }
}
