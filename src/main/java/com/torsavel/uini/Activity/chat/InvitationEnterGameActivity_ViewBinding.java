/*
 * Wires an InvitationEnterGameActivity to its layout. It looks up the back button, three text
 * views and the view pager under a source view and stores them in the activity's fields. Clicks on
 * the four clickable views all go to the activity's single onClick. Those four views are also kept
 * here so unbind can detach their listeners later. unbind may run only once, because it clears
 * target.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class InvitationEnterGameActivity_ViewBinding implements Unbinder {
  private InvitationEnterGameActivity target;

  private View view7f0a024e;

  private View view7f0a0405;

  private View view7f0a0238;

  private View view7f0a0713;

  /**
   * Uses the window's decor view as the search root, so every bound view must sit somewhere inside
   * the activity's content.
   */
  public InvitationEnterGameActivity_ViewBinding(InvitationEnterGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationEnterGameActivity_ViewBinding(final InvitationEnterGameActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // The debouncing listener drops rapid repeated taps. All four views share target.onClick,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miyou_text, "field 'miyou_text' and method 'onClick'");
    target.miyou_text = Utils.castView(view, R.id.miyou_text, "field 'miyou_text'", TextView.class);
    view7f0a0405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fujin_text, "field 'fujin_text' and method 'onClick'");
    target.fujin_text = Utils.castView(view, R.id.fujin_text, "field 'fujin_text'", TextView.class);
    view7f0a0238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_true, "field 'text_true' and method 'onClick'");
    target.text_true = Utils.castView(view, R.id.text_true, "field 'text_true'", TextView.class);
    view7f0a0713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no click listener, so unbind has no listener to remove for it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InvitationEnterGameActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.miyou_text = null;
    target.fujin_text = null;
    target.text_true = null;
    target.viewPager = null;

    // The stored view references let the listeners be removed even after the activity's fields
    // have been nulled above.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0405.setOnClickListener(null);
    view7f0a0405 = null;
    view7f0a0238.setOnClickListener(null);
    view7f0a0238 = null;
    view7f0a0713.setOnClickListener(null);
    view7f0a0713 = null;
  }
}
