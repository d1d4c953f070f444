/*
 * Stand-in of RongCloud IMKit/IMLib: the kit's user, group and group-member caches. A miss asks the
 * app's provider once; refreshes (from the app or its provider) update the cache and tell the kit's
 * lists to redraw.
 */
package io.rong.imkit.userinfo;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    /** Told when a cached user or group changes. */
    public interface UserDataObserver {
        void onUserDataUpdated();
    }

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private final List<UserDataObserver> observers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;
    private boolean notifyPosted;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * isCacheUserInfo is ignored in this stub, which keeps every answer in its in-memory map
     * regardless, whereas in IMKit the flag decides whether fetched user info is cached by the
     * kit.
     */
    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * isCacheGroupInfo is ignored in this stub just like isCacheUserInfo, unlike IMKit, where it
     * decides whether fetched group info is cached.
     */
    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null && asked.add("u:" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null && asked.add("g:" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + ":" + userId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        users.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        groups.put(group.getId(), group);
        changed();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        if (info == null) {
            return;
        }
        groupUsers.put(info.getGroupId() + ":" + info.getUserId(), info);
        changed();
    }

    /** Forgets cached entries and observers (a new application instance in the same process). */
    public void clear() {
        users.clear();
        groups.clear();
        groupUsers.clear();
        asked.clear();
        synchronized (observers) {
            observers.clear();
        }
    }

    public void addUserDataObserver(UserDataObserver observer) {
        synchronized (observers) {
            observers.add(observer);
        }
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** Observers hear once per main-loop turn, however many entries changed in it. */
    private void changed() {
        synchronized (observers) {
            if (notifyPosted) {
                return;
            }
            notifyPosted = true;
        }
        main.post(() -> {
            List<UserDataObserver> copy;
            synchronized (observers) {
                notifyPosted = false;
                copy = new ArrayList<>(observers);
            }
            for (UserDataObserver o : copy) {
                o.onUserDataUpdated();
            }
        });
    }
}
