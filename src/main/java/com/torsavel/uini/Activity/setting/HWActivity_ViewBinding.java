/*
 * Looks up the header title, the WebView and the close icon in HWActivity's view tree and stores
 * them in its fields. init uses all three, so each id is required and a missing one throws during
 * binding. unbind nulls the fields once and throws IllegalStateException if called again.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class HWActivity_ViewBinding implements Unbinder {
    private HWActivity target;

    public HWActivity_ViewBinding(HWActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HWActivity_ViewBinding(HWActivity target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        HWActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.webView = null;
        target.iv_close = null;
    }
}
