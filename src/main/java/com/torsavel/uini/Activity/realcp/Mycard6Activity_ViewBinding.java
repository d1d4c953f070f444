/*
 * Binds the Mycard6Activity views found by id under a root view into the activity's fields, and
 * routes clicks on five of them to the activity's onClick(View). unbind() undoes both. The
 * constructor needs the activity's layout to exist already, because every lookup is required.
 * unbind() may run only once, and afterwards the binding holds no references. Each clickable view
 * is kept in its own field so unbind() can detach its listener later.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class Mycard6Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private Mycard6Activity target;

  private View view7f0a024e;

  private View view7f0a02b6;

  private View view7f0a047f;

  private View view7f0a0138;

  private View view7f0a0700;

  public Mycard6Activity_ViewBinding(Mycard6Activity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public Mycard6Activity_ViewBinding(final Mycard6Activity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description string names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // All five clickable views share one handler, so onClick must branch on the clicked view's id.
    // The debouncing listener drops clicks delivered in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onClick'");
    target.img_finsh = Utils.castView(view, R.id.img_finsh, "field 'img_finsh'", ImageView.class);
    view7f0a02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // recycle, text_2 and text_myphoto get only a field and no listener, so unbind() has no stored
    // view to detach for them.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.photoimage, "field 'photoimage' and method 'onClick'");
    target.photoimage = Utils.castView(view, R.id.photoimage, "field 'photoimage'", ImageView.class);
    view7f0a047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_fm, "field 'close_fm' and method 'onClick'");
    target.close_fm = Utils.castView(view, R.id.close_fm, "field 'close_fm'", ImageView.class);
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text_myphoto = Utils.findRequiredViewAsType(source, R.id.text_myphoto, "field 'text_myphoto'", TextView.class);
  }

  @Override
  public void unbind() {
    Mycard6Activity target = this.target;
    // Guards against unbinding twice; target is cleared first so a later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.img_finsh = null;
    target.recycle = null;
    target.photoimage = null;
    target.text_2 = null;
    target.close_fm = null;
    target.text_next = null;
    target.text_myphoto = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer reference it.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a047f.setOnClickListener(null);
    view7f0a047f = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
  }
}
