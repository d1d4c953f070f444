/*
 * Binds five views of the Mycard5Activity layout to the activity's fields and sends all their
 * clicks to the activity's single onClick method. The constructor looks up each id under the
 * source view, casts it, stores it on the target and keeps its own reference to it. unbind later
 * uses those references to clear the fields and listeners, and may run only once.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class Mycard5Activity_ViewBinding implements Unbinder {
  private Mycard5Activity target;

  private View viewGoback;

  private View viewImgFinsh;

  private View viewTextNext;

  private View viewTextNowLive;

  private View viewTextHometown;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this constructor runs.
   */
  public Mycard5Activity_ViewBinding(Mycard5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mycard5Activity_ViewBinding(final Mycard5Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the id is absent
    // under source, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    // All five listeners call the same target.onClick, which has to tell the views apart by their
    // id; the debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onClick'");
    target.img_finsh = Utils.castView(view, R.id.img_finsh, "field 'img_finsh'", ImageView.class);
    viewImgFinsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    viewTextNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_nowLive, "field 'text_nowLive' and method 'onClick'");
    target.text_nowLive = Utils.castView(view, R.id.text_nowLive, "field 'text_nowLive'", TextView.class);
    viewTextNowLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_hometown, "field 'text_hometown' and method 'onClick'");
    target.text_hometown = Utils.castView(view, R.id.text_hometown, "field 'text_hometown'", TextView.class);
    viewTextHometown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Mycard5Activity target = this.target;
    // Nulling target right after this check makes a second unbind call throw here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.img_finsh = null;
    target.text_next = null;
    target.text_nowLive = null;
    target.text_hometown = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // anonymous listeners that capture the activity.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewImgFinsh.setOnClickListener(null);
    viewImgFinsh = null;
    viewTextNext.setOnClickListener(null);
    viewTextNext = null;
    viewTextNowLive.setOnClickListener(null);
    viewTextNowLive = null;
    viewTextHometown.setOnClickListener(null);
    viewTextHometown = null;
  }
}
