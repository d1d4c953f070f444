/*
 * Attaches EasyCaptureActivity's back button, top bar and photo button to its fields, and sends
 * taps on both buttons to its single onClick, which tells them apart by view id. Lookups fail at
 * once when an id is missing from the layout. Both button views are kept so that unbind can remove
 * their listeners.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class EasyCaptureActivity_ViewBinding implements Unbinder {
    private EasyCaptureActivity target;

    private View gobackView;
    private View photosView;

    public EasyCaptureActivity_ViewBinding(EasyCaptureActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public EasyCaptureActivity_ViewBinding(final EasyCaptureActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.photos, "field 'photos' and method 'onClick'");
        target.photos = Utils.castView(view, R.id.photos, "field 'photos'", ImageView.class);
        photosView = view;
        // Uses the same debounced listener as the back button, so a burst of taps reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EasyCaptureActivity target = this.target;
        // Unbind may run only once; a second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.autorela = null;
        target.photos = null;

        gobackView.setOnClickListener(null);
        gobackView = null;
        photosView.setOnClickListener(null);
        photosView = null;
    }
}
