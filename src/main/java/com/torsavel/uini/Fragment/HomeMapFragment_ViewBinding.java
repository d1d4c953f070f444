/*
 * Binds the map fragment's layout: each listed id is found in the source root, cast and stored on
 * a HomeMapFragment field. Fourteen of those views also get a click listener that forwards to the
 * fragment's single onClick. The constructor must receive the already-inflated root view, since
 * every lookup is required and throws when the id is missing. unbind reverses the work once: it
 * releases the fragment reference, nulls every bound field and strips the listeners through the
 * fourteen views kept in this object, so afterward those fields read null.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.torsavel.uini.R;
import com.torsavel.uini.View.RoundRectLayout;

public class HomeMapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null here to detect a repeated
   * call.
   */
  private HomeMapFragment target;

  /**
   * Each of these View fields holds the same object as one clickable fragment field. They exist
   * because unbind nulls the fragment's fields first and still needs the views to detach their
   * listeners.
   */
  private View dituView;

  private View paiduiView;

  private View hepaiView;

  private View zujuView;

  private View yuyinView;

  private View homePageTipsView;

  private View closeImgView;

  /**
   * Stores the view found under R.id.jinruchedui, the same object assigned to target.jinruchedui.
   */
  private View jinruchediView;

  private View refreshView;

  private View redbaoView;

  private View settingView;

  private View textMapView;

  private View homeActivityEnterLayoutView;

  private View jieqianView;

  /**
   * Binds in layout order. If any lookup throws partway, the fields bound earlier stay set, and no
   * listener is attached to views after the failing one.
   */
  public HomeMapFragment_ViewBinding(final HomeMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts; the description string is only used in the
    // error message when the id is missing or the view has another type.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    target.svgaim = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svgaim'", SVGAImageView.class);
    // For clickable views the lookup and the cast are split, so the same View reference can be
    // saved into dituView and given a listener. The description mentions onClick, so a missing
    // view is reported against both uses.
    view = Utils.findRequiredView(source, R.id.ditu, "field 'ditu' and method 'onClick'");
    target.ditu = Utils.castView(view, R.id.ditu, "field 'ditu'", ImageView.class);
    dituView = view;
    // DebouncingOnClickListener suppresses a tap that follows another tap before the main thread
    // re-enables clicks, then calls doClick. Every listener here forwards the tapped view to one
    // onClick, so any per-button behaviour must be chosen from the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paidui, "field 'paidui' and method 'onClick'");
    target.paidui = Utils.castView(view, R.id.paidui, "field 'paidui'", ImageView.class);
    paiduiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hepai, "field 'hepai' and method 'onClick'");
    target.hepai = Utils.castView(view, R.id.hepai, "field 'hepai'", ImageView.class);
    hepaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuju, "field 'zuju' and method 'onClick'");
    target.zuju = Utils.castView(view, R.id.zuju, "field 'zuju'", ImageView.class);
    zujuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyin, "field 'yuyin' and method 'onClick'");
    target.yuyin = Utils.castView(view, R.id.yuyin, "field 'yuyin'", ImageView.class);
    yuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are only stored, so unbind has no listener to remove for them.
    target.autore = Utils.findRequiredViewAsType(source, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homePageTips, "field 'homePageTips' and method 'onClick'");
    target.homePageTips = Utils.castView(view, R.id.homePageTips, "field 'homePageTips'", TextView.class);
    homePageTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'close_img' and method 'onClick'");
    target.close_img = Utils.castView(view, R.id.close_img, "field 'close_img'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jinruchedui, "field 'jinruchedui' and method 'onClick'");
    target.jinruchedui = Utils.castView(view, R.id.jinruchedui, "field 'jinruchedui'", ImageView.class);
    jinruchediView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redbao, "field 'redbao' and method 'onClick'");
    target.redbao = Utils.castView(view, R.id.redbao, "field 'redbao'", ImageView.class);
    redbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auto_map = Utils.findRequiredViewAsType(source, R.id.auto_map, "field 'auto_map'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auto_dt = Utils.findRequiredViewAsType(source, R.id.auto_dt, "field 'auto_dt'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_map, "field 'text_map' and method 'onClick'");
    target.text_map = Utils.castView(view, R.id.text_map, "field 'text_map'", TextView.class);
    textMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autola = Utils.findRequiredViewAsType(source, R.id.autola, "field 'autola'", AutoRelativeLayout.class);
    // Uses a layout class from this app's View package; it must match the class declared for
    // R.id.autopaidui or the cast throws.
    target.autopaidui = Utils.findRequiredViewAsType(source, R.id.autopaidui, "field 'autopaidui'", RoundRectLayout.class);
    target.totalUser = Utils.findRequiredViewAsType(source, R.id.totalUser, "field 'totalUser'", TextView.class);
    target.totalUser_layout = Utils.findRequiredViewAsType(source, R.id.totalUser_layout, "field 'totalUser_layout'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_activityEnter_layout, "field 'home_activityEnter_layout' and method 'onClick'");
    target.home_activityEnter_layout = Utils.castView(view, R.id.home_activityEnter_layout, "field 'home_activityEnter_layout'", AutoLinearLayout.class);
    homeActivityEnterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.home_activityEnter_text = Utils.findRequiredViewAsType(source, R.id.home_activityEnter_text, "field 'home_activityEnter_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jieqian, "field 'jieqian' and method 'onClick'");
    target.jieqian = Utils.castView(view, R.id.jieqian, "field 'jieqian'", ImageView.class);
    jieqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and the field name differ in case, and this line is the only link between them.
    target.activityenter = Utils.findRequiredViewAsType(source, R.id.activityEnter, "field 'activityenter'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method still reaches
    // the fragment.
    HomeMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means a second call is rejected by the check above, even if something below
    // fails.
    this.target = null;

    // Nulling the fragment's fields means it no longer holds the bound views; all 25 fields from
    // the constructor are listed.
    target.map = null;
    target.svgaim = null;
    target.ditu = null;
    target.paidui = null;
    target.hepai = null;
    target.zuju = null;
    target.yuyin = null;
    target.autore = null;
    target.homePageTips = null;
    target.close_img = null;
    target.jinruchedui = null;
    target.refresh = null;
    target.redbao = null;
    target.auto_map = null;
    target.setting = null;
    target.auto_dt = null;
    target.text_map = null;
    target.autola = null;
    target.autopaidui = null;
    target.totalUser = null;
    target.totalUser_layout = null;
    target.home_activityEnter_layout = null;
    target.home_activityEnter_text = null;
    target.jieqian = null;
    target.activityenter = null;

    // Listeners are removed through the saved views, not the fragment fields nulled just above.
    // Removing them also drops each listener's captured reference to the fragment.
    dituView.setOnClickListener(null);
    dituView = null;
    paiduiView.setOnClickListener(null);
    paiduiView = null;
    hepaiView.setOnClickListener(null);
    hepaiView = null;
    zujuView.setOnClickListener(null);
    zujuView = null;
    yuyinView.setOnClickListener(null);
    yuyinView = null;
    homePageTipsView.setOnClickListener(null);
    homePageTipsView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    jinruchediView.setOnClickListener(null);
    jinruchediView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    redbaoView.setOnClickListener(null);
    redbaoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    textMapView.setOnClickListener(null);
    textMapView = null;
    homeActivityEnterLayoutView.setOnClickListener(null);
    homeActivityEnterLayoutView = null;
    // This clears the last listener; after it the binding holds no views and cannot be reused.
    jieqianView.setOnClickListener(null);
    jieqianView = null;
  }
}
