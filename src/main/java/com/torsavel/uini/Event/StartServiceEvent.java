/*
 * Has no fields, so its type is the only thing it conveys.
 */
package com.torsavel.uini.Event;

public class StartServiceEvent {
}
