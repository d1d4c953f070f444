/*
 * Connects MySpaceAdapter.HeadViewHolder's fields to the header layout's views by id, and releases
 * them again. ButterKnife.bind in the holder's constructor runs this constructor, so the lookups
 * happen once per created holder. unbind can run only once per instance.
 */
package com.torsavel.uini.Activity.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MySpaceAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MySpaceAdapter.HeadViewHolder target;

  @UiThread
  public MySpaceAdapter$HeadViewHolder_ViewBinding(MySpaceAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up as soon as the holder is created.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
    target.iv_tag_see = Utils.findRequiredViewAsType(source, R.id.iv_tag_see, "field 'iv_tag_see'", ImageView.class);
    target.ll_sound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'll_sound'", LinearLayout.class);
    target.tv_sound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tv_sound'", TextView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpaceAdapter.HeadViewHolder target = this.target;
    // A second unbind throws; target is cleared before the fields, so this binding keeps no
    // reference to the holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_date = null;
    target.tv_sign = null;
    target.iv_vip = null;
    target.iv_bg = null;
    target.flow = null;
    target.iv_tag_see = null;
    target.ll_sound = null;
    target.tv_sound = null;
    target.iv_head_gua = null;
  }
}
