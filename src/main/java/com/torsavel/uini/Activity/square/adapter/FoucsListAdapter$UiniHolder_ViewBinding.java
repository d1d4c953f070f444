/*
 * Binds UiniHolder's background, text and button views by id on creation; unbind nulls them and
 * throws if called after the bindings are cleared.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class FoucsListAdapter$UiniHolder_ViewBinding implements Unbinder {
  private FoucsListAdapter.UiniHolder target;

  public FoucsListAdapter$UiniHolder_ViewBinding(FoucsListAdapter.UiniHolder target, View source) {
    this.target = target;

    // Each required view must be in item_fouce with the given class, or construction fails with
    // the field name in the error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
  }

  @Override
  public void unbind() {
    FoucsListAdapter.UiniHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_content = null;
    target.tv_see = null;
  }
}
