/*
 * Video player that subclasses StandardGSYVideoPlayer and adds no behavior of its own. Its
 * constructors pass straight to the parent for creation in code, with a fullscreen flag, or from
 * layout attributes.
 */
package com.torsavel.uini.Activity.my;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyDeatilPlayer extends StandardGSYVideoPlayer {

    public MyDeatilPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyDeatilPlayer(Context context) {
        super(context);
    }

    public MyDeatilPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
