/*
 * Wires InvisibleActivity's goback, editnickname, textbum and complete fields to the layout found
 * under a root view. Clicks on goback and complete are forwarded to the activity's onClick. The
 * two clickable views are kept in fields so that unbind, allowed only once, can null the
 * activity's fields and remove the listeners.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class InvisibleActivity_ViewBinding implements Unbinder {
  private InvisibleActivity target;

  private View view7f0a024e;

  private View view7f0a0143;

  public InvisibleActivity_ViewBinding(InvisibleActivity target) {
    // The decor view root lets the lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public InvisibleActivity_ViewBinding(final InvisibleActivity target, View source) {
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
    // These lookups throw if the id is absent or the view is not an EditText or TextView.
    target.editnickname = Utils.findRequiredViewAsType(source, R.id.editnickname, "field 'editnickname'", EditText.class);
    target.textbum = Utils.findRequiredViewAsType(source, R.id.textbum, "field 'textbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvisibleActivity target = this.target;
    // Rejects a second unbind, since the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.editnickname = null;
    target.textbum = null;
    target.complete = null;

    // Removing the listeners drops the reference to the activity held by each anonymous listener.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
  }
}
