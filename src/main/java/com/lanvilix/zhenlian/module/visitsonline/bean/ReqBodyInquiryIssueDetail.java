/*
 * Request body exposing its two values as public fields; onlinePatientId is a boxed Long and may
 * be null, while issueId defaults to 0.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class ReqBodyInquiryIssueDetail {
    public Long onlinePatientId;
    public int issueId;

    public ReqBodyInquiryIssueDetail() {
    }

    public ReqBodyInquiryIssueDetail(Long onlinePatientId, int issueId) {
        this.onlinePatientId = onlinePatientId;
        this.issueId = issueId;
    }
}
