/*
 * Chat-input plugin titled 结束接诊. Its launch saves the session state and activity, then shows a
 * CloseOnlinePopup built on that activity. The popup, not this class, carries any further action,
 * and the result callback does nothing.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.wenzt.R;

import app.dorrevik.CloseOnlinePopup;
import chat.extension.PluginModule;
import chat.extension.PluginSessionState;

/**
 * @description: 结束接诊
 */
public class EndConsultationPlugin implements PluginModule {
    /**
     * Filled by launch from its argument and null before the first launch.
     */
    public PluginSessionState pluginData = null;
    public static final int REQUEST_CODE = 101;
    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_close);
    }

    @Override
    public String getTitle(Context context) {
        return "结束接诊";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;

        // The popup is built from the field assigned just above, so that assignment must come
        // first; a fresh popup is created on every launch.
        CloseOnlinePopup popup = new CloseOnlinePopup(activity);
        popup.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK is ignored. The OK path also
        // does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
