/*
 * Declares an empty public class holding no state and no methods.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class DomainBean {
}
