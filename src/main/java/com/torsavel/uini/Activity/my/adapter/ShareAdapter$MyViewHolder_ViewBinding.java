/*
 * Finds the four row views of a ShareAdapter.MyViewHolder by id in the source view, assigns them
 * to its fields, and clears them again on unbind. Every lookup is required, so a layout that lacks
 * one of the ids fails at construction instead of leaving a null field to fail later.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class ShareAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.MyViewHolder target;

  public ShareAdapter$MyViewHolder_ViewBinding(ShareAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareAdapter.MyViewHolder target = this.target;
    // Unbind works only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_beizhu = null;
    target.iv_head = null;
    target.iv_head_gua = null;
  }
}
