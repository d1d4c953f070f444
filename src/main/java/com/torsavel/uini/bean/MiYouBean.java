/*
 * A friend row (mutual follow) of the friend lists; select marks the friends picked to @-mention or share to.
 */
package com.torsavel.uini.bean;

public class MiYouBean {

    /**
     * uid is an int here, where CarSocketBean keeps uid as a String. A row without a uid reads as
     * 0.
     */
    private int uid;
    private String avatar;
    private String nickname;
    /**
     * backupName and nickname are kept side by side, and nothing here chooses between them.
     * backupName may be null.
     */
    private String backupName;
    private String starImage;
    /**
     * select changes only through setSelect. A list that reuses these beans keeps the earlier
     * picks until each one is reset.
     */
    private boolean select;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBackupName() {
        return backupName;
    }

    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }

    public String getStarImage() {
        return starImage;
    }

    public void setStarImage(String starImage) {
        this.starImage = starImage;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
