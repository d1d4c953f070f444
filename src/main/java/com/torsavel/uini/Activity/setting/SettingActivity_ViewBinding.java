/*
 * Wires SettingActivity's views. It looks up the title TextView and the iv_0 ImageView and writes
 * them into the activity's fields. It attaches a DebouncingOnClickListener to eleven rows, each
 * forwarding to the activity's onClick, and keeps every row view so unbind can detach those
 * listeners. Construction and unbind must be paired once each: unbind clears the target and throws
 * if it is called again.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: non-null from construction until unbind, after which a second unbind
   * call fails.
   */
  private SettingActivity target;

  /**
   * This field and the ten below each hold one clickable row, kept only so unbind can remove its
   * listener and drop the reference.
   */
  private View view26bc;

  private View view7b99;

  private View view1f41;

  private View view8847;

  private View view7ff8;

  private View view7e44;

  private View view7ed7;

  private View view82af;

  private View view2067;

  private View viewb282;

  private View viewacf8;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
    target.iv_0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv_0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    view26bc = view;
    // The debouncing listener drops rapid repeated clicks before calling the activity's onClick
    // with the tapped view, whose id picks the switch case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    view7b99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "method 'onClick'");
    view1f41 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "method 'onClick'");
    view8847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onClick'");
    view7ff8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe, "method 'onClick'");
    view7e44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    view7ed7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    view82af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conpany, "method 'onClick'");
    view2067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClick'");
    viewb282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_uini, "method 'onClick'");
    viewacf8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target first so a repeated call is detected, then clears the bound fields, listeners
   * and stored views so the activity is no longer referenced.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of reaching null
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_0 = null;

    view26bc.setOnClickListener(null);
    view26bc = null;
    view7b99.setOnClickListener(null);
    view7b99 = null;
    view1f41.setOnClickListener(null);
    view1f41 = null;
    view8847.setOnClickListener(null);
    view8847 = null;
    view7ff8.setOnClickListener(null);
    view7ff8 = null;
    view7e44.setOnClickListener(null);
    view7e44 = null;
    view7ed7.setOnClickListener(null);
    view7ed7 = null;
    view82af.setOnClickListener(null);
    view82af = null;
    view2067.setOnClickListener(null);
    view2067 = null;
    viewb282.setOnClickListener(null);
    viewb282 = null;
    viewacf8.setOnClickListener(null);
    viewacf8 = null;
  }
}
