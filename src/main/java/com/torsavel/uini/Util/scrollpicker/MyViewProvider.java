/*
 * String item provider using its own layout. Unlike the default provider it never sets the text
 * size, so the size comes from the layout.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torsavel.uini.R;

public class MyViewProvider implements IViewProvider<String> {
    @Override
    public void onBindView(View convertView, String data) {
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(data);
        // As in the default provider, the tag holds the bound string.
        convertView.setTag(data);
    }

    @Override
    public void updateView(View convertView, boolean isCenterItem) {
        ((TextView) convertView.findViewById(R.id.tv_content)).setTextColor(Color.parseColor(isCenterItem ? "#FFFFFF" : "#7FFFFFFF"));
    }

    @Override
    public int resLayout() {
        return R.layout.my_scroll_picker_item_layout;
    }
}
