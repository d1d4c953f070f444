/*
 * Binds SendredbaoFragment's four annotated view fields by id from the given root view, including
 * errorContainer into rl_error, and nulls them on unbind. findRequiredViewAsType fails when an id
 * is missing or a view has the wrong type. unbind may run only once: it clears target first, so a
 * repeated call throws IllegalStateException instead of clearing the fields again.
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

public class SendredbaoFragment_ViewBinding implements Unbinder {
  private SendredbaoFragment target;

  public SendredbaoFragment_ViewBinding(SendredbaoFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", AutoRelativeLayout.class);
    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    SendredbaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.rl_error = null;
    target.ptr_customer = null;
    target.loadcustomer = null;
  }
}
