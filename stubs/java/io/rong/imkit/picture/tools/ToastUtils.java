/*
 * Stand-in of RongCloud IMKit/IMLib: a short toast.
 */
package io.rong.imkit.picture.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
