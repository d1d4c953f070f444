/*
 * Finds the views of InviteAdapter.MyViewHolder in the row view by id and assigns them to the
 * holder's fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class InviteAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InviteAdapter.MyViewHolder target;

  @UiThread
  public InviteAdapter$MyViewHolder_ViewBinding(InviteAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tv_time'", TextView.class);
    target.uiniCoin = Utils.findRequiredViewAsType(source, R.id.uiniCoin, "field 'uiniCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.uiniCoin = null;
  }
}
