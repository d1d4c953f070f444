/*
 * Stand-in of RongCloud IMKit/IMLib: the app's providers of user and group info, asked when the
 * kit's cache has no entry (they may answer null and refresh the cache later).
 */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}
