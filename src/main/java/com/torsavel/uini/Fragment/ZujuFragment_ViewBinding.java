/*
 * Fills ZujuFragment's four view fields from the given root view by id, and unbind sets them back
 * to null. The fragment's null checks in its failure callback rely on this.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ZujuFragment_ViewBinding implements Unbinder {
  private ZujuFragment target;

  public ZujuFragment_ViewBinding(ZujuFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist under that id with the given type. The quoted field
    // name is used in the error message when it doesn't.
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.listview, "field 'list_customer'", ListView.class);
    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
    target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    ZujuFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_customer = null;
    target.ptr_customer = null;
    target.loadcustomer = null;
    target.autolin = null;
  }
}
