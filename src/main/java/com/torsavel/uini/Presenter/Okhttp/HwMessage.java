/*
 * Failure payload: result text plus code, given in that constructor order.
 */
package com.torsavel.uini.Presenter.Okhttp;

public class HwMessage {
    public int code;
    public String result;

    public HwMessage(String result ,int code) {
       this.code=code;
       this.result=result;
    }
}
