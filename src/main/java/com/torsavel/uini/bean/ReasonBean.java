/*
 * One report reason (zone-provider/api/dynamic/reportReason): its id and text.
 */
package com.torsavel.uini.bean;

/**
 * reasonId is an int that reads as 0 when never set, while reason stays null.
 */
public class ReasonBean {

    private int reasonId;
    private String reason;

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
