/*
 * Creates an empty file in a directory, first creating any missing directories and deleting an
 * existing file of the same name. It returns null if any step fails, and an IOException from
 * createNewFile propagates to the caller.
 */
package com.renretor.aiyouyi.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 在 dirPath 下新建文件，目录不存在时先创建，已有同名文件时替换
     * @return 新建的文件，创建失败返回 null
     */
    public static File createFile(String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) {
            return null;
        }
        return file.createNewFile() ? file : null;
    }
}
