/*
 * A car-pool team snapshot pushed over the carpool socket (the "data" of a push): state,
 * team, limits, the IM group once complete, and the members.
 */
package com.torsavel.uini.bean;

import java.util.List;

/**
 * Every field starts at its Java default (0 for the ints, null for the Strings and for users)
 * until a setter or a JSON reader fills it. A key missing from a push therefore reads as 0 or
 * null, not as an error.
 */
public class CarSocketBean {

    /**
     * requestType and status are bare int codes, and no values are defined here. A getStatus of 0
     * looks the same whether the push sent 0 or left the key out.
     */
    private int requestType;
    private int status;
    private String msgId;
    private String uid;
    private String motorcadeId;
    private String motorcadeName;
    private int carPoolType;
    /**
     * lowerLimit and total are independent ints. Nothing here checks one against the other, so a
     * push can leave total below lowerLimit.
     */
    private int lowerLimit;
    private int total;
    /**
     * groupId stays null until a push carries it. Code that reads it must treat null as "not yet
     * set".
     */
    private String groupId;
    private String tips;
    /**
     * The members list is stored and returned by reference, so adding to or removing from
     * getUsers() changes this bean.
     */
    private List<UsersBean> users;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMotorcadeId() {
        return motorcadeId;
    }

    public void setMotorcadeId(String motorcadeId) {
        this.motorcadeId = motorcadeId;
    }

    public String getMotorcadeName() {
        return motorcadeName;
    }

    public void setMotorcadeName(String motorcadeName) {
        this.motorcadeName = motorcadeName;
    }

    public int getCarPoolType() {
        return carPoolType;
    }

    public void setCarPoolType(int carPoolType) {
        this.carPoolType = carPoolType;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * Keeps the caller's list itself. Later changes to that list by the caller show up in
     * getUsers().
     */
    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * The class is static, so a JSON reader can create members without an outer CarSocketBean
     * instance.
     */
    public static class UsersBean {

        private String uid;
        private String nickname;
        private String avatar;
        private int sex;
        /**
         * teamLeader is a plain int on each member. Nothing checks how many members have it set,
         * so zero or several leaders pass through unchanged.
         */
        private int teamLeader;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getTeamLeader() {
            return teamLeader;
        }

        public void setTeamLeader(int teamLeader) {
            this.teamLeader = teamLeader;
        }
    }
}
