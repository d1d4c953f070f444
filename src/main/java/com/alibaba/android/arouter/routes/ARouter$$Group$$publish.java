/*
 * Registers the two publish-group screens in the path table. Only my_publish declares an extra;
 * my_pubmood passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.publish.PublishActivity;
import com.torsavel.uini.Activity.publish.PublishMoodActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$publish implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // topic uses the same type code as space on the my/share route, a code distinct from the one
    // that url and json use.
    atlas.put("/publish/my_publish", RouteMeta.build(RouteType.ACTIVITY, PublishActivity.class, "/publish/my_publish", "publish", new HashMap<String, Integer>() {{put("topic", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/publish/my_pubmood", RouteMeta.build(RouteType.ACTIVITY, PublishMoodActivity.class, "/publish/my_pubmood", "publish", null, -1, Integer.MIN_VALUE));

  }
}
