/*
 * Fills NormaloneAdapter.ViewHolder's five row views by id. Every lookup is required, so a missing
 * id fails while the holder is being built. unbind nulls them all.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class NormaloneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NormaloneAdapter.ViewHolder target;

  public NormaloneAdapter$ViewHolder_ViewBinding(NormaloneAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_gua = Utils.findRequiredViewAsType(source, R.id.iv_head_gua, "field 'iv_head_gua'", ImageView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    // Looked up as a plain View with no cast, because the adapter only sets its background.
    target.online = Utils.findRequiredView(source, R.id.iv_online, "field 'online'");
  }

  @Override
  public void unbind() {
    NormaloneAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.iv_head_gua = null;
    target.tv_chat = null;
    target.online = null;
  }
}
