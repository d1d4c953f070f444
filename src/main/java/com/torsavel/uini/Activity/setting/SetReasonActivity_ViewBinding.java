/*
 * Binds the four views SetReasonActivity uses into its fields and nulls them again in unbind. No
 * click listeners are set here, because the activity attaches its own in init. Every lookup is
 * required, so a layout without one of these ids fails at construction. unbind throws if it is
 * called a second time.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetReasonActivity_ViewBinding implements Unbinder {
  private SetReasonActivity target;

  public SetReasonActivity_ViewBinding(SetReasonActivity target) {
    // Searches from the window decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetReasonActivity_ViewBinding(SetReasonActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
  }

  @Override
  public void unbind() {
    SetReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.tv_bt = null;
    target.et_reason = null;
  }
}
