/*
 * Holds no data, so only the class itself carries meaning.
 */
package com.torsavel.uini.Event;

public class NoticeRushEvent {
}
