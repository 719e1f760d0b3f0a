/*
 * Supplies the icon and fixed label for a plugin entry in the online-visit chat panel. A click
 * does not act on the chat itself; it posts an EventCenter carrying a fixed code through APPUtil,
 * and whatever handles that code reacts. The activity and session state from the click are kept in
 * public fields and replaced on each click.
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

public class CoursePlugin implements IPluginModule {


    public PluginSessionState pluginData = null;
    public Activity curActivity = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public String takePhotoSavePath = "";

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_course);
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed text; the context argument is not used.
        return "理疗";
    }

    @Override
    public void onClick(Activity curActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // The code 709 is the whole payload, so a receiver gets no session, activity or position
        // from this event.
        APPUtil.post(new EventCenter<>(709));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
