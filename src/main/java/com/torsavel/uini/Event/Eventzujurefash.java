/*
 * An empty class: it has no fields, so only its type counts.
 */
package com.torsavel.uini.Event;

public class Eventzujurefash {
}
