/*
 * Connects HepaiActivity's view fields and click handling to the inflated layout. Construction
 * finds ten required views under a root view and stores them on the activity. It gives goback,
 * screen, matching and supmatching a listener that forwards every click to the activity's single
 * onClick, which must tell them apart by view id. Those four views are also kept here so that
 * unbind, allowed once, can clear the activity's fields and detach the listeners.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class HepaiActivity_ViewBinding implements Unbinder {
  private HepaiActivity target;

  /**
   * Kept only so unbind can remove the goback listener; the other three View fields below do the
   * same for screen, matching and supmatching.
   */
  private View view7f0a024e;

  private View view7f0a0614;

  private View view7f0a03dd;

  private View view7f0a06b4;

  public HepaiActivity_ViewBinding(HepaiActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HepaiActivity_ViewBinding(final HepaiActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // every view bound here.
    target.autore = Utils.findRequiredViewAsType(source, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // The debouncing listener drops clicks that arrive while one is still being handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = Utils.castView(view, R.id.screen, "field 'screen'", ImageView.class);
    view7f0a0614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.matching, "field 'matching' and method 'onClick'");
    target.matching = Utils.castView(view, R.id.matching, "field 'matching'", ImageView.class);
    view7f0a03dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supmatching, "field 'supmatching' and method 'onClick'");
    target.supmatching = Utils.castView(view, R.id.supmatching, "field 'supmatching'", ImageView.class);
    view7f0a06b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.imgbq = Utils.findRequiredViewAsType(source, R.id.imgbq, "field 'imgbq'", ImageView.class);
    target.imgbqing = Utils.findRequiredViewAsType(source, R.id.imgbqing, "field 'imgbqing'", ImageView.class);
    // The field auto is bound to the view with id rela, not to an id of its own name.
    target.auto = Utils.findRequiredViewAsType(source, R.id.rela, "field 'auto'", AutoRelativeLayout.class);
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HepaiActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autore = null;
    target.goback = null;
    target.screen = null;
    target.matching = null;
    target.supmatching = null;
    target.num = null;
    target.imgbq = null;
    target.imgbqing = null;
    target.auto = null;
    target.headimg = null;

    // Each anonymous listener holds the activity, so the listeners are detached to keep the views
    // from keeping the activity reachable.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0614.setOnClickListener(null);
    view7f0a0614 = null;
    view7f0a03dd.setOnClickListener(null);
    view7f0a03dd = null;
    view7f0a06b4.setOnClickListener(null);
    view7f0a06b4 = null;
  }
}
