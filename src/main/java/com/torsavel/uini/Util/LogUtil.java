/*
 * Logs at info, error or debug level only while MyApplication.istruedata is set. Each message is
 * prefixed with the calling class, method and line, read from a fresh stack trace into the static
 * fields that createLog then formats, so getName must run before createLog.
 */
package com.torsavel.uini.Util;

import android.util.Log;

import com.torsavel.uini.Application.MyApplication;

public class LogUtil {

    private static final String TAG = "LogUtil";
    private static final boolean enableDebug = true;
    private static final boolean enableInfo = true;
    private static final boolean enableError = true;
    private static final boolean all = true;
    private static String className; 			//类名
    private static String methodName;			//方法名
    private static int lineNumber; 				//行数

    /**
     * The constant flags are all true, so only istruedata decides whether anything is written.
     */
    public static synchronized void i(String tag,String text){
    if (MyApplication.istruedata){
    if (!all) return;
    if (!enableInfo) return;
    // The Throwable is created inside i, e or d, so element 1 of its trace is the method that
    // called them.
    getName(new Throwable().getStackTrace());
    Log.i(tag, createLog(text));
}
}
    public static synchronized void e(String tag,String text){
    if (MyApplication.istruedata) {
        if (!all) return;
        if (!enableError) return;
        getName(new Throwable().getStackTrace());
        Log.e(tag, createLog(text));
    }
}
    public static synchronized void d(String tag,String text){
    if (MyApplication.istruedata) {
        if (!all) return;
        if (!enableDebug) return;
        getName(new Throwable().getStackTrace());
        Log.d(tag, createLog(text));
    }
}

    //获取调用者的类名、方法名和行数
    private static void getName(StackTraceElement[] stackTrace){
        className = stackTrace[1].getClassName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }
    private static String createLog( String log ) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(className);
        buffer.append(methodName);
        buffer.append(lineNumber);
        buffer.append(":");
        buffer.append(log);

        return buffer.toString();
    }
}
