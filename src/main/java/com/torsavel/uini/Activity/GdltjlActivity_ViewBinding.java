/*
 * Binds GdltjlActivity's back button and conversation list view, and forwards debounced
 * back-button taps to its onClick. A missing id makes the constructor fail at once. unbind clears
 * both fields and removes the back button's listener.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class GdltjlActivity_ViewBinding implements Unbinder {
    private GdltjlActivity target;

    private View gobackView;

    public GdltjlActivity_ViewBinding(GdltjlActivity target) {
        // Looks up views under the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public GdltjlActivity_ViewBinding(final GdltjlActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        // Debouncing lets a burst of taps on back call onClick, and so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listviewlxr = Utils.findRequiredViewAsType(source, R.id.listviewlxr, "field 'listviewlxr'", ListView.class);
    }

    @Override
    public void unbind() {
        GdltjlActivity target = this.target;
        // The guard makes unbind work only once; calling it again throws instead of clearing a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.listviewlxr = null;

        gobackView.setOnClickListener(null);
        gobackView = null;
    }
}
