/*
 * Binds the video player and close button of the video screen to their fields and clears them on
 * unbind. The player has to be a StandardGSYVideoPlayer with id R.id.detail_player, or binding
 * fails.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.R;

public class SeeVideoActivity_ViewBinding implements Unbinder {
  private SeeVideoActivity target;

  /**
   * Falls back to the window's decor view as the search root.
   */
  public SeeVideoActivity_ViewBinding(SeeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeeVideoActivity_ViewBinding(SeeVideoActivity target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'player'", StandardGSYVideoPlayer.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first so that repeated unbinding throws instead of running silently.
    SeeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.iv_close = null;
  }
}
