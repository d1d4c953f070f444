/*
 * Registers the two topic-group screens in the path table. Only the detail route declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.topic.HotTopicActivity;
import com.torsavel.uini.Activity.topic.TopicDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // id and type share one code here. On other routes, such as comment, the same names carry a
    // different code, so each route's map alone sets how its extras are read.
    atlas.put("/topic/detail", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/topic/detail", "topic", new HashMap<String, Integer>() {{put("id", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/topic/hottopic", RouteMeta.build(RouteType.ACTIVITY, HotTopicActivity.class, "/topic/hottopic", "topic", null, -1, Integer.MIN_VALUE));

  }
}
