/*
 * Binds MainActivity's magicIndicator, rl and autore fields and sends clicks on autore,
 * senddynamic and sendtext to the activity's onClick. The clickable views are stored here so that
 * unbind, which may run once, can null the three activity fields and then remove all three
 * listeners.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f0a00b0;

  private View view7f0a0657;

  private View view7f0a065b;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the whole window's views are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // autore is both stored on the activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.autore, "field 'autore' and method 'onClick'");
    target.autore = Utils.castView(view, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // senddynamic is looked up only to attach its listener; the activity has no field for it, so
    // unbind clears just the listener. The same holds for sendtext below.
    view = Utils.findRequiredView(source, R.id.senddynamic, "method 'onClick'");
    view7f0a0657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendtext, "method 'onClick'");
    view7f0a065b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice, which would otherwise reach views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.rl = null;
    target.autore = null;

    // Each listener captures the activity, so it is detached to stop the views from keeping the
    // activity alive.
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a0657.setOnClickListener(null);
    view7f0a0657 = null;
    view7f0a065b.setOnClickListener(null);
    view7f0a065b = null;
  }
}
