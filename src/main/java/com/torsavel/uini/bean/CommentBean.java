/*
 * Plain data holder for one comment entry: who wrote it (uid, nickname, avatar, pendant, vip), its
 * content and time description, reply fields, like counts, gift details and a type code. Every
 * member is a field with a getter and setter, with no checks, derivation or shared state, so any
 * meaning of the codes lies with the code that reads them.
 */
package com.torsavel.uini.bean;

public class CommentBean {


    private Integer actionId;
    private String avatar;
    private String content;
    /**
     * commentLikeC is an Integer count that may be null, so check for null before doing arithmetic
     * with it.
     */
    private Integer commentLikeC;

    /**
     * myLike, online, returnGift and gifted are nullable Integer values; compare them with equals
     * after a null check, because == between two Integer objects compares references and fails
     * outside the small cached range.
     */
    private Integer myLike;
    private String nickname;
    private Integer online;
    /**
     * privacy and replayPrivacy are primitive ints, so when never set they read 0, unlike the
     * Integer fields beside them, which read null.
     */
    private int privacy;
    private String pendantImage;
    /**
     * starC is a Double wrapper that is null until set, and unboxing it into a double throws.
     */
    private Double starC;
    private String giftName;
    private String replayNickname;
    private int replayPrivacy;
    private Integer replyUid;
    private Integer returnGift;
    private String timeDesc;
    private Integer type;
    private Integer uid;
    private String vip;
    private Integer gifted;

    /**
     * Returns 0 rather than null when privacy was never set, because the field is a primitive.
     */
    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getReplayPrivacy() {
        return replayPrivacy;
    }

    public void setReplayPrivacy(int replayPrivacy) {
        this.replayPrivacy = replayPrivacy;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public Integer getActionId() {
        return actionId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPendantImage() {
        return pendantImage;
    }

    public void setPendantImage(String pendantImage) {
        this.pendantImage = pendantImage;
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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(Integer replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplayNickname() {
        return replayNickname;
    }

    public void setReplayNickname(String replayNickname) {
        this.replayNickname = replayNickname;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getStarC() {
        return starC;
    }

    public void setStarC(Double starC) {
        this.starC = starC;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Integer getCommentLikeC() {
        return commentLikeC;
    }

    public void setCommentLikeC(Integer commentLikeC) {
        this.commentLikeC = commentLikeC;
    }

    public Integer getMyLike() {
        return myLike;
    }

    public void setMyLike(Integer myLike) {
        this.myLike = myLike;
    }

    public Integer getReturnGift() {
        return returnGift;
    }

    public void setReturnGift(Integer returnGift) {
        this.returnGift = returnGift;
    }

    public Integer getGifted() {
        return gifted;
    }

    public void setGifted(Integer gifted) {
        this.gifted = gifted;
    }

}
