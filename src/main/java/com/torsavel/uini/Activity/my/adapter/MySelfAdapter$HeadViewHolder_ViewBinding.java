/*
 * Sets each HeadViewHolder field to the view with the matching id inside the row, and clears those
 * fields again in unbind. Binding happens once, in the constructor. unbind may run only once,
 * because a second call finds target already null and throws IllegalStateException.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MySelfAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MySelfAdapter.HeadViewHolder target;

  public MySelfAdapter$HeadViewHolder_ViewBinding(MySelfAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or the view has
    // another type, so the header layout must contain all 22 ids; rl_num is read from rl_num_one.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_recharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'iv_recharge'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
    target.loveme = Utils.findRequiredViewAsType(source, R.id.loveme, "field 'loveme'", AutoRelativeLayout.class);
    target.rl_num = Utils.findRequiredViewAsType(source, R.id.rl_num_one, "field 'rl_num'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.iv_tag_add = Utils.findRequiredViewAsType(source, R.id.iv_tag_add, "field 'iv_tag_add'", ImageView.class);
    target.iv_tag_see = Utils.findRequiredViewAsType(source, R.id.iv_tag_see, "field 'iv_tag_see'", ImageView.class);
    target.ll_see = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'll_see'", AutoRelativeLayout.class);
    target.ll_dong = Utils.findRequiredViewAsType(source, R.id.ll_dong, "field 'll_dong'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    target.tv_sound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tv_sound'", TextView.class);
    target.ll_sound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'll_sound'", LinearLayout.class);
    target.likeMeNum = Utils.findRequiredViewAsType(source, R.id.likeMeNum, "field 'likeMeNum'", TextView.class);
    target.lookMeNum = Utils.findRequiredViewAsType(source, R.id.lookMeNum, "field 'lookMeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the views so that a repeated call is detected; the field
    // nulling that follows drops every reference the holder keeps to the row's views.
    MySelfAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_date = null;
    target.tv_sign = null;
    target.iv_vip = null;
    target.iv_recharge = null;
    target.iv_bg = null;
    target.flow = null;
    target.loveme = null;
    target.rl_num = null;
    target.tv_num = null;
    target.iv_tag_add = null;
    target.iv_tag_see = null;
    target.ll_see = null;
    target.ll_dong = null;
    target.ll_edit = null;
    target.iv_head_gua = null;
    target.tv_sound = null;
    target.ll_sound = null;
    target.likeMeNum = null;
    target.lookMeNum = null;
  }
}
