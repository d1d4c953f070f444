/*
 * Binds MyCheckActivity's five view fields from a root view; the one-argument constructor uses the
 * window's decor view as that root. There are no click bindings, so unbind only nulls the fields
 * and drops its target.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class MyCheckActivity_ViewBinding implements Unbinder {
  private MyCheckActivity target;

  public MyCheckActivity_ViewBinding(MyCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCheckActivity_ViewBinding(MyCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has a different view type, so the
    // layout and these field types must match.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'rl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCheckActivity target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.rv = null;
    target.refreshLayout = null;
    target.rl = null;
  }
}
