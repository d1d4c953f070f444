/*
 * ButterKnife binding of PublishMoodActivity: finds the mood publish screen's views by id and stores them in its fields; unbind clears them.
 */
package com.torsavel.uini.Activity.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

/**
 * Single-use binder for PublishMoodActivity; after unbind, binding again needs a new instance.
 */
public class PublishMoodActivity_ViewBinding implements Unbinder {
  /**
   * The target stays set from the constructor until unbind, and its null value marks the bindings
   * as cleared.
   */
  private PublishMoodActivity target;

  /**
   * Looks up views under the window's decor view, so the mood screen's layout must be set before
   * this runs, or the first missing id throws.
   */
  @UiThread
  public PublishMoodActivity_ViewBinding(PublishMoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws IllegalStateException if the id is absent from the source tree or the
   * view is not of the given class. A layout edit therefore breaks at binding time, with the
   * quoted field name in the message.
   */
  @UiThread
  public PublishMoodActivity_ViewBinding(PublishMoodActivity target, View source) {
    this.target = target;

    // rv, rv_select and rv_photo are three RecyclerViews that differ only by id, so their layout
    // ids must stay distinct and correct.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv_select = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rv_select'", RecyclerView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.tv_add_topic = Utils.findRequiredViewAsType(source, R.id.tv_add_topic, "field 'tv_add_topic'", TextView.class);
    target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // iv and rl are bound by their bare ids; the class literal is the only check on what they
    // hold.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
  }

  /**
   * Overriding subclasses must call this so the fields below are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishMoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views makes a repeat call throw at the check above.
    this.target = null;

    // After this point every bound field is null; a field added to the constructor must also be
    // nulled here.
    target.rv = null;
    target.rv_select = null;
    target.tv_publish = null;
    target.tv_add_topic = null;
    target.ll_yinsi = null;
    target.ll_bottom = null;
    target.tv_num = null;
    target.rl_bg = null;
    target.rv_photo = null;
    target.et_content = null;
    target.iv = null;
    target.rl = null;
    target.iv_close = null;
    target.ll_address = null;
    target.tv_address = null;
    target.iv_address = null;
    target.tv_yinsi = null;
  }
}
