/*
 * Binds the views of TrimVideoActivity to its fields; unbind clears them.
 */
package com.torsavel.uini.videoeditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.R;

/**
 * Fills the seven annotated fields of the activity from its layout, and unbind sets them back to
 * null.
 */
public class TrimVideoActivity_ViewBinding implements Unbinder {
  private TrimVideoActivity target;

  @UiThread
  public TrimVideoActivity_ViewBinding(TrimVideoActivity target) {
    // With only the activity given, the views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimVideoActivity_ViewBinding(final TrimVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has another type. The
    // quoted string names the field in that failure.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'player'", StandardGSYVideoPlayer.class);
    target.sb_start = Utils.findRequiredViewAsType(source, R.id.sb_start, "field 'sb_start'", SeekBar.class);
    target.sb_end = Utils.findRequiredViewAsType(source, R.id.sb_end, "field 'sb_end'", SeekBar.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared first, so a second unbind throws instead of running twice.
    TrimVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.player = null;
    target.sb_start = null;
    target.sb_end = null;
    target.text_time = null;
    target.tv_bt = null;
  }
}
