/*
 * Chat-input plugin titled 快捷回复. launch keeps the session state and activity, then posts an
 * EventCenter event with code 708 through AppUtils2, leaving all further work to whatever receives
 * that event. The result callback never acts.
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
 * @description: 快捷回复
 */
public class QuickReplyPlugin implements PluginModule {
    /**
     * Set by launch from its argument; null before the first launch.
     */
    public PluginSessionState pluginData = null;
    public static final int REQUEST_CODE = 101;
    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_reply);
    }

    @Override
    public String getTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;
        AppUtils2.postEvent(new EventCenter<>(708));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, OK or not, leads to no action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
