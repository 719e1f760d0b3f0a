/*
 * Supplies the icon and fixed label for a plugin entry in the online-visit chat panel, and on
 * click opens a CloseOnlinePopup over the calling activity. Each click stores the activity and
 * session state in public fields, replacing the previous click's values. It then builds a fresh
 * popup, so no popup instance is reused between clicks.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.zhenlian.R;
import chat.extension.PluginSessionState;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.IPluginModule;
import com.lanvilix.zhenlian.module.visitsonline.widget.CloseOnlinePopup;

public class ClosePlugin implements IPluginModule {

    public PluginSessionState pluginData = null;
    public Activity curActivity = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public String takePhotoSavePath = "";

    @Override
    public Drawable obtainDrawable(Context context) {
        // The drawable is looked up from the given context's resources on every call; nothing is
        // cached.
        return context.getResources().getDrawable(R.drawable.ic_online_close);
    }

    @Override
    public String obtainTitle(Context context) {
        return "结束接诊";
    }

    @Override
    public void onClick(Activity curActivity, PluginSessionState pluginData, int position) {
        // Overwritten on every click, so these hold only the most recent activity and session;
        // position is ignored.
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // The popup is bound to the clicked activity, which must still be showing for the window
        // to appear.
        CloseOnlinePopup closeOnlinePopup = new CloseOnlinePopup(curActivity);
        closeOnlinePopup.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
