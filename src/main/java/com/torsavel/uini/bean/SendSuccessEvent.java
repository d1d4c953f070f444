/*
 * Has no fields or methods, so instances differ only by identity and type.
 */
package com.torsavel.uini.bean;

public class SendSuccessEvent {
}
