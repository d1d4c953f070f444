/*
 * ListView that lets child views take a gesture that is mainly horizontal. It adds up the absolute
 * x and y movement since ACTION_DOWN and stops intercepting once the horizontal total is larger.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListview extends ListView {
    /**
     * The last touch point and the running distances, reset on each ACTION_DOWN.
     */
    private float xLast;
    private float yLast;
    private float xDistance;
    private float yDistance;



    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Distances are summed along the path, not measured from the start point, e.g.
                // moves of (5,2) then (4,1) give x 9 and y 3.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // 横向滑动距离更大时不拦截，交给子控件处理
                if(xDistance > yDistance){
                    // Returning false leaves the move with the child; otherwise the normal
                    // ListView interception decides, so vertical scrolling still works.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
