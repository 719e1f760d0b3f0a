package com.lanvilix.zhenlian.module.visitsonline.helper.plugin;

import chat.extension.PluginSessionState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 扩展模块子模块插件定义<br>
 * <p>
 */
public interface IPluginModule {


    /**
     * 获取该功能的名称
     *
     * @return 该功能的名称
     */
    String obtainTitle(Context context);


    /**
     * 获取该功能的图标
     *
     * @return 该功能的图标
     */
    Drawable obtainDrawable(Context context);

    /**
     * OnClick回调
     *
     * @param activity
     * @param pluginData
     * @param plusindex
     */
    void onClick(Activity activity, PluginSessionState pluginData, int plusindex);

    /**
     * startActivityForResult的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
