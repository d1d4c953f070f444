/*
 * Binds ShareListActivity's title bar, search field, list, refresh container and empty-state
 * views, and releases them on unbind. Every id must be in the activity's layout with the expected
 * type, or the activity fails while binding.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  /**
   * Uses the decor view as the root, so the lookups search the whole window.
   */
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in a fixed order, and the first missing or wrongly typed view throws, so fields
   * after it stay unset.
   */
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    // title_close and title_name give the back button and title text that ShareListActivity.init
    // sets up.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_back'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // errorContainer is the empty-state layout that getData shows or hides depending on the rows
    // returned.
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind throws "Bindings already cleared." instead of
    // running again.
    ShareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any listener or network callback that still runs and touches a
    // view will hit a NullPointerException.
    target.rv = null;
    target.iv_back = null;
    target.tv_name = null;
    target.et_content = null;
    target.rl_error = null;
    target.rl_search = null;
    target.refreshLayout = null;
  }
}
