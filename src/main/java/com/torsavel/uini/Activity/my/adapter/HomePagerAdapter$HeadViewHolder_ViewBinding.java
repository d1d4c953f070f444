/*
 * Connects each view field of HomePagerAdapter.HeadViewHolder to its view in the header layout,
 * and releases those references on unbind. The constructor finds every ID inside the given source
 * view and casts the result to the field's type; the lookup fails if a view is missing or has
 * another type. unbind clears the stored holder first, so a second call throws, and then nulls
 * every field.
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

public class HomePagerAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null to mark the binding as released.
   */
  private HomePagerAdapter.HeadViewHolder target;

  public HomePagerAdapter$HeadViewHolder_ViewBinding(HomePagerAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text names the field in the error raised when its lookup fails.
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
    // This field's name differs from its ID: rl_num is read from R.id.rl_num_one.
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
    HomePagerAdapter.HeadViewHolder target = this.target;
    // A second call finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the header views.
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
