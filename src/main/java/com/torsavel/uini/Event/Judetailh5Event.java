/*
 * Party details that the H5 party page syncs to the app (JS event syncGroupDetail); every value is
 * given to the constructor as the page sent it.
 */
package com.torsavel.uini.Event;

public class Judetailh5Event {
    public final String title;
    public final String pic;
    public final String isOwn;
    public final String inGroup;
    public final String activeType;
    public final String groupId;
    public final String desc;
    public final String partyType;

    public Judetailh5Event(String title, String pic, String isOwn, String inGroup, String activeType, String groupId, String desc, String partyType) {
        this.title = title;
        this.pic = pic;
        this.isOwn = isOwn;
        this.inGroup = inGroup;
        this.activeType = activeType;
        this.groupId = groupId;
        this.desc = desc;
        this.partyType = partyType;
    }
}
