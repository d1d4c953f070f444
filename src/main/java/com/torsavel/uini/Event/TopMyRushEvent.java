/*
 * Holds no data, so only its class identifies an instance.
 */
package com.torsavel.uini.Event;

public class TopMyRushEvent {
}
