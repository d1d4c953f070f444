/*
 * Routes debounced clicks on the goback view to RealnameActivity.onClick and removes that listener
 * on unbind. No fields of the activity are assigned. Only the clicked view is kept, so that its
 * listener can be detached later.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class RealnameActivity_ViewBinding implements Unbinder {
  private RealnameActivity target;

  /**
   * Kept only so unbind can clear the listener.
   */
  private View view7f0a024e;

  @UiThread
  public RealnameActivity_ViewBinding(RealnameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealnameActivity_ViewBinding(final RealnameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "method 'onClick'");
    view7f0a024e = view;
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
    RealnameActivity target = this.target;
    // Guards against a second unbind; target is nulled next so later calls also fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
  }
}
