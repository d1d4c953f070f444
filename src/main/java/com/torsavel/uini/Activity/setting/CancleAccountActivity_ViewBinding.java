/*
 * Looks up the title text, close icon and button from the activity's decor view and stores them in
 * CancleAccountActivity's fields. The activity attaches its own click listeners in init, so this
 * binder sets none. unbind clears the three fields and throws if it is called a second time.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class CancleAccountActivity_ViewBinding implements Unbinder {
    private CancleAccountActivity target;

    public CancleAccountActivity_ViewBinding(CancleAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancleAccountActivity_ViewBinding(CancleAccountActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
        // tv_bt is required because the activity attaches its getData listener to it; a layout
        // without this id throws here.
        target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    }

    @Override
    public void unbind() {
        CancleAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_close = null;
        target.tv_bt = null;
    }
}
