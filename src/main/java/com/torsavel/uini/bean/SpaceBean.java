/*
 * One post ("dynamic") of the feeds: author, text, media, counters and topics, read by fastjson
 * from the zone-provider replies. Feed rows of type 2-5 (topic strip/card, banners) reuse the same
 * bean with the topic fields (name, imgUrl, color, pubNum, scanNum, hotNum, list). Serializable,
 * because it travels in intents, bundles and ARouter extras.
 */
package com.torsavel.uini.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class has no logic. The same instance serves post rows and topic rows, so which fields are
 * filled depends on type. The rest stay null (object fields) or 0 (primitives).
 */
public class SpaceBean implements Serializable {

    /**
     * type is a primitive int, so a row without the key reads as 0.
     */
    private int type;
    /**
     * dynamicId and uid are Integer, so they stay null when a reply omits them. Example: int id =
     * getDynamicId() on such a row throws NullPointerException while unboxing.
     */
    private Integer dynamicId;
    private Integer uid;
    private String nickname;
    private String avatar;
    private String backname;
    /**
     * sex is an int but age is a String, so age is shown as text and never computed here.
     */
    private int sex;
    private String age;
    private String constellation;
    private String vip;
    private String pendantImage;
    private String content;
    /**
     * urlType is an Integer. Comparing getUrlType() == 1 unboxes it and throws when the value is
     * null.
     */
    private Integer urlType;
    private String imgVideoUrl;
    private String videoImg;
    private String address;
    private int locationEnable;
    private int pubAuthority;
    private String pubAuthorityDesc;
    private String timeDesc;
    private String pubTimeDesc;
    private int shareType;
    private int top;
    /**
     * The four counters are text, not numbers. Code that bumps a count after a like must parse the
     * text, change it and set it back.
     */
    private String likeC;
    private String commentC;
    private String shareC;
    private String starC;
    /**
     * liked, gifted and attentioned are ints that default to 0 when absent. An absent flag and an
     * explicit 0 look the same.
     */
    private int liked;
    private int gifted;
    private int attentioned;
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;
    private String starImgUrl;
    /**
     * topicList and list share an element type but are separate fields. A setter on one never
     * touches the other, and both are stored and returned by reference.
     */
    private List<TopicListBean> topicList;
    private List<TopicListBean> list;
    private String imgUrl;
    private String color;
    private String name;
    /**
     * pubNum and scanNum are Integer and stay null when absent. hotNum is a double that defaults
     * to 0.0, so only for hotNum do a missing value and zero look the same.
     */
    private Integer pubNum;
    private Integer scanNum;
    private String dynamicImgUrl;
    /**
     * This topicId is separate from the topicId inside each TopicListBean. Setting one does not
     * change the other.
     */
    private Integer topicId;
    /**
     * hotNum is a double, so String.valueOf on a whole value such as 12 gives "12.0".
     */
    private double hotNum;
    private String checkTime;
    private String failReason;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May return null for rows that carry no post id. Check for null before unboxing.
     */
    public Integer getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Integer dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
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

    public String getBackname() {
        return backname;
    }

    public void setBackname(String backname) {
        this.backname = backname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPendantImage() {
        return pendantImage;
    }

    public void setPendantImage(String pendantImage) {
        this.pendantImage = pendantImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUrlType() {
        return urlType;
    }

    public void setUrlType(Integer urlType) {
        this.urlType = urlType;
    }

    public String getImgVideoUrl() {
        return imgVideoUrl;
    }

    public void setImgVideoUrl(String imgVideoUrl) {
        this.imgVideoUrl = imgVideoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLocationEnable() {
        return locationEnable;
    }

    public void setLocationEnable(int locationEnable) {
        this.locationEnable = locationEnable;
    }

    public int getPubAuthority() {
        return pubAuthority;
    }

    public void setPubAuthority(int pubAuthority) {
        this.pubAuthority = pubAuthority;
    }

    public String getPubAuthorityDesc() {
        return pubAuthorityDesc;
    }

    public void setPubAuthorityDesc(String pubAuthorityDesc) {
        this.pubAuthorityDesc = pubAuthorityDesc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getPubTimeDesc() {
        return pubTimeDesc;
    }

    public void setPubTimeDesc(String pubTimeDesc) {
        this.pubTimeDesc = pubTimeDesc;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getLikeC() {
        return likeC;
    }

    public void setLikeC(String likeC) {
        this.likeC = likeC;
    }

    public String getCommentC() {
        return commentC;
    }

    public void setCommentC(String commentC) {
        this.commentC = commentC;
    }

    public String getShareC() {
        return shareC;
    }

    public void setShareC(String shareC) {
        this.shareC = shareC;
    }

    public String getStarC() {
        return starC;
    }

    public void setStarC(String starC) {
        this.starC = starC;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getGifted() {
        return gifted;
    }

    public void setGifted(int gifted) {
        this.gifted = gifted;
    }

    public int getAttentioned() {
        return attentioned;
    }

    public void setAttentioned(int attentioned) {
        this.attentioned = attentioned;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getStarImgUrl() {
        return starImgUrl;
    }

    public void setStarImgUrl(String starImgUrl) {
        this.starImgUrl = starImgUrl;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * Returns the stored list or null, never an empty list that this class makes on its own.
     */
    public List<TopicListBean> getList() {
        return list;
    }

    public void setList(List<TopicListBean> list) {
        this.list = list;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPubNum() {
        return pubNum;
    }

    public void setPubNum(Integer pubNum) {
        this.pubNum = pubNum;
    }

    public Integer getScanNum() {
        return scanNum;
    }

    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }

    public String getDynamicImgUrl() {
        return dynamicImgUrl;
    }

    public void setDynamicImgUrl(String dynamicImgUrl) {
        this.dynamicImgUrl = dynamicImgUrl;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public double getHotNum() {
        return hotNum;
    }

    public void setHotNum(double hotNum) {
        this.hotNum = hotNum;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * This must be Serializable because SpaceBean's lists are written along with it. A
     * non-Serializable element would make writing the whole bean throw NotSerializableException.
     */
    public static class TopicListBean implements Serializable {

        /**
         * topicId is an Integer and may be null, so unboxing it needs a null check.
         */
        private Integer topicId;
        private String name;

        public Integer getTopicId() {
            return topicId;
        }

        public void setTopicId(Integer topicId) {
            this.topicId = topicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
