/*
 * Registers the one route in the comment group, mapping its path to CommentActivity and listing
 * the five extras that screen accepts, each with a type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.comment.CommentActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // mesgId and json share one type code, and id, position and type share another, so the keys in
    // each set are read as the same kind of value.
    atlas.put("/comment/comment", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/comment/comment", "comment", new HashMap<String, Integer>() {{put("mesgId", 8); put("json", 8); put("id", 3); put("position", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));

  }
}
