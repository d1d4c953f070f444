/*
 * Has no members, so only its type identifies an instance.
 */
package com.torsavel.uini.Event;

public class EventMap {
}
