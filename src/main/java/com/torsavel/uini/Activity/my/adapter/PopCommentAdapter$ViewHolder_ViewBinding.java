/*
 * Assigns each @BindView field of PopCommentAdapter.ViewHolder by finding its view by id in the
 * inflated list_item row, and unbind releases them. All lookups run in the constructor, so a
 * missing id or a wrong view type fails when the holder is created. unbind can succeed only once
 * per instance.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class PopCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. null afterwards marks the bindings as cleared.
   */
  private PopCommentAdapter.ViewHolder target;

  public PopCommentAdapter$ViewHolder_ViewBinding(PopCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // tv_date is looked up by R.id.tv_age, matching the annotation on the holder field.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopCommentAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views.
    target.tv_user_name = null;
    target.tv_num = null;
    target.iv_head = null;
    target.tv_date = null;
    target.content = null;
    target.iv_aixin = null;
    target.expandOrFold = null;
    target.iv_head_gua = null;
  }
}
