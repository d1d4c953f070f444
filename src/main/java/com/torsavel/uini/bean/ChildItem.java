/*
 * Holds a parent name, and the field is protected so subclasses read it directly.
 */
package com.torsavel.uini.bean;

public class ChildItem {
    protected String parentName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
