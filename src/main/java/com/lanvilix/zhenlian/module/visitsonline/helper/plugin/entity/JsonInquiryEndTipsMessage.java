/*
 * Marker message type with no fields of its own, registered under the tag "cloudtalk:inquiry_end".
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry_end")
public class JsonInquiryEndTipsMessage extends IMessage {
}
