package com.lanvilix.zhenlian.module.message.bean;

import android.widget.ImageView;

import java.util.List;

/**
 *  图片点击事件接收
 */
public class ImageWatcherEvent {
    /**
     * thumbnail is the one that was tapped. The lists hold all thumbnails and their full-size image
     * addresses, which line up by position.
     */
    public ImageView thumbnail;
    public List<ImageView> imageGroupList; // 所有缩略图
    public List<String> urlList; // 所有原图地址
    public ImageWatcherEvent(ImageView thumbnail, List<ImageView> imageGroupList, List<String> urlList) {
        this.thumbnail = thumbnail;
        this.imageGroupList = imageGroupList;
        this.urlList = urlList;
    }
}
