/*
 * Supplies the icon and fixed label for a plugin entry in the online-visit chat panel. A click
 * opens InquiryBillsSelectActivity on top of the activity that was clicked. The activity and
 * session state from that click are first kept in public fields, replaced on each click. The
 * launch passes no extras, so the opened screen gets no session data through this intent.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.InquiryBillsSelectActivity;
import chat.extension.PluginSessionState;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.IPluginModule;

public class InquiryBillsPlugin implements IPluginModule {


    public PluginSessionState pluginData = null;
    public Activity curActivity = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public String takePhotoSavePath = "";

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_inquiry_bills);
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed text, independent of the context passed in.
        return "问诊单";
    }

    @Override
    public void onClick(Activity curActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // Started with startActivity rather than startActivityForResult, so no result from that
        // screen comes back to onActivityResult here.
        curActivity.startActivity(new Intent(curActivity, InquiryBillsSelectActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
