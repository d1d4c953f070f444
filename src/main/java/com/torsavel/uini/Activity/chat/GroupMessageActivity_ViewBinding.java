/*
 * Binds GroupMessageActivity's views and clicks with ButterKnife. The constructor finds each
 * required view in the source view and stores it in the activity's field. Clicks on goback,
 * gonggao, miandarao, zhiding and but_exit all go to the single onClick method, while recycle,
 * title, text_gonggao and text_setting are bound without listeners. unbind clears those fields and
 * listeners so the views no longer point back to the activity.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class GroupMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private GroupMessageActivity target;

  /**
   * The five clickable views are kept in these fields so unbind can detach their listeners.
   */
  private View view2131362382;

  private View view2131362385;

  private View view2131362813;

  private View view2131363932;

  private View view2131362042;

  public GroupMessageActivity_ViewBinding(GroupMessageActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMessageActivity_ViewBinding(final GroupMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view2131362382 = view;
    // DebouncingOnClickListener ignores repeated clicks delivered before the first one is handled,
    // so a double tap does not send two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gonggao, "field 'gonggao' and method 'onClick'");
    target.gonggao = Utils.castView(view, R.id.gonggao, "field 'gonggao'", AutoRelativeLayout.class);
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.miandarao, "field 'miandarao' and method 'onClick'");
    target.miandarao = Utils.castView(view, R.id.miandarao, "field 'miandarao'", ImageView.class);
    view2131362813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiding, "field 'zhiding' and method 'onClick'");
    target.zhiding = Utils.castView(view, R.id.zhiding, "field 'zhiding'", ImageView.class);
    view2131363932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_gonggao = Utils.findRequiredViewAsType(source, R.id.text_gonggao, "field 'text_gonggao'", TextView.class);
    target.text_setting = Utils.findRequiredViewAsType(source, R.id.text_setting, "field 'text_setting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_exit, "field 'but_exit' and method 'onClick'");
    target.but_exit = Utils.castView(view, R.id.but_exit, "field 'but_exit'", TextView.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupMessageActivity target = this.target;
    // A second unbind fails fast here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.gonggao = null;
    target.recycle = null;
    target.miandarao = null;
    target.zhiding = null;
    target.title = null;
    target.text_gonggao = null;
    target.text_setting = null;
    target.but_exit = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
    view2131362813.setOnClickListener(null);
    view2131362813 = null;
    view2131363932.setOnClickListener(null);
    view2131363932 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
  }
}
