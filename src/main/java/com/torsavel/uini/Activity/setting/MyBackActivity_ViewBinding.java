/*
 * Looks up the five views MyBackActivity uses (list, title, close icon, refresh layout and error
 * container) and assigns them to its fields; unbind clears them again. Each lookup fails at once
 * if the id is absent from the searched view tree or the view is of a different type. No listeners
 * are installed here, because the activity wires its own close handler in init.
 */
package com.torsavel.uini.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class MyBackActivity_ViewBinding implements Unbinder {
  private MyBackActivity target;

  @UiThread
  public MyBackActivity_ViewBinding(MyBackActivity target) {
    // Searches the whole window through its decor view, so the activity's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBackActivity_ViewBinding(MyBackActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBackActivity target = this.target;
    // Guards against unbinding twice. target is cleared right after, so the guard holds for later
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tv_title = null;
    target.iv_close = null;
    target.refreshLayout = null;
    target.rl_error = null;
  }
}
