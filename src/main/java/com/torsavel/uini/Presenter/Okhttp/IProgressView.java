/*
 * Show and hide hooks for a progress indicator during network requests.
 */
package com.torsavel.uini.Presenter.Okhttp;

/**
 * 当网络请求时显示的View
 */
public interface IProgressView {
    void showProgress();
    void hideProgress();
}
