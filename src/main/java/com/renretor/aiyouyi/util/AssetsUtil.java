/*
 * Reads a text file from the app's assets into one string, joining its lines with the line breaks
 * dropped; any failure to open or read returns an empty string.
 */
package com.renretor.aiyouyi.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * assets文件的相关操作的工具类
 */
public class AssetsUtil {

    /**
     * 获取assets文件夹中的json文件
     * @param ctx
     * @param fileName
     * @return  json文件返回String，读取失败返回空字符串
     */
    public static String getFromAssets(Context ctx,String fileName){
        String Result="";
        try (InputStreamReader inputReader = new InputStreamReader( ctx.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line="";
            // readLine strips line terminators, so an asset holding "{" and "}" on two lines comes
            // back as "{}".
            while((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        }
        return Result;
    }
}
