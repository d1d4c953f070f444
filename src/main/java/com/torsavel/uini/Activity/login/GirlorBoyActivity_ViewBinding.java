/*
 * Connects GirlorBoyActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields and attaches click listeners that forward to the activity's onClick;
 * unbind later undoes all of it. The view7f0a… fields keep the clickable views so unbind can still
 * detach their listeners after the activity's fields are nulled. Binding must happen before any
 * click can reach onClick, and unbind may run only once.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class GirlorBoyActivity_ViewBinding implements Unbinder {
  private GirlorBoyActivity target;

  private View view7f0a00e8;

  private View view7f0a024e;

  private View view7f0a0248;

  private View view7f0a0700;

  public GirlorBoyActivity_ViewBinding(GirlorBoyActivity target) {
    // Binding against the window's decor view lets the id lookups search the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public GirlorBoyActivity_ViewBinding(final GirlorBoyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from the layout, so a missing view fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    // view7f0a024e keeps the goback view; girl, boy and text_next go into view7f0a0248,
    // view7f0a00e8 and view7f0a0700 below.
    view7f0a024e = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl, "field 'girl' and method 'onClick'");
    target.girl = Utils.castView(view, R.id.girl, "field 'girl'", ImageView.class);
    view7f0a0248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy, "field 'boy' and method 'onClick'");
    target.boy = Utils.castView(view, R.id.boy, "field 'boy'", ImageView.class);
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewgirl and viewboy only change colour and take no clicks, so they get no listener and no
    // slot for unbind.
    target.viewgirl = Utils.findRequiredView(source, R.id.viewgirl, "field 'viewgirl'");
    target.viewboy = Utils.findRequiredView(source, R.id.viewboy, "field 'viewboy'");
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GirlorBoyActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.girl = null;
    target.boy = null;
    target.viewgirl = null;
    target.viewboy = null;
    target.text_next = null;

    // Removing the listeners means the anonymous listeners, which capture the activity, are no
    // longer held by the views.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0248.setOnClickListener(null);
    view7f0a0248 = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
  }
}
