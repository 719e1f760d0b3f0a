package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Adds an automatic reply, or edits the one with the given id.
 */
public class BodyParameterSaveReply {
    public Integer id;
    public String autoReply;
    public long orgId;
}
