/*
 * Connects MySpaceAdapter.NullHolder's single text field to the placeholder layout and clears it
 * on unbind; a second unbind throws.
 */
package com.torsavel.uini.Activity.space.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class MySpaceAdapter$NullHolder_ViewBinding implements Unbinder {
  private MySpaceAdapter.NullHolder target;

  @UiThread
  public MySpaceAdapter$NullHolder_ViewBinding(MySpaceAdapter.NullHolder target, View source) {
    this.target = target;

    // The field tv reads R.id.textvv and must be a TextView, otherwise the lookup throws.
    target.tv = Utils.findRequiredViewAsType(source, R.id.textvv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpaceAdapter.NullHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
