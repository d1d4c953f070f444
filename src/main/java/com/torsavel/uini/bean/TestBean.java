/*
 * A label shown in a LabelsView: its text and the numeric id sent back when it is picked.
 */
package com.torsavel.uini.bean;

public class TestBean {

    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TestBean(String name, Integer id) {
        this.name = name;
        this.id = id;
    }
}
