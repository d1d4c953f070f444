/*
 * Binds PrivateWithSafeActivity's title, recycler view and close icon from its view tree and
 * clears them on unbind. Lookups fail immediately if an id is missing or the view has another
 * type. The one-argument constructor searches from the window's decor view.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class PrivateWithSafeActivity_ViewBinding implements Unbinder {
  private PrivateWithSafeActivity target;

  @UiThread
  public PrivateWithSafeActivity_ViewBinding(PrivateWithSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateWithSafeActivity_ViewBinding(PrivateWithSafeActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.set_rv, "field 'rv'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateWithSafeActivity target = this.target;
    // A repeated unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv = null;
    target.iv_close = null;
  }
}
