/*
 * Stand-in of MagicIndicator (net.lucode.hackware.magicindicator): the selection marker a
 * CommonNavigator draws under its titles (when the adapter gives one; as a View it is laid over
 * the titles), told the page events.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
