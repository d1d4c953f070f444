/*
 * Connects InterestTagActivity's fields and OnClick handler to its layout. All views are required
 * lookups. title_right is both a field and a click source, while title_close only receives clicks.
 * unbind must run at most once; it clears the fields and the two click listeners.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torsavel.uini.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class InterestTagActivity_ViewBinding implements Unbinder {
  private InterestTagActivity target;

  private View viewTitleClose;

  private View viewTitleRight;

  public InterestTagActivity_ViewBinding(InterestTagActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InterestTagActivity_ViewBinding(final InterestTagActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flow'", TagFlowLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tab1'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // One lookup serves both the tv_right field and the OnClick listener, so the view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.title_right, "field 'tv_right'", TextView.class);
    viewTitleRight = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    // title_close has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.title_close, "method 'OnClick'");
    viewTitleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterestTagActivity target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.flow = null;
    target.tab1 = null;
    target.vp = null;
    target.tv_num = null;
    target.tv_right = null;
    target.scrollView = null;

    // Listeners are removed so the detached views no longer call back into the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleClose.setOnClickListener(null);
    viewTitleClose = null;
  }
}
