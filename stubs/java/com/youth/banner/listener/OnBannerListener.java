/*
 * Stand-in of youth Banner 1.4 API (com.youth.banner.listener): told which page of a Banner was
 * tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
