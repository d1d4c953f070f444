/*
 * Looks up the five views VipHistoryActivity uses (list, refresh layout, error container, title and
 * close icon) and assigns them to its fields; unbind clears them again. No listeners are installed
 * here, because the activity wires its own close handler in init.
 */
package com.torsavel.uini.Activity.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class VipHistoryActivity_ViewBinding implements Unbinder {
  private VipHistoryActivity target;

  public VipHistoryActivity_ViewBinding(VipHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipHistoryActivity_ViewBinding(VipHistoryActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.rl_error = null;
    target.tv_title = null;
    target.iv_close = null;
  }
}
