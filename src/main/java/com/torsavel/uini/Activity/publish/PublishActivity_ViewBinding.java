/*
 * ButterKnife binding of PublishActivity: finds the publish screen's views by id and stores them in its fields; unbind clears them.
 */
package com.torsavel.uini.Activity.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

/**
 * Holds one PublishActivity from construction until unbind; the instance is single-use, and a
 * second unbind is refused instead of passing silently.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then uses the null value to detect a second call.
   */
  private PublishActivity target;

  /**
   * Searches the window's decor view, so the activity's content layout must already be set;
   * otherwise each required lookup below finds nothing and throws.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view works if its subtree holds every id below. Utils.findRequiredViewAsType throws
   * IllegalStateException when an id is missing or the view has another class, so a layout edit
   * that drops or retypes one of these views fails here, at bind time, not later when the field is
   * used.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message, to say which binding failed.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_at = Utils.findRequiredViewAsType(source, R.id.tv_at, "field 'tv_at'", TextView.class);
    target.tv_add_topic = Utils.findRequiredViewAsType(source, R.id.tv_add_topic, "field 'tv_add_topic'", TextView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
    target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
    // Both rv_select and rv are RecyclerViews, told apart only by id; swapping the ids in the
    // layout would bind each field to the other list without any error.
    target.rv_select = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rv_select'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.video_close = Utils.findRequiredViewAsType(source, R.id.video_close, "field 'video_close'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it, or the fields below keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is taken into a local and the field cleared first, so the views can still be
    // nulled while a repeat call is already marked as cleared.
    this.target = null;

    // Dropping each view reference lets the activity stop holding the inflated tree; any field
    // read after this is null. Every field assigned in the constructor needs its matching line
    // here.
    target.mPhotosSnpl = null;
    target.ll_address = null;
    target.tv_at = null;
    target.tv_add_topic = null;
    target.tv_publish = null;
    target.et_content = null;
    target.tv_address = null;
    target.iv_address = null;
    target.tv_yinsi = null;
    target.ll_yinsi = null;
    target.rv_select = null;
    target.rv = null;
    target.iv_close = null;
    target.tv_num = null;
    target.rl_image = null;
    target.iv_image = null;
    target.rl_video = null;
    target.iv_video = null;
    target.video_close = null;
    target.ll_bottom = null;
    target.rl = null;
  }
}
