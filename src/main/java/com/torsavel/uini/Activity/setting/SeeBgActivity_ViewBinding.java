/*
 * Connects SeeBgActivity's fields and click handler to views in its layout. The constructor looks
 * up the title text and image views and routes both the close and save buttons to onCLick, and
 * unbind undoes all of it.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SeeBgActivity_ViewBinding implements Unbinder {
  private SeeBgActivity target;

  private View titleCloseView;

  private View tvBtView;

  public SeeBgActivity_ViewBinding(SeeBgActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SeeBgActivity_ViewBinding(final SeeBgActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onCLick'");
    titleCloseView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt, "method 'onCLick'");
    tvBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeeBgActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    tvBtView.setOnClickListener(null);
    tvBtView = null;
  }
}
