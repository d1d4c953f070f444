/*
 * Static helpers that turn epoch timestamps into display strings and parse date strings back. Each
 * method builds a fresh SimpleDateFormat in the default locale and time zone, so the methods share
 * no state. Inputs differ in unit: timeformat and formatDateOnlyYesterday take milliseconds,
 * formatDate, formatDate2, formattime, formattime2 and formatTimeAc take seconds and multiply by
 * 1000, and timeformat2 multiplies by 100. The parse helpers report failure differently: as null,
 * as 0 or as an empty string.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
* 处理时间格式的工具类
*
* */
public class DateUtil {

    public static String timeformat(long time) {
        // kk gives hours 1 to 24, so midnight prints as 24 rather than 00.
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd kk:mm:ss");//设置显示的格式
        return sf.format(new Date(time));
    }

    public static String timeformat2(long time){
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss");//设置显示的格式
        // Each input unit is 100 ms, and only minutes and seconds are formatted behind a fixed 00:
        // prefix. For example, 6000 becomes 600000 ms and gives "00:10:00"; a value of an hour or
        // more wraps around.
        time = time * 100;
        Date date=new Date(time);
        String dateString = "00:"+sf.format(date);
        return dateString;
    }

    public static String formatDateOnlyYesterday(long date,boolean isShowTime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sf.format(new Date());//今天
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = sf.format(new Date(date));
        // Removing today's date leaves " HH:mm" with a leading space for today's times; yesterday,
        // taken as now minus 24 hours, is replaced by 昨天, so those times read "昨天 HH:mm".
        dateString = dateString.replace(today, "");//2018-07-17 01:14
        sf = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = sf.format(new Date(System.currentTimeMillis() - 1000*60*60*24));
        dateString = dateString.replace(yesterday, "昨天");
        // A dash that remains means the timestamp is older than yesterday; in that case only the
        // date half before the space is kept.
        if (!isShowTime && dateString.indexOf("-")!=-1){//不是在显示时间且在显示日期
            dateString = dateString.split(" ")[0];
        }
        return dateString;
    }
    public static String MiniformatDateOnlyYesterday(String date,boolean isShowTime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sf.format(new Date());//今天
        // Expects text that starts with yyyy-MM-dd; today's date is stripped as in
        // formatDateOnlyYesterday, but there is no yesterday case.
        String dateString = ((date.replace(today, "")));//2018-07-17 01:14
        if (!isShowTime && dateString.indexOf("-")!=-1){//不是在显示时间且在显示日期
            dateString = (dateString.split(" ")[0]);
            // Month and day are taken from the dash-separated fields, with the leading zero removed
            // from the month field, so month 07 with day 17 gives 7月17.
            dateString = (Integer.parseInt(dateString.split("-")[1])+"月"+dateString.split("-")[2]);
        }else{
            // Keeps what lies before the second colon, so " 14:05:33" becomes " 14:05"; text with
            // no colon throws ArrayIndexOutOfBoundsException.
            dateString = (    dateString.replace(dateString,dateString.split(":")[0]+":"+dateString.split(":")[1])); //把日期年月 去掉返回时分即可
        }
        return dateString;
    }


    /**
     * 当前时分 18：44
     * @return
     */
    public static String getCurrentHHmm() {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(new Date());
    }

    /**
     * 时间戳转年月日 2019年08月28日
     * @return
     */
    public static String getHHMMDD(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(date);
    }

    public static String formattoMillis(String date) {
        Date d = new Date();
        String ldate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, the stack trace is printed and null is returned; otherwise the
            // result is the epoch milliseconds of local midnight as a decimal string.
            d = sdf.parse(date);
            ldate = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ldate;
    }

    public static String Millistoformat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String ldate = null;
        // A null string gives null; text that is not a decimal long makes Long.valueOf throw
        // NumberFormatException.
        if(date != null){
            ldate = sdf.format(new Date(Long.valueOf(date)));
        }
        return ldate;
    }

    public static long formattoMillisLong(String date) {
        Date d = new Date();
        long ldate = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Returns 0 when parsing fails, which the caller cannot tell apart from the epoch
            // itself.
            d = sdf.parse(date);
            ldate = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ldate;
    }

    /**
     * 当前时间是否在指定时段内
     * @param context
     * @return
     */
    public static boolean isBetweenEgihtTen(Context context) {
        boolean isOK = false;
        Date date = new Date();
        boolean is24= DateFormat.is24HourFormat(context);
        // getHours is the hour of the day from 0 to 23. In 24-hour mode the result is true for
        // hours 9 through 21, so 21:59 counts and 22:00 does not.
        int hours = date.getHours();
        if (is24){
            if (hours>8 && hours<22){
                isOK = true;
            }
        }else {
            if ((Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) && (hours>8)){
                isOK = true;
            }else if ((Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM) && (hours % 12<10)){
                isOK = true;
            }
        }
        return isOK;
    }


    /**
     * 通过指定格式 解析时间
     * @param datetime
     * @return
     */
    public static String StringParseDate(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String ldate = "";
        try {
            // Reads yyyy-MM-dd HH:mm:ss and rewrites only the date, with slashes; a parse failure
            // leaves the empty string.
            Date date = sdf.parse(datetime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

            ldate = simpleDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  ldate;
    }

    /**
     * 获取当前系统时间
     * ("HH:mm")
     * @return
     */
    public static String getCurrentTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前年月
     * ("yyyy-MM")
     * @return
     */
    public static String getCurrentYearAndMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 解析指定格式时间 (今天 昨天 更早)
     * ("yyyy-MM-dd HH:mm:ss")
     * @param time
     * @return
     */
    public static String parseDate(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 新建一个格式
            Long parsedMillis = sdf.parse(time).getTime(); // 将 时间转换为 long 型 , 返回long

            Calendar instance = Calendar.getInstance();// 获取到当前的时间
            int h = instance.get(Calendar.HOUR_OF_DAY);//返回小时
            int m = instance.get(Calendar.MINUTE);// 分钟
            int s = instance.get(Calendar.SECOND);// 秒
            // 今天已经过去的毫秒数
            long millisSinceMidnight = (h * 60 * 60 + m * 60 + s) * 1000;
            long millisSinceTime = instance.getTimeInMillis() - parsedMillis;

            // A time in the future makes millisSinceTime negative and also yields 今天; any parse
            // error yields null.
            if (millisSinceTime < millisSinceMidnight) return "今天";
            if (millisSinceTime < (millisSinceMidnight + 24 * 60 * 60 * 1000)) return "昨天";
            return "更早";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDate(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        return sf.format(new Date(date * 1000));
    }

    public static String formatDate2(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date(date * 1000));
    }

    public static String formattime(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(date * 1000));
    }

    public static String formattime2(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(date * 1000));
    }
    //  2019.04.12
    public static String formatTimeAc(long date){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(new Date(date * 1000));
    }
}
