/*
 * Binds SetVXActivity's WeChat field, title, finish action and counter label. Clicks on the finish
 * action and the close view go to the activity's OnClick. Each lookup is required, so construction
 * needs the content view already set. unbind nulls the fields and detaches both listeners, and it
 * throws if called again.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetVXActivity_ViewBinding implements Unbinder {
  private SetVXActivity target;

  private View titleRightView;
  private View titleCloseView;

  public SetVXActivity_ViewBinding(SetVXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetVXActivity_ViewBinding(final SetVXActivity target, View source) {
    this.target = target;

    View view;
    // The field named et_weChat is found under the et_name id, so the layout must use that id for
    // the input.
    target.et_weChat = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_weChat'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.title_right, "field 'tv_right'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Close has no activity field; its view is held here only for unbind.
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
    SetVXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_weChat = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_tip = null;

    // Clearing the listeners removes the last references from these views back to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
  }
}
