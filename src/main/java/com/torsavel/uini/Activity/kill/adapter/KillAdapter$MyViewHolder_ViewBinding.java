/*
 * Finds the views of KillAdapter.MyViewHolder in the row view by id and assigns them to the
 * holder's fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.kill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class KillAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private KillAdapter.MyViewHolder target;

  @UiThread
  public KillAdapter$MyViewHolder_ViewBinding(KillAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KillAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.leader = null;
  }
}
