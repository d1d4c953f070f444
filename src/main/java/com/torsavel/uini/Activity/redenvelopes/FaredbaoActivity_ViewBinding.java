/*
 * Binds FaredbaoActivity's header, list and text views to its fields and sends clicks on the back
 * view to its onClick, then clears those links in unbind. Only the back view gets a listener, so
 * it is the only view kept here. unbind nulls the activity fields, which onEvent relies on when it
 * checks nickname, then detaches that listener. A second unbind call throws.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.ScrollDisabledListView;

public class FaredbaoActivity_ViewBinding implements Unbinder {
  private FaredbaoActivity target;

  private View view7f0a024e;

  public FaredbaoActivity_ViewBinding(FaredbaoActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FaredbaoActivity_ViewBinding(final FaredbaoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at bind time with the field name in the message.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a024e = view;
    // Debounced like the other click bindings, so a double tap on back calls onClick, and thus
    // finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no listener and are only found and cast into the activity's fields.
    target.autore = Utils.findRequiredViewAsType(source, R.id.autore, "field 'autore'", AutoRelativeLayout.class);
    target.scrolist = Utils.findRequiredViewAsType(source, R.id.scrolist, "field 'scrolist'", ScrollDisabledListView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.sendWords = Utils.findRequiredViewAsType(source, R.id.sendWords, "field 'sendWords'", TextView.class);
    target.costMoney = Utils.findRequiredViewAsType(source, R.id.costMoney, "field 'costMoney'", TextView.class);
    target.totalUiniCoin = Utils.findRequiredViewAsType(source, R.id.totalUiniCoin, "field 'totalUiniCoin'", TextView.class);
    target.sumNum = Utils.findRequiredViewAsType(source, R.id.sumNum, "field 'sumNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FaredbaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.autore = null;
    target.scrolist = null;
    target.nickname = null;
    target.avatar = null;
    target.sendWords = null;
    target.costMoney = null;
    target.totalUiniCoin = null;
    target.sumNum = null;

    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
  }
}
