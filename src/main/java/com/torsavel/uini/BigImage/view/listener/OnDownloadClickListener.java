/*
 * Abstract download-click handler: subclasses handle the click and also answer isInterceptDownload
 * whenever they are asked.
 */
package com.torsavel.uini.BigImage.view.listener;

import android.app.Activity;
import android.view.View;

public abstract class  OnDownloadClickListener {
    public abstract void onClick(Activity activity, View view, int pos);
    public  abstract boolean  isInterceptDownload();
}
