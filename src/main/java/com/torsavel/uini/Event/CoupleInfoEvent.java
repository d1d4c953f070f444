/*
 * Declares no fields or methods; only its class carries meaning.
 */
package com.torsavel.uini.Event;

public class CoupleInfoEvent {
}
