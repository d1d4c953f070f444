/*
 * Binds NicknameActivity's four view fields from a root view and sends clicks on goback and
 * text_next to the activity's onClick. The one-argument constructor uses the activity window's
 * decor view as that root. The two clickable views are also kept in this object's fields, so that
 * unbind can clear their listeners after it nulls the activity's fields.
 */
package com.torsavel.uini.Activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  private View view7f0a024e;

  private View view7f0a0700;

  public NicknameActivity_ViewBinding(NicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // ButterKnife's debouncing listener ignores a rapid repeat tap. It then passes the clicked
    // view on, and onClick chooses its branch from that view's id.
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
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change here fails when the screen binds.
    target.textbum = Utils.findRequiredViewAsType(source, R.id.textbum, "field 'textbum'", TextView.class);
    target.editnickname = Utils.findRequiredViewAsType(source, R.id.editnickname, "field 'editnickname'", EditText.class);
  }

  @Override
  public void unbind() {
    NicknameActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.text_next = null;
    target.textbum = null;
    target.editnickname = null;

    // Removing the listeners keeps these views from holding on to the activity through the click
    // closures after unbind.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
  }
}
