/*
 * Binds MaillistFragment's pull-to-refresh frame, load-more container and list view from the
 * inflated layout, with no click listeners. Each lookup is required, so a missing id or a wrong
 * view class throws IllegalStateException in the constructor.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MaillistFragment_ViewBinding implements Unbinder {
  private MaillistFragment target;

  public MaillistFragment_ViewBinding(MaillistFragment target, View source) {
    this.target = target;

    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
  }

  /**
   * unbind may run only once: it nulls target first so a second call throws, then clears the three
   * fragment fields.
   */
  @Override
  public void unbind() {
    MaillistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_customer = null;
    target.loadcustomer = null;
    target.list_customer = null;
  }
}
