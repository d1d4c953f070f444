/*
 * Wires ZujuSearchActivity's view fields and routes clicks on goback, closeedit and sendzuju to
 * its single onClick method through debouncing listeners. The clickable views are kept in fields
 * so that unbind can detach their listeners after it nulls the activity's fields. unbind may run
 * only once.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class ZujuSearchActivity_ViewBinding implements Unbinder {
  private ZujuSearchActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View gobackView;

  private View closeeditView;

  private View sendzujuView;

  public ZujuSearchActivity_ViewBinding(ZujuSearchActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ZujuSearchActivity_ViewBinding(final ZujuSearchActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both as the field value and as the click target; the
    // description names both the field and the method if the lookup fails.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", TextView.class);
    gobackView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.closeedit, "field 'closeedit' and method 'onClick'");
    target.closeedit = Utils.castView(view, R.id.closeedit, "field 'closeedit'", ImageView.class);
    closeeditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", RecyclerView.class);
    target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendzuju, "field 'sendzuju' and method 'onClick'");
    target.sendzuju = Utils.castView(view, R.id.sendzuju, "field 'sendzuju'", TextView.class);
    sendzujuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZujuSearchActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.edittext = null;
    target.closeedit = null;
    target.refreshLayout = null;
    target.list_customer = null;
    target.autolin = null;
    target.sendzuju = null;

    // Clearing the listeners stops them from calling into the activity after unbind.
    gobackView.setOnClickListener(null);
    gobackView = null;
    closeeditView.setOnClickListener(null);
    closeeditView = null;
    sendzujuView.setOnClickListener(null);
    sendzujuView = null;
  }
}
