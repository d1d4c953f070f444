/*
 * Stand-in of RongCloud IMKit/IMLib: pull-to-refresh listener of the kit's refresh layout.
 */
package io.rong.imkit.widget.refresh.listener;

import androidx.annotation.NonNull;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
