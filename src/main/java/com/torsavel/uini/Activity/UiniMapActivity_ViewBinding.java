/*
 * Binds the views of UiniMapActivity to its fields and sends the clicks of bulletchatlist, shakes,
 * send_zuju, goback, refresh, redbao, setup, location, caidan, sendmsg, autolinear,
 * starlightcharslist, tv_see to onClick; unbind clears them.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.orient.tea.barragephoto.ui.BarrageView;
import com.torsavel.uini.R;

/**
 * Unbinder for UiniMapActivity, bound in two passes. First, nineteen views are assigned to
 * activity fields. Then thirteen ids are looked up again so that click listeners can be attached.
 */
public class UiniMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here makes a second unbind throw.
   */
  private UiniMapActivity target;

  /**
   * One field per listened id, kept so unbind can remove each listener. send_zuju has only this
   * reference and no activity field.
   */
  private View view_bulletchatlist;
  private View view_shakes;
  private View view_send_zuju;
  private View view_goback;
  private View view_refresh;
  private View view_redbao;
  private View view_setup;
  private View view_location;
  private View view_caidan;
  private View view_sendmsg;
  private View view_autolinear;
  private View view_starlightcharslist;
  private View view_tv_see;

  @UiThread
  public UiniMapActivity_ViewBinding(UiniMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UiniMapActivity_ViewBinding(final UiniMapActivity target, View source) {
    this.target = target;

    View view;
    // The map, the nearby-list views and the barrage view are bound as fields only and get no
    // listener here.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.autolinear = Utils.findRequiredViewAsType(source, R.id.autolinear, "field 'autolinear'", AutoLinearLayout.class);
    target.image_auto = Utils.findRequiredViewAsType(source, R.id.image_auto, "field 'image_auto'", ImageView.class);
    target.redbao = Utils.findRequiredViewAsType(source, R.id.redbao, "field 'redbao'", AutoLinearLayout.class);
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    target.starlightcharslist = Utils.findRequiredViewAsType(source, R.id.starlightcharslist, "field 'starlightcharslist'", AutoLinearLayout.class);
    target.bulletchatlist = Utils.findRequiredViewAsType(source, R.id.bulletchatlist, "field 'bulletchatlist'", ImageView.class);
    target.caidan = Utils.findRequiredViewAsType(source, R.id.caidan, "field 'caidan'", ImageView.class);
    target.fujinju_lv_layout = Utils.findRequiredViewAsType(source, R.id.fujinju_lv_layout, "field 'fujinju_lv_layout'", AutoLinearLayout.class);
    target.fujinju_lv = Utils.findRequiredViewAsType(source, R.id.fujinju_lv, "field 'fujinju_lv'", RecyclerView.class);
    // The field barrageView is filled from id barrage, so the field name and the id differ.
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrageView'", BarrageView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", AutoRelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoRelativeLayout.class);
    target.sendmsg = Utils.findRequiredViewAsType(source, R.id.sendmsg, "field 'sendmsg'", AutoLinearLayout.class);
    target.setup = Utils.findRequiredViewAsType(source, R.id.setup, "field 'setup'", AutoLinearLayout.class);
    target.shakes = Utils.findRequiredViewAsType(source, R.id.shakes, "field 'shakes'", AutoLinearLayout.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
    // Second pass: findRequiredView runs again for ids already bound above and finds the same
    // view. The description names only the method, because the field was assigned earlier.
    view = Utils.findRequiredView(source, R.id.bulletchatlist, "method 'onClick'");
    view_bulletchatlist = view;
    // Each debouncing listener ignores repeat taps until it re-enables on the next main-thread
    // message, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same onClick with the tapped view, which has to tell the
        // sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shakes, "method 'onClick'");
    view_shakes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // send_zuju is looked up only here, so a layout without that id fails binding even though no
    // field uses it.
    view = Utils.findRequiredView(source, R.id.send_zuju, "method 'onClick'");
    view_send_zuju = view;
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
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onClick'");
    view_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redbao, "method 'onClick'");
    view_redbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup, "method 'onClick'");
    view_setup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caidan, "method 'onClick'");
    view_caidan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendmsg, "method 'onClick'");
    view_sendmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autolinear, "method 'onClick'");
    view_autolinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starlightcharslist, "method 'onClick'");
    view_starlightcharslist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see, "method 'onClick'");
    view_tv_see = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears this.target first, so a repeated call throws instead
    // of nulling the fields of an activity already released.
    UiniMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen activity fields; activity code that runs afterwards must expect null
    // views.
    target.map = null;
    target.autolinear = null;
    target.image_auto = null;
    target.redbao = null;
    target.autorela = null;
    target.starlightcharslist = null;
    target.bulletchatlist = null;
    target.caidan = null;
    target.fujinju_lv_layout = null;
    target.fujinju_lv = null;
    target.barrageView = null;
    target.goback = null;
    target.location = null;
    target.refresh = null;
    target.sendmsg = null;
    target.setup = null;
    target.shakes = null;
    target.text_num = null;
    target.tv_see = null;

    // Removes the listener from each of the thirteen kept views, releasing the captured activity
    // reference. send_zuju is reachable only through view_send_zuju.
    view_bulletchatlist.setOnClickListener(null);
    view_bulletchatlist = null;

    view_shakes.setOnClickListener(null);
    view_shakes = null;

    view_send_zuju.setOnClickListener(null);
    view_send_zuju = null;

    view_goback.setOnClickListener(null);
    view_goback = null;

    view_refresh.setOnClickListener(null);
    view_refresh = null;

    view_redbao.setOnClickListener(null);
    view_redbao = null;

    view_setup.setOnClickListener(null);
    view_setup = null;

    view_location.setOnClickListener(null);
    view_location = null;

    view_caidan.setOnClickListener(null);
    view_caidan = null;

    view_sendmsg.setOnClickListener(null);
    view_sendmsg = null;

    view_autolinear.setOnClickListener(null);
    view_autolinear = null;

    view_starlightcharslist.setOnClickListener(null);
    view_starlightcharslist = null;

    view_tv_see.setOnClickListener(null);
    view_tv_see = null;
  }
}
