/*
 * Connects the photo viewer screen's fields to their views and later releases them. Construction
 * looks up each view by id under a root view and stores it in the matching field of the
 * PhotoActivity. A later call to unbind drops those references, and it may run only once per
 * binding.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;
import com.torsavel.uini.Util.PhotoViewPager;

/**
 * Keeps the activity it filled so that unbind can clear the same instance; the field becomes null
 * once unbinding is done.
 */
public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * With no root given, the window's decor view is used, so every id must be found somewhere in
   * the activity's full view tree.
   */
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once with an exception if the id is missing or the view has a different
   * type, and the quoted field name appears in the message; one bad id stops the whole binding.
   */
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", PhotoViewPager.class);
    // tv_title is filled from R.id.tv_name, while the field tv_name is filled from
    // R.id.tv_user_name, so field names and ids do not match one to one here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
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
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // The field ll_pinglun is bound to the id spelled R.id.ll_pinlun; a change to either spelling
    // must be matched in the layout.
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_bt = Utils.findRequiredViewAsType(source, R.id.iv_bt, "field 'iv_bt'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    // The field iv_cooment takes the view with id R.id.iv_comment.
    target.iv_cooment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_cooment'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of clearing twice.
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the views be freed even if the activity object stays alive.
    target.viewPager = null;
    target.tv_title = null;
    target.iv_close = null;
    target.iv_more = null;
    target.tv_age = null;
    target.content = null;
    target.iv_head = null;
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
    target.ll_share = null;
    target.ll_pinglun = null;
    target.rl = null;
    target.iv_bt = null;
    target.ll = null;
    target.ll_one = null;
    target.iv_cooment = null;
  }
}
