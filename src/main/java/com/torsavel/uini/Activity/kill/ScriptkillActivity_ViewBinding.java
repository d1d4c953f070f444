/*
 * Binds ScriptkillActivity's views; the activity sets its own click listeners.
 */
package com.torsavel.uini.Activity.kill;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torsavel.uini.R;

/**
 * Unbinder for ScriptkillActivity. Eight views are assigned to activity fields and no listeners
 * are set here; unbind clears the same eight fields.
 */
public class ScriptkillActivity_ViewBinding implements Unbinder {
  private ScriptkillActivity target;

  /**
   * Roots lookups at the decor view, so the activity's content view must be set first.
   */
  public ScriptkillActivity_ViewBinding(ScriptkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups throw IllegalStateException at the first missing id or mismatched view type; fields
   * set before that remain.
   */
  public ScriptkillActivity_ViewBinding(final ScriptkillActivity target, View source) {
    this.target = target;

    View view;
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The views behind ll_fast and ll_create must be RelativeLayout instances or subclasses of it,
    // or the cast fails.
    target.ll_fast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'll_fast'", RelativeLayout.class);
    // The field ll_create is filled from the id ll_creat; the two spellings differ.
    target.ll_create = Utils.findRequiredViewAsType(source, R.id.ll_creat, "field 'll_create'", RelativeLayout.class);
    target.title_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'title_close'", ImageView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_create_num = Utils.findRequiredViewAsType(source, R.id.tv_create_num, "field 'tv_create_num'", TextView.class);
    target.tv_pin_num = Utils.findRequiredViewAsType(source, R.id.tv_pin_num, "field 'tv_pin_num'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears this.target first, so a second unbind throws instead
    // of nulling fields again.
    ScriptkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.ll_fast = null;
    target.ll_create = null;
    target.title_close = null;
    target.title_right = null;
    target.iv_bg = null;
    target.tv_create_num = null;
    target.tv_pin_num = null;

  }
}
