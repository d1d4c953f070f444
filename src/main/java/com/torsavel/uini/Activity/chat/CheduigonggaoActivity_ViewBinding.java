/*
 * Butter Knife binding for CheduigonggaoActivity: the constructor looks up four views under a
 * root, casts them into the activity's fields and routes goback clicks to onClick through a
 * debouncing listener. unbind reverses this by nulling the fields and removing the listener, and
 * it may run only once.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class CheduigonggaoActivity_ViewBinding implements Unbinder {
  private CheduigonggaoActivity target;

  private View gobackClickView;

  public CheduigonggaoActivity_ViewBinding(CheduigonggaoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheduigonggaoActivity_ViewBinding(final CheduigonggaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    // Keeps the raw view so unbind can remove its listener without looking it up again.
    gobackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text_2'", TextView.class);
  }

  @Override
  public void unbind() {
    CheduigonggaoActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.notice = null;
    target.title = null;
    target.text_2 = null;

    gobackClickView.setOnClickListener(null);
    gobackClickView = null;
  }
}
