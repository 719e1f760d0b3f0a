/*
 * Formats a double without a trailing ".0" when it is whole: 3.0 gives "3", 2.5 gives "2.5".
 */
package com.lanvilix.zhenlian.module.medknowledge.utils;

public class StringUtils {

    public static String getString(double num) {
        String str;
        if(num % 1 == 0) {
            str = String.valueOf((int)num);
        } else {
            str = String.valueOf(num);
        }
        return str;
    }

}
