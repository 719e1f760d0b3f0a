/*
 * Formats numbers through StringUtils.getString and wraps empty and blank checks on text.
 */
package app.util2;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.medknowledge.utils.StringUtils;

/**
 * 金额、数量的显示：整数不带 ".0"
 */
public class MoneyFormatter {

    public static String format(double num) {
        return StringUtils.getString(num);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        // Blank means null, empty or only whitespace after trim, so "  " is blank but not empty.
        return str == null || TextUtils.isEmpty(str.toString().trim());
    }
}
