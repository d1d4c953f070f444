/*
 * Connects InfoActivity to its layout. It fills ten view fields by id under a root view and gives
 * ten clickable rows a debouncing listener that forwards every click to target.onClick. The
 * clickable views are kept in this object's own fields so unbind can remove their listeners.
 * unbind then clears the activity's fields and works only once.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * These references exist only so unbind can detach the listeners; except for realname, the
   * clickable rows are not stored on the activity.
   */
  private View realnameView;
  private View rlHeadView;
  private View rlNameView;
  private View rlSignView;
  private View titleCloseView;
  private View rlBrithView;
  private View rlInterestView;
  private View rlBgView;
  private View rlYuyinView;
  private View rlVxView;

  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and saved into the matching field before the
    // listener is attached.
    View view;
    // Each lookup requires the id to exist and the view to be of the field's type; the quoted text
    // names the field in the error otherwise raised.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_brith = Utils.findRequiredViewAsType(source, R.id.tv_brith, "field 'tv_brith'", TextView.class);
    target.tv_vx = Utils.findRequiredViewAsType(source, R.id.tv_vx, "field 'tv_vx'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    // realname is both an assigned field and a click target, so it is found as a plain View first
    // and then cast to AutoRelativeLayout.
    view = Utils.findRequiredView(source, R.id.realname, "field 'realname' and method 'onClick'");
    target.realname = Utils.castView(view, R.id.realname, "field 'realname'", AutoRelativeLayout.class);
    realnameView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls doClick, which forwards to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_head and the rows after it are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
    rlSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brith, "method 'onClick'");
    rlBrithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_interest, "method 'onClick'");
    rlInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onClick'");
    rlBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yuyin, "method 'onClick'");
    rlYuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vx, "method 'onClick'");
    rlVxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views after unbinding.
    target.tv_title = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_brith = null;
    target.tv_vx = null;
    target.tv_sign = null;
    target.tv_num = null;
    target.iv_head = null;
    target.iv_4 = null;
    target.realname = null;

    // Each anonymous listener captures target, so removing the listeners ensures these views no
    // longer keep a reference to the activity.
    realnameView.setOnClickListener(null);
    realnameView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSignView.setOnClickListener(null);
    rlSignView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    rlBrithView.setOnClickListener(null);
    rlBrithView = null;
    rlInterestView.setOnClickListener(null);
    rlInterestView = null;
    rlBgView.setOnClickListener(null);
    rlBgView = null;
    rlYuyinView.setOnClickListener(null);
    rlYuyinView = null;
    rlVxView.setOnClickListener(null);
    rlVxView = null;
  }
}
