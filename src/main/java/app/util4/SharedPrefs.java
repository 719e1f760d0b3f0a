/*
 * Key-value persistence over one SharedPreferences file named by prefsName. A lazily built
 * singleton opens that file through the application instance and keeps the preferences object and
 * a single editor in static fields. Both the instance methods and the Context-taking static
 * helpers use those fields; the helpers either fill them from a context only while they are still
 * null, or open the file afresh on each call. Scalars are written by runtime type, and lists are
 * flattened into a count key plus one key per index.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.base.BaseApplication;

public class SharedPrefs {
    private static SharedPrefs instance;
    private static SharedPreferences prefs;
    /**
     * Read once when the singleton is built and again on every call of the static helpers that
     * open the file themselves, so changing it later makes those helpers address a different file
     * than the instance methods.
     */
    public static String prefsName = "config"; // 默认名字 config
    private static SharedPreferences.Editor editor;

    /**
     * Holder idiom: INSTANCE is created on first use of SingletonHolder, and JVM class
     * initialisation runs that creation once even under concurrent calls.
     */
    public static class SingletonHolder {
        private static final SharedPrefs INSTANCE = new SharedPrefs();

        private SingletonHolder() {
        }

        public static SharedPrefs getInstance() {
            return INSTANCE;
        }
    }

    private SharedPrefs() {
        // Overwrites the static prefs and editor, replacing any set earlier by getValue or
        // putValue from a context.
        prefs = lib.itkr.comm.base.BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SharedPrefs getInstance() {
        return SharedPrefs.SingletonHolder.getInstance();
    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        editor.clear().apply();
    }

    /**
     * Returns the stored value of whatever type it was saved as, or null when the key is absent.
     */
    public Object get(String key) {
        // getAll builds a map of every entry, so the value comes back typed as stored, e.g. an
        // Integer after putInt.
        return prefs.getAll().get(key);
    }

    /**
     * Passes a null context, so putValue uses the editor this singleton's constructor already set.
     */
    public void put(String key, Object object) {
        putValue(null, key, object);
    }

    /**
     * Once editor is set, the context argument is ignored. A type outside the five branches is
     * saved as its toString text, so a Double 1.5 becomes the String "1.5" and must be read back
     * as a string.
     */
    public static void putValue(Context context, String key, Object object) {
        if (editor == null && context != null) {
            SharedPreferences myPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            editor = myPreferences.edit();
        }
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPrefs.EditorApplier.applyEditor(editor);
    }

    /**
     * The runtime type of the default chooses the getter, e.g. default 0 reads with getInt; any
     * other default type, or null, returns null without reading. A stored value of a different
     * type than the default makes the getter throw ClassCastException.
     */
    public static Object getValue(Context cxt, String key, Object defaultObject) {
        if (prefs == null && cxt != null) {
            prefs = cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void removeValue(Context context, String key) {
        // Opens the file through the given context instead of the shared fields, so it works
        // before the singleton exists; context must be non-null.
        SharedPreferences myPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        editor.remove(key);
        SharedPrefs.EditorApplier.applyEditor(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context) {
        SharedPreferences myPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        editor.clear();
        SharedPrefs.EditorApplier.applyEditor(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean containsKey(Context context, String key) {
        SharedPreferences myPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return myPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences myPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return myPreferences.getAll();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * 保存一组String数据
     */
    public boolean putStringList(List<String> sKey, String keyName) {
        // A null or empty list returns false and writes nothing, so any earlier stored list stays
        // readable.
        if (null == sKey || 0 == sKey.size())
            return false;

        int size = sKey.size();
        // Example: keyName "tags" with ["a","b"] stores tags_num=2, tags_id_0="a" and
        // tags_id_1="b". Index keys beyond the new size, left by a longer earlier list, remain but
        // are never read, because getStringList stops at the count.
        editor.putInt(keyName + "_num", size);
        for (int i = 0; i < size; i++) {
            editor.remove(keyName + "_id_" + i);
            editor.putString(keyName + "_id_" + i, sKey.get(i));
        }
        // commit writes synchronously and reports success, which becomes the return value.
        return editor.commit();
    }

    /**
     * 读取一组String数据
     */
    public List<String> getStringList(String keyName) {
        List<String> sKey = new ArrayList<String>();
        // A missing count reads as 0 and gives an empty list; a missing element reads as "".
        int size = prefs.getInt(keyName + "_num", 0);
        for (int i = 0; i < size; i++) {
            sKey.add(prefs.getString(keyName + "_id_" + i, ""));
        }
        return sKey;
    }

    /**
     * 保存一组Integer数据
     */
    public boolean putIntList(List<Integer> sKey, String keyName) {
        // Unlike putStringList, an empty list is written, setting the count to 0.
        if (null == sKey)
            return false;

        int size = sKey.size();
        editor.putInt(keyName + "_num", size);
        for (int i = 0; i < size; i++) {
            editor.remove(keyName + "_id_" + i);
            editor.putInt(keyName + "_id_" + i, sKey.get(i));
        }
        return editor.commit();
    }

    /**
     * 读取一组Integer数据
     */
    public List<Integer> getIntList(String keyName) {
        List<Integer> sKey = new ArrayList<Integer>();
        int size = prefs.getInt(keyName + "_num", 0);
        for (int i = 0; i < size; i++) {
            sKey.add(prefs.getInt(keyName + "_id_" + i, 0));
        }
        return sKey;
    }

    public static class EditorApplier {
        private EditorApplier() {
        }

        /**
         * Resolved once when EditorApplier is initialised; null if Editor exposes no public apply
         * method.
         */
        private static final Method applyMethod = loadApplyMethod();

        private static Method loadApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * Invokes apply reflectively when it was found. If it was not found, or the call throws
         * one of the caught exceptions, the synchronous commit is used instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                } else {
                    // fallback
                    editor.commit();
                }
            } catch (IllegalArgumentException e) {
                editor.commit();
            } catch (IllegalAccessException e) {
                editor.commit();
            } catch (InvocationTargetException e) {
                editor.commit();
            }
        }

    }

}
