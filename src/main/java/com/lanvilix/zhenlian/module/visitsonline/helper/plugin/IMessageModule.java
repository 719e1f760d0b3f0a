package com.lanvilix.zhenlian.module.visitsonline.helper.plugin;

import chat.extension.SessionState;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义消息渲染
 * <p>
 */
public interface IMessageModule {

    /**
     * 返回这条消息的Viewholder的UI控件相关内容
     *
     * @param imMessage   消息
     * @param messageData 消息相关数据
     * @param position    消息位置
     * @param isSend      true 为自己，false 为对方
     * @return 返回这条消息的的Viewholder
     */
    View messageRender(SessionState imMessage, Object messageData, int position, View convertView, ViewGroup parent, boolean isSend);
}
