/*
 * Small static helpers shared by the screens: the repeat-click guard, the app's version name,
 * phone number and WeChat id checks, decoding a drawable into a bitmap, and a text followed by an
 * inline icon.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class AppUtil {

    /** 两次点击的最短间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /** 上次放行的点击时间，置0后下一次点击必定放行 */
    public static long lastClickTime;

    /**
     * 防止重复点击：距上次放行的点击超过间隔时返回 true（放行），否则返回 false
     */
    public static boolean isFastClick() {
        // Example: last pass at 5000 ms. A click at 5600 gives 600 < 1000 and returns false, and
        // lastClickTime stays 5000, so refused clicks do not push the window further. A click at
        // 6000 returns true and stores 6000.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机号校验：1开头，第二位3-9，共11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Pattern.matches must cover the whole string. Eleven digits starting with 12 fail on the
        // second digit, and ten digits starting with 13 fail on the count.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 微信号校验：字母开头，6-20位字母、数字、下划线或减号
     */
    public static boolean isvxRegex(String vx) {
        if (vx == null) {
            return false;
        }
        // One leading letter plus 5 to 19 more characters gives the total length of 6 to 20.
        return Pattern.matches("^[a-zA-Z][-_a-zA-Z0-9]{5,19}$", vx);
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            // 不是位图文件（如 xml 图形）时按 Drawable 画出来
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                // Drawables without a set size report an intrinsic size of -1, so such a drawable
                // falls back to 1 pixel in that dimension.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
                // ARGB_8888 keeps the drawable's transparency in this fallback bitmap.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * 文字后面跟一个图标
     */
    public static void imageFollowText(TextView textView, Context context, String text, int resId) {
        if (text == null) {
            text = "";
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            textView.setText(text);
            return;
        }
        int size = (int) textView.getTextSize();
        // The icon keeps its aspect ratio at the text height. Example: a text size of 30 px and a
        // 40x20 icon give width 30*40/20 = 60 and height 30. Integer division rounds down.
        int width = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
        drawable.setBounds(0, 0, width, size);
        // The appended space is the character that the ImageSpan at index text.length() shows as
        // the icon.
        SpannableString spannable = new SpannableString(text + " ");
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
