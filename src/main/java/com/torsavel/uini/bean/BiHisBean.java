/*
 * Record of one coin entry, holding its type, amount and times as unparsed strings with no checks
 * or conversion.
 */
package com.torsavel.uini.bean;

public class BiHisBean {


    private String coinType;

    /**
     * coiNum is a String, so callers must parse it before doing any arithmetic.
     */
    private String coiNum;


    private String times;

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getCoiNum() {
        return coiNum;
    }

    public void setCoiNum(String coiNum) {
        this.coiNum = coiNum;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
