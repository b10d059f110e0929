/*
 * Pairs a name with a boolean state, both settable, so a dropdown list can toggle an entry in
 * place.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 下拉列表的一项
 */
public class StringEntity {

    private String name;
    /**
     * 是否选中
     */
    private boolean state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
