/*
 * Binds the activity's four @BindView fields to views looked up by id in a source view, the
 * window's decor view by default. findRequiredViewAsType throws if an id is missing or has the
 * wrong type. unbind nulls those fields and can run only once.
 */
package com.torsavel.uini.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.torsavel.uini.R;

public class WebviewNoTitleActivity_ViewBinding implements Unbinder {
  private WebviewNoTitleActivity target;

  public WebviewNoTitleActivity_ViewBinding(WebviewNoTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewNoTitleActivity_ViewBinding(WebviewNoTitleActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'rl'", LinearLayout.class);
    target.svg = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svg'", SVGAImageView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'rl_error'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebviewNoTitleActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.rl = null;
    target.svg = null;
    target.rl_error = null;
  }
}
