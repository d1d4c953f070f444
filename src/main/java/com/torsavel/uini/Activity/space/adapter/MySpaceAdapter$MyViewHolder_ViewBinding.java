/*
 * Connects MySpaceAdapter.MyViewHolder's fields to the post-row layout's views, and clears them on
 * unbind. ButterKnife.bind in the holder's constructor runs this constructor, so all lookups
 * happen once when a post holder is created, not on every bind. Several fields use different names
 * from their ids: lv, content, expandOrFold, tv_name and ll_pinglun read labelsView, tv_content,
 * tv_expand_or_fold, tv_user_name and ll_pinlun. When renaming a field or an id, the @BindView
 * annotation and this lookup must change together.
 */
package com.torsavel.uini.Activity.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;

public class MySpaceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MySpaceAdapter.MyViewHolder target;

  @UiThread
  public MySpaceAdapter$MyViewHolder_ViewBinding(MySpaceAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different class, so a broken layout fails at holder creation rather than later in
    // onBindViewHolder.
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // content, the text that the adapter folds and unfolds, comes from R.id.tv_content.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    // tv_name reads R.id.tv_user_name, unlike the header holder, where tv_name reads R.id.tv_name.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_xingxing = Utils.findRequiredViewAsType(source, R.id.tv_xingxing, "field 'tv_xingxing'", TextView.class);
    target.tv_aixin = Utils.findRequiredViewAsType(source, R.id.tv_aixin, "field 'tv_aixin'", TextView.class);
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.ll_aixin = Utils.findRequiredViewAsType(source, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
    target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
    target.iv_xingxing = Utils.findRequiredViewAsType(source, R.id.iv_xingxing, "field 'iv_xingxing'", ImageView.class);
    target.ll_xingxing = Utils.findRequiredViewAsType(source, R.id.ll_xingxing, "field 'll_xingxing'", LinearLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // The id is spelled ll_pinlun while the field is ll_pinglun; the lookup follows the layout's
    // id, not the field name.
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    // Both photo grids must exist in the layout, because the adapter switches between them by
    // image count.
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    target.ll_zhiding = Utils.findRequiredViewAsType(source, R.id.ll_zhiding, "field 'll_zhiding'", LinearLayout.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpaceAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of failing quietly; target is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the holder's fields returns null until a new binding is made.
    target.lv = null;
    target.tv_date = null;
    target.tv_age = null;
    target.tv_address = null;
    target.content = null;
    target.expandOrFold = null;
    target.iv_head = null;
    target.iv_head_gua = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_xingzuo = null;
    target.tv_share = null;
    target.tv_xingxing = null;
    target.tv_aixin = null;
    target.tv_pinglun = null;
    target.iv_vip = null;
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
    target.iv_address = null;
    target.rl_video = null;
    target.iv_video = null;
  }
}
