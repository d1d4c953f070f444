/*
 * Binds SearchresultActivity's search box, clear and cancel buttons, the result sections with
 * their two lists and the "more records" row, and forwards debounced taps on cancel, clear and
 * "more" to its onClick. A missing id makes the constructor fail at once.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.ScrollDisabledListView;

/**
 * Implements Butter Knife's Unbinder for SearchresultActivity. The constructors write view
 * references into the activity's fields. They also keep their own references to the three
 * clickable views, so that unbind can detach those listeners later.
 */
public class SearchresultActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null; a later unbind sees that null and
     * throws.
     */
    private SearchresultActivity target;

    /**
     * Kept apart from target.finish so that unbind can still remove the listener after it has
     * nulled the activity field; the same applies to the two fields below.
     */
    private View finishView;
    private View clearEditView;
    private View gdltjlView;

    /**
     * Uses the window's decor view as the lookup root, so call it only after the activity's
     * content view is set, or the lookups fail.
     */
    public SearchresultActivity_ViewBinding(SearchresultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order written. A missing id, or a view of the wrong type caught by
     * castView, throws IllegalStateException at that point; fields assigned before it stay set and
     * later ones stay unassigned.
     */
    public SearchresultActivity_ViewBinding(final SearchresultActivity target, View source) {
        this.target = target;

        View view;
        target.editcontent = Utils.findRequiredViewAsType(source, R.id.editcontent, "field 'editcontent'", EditText.class);
        // The description names both the field and the method, so the exception says why this id
        // was needed.
        view = Utils.findRequiredView(source, R.id.clear_edit, "field 'clear_edit' and method 'onClick'");
        target.clear_edit = Utils.castView(view, R.id.clear_edit, "field 'clear_edit'", ImageView.class);
        clearEditView = view;
        // The debouncing listener ignores repeat taps until it re-enables itself on the main
        // thread's next message, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onClick. It receives the tapped view and has
                // to tell the sources apart itself.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
        target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.autolinear = Utils.findRequiredViewAsType(source, R.id.autolinear, "field 'autolinear'", AutoLinearLayout.class);
        // autorela is cast to AutoLinearLayout, so the view with that id in this layout must be of
        // that type or binding throws.
        target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoLinearLayout.class);
        target.listviewltjl = Utils.findRequiredViewAsType(source, R.id.listviewltjl, "field 'listviewltjl'", ScrollDisabledListView.class);
        target.listviewlxr = Utils.findRequiredViewAsType(source, R.id.listviewlxr, "field 'listviewlxr'", ScrollDisabledListView.class);
        target.autolxr = Utils.findRequiredViewAsType(source, R.id.autolxr, "field 'autolxr'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.gdltjl, "field 'gdltjl' and method 'onClick'");
        target.gdltjl = Utils.castView(view, R.id.gdltjl, "field 'gdltjl'", AutoRelativeLayout.class);
        gdltjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears this.target first, so a second unbind throws
        // instead of nulling the fields again.
        SearchresultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editcontent = null;
        target.clear_edit = null;
        target.finish = null;
        target.autolinear = null;
        target.autorela = null;
        target.listviewltjl = null;
        target.listviewlxr = null;
        target.autolxr = null;
        target.gdltjl = null;

        // After the activity fields are nulled, the listeners are removed through the views kept
        // here. This drops the listeners' captured reference to the activity.
        finishView.setOnClickListener(null);
        finishView = null;
        clearEditView.setOnClickListener(null);
        clearEditView = null;
        gdltjlView.setOnClickListener(null);
        gdltjlView = null;
    }
}
