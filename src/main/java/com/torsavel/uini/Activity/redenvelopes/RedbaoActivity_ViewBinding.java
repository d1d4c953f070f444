/*
 * Binds RedbaoActivity's layout views into the activity's fields and sends taps on seven of them
 * to the activity's single onClick. unbind undoes both steps. The constructor looks up each view
 * by id in the source tree and stops at once if a required view is missing or has the wrong type.
 * Views that get a click listener are also stored in private fields, so unbind can still reach
 * them after the activity's fields are cleared. unbind needs the constructor to have run first,
 * and it works only once.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.ScrollPickerView1;
import com.torsavel.uini.recyclerview.scroll.ScrollRecyclerView;

public class RedbaoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set to null in unbind, and that null is
   * how a second unbind call is detected.
   */
  private RedbaoActivity target;

  /**
   * Kept apart from target.goback because unbind nulls the target's fields before it detaches
   * listeners. Without this copy the view could no longer be reached.
   */
  private View viewGoback;

  private View viewRedbaojilu;

  private View viewJinyixing;

  private View viewAllpeople;

  private View viewWehcat;

  private View viewZhifubao;

  private View viewFahongbaos;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise every required lookup fails.
   */
  public RedbaoActivity_ViewBinding(RedbaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedbaoActivity_ViewBinding(final RedbaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, when the id is absent. castView then
    // checks that the found view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while an earlier debounced tap
    // is still pending. A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same onClick, so the activity must tell sources
        // apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.redbaojilu, "field 'redbaojilu' and method 'onClick'");
    target.redbaojilu = Utils.castView(view, R.id.redbaojilu, "field 'redbaojilu'", TextView.class);
    viewRedbaojilu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call. They need no private field
    // because unbind has no listener to detach for them.
    target.mScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.mScrollRecyclerView, "field 'mScrollRecyclerView'", ScrollRecyclerView.class);
    target.mScrollPickerView = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'mScrollPickerView'", ScrollPickerView1.class);
    view = Utils.findRequiredView(source, R.id.jinyixing, "field 'jinyixing' and method 'onClick'");
    target.jinyixing = Utils.castView(view, R.id.jinyixing, "field 'jinyixing'", AutoLinearLayout.class);
    viewJinyixing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.allpeople, "field 'allpeople' and method 'onClick'");
    target.allpeople = Utils.castView(view, R.id.allpeople, "field 'allpeople'", AutoLinearLayout.class);
    viewAllpeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check images for the two options and for the two payment rows are only bound here.
    // Switching them is left to the activity.
    target.checkjinyixing = Utils.findRequiredViewAsType(source, R.id.checkjinyixing, "field 'checkjinyixing'", ImageView.class);
    target.checkallpeople = Utils.findRequiredViewAsType(source, R.id.checkallpeople, "field 'checkallpeople'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wehcat, "field 'wehcat' and method 'onClick'");
    target.wehcat = Utils.castView(view, R.id.wehcat, "field 'wehcat'", AutoRelativeLayout.class);
    viewWehcat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onClick'");
    target.zhifubao = Utils.castView(view, R.id.zhifubao, "field 'zhifubao'", AutoRelativeLayout.class);
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkwechat = Utils.findRequiredViewAsType(source, R.id.checkwechat, "field 'checkwechat'", ImageView.class);
    target.checkzhifubao = Utils.findRequiredViewAsType(source, R.id.checkzhifubao, "field 'checkzhifubao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fahongbaos, "field 'fahongbaos' and method 'onClick'");
    target.fahongbaos = Utils.castView(view, R.id.fahongbaos, "field 'fahongbaos'", TextView.class);
    viewFahongbaos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_fujian = Utils.findRequiredViewAsType(source, R.id.edit_fujian, "field 'edit_fujian'", EditText.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before target is cleared. That way a second call throws right away,
    // and this call can still null the activity's fields.
    RedbaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the activity no longer refers to views from the unbound
    // layout.
    target.goback = null;
    target.redbaojilu = null;
    target.mScrollRecyclerView = null;
    target.mScrollPickerView = null;
    target.jinyixing = null;
    target.allpeople = null;
    target.checkjinyixing = null;
    target.checkallpeople = null;
    target.wehcat = null;
    target.zhifubao = null;
    target.checkwechat = null;
    target.checkzhifubao = null;
    target.fahongbaos = null;
    target.edit_fujian = null;

    // Removing the listener drops the anonymous callback, which holds the final target captured in
    // the constructor. After this, each private view field is released.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewRedbaojilu.setOnClickListener(null);
    viewRedbaojilu = null;
    viewJinyixing.setOnClickListener(null);
    viewJinyixing = null;
    viewAllpeople.setOnClickListener(null);
    viewAllpeople = null;
    viewWehcat.setOnClickListener(null);
    viewWehcat = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewFahongbaos.setOnClickListener(null);
    viewFahongbaos = null;
  }
}
