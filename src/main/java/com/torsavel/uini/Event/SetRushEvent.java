/*
 * An empty class: an instance carries nothing beyond its type.
 */
package com.torsavel.uini.Event;

public class SetRushEvent {
}
