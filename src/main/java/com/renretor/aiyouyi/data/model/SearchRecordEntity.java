package com.renretor.aiyouyi.data.model;

import org.json.JSONObject;

/**
 * Describe: 搜索记录
 */
public class SearchRecordEntity {

    private int time;
    private String pecord;
    private boolean last;

    /**
     * JSON 形式的记录
     */
    @Override
    public String toString(){
        // Example: pecord "abc" and time 5 give {"pecord":"abc","time":"5"}; pecord is written as a
        // JSON string (a quote in it escaped), time as a quoted string, and last is left out.
        return "{\"pecord\":"+JSONObject.quote(pecord)+",\"time\":\""+time+"\"}";
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPecord() {
        return pecord;
    }

    public void setPecord(String pecord) {
        this.pecord = pecord;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
