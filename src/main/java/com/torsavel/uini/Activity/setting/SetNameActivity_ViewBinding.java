/*
 * Binds SetNameActivity's four view fields and routes its close and right title-bar buttons to
 * OnClick. It keeps each clicked view so unbind can detach the listeners.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  private View titleRightView;

  private View titleCloseView;

  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    // title_right is both a field and a click target, so it is looked up once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.title_right, "field 'tv_right'", TextView.class);
    titleRightView = view;
    // Debounced so a second tap arriving before the first is handled does not call OnClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_tip must be bound here because the activity's TextWatcher writes the character counter
    // into it.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_close, "method 'OnClick'");
    titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetNameActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_tip = null;

    // Detaching the listeners drops the views' references to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
  }
}
