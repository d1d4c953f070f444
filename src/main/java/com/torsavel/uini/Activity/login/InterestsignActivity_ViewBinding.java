/*
 * Binds InterestsignActivity's back and next views and its LabelsView, routing clicks on the first
 * two into the activity's onClick. unbind clears the fields and detaches those listeners, and may
 * run only once.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;

public class InterestsignActivity_ViewBinding implements Unbinder {
  private InterestsignActivity target;

  private View view7f0a024e;

  private View view7f0a0700;

  public InterestsignActivity_ViewBinding(InterestsignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against the given root view; the one-argument constructor passes the window's
   * decor view.
   */
  public InterestsignActivity_ViewBinding(final InterestsignActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // labelsView gets no listener here. Its label clicks go to the listener the activity sets in
    // init, which needs this field bound first.
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
  }

  @Override
  public void unbind() {
    InterestsignActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.text_next = null;
    target.labelsView = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // captured target.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
  }
}
