/*
 * Binds the views of the MycpcardActivity layout to that activity's fields and sends clicks on ten
 * of them to the activity's onClick method. The constructor looks up every view by resource id,
 * casts it to the field's declared type, and attaches a debouncing click listener to each
 * clickable one. It also keeps its own reference to each clickable view. unbind() later clears
 * both the activity's fields and those listeners. It can run only once per binding instance.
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
import com.torsavel.uini.R;
import com.torsavel.uini.View.RoundRectLayout;

/**
 * Implements ButterKnife's Unbinder, so the caller that creates this binding holds it and calls
 * unbind() when the activity's views should be released.
 */
public class MycpcardActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); unbind() tests it for null to detect a second
   * call.
   */
  private MycpcardActivity target;

  /**
   * This and the following view7f0a… fields keep the clickable views so unbind() can detach their
   * listeners after the activity's own fields are already nulled.
   */
  private View view7f0a024e;

  private View view7f0a0090;

  private View view7f0a02c1;

  private View view7f0a070b;

  private View view7f0a02bf;

  private View view7f0a009a;

  private View view7f0a0099;

  private View view7f0a0482;

  private View view7f0a070f;

  private View view7f0a00a4;

  /**
   * Uses the window's decor view as the search root. The activity's content must already be set,
   * or every required lookup below fails.
   */
  public MycpcardActivity_ViewBinding(MycpcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and calls
   * target.onClick.
   */
  public MycpcardActivity_ViewBinding(final MycpcardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string only
    // names the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a layout change to the view's type
    // surfaces here rather than later at use.
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // All ten listeners call the same target.onClick(v) and pass the clicked view, so onClick must
    // tell them apart by v, for example by its id. The debouncing base class suppresses a rapid
    // second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_edit, "field 'auto_edit' and method 'onClick'");
    target.auto_edit = Utils.castView(view, R.id.auto_edit, "field 'auto_edit'", AutoLinearLayout.class);
    view7f0a0090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // roundrect gets no listener, so the lookup and cast are combined in one call and no reference
    // is kept for unbind().
    target.roundrect = Utils.findRequiredViewAsType(source, R.id.roundrect, "field 'roundrect'", RoundRectLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'img_setting' and method 'onClick'");
    target.img_setting = Utils.castView(view, R.id.img_setting, "field 'img_setting'", ImageView.class);
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_setting, "field 'text_setting' and method 'onClick'");
    target.text_setting = Utils.castView(view, R.id.text_setting, "field 'text_setting'", TextView.class);
    view7f0a070b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onClick'");
    target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
    view7f0a02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_zwjs, "field 'auto_zwjs' and method 'onClick'");
    target.auto_zwjs = Utils.castView(view, R.id.auto_zwjs, "field 'auto_zwjs'", AutoLinearLayout.class);
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_wqddr, "field 'auto_wqddr' and method 'onClick'");
    target.auto_wqddr = Utils.castView(view, R.id.auto_wqddr, "field 'auto_wqddr'", AutoLinearLayout.class);
    view7f0a0099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here through expectExplain_num the views are display-only fields: each must exist and
    // have the declared type, but no listener is attached.
    target.selfIntroduce = Utils.findRequiredViewAsType(source, R.id.selfIntroduce, "field 'selfIntroduce'", TextView.class);
    target.expectExplain = Utils.findRequiredViewAsType(source, R.id.expectExplain, "field 'expectExplain'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.text_age = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'text_age'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.text_height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'text_height'", TextView.class);
    target.nowLive = Utils.findRequiredViewAsType(source, R.id.nowLive, "field 'nowLive'", TextView.class);
    target.hometown = Utils.findRequiredViewAsType(source, R.id.hometown, "field 'hometown'", TextView.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.text_education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'text_education'", TextView.class);
    target.text_income = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'text_income'", TextView.class);
    target.eduSchool = Utils.findRequiredViewAsType(source, R.id.eduSchool, "field 'eduSchool'", TextView.class);
    target.text_marriage = Utils.findRequiredViewAsType(source, R.id.text_marriage, "field 'text_marriage'", TextView.class);
    target.friendDec = Utils.findRequiredViewAsType(source, R.id.friendDec, "field 'friendDec'", TextView.class);
    target.friendDec_num = Utils.findRequiredViewAsType(source, R.id.friendDec_num, "field 'friendDec_num'", TextView.class);
    target.selfIntroduce_num = Utils.findRequiredViewAsType(source, R.id.selfIntroduce_num, "field 'selfIntroduce_num'", TextView.class);
    target.expectExplain_num = Utils.findRequiredViewAsType(source, R.id.expectExplain_num, "field 'expectExplain_num'", TextView.class);
    // picUrl is clickable and follows the same pattern as goback: field, kept reference, listener.
    view = Utils.findRequiredView(source, R.id.picUrl, "field 'picUrl' and method 'onClick'");
    target.picUrl = Utils.castView(view, R.id.picUrl, "field 'picUrl'", ImageView.class);
    view7f0a0482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the RecyclerView reference is bound here; no adapter or layout manager is set by this
    // class.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.livePicUrl_num = Utils.findRequiredViewAsType(source, R.id.livePicUrl_num, "field 'livePicUrl_num'", TextView.class);
    // text_status is a TextView but still routes its clicks to onClick, like the image and layout
    // views.
    view = Utils.findRequiredView(source, R.id.text_status, "field 'text_status' and method 'onClick'");
    target.text_status = Utils.castView(view, R.id.text_status, "field 'text_status'", TextView.class);
    view7f0a070f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autolin_jyxy, "field 'autolin_jyxy' and method 'onClick'");
    target.autolin_jyxy = Utils.castView(view, R.id.autolin_jyxy, "field 'autolin_jyxy'", AutoLinearLayout.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The final three views are bound without listeners; their order relative to the clickable
    // views has no effect on behaviour.
    target.auto_cpgone = Utils.findRequiredViewAsType(source, R.id.auto_cpgone, "field 'auto_cpgone'", AutoRelativeLayout.class);
    target.autolineschool = Utils.findRequiredViewAsType(source, R.id.autolineschool, "field 'autolineschool'", AutoLinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.mScrollview, "field 'mScrollview'", ScrollView.class);
  }

  /**
   * Releases the activity's view references and the listeners that hold the activity, so that
   * views outliving the activity do not keep it reachable through this binding.
   */
  @Override
  public void unbind() {
    MycpcardActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target was set to null
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so an exception while clearing still leaves this
    // binding marked as already unbound.
    this.target = null;

    // The activity keeps no view references after this; any of its code that touches these fields
    // after unbind() will see null.
    target.goback = null;
    target.auto_edit = null;
    target.roundrect = null;
    target.img_setting = null;
    target.text_setting = null;
    target.img_photo = null;
    target.auto_zwjs = null;
    target.auto_wqddr = null;
    target.selfIntroduce = null;
    target.expectExplain = null;
    target.nickName = null;
    target.img_sex = null;
    target.text_age = null;
    target.constellation = null;
    target.text_height = null;
    target.nowLive = null;
    target.hometown = null;
    target.occupation = null;
    target.text_education = null;
    target.text_income = null;
    target.eduSchool = null;
    target.text_marriage = null;
    target.friendDec = null;
    target.friendDec_num = null;
    target.selfIntroduce_num = null;
    target.expectExplain_num = null;
    target.picUrl = null;
    target.recycle = null;
    target.livePicUrl_num = null;
    target.text_status = null;
    target.autolin_jyxy = null;
    target.auto_cpgone = null;
    target.autolineschool = null;
    target.mScrollview = null;

    // Each listener captured target, so setting the listener to null removes the view's path back
    // to the activity. The kept reference is then dropped too.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0090.setOnClickListener(null);
    view7f0a0090 = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a070b.setOnClickListener(null);
    view7f0a070b = null;
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
    view7f0a0482.setOnClickListener(null);
    view7f0a0482 = null;
    view7f0a070f.setOnClickListener(null);
    view7f0a070f = null;
    // autolin_jyxy is the last of the ten clickable views; a new clickable binding needs the same
    // listener-clear and null pair added here.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
