/*
 * Binds ChatFragment's view fields to views found under a given root and routes clicks on the
 * add-friend image to the fragment's onClick. The unbind method later clears those references and
 * detaches the listener.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's own fields have been
   * cleared.
   */
  private View addfriendClickTarget;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    View view;
    // Looked up once and reused for both the field cast and the listener, so the description
    // string names both uses in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.addfriend, "field 'addfriend' and method 'onClick'");
    target.addfriend = Utils.castView(view, R.id.addfriend, "field 'addfriend'", ImageView.class);
    addfriendClickTarget = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.xTablayout = null;
    target.addfriend = null;
    target.view1 = null;
    target.view2 = null;
    target.autorela = null;

    addfriendClickTarget.setOnClickListener(null);
    addfriendClickTarget = null;
  }
}
