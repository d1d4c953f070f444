/*
 * Sets each MyViewHolder field to the view with the matching id in a post row, and clears those
 * fields in unbind. Construction performs every lookup once. unbind may run only once, because a
 * second call throws IllegalStateException.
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

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;

public class MySelfAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MySelfAdapter.MyViewHolder target;

  public MySelfAdapter$MyViewHolder_ViewBinding(MySelfAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes findRequiredViewAsType throw with the
    // quoted field name, so the post layout needs all 27 ids.
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    // The field name and the id differ here and for ll_pinglun: tv_name reads tv_user_name, and
    // ll_pinglun reads ll_pinlun.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_xingxing = Utils.findRequiredViewAsType(source, R.id.tv_xingxing, "field 'tv_xingxing'", TextView.class);
    target.tv_aixin = Utils.findRequiredViewAsType(source, R.id.tv_aixin, "field 'tv_aixin'", TextView.class);
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    target.ll_aixin = Utils.findRequiredViewAsType(source, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
    target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
    target.iv_xingxing = Utils.findRequiredViewAsType(source, R.id.iv_xingxing, "field 'iv_xingxing'", ImageView.class);
    target.ll_xingxing = Utils.findRequiredViewAsType(source, R.id.ll_xingxing, "field 'll_xingxing'", LinearLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    target.ll_zhiding = Utils.findRequiredViewAsType(source, R.id.ll_zhiding, "field 'll_zhiding'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Setting target to null first marks the binding as cleared, and then every view field is
    // nulled so the holder no longer refers to the row's views.
    MySelfAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tv_age = null;
    target.tv_date = null;
    target.tv_address = null;
    target.content = null;
    target.expandOrFold = null;
    target.iv_head = null;
    target.iv_head_gua = null;
    target.tv_name = null;
    target.tv_share = null;
    target.tv_xingxing = null;
    target.tv_aixin = null;
    target.tv_pinglun = null;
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
    target.ll_zhiding = null;
    target.rl_video = null;
    target.iv_video = null;
    target.iv_address = null;
  }
}
