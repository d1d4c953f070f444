/*
 * Binds the views of TjszActivity's layout to the activity's fields and routes sixteen clickable
 * views to its single onClick method, then undoes all of it in unbind. Construction looks up each
 * view by id under a root view and casts it to the field's type. For each clickable view it also
 * keeps a private reference and attaches a debouncing listener. unbind may run only once after
 * construction; it clears the activity fields, detaches every listener and drops the private
 * references, so this object no longer links the activity to its views.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;
import com.torsavel.uini.View.DoubleSlideSeekBar;
import com.torsavel.uini.View.ObservableScrollView;

/**
 * The target's fields are assigned directly from this class, so they must not be private in
 * TjszActivity; renaming or retyping one there breaks this class.
 */
public class TjszActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as cleared.
   */
  private TjszActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can detach its listener. The seek
   * bars, the age and height labels and the scroll view have no listener and so no field here.
   */
  private View view7f0a024e;

  private View view7f0a070a;

  private View view7f0a0700;

  private View view7f0a0127;

  private View view7f0a0128;

  private View view7f0a0273;

  private View view7f0a0274;

  private View view7f0a01b8;

  private View view7f0a01b9;

  private View view7f0a01ba;

  private View view7f0a02d2;

  private View view7f0a02cf;

  private View view7f0a02d0;

  private View view7f0a02d1;

  private View view7f0a03d9;

  private View view7f0a03da;

  /**
   * Uses the window's decor view as the root, so every id below is searched in the activity's
   * whole view tree; call this only after the content view is set, or the lookups fail.
   */
  public TjszActivity_ViewBinding(TjszActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed here, and all ids are searched under it.
   */
  public TjszActivity_ViewBinding(final TjszActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the description text when the id is
    // absent, so a layout without this view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    // castView fails with the same kind of error if the found view is not an ImageView.
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    // Stored so unbind can remove the listener attached next.
    view7f0a024e = view;
    // The debouncing listener forwards the first click of a burst to doClick and ignores further
    // clicks on any debouncing listener until it re-enables itself on a later main-thread pass, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so TjszActivity.onClick has to tell them
        // apart by view id; the clicked view is passed through unchanged.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_reset, "field 'text_reset' and method 'onClick'");
    target.text_reset = Utils.castView(view, R.id.text_reset, "field 'text_reset'", TextView.class);
    view7f0a070a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here, since
    // unbind only needs to null the activity field.
    target.seek_age = Utils.findRequiredViewAsType(source, R.id.seek_age, "field 'seek_age'", DoubleSlideSeekBar.class);
    target.seekhight = Utils.findRequiredViewAsType(source, R.id.seekhight, "field 'seekhight'", DoubleSlideSeekBar.class);
    target.text_ages = Utils.findRequiredViewAsType(source, R.id.text_ages, "field 'text_ages'", TextView.class);
    target.text_height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'text_height'", TextView.class);
    // Same pattern as the back and reset views: required, cast to TextView, kept, and sent to
    // onClick.
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The city, hometown, education, income and marriage options that follow are all TextViews
    // handled by the same onClick, so adding an option here means adding a matching id case there.
    view = Utils.findRequiredView(source, R.id.city_all, "field 'city_all' and method 'onClick'");
    target.city_all = Utils.castView(view, R.id.city_all, "field 'city_all'", TextView.class);
    view7f0a0127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_tong, "field 'city_tong' and method 'onClick'");
    target.city_tong = Utils.castView(view, R.id.city_tong, "field 'city_tong'", TextView.class);
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hometown_all, "field 'hometown_all' and method 'onClick'");
    target.hometown_all = Utils.castView(view, R.id.hometown_all, "field 'hometown_all'", TextView.class);
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hometown_tong, "field 'hometown_tong' and method 'onClick'");
    target.hometown_tong = Utils.castView(view, R.id.hometown_tong, "field 'hometown_tong'", TextView.class);
    view7f0a0274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_all, "field 'education_all' and method 'onClick'");
    target.education_all = Utils.castView(view, R.id.education_all, "field 'education_all'", TextView.class);
    view7f0a01b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_ben, "field 'education_ben' and method 'onClick'");
    target.education_ben = Utils.castView(view, R.id.education_ben, "field 'education_ben'", TextView.class);
    view7f0a01b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_shuo, "field 'education_shuo' and method 'onClick'");
    target.education_shuo = Utils.castView(view, R.id.education_shuo, "field 'education_shuo'", TextView.class);
    view7f0a01ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_all, "field 'income_all' and method 'onClick'");
    target.income_all = Utils.castView(view, R.id.income_all, "field 'income_all'", TextView.class);
    view7f0a02d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_10, "field 'income_10' and method 'onClick'");
    target.income_10 = Utils.castView(view, R.id.income_10, "field 'income_10'", TextView.class);
    view7f0a02cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_20, "field 'income_20' and method 'onClick'");
    target.income_20 = Utils.castView(view, R.id.income_20, "field 'income_20'", TextView.class);
    view7f0a02d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_30, "field 'income_30' and method 'onClick'");
    target.income_30 = Utils.castView(view, R.id.income_30, "field 'income_30'", TextView.class);
    view7f0a02d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriage_all, "field 'marriage_all' and method 'onClick'");
    target.marriage_all = Utils.castView(view, R.id.marriage_all, "field 'marriage_all'", TextView.class);
    view7f0a03d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriage_wei, "field 'marriage_wei' and method 'onClick'");
    target.marriage_wei = Utils.castView(view, R.id.marriage_wei, "field 'marriage_wei'", TextView.class);
    view7f0a03da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last; the first missing id anywhere above ends the constructor with an exception and
    // leaves every later field unset.
    target.tjsz_scrollview = Utils.findRequiredViewAsType(source, R.id.tjsz_scrollview, "field 'tjsz_scrollview'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    TjszActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call, while the rest of
    // this body still runs on the local copy.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views; code in TjszActivity
    // that touches them after unbind gets a NullPointerException.
    target.goback = null;
    target.text_reset = null;
    target.seek_age = null;
    target.seekhight = null;
    target.text_ages = null;
    target.text_height = null;
    target.text_next = null;
    target.city_all = null;
    target.city_tong = null;
    target.hometown_all = null;
    target.hometown_tong = null;
    target.education_all = null;
    target.education_ben = null;
    target.education_shuo = null;
    target.income_all = null;
    target.income_10 = null;
    target.income_20 = null;
    target.income_30 = null;
    target.marriage_all = null;
    target.marriage_wei = null;
    target.tjsz_scrollview = null;

    // Each kept view loses its listener, so it no longer reaches the activity through the
    // anonymous listener, and the field is then nulled.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a070a.setOnClickListener(null);
    view7f0a070a = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
    view7f0a0127.setOnClickListener(null);
    view7f0a0127 = null;
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
    view7f0a0274.setOnClickListener(null);
    view7f0a0274 = null;
    view7f0a01b8.setOnClickListener(null);
    view7f0a01b8 = null;
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a02d2.setOnClickListener(null);
    view7f0a02d2 = null;
    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a02d0.setOnClickListener(null);
    view7f0a02d0 = null;
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
    view7f0a03d9.setOnClickListener(null);
    view7f0a03d9 = null;
    view7f0a03da.setOnClickListener(null);
    view7f0a03da = null;
  }
}
