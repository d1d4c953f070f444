/*
 * Binds SoundActivity's annotated fields to views in its layout and clears them again on unbind.
 * Each field is looked up by its resource id and cast to its declared type. Two fields are bound
 * to views whose ids differ from their names: iv_center holds view iv_wave, and iv_sound holds
 * view iv_center.
 */
package com.torsavel.uini.Activity.interest;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SoundActivity_ViewBinding implements Unbinder {
  private SoundActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public SoundActivity_ViewBinding(SoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws with the quoted field description if a view is missing or has
   * another type, so all seventeen ids must exist in the layout.
   */
  public SoundActivity_ViewBinding(SoundActivity target, View source) {
    this.target = target;

    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_center'", ImageButton.class);
    target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_sound'", ImageView.class);
    target.iv_wave_1 = Utils.findRequiredViewAsType(source, R.id.iv_wave_1, "field 'iv_wave_1'", ImageButton.class);
    target.iv_wave_2 = Utils.findRequiredViewAsType(source, R.id.iv_wave_2, "field 'iv_wave_2'", ImageButton.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", LinearLayout.class);
    target.iv_end = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'iv_end'", LinearLayout.class);
    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
    target.title_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'title_close'", ImageView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.iv_sound_close = Utils.findRequiredViewAsType(source, R.id.iv_sound_close, "field 'iv_sound_close'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_rush = Utils.findRequiredViewAsType(source, R.id.iv_rush, "field 'iv_rush'", ImageView.class);
    target.iv_enter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'iv_enter'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SoundActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields and stays null
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so any use of them after unbind
    // finds null.
    target.iv_center = null;
    target.iv_sound = null;
    target.iv_wave_1 = null;
    target.iv_wave_2 = null;
    target.iv_close = null;
    target.iv_end = null;
    target.tv_miao = null;
    target.tv_hint = null;
    target.tv_name = null;
    target.title_close = null;
    target.tv_see = null;
    target.ll_one = null;
    target.ll_two = null;
    target.iv_sound_close = null;
    target.tv_content = null;
    target.iv_rush = null;
    target.iv_enter = null;
  }
}
