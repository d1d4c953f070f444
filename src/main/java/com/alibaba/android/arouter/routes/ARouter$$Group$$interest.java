/*
 * Fills the router's path table with the six interest-group screens when the router loads this
 * group. Each entry maps a path to a RouteMeta holding the activity class, the same path, the
 * group name and an optional map from extra name to type code. A null map means the route declares
 * no extras. The last two arguments are the same on every route: -1 for priority and
 * Integer.MIN_VALUE for extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.interest.InterestTagActivity;
import com.torsavel.uini.Activity.interest.ShowInterestActivity;
import com.torsavel.uini.Activity.interest.ShowInteresttwoActivity;
import com.torsavel.uini.Activity.interest.SoundActivity;
import com.torsavel.uini.Activity.interest.SoundSignActivity;
import com.torsavel.uini.Activity.interest.SoundSignOtherActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$interest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Five extras are declared here; miao alone has a different type code from the other four, so
    // it is read as a different kind of value.
    atlas.put("/interest/other_sound", RouteMeta.build(RouteType.ACTIVITY, SoundSignOtherActivity.class, "/interest/other_sound", "interest", new HashMap<String, Integer>() {{put("mp3", 8); put("uid", 8); put("name", 8); put("miao", 3); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/interest/show", RouteMeta.build(RouteType.ACTIVITY, ShowInterestActivity.class, "/interest/show", "interest", null, -1, Integer.MIN_VALUE));
    atlas.put("/interest/show_two", RouteMeta.build(RouteType.ACTIVITY, ShowInteresttwoActivity.class, "/interest/show_two", "interest", null, -1, Integer.MIN_VALUE));
    atlas.put("/interest/sound", RouteMeta.build(RouteType.ACTIVITY, SoundSignActivity.class, "/interest/sound", "interest", null, -1, Integer.MIN_VALUE));
    atlas.put("/interest/tag", RouteMeta.build(RouteType.ACTIVITY, InterestTagActivity.class, "/interest/tag", "interest", null, -1, Integer.MIN_VALUE));
    // The key type has a different code here than on the comment and setting/safe routes, so a
    // type code belongs to each route, not to the key name.
    atlas.put("/interest/yuyin", RouteMeta.build(RouteType.ACTIVITY, SoundActivity.class, "/interest/yuyin", "interest", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));

  }
}
