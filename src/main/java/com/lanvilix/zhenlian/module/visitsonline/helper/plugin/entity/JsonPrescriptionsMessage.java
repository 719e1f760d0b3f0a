package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

/**
 * Payload for the cloudtalk:prescriptions tag; the card only passes it on when tapped.
 */
@MessageTag("cloudtalk:prescriptions")
public class JsonPrescriptionsMessage extends IMessage {
}
