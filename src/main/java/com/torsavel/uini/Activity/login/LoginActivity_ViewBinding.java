/*
 * Binds LoginActivity's annotated view fields to views found by id and sends the clicks of six of
 * them to its onClick. The constructor does all the lookups and listener setup. unbind reverses
 * both exactly once, clearing the fields and the listeners so the views no longer refer back to
 * the activity.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; there is one field per id
   * handled by onClick.
   */
  private View view7f0a0456;

  private View view7f0a06e0;

  private View view7f0a06fa;

  private View view7f0a00b4;

  private View view7f0a0851;

  private View view7f0a0856;

  /**
   * Searches within the activity window's decor view, so the whole content hierarchy is covered.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is not found. A layout
    // without one of these views therefore fails at binding time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.oneclicklogin, "field 'oneclicklogin' and method 'onClick'");
    target.oneclicklogin = Utils.castView(view, R.id.oneclicklogin, "field 'oneclicklogin'", TextView.class);
    view7f0a0456 = view;
    // DebouncingOnClickListener filters a burst of repeated clicks before forwarding to
    // target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no saved reference.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.text_code, "field 'text_code' and method 'onClick'");
    target.text_code = Utils.castView(view, R.id.text_code, "field 'text_code'", TextView.class);
    view7f0a06e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login, "field 'text_login' and method 'onClick'");
    target.text_login = Utils.castView(view, R.id.text_login, "field 'text_login'", TextView.class);
    view7f0a06fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editphone = Utils.findRequiredViewAsType(source, R.id.editphone, "field 'editphone'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.autorela, "field 'autorela' and method 'onClick'");
    target.autorela = Utils.castView(view, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    view7f0a00b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy, "field 'yhxy' and method 'onClick'");
    target.yhxy = Utils.castView(view, R.id.yhxy, "field 'yhxy'", TextView.class);
    view7f0a0851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxy, "field 'ysxy' and method 'onClick'");
    target.ysxy = Utils.castView(view, R.id.ysxy, "field 'ysxy'", TextView.class);
    view7f0a0856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_img = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'login_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneclicklogin = null;
    target.checkbox = null;
    target.text_code = null;
    target.text_login = null;
    target.editphone = null;
    target.editcode = null;
    target.autorela = null;
    target.yhxy = null;
    target.ysxy = null;
    target.login_img = null;

    // Removing the listeners drops the references the views hold to target.
    view7f0a0456.setOnClickListener(null);
    view7f0a0456 = null;
    view7f0a06e0.setOnClickListener(null);
    view7f0a06e0 = null;
    view7f0a06fa.setOnClickListener(null);
    view7f0a06fa = null;
    view7f0a00b4.setOnClickListener(null);
    view7f0a00b4 = null;
    view7f0a0851.setOnClickListener(null);
    view7f0a0851 = null;
    view7f0a0856.setOnClickListener(null);
    view7f0a0856 = null;
  }
}
