/*
 * Wires the views of BulletCharListActivity's layout into its fields and routes taps on the back
 * button to its onClick, then undoes all of it in unbind. The constructors look up every view
 * under one root view and fail at once when a required id is absent. The back-button view is kept
 * in a field so that unbind can detach its listener later.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BulletCharListActivity_ViewBinding implements Unbinder {
    private BulletCharListActivity target;

    private View gobackView;

    public BulletCharListActivity_ViewBinding(BulletCharListActivity target) {
        // With no root given, lookups run against the activity window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BulletCharListActivity_ViewBinding(final BulletCharListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        // The debouncing listener ignores further taps until the current one has been dispatched,
        // so a quick burst reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
        target.loadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
        target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", AutoRelativeLayout.class);
    }

    @Override
    public void unbind() {
        BulletCharListActivity target = this.target;
        // Unbind works only once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.ptr_customer = null;
        target.loadMoreListViewContainer = null;
        target.list_customer = null;
        target.rl_error = null;

        gobackView.setOnClickListener(null);
        gobackView = null;
    }
}
