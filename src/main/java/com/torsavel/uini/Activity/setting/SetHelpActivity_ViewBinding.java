/*
 * Looks up the five views SetHelpActivity needs and assigns them to its package-private fields,
 * and unbind clears them again. No click handlers are bound here because the activity sets its own
 * listeners in init.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetHelpActivity_ViewBinding implements Unbinder {
  private SetHelpActivity target;

  public SetHelpActivity_ViewBinding(SetHelpActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SetHelpActivity_ViewBinding(SetHelpActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    SetHelpActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.tv_bt = null;
    target.et_reason = null;
    target.tv_right = null;
  }
}
