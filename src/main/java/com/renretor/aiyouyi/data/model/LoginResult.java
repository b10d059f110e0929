/*
 * Carries a login reply under the BaseResult fields: a token string and an admin list whose beans
 * hold the user's id, mobile, name and photo.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 登录结果实体
 */
public class LoginResult extends BaseResult {

    private String token;
    /**
     * Only element 0 is read.
     */
    private List<AdminBean> admin;

    public String getToken() {
        return token;
    }

    public List<AdminBean> getAdmin() {
        return admin;
    }

    public static class AdminBean {

        /**
         * An int here, while UserCenter keeps the id as a String, so it must be converted before
         * saving.
         */
        private int id;
        private String mobile;
        private String name;
        private String photo;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
