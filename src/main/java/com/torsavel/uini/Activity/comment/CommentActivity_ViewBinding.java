/*
 * Looks up each view that CommentActivity uses, in the given view tree, and stores it in the
 * matching activity field; unbind() later clears all of those fields again. The constructor is
 * called once, after the activity's layout has been inflated. unbind() is called at most once,
 * when the views are no longer needed. The binding keeps the activity in target between those two
 * calls, and unbind() uses that reference both as its input and as the sign that it has not run
 * yet.
 */
package com.torsavel.uini.Activity.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.appbar.AppBarLayout;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold this object only through that
 * interface and later call unbind() without knowing the field list.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs. unbind() sets it to null, and a second
   * unbind() call detects that and fails.
   */
  private CommentActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set. If
   * it is not, the first required lookup finds nothing and throws.
   */
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by resource id and casts the result to the given class. Butter
   * Knife throws IllegalStateException if the id is absent or the view has another type, and the
   * quoted field text names the culprit in that message. So one missing view aborts the whole
   * binding, leaving earlier fields already set.
   */
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'll_dianzan'", LinearLayout.class);
    // Uses the untyped lookup because these two fields hold plain View references, so no cast is
    // needed.
    target.v_comment = Utils.findRequiredView(source, R.id.comment_line, "field 'v_comment'");
    target.v_dianzan = Utils.findRequiredView(source, R.id.dianzan_view, "field 'v_dianzan'");
    target.tv_dianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tv_dianzan'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", ViewPager.class);
    // Lookups are matched by resource id, not by field name: this field takes the view with id rl,
    // while the field named rl takes rl_top further down.
    target.rl_xingguang = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl_xingguang'", RelativeLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'lv'", LabelsView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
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
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // The id here is ll_pinlun while the field is ll_pinglun. The lookup uses the id exactly as
    // written, so renaming the id in the layout means changing it here too.
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
    target.nine_photo = Utils.findRequiredViewAsType(source, R.id.nine_photo, "field 'nine_photo'", BGANinePhotoLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_right'", TextView.class);
    target.iv_titile_head = Utils.findRequiredViewAsType(source, R.id.iv_title_head, "field 'iv_titile_head'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.nine_photo_one = Utils.findRequiredViewAsType(source, R.id.nine_photo_one, "field 'nine_photo_one'", BGANinePhotoLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    // The cast class, not the field's prefix, decides the type: the view with id ll_zhuli must be
    // a LinearLayout or the lookup throws, and the field must accept a LinearLayout.
    target.rl_zhuli = Utils.findRequiredViewAsType(source, R.id.ll_zhuli, "field 'rl_zhuli'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl'", RelativeLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.rl_send = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rl_send'", RelativeLayout.class);
    target.webview_text = Utils.findRequiredViewAsType(source, R.id.webview_text, "field 'webview_text'", TextView.class);
    // The cast is to AutoLinearLayout, so the view with id webview_url must be an instance of that
    // class or a subclass.
    target.webview_url = Utils.findRequiredViewAsType(source, R.id.webview_url, "field 'webview_url'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step failed, a repeated call would
    // still be rejected rather than run twice.
    this.target = null;

    // Setting every field to null drops the activity's references to the views found above. After
    // this, any activity code that reads one of these fields gets null and throws
    // NullPointerException on use.
    target.tv_title = null;
    target.iv_close = null;
    target.ll_comment = null;
    target.ll_dianzan = null;
    target.v_comment = null;
    target.v_dianzan = null;
    target.tv_dianzan = null;
    target.tv_comment = null;
    target.mViewPager = null;
    target.rl_xingguang = null;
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
    target.iv_guanfang = null;
    target.ll_aixin = null;
    target.iv_aixin = null;
    target.iv_xingxing = null;
    target.ll_xingxing = null;
    target.tv_chat = null;
    target.ll_share = null;
    target.ll_pinglun = null;
    target.nine_photo = null;
    target.appBarLayout = null;
    target.tv_right = null;
    target.iv_titile_head = null;
    target.et_content = null;
    target.nine_photo_one = null;
    target.rl_video = null;
    target.iv_video = null;
    target.rl_zhuli = null;
    target.rl = null;
    target.iv_more = null;
    target.iv_address = null;
    target.tv_send = null;
    target.rl_send = null;
    target.webview_text = null;
    // This list must mirror the constructor's lookups one for one. A field added there but not
    // here would keep its view referenced after unbind().
    target.webview_url = null;
  }
}
