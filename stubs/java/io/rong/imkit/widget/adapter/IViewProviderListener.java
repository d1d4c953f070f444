/*
 * Stand-in of RongCloud IMKit/IMLib: the listener a list hands to its item providers, through which
 * an item reports clicks on its parts back to the list's screen.
 */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
