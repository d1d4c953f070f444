/*
 * Binds the views of an OtherCpActivity layout to that activity's fields and routes clicks on
 * three of them to its onClick method, then undoes all of it in unbind. The constructor looks up
 * each required id under a root view, checks its type and stores it on the target. For the three
 * clickable views it also installs a debounced listener and keeps its own reference to the view.
 * unbind is the only way back: it runs once, clears every field it set and detaches those
 * listeners.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.FengmianBanner.BannerViewPagerCP;
import com.torsavel.uini.R;

public class OtherCpActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is what marks
   * the bindings as cleared.
   */
  private OtherCpActivity target;

  /**
   * Kept apart from the activity's own fields so unbind can still detach the listener after it has
   * nulled goback and the others.
   */
  private View gobackListenerView;
  private View imgLiaotianListenerView;
  private View imgJubaoListenerView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The content view must already be set, or the first required lookup fails.
   */
  public OtherCpActivity_ViewBinding(OtherCpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherCpActivity_ViewBinding(final OtherCpActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing under source or the view is not of the given
    // class, so a layout that does not match fails here at bind time rather than later on use.
    target.text_xuanyan = Utils.findRequiredViewAsType(source, R.id.text_xuanyan, "field 'text_xuanyan'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoRelativeLayout.class);
    View view;
    // Found and then cast in two steps because the same view is needed both for the field and for
    // the listener; the description names both so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackListenerView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before its reset, then
    // hands the view to target.onClick. goback, img_liaotian and img_jubao all share that one
    // method, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.text_nickName = Utils.findRequiredViewAsType(source, R.id.text_nickName, "field 'text_nickName'", TextView.class);
    target.autoifOnline = Utils.findRequiredViewAsType(source, R.id.autoifOnline, "field 'autoifOnline'", AutoLinearLayout.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.text_age = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'text_age'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.text_height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'text_height'", TextView.class);
    target.nowLive = Utils.findRequiredViewAsType(source, R.id.nowLive, "field 'nowLive'", TextView.class);
    target.hometown = Utils.findRequiredViewAsType(source, R.id.hometown, "field 'hometown'", TextView.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.text_income = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'text_income'", TextView.class);
    target.text_education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'text_education'", TextView.class);
    target.eduSchool = Utils.findRequiredViewAsType(source, R.id.eduSchool, "field 'eduSchool'", TextView.class);
    target.text_marriage = Utils.findRequiredViewAsType(source, R.id.text_marriage, "field 'text_marriage'", TextView.class);
    target.selfIntroduce = Utils.findRequiredViewAsType(source, R.id.selfIntroduce, "field 'selfIntroduce'", TextView.class);
    target.expectExplain = Utils.findRequiredViewAsType(source, R.id.expectExplain, "field 'expectExplain'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.banner_3d = Utils.findRequiredViewAsType(source, R.id.banner_3d, "field 'banner_3d'", BannerViewPagerCP.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // Bound the same way as goback, with a reference kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_liaotian, "field 'img_liaotian' and method 'onClick'");
    target.img_liaotian = Utils.castView(view, R.id.img_liaotian, "field 'img_liaotian'", ImageView.class);
    imgLiaotianListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", AutoRelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.alpha = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'alpha'", AutoRelativeLayout.class);
    // The last clickable view; its listener also forwards to the shared onClick.
    view = Utils.findRequiredView(source, R.id.img_jubao, "field 'img_jubao' and method 'onClick'");
    target.img_jubao = Utils.castView(view, R.id.img_jubao, "field 'img_jubao'", ImageView.class);
    imgJubaoListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.autolinschool = Utils.findRequiredViewAsType(source, R.id.autolinschool, "field 'autolinschool'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local first because this.target is cleared before the fields are nulled.
    OtherCpActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view hierarchy.
    target.text_xuanyan = null;
    target.title = null;
    target.goback = null;
    target.text_nickName = null;
    target.autoifOnline = null;
    target.img_sex = null;
    target.text_age = null;
    target.constellation = null;
    target.text_height = null;
    target.nowLive = null;
    target.hometown = null;
    target.occupation = null;
    target.text_income = null;
    target.text_education = null;
    target.eduSchool = null;
    target.text_marriage = null;
    target.selfIntroduce = null;
    target.expectExplain = null;
    target.nickname = null;
    target.banner_3d = null;
    target.recycle = null;
    target.img_liaotian = null;
    target.title1 = null;
    target.scroll = null;
    target.alpha = null;
    target.img_jubao = null;
    target.autolinschool = null;

    // Detaching each listener releases the anonymous class that captured the activity; this goes
    // through the saved views because the matching target fields are already null.
    gobackListenerView.setOnClickListener(null);
    gobackListenerView = null;
    imgLiaotianListenerView.setOnClickListener(null);
    imgLiaotianListenerView = null;
    imgJubaoListenerView.setOnClickListener(null);
    imgJubaoListenerView = null;
  }
}
