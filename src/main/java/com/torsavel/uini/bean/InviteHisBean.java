/*
 * One invited user of user-provider/api/invite/inviteList and the coins the invite earned.
 */
package com.torsavel.uini.bean;

/**
 * All four fields are Strings, so createTime and uiniCoin keep the reply's text as given. No date
 * parsing or arithmetic happens here, and an absent value stays null.
 */
public class InviteHisBean {

    private String nickname;
    private String avatar;
    private String createTime;
    /**
     * The coin amount is text. Any summing must parse it first, and null or non-numeric text
     * cannot be parsed.
     */
    private String uiniCoin;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUiniCoin() {
        return uiniCoin;
    }

    public void setUiniCoin(String uiniCoin) {
        this.uiniCoin = uiniCoin;
    }
}
