/*
 * Binds thirteen view fields of MySelfActivity from a root view: a list, a refresh layout, several
 * containers and some text and image views. The one-argument constructor uses the activity
 * window's decor view as the root. No click listeners are attached here, so any click handling has
 * to be set up elsewhere. unbind nulls every bound field and clears the target.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class MySelfActivity_ViewBinding implements Unbinder {
  private MySelfActivity target;

  public MySelfActivity_ViewBinding(MySelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id that is missing from the inflated layout, or a view whose type
   * does not match the field, throws at bind time rather than leaving a null field.
   */
  public MySelfActivity_ViewBinding(MySelfActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_u = Utils.findRequiredViewAsType(source, R.id.ll_u, "field 'll_u'", LinearLayout.class);
    target.ll_xing = Utils.findRequiredViewAsType(source, R.id.ll_xing, "field 'll_xing'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_set = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_xingguang = Utils.findRequiredViewAsType(source, R.id.tv_xingguang, "field 'tv_xingguang'", TextView.class);
    target.tv_bi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tv_bi'", TextView.class);
    // The id rl is bound as a RelativeLayout while ll is a LinearLayout, so changing either
    // container's type in the layout also needs this cast changed.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySelfActivity target = this.target;
    // Clearing the target on the first call makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views after unbind, so the activity must not touch them
    // afterwards.
    target.rv = null;
    target.ll = null;
    target.ll_u = null;
    target.ll_xing = null;
    target.tv_title = null;
    target.iv_set = null;
    target.iv_share = null;
    target.refreshLayout = null;
    target.tv_xingguang = null;
    target.tv_bi = null;
    target.rl = null;
    target.iv_top = null;
    target.iv_close = null;
  }
}
