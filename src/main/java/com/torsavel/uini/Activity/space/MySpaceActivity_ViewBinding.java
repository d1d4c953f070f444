/*
 * Binds MySpaceActivity's bar icons, list, refresh layout, top bar texts, starlight area, the svga
 * view and the chat / follow / like actions. The activity sets every listener itself in init, so
 * this binding only looks the views up; unbind nulls the fields and can run only once.
 */
package com.torsavel.uini.Activity.space;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.R;

/**
 * Stores a MySpaceActivity and fills sixteen of its view fields from one root view in a fixed
 * order. The first id that is missing or of another type throws, leaving the earlier fields set.
 * No listeners are attached here, so unbind only nulls the same sixteen fields. The one-argument
 * constructor searches the window's decor view and so needs the layout already in place.
 */
public class MySpaceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings were already cleared.
   */
  private MySpaceActivity target;

  public MySpaceActivity_ViewBinding(MySpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySpaceActivity_ViewBinding(MySpaceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast; the quoted string is used only in
    // the exception message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_set = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    // Several field names differ from their ids: topBar comes from ll, rootLayout from rl_all,
    // starLayout from ll_xing, recyclerView from recyclerview and svgaImage from svgaim.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.ll, "field 'topBar'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rootLayout'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_bi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tv_bi'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.ll_xing, "field 'starLayout'", LinearLayout.class);
    // Typed as SVGAImageView, so the layout's svgaim view must be that class or a subclass, or the
    // cast fails.
    target.svgaImage = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svgaImage'", SVGAImageView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_atten = Utils.findRequiredViewAsType(source, R.id.tv_atten, "field 'tv_atten'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
  }

  @Override
  public void unbind() {
    MySpaceActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity gets null, and the activity no longer
    // holds references into the view tree.
    target.iv_close = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_set = null;
    target.iv_top = null;
    target.iv_share = null;
    target.iv_edit = null;
    target.topBar = null;
    target.rootLayout = null;
    target.tv_title = null;
    target.tv_bi = null;
    target.starLayout = null;
    target.svgaImage = null;
    target.tv_chat = null;
    target.tv_atten = null;
    target.tv_like = null;
  }
}
