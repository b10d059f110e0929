/*
 * Gives the app one shared place to store and read cached values through an ACache built from the
 * application context. Each kind of data has its own key constant and a save/get pair. Strings go
 * through put and getAsString, and JSON arrays go through put and getAsJSONArray. Sort data is
 * split by an inputType of 1, 2 or 3 into separate keys. For the token and the user mobile, name,
 * photo and id, an empty or null value removes the key instead of storing it. Key strings name
 * entries saved earlier, so changing one leaves data stored under the old text unreachable.
 */
package com.renretor.aiyouyi.manager;

import android.text.TextUtils;

import com.renretor.aiyouyi.AppContext;
import com.renretor.aiyouyi.cache.ACache;

import org.json.JSONArray;

/**
 * Describe: 缓存管理类
 */
public class CacheManager {

    /**
     * Single shared instance, created on the first getInstance call and then kept in this static
     * field.
     */
    private static CacheManager instance;
    private ACache aCache;

    private CacheManager() {
        // Built from AppContext.getInstance() rather than a caller's context, so AppContext must
        // already be available on the first getInstance call.
        aCache = ACache.get(AppContext.getInstance());
    }

    public static CacheManager getInstance() {
        // The check and the assignment are not synchronized, so the first call is expected to come
        // from one thread.
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public ACache getaCache() {
        return aCache;
    }

    /**
     * Every later save or get on the shared instance reads this field at call time, so a
     * replacement cache takes effect for all callers at once.
     */
    public void setaCache(ACache aCache) {
        this.aCache = aCache;
    }

    //********************项目==============================================

    //token
    public static final String CACHE_TOKEN = "cache_token";

    /**
     * An empty or null token removes the entry instead of storing an empty string, so the key no
     * longer holds a token afterwards.
     */
    public void saveToken(String value) {
        if (TextUtils.isEmpty(value))
            aCache.remove(CACHE_TOKEN);
        else
            aCache.put(CACHE_TOKEN, value);
    }

    public String loadToken() {
        return aCache.getAsString(CACHE_TOKEN);
    }

    public static final String CACHE_SEARCH_RECORD = "cache_search_record";

    /**
     * Saves the whole array under one key; unlike saveToken, a null value is passed straight to
     * the cache rather than removing the key.
     */
    public void saveRecord(JSONArray value) {
        aCache.put(CACHE_SEARCH_RECORD, value);
    }

    public JSONArray getSearchRecord() {
        return aCache.getAsJSONArray(CACHE_SEARCH_RECORD);
    }

    //海报
    public static final String CACHE_POSTER = "cache_poster";

    public void savePoster(String value) {
        aCache.put(CACHE_POSTER, value);
    }

    public String getPoster() {
        return aCache.getAsString(CACHE_POSTER);
    }

    public static final String CACHE_PREFEXTURE = "cache_prefexture";

    public void savePreFexture(JSONArray value) {
        aCache.put(CACHE_PREFEXTURE, value);
    }

    public JSONArray getPreFexture() {
        return aCache.getAsJSONArray(CACHE_PREFEXTURE);
    }


    // 手游
    public static final String CACHE_MOBILEGAME = "cache_mobliegame";

    public void saveMobileGame(JSONArray value) {
        aCache.put(CACHE_MOBILEGAME, value);
    }

    public JSONArray getMobileGame() {
        return aCache.getAsJSONArray(CACHE_MOBILEGAME);
    }

    public static final String CACHE_DRAWING = "cache_drawing";

    public void saveDrawing(String value) {
        aCache.put(CACHE_DRAWING, value);
    }

    public String getDrawing() {
        return aCache.getAsString(CACHE_DRAWING);
    }

    public static final String CACHE_TOSTARTDRAW = "cache_tostartdraw";

    public void saveToStartDraw(String value) {
        aCache.put(CACHE_TOSTARTDRAW, value);
    }

    public String getToStartDraw() {
        return aCache.getAsString(CACHE_TOSTARTDRAW);
    }

    //攻略标题
    public static final String CACHE_STRATEGYTITLE = "cache_strategytitle";

    public void saveStrategyTitle(JSONArray value) {
        aCache.put(CACHE_STRATEGYTITLE, value);
    }

    public JSONArray getStrategyTitle() {
        return aCache.getAsJSONArray(CACHE_STRATEGYTITLE);
    }

    //消息
    public static final String CACHE_MESSAGE = "cache_message";

    public void saveMessage(String value) {
        aCache.put(CACHE_MESSAGE, value);
    }

    public String getMessage() {
        return aCache.getAsString(CACHE_MESSAGE);
    }

    //===================================Sort================================
    // inputType: 1 商品, 2 厂商, 3 攻略
    private static final String CACHE_SORT_GOODS = "cache_sort_goods";
    private static final String CACHE_SORT_VENDOR = "cache_sort_vendor";
    private static final String CACHE_SORT_STRATEGYS = "cache_sort_strategys";

    /**
     * An inputType other than 1, 2 or 3 matches no case, so nothing is stored and no error is
     * raised.
     */
    public void saveSort(JSONArray value, int inputType) {
        switch (inputType) {
            case 1:
                aCache.put(CACHE_SORT_GOODS, value);
                break;
            case 2:
                aCache.put(CACHE_SORT_VENDOR, value);
                break;
            case 3:
                aCache.put(CACHE_SORT_STRATEGYS, value);
                break;
        }
    }

    /**
     * Starts from null so that an unknown type returns null: getSort(4) returns null without
     * reading the cache, while types 1 to 3 return whatever the cache gives for their key.
     */
    public JSONArray getSort(int inputType) {
        JSONArray jsonArray = null;

        switch (inputType) {
            case 1:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_GOODS);
                break;
            case 2:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_VENDOR);
                break;
            case 3:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_STRATEGYS);
                break;
        }

        return jsonArray;
    }

    //----------------Sort Item  列表----------------
    private static final String CACHE_SORT_GOODS_ITEM = "cache_sort_goods_item";
    private static final String CACHE_SORT_VENDOR_LIST = "cache_sort_vendor_list";
    private static final String CACHE_SORT_STRATEGY_ITEM = "cache_sort_strategy_item";

    /**
     * Uses the same 1, 2, 3 mapping as saveSort but different keys, so a type's sort data and its
     * item list are stored and removed independently; type 2's key ends in _list, not _item.
     */
    public void saveSortListItem(JSONArray value, int inputType) {
        switch (inputType) {
            case 1:
                aCache.put(CACHE_SORT_GOODS_ITEM, value);
                break;
            case 2:
                aCache.put(CACHE_SORT_VENDOR_LIST, value);
                break;
            case 3:
                aCache.put(CACHE_SORT_STRATEGY_ITEM, value);
                break;
        }
    }

    /**
     * Returns null for any inputType outside 1 to 3, the same way getSort does.
     */
    public JSONArray getSortListItem(int inputType) {
        JSONArray jsonArray = null;

        switch (inputType) {
            case 1:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_GOODS_ITEM);
                break;
            case 2:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_VENDOR_LIST);
                break;
            case 3:
                jsonArray = aCache.getAsJSONArray(CACHE_SORT_STRATEGY_ITEM);
                break;
        }

        return jsonArray;
    }


    //热门商品
    private static final String CACHE_HOT_GOODS = "cache_hot_goods";

    public void saveHotProducts(JSONArray value) {
        aCache.put(CACHE_HOT_GOODS, value);
    }

    public JSONArray getHotProducts() {
        return aCache.getAsJSONArray(CACHE_HOT_GOODS);
    }

    //计算器
    private static final String CACHE_CALCULATE = "cache_calculate";

    public void saveCalculate(JSONArray value) {
        aCache.put(CACHE_CALCULATE, value);
    }

    public JSONArray getCalculate() {
        return aCache.getAsJSONArray(CACHE_CALCULATE);
    }


    //启动海报
    private static final String CACHE_STARTPOSTER = "cache_startposter";

    public void saveStartPoster(JSONArray value) {
        aCache.put(CACHE_STARTPOSTER, value);
    }

    public JSONArray getStartPoster() {
        return aCache.getAsJSONArray(CACHE_STARTPOSTER);
    }

    //主页整体数据
    public static final String CACHE_MAINDATA = "cache_maindata";
    public void saveMianData(JSONArray value) {
        aCache.put(CACHE_MAINDATA, value);
    }

    public JSONArray getMianData() {
        return aCache.getAsJSONArray(CACHE_MAINDATA);
    }


    //===========================Tools======================

    public void clearAllCache() {
        // Acts on the shared backing cache, so the clear is seen by every caller of getInstance.
        aCache.clear();
    }

    /**
     * Takes any key string; the private key constants are not visible outside this class, so
     * callers must pass the literal text to remove those entries.
     */
    public void clearKeyCache(String key) {
        aCache.remove(key);
    }


    //*******************************用户信息*****************************
    private static final String CACHE_USER_MOBILE = "cache_user_mobile";

    /**
     * Follows the same rule as saveToken: an empty or null mobile removes the entry, and any other
     * value overwrites it.
     */
    public void saveMobile(String value) {

        if (TextUtils.isEmpty(value))
            aCache.remove(CACHE_USER_MOBILE);
        else
            aCache.put(CACHE_USER_MOBILE, value);
    }

    public String getMobile() {
        return aCache.getAsString(CACHE_USER_MOBILE);
    }



    private static final String CACHE_USER_NAME = "cache_user_name";

    /**
     * An empty or null name removes the stored name instead of saving an empty one.
     */
    public void saveName(String value) {
        if (TextUtils.isEmpty(value))
            aCache.remove(CACHE_USER_NAME);
        else
            aCache.put(CACHE_USER_NAME, value);
    }

    public String getName() {
        return aCache.getAsString(CACHE_USER_NAME);
    }

    private static final String CACHE_USER_PHO = "cache_user_pho";

    /**
     * An empty or null photo value removes the stored photo entry.
     */
    public void savePhoto(String value) {
        if (TextUtils.isEmpty(value))
            aCache.remove(CACHE_USER_PHO);
        else
            aCache.put(CACHE_USER_PHO, value);
    }

    public String getPhoto() {
        return aCache.getAsString(CACHE_USER_PHO);
    }


    private static final String CACHE_USER_ID = "cache_user_id";

    /**
     * The id is kept as a string; an empty or null one removes the entry, so getId then finds no
     * stored id.
     */
    public void saveId(String value) {
        if (TextUtils.isEmpty(value))
            aCache.remove(CACHE_USER_ID);
        else
            aCache.put(CACHE_USER_ID, value);
    }

    public String getId() {
        return aCache.getAsString(CACHE_USER_ID);
    }
}
