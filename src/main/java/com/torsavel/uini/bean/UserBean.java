/*
 * The signed-in user's own profile (user-provider/api/user/center/my); the nested LabelBean is
 * Serializable, because the label list is handed on as an intent extra.
 */
package com.torsavel.uini.bean;

import java.io.Serializable;
import java.util.List;

/**
 * UserBean itself does not implement Serializable, so the whole profile cannot be put in an intent
 * as a Serializable extra. Only its label list can.
 */
public class UserBean {

    private int uid;
    private String nickname;
    private String avatar;
    private int sex;
    private String starImage;
    /**
     * star is an Integer while the other counts are ints. An absent star stays null, and unboxing
     * it throws.
     */
    private Integer star;
    /**
     * coin, isVip, lookMeNum, likeMeNum and violation are ints, so a missing key reads as 0, the
     * same as an explicit 0.
     */
    private int coin;
    /**
     * getIsVip returns the raw int, not a boolean. Callers compare it against a value themselves.
     */
    private int isVip;
    private String background;
    private String birthdayLabel;
    private String constellationLabel;
    private String personalSign;
    /**
     * personalAudioSeconds is a whole-number int that reads as 0 when the profile has none.
     */
    private int personalAudioSeconds;
    private int lookMeNum;
    private int likeMeNum;
    private int violation;
    /**
     * Inside UserBean the simple name LabelBean means the nested class, which shadows the
     * top-level com.torsavel.uini.bean.LabelBean. Outside code must write UserBean.LabelBean to
     * mean this one.
     */
    private List<LabelBean> label;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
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

    public String getStarImage() {
        return starImage;
    }

    public void setStarImage(String starImage) {
        this.starImage = starImage;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBirthdayLabel() {
        return birthdayLabel;
    }

    public void setBirthdayLabel(String birthdayLabel) {
        this.birthdayLabel = birthdayLabel;
    }

    public String getConstellationLabel() {
        return constellationLabel;
    }

    public void setConstellationLabel(String constellationLabel) {
        this.constellationLabel = constellationLabel;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public int getPersonalAudioSeconds() {
        return personalAudioSeconds;
    }

    public void setPersonalAudioSeconds(int personalAudioSeconds) {
        this.personalAudioSeconds = personalAudioSeconds;
    }

    public int getLookMeNum() {
        return lookMeNum;
    }

    public void setLookMeNum(int lookMeNum) {
        this.lookMeNum = lookMeNum;
    }

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public int getViolation() {
        return violation;
    }

    public void setViolation(int violation) {
        this.violation = violation;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show in getLabel.
     */
    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    /**
     * Unlike InterBean.LabelsBean, this class has no equals or hashCode. Two labels with the same
     * labelId are different objects, and List.contains finds only the same instance.
     */
    public static class LabelBean implements Serializable {

        /**
         * All three label fields are Strings and stay null when the reply omits them. labelColor
         * is kept as text and never parsed here.
         */
        private String labelId;
        private String labelName;
        private String labelColor;

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }
    }
}
