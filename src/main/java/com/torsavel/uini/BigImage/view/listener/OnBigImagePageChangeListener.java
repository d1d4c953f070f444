/*
 * Page-change callbacks for scroll progress, page selection and scroll-state changes, each keyed
 * by page position.
 */
package com.torsavel.uini.BigImage.view.listener;

public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
}
