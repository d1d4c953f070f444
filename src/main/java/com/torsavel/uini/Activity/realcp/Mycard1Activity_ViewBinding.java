/*
 * Wires a Mycard1Activity to its layout. Each required view is found under the source view, cast
 * to the field's widget type and stored on the activity. Clicks on goback, text_next, img_finsh
 * and my_card1 all go to the activity's single onClick, which tells them apart by view id. unbind
 * must be called once when the views are no longer needed; it clears every field and listener.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class Mycard1Activity_ViewBinding implements Unbinder {
  private Mycard1Activity target;

  private View view7f0a024e;

  private View view7f0a0700;

  private View view7f0a02b6;

  /**
   * Keeps the my_card1 view only so that unbind can detach its listener, since the activity has no
   * field for it.
   */
  private View view7f0a0431;

  public Mycard1Activity_ViewBinding(Mycard1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mycard1Activity_ViewBinding(final Mycard1Activity target, View source) {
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
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.editnum = Utils.findRequiredViewAsType(source, R.id.editnum, "field 'editnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onClick'");
    target.img_finsh = Utils.castView(view, R.id.img_finsh, "field 'img_finsh'", ImageView.class);
    view7f0a02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up for its click handler alone, so the description names only the method; a layout
    // without my_card1 still makes the bind fail.
    view = Utils.findRequiredView(source, R.id.my_card1, "method 'onClick'");
    view7f0a0431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Mycard1Activity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.edittext = null;
    target.editnum = null;
    target.text_next = null;
    target.img_finsh = null;

    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0431.setOnClickListener(null);
    view7f0a0431 = null;
  }
}
