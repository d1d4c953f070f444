/*
 * Binds SetPhoneActivity's views into the activity's fields and sends clicks on the send, tv_bt
 * and close views to the activity's onClick; unbind undoes all of it. Every lookup is required and
 * throws if the id is missing, so the constructor must run after the activity's content view is
 * set. unbind works only once: it nulls target and throws on a second call. The three clickable
 * views are kept in fields here so unbind can detach their listeners.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  /**
   * Kept so unbind can clear the listeners. The activity's own fields are nulled before that step,
   * so these references are the only path back to the views.
   */
  private View tvSendView;
  private View tvBtView;
  private View titleCloseView;

  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    // Uses the decor view as the search root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    // One lookup serves both the field and the click binding. The description names both, so a
    // missing id reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt, "field 'tv_bt' and method 'onClick'");
    target.tv_bt = Utils.castView(view, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    tvBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view has no field in the activity. Only its listener is bound, so titleCloseView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onClick'");
    titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_phone = null;
    target.et_phone = null;
    target.et_num = null;
    target.tv_send = null;
    target.tv_bt = null;

    // Each anonymous listener holds the activity, so leaving one attached would keep the activity
    // reachable from its view.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvBtView.setOnClickListener(null);
    tvBtView = null;
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
  }
}
