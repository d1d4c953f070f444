/*
 * Finds MycardActivity's views in a root view, assigns them to its fields, and routes clicks on
 * the six action views to target.onClick. unbind reverses every assignment and listener, so the
 * activity and views stop referring to each other.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

public class MycardActivity_ViewBinding implements Unbinder {
  private MycardActivity target;

  /**
   * Kept separately from the target's fields so unbind can still detach listeners after it has
   * nulled those fields.
   */
  private View gobackView;
  private View savepictureView;
  private View wxView;
  private View pyqView;
  private View qqView;
  private View qqspaceView;

  @UiThread
  public MycardActivity_ViewBinding(MycardActivity target) {
    // Uses the window's decor view as the search root, so every id in the inflated content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MycardActivity_ViewBinding(final MycardActivity target, View source) {
    this.target = target;

    View view;
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    // The view is looked up once, then cast for the field and kept raw for the listener. The
    // description string appears in the exception thrown when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.constellationLabel = Utils.findRequiredViewAsType(source, R.id.constellationLabel, "field 'constellationLabel'", TextView.class);
    target.personalSign = Utils.findRequiredViewAsType(source, R.id.personalSign, "field 'personalSign'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.savepicture, "field 'savepicture' and method 'onClick'");
    target.savepicture = Utils.castView(view, R.id.savepicture, "field 'savepicture'", AutoLinearLayout.class);
    savepictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onClick'");
    target.wx = Utils.castView(view, R.id.wx, "field 'wx'", AutoLinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq, "field 'pyq' and method 'onClick'");
    target.pyq = Utils.castView(view, R.id.pyq, "field 'pyq'", AutoLinearLayout.class);
    pyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onClick'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", AutoLinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqspace, "field 'qqspace' and method 'onClick'");
    target.qqspace = Utils.castView(view, R.id.qqspace, "field 'qqspace'", AutoLinearLayout.class);
    qqspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MycardActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.autorela = null;
    target.goback = null;
    target.iv_qrcode = null;
    target.avatar = null;
    target.nickname = null;
    target.sex = null;
    target.constellationLabel = null;
    target.personalSign = null;
    target.labelsView = null;
    target.savepicture = null;
    target.autolin = null;
    target.wx = null;
    target.pyq = null;
    target.qq = null;
    target.qqspace = null;

    // Removing listeners breaks the anonymous classes' reference to target, since each of them
    // captured it.
    gobackView.setOnClickListener(null);
    gobackView = null;
    savepictureView.setOnClickListener(null);
    savepictureView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    pyqView.setOnClickListener(null);
    pyqView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqspaceView.setOnClickListener(null);
    qqspaceView = null;
  }
}
