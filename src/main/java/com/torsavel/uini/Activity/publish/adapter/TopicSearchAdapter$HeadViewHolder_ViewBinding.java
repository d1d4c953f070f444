/*
 * Binds the three TextViews of TopicSearchAdapter.HeadViewHolder by id from the inflated row, and
 * Utils.findRequiredViewAsType fails if one is missing or has another type. unbind nulls the
 * fields and clears target, so a second unbind throws IllegalStateException.
 */
package com.torsavel.uini.Activity.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class TopicSearchAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private TopicSearchAdapter.HeadViewHolder target;

  @UiThread
  public TopicSearchAdapter$HeadViewHolder_ViewBinding(TopicSearchAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_recomend = Utils.findRequiredViewAsType(source, R.id.tv_recomend, "field 'tv_recomend'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchAdapter.HeadViewHolder target = this.target;
    // target is cleared before the fields are, so any later unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_recomend = null;
    target.tv_select = null;
  }
}
