/*
 * Carries a type with either a notice or a uid and backupname pair. The public fields start as "",
 * so any field a constructor leaves unset is empty rather than null.
 */
package com.torsavel.uini.Event;

public class MsgEvent {
    public String uid = "";
    public String backupname = "";
    public String type = "";
    public String notice = "";

    public MsgEvent(String type) {
        this.type = type;
    }

    public MsgEvent(String type, String notice) {
        this.type = type;
        this.notice = notice;
    }

    public MsgEvent(String type, String uid, String backupname) {
        this.type = type;
        this.uid = uid;
        this.backupname = backupname;
    }
}
