/*
 * Adds the one square-group route to the path table. It passes a null extras map, so the router
 * records no declared extras for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.square.XingGuangActivity;

import java.util.Map;

public class ARouter$$Group$$square implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/square/xingguang", RouteMeta.build(RouteType.ACTIVITY, XingGuangActivity.class, "/square/xingguang", "square", null, -1, Integer.MIN_VALUE));

  }
}
