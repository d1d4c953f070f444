/*
 * Stand-in of RongCloud IMKit/IMLib: load-more listener of the kit's refresh layout (the list was
 * scrolled to its end).
 */
package io.rong.imkit.widget.refresh.listener;

import androidx.annotation.NonNull;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
