/*
 * Binds ConversationActivity's views from a root view into its fields, and wires eight of them to
 * the activity's single onClick through debouncing listeners, so onClick has to branch on the view
 * id. Each clickable view is also held in a field of its own so that unbind can detach its
 * listener. unbind nulls all seventeen activity fields, removes the eight listeners and may run
 * only once.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.RoundRectLayout;

public class ConversationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ConversationActivity target;

  /**
   * This field and the seven below each keep one click target after binding, so unbind can remove
   * that listener without searching the view hierarchy again.
   */
  private View gobackClickView;

  private View caidanClickView;

  private View followClickView;

  private View backupNameClickView;

  private View autoreClickView;

  private View imgcloseClickView;

  private View gonggaoClickView;

  private View delectChatClickView;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the search root, so the views are found only once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under the root or the view is not of the
    // given class, so the layout must contain every id bound here.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // For clickable views the lookup and the cast are separate: the raw View is kept for the
    // listener, and the cast result goes into the activity field. The description string names
    // both the field and the method for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onClick only once; it passes on the clicked view so onClick can tell the eight sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caidan, "field 'caidan' and method 'onClick'");
    target.caidan = Utils.castView(view, R.id.caidan, "field 'caidan'", ImageView.class);
    caidanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onClick'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backupName, "field 'backupName' and method 'onClick'");
    target.backupName = Utils.castView(view, R.id.backupName, "field 'backupName'", AutoLinearLayout.class);
    backupNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autore, "field 'autore' and method 'onClick'");
    target.autore = Utils.castView(view, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
    autoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are only looked up and cast, so they get no listener and no
    // separate click-view field.
    target.imageurl = Utils.findRequiredViewAsType(source, R.id.imageurl, "field 'imageurl'", ImageView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onClick'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stopimg = Utils.findRequiredViewAsType(source, R.id.stopimg, "field 'stopimg'", ImageView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.round, "field 'round'", RoundRectLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", ImageView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    // container is bound as a FrameLayout; if the layout uses another view class under this id,
    // the cast check throws while binding.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gonggao, "field 'gonggao' and method 'onClick'");
    target.gonggao = Utils.castView(view, R.id.gonggao, "field 'gonggao'", AutoRelativeLayout.class);
    gonggaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auto_cpout = Utils.findRequiredViewAsType(source, R.id.auto_cpout, "field 'auto_cpout'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delect_chat, "field 'delect_chat' and method 'onClick'");
    target.delect_chat = Utils.castView(view, R.id.delect_chat, "field 'delect_chat'", TextView.class);
    delectChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Reading target and clearing it first makes a second unbind fail with IllegalStateException
    // rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.goback = null;
    target.caidan = null;
    target.follow = null;
    target.backupName = null;
    target.autore = null;
    target.imageurl = null;
    target.context = null;
    target.imgclose = null;
    target.stopimg = null;
    target.round = null;
    target.beizhu = null;
    target.notice = null;
    target.container = null;
    target.gonggao = null;
    target.auto_cpout = null;
    target.delect_chat = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity, so these views no longer call onClick once unbind has run.
    gobackClickView.setOnClickListener(null);
    gobackClickView = null;
    caidanClickView.setOnClickListener(null);
    caidanClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    backupNameClickView.setOnClickListener(null);
    backupNameClickView = null;
    autoreClickView.setOnClickListener(null);
    autoreClickView = null;
    imgcloseClickView.setOnClickListener(null);
    imgcloseClickView = null;
    gonggaoClickView.setOnClickListener(null);
    gonggaoClickView = null;
    delectChatClickView.setOnClickListener(null);
    delectChatClickView = null;
  }
}
