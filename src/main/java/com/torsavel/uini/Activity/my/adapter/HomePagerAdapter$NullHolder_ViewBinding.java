/*
 * Connects the placeholder holder's single text field to the view with ID textvv, and clears it on
 * unbind. A second unbind throws because the stored holder is already null.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class HomePagerAdapter$NullHolder_ViewBinding implements Unbinder {
  private HomePagerAdapter.NullHolder target;

  public HomePagerAdapter$NullHolder_ViewBinding(HomePagerAdapter.NullHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textvv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerAdapter.NullHolder target = this.target;
    // Throws when target was cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
