/*
 * Stand-in of RongCloud IMKit/IMLib: small helpers for the kit's views, which are built in code:
 * ids looked up by name in the app's resources (the app names rc_* and its own ids through its R),
 * sizes in dp, bubble backgrounds, portraits, times.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KitViews {
    private static final Map<String, Integer> IDS = new ConcurrentHashMap<>();

    /** The app's id of that name, or a generated one when the app has none. */
    public static int id(Context context, String name) {
        Integer id = IDS.get(name);
        if (id == null) {
            int found = context.getResources().getIdentifier(name, "id", context.getPackageName());
            id = found != 0 ? found : View.generateViewId();
            IDS.put(name, id);
        }
        return id;
    }

    public static int drawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static GradientDrawable bubble(Context context, boolean send) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(context, 8));
        d.setColor(send ? Color.parseColor("#B8FE29") : Color.WHITE);
        return d;
    }

    public static GradientDrawable badge(Context context) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(context, 9));
        d.setColor(Color.parseColor("#FF3B30"));
        return d;
    }

    public static void portrait(ImageView view, Object source) {
        int def = drawable(view.getContext(), "rc_default_portrait");
        if (def == 0) {
            def = android.R.drawable.sym_def_app_icon;
        }
        Object model = source;
        if (source instanceof Uri && TextUtils.isEmpty(source.toString())) {
            model = null;
        }
        if (source instanceof String && TextUtils.isEmpty((String) source)) {
            model = null;
        }
        if (model == null) {
            view.setImageResource(def);
            return;
        }
        Glide.with(view).load(model).apply(RequestOptions.circleCropTransform().placeholder(def).error(def)).into(view);
    }

    public static void image(ImageView view, Object source) {
        if (source == null || TextUtils.isEmpty(source.toString())) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(source).into(view);
    }

    /** "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String time(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
