/*
 * Binds AddheadActivity's views by id from a root view and routes clicks on goback, text_next and
 * addhead to its onClick through debounced listeners. The one-argument constructor searches the
 * window's decor view, so it must run after the content view is set. Every id is required, and a
 * missing one fails at binding time. unbind clears the activity's view fields and the click
 * listeners and may be called only once.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

public class AddheadActivity_ViewBinding implements Unbinder {
  private AddheadActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View viewGoback;

  private View viewTextNext;

  private View viewAddhead;

  @UiThread
  public AddheadActivity_ViewBinding(AddheadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddheadActivity_ViewBinding(final AddheadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    viewTextNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.headgrid = Utils.findRequiredViewAsType(source, R.id.headgrid, "field 'headgrid'", ViewPager.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.addhead, "field 'addhead' and method 'onClick'");
    target.addhead = Utils.castView(view, R.id.addhead, "field 'addhead'", ImageView.class);
    viewAddhead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", AutoRelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddheadActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.text_next = null;
    target.headgrid = null;
    target.head = null;
    target.addhead = null;
    target.ll = null;
    target.indicator = null;

    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewTextNext.setOnClickListener(null);
    viewTextNext = null;
    viewAddhead.setOnClickListener(null);
    viewAddhead = null;
  }
}
