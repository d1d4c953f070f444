/*
 * Binds SoundSignActivity's annotated view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor looks the views up from the activity window's decor view,
 * while the two-argument one works on any given root. unbind nulls every field and refuses to run
 * a second time.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SoundSignActivity_ViewBinding implements Unbinder {
  private SoundSignActivity target;

  public SoundSignActivity_ViewBinding(SoundSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundSignActivity_ViewBinding(SoundSignActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch surfaces at bind time.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    // The close, title and right-action fields map to the shared title-bar ids rather than to ids
    // matching their field names.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_right'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundSignActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_miao = null;
    target.iv_play = null;
    target.iv_close = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_state = null;
  }
}
