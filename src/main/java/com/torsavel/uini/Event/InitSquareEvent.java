/*
 * Has no state at all; only its type distinguishes it.
 */
package com.torsavel.uini.Event;

public class InitSquareEvent {
}
