/*
 * Binds the views of UinibillActivity to its fields and sends the clicks of title_close to onClick;
 * unbind clears them.
 */
package com.torsavel.uini.Activity.myaccount;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torsavel.uini.R;

/**
 * Holds the activity until unbind; a null target means the bindings were already cleared.
 */
public class UinibillActivity_ViewBinding implements Unbinder {
  private UinibillActivity target;

  /**
   * Kept only so unbind can detach the click listener from title_close.
   */
  private View view_title_close;

  @UiThread
  public UinibillActivity_ViewBinding(UinibillActivity target) {
    // Using the window's decor view as the source lets the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UinibillActivity_ViewBinding(final UinibillActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout that drops one of these ids fails here at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    view_title_close = view;
    // The debouncing listener drops repeat taps that arrive together, then passes the view to the
    // activity's onClick, whose switch matches title_close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UinibillActivity target = this.target;
    // A second call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xTablayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the activity that the view
    // would otherwise keep.
    view_title_close.setOnClickListener(null);
    view_title_close = null;
  }
}
