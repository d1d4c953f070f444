/*
 * Stand-in of RongCloud IMKit/IMLib: events the conversation list view model sends to its screen.
 */
package io.rong.imkit.event;

import io.rong.imkit.widget.refresh.constant.RefreshState;

public class Event {

    /** A refresh or load-more of the list finished. */
    public static class RefreshEvent {
        public RefreshState state;

        public RefreshEvent(RefreshState state) {
            this.state = state;
        }
    }
}
