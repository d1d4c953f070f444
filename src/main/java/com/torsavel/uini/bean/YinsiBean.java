/*
 * One visibility option of the publish screens: its name, the line that explains it, and the
 * pubAuthority id sent with the post.
 */
package com.torsavel.uini.bean;

public class YinsiBean {

    private String name;
    private String content;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public YinsiBean(String name, String content, String id) {
        this.name = name;
        this.content = content;
        this.id = id;
    }
}
