/*
 * Shows (true) or hides (false) the loading dialog of the carpool screen.
 */
package com.torsavel.uini.Event;

public class LoadingEvent {
    private boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
