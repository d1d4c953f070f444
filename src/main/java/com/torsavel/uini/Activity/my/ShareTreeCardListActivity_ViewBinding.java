/*
 * Finds the seven views that ShareTreeCardListActivity uses by their ids and assigns them to its
 * fields. unbind clears those fields again. Binding must happen before init reads any of the
 * fields, and the fields must not be used after unbind.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.EditText;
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

public class ShareTreeCardListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as already cleared.
     */
    private ShareTreeCardListActivity target;

    @UiThread
    public ShareTreeCardListActivity_ViewBinding(ShareTreeCardListActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareTreeCardListActivity_ViewBinding(ShareTreeCardListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the layout or the view has another type. The
        // quoted field name is the one shown in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_back'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareTreeCardListActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.rv = null;
        target.iv_back = null;
        target.tv_name = null;
        target.et_content = null;
        target.rl_error = null;
        target.rl_search = null;
        target.refreshLayout = null;
    }
}
