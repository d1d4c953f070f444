/*
 * Registers the two kill-group screens in the path table passed in. Only the carpooling route
 * declares an extra; the script route passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.kill.CarpoolingActivity;
import com.torsavel.uini.Activity.kill.ScriptkillActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$kill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // json is the only extra, and it uses the same type code that json has on the comment route.
    atlas.put("/kill/carpooling", RouteMeta.build(RouteType.ACTIVITY, CarpoolingActivity.class, "/kill/carpooling", "kill", new HashMap<String, Integer>() {{put("json", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kill/script", RouteMeta.build(RouteType.ACTIVITY, ScriptkillActivity.class, "/kill/script", "kill", null, -1, Integer.MIN_VALUE));

  }
}
