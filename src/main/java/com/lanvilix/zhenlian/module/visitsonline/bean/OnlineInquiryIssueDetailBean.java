package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

/**
 * A patient's answers to a questionnaire.
 */
public class OnlineInquiryIssueDetailBean {
    private List<TonlineIssueUserDetailsBean> tonlineIssueUserDetails;

    public List<TonlineIssueUserDetailsBean> getTonlineIssueUserDetails() {
        return tonlineIssueUserDetails;
    }

    public void setTonlineIssueUserDetails(List<TonlineIssueUserDetailsBean> tonlineIssueUserDetails) {
        this.tonlineIssueUserDetails = tonlineIssueUserDetails;
    }

    public static class TonlineIssueUserDetailsBean {
        private String questionName;
        private String content;

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
