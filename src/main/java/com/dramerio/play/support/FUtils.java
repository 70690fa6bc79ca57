/*
 * File-system helpers that make sure a directory or a file exists before use.
 */
package com.dramerio.play.support;

import java.io.File;
import java.io.IOException;

public class FUtils {
    /**
     * 创建目录（含上级目录），已存在时直接返回
     */
    public static File createFolder(String path) {
        File folder = new File(path);
        // exists() is also true for a plain file, so an existing file at path is returned as it
        // is.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 创建文件，上级目录不存在时先创建
     */
    public static File createFile(String path) {
        File file = new File(path);
        // A bare file name has no parent, so no directory is created for it.
        if (file.getParentFile() != null) {
            createFolder(file.getParent());
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // An IOException is only printed, and the File object is returned either way.
            e.printStackTrace();
        }
        return file;
    }
}
