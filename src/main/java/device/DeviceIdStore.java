/*
 * getUuid makes a random UUID on its first call and stores it in the private "device" preferences
 * under "uuid", then returns that stored value on later calls; apply() saves it in the background.
 */
package device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's ids: a random id kept in the app's preferences, and the system's Android id.
 */
public class DeviceIdStore {

    public static String getUuid(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceToken(Context context) {
        // Read from system settings on every call and never cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
