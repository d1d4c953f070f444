/*
 * Connects an EditcpjyxyActivity to its layout. The constructor finds each required view under the
 * source view, casts it to the field's widget type and stores it on the activity. Clicks on goback
 * and text_true go to the activity's onClick through debouncing listeners. unbind reverses this
 * once: it nulls the activity's fields and detaches both listeners.
 */
package com.torsavel.uini.Activity.realcp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class EditcpjyxyActivity_ViewBinding implements Unbinder {
  private EditcpjyxyActivity target;

  private View view7f0a024e;

  private View view7f0a0713;

  /**
   * Searches from the window's decor view, so the activity's content must already be set before
   * this runs.
   */
  public EditcpjyxyActivity_ViewBinding(EditcpjyxyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditcpjyxyActivity_ViewBinding(final EditcpjyxyActivity target, View source) {
    this.target = target;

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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.editnum = Utils.findRequiredViewAsType(source, R.id.editnum, "field 'editnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_true, "field 'text_true' and method 'onClick'");
    target.text_true = Utils.castView(view, R.id.text_true, "field 'text_true'", TextView.class);
    view7f0a0713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditcpjyxyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.title = null;
    target.edittext = null;
    target.editnum = null;
    target.text_true = null;

    // Detaching the listeners drops the anonymous listeners' hold on the captured target, which
    // the views would otherwise keep reachable.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0713.setOnClickListener(null);
    view7f0a0713 = null;
  }
}
