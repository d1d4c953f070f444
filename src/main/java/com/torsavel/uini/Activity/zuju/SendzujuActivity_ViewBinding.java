/*
 * Connects a SendzujuActivity to its layout. For each view id it looks up a required view under
 * the given root, casts it to the type of the matching activity field, and stores it on the
 * activity. For the clickable views it also adds a debounced listener that sends every click to
 * the activity's single onClick(View). Those clickable views are kept in this object's own fields
 * so that unbind() can detach their listeners later. Create one instance after the layout exists,
 * and call unbind() only once, because a second call throws.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SendzujuActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set back to null by unbind(), and that null is what tells a later
     * unbind() call that the bindings are already gone.
     */
    private SendzujuActivity target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor. Views
     * without listeners are not kept here, because unbind() only needs these to clear their
     * listeners.
     */
    private View view7f0a0133;
    private View view7f0a047f;
    private View view7f0a0138;
    private View view7f0a06b8;
    private View view7f0a0840;
    private View view7f0a0026;
    private View view7f0a03fe;
    private View view7f0a0349;
    private View view7f0a0659;
    private View view7f0a00fc;
    private View view7f0a0662;
    private View view7f0a009f;
    private View view7f0a0089;
    private View view7f0a00a7;
    private View view7f0a01ae;
    private View view7f0a043d;

    /**
     * Uses the activity window's decor view as the search root. The layout must already be
     * inflated, otherwise the first required lookup fails.
     */
    public SendzujuActivity_ViewBinding(SendzujuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is searched under source. The binding does not finish if any one of them is missing
     * or has an unexpected type.
     */
    public SendzujuActivity_ViewBinding(final SendzujuActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message raised when no view with
        // this id exists under source.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        // castView checks the found view against ImageView and throws with the field description
        // if the types differ. The field is assigned only after that check passes.
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        view7f0a0133 = view;
        // A debouncing listener ignores repeated taps that arrive in quick succession, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound view sends its clicks to the same handler, so the activity must tell
                // them apart by the id of p0. Adding a new clickable view means adding a branch
                // there.
                target.onClick(p0);
            }
        });
        // Views with no click method are only found and assigned. They get no listener and no view
        // field of their own here.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.photoimage, "field 'photoimage' and method 'onClick'");
        target.photoimage = Utils.castView(view, R.id.photoimage, "field 'photoimage'", ImageView.class);
        view7f0a047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_fm, "field 'close_fm' and method 'onClick'");
        target.close_fm = Utils.castView(view, R.id.close_fm, "field 'close_fm'", ImageView.class);
        view7f0a0138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.szsj, "field 'szsj' and method 'onClick'");
        target.szsj = Utils.castView(view, R.id.szsj, "field 'szsj'", AutoRelativeLayout.class);
        view7f0a06b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // edit_title is bound for reading and writing text only. Nothing in this binding listens
        // to its edits.
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
        view = Utils.findRequiredView(source, R.id.woqingke, "field 'woqingke' and method 'onClick'");
        target.woqingke = Utils.castView(view, R.id.woqingke, "field 'woqingke'", TextView.class);
        view7f0a0840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aa, "field 'aa' and method 'onClick'");
        target.aa = Utils.castView(view, R.id.aa, "field 'aa'", TextView.class);
        view7f0a0026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mianfei, "field 'mianfei' and method 'onClick'");
        target.mianfei = Utils.castView(view, R.id.mianfei, "field 'mianfei'", TextView.class);
        view7f0a03fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jhdd, "field 'jhdd' and method 'onClick'");
        target.jhdd = Utils.castView(view, R.id.jhdd, "field 'jhdd'", AutoRelativeLayout.class);
        view7f0a0349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
        // The field name text_time1 does not match the id text_time. If either name is changed,
        // the lookup and the field must stay paired.
        target.text_time1 = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time1'", TextView.class);
        target.edit_pay = Utils.findRequiredViewAsType(source, R.id.edit_pay, "field 'edit_pay'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sendju, "field 'sendju' and method 'onClick'");
        target.sendju = Utils.castView(view, R.id.sendju, "field 'sendju'", TextView.class);
        view7f0a0659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buxian, "field 'buxian' and method 'onClick'");
        target.buxian = Utils.castView(view, R.id.buxian, "field 'buxian'", TextView.class);
        view7f0a00fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_setting, "field 'sex_setting' and method 'onClick'");
        target.sex_setting = Utils.castView(view, R.id.sex_setting, "field 'sex_setting'", TextView.class);
        view7f0a0662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // autorela and autolinear are plain containers here. Their visibility or content is left
        // to the activity.
        target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
        target.autolinear = Utils.findRequiredViewAsType(source, R.id.autolinear, "field 'autolinear'", AutoLinearLayout.class);
        // autogirl and auto_boy both route to onClick. The activity uses the clicked view's id to
        // tell the two choices apart.
        view = Utils.findRequiredView(source, R.id.autogirl, "field 'autogirl' and method 'onClick'");
        target.autogirl = Utils.castView(view, R.id.autogirl, "field 'autogirl'", AutoLinearLayout.class);
        view7f0a009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_boy, "field 'auto_boy' and method 'onClick'");
        target.auto_boy = Utils.castView(view, R.id.auto_boy, "field 'auto_boy'", AutoLinearLayout.class);
        view7f0a0089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ysfm = Utils.findRequiredViewAsType(source, R.id.ysfm, "field 'ysfm'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.autoline, "field 'autoline' and method 'onClick'");
        target.autoline = Utils.castView(view, R.id.autoline, "field 'autoline'", AutoLinearLayout.class);
        view7f0a00a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // editjudetail is a clickable container rather than an input. It gets the same debounced
        // listener as the buttons.
        view = Utils.findRequiredView(source, R.id.editjudetail, "field 'editjudetail' and method 'onClick'");
        target.editjudetail = Utils.castView(view, R.id.editjudetail, "field 'editjudetail'", AutoRelativeLayout.class);
        view7f0a01ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.text_boy = Utils.findRequiredViewAsType(source, R.id.text_boy, "field 'text_boy'", TextView.class);
        target.text_girl = Utils.findRequiredViewAsType(source, R.id.text_girl, "field 'text_girl'", TextView.class);
        target.autorelative = Utils.findRequiredViewAsType(source, R.id.autorelative, "field 'autorelative'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.nexttitle, "field 'nexttitle' and method 'onClick'");
        target.nexttitle = Utils.castView(view, R.id.nexttitle, "field 'nexttitle'", AutoLinearLayout.class);
        view7f0a043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field flow is bound to the id id_flowlayout, which again differs from the field
        // name.
        target.flow = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flow'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so this.target can be cleared before the fields
        // are nulled.
        SendzujuActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released. Any activity code that runs
        // after unbind() will see these as null.
        target.close = null;
        target.recycle = null;
        target.text_num = null;
        target.photoimage = null;
        target.close_fm = null;
        target.szsj = null;
        target.edit_title = null;
        target.woqingke = null;
        target.aa = null;
        target.mianfei = null;
        target.jhdd = null;
        target.text_address = null;
        target.text_time1 = null;
        target.edit_pay = null;
        target.sendju = null;
        target.buxian = null;
        target.sex_setting = null;
        target.autorela = null;
        target.autolinear = null;
        target.autogirl = null;
        target.auto_boy = null;
        target.ysfm = null;
        target.title = null;
        target.autoline = null;
        target.editjudetail = null;
        target.text_boy = null;
        target.text_girl = null;
        target.autorelative = null;
        target.nexttitle = null;
        target.flow = null;

        // Removing each listener drops the anonymous classes' reference to target. The view field
        // is then cleared too, so this binding keeps no views.
        view7f0a0133.setOnClickListener(null);
        view7f0a0133 = null;
        view7f0a047f.setOnClickListener(null);
        view7f0a047f = null;
        view7f0a0138.setOnClickListener(null);
        view7f0a0138 = null;
        view7f0a06b8.setOnClickListener(null);
        view7f0a06b8 = null;
        view7f0a0840.setOnClickListener(null);
        view7f0a0840 = null;
        view7f0a0026.setOnClickListener(null);
        view7f0a0026 = null;
        view7f0a03fe.setOnClickListener(null);
        view7f0a03fe = null;
        view7f0a0349.setOnClickListener(null);
        view7f0a0349 = null;
        view7f0a0659.setOnClickListener(null);
        view7f0a0659 = null;
        view7f0a00fc.setOnClickListener(null);
        view7f0a00fc = null;
        view7f0a0662.setOnClickListener(null);
        view7f0a0662 = null;
        view7f0a009f.setOnClickListener(null);
        view7f0a009f = null;
        view7f0a0089.setOnClickListener(null);
        view7f0a0089 = null;
        view7f0a00a7.setOnClickListener(null);
        view7f0a00a7 = null;
        view7f0a01ae.setOnClickListener(null);
        view7f0a01ae = null;
        view7f0a043d.setOnClickListener(null);
        view7f0a043d = null;
    }
}
