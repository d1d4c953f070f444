/*
 * Binds the annotated views of Mycard3Activity, routes their clicks to its onClick, and undoes
 * both in unbind. Each clickable view is looked up as required, cast to the type of its field,
 * kept in a view field and given a DebouncingOnClickListener. text_education and autolin are bound
 * without listeners. unbind may run only once; it clears the target's fields and removes every
 * listener, so the views no longer reference the activity.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class Mycard3Activity_ViewBinding implements Unbinder {
  private Mycard3Activity target;

  /**
   * Clickable views are also kept here, apart from the target's fields, so that unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View view7f0a024e;

  private View view7f0a02b6;

  private View view7f0a0091;

  private View view7f0a0700;

  private View view7f0a0613;

  public Mycard3Activity_ViewBinding(Mycard3Activity target) {
    // Uses the window's decor view as the root, so every bound id must be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public Mycard3Activity_ViewBinding(final Mycard3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout that
    // lacks any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // Each click passes through ButterKnife's debouncing before reaching onClick, in addition to
    // the AppUtil.isFastClick checks in the activity.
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
    view = Utils.findRequiredView(source, R.id.auto_education, "field 'auto_education' and method 'onClick'");
    target.auto_education = Utils.castView(view, R.id.auto_education, "field 'auto_education'", AutoRelativeLayout.class);
    view7f0a0091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'text_education'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'onClick'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", TextView.class);
    view7f0a0613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    Mycard3Activity target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.img_finsh = null;
    target.auto_education = null;
    target.text_education = null;
    target.text_next = null;
    target.school = null;
    target.autolin = null;

    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0091.setOnClickListener(null);
    view7f0a0091 = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
    view7f0a0613.setOnClickListener(null);
    view7f0a0613 = null;
  }
}
