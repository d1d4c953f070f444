/*
 * Stand-in of RongCloud IMKit/IMLib: states of the kit's pull-to-refresh list.
 */
package io.rong.imkit.widget.refresh.constant;

public enum RefreshState {
    None,
    Refreshing,
    RefreshFinish,
    Loading,
    LoadFinish
}
