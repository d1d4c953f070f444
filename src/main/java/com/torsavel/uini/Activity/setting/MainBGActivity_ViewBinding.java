/*
 * Connects MainBGActivity's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument one looks up the title text and the recycler view, failing if either is missing
 * or of another type. It also routes debounced clicks on the close button to onCLick.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class MainBGActivity_ViewBinding implements Unbinder {
  private MainBGActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View view7f0a0736;

  @UiThread
  public MainBGActivity_ViewBinding(MainBGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainBGActivity_ViewBinding(final MainBGActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onCLick'");
    view7f0a0736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBGActivity target = this.target;
    // A second unbind throws instead of clearing twice. target is nulled right after, so any later
    // call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv = null;

    view7f0a0736.setOnClickListener(null);
    view7f0a0736 = null;
  }
}
