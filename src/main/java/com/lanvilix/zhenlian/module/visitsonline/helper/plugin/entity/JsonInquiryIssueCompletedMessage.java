/*
 * Message type tagged "cloudtalk:inquiry_issue_completed" that carries a display text, an issue id
 * and an online patient id. It has plain get/set properties and no logic, so unset fields keep the
 * Java defaults of null and 0.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry_issue_completed")
public class JsonInquiryIssueCompletedMessage extends IMessage {

    private String showMessage;
    private int issueId;
    private long onlinePatientId;

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public long getOnlinePatientId() {
        return onlinePatientId;
    }

    public void setOnlinePatientId(long onlinePatientId) {
        this.onlinePatientId = onlinePatientId;
    }
}
