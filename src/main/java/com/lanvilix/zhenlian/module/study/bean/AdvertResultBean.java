/*
 * Plain data holder for an advert slot: its id, its type and the list of TadvertsBean entries it
 * carries. Nothing is derived, and the accessors only set and return fields. Both the outer class
 * and the nested class are Serializable, so a slot and all its adverts can be written as one
 * object graph.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位及其广告：type 1 弹窗/文字广告，2、4 图片广告
 */
public class AdvertResultBean implements Serializable {
    private int id;
    /**
     * An int code with no constants defined here. The class comment lists the values the readers
     * expect.
     */
    private int type;
    /**
     * Null until set, so readers must check it before iterating. An empty list means the slot has
     * no adverts.
     */
    private List<TadvertsBean> tadverts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TadvertsBean> getTadverts() {
        return tadverts;
    }

    public void setTadverts(List<TadvertsBean> tadverts) {
        this.tadverts = tadverts;
    }

    /**
     * It is a static nested class, so each advert exists and serializes without a reference to an
     * outer slot.
     */
    public static class TadvertsBean implements Serializable {
        private int id;
        private String title;
        private String introduce;
        private String picUrl;
        /**
         * A raw int code with no constants in this class. linkOut and linkThirdId are the string
         * values stored beside it.
         */
        private int linkType;
        private String linkOut;
        private String linkThirdId;
        private String modelTag1;
        private String modelTag2;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkOut() {
            return linkOut;
        }

        public void setLinkOut(String linkOut) {
            this.linkOut = linkOut;
        }

        public String getLinkThirdId() {
            return linkThirdId;
        }

        public void setLinkThirdId(String linkThirdId) {
            this.linkThirdId = linkThirdId;
        }
    
        public String getModelTag1() {
            return modelTag1;
        }

        public void setModelTag1(String modelTag1) {
            this.modelTag1 = modelTag1;
        }

        public String getModelTag2() {
            return modelTag2;
        }

        public void setModelTag2(String modelTag2) {
            this.modelTag2 = modelTag2;
        }
    }
}
