/*
 * Plain holder for one user entry: avatar, nickname, star image, build time, target uid, concern
 * flag and user state, read and written only through its accessors.
 */
package com.torsavel.uini.bean;

public class BlackBean {

    private String avatar;
    /**
     * buildTime is kept as an unparsed string, and no format is enforced here.
     */
    private String buildTime;
    /**
     * concernFlag, targetUid and userStat are Integer wrappers that stay null until set, so
     * unboxing them into int throws a NullPointerException.
     */
    private Integer concernFlag;
    private String nickName;
    private String starImage;
    private Integer targetUid;
    private Integer userStat;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public Integer getConcernFlag() {
        return concernFlag;
    }

    public void setConcernFlag(Integer concernFlag) {
        this.concernFlag = concernFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStarImage() {
        return starImage;
    }

    public void setStarImage(String starImage) {
        this.starImage = starImage;
    }

    public Integer getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Integer targetUid) {
        this.targetUid = targetUid;
    }

    public Integer getUserStat() {
        return userStat;
    }

    public void setUserStat(Integer userStat) {
        this.userStat = userStat;
    }
}
