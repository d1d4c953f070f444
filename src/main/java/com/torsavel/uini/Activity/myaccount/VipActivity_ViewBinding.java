/*
 * Binds VipActivity's annotated views from the given root and wires the clickable ones to onClick,
 * then undoes all of it in unbind. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. tv_state, tv_bt, title_close and title_right each get a
 * DebouncingOnClickListener that forwards to target.onClick, and unbind nulls the view fields,
 * detaches those listeners and throws if called twice.
 */
package com.torsavel.uini.Activity.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * These four fields keep the views that got click listeners so unbind can clear them;
   * title_close and title_right are held only here, not on the activity.
   */
  private View view2131363638;

  private View view2131363789;

  private View view2131363644;

  private View view2131363704;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field so a lookup error points to the binding that failed.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'onClick'");
    target.tv_state = Utils.castView(view, R.id.tv_state, "field 'tv_state'", TextView.class);
    view2131363789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bt, "field 'tv_bt' and method 'onClick'");
    target.tv_bt = Utils.castView(view, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    view2131363704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    view2131363638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view2131363644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A null target marks the binding as cleared, so a second unbind stops here instead of
    // touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tv_name = null;
    target.iv_head = null;
    target.tv_content = null;
    target.tv_state = null;
    target.iv_vip = null;
    target.tv_bt = null;

    view2131363789.setOnClickListener(null);
    view2131363789 = null;
    view2131363704.setOnClickListener(null);
    view2131363704 = null;
    view2131363638.setOnClickListener(null);
    view2131363638 = null;
    view2131363644.setOnClickListener(null);
    view2131363644 = null;
  }
}
