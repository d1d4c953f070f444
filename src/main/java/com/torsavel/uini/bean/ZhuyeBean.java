/*
 * One stock home-page background of user-provider/api/user/getAllBackground.
 */
package com.torsavel.uini.bean;

public class ZhuyeBean {

    private String backgroundUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
