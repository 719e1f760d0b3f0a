/*
 * Supplies the icon and fixed label for a plugin entry in the online-visit chat panel. A click
 * only records the activity and session state in public fields, then posts an EventCenter with a
 * fixed code through APPUtil. Whatever handles that code does the actual work, so this class needs
 * no result handling.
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

public class FastRplyPlugin implements IPluginModule {


    public PluginSessionState pluginData = null;
    public Activity curActivity = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public String takePhotoSavePath = "";

    @Override
    public Drawable obtainDrawable(Context context) {
        // Looked up from the caller's resources on each call rather than cached.
        return context.getResources().getDrawable(R.drawable.ic_online_reply);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Activity curActivity, PluginSessionState pluginData, int position) {
        // Replaced on every click, so only the latest activity and session are kept; position is
        // ignored.
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // Only the code 708 travels with the event; receivers must draw any session details from
        // their own state.
        APPUtil.post(new EventCenter<>(708));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
