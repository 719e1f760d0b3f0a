/*
 * Callback that receives a clicked plugin module and its position.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin;

public interface IPluginClickListener {

    void onClick(IPluginModule module, int position);
}
