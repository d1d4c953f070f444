/*
 * The strip of the user's saved quick greetings (the "hepaitext" preference, split at commas) in the
 * one-hi dialogs of HepaiActivity and MainActivity; one text chip per greeting.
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
import java.util.List;

public class HepaiBeanAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list. Each String element becomes one chip,
     * and an empty list shows no chips.
     */
    private List<String> list = new ArrayList<String>();
    private LayoutInflater inflater;
    private Context context;

    public HepaiBeanAdapter(Context context, List<String> list) {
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
        // Returns the greeting String itself, so callers can cast the result to String.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only new rows inflate item_hotwords and find the text view. The holder is then kept as
        // the view tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotwords, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv_grid_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is the only per-row state, so setting it on every call is all a recycled chip
        // needs.
        holder.text.setText(list.get(i));
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
