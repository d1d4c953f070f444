/*
 * Binds BirthdayActivity's goback and text_next buttons and its picker container from a root view,
 * forwarding both button clicks to the activity's onClick through debounced listeners. The
 * one-argument form looks the views up in the window's decor view, so the content view must
 * already be set. unbind clears the activity's view fields and detaches the listeners, and it
 * throws if called a second time.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class BirthdayActivity_ViewBinding implements Unbinder {
  private BirthdayActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewGoback;

  private View viewTextNext;

  @UiThread
  public BirthdayActivity_ViewBinding(BirthdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayActivity_ViewBinding(final BirthdayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    viewTextNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // content_containers must exist, because init places the date picker inside it.
    target.content_containers = Utils.findRequiredViewAsType(source, R.id.content_containers, "field 'content_containers'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.text_next = null;
    target.content_containers = null;

    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewTextNext.setOnClickListener(null);
    viewTextNext = null;
  }
}
