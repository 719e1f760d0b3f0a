/*
 * Request body that holds only the id of the topic whose comments are requested.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoComment {

    public String topicId;

    public ReqBodyVideoComment(String topicId) {
        this.topicId = topicId;
    }
}
