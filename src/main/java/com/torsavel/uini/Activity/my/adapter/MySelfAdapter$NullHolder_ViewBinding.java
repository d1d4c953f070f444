/*
 * Sets NullHolder.tv to the view with id textvv and nulls it in unbind; calling unbind a second
 * time throws IllegalStateException.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class MySelfAdapter$NullHolder_ViewBinding implements Unbinder {
  private MySelfAdapter.NullHolder target;

  public MySelfAdapter$NullHolder_ViewBinding(MySelfAdapter.NullHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textvv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelfAdapter.NullHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
