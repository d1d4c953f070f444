/*
 * Wires EditcpActivity's views by id and routes taps on the back and save views to its onClick.
 * Each required view is looked up in the given root. The one-argument constructor uses the
 * activity's window decor view as that root, so it has to run after the layout is set. The
 * clickable views get a DebouncingOnClickListener and are also kept in gobackView and
 * text_trueView, so unbind can detach their listeners. unbind nulls the activity's fields, removes
 * both listeners and clears target, and a second call throws IllegalStateException.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class EditcpActivity_ViewBinding implements Unbinder {
  private EditcpActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View gobackView;

  private View text_trueView;

  @UiThread
  public EditcpActivity_ViewBinding(EditcpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditcpActivity_ViewBinding(final EditcpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // binding. The message names both, for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // Taps pass through ButterKnife's debouncing listener before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.editnum = Utils.findRequiredViewAsType(source, R.id.editnum, "field 'editnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_true, "field 'text_true' and method 'onClick'");
    target.text_true = Utils.castView(view, R.id.text_true, "field 'text_true'", TextView.class);
    text_trueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditcpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.title = null;
    target.edittext = null;
    target.editnum = null;
    target.text_true = null;

    // The listeners are removed so the views no longer call into the unbound activity.
    gobackView.setOnClickListener(null);
    gobackView = null;
    text_trueView.setOnClickListener(null);
    text_trueView = null;
  }
}
