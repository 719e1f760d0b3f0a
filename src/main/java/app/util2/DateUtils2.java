/*
 * Date helpers built on SimpleDateFormat with the China locale: parsing, formatting, today,
 * tomorrow, yesterday, weekday, month length and strict validation. A new formatter is created on
 * every call, and the current-date helpers read the device clock.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils2 {

    /** 按 pattern 解析日期，解析不了时为当前时间 */
    public static Date parseDate(String date, String pattern) {
        // An unparseable or null date, or a null pattern, gives the current time instead of an
        // error, so a bad value silently shows as now.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 明天，yyyy-MM-dd */
    public static String getTomorrowDate() {
        return formatDate(addDays(new Date(), 1), "yyyy-MM-dd");
    }

    /** 今天是星期几，如"星期一" */
    public static String getTodayWeek() {
        // EEEE with the China locale gives the full weekday name in Chinese.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
    }

    public static Date addDays(Date date, int days) {
        // Adds whole 24-hour spans in milliseconds. 24L keeps the product in long arithmetic: 30
        // days is 2,592,000,000 ms, which is past the int range.
        return new Date(date.getTime() + days * 24L * 60 * 60 * 1000);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 把 yyyy-MM-dd HH:mm:ss（或 yyyy-MM-dd）写的日期换成 pattern 的写法 */
    public static String formatDate(String date, String pattern) {
        // The length picks the input pattern: a 10-character date uses yyyy-MM-dd and anything
        // longer uses yyyy-MM-dd HH:mm:ss. A null date throws here, before parseDate can catch it.
        return formatDate(parseDate(date, date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd"), pattern);
    }

    /** Whether the text is a real calendar date written yyyy-MM-dd or yyyyMMdd. */
    public static boolean isValidDateFormat(String text) {
        // The regex needs four, two and two digits with optional dashes between them, so a
        // one-digit month fails here.
        if (text == null || !text.matches("\\d{4}-?\\d{2}-?\\d{2}")) {
            return false;
        }
        // Any dash picks the dashed pattern, so text with only one dash passes the regex but then
        // fails the parse.
        SimpleDateFormat format = new SimpleDateFormat(text.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects a month of 13 or a 30th of February instead of rolling them over.
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 本月，1-12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 某年某月的天数，即最后一天 */
    public static int getLastDayOfMonth(String year, String month) {
        Calendar cal = Calendar.getInstance();
        // clear resets every field, so only the year and month set next matter. Month "2" of a
        // leap year gives 29, and non-numeric text throws NumberFormatException.
        cal.clear();
        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 昨天，yyyy-MM-dd */
    public static String getYesterday() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first of a month this gives
        // the last day of the month before.
        cal.add(Calendar.DATE, -1);
        return formatDate(cal.getTime(), "yyyy-MM-dd");
    }
}
