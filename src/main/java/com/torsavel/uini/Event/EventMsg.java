/*
 * Carries a single mutable Tag string, which stays null until setTag is called.
 */
package com.torsavel.uini.Event;

public class EventMsg {
    private String Tag;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
