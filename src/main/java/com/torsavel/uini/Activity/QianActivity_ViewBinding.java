/*
 * Wires QianActivity's view fields and clicks to its layout. The constructor finds goback, sammiao
 * and autolin in the source view and stores them on the target. Clicks on the two icons go to
 * target.onClick through a debouncing listener. unbind reverses this and may be called only once.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

public class QianActivity_ViewBinding implements Unbinder {
  private QianActivity target;

  private View view2131362382;

  private View view2131363332;

  /**
   * Uses the activity's window decor view as the root for all lookups.
   */
  public QianActivity_ViewBinding(QianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QianActivity_ViewBinding(final QianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view2131362382 = view;
    // The debouncing listener drops repeated taps in quick succession before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sammiao, "field 'sammiao' and method 'onClick'");
    target.sammiao = Utils.castView(view, R.id.sammiao, "field 'sammiao'", ImageView.class);
    view2131363332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    QianActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.sammiao = null;
    target.autolin = null;

    // Clearing the listeners stops the views from holding the activity.
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131363332.setOnClickListener(null);
    view2131363332 = null;
  }
}
