/*
 * Binds SetSignActivity's edit field, title, finish action and counter label. Clicks on the finish
 * action, the close view and the rl_rush view all go to the activity's OnClick, which tells them
 * apart by view id. Required lookups throw at construction if the layout lacks an id, so this must
 * run after the content view is set. unbind nulls the fields and detaches the three listeners, and
 * it can run only once.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetSignActivity_ViewBinding implements Unbinder {
  private SetSignActivity target;

  /**
   * Held only so unbind can detach listeners. The close and rl_rush views have no field in the
   * activity.
   */
  private View titleRightView;
  private View titleCloseView;
  private View rlRushView;

  public SetSignActivity_ViewBinding(SetSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetSignActivity_ViewBinding(final SetSignActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    // The same view is the tv_right field and a click source, so one lookup feeds both.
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
    view = Utils.findRequiredView(source, R.id.title_close, "method 'OnClick'");
    titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rl_rush starts the random-signature fetch in the activity. Its listener is debounced like
    // the others.
    view = Utils.findRequiredView(source, R.id.rl_rush, "method 'OnClick'");
    rlRushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_tip = null;

    // Detaching the listeners drops the anonymous objects that refer to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    rlRushView.setOnClickListener(null);
    rlRushView = null;
  }
}
