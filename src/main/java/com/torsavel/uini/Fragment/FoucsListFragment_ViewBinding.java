/*
 * Binds the FoucsListFragment view fields to views found in the inflated layout, and clears those
 * bindings again on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. The quoted field names are used in the error raised when a view is missing. unbind
 * may be called only once after binding.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class FoucsListFragment_ViewBinding implements Unbinder {
    private FoucsListFragment target;

    @UiThread
    public FoucsListFragment_ViewBinding(FoucsListFragment target, View source) {
        this.target = target;

        // Ids and field names do not match one to one: R.id.recyclerview fills rv, while R.id.rv
        // fills rv_top.
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_top'", RecyclerView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.svg = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svg'", SVGAImageView.class);

    }

    @Override
    public void unbind() {
        FoucsListFragment target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv = null;
        target.refreshLayout = null;
        target.rl = null;
        target.rv_top = null;
        target.ll_top = null;
        target.rl_error = null;
        target.iv_top = null;

        target.svg = null;
    }
}
