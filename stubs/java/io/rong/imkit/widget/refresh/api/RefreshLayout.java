/*
 * Stand-in of RongCloud IMKit/IMLib: what refresh listeners get back to close the spinner.
 */
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
