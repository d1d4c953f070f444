/*
 * Connects SoundSignOtherActivity's annotated fields to views in its layout and releases them on
 * unbind. Passing only the activity resolves the views from its window's decor view, while the
 * two-argument constructor accepts any root view. Once unbind has run, the binding cannot be used
 * again.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SoundSignOtherActivity_ViewBinding implements Unbinder {
  private SoundSignOtherActivity target;

  public SoundSignOtherActivity_ViewBinding(SoundSignOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundSignOtherActivity_ViewBinding(SoundSignOtherActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, with the quoted field name in the
    // message, so no field is left null after binding.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    // The title-bar fields are matched to the title_close, title_name and title_right ids.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_right'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundSignOtherActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws rather than running twice.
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
