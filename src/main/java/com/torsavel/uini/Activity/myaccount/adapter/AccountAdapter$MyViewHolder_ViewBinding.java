/*
 * Finds the views of AccountAdapter.MyViewHolder in the row view by id and assigns them to the
 * holder's fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class AccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.MyViewHolder target;

  @UiThread
  public AccountAdapter$MyViewHolder_ViewBinding(AccountAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.tv_num = null;
    target.tv_title = null;
    target.price = null;
  }
}
