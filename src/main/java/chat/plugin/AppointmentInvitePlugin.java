/*
 * Chat-input plugin with a fixed icon and the title 预约邀请. Tapping it saves the session state and
 * the current activity, then posts an EventCenter event with code 706 through AppUtils2. Any
 * further work belongs to whatever receives that event, and the result callback takes no action.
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

public class AppointmentInvitePlugin implements PluginModule {
    /**
     * Set by launch from its argument, and null until the plugin is first launched.
     */
    public PluginSessionState pluginData = null;
    public static final int REQUEST_CODE = 101;
    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_invite_appointment);
    }

    @Override
    public String getTitle(Context context) {
        return "预约邀请";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;
        AppUtils2.postEvent(new EventCenter<>(706));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result leads to any action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
