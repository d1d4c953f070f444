/*
 * An empty class, whose instances differ from others only by type.
 */
package com.torsavel.uini.Event;

public class NoticeEvent {
}
