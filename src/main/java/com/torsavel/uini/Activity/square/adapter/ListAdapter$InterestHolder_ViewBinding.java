/*
 * Fills the five widget fields of ListAdapter.InterestHolder from its row view by id, casting each
 * view to its declared type, and nulls them again on unbind. Every lookup is required: a missing
 * id or a view of another class fails with the quoted field name.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class ListAdapter$InterestHolder_ViewBinding implements Unbinder {
  private ListAdapter.InterestHolder target;

  public ListAdapter$InterestHolder_ViewBinding(ListAdapter.InterestHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
  }

  @Override
  public void unbind() {
    ListAdapter.InterestHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
    target.iv_head = null;
    target.rl = null;
    target.tv_see = null;
  }
}
