/*
 * One coin product of trade-provider/api/order/coinProduct; select marks the one chosen in the list.
 */
package com.torsavel.uini.bean;

/**
 * Only getters and setters. The numeric productId reads as 0 when never set.
 */
public class UiniBiBean {

    private int productId;
    private String title;
    /**
     * coinNum and price are kept as text, with no rounding or formatting. Any comparison or total
     * must parse them first.
     */
    private String coinNum;
    private String price;
    /**
     * select changes only through setSelect. This class never clears the other items, so keeping a
     * single choice means the caller must unset the previous one.
     */
    private boolean select;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
