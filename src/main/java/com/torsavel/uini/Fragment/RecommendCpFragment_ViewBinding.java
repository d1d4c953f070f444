/*
 * Binds RecommendCpFragment's four annotated view fields by id from the given root view, and nulls
 * them again on unbind. Each lookup is required: findRequiredViewAsType fails if the id is absent
 * or the view has another type. unbind works only once, because target is cleared first and a
 * second call throws IllegalStateException.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecommendCpFragment_ViewBinding implements Unbinder {
  private RecommendCpFragment target;

  public RecommendCpFragment_ViewBinding(RecommendCpFragment target, View source) {
    this.target = target;

    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
    target.img_list = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'img_list'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendCpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.ptr_customer = null;
    target.loadcustomer = null;
    target.list_customer = null;
    target.img_list = null;
  }
}
