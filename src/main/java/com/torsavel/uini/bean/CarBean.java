/*
 * An open car-pool team near the user (bus-provider/api/carpool/nearList).
 */
package com.torsavel.uini.bean;

import java.util.List;

/**
 * A plain holder with no logic. Its member list reuses the UsersBean type nested in CarSocketBean.
 */
public class CarBean {

    private int motorcadeId;
    private String motorcadeName;
    private int carPoolType;
    private int total;
    private int lowerLimit;
    private String tips;
    /**
     * Null until set. The getter returns this same list, not a copy.
     */
    private List<CarSocketBean.UsersBean> users;

    public int getMotorcadeId() {
        return motorcadeId;
    }

    public void setMotorcadeId(int motorcadeId) {
        this.motorcadeId = motorcadeId;
    }

    public String getMotorcadeName() {
        return motorcadeName;
    }

    public void setMotorcadeName(String motorcadeName) {
        this.motorcadeName = motorcadeName;
    }

    public int getCarPoolType() {
        return carPoolType;
    }

    public void setCarPoolType(int carPoolType) {
        this.carPoolType = carPoolType;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<CarSocketBean.UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<CarSocketBean.UsersBean> users) {
        this.users = users;
    }
}
