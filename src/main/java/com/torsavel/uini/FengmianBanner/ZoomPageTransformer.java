/*
 * Scales and fades ViewPager pages by their offset from the centre. A centred page is full size,
 * while pages one page width away or further shrink to 0.85 and take minAlpha, which defaults to
 * 1, so fading is off unless the float constructor is used.
 */
package com.torsavel.uini.FengmianBanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 实现缩放动画的类
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    //max scale 1.0
    private static final float MAX_SCALE = 1.0f;
    //min scale 0.85
    private static final float MIN_SCALE = 0.85f;
    //min alpha
    private float minAlpha = 1.0f;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float minAlpha) {
        // Sets the alpha for pages one page width or more from the centre; the formula below rises
        // from this value to 1 at the centre.
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width to the left, and pages one width or more to the right, get the
        // fixed minimum values.
        if (position < -1) {
            //孩子离开左侧屏幕，设置为0.85
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(minAlpha);
        } else if (position < 1) {
            //正在动画
            //由于缩放我们假设 1~0.85
            // 缩放因子: 1-0.85 = 0.15
            float scaleFactor = (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            //scaleFactor = 0 ==> 0.85f
            //scaleFactor =1 ==> 1f
            float scaleValue = MIN_SCALE + scaleFactor;
            //offset
            if (position > 0) {
                //方向为负数
                page.setTranslationX(-scaleValue);
            } else if (position < 0) {
                //方向为正数
                page.setTranslationX(scaleValue);
            }
            // Alpha follows the same curve: with minAlpha 0.5 at position 0.5 it is 0.5 + 0.5 *
            // 0.5 = 0.75.
            page.setScaleY(scaleValue);
            page.setScaleX(scaleValue);

            //透明度, 透明度公式
            //由于alpha范围0~1,
            //所以我们只能保证从minAlpha~1
            page.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));
        } else {
            //孩子离开右侧屏幕
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(minAlpha);
        }
    }
}
