/*
 * Reads and writes int settings in the private "push_config" preferences file. Writes use apply,
 * so they reach disk asynchronously but getInt sees them at once.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置的存取（SharedPreferences）
 */
public class PrintLog {

    private final SharedPreferences sp;

    public PrintLog(Context context) {
        sp = context.getSharedPreferences("push_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
