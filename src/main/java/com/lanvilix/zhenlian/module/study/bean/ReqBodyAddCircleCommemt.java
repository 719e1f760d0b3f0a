package com.lanvilix.zhenlian.module.study.bean;

/**
 * @Decription: 添加医圈评论
 */
public class ReqBodyAddCircleCommemt {

    /**
     * 文章id
     */
    public String articleId;
    /**
     * 主评论类型0文字 1图片 2语音
     */
    public Integer commentType;
    /**
     * 主评论内容
     */
    public String content;
    /**
     * 图片评论
     */
    public String picComment;

    /**
     * 0评论 1回复
     */
    public Integer operateType;
    /**
     * 操作人id
     */
    public Integer operateId;
    /**
     * 操作人
     */
    public String operateName;
    /**
     * 被回复人id
     */
    public Integer parentUserId;
    /**
     * 被回复人
     */
    public String parentUserName;


    /**
     * 评论
     *
     * @param articleId
     * @param operateType
     */
    public ReqBodyAddCircleCommemt(String articleId, Integer operateType) {
        // Only the article id and operation type are set. The comment type, content and user
        // fields stay null.
        this.articleId = articleId;
        this.operateType = operateType;
    }

    /**
     * With this constructor every field, including parentId, starts null.
     */
    public ReqBodyAddCircleCommemt() {

    }

    public String parentId;
}
