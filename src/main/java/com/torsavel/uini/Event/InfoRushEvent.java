/*
 * Declares nothing, so an instance is told apart only by its class.
 */
package com.torsavel.uini.Event;

public class InfoRushEvent {
}
