/*
 * Has no members, so its instances carry nothing beyond their class.
 */
package com.torsavel.uini.Event;

public class VipRushEvent {
}
