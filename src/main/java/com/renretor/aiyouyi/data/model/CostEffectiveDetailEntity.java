package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 聚划算详情实体
 */
public class CostEffectiveDetailEntity extends BaseResult {

    /**
     * Only element 0 is read.
     */
    private List<AdviceBean> advice;

    public List<AdviceBean> getAdvice() {
        return advice;
    }

    public static class AdviceBean {

        private int tongji;
        private int sharenum;
        private int commentzs;
        private String name;
        private String link;
        private int isStatus;
        private String content;
        private String photo;

        public int getTongji() {
            return tongji;
        }

        public int getSharenum() {
            return sharenum;
        }

        public int getCommentzs() {
            return commentzs;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
