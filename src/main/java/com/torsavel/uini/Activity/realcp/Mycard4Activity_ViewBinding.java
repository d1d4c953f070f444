/*
 * Connects Mycard4Activity to its layout: the constructors look up each view by id, store it in
 * the activity's matching field, and give the five clickable views a debouncing listener that
 * forwards to the activity's single onClick. References to those clickable views are kept so that
 * unbind can detach their listeners and null every bound field. Binding must happen once the
 * layout is in place, and unbind may run only once.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class Mycard4Activity_ViewBinding implements Unbinder {
  private Mycard4Activity target;

  private View viewGoback;

  private View viewImgFinsh;

  private View viewAutoIncome;

  private View viewTextOccupation;

  private View viewTextNext;

  public Mycard4Activity_ViewBinding(Mycard4Activity target) {
    // Binds against the activity's window decor view, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Mycard4Activity_ViewBinding(final Mycard4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    // Filters rapid repeat clicks before forwarding, which adds to the isFastClick check inside
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onClick'");
    target.img_finsh = Utils.castView(view, R.id.img_finsh, "field 'img_finsh'", ImageView.class);
    viewImgFinsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_income, "field 'auto_income' and method 'onClick'");
    target.auto_income = Utils.castView(view, R.id.auto_income, "field 'auto_income'", AutoRelativeLayout.class);
    viewAutoIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_occupation, "field 'text_occupation' and method 'onClick'");
    target.text_occupation = Utils.castView(view, R.id.text_occupation, "field 'text_occupation'", TextView.class);
    viewTextOccupation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // text_income only gets a field and no listener; taps on the income row reach onClick through
    // auto_income.
    target.text_income = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'text_income'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    viewTextNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Mycard4Activity target = this.target;
    // The target is cleared right after this check, so a second unbind throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.img_finsh = null;
    target.auto_income = null;
    target.text_occupation = null;
    target.text_income = null;
    target.text_next = null;

    // Listeners are removed so the views stop holding references back to the activity through the
    // anonymous listener classes.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewImgFinsh.setOnClickListener(null);
    viewImgFinsh = null;
    viewAutoIncome.setOnClickListener(null);
    viewAutoIncome = null;
    viewTextOccupation.setOnClickListener(null);
    viewTextOccupation = null;
    viewTextNext.setOnClickListener(null);
    viewTextNext = null;
  }
}
