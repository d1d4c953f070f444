/*
 * Binds MatchHolder's three views by id when the holder is created, and unbind clears them once; a
 * second call throws IllegalStateException.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class FoucsListAdapter$MatchHolder_ViewBinding implements Unbinder {
  private FoucsListAdapter.MatchHolder target;

  public FoucsListAdapter$MatchHolder_ViewBinding(
      FoucsListAdapter.MatchHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name goes into that error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
  }

  @Override
  public void unbind() {
    FoucsListAdapter.MatchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_content = null;
    target.tv_see = null;
  }
}
