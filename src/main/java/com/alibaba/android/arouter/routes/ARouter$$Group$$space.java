/*
 * Registers the two space-group screens in the supplied path table. Only my_space declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.space.MySpaceActivity;
import com.torsavel.uini.Activity.space.TestActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$space implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // build and id both use the same type code. On the comment route, id uses a different code, so
    // the same key name is read differently on these two routes.
    atlas.put("/space/my_space", RouteMeta.build(RouteType.ACTIVITY, MySpaceActivity.class, "/space/my_space", "space", new HashMap<String, Integer>() {{put("build", 8); put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/space/test", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/space/test", "space", null, -1, Integer.MIN_VALUE));

  }
}
