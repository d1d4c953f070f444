/*
 * A label shown in a LabelsView: the text and, as id, the colour string of the label.
 */
package com.torsavel.uini.bean;

public class LabelBean {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LabelBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
