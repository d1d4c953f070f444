/*
 * Connects Mycard7Activity's two edit fields, their counters and four clickable views to the
 * activity's fields. Clicks on goback, img_finsh, text_next and text_skip go to its single
 * onClick(View). Lookups happen once in the constructor and fail fast if a required id is missing.
 * unbind() then clears every field and listener and may be called only once.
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

public class Mycard7Activity_ViewBinding implements Unbinder {
  private Mycard7Activity target;

  private View view7f0a024e;

  private View view7f0a02b6;

  private View view7f0a070d;

  private View view7f0a0700;

  public Mycard7Activity_ViewBinding(Mycard7Activity target) {
    // Searches the whole window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public Mycard7Activity_ViewBinding(final Mycard7Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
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
    // The counters and edit fields get no click listener; their text handling is set up in the
    // activity's init.
    target.textzwjs_num = Utils.findRequiredViewAsType(source, R.id.textzwjs_num, "field 'textzwjs_num'", TextView.class);
    target.textwqd_num = Utils.findRequiredViewAsType(source, R.id.textwqd_num, "field 'textwqd_num'", TextView.class);
    target.editzwjs = Utils.findRequiredViewAsType(source, R.id.editzwjs, "field 'editzwjs'", EditText.class);
    target.editwqd = Utils.findRequiredViewAsType(source, R.id.editwqd, "field 'editwqd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_skip, "field 'text_skip' and method 'onClick'");
    target.text_skip = Utils.castView(view, R.id.text_skip, "field 'text_skip'", TextView.class);
    // Stored so unbind() can detach this listener; otherwise the view would keep a listener that
    // captures the activity.
    view7f0a070d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Mycard7Activity target = this.target;
    // Fails on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled, including the four views that have no listener.
    target.goback = null;
    target.img_finsh = null;
    target.textzwjs_num = null;
    target.textwqd_num = null;
    target.editzwjs = null;
    target.editwqd = null;
    target.text_next = null;
    target.text_skip = null;

    // Detaches each click listener before dropping the stored view, since each listener holds the
    // activity through target.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
    view7f0a070d.setOnClickListener(null);
    view7f0a070d = null;
  }
}
