/*
 * Declares no members, so only its class tells instances apart.
 */
package com.torsavel.uini.Event;

public class SetSpaceEvent {
}
