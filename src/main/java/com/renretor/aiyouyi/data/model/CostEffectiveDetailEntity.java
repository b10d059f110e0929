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

    /**
     * The same fields as a strategy detail.
     */
    public static class AdviceBean extends StrategyDetailEntity.ItemsBean {
    }
}
