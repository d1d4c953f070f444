/*
 * Fills XingQuHolder's fields from the post layout it shares with MyViewHolder. The lookups match
 * MyViewHolder's except that there are no video or link bar fields, so those views stay in the
 * layout but are not held by this holder. Every id must be in the layout with the declared class,
 * or binding fails with the field name. unbind nulls all fields and may be called once.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;

public class FoucsListAdapter$XingQuHolder_ViewBinding implements Unbinder {
  private FoucsListAdapter.XingQuHolder target;

  public FoucsListAdapter$XingQuHolder_ViewBinding(FoucsListAdapter.XingQuHolder target,
      View source) {
    this.target = target;

    // The lookups run in field order, and the first missing or wrongly typed view stops
    // construction with an exception.
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_xingxing = Utils.findRequiredViewAsType(source, R.id.tv_xingxing, "field 'tv_xingxing'", TextView.class);
    target.tv_aixin = Utils.findRequiredViewAsType(source, R.id.tv_aixin, "field 'tv_aixin'", TextView.class);
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_guanfang = Utils.findRequiredViewAsType(source, R.id.iv_guanfang, "field 'iv_guanfang'", ImageView.class);
    target.ll_aixin = Utils.findRequiredViewAsType(source, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
    target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
    target.iv_xingxing = Utils.findRequiredViewAsType(source, R.id.iv_xingxing, "field 'iv_xingxing'", ImageView.class);
    target.ll_xingxing = Utils.findRequiredViewAsType(source, R.id.ll_xingxing, "field 'll_xingxing'", LinearLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // As in the full post holder, field ll_pinglun is read from view id ll_pinlun.
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
  }

  /**
   * After the target reference is cleared, every field is set to null so the holder keeps no
   * references to the row's views.
   */
  @Override
  public void unbind() {
    FoucsListAdapter.XingQuHolder target = this.target;
    // Calling unbind again throws IllegalStateException, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tv_date = null;
    target.tv_age = null;
    target.tv_address = null;
    target.content = null;
    target.expandOrFold = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_xingzuo = null;
    target.tv_share = null;
    target.tv_xingxing = null;
    target.tv_aixin = null;
    target.tv_pinglun = null;
    target.iv_vip = null;
    target.iv_guanfang = null;
    target.ll_aixin = null;
    target.iv_aixin = null;
    target.iv_xingxing = null;
    target.ll_xingxing = null;
    target.tv_chat = null;
    target.iv_more = null;
    target.ll_share = null;
    target.ll_pinglun = null;
    target.nine_photo = null;
    target.nine_photo_one = null;
    target.iv_address = null;
    target.iv_head_gua = null;
  }
}
