/*
 * Binds MyAccountActivity's annotated views from the given root and wires tv_chongzhi, title_close,
 * title_right, tv_account, tv_bt and iv_invite to onClick, then undoes all of it in unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be set.
 */
package com.torsavel.uini.Activity.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.youth.banner.Banner;

/**
 * Fills MyAccountActivity's fields with views found by id and routes six views' clicks to
 * target.onClick; unbind reverses both.
 */
public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners later.
   */
  private View viewIvInvite;

  private View viewTvChongzhi;

  private View viewTitleClose;

  private View viewTitleRight;

  private View viewTvAccount;

  private View viewTvBt;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Searches the whole window, so setContentView must have run before this; otherwise the
    // required views are absent and binding fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws, and no field after it
   * gets bound.
   */
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_give = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tv_give'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    // iv_invite is both a field and a click target, so it is found as a plain View first, then
    // cast for the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'iv_invite' and method 'onClick'");
    target.iv_invite = Utils.castView(view, R.id.iv_invite, "field 'iv_invite'", ImageView.class);
    viewIvInvite = view;
    // A debouncing listener lets one click through and ignores the further clicks that arrive
    // before it has been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field banner is bound to the view with id banner1, and autorell below to autorela; field
    // and id names differ here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner'", Banner.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.autorell = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorell'", AutoRelativeLayout.class);
    // tv_chongzhi, title_close, title_right, tv_account and tv_bt have no fields, only click
    // handlers; onClick tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "method 'onClick'");
    viewTvChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    viewTitleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    viewTvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt, "method 'onClick'");
    viewTvBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run once only: the target is cleared first, so a second call throws "Bindings already
   * cleared."
   */
  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.tv_give = null;
    target.tv_total = null;
    target.tv_person = null;
    target.iv_invite = null;
    target.banner = null;
    target.rl = null;
    target.rl_one = null;
    target.autorell = null;

    // Removing each listener stops the views from keeping the activity reachable through
    // target.onClick.
    viewIvInvite.setOnClickListener(null);
    viewIvInvite = null;
    viewTvChongzhi.setOnClickListener(null);
    viewTvChongzhi = null;
    viewTitleClose.setOnClickListener(null);
    viewTitleClose = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTvAccount.setOnClickListener(null);
    viewTvAccount = null;
    viewTvBt.setOnClickListener(null);
    viewTvBt = null;
  }
}
