/*
 * Binds the views of the nearby-list layout to NearbyCpFragment's fields and routes clicks on the
 * prompt text to its onClick. The constructor resolves each id in the source view with a type
 * check. It keeps the prompt view so that unbind can remove its listener. unbind clears the fields
 * and the listener once, and a second call throws.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NearbyCpFragment_ViewBinding implements Unbinder {
  private NearbyCpFragment target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View textKaiqiView;

  @UiThread
  public NearbyCpFragment_ViewBinding(final NearbyCpFragment target, View source) {
    this.target = target;

    View view;
    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
    target.autolinear = Utils.findRequiredViewAsType(source, R.id.autolinear, "field 'autolinear'", AutoLinearLayout.class);
    // Looked up as a plain View first because it serves both the field and the click binding. The
    // description names both uses, so an error for a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.text_kaiqi, "field 'text_kaiqi' and method 'onClick'");
    target.text_kaiqi = Utils.castView(view, R.id.text_kaiqi, "field 'text_kaiqi'", TextView.class);
    textKaiqiView = view;
    // The debouncing listener filters rapid repeated clicks and forwards the rest to the
    // fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img_list = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'img_list'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyCpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_customer = null;
    target.loadcustomer = null;
    target.list_customer = null;
    target.autolinear = null;
    target.text_kaiqi = null;
    target.img_list = null;

    // Detaching the listener stops the view from reaching the fragment through the anonymous
    // listener, which captures target.
    textKaiqiView.setOnClickListener(null);
    textKaiqiView = null;
  }
}
