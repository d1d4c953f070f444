/*
 * Default String item for the scroll picker: it puts the text into tv_content of the default item
 * layout and resizes and recolours it depending on whether it is the centre item.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torsavel.uini.R;

public class DefaultItemViewProvider implements IViewProvider<String> {
    @Override
    public void onBindView(View convertView, String data) {
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(data);
        // The tag keeps the bound string so the item's value can be read back from the view.
        convertView.setTag(data);
        tvContent.setTextSize(18);
    }

    @Override
    public void updateView(View convertView, boolean isCenterItem) {
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        // The centre item gets size 18 and #ED5275; all others get size 14 and black.
        tvContent.setTextSize(isCenterItem ? 18 : 14);
        tvContent.setTextColor(Color.parseColor(isCenterItem ? "#ED5275" : "#000000"));
    }

    @Override
    public int resLayout() {
        return R.layout.scroll_picker_default_item_layout;
    }
}
