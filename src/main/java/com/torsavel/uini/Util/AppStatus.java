package com.torsavel.uini.Util;

/**
 * app状态信息
 */
public class AppStatus {

    /** 正常 */
    public final static int STATUS_NORMAL = 1;
    /** 销毁 */
    public final static int STATUS_RECYCLE = -1;

}
