/*
 * Keeps search records in the cache as a JSON array, merges a new record into it and reads the
 * list back with two display rows added. getSearchRecord builds entities from the cached array,
 * adds a header row with time 99999999 and a delete row with time 0, then sorts by time descending
 * so those rows bracket the records. addRecord takes that padded list, adds the new record, drops
 * one duplicate query and sorts by time again. It then rebuilds the JSON text by inserting records
 * just after the array's opening bracket, skipping the first and last positions, and saves the
 * result.
 */
package com.renretor.aiyouyi.util;

import com.renretor.aiyouyi.data.model.SearchRecordEntity;
import com.renretor.aiyouyi.manager.CacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取保存搜索记录，并在此增加或者删除搜索记录
 */
public class SearchRecordUtils {
    private SearchRecordEntity searchRecordEntity;



    public void addRecord(SearchRecordEntity searchRecordEntity) {
        // Built anew on each call. Offset 17 is the length of {"SearchRecord":[, so inserts land
        // just inside the array.
        String startString="{\"SearchRecord\":[]}";//json转换前
        List<SearchRecordEntity> searchRecordEntityList=getSearchRecord();
        if(searchRecordEntityList==null){
            searchRecordEntityList=new ArrayList<SearchRecordEntity>();
            // With no cache yet, three copies go in: the duplicate pass removes one, the rebuild
            // skips index 0 and writes index 1, so the saved array holds exactly this record.
            searchRecordEntityList.add(searchRecordEntity);
            searchRecordEntityList.add(searchRecordEntity);
            searchRecordEntityList.add(searchRecordEntity);
        }else{
            searchRecordEntityList.add(searchRecordEntity);
        }

        //按照搜索内容降序排序，使相同内容相邻
        Collections.sort(searchRecordEntityList, new Comparator<SearchRecordEntity>() {
            @Override
            public int compare(SearchRecordEntity o1, SearchRecordEntity o2) {
                return o2.getPecord().compareTo(o1.getPecord());
            }
        });

        //去除重复搜索时段的、保存较新时间的搜索记录；
        for(int i=0;i<searchRecordEntityList.size();i++){
            if(i!=searchRecordEntityList.size()-1){
                if(searchRecordEntityList.get(i).getPecord().equals(searchRecordEntityList.get(i+1).getPecord())){
                    //如果前者时间大于后者时间，保存前者，移除后者。否则，移除前者，保存后者
                    if(searchRecordEntityList.get(i).getTime()>searchRecordEntityList.get(i+1).getTime()){
                        searchRecordEntityList.remove(i+1);
                    }else{
                        searchRecordEntityList.remove(i);
                    }
                    break;
                }
            }
        }

        //按照时间降序排序后重新写入缓存
        Collections.sort(searchRecordEntityList,new TimeOrder() );
        // The key is cleared before parsing, so if the parse below fails the cache is left empty
        // rather than holding the old list.
        CacheManager.getInstance().clearKeyCache(CacheManager.CACHE_SEARCH_RECORD);
        if(searchRecordEntityList!=null){
            for(int i=0;i<searchRecordEntityList.size();i++){
                SearchRecordEntity searchRecordEntity1=searchRecordEntityList.get(i);
                //在list中找到属于第一位的searchRecord的元素时不执行插入，全部记录不动，直接插入;
                //找到属于最后一位的searchRecord 插入空数据
                if(i!=0&&i<searchRecordEntityList.size()-1&&i!=1){
                    // Every insert goes to offset 17, ahead of what is already there, so the array
                    // ends up reversed. For sorted entries [hdr, A, B, C, del], index 1 gives [A],
                    // then [B,A], then [C,B,A]. Each toString must be JSON object text for the
                    // parse below to succeed.
                    startString= StringUtils.Stringinsert(startString,searchRecordEntity1.toString()+",",17);
                }
                if(i==1){
                    // Index 1, the newest real record, is inserted first and without a comma, so
                    // it ends up as the array's last element.
                    startString= StringUtils.Stringinsert(startString,searchRecordEntity1.toString(),17);
                }
            }
        }

        //保存搜索记录
        try {
            JSONObject jo = null;
            JSONArray jsonArray=null;
            jsonArray = (JSONArray) new JSONObject(startString).get("SearchRecord");
            CacheManager.getInstance().saveRecord(jsonArray);
            jo=(JSONObject) CacheManager.getInstance().getSearchRecord().get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将String的SearchRecord串转化为JSONArray(适用于一般格式)
     * 只存储键值key为'SearchRecord' 一般格式{"SearchRecord":[{"pecord":"11","time":"11111"}]}
     * @param liststring
     * @return
     */
    public JSONArray stringToJSONArray(String liststring){
        JSONArray jsonArray = null;
        try {
            jsonArray = (JSONArray) new JSONObject(liststring).get("SearchRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    //缓存搜索记录
    public void cacth(JSONArray jsonArray){
        CacheManager.getInstance().saveRecord(jsonArray);
    }

    //获取缓存的搜索记录
    public JSONArray getCacth(){
        return CacheManager.getInstance().getSearchRecord();
    }

    //获取缓存搜索内容个数
    public int getSize() {
        // -1 means no cached array at all, as distinct from an empty one, which gives 0.
        return CacheManager.getInstance().getSearchRecord() != null ? CacheManager.getInstance().getSearchRecord().length() : -1;
    }
    public List<SearchRecordEntity> getSearchRecord() {
        JSONArray jsonArray = getCacth();
        List<SearchRecordEntity> searchRecordEntityList = new ArrayList<>();
        if (-1 == getSize()) {
            searchRecordEntityList = null;
        } else {

            // Runs size+2 times: index 0 is the header row, index size+1 the delete row, and
            // 1..size map to cached entries i-1; with 2 cached, i runs 0..3.
            for (int i = 0; i < getSize() + 2; i++) {
                try {
                    SearchRecordEntity searchRecordEntity1 = new SearchRecordEntity();

                    if (i == 0) {
                        searchRecordEntity1.setPecord("历史搜索");
                        searchRecordEntity1.setLast(false);
                        searchRecordEntity1.setTime(99999999);

                    } else {
                        if (i == getSize() + 1) {
                            searchRecordEntity1.setPecord("删除记录");
                            searchRecordEntity1.setLast(true);
                            searchRecordEntity1.setTime(0);
                        } else {
                            JSONObject o = (JSONObject) jsonArray.get(i - 1);
                            searchRecordEntity1.setPecord(o.getString("pecord"));
                            searchRecordEntity1.setLast(false);
                            // The time is stored as a string in the JSON and parsed to int here.
                            searchRecordEntity1.setTime(Integer.parseInt(o.getString("time")));
                        }
                    }
                    searchRecordEntityList.add(searchRecordEntity1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // Time-descending order puts the header (99999999) first and the delete row (0) last,
            // provided real times fall between them.
            Collections.sort(searchRecordEntityList, new TimeOrder());
        }
        return searchRecordEntityList;
    }
}
