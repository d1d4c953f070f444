/*
 * Wires TixingpeopleActivity's views: it binds goback and listview from the layout and routes
 * goback taps to onClick(). unbind() clears all of it again.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class TixingpeopleActivity_ViewBinding implements Unbinder {
  private TixingpeopleActivity target;

  /**
   * Keeps the goback view so unbind() can detach its click listener after the activity's fields
   * are cleared.
   */
  private View view6f97;

  @UiThread
  public TixingpeopleActivity_ViewBinding(TixingpeopleActivity target) {
    // Binding against the window's decor view lets the lookups search the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixingpeopleActivity_ViewBinding(final TixingpeopleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view6f97 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixingpeopleActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.listview = null;

    view6f97.setOnClickListener(null);
    view6f97 = null;
  }
}
