/*
 * Keeps app settings in the Android SharedPreferences file named by FILE_NAME, through one shared
 * instance that getInstance creates lazily with double-checked locking. Every put stages a change
 * on one shared Editor and commits it at once, synchronously, and every get reads the shared
 * SharedPreferences. Lists and sparse arrays are flattened into a count under key + "_num" plus
 * one entry per element under key + "_id_" + index, and the readers rebuild them from that count.
 * saveKey, getKeyStringValue and clear(String) use a separate "Account_info" file instead, fetched
 * on every call.
 */
package com.lanvilix.zhenlian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SP简单数据存储
 */
public class SPUtils {
    /**
     * Name of the main preferences file; all methods except saveKey, getKeyStringValue and
     * clear(String) read or write it.
     */
    public final static String FILE_NAME = "ZhenLian_data";
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object.
     */
    private static volatile SPUtils spUtils;
    /**
     * Static and assigned only in the constructor, which getInstance lets run once, so every
     * caller shares this reader and the editor below.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private Context context;

    private SPUtils(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();

        saveInfo = this.context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        saveEditor = saveInfo.edit();
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static SPUtils getInstance(Context context) {
        // The unlocked check skips synchronisation once the instance exists; the locked check
        // stops two threads that both passed it from building two instances.
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                if (spUtils == null) {
                    spUtils = new SPUtils(context);

                }
            }
        }
        return spUtils;
    }

    /**
     * 保存String类型的值
     */
    public void putString(String key, String value) {
        saveEditor.putString(key, value);
        // commit writes to disk on the calling thread and returns success, which this method
        // drops.
        saveEditor.commit();
    }

    /**
     * 获取String类型的值
     */
    public String getString(String key) {
        // A missing key yields "" rather than null.
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return saveInfo.getString(key, defaultValue);
    }

    /**
     * 保存int类型的值
     */
    public void putInt(String key, int value) {
        saveEditor.putInt(key, value);
        saveEditor.commit();
    }

    /**
     * 获取int类型的值
     */
    public int getInt(String key) {
        // A missing key gives 0, the same as a stored 0; use the overload with a default to tell
        // them apart.
        return saveInfo.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return saveInfo.getInt(key, defaultValue);
    }

    /**
     * 保存boolean类型的值
     */
    public void putBoolean(String key, boolean value) {
        saveEditor.putBoolean(key, value);
        saveEditor.commit();
    }

    /**
     * 获取boolean类型的值
     */
    public boolean getBoolean(String key) {
        return saveInfo.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return saveInfo.getBoolean(key, defaultValue);
    }

    /**
     * 保存String的List数据
     */

    public boolean putStrArray(List<String> list, String key) {
        // A null list writes and commits nothing.
        if (list == null)
            return false;
        int num = list.size();
        // For key "tags" and list ["a","b"], this stages tags_num=2, then tags_id_0="a" and
        // tags_id_1="b".
        saveEditor.putInt(key + "_num", num);
        if (list.size() == 0)
            return false;
        for (int i = 0; i < num; i++) {
            saveEditor.remove(key + "_id_" + i);
            saveEditor.putString(key + "_id_" + i, list.get(i));
        }
        // The returned value says whether every staged edit, count included, was written.
        return saveEditor.commit();
    }

    /**
     * 读取String的List数据
     */
    public List<String> getStrArray(String key) {
        List<String> list = new ArrayList<>();
        int num = saveInfo.getInt(key + "_num", 0);
        // A missing or zeroed count gives an empty list, never null.
        if (num == 0)
            return list;
        for (int i = 0; i < num; i++) {
            // An element entry that is missing is read as "".
            list.add(saveInfo.getString(key + "_id_" + i, ""));
        }
        return list;
    }

    /**
     * 删除String的List数据
     */
    public boolean removeStrArray(String key) {
        // The stored count decides which element entries are removed, indices 0 to num-1.
        int num = saveInfo.getInt(key + "_num", 0);
        for (int i = 0; i < num; i++) {
            saveEditor.remove(key + "_id_" + i);
        }
        // The count is set to 0 rather than removed, so getStrArray returns an empty list
        // afterwards, yet contains(key + "_num") stays true.
        saveEditor.putInt(key + "_num", 0);
        return saveEditor.commit();
    }

    /**
     * 保存Int的List数据
     */
    public boolean putIntArray(List<Integer> list, String key) {
        if (list == null)
            return false;
        int num = list.size();
        // Unlike putStrArray, an empty list still commits, storing a count of 0.
        saveEditor.putInt(key + "_num", num);
        for (int i = 0; i < num; i++) {
            saveEditor.remove(key + "_id_" + i);
            saveEditor.putInt(key + "_id_" + i, list.get(i));
        }
        return saveEditor.commit();
    }

    /**
     * 读取Int的List数据
     */
    public List<Integer> getIntArray(String key) {
        List<Integer> list = new ArrayList<>();
        int num = saveInfo.getInt(key + "_num", 0);
        for (int i = 0; i < num; i++) {
            // A missing element entry is read as 0.
            list.add(saveInfo.getInt(key + "_id_" + i, 0));
        }
        return list;
    }

    /**
     * 保存Int的Spare数据
     */
    public boolean putSparseIntArray(SparseIntArray array, String key) {
        if (array == null)
            return false;
        int num = array.size();
        saveEditor.putInt(key + "_num", num);
        for (int i = 0; i < num; i++) {
            saveEditor.remove(key + "_id_" + i);
            // array.valueAt(i) reads by position, so a sparse array with keys such as 5 and 9
            // stores its values in order; the original keys themselves are not kept.
            saveEditor.putInt(key + "_id_" + i, array.valueAt(i));
        }
        return saveEditor.commit();
    }

    /**
     * 读取Int的Spare数据
     */
    public SparseIntArray getSparseIntArray(String key) {
        SparseIntArray array = new SparseIntArray();
        int num = saveInfo.getInt(key + "_num", 0);
        for (int i = 0; i < num; i++) {
            // Keys are rebuilt as positions 0 to num-1; append fits because they are added in
            // ascending order.
            array.append(i, saveInfo.getInt(key + "_id_" + i, 0));
        }
        return array;
    }

    /**
     * 保存String的Spare数据
     */
    public boolean putStrSparseArray(SparseArray<String> array, String key) {
        // A null or empty array returns false and stages nothing.
        if (array == null || array.size() == 0)
            return false;
        int num = array.size();
        saveEditor.putInt(key + "_num", num);
        for (int i = 0; i < num; i++) {
            saveEditor.remove(key + "_id_" + i);
            // Like the int variant, this reads by position, so values are stored in order and
            // the original keys are not kept.
            saveEditor.putString(key + "_id_" + i, array.valueAt(i));
        }
        return saveEditor.commit();
    }

    /**
     * 读取String的Spare数据
     */
    public SparseArray<String> getStrSparseArray(String key) {
        SparseArray<String> array = new SparseArray<String>();
        int num = saveInfo.getInt(key + "_num", 0);
        for (int i = 0; i < num; i++) {
            // Missing element entries come back as "" under their position key.
            array.append(i, saveInfo.getString(key + "_id_" + i, ""));
        }
        return array;
    }

    /**
     * 移除某个key值存储的数据
     */
    public void remove(String key) {
        // Only the exact key is removed; a list stored under this key keeps its _num and _id_
        // entries, which removeStrArray deletes.
        saveEditor.remove(key);
        saveEditor.commit();
    }

    /**
     * 清除所有存储的数据
     */
    public void clear() {
        // Empties the whole main file; the "Account_info" file is left as it is.
        saveEditor.clear();
        saveEditor.commit();
    }

    /**
     * 查询某个key是否存在
     */
    public boolean contains(String key) {
        return saveInfo.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        // Flattened lists show up here as their separate _num and _id_ entries.
        return saveInfo.getAll();
    }

    /**
     * 存储key
     */
    public void saveKey(String key, String value) {
        // Writes to the separate "Account_info" file, which clear() does not touch.
        SharedPreferences saveInfo = context.getSharedPreferences("Account_info", Context.MODE_PRIVATE);
        if (saveInfo != null) {
            SharedPreferences.Editor saveEditor = saveInfo.edit();
            saveEditor.putString(key, value);
            saveEditor.commit();
        }
    }

    /**
     * 获取存储的key
     */
    public String getKeyStringValue(String key, String defaultValue) {
        SharedPreferences userInfo = context.getSharedPreferences("Account_info", Context.MODE_PRIVATE);
        // Gives defaultValue when the key is not in "Account_info".
        return userInfo != null ? userInfo.getString(key, defaultValue) : null;
    }

    /**
     * 清除存储的key
     */
    public void clear(String key) {
        // Removes one key from "Account_info", unlike the no-argument clear(), which empties the
        // main file.
        SharedPreferences userInfo = context.getSharedPreferences("Account_info", Context.MODE_PRIVATE);
        if(userInfo!=null){
            SharedPreferences.Editor saveEditor = userInfo.edit();
            saveEditor.remove(key);
            saveEditor.commit();
        }
    }
}
