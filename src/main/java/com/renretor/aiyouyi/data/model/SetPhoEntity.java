/*
 * Carries the photo string sent back after an upload, beside the BaseResult fields.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 上传头像结果实体
 */
public class SetPhoEntity extends BaseResult {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
