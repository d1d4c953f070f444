/*
 * One feedback entry of user-provider/api/user/getFeedBack: what the user wrote, when, and the reply.
 */
package com.torsavel.uini.bean;

public class BackBean {

    private String content;
    private String createTime;
    private String reply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
