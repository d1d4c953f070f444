/*
 * Builds a pair of one-second vertical slides for a view. One moves the view from its place down
 * by three times its own height, and the other brings it back up from there.
 */
package com.torsavel.uini.Util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private final static String TAG = AnimationUtil.class.getSimpleName();

    //移动自身到下方
    public static TranslateAnimation moveToViewBottom() {
        // Y runs from 0 to 3.0 of the view's own height. No fill-after is set, so the view
        // reappears at its laid-out spot when the animation ends.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 3.0f);
        mHiddenAction.setDuration(1000L);
        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(1000L);
        return mHiddenAction;
    }
}
