/*
 * Binds InterestTagFragment's tag flow (the labels of one category). The fragment sets the flow's
 * adapter and tap listener itself in init; unbind nulls the field and can run only once.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class InterestTagFragment_ViewBinding implements Unbinder {
  private InterestTagFragment target;

  @UiThread
  public InterestTagFragment_ViewBinding(InterestTagFragment target, View source) {
    this.target = target;

    target.flow = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flow'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flow = null;
  }
}
