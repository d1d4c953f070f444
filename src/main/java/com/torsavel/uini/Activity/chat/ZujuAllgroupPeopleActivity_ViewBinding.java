/*
 * Binds ZujuAllgroupPeopleActivity's goback, recycle and title views from the layout, and sends
 * goback taps to the activity's onClick(). unbind() reverses this and may run only once.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class ZujuAllgroupPeopleActivity_ViewBinding implements Unbinder {
  private ZujuAllgroupPeopleActivity target;

  /**
   * Holds the goback view after binding, so unbind() can remove its listener even though
   * target.goback is nulled first.
   */
  private View view6f97;

  @UiThread
  public ZujuAllgroupPeopleActivity_ViewBinding(ZujuAllgroupPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZujuAllgroupPeopleActivity_ViewBinding(final ZujuAllgroupPeopleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no goback view. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view6f97 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycle and title views are bound without listeners, since only goback responds to
    // clicks here.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZujuAllgroupPeopleActivity target = this.target;
    // target is nulled on the first call, so calling unbind() twice throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.recycle = null;
    target.title = null;

    view6f97.setOnClickListener(null);
    view6f97 = null;
  }
}
