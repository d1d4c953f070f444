/*
 * Finds the views of InviteAdapter.HeadViewHolder in the row view by id and assigns them to the
 * holder's fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

/**
 * Binds the summary row once; after unbind the target is null and the holder's view fields are
 * cleared.
 */
public class InviteAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private InviteAdapter.HeadViewHolder target;

  @UiThread
  public InviteAdapter$HeadViewHolder_ViewBinding(InviteAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Binding fails here if item_invite_head lacks any of these five ids or one of them is not a
    // TextView, so the layout and the holder must change together.
    target.uiniCoin = Utils.findRequiredViewAsType(source, R.id.uiniCoin, "field 'uiniCoin'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // tv_bt is only looked up here; its click listener is set by InviteAdapter each time the
    // summary row is bound.
    target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAdapter.HeadViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder release its references to the row's views.
    target.uiniCoin = null;
    target.tv_total = null;
    target.tv_person = null;
    target.tv_num = null;
    target.tv_bt = null;
  }
}
