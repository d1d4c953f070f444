/*
 * Callback with no arguments, called through onJVerifyuiResponse.
 */
package com.torsavel.uini.Interface;

public interface JVerifyuiListener {
    void onJVerifyuiResponse();
}
