/*
 * Stand-in of RongCloud IMKit/IMLib: the header/footer of the kit's refresh layout, a one-line
 * status text ("刷新中..." while busy).
 */
package io.rong.imkit.widget.refresh.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class RongRefreshHeader extends TextView {

    public RongRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setPadding(0, 16, 0, 16);
        setText("刷新中...");
    }
}
