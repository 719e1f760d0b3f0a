/*
 * Plain data holder for one notification entry: its own id, the article id, a creation time, a
 * file-name string and a nested TcommentBean describing the operation. Values are only stored and
 * returned. Neither class implements Serializable or Parcelable.
 */
package com.lanvilix.zhenlian.module.study.bean;

/**
 * Message about a reply to or like of one of the user's circle posts.
 */
public class CircleMessageBean {
    private String id;
    private String articleId;
    /**
     * Kept as the raw string; this class does no date parsing.
     */
    private String createTime;
    /**
     * A single string rather than a list.
     */
    private String fileNames;
    /**
     * Null until set, so readers must check it before reading the operation.
     */
    private TcommentBean tcomment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public TcommentBean getTcomment() {
        return tcomment;
    }

    public void setTcomment(TcommentBean tcomment) {
        this.tcomment = tcomment;
    }

    /**
     * The comment or like the message is about.
     */
    public static class TcommentBean {
        private String operateName;
        /**
         * operateType and commentType are raw int codes with no constants defined here.
         */
        private int operateType;
        private int commentType;
        private String content;

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public int getCommentType() {
            return commentType;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
