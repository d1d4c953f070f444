/*
 * Looks up all 31 widgets of ListAdapter.MyViewHolder in its row view by id, assigns them to the
 * holder's fields and nulls them on unbind. Each lookup is required. If item_square_list lacks one
 * of these ids, or holds a different view class under it, building the holder fails with the field
 * name in the message. Several field names differ from their ids, so a layout change has to follow
 * the ids used here.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

public class ListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.MyViewHolder target;

  /**
   * target is stored only so that unbind can later clear the same holder's fields.
   */
  public ListAdapter$MyViewHolder_ViewBinding(ListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The assignments are independent of each other, so their order has no effect. Each one only
    // needs its id to be present somewhere under source.
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // content is read from R.id.tv_content, and tv_name further down from R.id.tv_user_name, so
    // field names and ids do not match here.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    // These four counters take the text formatted by NumUtils during binding.
    target.tv_xingxing = Utils.findRequiredViewAsType(source, R.id.tv_xingxing, "field 'tv_xingxing'", TextView.class);
    target.tv_aixin = Utils.findRequiredViewAsType(source, R.id.tv_aixin, "field 'tv_aixin'", TextView.class);
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_guanfang = Utils.findRequiredViewAsType(source, R.id.iv_guanfang, "field 'iv_guanfang'", ImageView.class);
    // ll_aixin, ll_xingxing, ll_share and ll_pinglun are the tap areas that carry the like, star,
    // share and comment listeners.
    target.ll_aixin = Utils.findRequiredViewAsType(source, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
    target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
    target.iv_xingxing = Utils.findRequiredViewAsType(source, R.id.iv_xingxing, "field 'iv_xingxing'", ImageView.class);
    target.ll_xingxing = Utils.findRequiredViewAsType(source, R.id.ll_xingxing, "field 'll_xingxing'", LinearLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // ll_pinglun is bound from the id spelled ll_pinlun. Renaming either the field or the id
    // breaks this lookup.
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    // Both grids are required even though at most one is visible for a row at a time.
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    // rl_video and iv_video are looked up only for this holder. The XingQuHolder binding on the
    // same layout skips them.
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    // The view under webview_url must be an AutoLinearLayout for the cast to succeed. Like
    // webview_text, this view is bound only for this holder.
    target.webview_url = Utils.findRequiredViewAsType(source, R.id.webview_url, "field 'webview_url'", AutoLinearLayout.class);
    target.webview_text = Utils.findRequiredViewAsType(source, R.id.webview_text, "field 'webview_text'", TextView.class);
  }

  /**
   * Drops every view reference so the holder stops keeping the row's views reachable.
   */
  @Override
  public void unbind() {
    ListAdapter.MyViewHolder target = this.target;
    // Throws IllegalStateException on a second call, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order in which the constructor assigned them.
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
    target.rl_video = null;
    target.iv_video = null;
    target.iv_address = null;
    target.iv_head_gua = null;
    target.webview_url = null;
    // After this line no field of the holder refers to a view, so any later bind on it would hit
    // null fields.
    target.webview_text = null;
  }
}
