/*
 * Stores strings in one private SharedPreferences file named "disk_cache", with an optional expiry
 * per key kept beside it under the key plus "@expire" as an absolute time in epoch millis. A plain
 * put clears that stamp and the timed put sets it. Every read goes through get, which drops an
 * entry once its stamp has passed, so contains and all typed getters see expiry the same way.
 * Typed helpers store values as text and parse them back on read.
 */
package com.lanvilix.zhenlian.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.application.SampleApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存：键值存放在应用私有的 SharedPreferences 中，可带有效期（毫秒）。
 */
public class DiskCache implements ICache {

    private static final String EXPIRE_SUFFIX = "@expire";
    private final SharedPreferences sp;

    private DiskCache(Context context) {
        // The application context is kept so that a wrapper made from an Activity does not hold on
        // to that Activity.
        sp = context.getApplicationContext().getSharedPreferences("disk_cache", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but all wrappers share the same preferences file, so nothing
     * is lost between instances.
     */
    public static DiskCache getInstance(Context context) {
        return new DiskCache(context);
    }

    public static DiskCache getInstance() {
        return getInstance(SampleApplication.getIntance());
    }

    public static DiskCache get(Context context) {
        return getInstance(context);
    }

    public static DiskCache get() {
        return getInstance();
    }

    @Override
    public void put(String key, Object object) {
        // Strings are stored as they are and other objects as fastjson text. A null value removes
        // the key, as SharedPreferences does for putString with null. The stamp is removed too, so
        // a plain put turns a timed entry into a lasting one.
        sp.edit().putString(key, object == null ? null : object instanceof String ? (String) object : JSON.toJSONString(object))
                .remove(key + EXPIRE_SUFFIX).apply();
    }

    /** 存入一个只在 keepMillis 毫秒内有效的值 */
    public void put(String key, String value, long keepMillis) {
        // For example, keepMillis 60000 at time 1000 stores 61000.
        sp.edit().putString(key, value).putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + keepMillis).apply();
    }

    @Override
    public String get(String key) {
        long expire = sp.getLong(key + EXPIRE_SUFFIX, 0);
        // A stamp of 0 means none was set. With a stamp of 61000, a read at 61000 still returns
        // the value, and a read at 61001 removes both keys and returns null.
        if (expire != 0 && System.currentTimeMillis() > expire) {
            remove(key);
            return null;
        }
        return sp.getString(key, null);
    }

    @Override
    public boolean contains(String key) {
        return get(key) != null;
    }

    @Override
    public void remove(String key) {
        sp.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }

    public String getString(String key) {
        return get(key);
    }

    public String getString(String key, String def) {
        String value = get(key);
        return value == null ? def : value;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = get(key);
        // Any stored text other than "true" (case ignored) reads as false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public int getInt(String key, int def) {
        String value = get(key);
        // Stored text that is not an int makes Integer.parseInt throw NumberFormatException.
        return value == null ? def : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putList(List<String> list, String key) {
        put(key, JSON.toJSONString(list));
    }

    public List<String> getList(String key) {
        String value = get(key);
        return value == null ? new ArrayList<>() : JSON.parseArray(value, String.class);
    }

    public List<String> getStringList(String key) {
        return getList(key);
    }
}
