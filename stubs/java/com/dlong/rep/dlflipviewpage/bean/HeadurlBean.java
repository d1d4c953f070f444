/*
 * Stand-in of dlflipviewpage (com.dlong.rep.dlflipviewpage.bean): one avatar cell of the paged
 * avatar grid: the picture's URL.
 */
package com.dlong.rep.dlflipviewpage.bean;

public class HeadurlBean {

    private String headurl;

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
