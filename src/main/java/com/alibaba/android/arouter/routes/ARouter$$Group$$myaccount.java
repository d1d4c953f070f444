/*
 * Registers the five myaccount-group screens in the supplied path table. Only the vip route
 * declares an extra. The other four pass null, so the router records no extras for them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.myaccount.InviteActivity;
import com.torsavel.uini.Activity.myaccount.MyAccountActivity;
import com.torsavel.uini.Activity.myaccount.UinibillActivity;
import com.torsavel.uini.Activity.myaccount.VipActivity;
import com.torsavel.uini.Activity.myaccount.VipHistoryActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$myaccount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // -1 and Integer.MIN_VALUE fill the priority and extra slots of RouteMeta.build. Every route
    // in these groups passes the same pair.
    atlas.put("/myaccount/bill", RouteMeta.build(RouteType.ACTIVITY, UinibillActivity.class, "/myaccount/bill", "myaccount", null, -1, Integer.MIN_VALUE));
    atlas.put("/myaccount/invite", RouteMeta.build(RouteType.ACTIVITY, InviteActivity.class, "/myaccount/invite", "myaccount", null, -1, Integer.MIN_VALUE));
    atlas.put("/myaccount/uini", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivity.class, "/myaccount/uini", "myaccount", null, -1, Integer.MIN_VALUE));
    // date is declared with the same type code as the other text-like keys, such as url and name,
    // in the other groups.
    atlas.put("/myaccount/vip", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/myaccount/vip", "myaccount", new HashMap<String, Integer>() {{put("date", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/myaccount/viphis", RouteMeta.build(RouteType.ACTIVITY, VipHistoryActivity.class, "/myaccount/viphis", "myaccount", null, -1, Integer.MIN_VALUE));

  }
}
