/*
 * Gives NormaloneAdapter.NullHolder its three placeholder views by id when it is created. Each
 * lookup is required, so a layout missing one of these ids fails at bind time. unbind drops those
 * references.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class NormaloneAdapter$NullHolder_ViewBinding implements Unbinder {
  private NormaloneAdapter.NullHolder target;

  public NormaloneAdapter$NullHolder_ViewBinding(NormaloneAdapter.NullHolder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.textvv, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.detailTextView, "field 'tv_title'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'error'", ImageView.class);
  }

  @Override
  public void unbind() {
    NormaloneAdapter.NullHolder target = this.target;
    // target is cleared just below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_title = null;
    target.error = null;
  }
}
