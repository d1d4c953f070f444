/*
 * Stand-in of MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator hands the
 * page events to (CommonNavigator here).
 */
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
