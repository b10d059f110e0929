/*
 * Parses JSON strings and hands the extracted arrays, or the raw strings, to the CacheManager
 * singleton for storage. Most methods parse the whole string as an object, pull one array out
 * under a fixed key and pass it to the matching save method. A string that fails to parse, or
 * lacks the key, is logged and nothing is saved. Poster, drawing, start-draw and message strings
 * are stored as given, without parsing. The two sort methods pick their key from an input type of
 * 1 to 3 and pass that same type on to the cache.
 */
package com.renretor.aiyouyi.util;

import com.renretor.aiyouyi.manager.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatchUtil {
    public static void CatchPoster(String poster) {
        CacheManager.getInstance().savePoster(poster);
    }

    public static void  CatchPreFexture(String preFexture){
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {
            jo = new JSONObject(preFexture);
            // get throws JSONException when the key is absent, which lands in the catch with
            // nothing saved.
            jsonArray = (JSONArray) jo.get("preFexture");
            CacheManager.getInstance().savePreFexture(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CatchMobileGame(String mobileGame) {
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {

            jo = new JSONObject(mobileGame);
            // The key is matched exactly as spelled here, so the incoming JSON must use this same
            // spelling for anything to be cached.
            jsonArray = (JSONArray) jo.get("moblieGame");
            CacheManager.getInstance().saveMobileGame(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CatchDrawing(String drawing){
        CacheManager.getInstance().saveDrawing(drawing);
    }

    public static void CatchToStartDraw(String toStartDraw){
        CacheManager.getInstance().saveToStartDraw(toStartDraw);
    }

    public static void CatchSort(String sort,int inputType) {
        String sortKey=null;
        // Type 1 reads "sort1", 2 reads "sort2" and 3 reads "sort3"; any other value leaves
        // sortKey null for the lookup below.
        switch (inputType){
            case 1:
                sortKey="sort1";
                break;
            case 2:
                sortKey="sort2";
                break;
            case 3:
                sortKey="sort3";
                break;
        }
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {

            jo = new JSONObject(sort);
            jsonArray = (JSONArray) jo.get(sortKey);
            // inputType is passed on with the array, so the cache is told which of the three sort
            // lists this is.
            CacheManager.getInstance().saveSort(jsonArray,inputType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CatchSortListItem(String sort,int inputType) {
        String sortItemKey=null;
        // Same 1-to-3 mapping as CatchSort, but onto the "sortItem" keys; any other type leaves
        // the key null.
        switch (inputType){
            case 1:
                sortItemKey="sortItem1";
                break;
            case 2:
                sortItemKey="sortItem2";
                break;
            case 3:
                sortItemKey="sortItem3";
                break;
        }
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {

            jo = new JSONObject(sort);
            jsonArray = (JSONArray) jo.get(sortItemKey);
            // As in CatchSort, the type travels with the array so the cache can tell the three
            // item lists apart.
            CacheManager.getInstance().saveSortListItem(jsonArray,inputType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CatchHotProducts(String jsonString){
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {
            jo = new JSONObject(jsonString);
            jsonArray = (JSONArray) jo.get("hotItem");
            CacheManager.getInstance().saveHotProducts(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

  public static void CatchCalculate(String jsonString){
      JSONObject jo = null;
      JSONArray jsonArray = null;
        try {
            jo = new JSONObject(jsonString);
            jsonArray = (JSONArray) jo.get("calculate");
            CacheManager.getInstance().saveCalculate(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CatchStartPoster(String startPosterString) {
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {
            jo = new JSONObject(startPosterString);
            jsonArray = (JSONArray) jo.get("startPoster");
            CacheManager.getInstance().saveStartPoster(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   public static void CatchStrategyTitle(String strategyTitleString) {
       JSONObject jo = null;
       JSONArray jsonArray = null;
        try {
            jo = new JSONObject(strategyTitleString);
            jsonArray = (JSONArray) jo.get("strategyTitle");
            CacheManager.getInstance().saveStrategyTitle(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //缓存主页面Fragment数据
    public static void CatchMainData(String mainData) {
        JSONObject jo = null;
        JSONArray jsonArray = null;
        try {
            jo = new JSONObject(mainData);
            jsonArray = (JSONArray) jo.get("maindata");
            CacheManager.getInstance().saveMianData(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //缓存消息列表
    public static void CatchMessage(String message) {
        // The message string is saved as received; unlike the array methods, there is no parse
        // step that could reject it.
        CacheManager.getInstance().saveMessage(message);
    }
}
