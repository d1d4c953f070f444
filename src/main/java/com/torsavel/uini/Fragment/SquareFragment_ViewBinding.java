/*
 * Binds SquareFragment's six view fields by id and routes clicks on the info, search and publish
 * views to target.onClick. Each click listener is a debouncing one that drops repeat clicks fired
 * in quick succession. References to the three clickable views are kept so unbind can detach their
 * listeners as well as clear the fields.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  /**
   * Kept only so unbind can remove the listener from this view. The same holds for the next two
   * fields.
   */
  private View viewIvInfo;

  private View viewIvSearch;

  private View viewSendSquare;

  /**
   * target is final because the anonymous click listeners capture it and forward every click to
   * its onClick.
   */
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
    viewIvInfo = view;
    // The debouncing listener runs doClick only when no other click was just accepted, so one tap
    // gives a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_square, "method 'onClick'");
    viewSendSquare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // Guards against a second unbind. Fields and listeners are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTablayout = null;
    target.view1 = null;
    target.view2 = null;
    target.vp = null;
    target.tv_tip = null;
    target.autorela = null;

    // Detaching the listeners stops them from calling back into a fragment whose bindings are
    // gone.
    viewIvInfo.setOnClickListener(null);
    viewIvInfo = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewSendSquare.setOnClickListener(null);
    viewSendSquare = null;
  }
}
