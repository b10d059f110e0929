/*
 * Orders search records by time, newest first, by subtracting the first record's time from the
 * second's.
 */
package com.renretor.aiyouyi.util;

import com.renretor.aiyouyi.data.model.SearchRecordEntity;

import java.util.Comparator;

class TimeOrder implements Comparator<SearchRecordEntity> {
    @Override
    public int compare(SearchRecordEntity o1, SearchRecordEntity o2) {
        return o2.getTime()-o1.getTime();
    }
}
