/*
 * Wires a Mycard2Activity to its layout, which mixes AutoLinearLayout and AutoRelativeLayout
 * containers with plain widgets. Every view is required, and a missing id makes construction fail
 * with an error whose description names the field or method involved. Nine views get a debouncing
 * listener that forwards to the activity's single onClick. text_birthday, text_stature,
 * text_marriage, edittext and editnum are stored as fields only. Each clickable view is also kept
 * in a private field here, so unbind can remove its listener after clearing the activity's fields;
 * unbind may run only once.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class Mycard2Activity_ViewBinding implements Unbinder {
  private Mycard2Activity target;

  /**
   * There is one private field per clickable view, so unbind can still reach each view after the
   * activity's own fields are nulled.
   */
  private View view7f0a024e;

  private View view7f0a06df;

  private View view7f0a06ec;

  private View view7f0a0088;

  private View view7f0a0098;

  private View view7f0a0095;

  private View view7f0a0700;

  private View view7f0a02b6;

  private View view7f0a0432;

  /**
   * Searches from the decor view, so the whole window is covered, not only the content area; the
   * activity's layout must already be inflated.
   */
  public Mycard2Activity_ViewBinding(Mycard2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mycard2Activity_ViewBinding(final Mycard2Activity target, View source) {
    this.target = target;

    // The same local is reused for each clickable view: it is found, cast and stored on the
    // activity, then saved to its private field before the listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.editnum = Utils.findRequiredViewAsType(source, R.id.editnum, "field 'editnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_boy, "field 'text_boy' and method 'onClick'");
    target.text_boy = Utils.castView(view, R.id.text_boy, "field 'text_boy'", TextView.class);
    view7f0a06df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_girl, "field 'text_girl' and method 'onClick'");
    target.text_girl = Utils.castView(view, R.id.text_girl, "field 'text_girl'", TextView.class);
    view7f0a06ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The birthday, stature and marriage rows are clickable containers. Their matching text views
    // are bound separately as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.auto_birthday, "field 'auto_birthday' and method 'onClick'");
    target.auto_birthday = Utils.castView(view, R.id.auto_birthday, "field 'auto_birthday'", AutoRelativeLayout.class);
    view7f0a0088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // text_birthday is bound between the row listeners, but the order does not matter because each
    // lookup is independent.
    target.text_birthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'text_birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auto_stature, "field 'auto_stature' and method 'onClick'");
    target.auto_stature = Utils.castView(view, R.id.auto_stature, "field 'auto_stature'", AutoRelativeLayout.class);
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_marriage, "field 'auto_marriage' and method 'onClick'");
    target.auto_marriage = Utils.castView(view, R.id.auto_marriage, "field 'auto_marriage'", AutoRelativeLayout.class);
    view7f0a0095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_stature = Utils.findRequiredViewAsType(source, R.id.text_stature, "field 'text_stature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_next, "field 'text_next' and method 'onClick'");
    target.text_next = Utils.castView(view, R.id.text_next, "field 'text_next'", TextView.class);
    view7f0a0700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onClick'");
    target.img_finsh = Utils.castView(view, R.id.img_finsh, "field 'img_finsh'", ImageView.class);
    view7f0a02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_marriage = Utils.findRequiredViewAsType(source, R.id.text_marriage, "field 'text_marriage'", TextView.class);
    // my_card2 is both stored as an AutoLinearLayout field and given a click listener.
    view = Utils.findRequiredView(source, R.id.my_card2, "field 'my_card2' and method 'onClick'");
    target.my_card2 = Utils.castView(view, R.id.my_card2, "field 'my_card2'", AutoLinearLayout.class);
    view7f0a0432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Mycard2Activity target = this.target;
    // A second call finds target already null and throws IllegalStateException without touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.edittext = null;
    target.editnum = null;
    target.text_boy = null;
    target.text_girl = null;
    target.auto_birthday = null;
    target.text_birthday = null;
    target.auto_stature = null;
    target.auto_marriage = null;
    target.text_stature = null;
    target.text_next = null;
    target.img_finsh = null;
    target.text_marriage = null;
    target.my_card2 = null;

    // Listeners are removed through the saved views, not the activity's fields, which were nulled
    // just above; this is why the two blocks can run in this order.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a06df.setOnClickListener(null);
    view7f0a06df = null;
    view7f0a06ec.setOnClickListener(null);
    view7f0a06ec = null;
    view7f0a0088.setOnClickListener(null);
    view7f0a0088 = null;
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
    view7f0a0700.setOnClickListener(null);
    view7f0a0700 = null;
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0432.setOnClickListener(null);
    view7f0a0432 = null;
  }
}
