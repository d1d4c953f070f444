/*
 * Carries a type string and an optional list of photo strings. The one-argument constructor leaves
 * selectedPhotos null.
 */
package com.torsavel.uini.Event;

import java.util.ArrayList;

public class phtotoEvent {
    public String type = "";
    public ArrayList<String > selectedPhotos;

    public phtotoEvent(String type) {
        this.type = type;
    }

    public phtotoEvent(String type, ArrayList<String > selectedPhotos) {
        this.type = type;
        this.selectedPhotos = selectedPhotos;
    }
}
