/*
 * Click listener that stores a DialogUtil, two ints, eight strings and a WebView when it is built.
 * On each click it forwards them, plus the clicked view, to a single DialogUtil method. All fields
 * are final, so every click repeats the same call with the same values.
 */
package com.torsavel.uini.Util;

import android.view.View;
import android.webkit.WebView;

public final class DialogShareClickListener implements View.OnClickListener {
    public final DialogUtil dialogUtil;
    public final int firstInt;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final String fourthString;
    public final String fifthString;
    public final int secondInt;
    public final WebView webView;
    public final String sixthString;
    public final String seventhString;
    public final String eighthString;

    /**
     * Values are forwarded by position, so the argument order must match that DialogUtil method.
     * Note that secondInt and webView sit between fifthString and sixthString.
     */
    public DialogShareClickListener(DialogUtil dialogUtil, int firstInt, String firstString, String secondString, String thirdString, String fourthString, String fifthString, int secondInt, WebView webView, String sixthString, String seventhString, String eighthString) {
        this.dialogUtil = dialogUtil;
        this.firstInt = firstInt;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.fourthString = fourthString;
        this.fifthString = fifthString;
        this.secondInt = secondInt;
        this.webView = webView;
        this.sixthString = sixthString;
        this.seventhString = seventhString;
        this.eighthString = eighthString;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is added as the last argument, after all the stored values.
        this.dialogUtil._lambda$share$1$DialogUtil(this.firstInt, this.firstString, this.secondString, this.thirdString, this.fourthString, this.fifthString, this.secondInt, this.webView, this.sixthString, this.seventhString, this.eighthString, view);
    }
}
