/*
 * Assigns HeiMingDanActivity's four view fields from views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class HeiMingDanActivity_ViewBinding implements Unbinder {
  private HeiMingDanActivity target;

  public HeiMingDanActivity_ViewBinding(HeiMingDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeiMingDanActivity_ViewBinding(HeiMingDanActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to match the field's type; the quoted text
    // names the field in the error otherwise raised.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HeiMingDanActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv = null;
    target.iv_close = null;
    target.rl_error = null;
  }
}
