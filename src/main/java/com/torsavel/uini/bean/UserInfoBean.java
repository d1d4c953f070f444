/*
 * The profile shown on the edit-info screen (user-provider/api/user/getInfo).
 */
package com.torsavel.uini.bean;

public class UserInfoBean {

    private String nickname;
    private int sex;
    private String avatar;
    private String birthday;
    private int isCheckBirthday;
    private String personalSign;
    private String audioSign;
    private String uiniNo;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIsCheckBirthday() {
        return isCheckBirthday;
    }

    public void setIsCheckBirthday(int isCheckBirthday) {
        this.isCheckBirthday = isCheckBirthday;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getAudioSign() {
        return audioSign;
    }

    public void setAudioSign(String audioSign) {
        this.audioSign = audioSign;
    }

    public String getUiniNo() {
        return uiniNo;
    }

    public void setUiniNo(String uiniNo) {
        this.uiniNo = uiniNo;
    }
}
