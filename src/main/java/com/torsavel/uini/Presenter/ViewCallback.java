/*
 * Generic success-or-failure callback; the models here always pass a String.
 */
package com.torsavel.uini.Presenter;

import com.torsavel.uini.Presenter.Okhttp.HwMessage;

public interface ViewCallback<T> {
    void success(T t);
    void fail(HwMessage result);
}
