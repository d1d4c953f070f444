/*
 * Holds invite totals and identifiers: uiniCoin and uiniNo as strings, coinTotal and inviteTotal
 * as counts, all through plain accessors with no checks.
 */
package com.torsavel.uini.bean;

public class InviteUserBean {
    private String uiniCoin;
    /**
     * Both counts are Integer wrappers that read null when unset, so unboxing them throws.
     */
    private Integer coinTotal;
    private Integer inviteTotal;
    private String uiniNo;

    public String getUiniCoin() {
        return uiniCoin;
    }

    public void setUiniCoin(String uiniCoin) {
        this.uiniCoin = uiniCoin;
    }

    public Integer getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(Integer coinTotal) {
        this.coinTotal = coinTotal;
    }

    public Integer getInviteTotal() {
        return inviteTotal;
    }

    public void setInviteTotal(Integer inviteTotal) {
        this.inviteTotal = inviteTotal;
    }

    public String getUiniNo() {
        return uiniNo;
    }

    public void setUiniNo(String uiniNo) {
        this.uiniNo = uiniNo;
    }
}
