/*
 * Finds the views of MapFuJinJuAdapter.MyViewHolder in the row view by id and assigns them to the
 * holder's fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

/**
 * ButterKnife.bind in the holder's constructor reaches this class with the row's itemView as
 * source; it fills five fields once per holder, and unbind nulls them again. There are no
 * listeners, so unbind has nothing to detach, and the target field still guards against a second
 * call.
 */
public class MapFuJinJuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MapFuJinJuAdapter.MyViewHolder target;

  @UiThread
  public MapFuJinJuAdapter$MyViewHolder_ViewBinding(MapFuJinJuAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside the row view, so the same ids used in other layouts do not
    // clash.
    target.partyCover = Utils.findRequiredViewAsType(source, R.id.partyCover, "field 'partyCover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.assemble = Utils.findRequiredViewAsType(source, R.id.assemble, "field 'assemble'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFuJinJuAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partyCover = null;
    target.title = null;
    target.distance = null;
    target.assemble = null;
    target.deadline = null;
  }
}
