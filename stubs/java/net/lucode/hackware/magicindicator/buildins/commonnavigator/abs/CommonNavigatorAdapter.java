/*
 * Stand-in of MagicIndicator (net.lucode.hackware.magicindicator): gives a CommonNavigator its
 * number of tabs, a title view per tab and an optional indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
