/*
 * Connects DianzanFragment's bound fields to views found by id in the inflated layout, and clears
 * them again on unbind. The names cross over: id recyclerview fills rv and id rv fills rvone.
 */
package com.torsavel.uini.Activity.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

public class DianzanFragment_ViewBinding implements Unbinder {
    private DianzanFragment target;

    /**
     * Each lookup is required: a missing view, or one of another type, makes it throw with the
     * quoted field name in the message.
     */
    public DianzanFragment_ViewBinding(DianzanFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.rvone = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvone'", RecyclerView.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
        target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'tv_more'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Unbinding twice throws, because the first call drops target before nulling the fields.
     */
    @Override
    public void unbind() {
        DianzanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.rvone = null;
        target.rl_error = null;
        target.ll_one = null;
        target.tv_more = null;
        target.refreshLayout = null;
    }
}
