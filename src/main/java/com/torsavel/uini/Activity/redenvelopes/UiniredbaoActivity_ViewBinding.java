/*
 * Wires the views of UiniredbaoActivity's layout (an opened red envelope) into its fields and routes
 * taps on "send one back", the back button, the sender's avatar and "chat" to its onClick, then
 * undoes all of it in unbind. The constructors look up every view under one root view and fail at
 * once when a required id is absent.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

/**
 * Holds an UiniredbaoActivity and, for the four tappable views, the exact view each listener was
 * set on, so unbind can detach them later. The two-argument constructor does the work. For each
 * tappable id it finds the view, casts it into the activity field, keeps it and attaches a
 * debounced listener that forwards to target.onClick. The other ids are only found and cast.
 * Lookups run in a fixed order, so the first one that fails leaves the earlier fields already
 * assigned.
 */
public class UiniredbaoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on its null state to reject a second
     * call.
     */
    private UiniredbaoActivity target;

    /**
     * These four keep the raw views whose click listeners must be removed in unbind; the typed
     * copies live on the activity and are nulled separately.
     */
    private View fayigeView;
    private View gobackView;
    private View avatarView;
    private View liaoliaoView;

    public UiniredbaoActivity_ViewBinding(UiniredbaoActivity target) {
        // The window's decor view is the search root, so this must run after the activity's layout
        // is set, or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public UiniredbaoActivity_ViewBinding(final UiniredbaoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting the description string when the id
        // is absent; castView then throws if the view is not a CircleImageView.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
        avatarView = view;
        // The debounce flag is shared by every DebouncingOnClickListener, so a tap that lands
        // right after another on any of these four views is dropped until the main thread runs the
        // queued re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view itself, so onClick tells the four sources apart by its
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fayige, "field 'fayige' and method 'onClick'");
        target.fayige = Utils.castView(view, R.id.fayige, "field 'fayige'", TextView.class);
        fayigeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // nickname, title, autolinear, uiniCoin, sendWords, autolin and autorelative get only a
        // field and no listener, so nothing is kept for them in this binding.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.liaoliao, "field 'liaoliao' and method 'onClick'");
        target.liaoliao = Utils.castView(view, R.id.liaoliao, "field 'liaoliao'", TextView.class);
        liaoliaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.autolinear = Utils.findRequiredViewAsType(source, R.id.autolinear, "field 'autolinear'", AutoLinearLayout.class);
        target.uiniCoin = Utils.findRequiredViewAsType(source, R.id.uiniCoin, "field 'uiniCoin'", TextView.class);
        target.sendWords = Utils.findRequiredViewAsType(source, R.id.sendWords, "field 'sendWords'", TextView.class);
        target.autolin = Utils.findRequiredViewAsType(source, R.id.autolin, "field 'autolin'", AutoLinearLayout.class);
        target.autorelative = Utils.findRequiredViewAsType(source, R.id.autorelative, "field 'autorelative'", AutoRelativeLayout.class);
    }

    @Override
    public void unbind() {
        UiniredbaoActivity target = this.target;
        // A repeated unbind throws here before touching any field, because target was nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.fayige = null;
        target.nickname = null;
        target.goback = null;
        target.title = null;
        target.liaoliao = null;
        target.autolinear = null;
        target.uiniCoin = null;
        target.sendWords = null;
        target.autolin = null;
        target.autorelative = null;

        // Listeners are removed through the kept views rather than the activity fields, which were
        // nulled just above; dropping the references afterwards leaves this binding holding no
        // views.
        fayigeView.setOnClickListener(null);
        fayigeView = null;
        gobackView.setOnClickListener(null);
        gobackView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        liaoliaoView.setOnClickListener(null);
        liaoliaoView = null;
    }
}
