/*
 * Receives the response string, or an HwMessage when the request fails.
 */
package com.torsavel.uini.Presenter.Okhttp;

/**
 * 主要的显示效果接口
 */
public interface MainView {
    void postView(String t);
    void fail(HwMessage result);
}
