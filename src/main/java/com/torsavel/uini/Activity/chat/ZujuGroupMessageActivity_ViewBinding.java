/*
 * Binds ZujuGroupMessageActivity's views from its layout and attaches debounced click listeners.
 * All six clickable views (goback, gonggao, miandarao, zhiding, but_exit and ckgdcy) route to the
 * same target.onClick(), which must tell them apart by view id. The recycle, title, text_gonggao
 * and text_setting views are bound as fields only. unbind() nulls every field and then detaches
 * the six listeners through the view references kept here.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

/**
 * 群设置
 */
public class ZujuGroupMessageActivity_ViewBinding implements Unbinder {
  private ZujuGroupMessageActivity target;

  /**
   * This field and the five after it each keep one clickable view, so unbind() can remove its
   * listener after the activity's fields are cleared.
   */
  private View view6f97;

  private View view74dd;

  private View viewaf07;

  private View view0b8c;

  private View view8848;

  private View viewf63f;

  @UiThread
  public ZujuGroupMessageActivity_ViewBinding(ZujuGroupMessageActivity target) {
    // The decor view is used as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZujuGroupMessageActivity_ViewBinding(final ZujuGroupMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout. castView also throws if
    // the view is not the declared class.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view6f97 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gonggao, "field 'gonggao' and method 'onClick'");
    // gonggao must be an AutoRelativeLayout in the layout, because the cast checks the exact type
    // named here.
    target.gonggao = Utils.castView(view, R.id.gonggao, "field 'gonggao'", AutoRelativeLayout.class);
    view74dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recycle is looked up and cast in one step, with no listener.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // miandarao and zhiding are both ImageViews, and taps on them reach the same onClick() as the
    // rest.
    view = Utils.findRequiredView(source, R.id.miandarao, "field 'miandarao' and method 'onClick'");
    target.miandarao = Utils.castView(view, R.id.miandarao, "field 'miandarao'", ImageView.class);
    viewaf07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiding, "field 'zhiding' and method 'onClick'");
    target.zhiding = Utils.castView(view, R.id.zhiding, "field 'zhiding'", ImageView.class);
    view0b8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text views are display-only, so their bindings set fields without keeping a view
    // for unbind().
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_gonggao = Utils.findRequiredViewAsType(source, R.id.text_gonggao, "field 'text_gonggao'", TextView.class);
    target.text_setting = Utils.findRequiredViewAsType(source, R.id.text_setting, "field 'text_setting'", TextView.class);
    // but_exit is bound as a TextView, and its taps also go to the shared onClick().
    view = Utils.findRequiredView(source, R.id.but_exit, "field 'but_exit' and method 'onClick'");
    target.but_exit = Utils.castView(view, R.id.but_exit, "field 'but_exit'", TextView.class);
    view8848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckgdcy, "field 'ckgdcy' and method 'onClick'");
    // ckgdcy must be an AutoLinearLayout. Being the last clickable view bound, it fills viewf63f.
    target.ckgdcy = Utils.castView(view, R.id.ckgdcy, "field 'ckgdcy'", AutoLinearLayout.class);
    viewf63f = view;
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
    ZujuGroupMessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all ten fields lets the activity drop its view references once unbound.
    target.goback = null;
    target.gonggao = null;
    target.recycle = null;
    target.miandarao = null;
    target.zhiding = null;
    target.title = null;
    target.text_gonggao = null;
    target.text_setting = null;
    target.but_exit = null;
    target.ckgdcy = null;

    // Listeners are detached through the saved views rather than the target fields, which are
    // already null at this point.
    view6f97.setOnClickListener(null);
    view6f97 = null;
    view74dd.setOnClickListener(null);
    view74dd = null;
    viewaf07.setOnClickListener(null);
    viewaf07 = null;
    view0b8c.setOnClickListener(null);
    view0b8c = null;
    view8848.setOnClickListener(null);
    view8848 = null;
    viewf63f.setOnClickListener(null);
    viewf63f = null;
  }
}
