/*
 * Chat-input plugin titled 理疗. Each launch records the session state and activity, then posts an
 * EventCenter event with code 709 through AppUtils2; the plugin does nothing more, and its result
 * callback ends without action.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.AppUtils2;
import chat.extension.PluginModule;
import chat.extension.PluginSessionState;

/**
 * @description: 理疗
 */
public class TreatmentPlugin implements PluginModule {
    /**
     * Holds the session state from the most recent launch, null until then.
     */
    public PluginSessionState pluginData = null;
    public static final int REQUEST_CODE = 101;
    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_course);
    }

    @Override
    public String getTitle(Context context) {
        return "理疗";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;
        AppUtils2.postEvent(new EventCenter<>(709));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler returns without action in every case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
