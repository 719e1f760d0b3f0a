// Stand-in for the IM SDK's FileUtil (private SDK, not served): the extension of a file name, dot included.
package com.zhangwuji.im.utils;

public class FileUtil {
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot >= 0 ? filename.substring(dot) : "";
    }
}
