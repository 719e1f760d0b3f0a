package com.lanvilix.zhenlian.module.my.bean;

/**
 * 功    能：起订政策Entity
 */
public class MoqEntity {
}
