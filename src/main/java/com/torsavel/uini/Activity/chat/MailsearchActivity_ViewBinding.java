/*
 * Binds MailsearchActivity's close view, search box, result list and error container from a source
 * view into the activity's fields. Clicks on the close view go to the activity's onClick. unbind
 * clears those fields and the stored close view's listener, and it may run only once.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class MailsearchActivity_ViewBinding implements Unbinder {
  private MailsearchActivity target;

  private View view7f0a0132;

  /**
   * Searches from the window's decor view, so the views must be inside the activity's content.
   */
  public MailsearchActivity_ViewBinding(MailsearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MailsearchActivity_ViewBinding(final MailsearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clone, "field 'clone' and method 'onClick'");
    target.clone = Utils.castView(view, R.id.clone, "field 'clone'", TextView.class);
    view7f0a0132 = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are fields only. The search box's editor-action listener is attached by the
    // activity in init, not here.
    target.editcontent = Utils.findRequiredViewAsType(source, R.id.editcontent, "field 'editcontent'", EditText.class);
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", AutoRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MailsearchActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clone = null;
    target.editcontent = null;
    target.list_customer = null;
    target.rl_error = null;

    view7f0a0132.setOnClickListener(null);
    view7f0a0132 = null;
  }
}
