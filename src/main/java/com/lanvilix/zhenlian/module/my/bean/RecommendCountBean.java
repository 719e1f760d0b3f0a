/*
 * Declares no fields or methods; only the default no-argument constructor exists.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class RecommendCountBean {
}
