/*
 * Binds the views of a RealCPActivity layout to the activity's fields and sends clicks on ten of
 * them to its single onClick method. The constructor walks the ids under a root view in a fixed
 * order. Each clickable view is found, cast, stored on the target, given a debounced listener and
 * remembered in a private field. Display-only TextViews are just looked up and stored. unbind
 * reverses this once: it clears every field and removes every listener through those remembered
 * views.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class RealCPActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null to reject a second call.
   */
  private RealCPActivity target;

  /**
   * One reference per clickable view. They are needed because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  private View gobackListenerView;
  private View autoCpnameListenerView;
  private View autoStatureListenerView;
  private View autoEducationListenerView;
  private View autoIncomeListenerView;
  private View autoMarriageListenerView;
  private View autoOccupationListenerView;
  private View autoSchoolListenerView;
  private View autorenowLiveListenerView;
  private View autoreHometownListenerView;

  /**
   * Searches from the window's decor view, so it only works once the activity's content view is in
   * place; otherwise the first required lookup throws.
   */
  public RealCPActivity_ViewBinding(RealCPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealCPActivity_ViewBinding(final RealCPActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source. The cast then throws if the
    // view is not the expected class, so a layout mismatch surfaces here at construction.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackListenerView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before its reset and
    // passes the clicked view on. All ten clickable views end in this same target.onClick, which
    // has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The auto_ rows from here on repeat the goback pattern: find, cast to AutoRelativeLayout,
    // remember and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.auto_cpname, "field 'auto_cpname' and method 'onClick'");
    target.auto_cpname = Utils.castView(view, R.id.auto_cpname, "field 'auto_cpname'", AutoRelativeLayout.class);
    autoCpnameListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_stature, "field 'auto_stature' and method 'onClick'");
    target.auto_stature = Utils.castView(view, R.id.auto_stature, "field 'auto_stature'", AutoRelativeLayout.class);
    autoStatureListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_education, "field 'auto_education' and method 'onClick'");
    target.auto_education = Utils.castView(view, R.id.auto_education, "field 'auto_education'", AutoRelativeLayout.class);
    autoEducationListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_income, "field 'auto_income' and method 'onClick'");
    target.auto_income = Utils.castView(view, R.id.auto_income, "field 'auto_income'", AutoRelativeLayout.class);
    autoIncomeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_marriage, "field 'auto_marriage' and method 'onClick'");
    target.auto_marriage = Utils.castView(view, R.id.auto_marriage, "field 'auto_marriage'", AutoRelativeLayout.class);
    autoMarriageListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_occupation, "field 'auto_occupation' and method 'onClick'");
    target.auto_occupation = Utils.castView(view, R.id.auto_occupation, "field 'auto_occupation'", AutoRelativeLayout.class);
    autoOccupationListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // auto_school is the last of the eight clickable views bound in the first run, before the
    // display fields.
    view = Utils.findRequiredView(source, R.id.auto_school, "field 'auto_school' and method 'onClick'");
    target.auto_school = Utils.castView(view, R.id.auto_school, "field 'auto_school'", AutoRelativeLayout.class);
    autoSchoolListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These TextViews are looked up and stored only, with no listener, so unbind just nulls them.
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_sex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'text_sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.text_height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'text_height'", TextView.class);
    target.nowLive = Utils.findRequiredViewAsType(source, R.id.nowLive, "field 'nowLive'", TextView.class);
    target.hometown = Utils.findRequiredViewAsType(source, R.id.hometown, "field 'hometown'", TextView.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.text_income = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'text_income'", TextView.class);
    target.text_education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'text_education'", TextView.class);
    target.eduSchool = Utils.findRequiredViewAsType(source, R.id.eduSchool, "field 'eduSchool'", TextView.class);
    target.text_marriage = Utils.findRequiredViewAsType(source, R.id.text_marriage, "field 'text_marriage'", TextView.class);
    // autorenowLive and autore_hometown are clickable rows bound after the display fields. Each
    // needs its own saved reference, and unbind must detach its listener too.
    view = Utils.findRequiredView(source, R.id.autorenowLive, "field 'autorenowLive' and method 'onClick'");
    target.autorenowLive = Utils.castView(view, R.id.autorenowLive, "field 'autorenowLive'", AutoRelativeLayout.class);
    autorenowLiveListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last binding; its listener also forwards to the shared onClick.
    view = Utils.findRequiredView(source, R.id.autore_hometown, "field 'autore_hometown' and method 'onClick'");
    target.autore_hometown = Utils.castView(view, R.id.autore_hometown, "field 'autore_hometown'", AutoRelativeLayout.class);
    autoreHometownListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable after this.target is cleared.
    RealCPActivity target = this.target;
    // A repeat unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is nulled.
    this.target = null;

    // The activity's fields are nulled so it no longer holds the view hierarchy once unbound.
    target.goback = null;
    target.auto_cpname = null;
    target.auto_stature = null;
    target.auto_education = null;
    target.auto_income = null;
    target.auto_marriage = null;
    target.auto_occupation = null;
    target.auto_school = null;
    target.text_name = null;
    target.text_sex = null;
    target.birthday = null;
    target.constellation = null;
    target.text_height = null;
    target.nowLive = null;
    target.hometown = null;
    target.occupation = null;
    target.text_income = null;
    target.text_education = null;
    target.eduSchool = null;
    target.text_marriage = null;
    target.autorenowLive = null;
    target.autore_hometown = null;

    // Each listener captured the activity; removing it through the saved view frees that
    // reference. The saved view is then nulled so the binding holds no views either.
    gobackListenerView.setOnClickListener(null);
    gobackListenerView = null;
    autoCpnameListenerView.setOnClickListener(null);
    autoCpnameListenerView = null;
    autoStatureListenerView.setOnClickListener(null);
    autoStatureListenerView = null;
    autoEducationListenerView.setOnClickListener(null);
    autoEducationListenerView = null;
    autoIncomeListenerView.setOnClickListener(null);
    autoIncomeListenerView = null;
    autoMarriageListenerView.setOnClickListener(null);
    autoMarriageListenerView = null;
    autoOccupationListenerView.setOnClickListener(null);
    autoOccupationListenerView = null;
    autoSchoolListenerView.setOnClickListener(null);
    autoSchoolListenerView = null;
    // These last two views were bound after the TextViews but are released the same way as the
    // first eight.
    autorenowLiveListenerView.setOnClickListener(null);
    autorenowLiveListenerView = null;
    autoreHometownListenerView.setOnClickListener(null);
    autoreHometownListenerView = null;
  }
}
