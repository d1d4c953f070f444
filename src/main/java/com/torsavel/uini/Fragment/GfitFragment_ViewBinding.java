/*
 * Butter Knife binding for GfitFragment. The constructor finds the four required views in source
 * by id and casts them into the fragment's fields, failing with a message that names the field if
 * a view is missing or of the wrong type. unbind() nulls those fields and the stored target, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.torsavel.uini.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;

public class GfitFragment_ViewBinding implements Unbinder {
    private GfitFragment target;

    public GfitFragment_ViewBinding(GfitFragment target, View source) {
        this.target = target;

        target.autore = Utils.findRequiredViewAsType(source, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    }

    @Override
    public void unbind() {
        GfitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autore = null;
        target.view_pager = null;
        target.indicator = null;
        target.num = null;
    }
}
