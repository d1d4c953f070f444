/*
 * Binds GonggaoActivity's back button, notice editor, counter and confirm button from a root view.
 * Clicks on the back and confirm views go through debounced listeners to the activity's onClick.
 * Those two views are kept in fields so unbind can detach their listeners; unbind also nulls the
 * activity's view fields and may run only once.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class GonggaoActivity_ViewBinding implements Unbinder {
  private GonggaoActivity target;

  private View view7f0a024e;

  private View view7f0a0713;

  public GonggaoActivity_ViewBinding(GonggaoActivity target) {
    // Searches the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public GonggaoActivity_ViewBinding(final GonggaoActivity target, View source) {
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
    target.edit_gonggao = Utils.findRequiredViewAsType(source, R.id.edit_gonggao, "field 'edit_gonggao'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    // text_true is first found as a plain View and then cast, since both the field and the click
    // listener need it.
    view = Utils.findRequiredView(source, R.id.text_true, "field 'text_true' and method 'onClick'");
    target.text_true = Utils.castView(view, R.id.text_true, "field 'text_true'", TextView.class);
    view7f0a0713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GonggaoActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the view fields already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.edit_gonggao = null;
    target.text_num = null;
    target.text_true = null;

    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0713.setOnClickListener(null);
    view7f0a0713 = null;
  }
}
