/*
 * Fills NullHolder's three views by id from the placeholder layout and clears them on unbind.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class NormalAdapter$NullHolder_ViewBinding implements Unbinder {
    private NormalAdapter.NullHolder target;

    /**
     * Each required lookup throws if the id is absent or the view has another type, naming the
     * field in the message.
     */
    public NormalAdapter$NullHolder_ViewBinding(NormalAdapter.NullHolder target, View source) {
        this.target = target;

        target.tv_content = Utils.findRequiredViewAsType(source, R.id.textvv, "field 'tv_content'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.detailTextView, "field 'tv_title'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'error'", ImageView.class);
    }

    /**
     * A second unbind throws, since target is dropped first.
     */
    @Override
    public void unbind() {
        NormalAdapter.NullHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content = null;
        target.tv_title = null;
        target.error = null;
    }
}
