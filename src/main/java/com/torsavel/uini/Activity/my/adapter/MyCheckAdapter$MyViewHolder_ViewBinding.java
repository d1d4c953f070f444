/*
 * Assigns each @BindView field of MyCheckAdapter.MyViewHolder by finding its view by id in the
 * inflated row. unbind then releases those references. The constructor does all the lookups at
 * once, so a row layout without one of these ids, or with the wrong view type, fails when the
 * holder is created, not later during binding. After unbind the same instance cannot be unbound
 * again.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;

public class MyCheckAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. null afterwards marks the bindings as cleared.
   */
  private MyCheckAdapter.MyViewHolder target;

  public MyCheckAdapter$MyViewHolder_ViewBinding(MyCheckAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is missing or the view
    // has another type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    // ll_zhiding is bound like the rest, so the row layout must contain it even though the adapter
    // never uses it.
    target.ll_zhiding = Utils.findRequiredViewAsType(source, R.id.ll_zhiding, "field 'll_zhiding'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_pub_date = Utils.findRequiredViewAsType(source, R.id.tv_pub_date, "field 'tv_pub_date'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCheckAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before the fields, so any later unbind call sees null and throws.
    this.target = null;

    // Nulling each field lets the holder stop referencing the row's views.
    target.lv = null;
    target.tv_date = null;
    target.tv_age = null;
    target.tv_address = null;
    target.iv_address = null;
    target.content = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_chat = null;
    target.iv_more = null;
    target.nine_photo = null;
    target.nine_photo_one = null;
    target.ll_zhiding = null;
    target.rl_video = null;
    target.iv_video = null;
    target.tv_reason = null;
    target.tv_pub_date = null;
  }
}
