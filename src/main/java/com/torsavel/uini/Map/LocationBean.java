/*
 * The user behind a map point: uid, avatar URL and the online flag ("1" = online).
 */
package com.torsavel.uini.Map;

public class LocationBean {

    private String uid;
    private String avatar;
    private String ifOnline;

    public LocationBean(String uid, String avatar, String ifOnline) {
        this.uid = uid;
        this.avatar = avatar;
        this.ifOnline = ifOnline;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIfOnline() {
        return ifOnline;
    }
}
