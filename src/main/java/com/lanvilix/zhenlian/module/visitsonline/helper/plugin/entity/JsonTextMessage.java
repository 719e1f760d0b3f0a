/*
 * Marker message type with no fields of its own, registered under the tag "cloudtalk:text".
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:text")
public class JsonTextMessage extends IMessage {
}
