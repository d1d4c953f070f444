/*
 * ButterKnife binding of TopicDetailActivity: finds the topic page's views by id and stores them in its fields; unbind clears them.
 */
package com.torsavel.uini.Activity.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

/**
 * Holds a TopicDetailActivity and assigns eight view fields from one root view. Each field is
 * found and cast in a single findRequiredViewAsType call, and a failure stops the constructor with
 * the earlier fields already set. No listeners are attached, so unbind only clears those eight
 * fields, and it can do that just once.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // The decor view finds ids anywhere in the activity's content, so setContentView must have run
    // before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Several fields have names other than their ids: rv comes from recyclerview, svg from svgaim
    // and tv_title from title_name. The description string names the field, and that is how it
    // appears in the error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.svg = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svg'", SVGAImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.title_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'title_close'", ImageView.class);
    // title_close and title_name are the same title-bar ids that TestActivity's binding uses.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // After the first unbind, target is null, so a repeat throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields in the activity gets null.
    target.refreshLayout = null;
    target.rv = null;
    target.iv_top = null;
    target.tv_publish = null;
    target.svg = null;
    target.rl = null;
    target.title_close = null;
    target.tv_title = null;
  }
}
