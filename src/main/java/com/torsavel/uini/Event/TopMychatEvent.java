/*
 * Declares nothing; its type alone distinguishes it from other classes.
 */
package com.torsavel.uini.Event;

public class TopMychatEvent {
}
