/*
 * Plain holder for another user's profile: identity (uid, nickname, avatar, sex), birthday and
 * constellation labels, text and audio signatures, vip state, star values, a background and a list
 * of LabelBean tags. Every member is a field with a getter and setter, and nothing is validated or
 * derived; the nested LabelBean describes one tag.
 */
package com.torsavel.uini.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested LabelBean implements Serializable; OtherBean itself does not, so it cannot be
 * written by Java serialization.
 */
public class OtherBean {


    private String avatar;
    private String nickname;

    /**
     * uid and liked are primitive ints, so they read 0 when never set, while sex, vipStat,
     * attentioned and star are Integer wrappers that read null.
     */
    private int uid;
    private int liked;



    private String birthdayLabel;
    private String constellationLabel;

    private String personalAudioSign;
    /**
     * personalAudioSignStatus and personalAudioSeconds are primitive ints, so both read 0 when
     * never set and cannot signal absence.
     */
    private int personalAudioSignStatus;
    private int personalAudioSeconds;
    private String personalSign;

    private Integer sex;

    private String starImage;

    /**
     * background is typed as Object, so it holds whatever was set, and callers must check its
     * runtime type before casting.
     */
    private Object background;

    private Integer vipStat;
    private String url;
    private Integer attentioned;
    private Integer star;
    /**
     * getLabel returns the same list object that was set, so changes made through it affect this
     * bean; it stays null when unset.
     */
    private List<LabelBean> label;

    public int getPersonalAudioSignStatus() {
        return personalAudioSignStatus;
    }

    public void setPersonalAudioSignStatus(int personalAudioSignStatus) {
        this.personalAudioSignStatus = personalAudioSignStatus;
    }

    public int getPersonalAudioSeconds() {
        return personalAudioSeconds;
    }

    public void setPersonalAudioSeconds(int personalAudioSeconds) {
        this.personalAudioSeconds = personalAudioSeconds;
    }


    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /**
     * setUid sits apart from getUid, which is declared at the end of the class.
     */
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

    public String getStarImage() {
        return starImage;
    }

    public void setStarImage(String starImage) {
        this.starImage = starImage;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getPersonalAudioSign() {
        return personalAudioSign;
    }

    public void setPersonalAudioSign(String personalAudioSign) {
        this.personalAudioSign = personalAudioSign;
    }

    public String getConstellationLabel() {
        return constellationLabel;
    }

    public void setConstellationLabel(String constellationLabel) {
        this.constellationLabel = constellationLabel;
    }

    public String getBirthdayLabel() {
        return birthdayLabel;
    }

    public void setBirthdayLabel(String birthdayLabel) {
        this.birthdayLabel = birthdayLabel;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public Object getBackground() {
        return background;
    }

    public void setBackground(Object background) {
        this.background = background;
    }

    public Integer getVipStat() {
        return vipStat;
    }

    public void setVipStat(Integer vipStat) {
        this.vipStat = vipStat;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getAttentioned() {
        return attentioned;
    }

    public void setAttentioned(Integer attentioned) {
        this.attentioned = attentioned;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the runtime computes one from the
     * class shape, and changing its fields breaks reading earlier serialized forms.
     */
    public static class LabelBean  implements Serializable {

        private String labelName;
        private String labelColor;
        /**
         * labelId and categoryId are Integer wrappers and stay null when unset.
         */
        private Integer labelId;


        private Integer categoryId;

        public Integer getLabelId() {
            return labelId;
        }

        public void setLabelId(Integer labelId) {
            this.labelId = labelId;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }
        /**
         * labelUrl is declared below the methods above it, but it is an ordinary field like the
         * others.
         */
        private String labelUrl;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }
    }
}
