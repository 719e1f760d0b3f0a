/*
 * Chat-input plugin titled 问诊单. Its launch saves the session state and activity, then opens
 * InquiryBillsSelectActivity from that activity.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.visitsonline.InquiryBillsSelectActivity;

import chat.extension.PluginModule;
import chat.extension.PluginSessionState;

/**
 * @description: 开问诊单
 */
public class InquiryBillsPlugin implements PluginModule {
    public PluginSessionState pluginData = null;
    /**
     * Shared value 101, the same as in the other plugins of this package.
     */
    public static final int REQUEST_CODE = 101;
    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_inquiry_bills);
    }

    @Override
    public String getTitle(Context context) {
        return "问诊单";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;
        // startActivity is used, not startActivityForResult, so this launch asks for no result and
        // onActivityResult receives nothing from it.
        activity.startActivity(new Intent(activity, InquiryBillsSelectActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler ends with no action in every case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
