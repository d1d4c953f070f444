/*
 * Wires the views of StarlightChartsActivity's layout (the star ranking) into its fields and routes
 * taps on the back button, the three top avatars and the three boost buttons to its onClick, then
 * undoes all of it in unbind. The constructors look up every view under one root view and fail at
 * once when a required id is absent.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

/**
 * Unbinder for StarlightChartsActivity. Seven clickable views get listeners and are also kept in
 * private fields; the other eleven bound views are plain field assignments with no listener.
 */
public class StarlightChartsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null there is what guards against a
     * second unbind.
     */
    private StarlightChartsActivity target;

    /**
     * References used to remove the seven listeners in unbind, independent of the activity fields,
     * which are cleared first.
     */
    private View gobackView;
    private View avatar1View;
    private View avatar2View;
    private View avatar3View;
    private View zhuli1View;
    private View zhuli2View;
    private View zhuli3View;

    /**
     * Uses the window's decor view as the lookup root, so call it only after the activity's
     * content view is set.
     */
    public StarlightChartsActivity_ViewBinding(StarlightChartsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order written. A missing id or wrong view type throws
     * IllegalStateException at that point; fields assigned earlier stay set and later ones remain
     * unassigned.
     */
    public StarlightChartsActivity_ViewBinding(final StarlightChartsActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once, cast into the activity's field, kept here, and then
        // given a listener. The same sequence repeats for the three avatars and the three boost
        // buttons.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread's next message, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners forward to one onClick. It receives the tapped view and has
                // to distinguish the sources itself.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar1, "field 'avatar1' and method 'onClick'");
        target.avatar1 = Utils.castView(view, R.id.avatar1, "field 'avatar1'", CircleImageView.class);
        avatar1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // listview is a plain ListView; no item or click listener is attached here.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.avatar2, "field 'avatar2' and method 'onClick'");
        target.avatar2 = Utils.castView(view, R.id.avatar2, "field 'avatar2'", CircleImageView.class);
        avatar2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.avatar3, "field 'avatar3' and method 'onClick'");
        target.avatar3 = Utils.castView(view, R.id.avatar3, "field 'avatar3'", CircleImageView.class);
        avatar3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zhuli1, "field 'zhuli1' and method 'onClick'");
        target.zhuli1 = Utils.castView(view, R.id.zhuli1, "field 'zhuli1'", TextView.class);
        zhuli1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuli2, "field 'zhuli2' and method 'onClick'");
        target.zhuli2 = Utils.castView(view, R.id.zhuli2, "field 'zhuli2'", TextView.class);
        zhuli2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuli3, "field 'zhuli3' and method 'onClick'");
        target.zhuli3 = Utils.castView(view, R.id.zhuli3, "field 'zhuli3'", TextView.class);
        zhuli3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoRelativeLayout.class);
        target.autorel3 = Utils.findRequiredViewAsType(source, R.id.autorel3, "field 'autorel3'", AutoRelativeLayout.class);
        // Field and id names must match the activity and the generated R class exactly, including
        // the spelling autorrel2.
        target.autorrel2 = Utils.findRequiredViewAsType(source, R.id.autorrel2, "field 'autorrel2'", AutoRelativeLayout.class);
        target.realtv = Utils.findRequiredViewAsType(source, R.id.realtv, "field 'realtv'", AutoRelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears this.target before any other work, so any later
        // unbind throws instead of touching a released activity.
        StarlightChartsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all eighteen activity fields, so the activity holds no view references afterwards;
        // code that reads them later gets null.
        target.goback = null;
        target.avatar1 = null;
        target.star1 = null;
        target.name = null;
        target.listview = null;
        target.avatar2 = null;
        target.name2 = null;
        target.star2 = null;
        target.avatar3 = null;
        target.name3 = null;
        target.star3 = null;
        target.zhuli1 = null;
        target.zhuli2 = null;
        target.zhuli3 = null;
        target.title = null;
        target.autorel3 = null;
        target.autorrel2 = null;
        target.realtv = null;

        // Removes the listeners from the seven kept views. This drops each anonymous listener's
        // captured reference to the activity.
        gobackView.setOnClickListener(null);
        gobackView = null;
        avatar1View.setOnClickListener(null);
        avatar1View = null;
        avatar2View.setOnClickListener(null);
        avatar2View = null;
        avatar3View.setOnClickListener(null);
        avatar3View = null;
        zhuli1View.setOnClickListener(null);
        zhuli1View = null;
        zhuli2View.setOnClickListener(null);
        zhuli2View = null;
        zhuli3View.setOnClickListener(null);
        zhuli3View = null;
    }
}
