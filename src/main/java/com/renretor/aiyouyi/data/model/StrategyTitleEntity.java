/*
 * Carries the strategy category titles under the BaseResult fields, each an int adviceID with its
 * name; toString gives the JSON text of one title.
 */
package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 攻略分类标题实体
 */
public class StrategyTitleEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        /**
         * -1 为"精选"
         */
        private int adviceID;
        private String name;

        /**
         * JSON 形式，供 strategyTitle 缓存读回
         */
        @Override
        public String toString() {
            // The setters let an entry be built in code, e.g. adviceID -1 with a name, and it
            // serializes to the same two keys as an entry from the list.
            return new Gson().toJson(this);
        }

        public int getAdviceID() {
            return adviceID;
        }

        public void setAdviceID(int adviceID) {
            this.adviceID = adviceID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
