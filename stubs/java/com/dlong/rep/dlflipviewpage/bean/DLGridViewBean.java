/*
 * Stand-in of dlflipviewpage (com.dlong.rep.dlflipviewpage.bean): one gift cell of the paged gift
 * grid: its id, picture, animation, name, kind, price, starlight values, state, and "type", which
 * is "true" while the cell is the highlighted (chosen) one and "false" otherwise.
 */
package com.dlong.rep.dlflipviewpage.bean;

public class DLGridViewBean {

    private String id;
    private String giftImg;
    private String giftGif;
    private String giftName;
    private String giftType;
    private String giftPrice;
    private String starlightValue;
    private String starlightRatio;
    private String giftState;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getgiftGif() {
        return giftGif;
    }

    public void setgiftGif(String giftGif) {
        this.giftGif = giftGif;
    }

    public String getgiftName() {
        return giftName;
    }

    public void setgiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setgiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getgiftPrice() {
        return giftPrice;
    }

    public void setgiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setstarlightValue(String starlightValue) {
        this.starlightValue = starlightValue;
    }

    public void setstarlightRatio(String starlightRatio) {
        this.starlightRatio = starlightRatio;
    }

    public void setgiftState(String giftState) {
        this.giftState = giftState;
    }

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }
}
