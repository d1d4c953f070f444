/*
 * Connects AboutUiniActivity's views to its code. The constructor looks up the two TextViews into
 * the activity's fields. It then sets a DebouncingOnClickListener on five views, and each listener
 * passes the tapped view to target.onClick so the activity's switch can dispatch by id. The
 * clicked views are kept in fields so unbind can detach their listeners later. Every lookup is
 * required, so a layout that lacks any of these ids throws when the binding is created instead of
 * leaving a field null.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class AboutUiniActivity_ViewBinding implements Unbinder {
    private AboutUiniActivity target;

    /**
     * Each field holds one clicked view in the same order the constructor binds them, so unbind
     * can remove that view's listener.
     */
    private View view2131363638;
    private View view2131363308;
    private View view2131363293;
    private View view2131363303;
    private View view2131363644;

    public AboutUiniActivity_ViewBinding(AboutUiniActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUiniActivity_ViewBinding(final AboutUiniActivity target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        // The five ids bound here are the same ones listed in the activity's @OnClick annotation.
        view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
        view2131363638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xieyi, "method 'onClick'");
        view2131363308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_private, "method 'onClick'");
        view2131363293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tuijian, "method 'onClick'");
        view2131363303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
        view2131363644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutUiniActivity target = this.target;
        // Clearing target right after the check makes a second unbind call throw instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_num = null;

        // Each listener captures target, so clearing them removes the view-to-activity reference;
        // nulling the fields then drops this binder's hold on the views.
        view2131363638.setOnClickListener(null);
        view2131363638 = null;
        view2131363308.setOnClickListener(null);
        view2131363308 = null;
        view2131363293.setOnClickListener(null);
        view2131363293 = null;
        view2131363303.setOnClickListener(null);
        view2131363303 = null;
        view2131363644.setOnClickListener(null);
        view2131363644 = null;
    }
}
