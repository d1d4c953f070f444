/*
 * Builds the top-level table that maps each group name to the class that fills that group's
 * routes. The router reads this table at startup. When a path in a group is first needed, it
 * creates that group's class and calls its loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("comment", ARouter$$Group$$comment.class);
    routes.put("interest", ARouter$$Group$$interest.class);
    routes.put("kill", ARouter$$Group$$kill.class);
    routes.put("my", ARouter$$Group$$my.class);
    routes.put("myaccount", ARouter$$Group$$myaccount.class);
    routes.put("pinglun", ARouter$$Group$$pinglun.class);
    routes.put("publish", ARouter$$Group$$publish.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("space", ARouter$$Group$$space.class);
    routes.put("square", ARouter$$Group$$square.class);
    routes.put("topic", ARouter$$Group$$topic.class);
    routes.put("trim", ARouter$$Group$$trim.class);
    // Each key must match the group segment its class uses in its own path keys. A missing or
    // misspelled key leaves that group's routes unreachable.
    routes.put("webNoTitle", ARouter$$Group$$webNoTitle.class);
  }
}
