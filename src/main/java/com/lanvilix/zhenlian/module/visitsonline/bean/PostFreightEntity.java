package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * A postage rule of the clinic; the chat screen shows the list as returned.
 */
public class PostFreightEntity {
}
