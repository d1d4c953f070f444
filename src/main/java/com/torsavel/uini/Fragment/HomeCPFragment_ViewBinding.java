/*
 * Looks up the views of HomeCPFragment's layout inside a given root view, stores them in the
 * fragment's fields and sends taps on three of them to the fragment's onClick. unbind undoes all
 * of this. The constructor runs once against the inflated root, and unbind runs once afterward.
 * The shared state is the target reference plus three saved clickable views. unbind needs those
 * saved views because it nulls the fragment's own fields before it detaches the listeners.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

public class HomeCPFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeCPFragment target;

  /**
   * Kept so unbind can remove the click listener after target.img_tjsz has been nulled; the other
   * two saved views serve the same purpose.
   */
  private View imgTjszView;

  private View autoCpcardView;

  private View textEditView;

  public HomeCPFragment_ViewBinding(final HomeCPFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // and the quoted text names the field in the error. A layout change therefore fails at bind
    // time instead of leaving a null to surface later.
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_tjsz, "field 'img_tjsz' and method 'onClick'");
    target.img_tjsz = Utils.castView(view, R.id.img_tjsz, "field 'img_tjsz'", ImageView.class);
    imgTjszView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, then passes the tapped view on. The same onClick serves all three views, so it
    // receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_cpcard, "field 'auto_cpcard' and method 'onClick'");
    target.auto_cpcard = Utils.castView(view, R.id.auto_cpcard, "field 'auto_cpcard'", AutoRelativeLayout.class);
    autoCpcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_cp = Utils.findRequiredViewAsType(source, R.id.list_cp, "field 'list_cp'", ListView.class);
    target.alistatus = Utils.findRequiredViewAsType(source, R.id.alistatus, "field 'alistatus'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    // These two are bound as plain View, with no cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.autorelave = Utils.findRequiredViewAsType(source, R.id.autorelave, "field 'autorelave'", AutoRelativeLayout.class);
    target.text_wctxzl = Utils.findRequiredViewAsType(source, R.id.text_wctxzl, "field 'text_wctxzl'", TextView.class);
    target.text_ds = Utils.findRequiredViewAsType(source, R.id.text_ds, "field 'text_ds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_edit, "field 'text_edit' and method 'onClick'");
    target.text_edit = Utils.castView(view, R.id.text_edit, "field 'text_edit'", TextView.class);
    textEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCPFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autorela = null;
    target.img_tjsz = null;
    target.auto_cpcard = null;
    target.list_cp = null;
    target.alistatus = null;
    target.img_head = null;
    target.mViewPager = null;
    target.xTablayout = null;
    target.view1 = null;
    target.view2 = null;
    target.autorelave = null;
    target.text_wctxzl = null;
    target.text_ds = null;
    target.text_edit = null;

    imgTjszView.setOnClickListener(null);
    imgTjszView = null;
    autoCpcardView.setOnClickListener(null);
    autoCpcardView = null;
    textEditView.setOnClickListener(null);
    textEditView = null;
  }
}
