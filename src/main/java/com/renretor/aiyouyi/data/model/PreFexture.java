/*
 * Carries the home card list under the BaseResult fields; each card has listType, adviceID, link,
 * name, photo and an int id, all settable. listType and adviceID are text, so they are compared as
 * strings, not numbers, and toString writes a card as JSON text.
 */
package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 首页优惠卡片实体
 */
public class PreFexture extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        /**
         * "2" 抽奖，"1" 攻略，其余为网页
         */
        private String listType;
        private String adviceID;
        private String link;
        private String name;
        private String photo;
        private int id;

        /**
         * JSON 形式，供 preFexture 缓存读回
         */
        @Override
        public String toString() {
            // Gson reads fields directly, so id appears in the JSON even though the bean has no
            // getter for it; a null link, name or photo is left out of the text.
            return new Gson().toJson(this);
        }

        public String getListType() {
            return listType;
        }

        public void setListType(String listType) {
            this.listType = listType;
        }

        public String getAdviceID() {
            return adviceID;
        }

        public void setAdviceID(String adviceID) {
            this.adviceID = adviceID;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
