/*
 * Connects HeadViewHolder's three view fields to the views found by id in the header row, and
 * clears them again on unbind.
 */
package com.torsavel.uini.Activity.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class TopicDetailAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.HeadViewHolder target;

  public TopicDetailAdapter$HeadViewHolder_ViewBinding(TopicDetailAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // header layout must contain all three.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_contet = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_contet'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicDetailAdapter.HeadViewHolder target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_name = null;
    target.tv_contet = null;
  }
}
