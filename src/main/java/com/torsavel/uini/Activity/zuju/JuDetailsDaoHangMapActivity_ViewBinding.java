/*
 * Binds the views of JuDetailsDaoHangMapActivity to its fields and sends the clicks of goback,
 * tv_bt to onClick; unbind clears them.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torsavel.uini.R;

/**
 * Binds the three view fields of the map activity and gives goback and tv_bt listeners that both
 * call target.onClick, which switches on the view id. The two view_ fields exist only so unbind
 * can detach those listeners; target is cleared first, so a second unbind throws.
 */
public class JuDetailsDaoHangMapActivity_ViewBinding implements Unbinder {
  private JuDetailsDaoHangMapActivity target;

  private View view_goback;
  private View view_tv_bt;

  @UiThread
  public JuDetailsDaoHangMapActivity_ViewBinding(JuDetailsDaoHangMapActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuDetailsDaoHangMapActivity_ViewBinding(final JuDetailsDaoHangMapActivity target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    // goback and tv_bt have no fields on the activity, so only their listeners are set and their
    // views kept here.
    view = Utils.findRequiredView(source, R.id.goback, "method 'onClick'");
    view_goback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt, "method 'onClick'");
    view_tv_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JuDetailsDaoHangMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields set in the constructor are cleared; the views themselves are left as
    // they are.
    target.map = null;
    target.title = null;
    target.text_address = null;

    view_goback.setOnClickListener(null);
    view_goback = null;

    view_tv_bt.setOnClickListener(null);
    view_tv_bt = null;
  }
}
