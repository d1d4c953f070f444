/*
 * Has no fields or methods; its type alone identifies it.
 */
package com.torsavel.uini.Event;

public class SetAudioEvent {
}
