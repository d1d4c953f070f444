/*
 * Binds OneclickzujuActivity's views and routes clicks on the filter chips, search, create,
 * my-parties, ride-team strip, sort and back buttons to its onClick.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Assigns the activity's filter, sort, search and pager fields and points every clickable view at
 * the one target.onClick, which must tell them apart by view id. Eleven clickable views are each
 * kept in a view_ field so unbind can detach their listeners after nulling the activity's fields.
 * The target field is the bound flag: unbind reads and clears it first, so binding and unbinding
 * pair one to one.
 */
public class OneclickzujuActivity_ViewBinding implements Unbinder {
  private OneclickzujuActivity target;

  private View view_week;

  private View view_myju;

  private View view_all_time;

  private View view_today;

  private View view_searchzuju;

  private View view_tomorrow;

  private View view_sendzuju;

  private View view_closepinche;

  private View view_paixu;

  private View view_autopinche;

  private View view_goback;

  /**
   * Searches the window's decor view, so the activity layout must be in place before this runs or
   * the first required lookup fails.
   */
  public OneclickzujuActivity_ViewBinding(OneclickzujuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneclickzujuActivity_ViewBinding(final OneclickzujuActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so one view can be stored in the activity field,
    // kept in view_autopinche and given a listener.
    view = Utils.findRequiredView(source, R.id.autopinche, "field 'autopinche' and method 'onClick'");
    target.autopinche = Utils.castView(view, R.id.autopinche, "field 'autopinche'", AutoLinearLayout.class);
    view_autopinche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // magicIndicator and mViewPager are bound without listeners; their layout ids magic_indicator
    // and view_pager differ from the field names, so a rename must keep both sides matching.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // today, tomorrow, weekend and all_time all report to the same onClick, so which of them is
    // chosen is decided in the activity by view id.
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    view_today = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow, "field 'tomorrow' and method 'onClick'");
    target.tomorrow = Utils.castView(view, R.id.tomorrow, "field 'tomorrow'", TextView.class);
    view_tomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is week but the activity field is weekend, while the kept view is named view_week
    // after the id; the description string quotes the field name for error messages.
    view = Utils.findRequiredView(source, R.id.week, "field 'weekend' and method 'onClick'");
    target.weekend = Utils.castView(view, R.id.week, "field 'weekend'", TextView.class);
    view_week = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_time, "field 'all_time' and method 'onClick'");
    target.all_time = Utils.castView(view, R.id.all_time, "field 'all_time'", TextView.class);
    view_all_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pinc = Utils.findRequiredViewAsType(source, R.id.pinc, "field 'pinc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closepinche, "field 'closepinche' and method 'onClick'");
    target.closepinche = Utils.castView(view, R.id.closepinche, "field 'closepinche'", ImageView.class);
    view_closepinche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paixu, "field 'paixu' and method 'onClick'");
    target.paixu = Utils.castView(view, R.id.paixu, "field 'paixu'", AutoLinearLayout.class);
    view_paixu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendzuju, "field 'sendzuju' and method 'onClick'");
    target.sendzuju = Utils.castView(view, R.id.sendzuju, "field 'sendzuju'", ImageView.class);
    view_sendzuju = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchzuju, "field 'searchzuju' and method 'onClick'");
    target.searchzuju = Utils.castView(view, R.id.searchzuju, "field 'searchzuju'", AutoLinearLayout.class);
    view_searchzuju = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_paixu = Utils.findRequiredViewAsType(source, R.id.text_paixu, "field 'text_paixu'", TextView.class);
    // myju and goback have no field on the activity, so the description names only the method and
    // their view_ fields are the only references kept here.
    view = Utils.findRequiredView(source, R.id.myju, "method 'onClick'");
    view_myju = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goback, "method 'onClick'");
    view_goback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after a first unbind; the check runs before
   * anything is cleared.
   */
  @Override
  public void unbind() {
    OneclickzujuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen activity fields set in the constructor are nulled, so activity code using them
    // after unbind would hit null.
    target.autopinche = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.today = null;
    target.tomorrow = null;
    target.weekend = null;
    target.all_time = null;
    target.pinc = null;
    target.closepinche = null;
    target.paixu = null;
    target.sendzuju = null;
    target.searchzuju = null;
    target.text_paixu = null;

    // Listeners come off the views kept in view_ fields, one setOnClickListener(null) per
    // clickable view, then each reference is dropped.
    view_week.setOnClickListener(null);
    view_week = null;
    view_myju.setOnClickListener(null);
    view_myju = null;
    view_all_time.setOnClickListener(null);
    view_all_time = null;
    view_today.setOnClickListener(null);
    view_today = null;
    view_searchzuju.setOnClickListener(null);
    view_searchzuju = null;
    view_tomorrow.setOnClickListener(null);
    view_tomorrow = null;
    view_sendzuju.setOnClickListener(null);
    view_sendzuju = null;
    view_closepinche.setOnClickListener(null);
    view_closepinche = null;
    view_paixu.setOnClickListener(null);
    view_paixu = null;
    view_autopinche.setOnClickListener(null);
    view_autopinche = null;
    view_goback.setOnClickListener(null);
    view_goback = null;
  }
}
