package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

/**
 * A questionnaire a doctor can send to a patient.
 */
public class OnlineInquiryIssueBean {
    private int issueId;
    private String issueName;
    private List<OnlineInquiryQuestionsBean> tonlineQuestions;

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public List<OnlineInquiryQuestionsBean> getTonlineQuestions() {
        return tonlineQuestions;
    }

    public void setTonlineQuestions(List<OnlineInquiryQuestionsBean> tonlineQuestions) {
        this.tonlineQuestions = tonlineQuestions;
    }
}
