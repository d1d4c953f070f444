/*
 * Has no fields or methods, so only its type distinguishes it.
 */
package com.torsavel.uini.Event;

public class ColseEvent {
}
