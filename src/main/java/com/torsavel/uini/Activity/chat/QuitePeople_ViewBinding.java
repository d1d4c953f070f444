/*
 * Binds QuitePeople's member list, back button and confirm view from a source view into its
 * fields. Clicks on the back and confirm views go to QuitePeople.onClick. The two clickable views
 * are kept so unbind can remove their listeners. unbind clears everything once and throws on a
 * second call.
 */
package com.torsavel.uini.Activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class QuitePeople_ViewBinding implements Unbinder {
  private QuitePeople target;

  private View view7f0a024e;

  private View view7f0a0713;

  /**
   * The window's decor view is the search root.
   */
  public QuitePeople_ViewBinding(QuitePeople target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuitePeople_ViewBinding(final QuitePeople target, View source) {
    this.target = target;

    View view;
    // The list gets no listener here; QuitePeople sets its item click handler itself in init.
    target.list_customer = Utils.findRequiredViewAsType(source, R.id.list_customer, "field 'list_customer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_true, "field 'text_true' and method 'onClick'");
    target.text_true = Utils.castView(view, R.id.text_true, "field 'text_true'", TextView.class);
    view7f0a0713 = view;
    // Same debounced routing as the back view; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuitePeople target = this.target;
    // The first unbind nulls target, so a repeat call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_customer = null;
    target.goback = null;
    target.text_true = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // set to null above.
    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
    view7f0a0713.setOnClickListener(null);
    view7f0a0713 = null;
  }
}
