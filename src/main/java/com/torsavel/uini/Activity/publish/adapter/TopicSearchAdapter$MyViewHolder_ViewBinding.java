/*
 * Looks up the name and hot-count TextViews of TopicSearchAdapter.MyViewHolder in the row view and
 * stores them in its fields; a missing or mistyped view fails the lookup. unbind releases them
 * once, and a repeat call throws IllegalStateException because target is already null.
 */
package com.torsavel.uini.Activity.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class TopicSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TopicSearchAdapter.MyViewHolder target;

  @UiThread
  public TopicSearchAdapter$MyViewHolder_ViewBinding(TopicSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_hot = null;
  }
}
