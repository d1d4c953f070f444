/*
 * Finds the views of CarAdapter.MyViewHolder in the row view by id and assigns them to the holder's
 * fields; Utils.findRequiredViewAsType fails if one is absent or has another type.
 */
package com.torsavel.uini.Activity.kill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class CarAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.MyViewHolder target;

  @UiThread
  public CarAdapter$MyViewHolder_ViewBinding(CarAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_num = null;
    target.rv = null;
    target.tv_enter = null;
  }
}
