/*
 * Binds RedbaojiluActivity's tab bar, pager, two indicator views and back button into its fields.
 * Back-button taps go to the activity's onClick through a debouncing listener. unbind clears the
 * fields and the listener and throws if called a second time.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torsavel.uini.R;

public class RedbaojiluActivity_ViewBinding implements Unbinder {
  private RedbaojiluActivity target;

  /**
   * Holds the back button so its listener can still be removed after target.goback is nulled.
   */
  private View viewGoback;

  public RedbaojiluActivity_ViewBinding(RedbaojiluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedbaojiluActivity_ViewBinding(final RedbaojiluActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The indicators are used only for visibility, so the untyped lookup is enough and no cast is
    // made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    RedbaojiluActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.xTablayout = null;
    target.mViewPager = null;
    target.view1 = null;
    target.view2 = null;

    viewGoback.setOnClickListener(null);
    viewGoback = null;
  }
}
