/*
 * Adds the single pinglun-group route to the path table. It passes null for the extras map, so
 * this path declares no typed extras for the router to read.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.pinglun.PinLunActivity;

import java.util.Map;

public class ARouter$$Group$$pinglun implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pinglun/pinglun", RouteMeta.build(RouteType.ACTIVITY, PinLunActivity.class, "/pinglun/pinglun", "pinglun", null, -1, Integer.MIN_VALUE));

  }
}
