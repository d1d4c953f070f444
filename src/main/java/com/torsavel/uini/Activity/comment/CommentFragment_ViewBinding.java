/*
 * Binds CommentFragment's view fields for ButterKnife. The constructor looks up each view by its
 * layout id in the inflated root and assigns it to the matching field, and unbind clears those
 * fields again.
 */
package com.torsavel.uini.Activity.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing or the view has the
   * wrong type.
   */
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.rvone = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvone'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'tv_more'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'rl'", FrameLayout.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rvone = null;
    target.tv_more = null;
    target.rl = null;
    target.rl_error = null;
    target.ll_one = null;
    target.refreshLayout = null;
  }
}
