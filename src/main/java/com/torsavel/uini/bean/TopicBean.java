/*
 * A topic (#tag): id, name, hot count and status from the topic replies; type is set by the
 * publish screens to tell created (0/1), searched (3) and listed topics apart. Serializable, because
 * the publish screen receives it as an intent extra.
 */
package com.torsavel.uini.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    private int topicId;
    private String name;
    private double hotNum;
    private int status;
    private int type;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getHotNum() {
        return hotNum;
    }

    public void setHotNum(double hotNum) {
        this.hotNum = hotNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
