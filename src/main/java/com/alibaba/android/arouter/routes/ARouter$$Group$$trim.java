/*
 * Registers the single trim-group route. It points at TrimVideoActivity, which sits outside the
 * Activity package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.videoeditor.TrimVideoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trim implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // realRath is spelled exactly this way, so the extra must be put under this name to match.
    atlas.put("/trim/video", RouteMeta.build(RouteType.ACTIVITY, TrimVideoActivity.class, "/trim/video", "trim", new HashMap<String, Integer>() {{put("realRath", 8); }}, -1, Integer.MIN_VALUE));

  }
}
