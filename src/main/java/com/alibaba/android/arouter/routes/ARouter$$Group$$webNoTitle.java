/*
 * Registers the one webNoTitle-group route, a screen that takes one shareUrl extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$webNoTitle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the root table use webNoTitle in mixed case, while the stored path and group
    // are all lowercase, so lookups by key and by stored group spell the name differently.
    atlas.put("/webNoTitle/webNoTitle", RouteMeta.build(RouteType.ACTIVITY, WebviewNoTitleActivity.class, "/webnotitle/webnotitle", "webnotitle", new HashMap<String, Integer>() {{put("shareUrl", 8); }}, -1, Integer.MIN_VALUE));

  }
}
