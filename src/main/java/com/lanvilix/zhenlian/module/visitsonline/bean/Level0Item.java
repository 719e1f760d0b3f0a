package com.lanvilix.zhenlian.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row of a questionnaire in the expandable list; its questions are the child rows.
 */
public class Level0Item extends AbstractExpandableItem<OnlineInquiryQuestionsBean> implements MultiItemEntity {
    public OnlineInquiryIssueBean mOnlineInquiryIssueBean;
    public String title;
    public String subTitle;

    public Level0Item(OnlineInquiryIssueBean onlineInquiryIssueBean, String title, String subTitle) {
        this.mOnlineInquiryIssueBean = onlineInquiryIssueBean;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
