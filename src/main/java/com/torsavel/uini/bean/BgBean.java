/*
 * Plain holder for a background: an image URL and a separate simpleUrl, plus a text content with
 * its colour and position. Fields are set and read only through the accessors, with no checks.
 */
package com.torsavel.uini.bean;

public class BgBean {


    /**
     * Integer rather than int, so it stays null when unset, and unboxing that null into an int
     * throws a NullPointerException.
     */
    private Integer wordPosition;



    private String url;

    private String wordColor;
    private String simpleUrl;

    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWordPosition() {
        return wordPosition;
    }

    public void setWordPosition(Integer wordPosition) {
        this.wordPosition = wordPosition;
    }

    public String getWordColor() {
        return wordColor;
    }

    public void setWordColor(String wordColor) {
        this.wordColor = wordColor;
    }

    public String getSimpleUrl() {
        return simpleUrl;
    }

    public void setSimpleUrl(String simpleUrl) {
        this.simpleUrl = simpleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
