/*
 * Wrappers around android.util.Log that write only when DEBUG_LEVEL is strictly greater than the
 * level constant, plus ee for splitting long error messages into chunks.
 */
package com.torsavel.uini.Util;

import android.util.Log;

public class Logger{
    /**Log等级**/
    private static final int VERBOSE = 5;
    private static final int DEBUG = 4;
    private static final int INFO = 3;
    private static final int WARN = 2;
    private static final int ERROR = 1;
    /**
     * Public and mutable, so callers can change it at run time; at the default of 5 the verbose
     * check 5 > 5 fails, while debug through error pass.
     */
    public static int DEBUG_LEVEL = VERBOSE;

    public static void v(String tag, String msg) {
        if (DEBUG_LEVEL > VERBOSE)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_LEVEL > DEBUG)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG_LEVEL > INFO)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG_LEVEL > WARN)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG_LEVEL > ERROR)
            Log.e(tag, msg);
    }

    public static void e(String tag, Exception e) {
        if(DEBUG_LEVEL > ERROR && null == e){
        }
    }
    /**
     * Writes the string as a series of error lines of at most 2001 minus the tag length
     * characters, e.g. tag "Net" gives 1998, so 4000 characters are logged as 1998, 1998 and 4.
     */
    public static void ee(String tag, String string) {
        int maxLogSize = 2001- tag.length();   //calculate the max size
        for (; string.length() > maxLogSize; ) {
                Log.e(tag, string.substring(0, maxLogSize));
                string = string.substring(maxLogSize);
    }
        Log.e(tag, string);
}

}
