/*
 * Binds the nested RecyclerView of ListAdapter.TopicHolder from id e_rv, together with tv_see,
 * from the row view, requiring both views, and nulls them on unbind.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.uini.R;

public class ListAdapter$TopicHolder_ViewBinding implements Unbinder {
  private ListAdapter.TopicHolder target;

  public ListAdapter$TopicHolder_ViewBinding(ListAdapter.TopicHolder target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.e_rv, "field 'rv'", RecyclerView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
  }

  @Override
  public void unbind() {
    ListAdapter.TopicHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tv_see = null;
  }
}
