/*
 * Binds the views of ShowInterestActivity to its fields; unbind clears them.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.torsavel.uini.R;

/**
 * Unbinder for ShowInterestActivity with three plain field bindings and no listeners; the activity
 * sets the close button's listener itself in init.
 */
public class ShowInterestActivity_ViewBinding implements Unbinder {
  private ShowInterestActivity target;

  /**
   * Roots lookups at the decor view, so the content view must already be inflated.
   */
  @UiThread
  public ShowInterestActivity_ViewBinding(ShowInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowInterestActivity_ViewBinding(final ShowInterestActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flow'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of nulling the fields again.
    ShowInterestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.flow = null;
  }
}
