/*
 * Shared constants: string keys for stored values and intent extras, fixed map positions as LatLng
 * values, and integer codes for login results, location and route searches, and car actions.
 */
package com.torsavel.uini.Util;

import com.amap.api.maps2d.model.LatLng;

public class Constants {

    public static final String zipedition = "";


    public static final String huayihua = "huayihua";
    public static final String INTENT_IP = "intentIp";

    public static final String INTENT_PORT = "intentPort";


    public static final String mapsex = "mapsex";
    public static final String vipStat = "vipStat";

    /**
     * These are key strings. Writers and readers must use the same constant, and a changed
     * spelling will not match values stored under the old one.
     */
    public static final String Uid = "uid";
    public static final String nickname = "nickname";
    public static final String avatar = "avatar";
    public static final String My_sex = "My_sex";
    public static final String screen_sex = "screen_sex";
    public static final String maponline = "maponline";
    public static final String anonymousOnline="anonymousOnline";
    public static final String closePosition = "closePosition";
    public static final String et_weChat = "et_weChat";
    public static final String AccessToken = "accessToken";
    public static final String RongyunToken = "rongyunToken";
    public static final String Phone = "phone";
    public static final String Registrationid = "registration";
    /**
     * The key includes a trailing space, so a retyped literal without the space will not match it.
     */
    public static final String RegisterCode = "registerCode ";
    public static final String GoRegister = "goRegister";
    public static final String fristuserid = "fristuserid";
    public static final String frist = "frist";
    public static final String mystarImage = "mystarImage";
    public static final String qudao = "qudao";
    public static final String Tuisong = "Tuisong";
    public static final String data = "data";
    /**
     * Holds the same name as the preferences file that BaseActivity_1 opens with a literal string.
     */
    public static final String File_name = "uini";
    public static final String hepaitext = "hepaitext";
    public static final String CONNET_SUCCESS = "connectSucccess";
    /**
     * CODE_LOGIN_CANCELD holds 6002, the same value as BUSLINE_id_RESULT, so one switch cannot
     * tell the two apart.
     */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_CANCELD = 6002;

    /**
     * 默认的位置
     */
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);

    /**
     * Fixed positions, given as latitude then longitude in degrees.
     */
    public static final LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);

    public static final LatLng SHANGHAI = new LatLng(31.238068, 121.501654);
    public static final LatLng FANGHENG = new LatLng(39.989614, 116.481763);

    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);

    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);

    public static final LatLng ZHENGZHOU = new LatLng(34.746600, 113.625367);

    /**
     * ADD_CAR 1, CREATE_CAR 2 and FAST_CAR 3 are declared apart but form one set of distinct
     * codes.
     */
    public static final int CREATE_CAR = 2;


    /**
     * 定位相关
     */
    public static final int POISEARCH = 4000;
    /**
     * Result codes are grouped by thousands: 2000s for route search, 3000s for geocoding, 4000s
     * for POI search, 5000 for the next POI page and 6001 to 6003 for bus lines.
     */
    public static final int POISEARCH_NO_RESULT = 4001;

    public static final int POISEARCH_NEXT = 5000;

    public static final int GEOCODER_RESULT = 3000;
    public static final int GEOCODER_NO_RESULT = 3001;

    public static final int BUSLINE_LINE_RESULT = 6001;
    public static final int BUSLINE_id_RESULT = 6002;
    public static final int BUSLINE_NO_RESULT = 6003;

    /**
     * 1001 lies outside every group above.
     */
    public static final int ERROR = 1001;


    public static final int ROUTE_START_SEARCH = 2000;
    public static final int ROUTE_END_SEARCH = 2001;
    public static final int ROUTE_BUS_RESULT = 2002;
    public static final int ROUTE_DRIVING_RESULT = 2003;
    public static final int ROUTE_WALK_RESULT = 2004;
    public static final int ROUTE_NO_RESULT = 2005;
    public static final int ADD_CAR = 1;
    public static final int FAST_CAR = 3;

}
