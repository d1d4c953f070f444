/*
 * Adds the seven my-group screens to the shared path table, one put per path. Map.put replaces any
 * entry already stored under the same key, so each key must stay distinct across all groups.
 * Routes with a null map accept no declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.my.MyCheckActivity;
import com.torsavel.uini.Activity.my.MySelfActivity;
import com.torsavel.uini.Activity.my.PhotoActivity;
import com.torsavel.uini.Activity.my.SeeVideoActivity;
import com.torsavel.uini.Activity.my.ShareListActivity;
import com.torsavel.uini.Activity.my.ShareTreeCardListActivity;
import com.torsavel.uini.Activity.my.VideoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/my/check", RouteMeta.build(RouteType.ACTIVITY, MyCheckActivity.class, "/my/check", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/myself", RouteMeta.build(RouteType.ACTIVITY, MySelfActivity.class, "/my/myself", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/photo", RouteMeta.build(RouteType.ACTIVITY, PhotoActivity.class, "/my/photo", "my", new HashMap<String, Integer>() {{put("backPosition", 3); }}, -1, Integer.MIN_VALUE));
    // space has a type code used by no other route in this group, so it is read differently from
    // the id, url and backPosition extras here.
    atlas.put("/my/share", RouteMeta.build(RouteType.ACTIVITY, ShareListActivity.class, "/my/share", "my", new HashMap<String, Integer>() {{put("space", 9); }}, -1, Integer.MIN_VALUE));
    // The map key keeps the mixed-case shareTreeCard, but the path stored in the RouteMeta is all
    // lowercase. A lookup by key and a comparison against the stored path therefore see different
    // spellings.
    atlas.put("/my/shareTreeCard", RouteMeta.build(RouteType.ACTIVITY, ShareTreeCardListActivity.class, "/my/sharetreecard", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/video", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/my/video", "my", new HashMap<String, Integer>() {{put("id", 8); put("position", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/my/video_see", RouteMeta.build(RouteType.ACTIVITY, SeeVideoActivity.class, "/my/video_see", "my", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));

  }
}
