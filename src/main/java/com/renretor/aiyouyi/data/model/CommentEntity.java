/*
 * Carries a list of comments under the BaseResult fields, each with an int id, the commenter's
 * name and photo, the reply target, comment_date as text and the body.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 评论列表实体
 */
public class CommentEntity extends BaseResult {

    /**
     * Null until filled; getItems hands back this same list, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int id;
        private String userName;
        /**
         * Name of the user replied to, empty for a plain comment. The key keeps this spelling.
         */
        private String commentNmae;
        private String comment_date;
        private String content;
        private String userPhoto;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getCommentNmae() {
            return commentNmae;
        }

        public String getComment_date() {
            return comment_date;
        }

        public String getContent() {
            return content;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }
}
