/*
 * Fills ViewHolder's eight row views by id from the row layout and clears them on unbind;
 * onBindViewHolder depends on these fields being set.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class NormalAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NormalAdapter.ViewHolder target;

    /**
     * Lookups are required: a missing id or wrong view type throws with the quoted field name.
     * Field and id names differ in places: tv_date comes from tv_age, and content from tv_content.
     */
    public NormalAdapter$ViewHolder_ViewBinding(NormalAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_date'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
        target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'expandOrFold'", TextView.class);
        target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    }

    /**
     * Target is dropped before the fields are nulled, so a second call throws and a cleared holder
     * cannot be unbound again.
     */
    @Override
    public void unbind() {
        NormalAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_user_name = null;
        target.tv_num = null;
        target.iv_head = null;
        target.tv_date = null;
        target.content = null;
        target.iv_aixin = null;
        target.expandOrFold = null;
        target.iv_head_gua = null;
    }
}
