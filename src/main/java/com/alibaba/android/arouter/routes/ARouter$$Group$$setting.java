/*
 * Adds the eighteen setting-group screens to the router's path table when this group is first
 * needed. Each put maps a path to a RouteMeta with the activity class, that same path, the group
 * name setting and an optional map from extra name to type code. Paths map one-to-one to
 * activities, and nine of the routes declare extras. Because every key starts with /setting/, the
 * group table holds this class under the name setting. Map.put replaces on a duplicate key, so a
 * new route added here must not reuse an existing path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavel.uini.Activity.setting.AboutUiniActivity;
import com.torsavel.uini.Activity.setting.CancleAccountActivity;
import com.torsavel.uini.Activity.setting.HWActivity;
import com.torsavel.uini.Activity.setting.HeadActivity;
import com.torsavel.uini.Activity.setting.HeiMingDanActivity;
import com.torsavel.uini.Activity.setting.InfoActivity;
import com.torsavel.uini.Activity.setting.MainBGActivity;
import com.torsavel.uini.Activity.setting.MyBackActivity;
import com.torsavel.uini.Activity.setting.NotifyActivity;
import com.torsavel.uini.Activity.setting.PrivateWithSafeActivity;
import com.torsavel.uini.Activity.setting.SeeBgActivity;
import com.torsavel.uini.Activity.setting.SetHelpActivity;
import com.torsavel.uini.Activity.setting.SetNameActivity;
import com.torsavel.uini.Activity.setting.SetPhoneActivity;
import com.torsavel.uini.Activity.setting.SetReasonActivity;
import com.torsavel.uini.Activity.setting.SetSignActivity;
import com.torsavel.uini.Activity.setting.SetVXActivity;
import com.torsavel.uini.Activity.setting.SettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The puts are in alphabetical order by key. Order does not affect lookups in the map, but it
    // keeps new routes easy to place.
    atlas.put("/setting/about", RouteMeta.build(RouteType.ACTIVITY, AboutUiniActivity.class, "/setting/about", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/back", RouteMeta.build(RouteType.ACTIVITY, MyBackActivity.class, "/setting/back", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/bg", RouteMeta.build(RouteType.ACTIVITY, MainBGActivity.class, "/setting/bg", "setting", null, -1, Integer.MIN_VALUE));
    // The path segment spells bg_deatil; callers must use this exact key or the lookup will not
    // find the route.
    atlas.put("/setting/bg_deatil", RouteMeta.build(RouteType.ACTIVITY, SeeBgActivity.class, "/setting/bg_deatil", "setting", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // sex and url share one type code, so both are read as the same kind of value.
    atlas.put("/setting/head", RouteMeta.build(RouteType.ACTIVITY, HeadActivity.class, "/setting/head", "setting", new HashMap<String, Integer>() {{put("sex", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/heimingdan", RouteMeta.build(RouteType.ACTIVITY, HeiMingDanActivity.class, "/setting/heimingdan", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/help", RouteMeta.build(RouteType.ACTIVITY, SetHelpActivity.class, "/setting/help", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/info", RouteMeta.build(RouteType.ACTIVITY, InfoActivity.class, "/setting/info", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/name", RouteMeta.build(RouteType.ACTIVITY, SetNameActivity.class, "/setting/name", "setting", new HashMap<String, Integer>() {{put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/phone", RouteMeta.build(RouteType.ACTIVITY, SetPhoneActivity.class, "/setting/phone", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/reason", RouteMeta.build(RouteType.ACTIVITY, SetReasonActivity.class, "/setting/reason", "setting", null, -1, Integer.MIN_VALUE));
    // type here has the same code that id and position use on the comment route, unlike the
    // string-like url and name extras around it.
    atlas.put("/setting/safe", RouteMeta.build(RouteType.ACTIVITY, PrivateWithSafeActivity.class, "/setting/safe", "setting", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/set", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/set", "setting", null, -1, Integer.MIN_VALUE));
    // sign is the only extra, and it uses the same code as name and url.
    atlas.put("/setting/sign", RouteMeta.build(RouteType.ACTIVITY, SetSignActivity.class, "/setting/sign", "setting", new HashMap<String, Integer>() {{put("sign", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/tongzhi", RouteMeta.build(RouteType.ACTIVITY, NotifyActivity.class, "/setting/tongzhi", "setting", null, -1, Integer.MIN_VALUE));
    // weChat keeps its mixed case, so callers must pass the extra under exactly this name.
    atlas.put("/setting/vx", RouteMeta.build(RouteType.ACTIVITY, SetVXActivity.class, "/setting/vx", "setting", new HashMap<String, Integer>() {{put("weChat", 8); }}, -1, Integer.MIN_VALUE));
    // HWActivity takes both a title and a url, and both extras have the same type code.
    atlas.put("/setting/wb", RouteMeta.build(RouteType.ACTIVITY, HWActivity.class, "/setting/wb", "setting", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // The last route in the group declares no extras.
    atlas.put("/setting/zhuxiao", RouteMeta.build(RouteType.ACTIVITY, CancleAccountActivity.class, "/setting/zhuxiao", "setting", null, -1, Integer.MIN_VALUE));

  }
}
