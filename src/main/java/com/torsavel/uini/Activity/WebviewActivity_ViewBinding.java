/*
 * Assigns each view field of WebviewActivity from a root view by resource ID, and clears the same
 * fields in unbind. Each lookup is a required one, so a missing view or a view of the wrong type
 * fails at bind time, with the field name in the error message.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.torsavel.uini.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_name'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'iv_close'", ImageView.class);
    target.ll_title_head = Utils.findRequiredViewAsType(source, R.id.ll_title_head, "field 'll_title_head'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'rl'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_right'", TextView.class);
    target.svg = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svg'", SVGAImageView.class);
    target.rl_ti = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_ti'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.mWebView = null;
    target.iv_close = null;
    target.ll_title_head = null;
    target.rl = null;
    target.tv_right = null;
    target.svg = null;
    target.rl_ti = null;
    target.line = null;
    target.rl_error = null;
  }
}
