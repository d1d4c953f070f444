/*
 * Connects a HomeRealCPFragment to the views of its inflated layout through Butter Knife's
 * Unbinder contract. The constructor looks up seven clickable AutoLinearLayout rows, seven
 * TextViews and seven ImageViews under source and stores them in the fragment's fields. Every row
 * click goes to target.onClick with the clicked view. The seven rows are also kept in the
 * view7f0a0647 to view7f0a064d fields so that unbind can detach their listeners later. unbind must
 * follow the constructor and may run only once; it leaves the fragment's view fields and this
 * object's references null.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

public class HomeRealCPFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the bindings as
   * already cleared.
   */
  private HomeRealCPFragment target;

  /**
   * view7f0a0647 through view7f0a064d hold the clickable layouts send_igv_layout1 to
   * send_igv_layout7 in that order, and are read only by unbind to remove the click listeners set
   * on them.
   */
  private View view7f0a0647;

  private View view7f0a0648;

  private View view7f0a0649;

  private View view7f0a064a;

  private View view7f0a064b;

  private View view7f0a064c;

  private View view7f0a064d;

  /**
   * Every lookup here is required, so a missing id or a view of the wrong class throws
   * IllegalStateException with the quoted field description. Fields assigned before the failing
   * lookup stay set, leaving the fragment partly bound.
   */
  public HomeRealCPFragment_ViewBinding(final HomeRealCPFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_igv_layout1, "field 'send_igv_layout1' and method 'onClick'");
    target.send_igv_layout1 = Utils.castView(view, R.id.send_igv_layout1, "field 'send_igv_layout1'", AutoLinearLayout.class);
    view7f0a0647 = view;
    // Each row gets its own DebouncingOnClickListener, which suppresses rapid repeated clicks. It
    // passes the clicked view itself, so one onClick handler receives clicks from all seven rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target here is the final constructor parameter, not the field, so this listener still
        // reaches the fragment after unbind nulls this.target; only removing the listener in
        // unbind stops it.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout2, "field 'send_igv_layout2' and method 'onClick'");
    target.send_igv_layout2 = Utils.castView(view, R.id.send_igv_layout2, "field 'send_igv_layout2'", AutoLinearLayout.class);
    view7f0a0648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout3, "field 'send_igv_layout3' and method 'onClick'");
    target.send_igv_layout3 = Utils.castView(view, R.id.send_igv_layout3, "field 'send_igv_layout3'", AutoLinearLayout.class);
    view7f0a0649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout4, "field 'send_igv_layout4' and method 'onClick'");
    target.send_igv_layout4 = Utils.castView(view, R.id.send_igv_layout4, "field 'send_igv_layout4'", AutoLinearLayout.class);
    view7f0a064a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout5, "field 'send_igv_layout5' and method 'onClick'");
    target.send_igv_layout5 = Utils.castView(view, R.id.send_igv_layout5, "field 'send_igv_layout5'", AutoLinearLayout.class);
    view7f0a064b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout6, "field 'send_igv_layout6' and method 'onClick'");
    target.send_igv_layout6 = Utils.castView(view, R.id.send_igv_layout6, "field 'send_igv_layout6'", AutoLinearLayout.class);
    view7f0a064c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_igv_layout7, "field 'send_igv_layout7' and method 'onClick'");
    target.send_igv_layout7 = Utils.castView(view, R.id.send_igv_layout7, "field 'send_igv_layout7'", AutoLinearLayout.class);
    view7f0a064d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Text and image views get no listeners, so this binding keeps no extra reference to them and
    // unbind only nulls the fragment's fields.
    target.send_igv_text1 = Utils.findRequiredViewAsType(source, R.id.send_igv_text1, "field 'send_igv_text1'", TextView.class);
    target.send_igv_text2 = Utils.findRequiredViewAsType(source, R.id.send_igv_text2, "field 'send_igv_text2'", TextView.class);
    target.send_igv_text3 = Utils.findRequiredViewAsType(source, R.id.send_igv_text3, "field 'send_igv_text3'", TextView.class);
    target.send_igv_text4 = Utils.findRequiredViewAsType(source, R.id.send_igv_text4, "field 'send_igv_text4'", TextView.class);
    target.send_igv_text5 = Utils.findRequiredViewAsType(source, R.id.send_igv_text5, "field 'send_igv_text5'", TextView.class);
    target.send_igv_text6 = Utils.findRequiredViewAsType(source, R.id.send_igv_text6, "field 'send_igv_text6'", TextView.class);
    target.send_igv_text7 = Utils.findRequiredViewAsType(source, R.id.send_igv_text7, "field 'send_igv_text7'", TextView.class);
    target.send_igv_image1 = Utils.findRequiredViewAsType(source, R.id.send_igv_image1, "field 'send_igv_image1'", ImageView.class);
    target.send_igv_image2 = Utils.findRequiredViewAsType(source, R.id.send_igv_image2, "field 'send_igv_image2'", ImageView.class);
    target.send_igv_image3 = Utils.findRequiredViewAsType(source, R.id.send_igv_image3, "field 'send_igv_image3'", ImageView.class);
    target.send_igv_image4 = Utils.findRequiredViewAsType(source, R.id.send_igv_image4, "field 'send_igv_image4'", ImageView.class);
    target.send_igv_image5 = Utils.findRequiredViewAsType(source, R.id.send_igv_image5, "field 'send_igv_image5'", ImageView.class);
    target.send_igv_image6 = Utils.findRequiredViewAsType(source, R.id.send_igv_image6, "field 'send_igv_image6'", ImageView.class);
    target.send_igv_image7 = Utils.findRequiredViewAsType(source, R.id.send_igv_image7, "field 'send_igv_image7'", ImageView.class);
  }

  /**
   * Clearing runs in a fixed order: take the target, null it so a repeat call fails fast, null the
   * fragment's 21 view fields, then strip the row listeners.
   */
  @Override
  public void unbind() {
    HomeRealCPFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_igv_layout1 = null;
    target.send_igv_layout2 = null;
    target.send_igv_layout3 = null;
    target.send_igv_layout4 = null;
    target.send_igv_layout5 = null;
    target.send_igv_layout6 = null;
    target.send_igv_layout7 = null;
    target.send_igv_text1 = null;
    target.send_igv_text2 = null;
    target.send_igv_text3 = null;
    target.send_igv_text4 = null;
    target.send_igv_text5 = null;
    target.send_igv_text6 = null;
    target.send_igv_text7 = null;
    target.send_igv_image1 = null;
    target.send_igv_image2 = null;
    target.send_igv_image3 = null;
    target.send_igv_image4 = null;
    target.send_igv_image5 = null;
    target.send_igv_image6 = null;
    target.send_igv_image7 = null;

    // Setting each listener to null drops the anonymous listener that captured the fragment, so
    // the views no longer reach it; nulling the field then leaves this binding holding no view.
    view7f0a0647.setOnClickListener(null);
    view7f0a0647 = null;
    view7f0a0648.setOnClickListener(null);
    view7f0a0648 = null;
    view7f0a0649.setOnClickListener(null);
    view7f0a0649 = null;
    view7f0a064a.setOnClickListener(null);
    view7f0a064a = null;
    view7f0a064b.setOnClickListener(null);
    view7f0a064b = null;
    view7f0a064c.setOnClickListener(null);
    view7f0a064c = null;
    view7f0a064d.setOnClickListener(null);
    view7f0a064d = null;
  }
}
