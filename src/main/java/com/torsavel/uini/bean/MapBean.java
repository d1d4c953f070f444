/*
 * A user shown in the map's popup grid: uid and avatar of a clustered map point.
 */
package com.torsavel.uini.bean;

public class MapBean {

    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
