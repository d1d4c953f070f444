/*
 * One stock avatar of user-provider/api/user/getAllAvatarV1.
 */
package com.torsavel.uini.bean;

/**
 * Holds a single URL, null until set. getAvatarUrl returns it unchanged.
 */
public class HeadBean {

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
