/*
 * Binds the views of a MyFragment layout to that fragment's fields and later releases them. The
 * constructor looks up each id in the given source view, checks its type and assigns it to the
 * matching field. unbind drops every one of those references, so the fragment no longer holds the
 * view tree. It may run only once per binding.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  private MyFragment target;

  /**
   * Must run on the UI thread with the inflated root view. Every lookup is required, so a missing
   * id or a view of the wrong type throws, and the quoted field name appears in the message. The
   * layout must therefore contain all thirteen ids.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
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
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets it be cleared first, so a repeated call sees null and
    // throws instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment object can outlive its view hierarchy
    // without keeping it alive.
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
    target.autorela = null;
  }
}
