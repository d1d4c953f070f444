/*
 * Receives a request's raw string result or its HwMessage failure.
 */
package com.torsavel.uini.Model;

import com.torsavel.uini.Presenter.Okhttp.HwMessage;

public interface ICallBack {
    public void result(String result);
    public void fail(HwMessage hwMessage);
}
