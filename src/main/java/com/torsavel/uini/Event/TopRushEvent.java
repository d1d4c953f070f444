/*
 * An empty class: only the type of an instance carries meaning.
 */
package com.torsavel.uini.Event;

public class TopRushEvent {
}
