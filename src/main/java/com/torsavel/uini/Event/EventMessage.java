/*
 * Result of a WeChat payment, posted by the WeChat pay callback screen: type 0 is success, any
 * other value is failure or cancel (the errCode of the pay response).
 */
package com.torsavel.uini.Event;

public class EventMessage {
    private int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
