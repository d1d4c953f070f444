/*
 * Plain data holder for one barrage item: the message content plus the sender's id, avatar,
 * nickname, sex, signature, VIP status, birthday and constellation labels, and request type, all
 * kept as strings. It implements the library's DataSource interface so barrage views can consume
 * it. Every field starts null and changes only through its setter, which stores the value directly
 * without validation.
 */
package com.torsavel.uini.Danmaku;

import com.orient.tea.barragephoto.model.DataSource;

public class Barrage implements DataSource {

    /**
     * Profile values are kept as raw strings exactly as set; nothing here parses or checks them,
     * so null or empty values pass through unchanged to whoever reads them.
     */
    private String	    id;
    private String	    content;
    private String	    avatar;
    private String      senderId;
    private String      vipStat;
    private String      requestType;
    private String      birthdayLabel;
    private String      constellationLabel;
    private String      sex;
    private String      personalSign;
    private String      nickname;

    private String       mType;

    /**
     * Always returns 0, so every Barrage reports the same type to DataSource consumers no matter
     * which fields are set.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Each getter and setter pair simply returns or replaces its field; setting a value twice
     * keeps only the last one, and there is no copying or trimming.
     */
    public String getnickname() {
        return nickname;
    }

    public void setnickname(String nickname) {
        this.nickname = nickname;
    }

    public String getpersonalSign() {
        return personalSign;
    }

    public void setpersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getsex() {
        return sex;
    }

    public void setsex(String sex) {
        this.sex = sex;
    }

    public String getconstellationLabel() {
        return constellationLabel;
    }

    public void setconstellationLabel(String constellationLabel) {
        this.constellationLabel = constellationLabel;
    }

    public String getvipStat() {
        return vipStat;
    }

    public void setvipStat(String vipStat) {
        this.vipStat = vipStat;
    }

    public String getbirthdayLabel() {
        return birthdayLabel;
    }

    public void setbirthdayLabel(String birthdayLabel) {
        this.birthdayLabel = birthdayLabel;
    }

    public String getrequestType() {
        return requestType;
    }

    public void setrequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getsenderId() {
        return senderId;
    }

    public void setsenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public String getavatar() {
        return this.avatar;
    }

    public void setavatar(String avatar) {
        this.avatar = avatar;
    }

}
