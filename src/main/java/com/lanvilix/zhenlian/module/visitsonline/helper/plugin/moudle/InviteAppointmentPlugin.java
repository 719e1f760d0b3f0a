/*
 * Supplies the icon and fixed label for a plugin entry in the online-visit chat panel. A click
 * stores the activity and session state in public fields, replacing earlier values. It then
 * broadcasts an EventCenter with a fixed code through APPUtil and leaves the response to whatever
 * handles that code. No activity is opened here, and no result is expected.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import chat.extension.PluginSessionState;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.IPluginModule;
import com.lanvilix.zhenlian.utils.APPUtil;

public class InviteAppointmentPlugin implements IPluginModule {


    public PluginSessionState pluginData = null;
    public Activity curActivity = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public String takePhotoSavePath = "";

    @Override
    public Drawable obtainDrawable(Context context) {
        // Resolved from the given context's resources on every call; nothing is cached.
        return context.getResources().getDrawable(R.drawable.ic_online_invite_appointment);
    }

    @Override
    public String obtainTitle(Context context) {
        return "预约邀请";
    }

    @Override
    public void onClick(Activity curActivity, PluginSessionState pluginData, int position) {
        // Only the latest click's activity and session survive here; position is not used.
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // The event carries just the code 706, with no session, activity or position attached.
        APPUtil.post(new EventCenter<>(706));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
