/*
 * Adds two int fields, tongji and isStatus, to those inherited from BaseResult; each stays 0 until
 * its setter is called.
 */
package com.renretor.aiyouyi.data.model;

public class CollectEntity extends BaseResult {

    private int tongji;
    private int isStatus;

    public int getTongji() {
        return tongji;
    }

    public void setTongji(int tongji) {
        this.tongji = tongji;
    }

    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }
}
