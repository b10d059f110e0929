/*
 * Thin Gson wrappers. fromJson parses with a TypeToken, so generic lists keep their element type,
 * and it returns null on empty text or a parse failure. toJson writes compact or indented output.
 * A new Gson is built on every call.
 */
package com.renretor.aiyouyi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 的 JSON 工具类
 */
public class JSONUtils {

    /**
     * 解析 JSON，json 为空或无法解析时返回 null
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JsonSyntaxException extends JsonParseException, so malformed text is caught below
            // and yields null.
            return new Gson().fromJson(json, token.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 转为 JSON，prettyPrint 为 true 时带缩进换行
     */
    public static String toJson(Object src, boolean prettyPrint) {
        if (prettyPrint) {
            return new GsonBuilder().setPrettyPrinting().create().toJson(src);
        }
        return new Gson().toJson(src);
    }
}
