/*
 * Binds FollowmeActivity's views from a root view into the activity's fields. Clicks on the goback
 * and clone views are sent to the activity's onClick, and unbind undoes all of it. The constructor
 * looks up each required view, casting where needed, and keeps the two clickable views in fields
 * so unbind can later detach their listeners. unbind may run only once; a second call throws
 * because the target reference is already cleared.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FollowmeActivity_ViewBinding implements Unbinder {
  private FollowmeActivity target;

  private View view7f0a024e;

  private View view7f0a0132;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required-view lookups fail.
   */
  public FollowmeActivity_ViewBinding(FollowmeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowmeActivity_ViewBinding(final FollowmeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    view7f0a024e = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and both goback and clone forward to
    // the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clone, "field 'clone' and method 'onClick'");
    target.clone = Utils.castView(view, R.id.clone, "field 'clone'", TextView.class);
    view7f0a0132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editcontent = Utils.findRequiredViewAsType(source, R.id.editcontent, "field 'editcontent'", EditText.class);
    target.ptr_customer = Utils.findRequiredViewAsType(source, R.id.ptr_customer, "field 'ptr_customer'", PtrClassicFrameLayout.class);
    target.loadcustomer = Utils.findRequiredViewAsType(source, R.id.loadcustomer, "field 'loadcustomer'", LoadMoreListViewContainer.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      // The lookup uses the id errorContainer while the field is named rl_error.
      target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", AutoRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FollowmeActivity target = this.target;
    // A null target means unbind already ran; without this check the second call would dereference
    // the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.clone = null;
    target.editcontent = null;
    target.ptr_customer = null;
    target.loadcustomer = null;
    target.list_customer = null;
    target.title = null;
      target.rl_error=null;
    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0132.setOnClickListener(null);
    view7f0a0132 = null;
  }
}
