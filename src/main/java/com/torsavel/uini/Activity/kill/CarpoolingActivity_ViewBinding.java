/*
 * Binds CarpoolingActivity's views and routes its button clicks to onClick.
 */
package com.torsavel.uini.Activity.kill;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torsavel.uini.R;

/**
 * Unbinder for CarpoolingActivity. The constructor only assigns nine views to activity fields and
 * sets no listeners; unbind nulls the same nine fields and has no listener to remove.
 */
public class CarpoolingActivity_ViewBinding implements Unbinder {
  private CarpoolingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public CarpoolingActivity_ViewBinding(CarpoolingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing or the view is of another type;
   * binding stops there.
   */
  public CarpoolingActivity_ViewBinding(final CarpoolingActivity target, View source) {
    this.target = target;

    View view;
    // The id title_right fills the field titile_right, so this spelling must match the activity's
    // declaration.
    target.titile_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titile_right'", ImageView.class);
    target.title_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'title_close'", ImageView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    // The recyclerView field comes from the id rv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_tiqian = Utils.findRequiredViewAsType(source, R.id.tv_tiqian, "field 'tv_tiqian'", TextView.class);
    target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    target.tv_dengdai = Utils.findRequiredViewAsType(source, R.id.tv_dengdai, "field 'tv_dengdai'", TextView.class);
    target.rl_captian = Utils.findRequiredViewAsType(source, R.id.rl_captian, "field 'rl_captian'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears this.target first, so a second unbind throws.
    CarpoolingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titile_right = null;
    target.title_close = null;
    target.title_name = null;
    target.recyclerView = null;
    target.tv_tip = null;
    target.tv_tiqian = null;
    target.tv_bt = null;
    target.tv_dengdai = null;
    target.rl_captian = null;

  }
}
