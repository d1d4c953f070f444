/*
 * Connects ShouredbaoFragment's four view fields to their views by id when the layout is bound,
 * and clears them again on unbind. A view that is missing or of the wrong type makes the
 * constructor throw, so the layout must contain all four ids.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShouredbaoFragment_ViewBinding implements Unbinder {
  private ShouredbaoFragment target;

  public ShouredbaoFragment_ViewBinding(ShouredbaoFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", AutoRelativeLayout.class);
    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    ShouredbaoFragment target = this.target;
    // unbind may run only once. A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.rl_error = null;
    target.ptr_customer = null;
    target.loadcustomer = null;
  }
}
