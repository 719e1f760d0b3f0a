/*
 * Supplies the picture selector with an image-loading engine and a result listener. Both of the
 * listener's callbacks do nothing, so a selection or a cancellation produces no effect through
 * this listener.
 */
package com.lanvilix.zhenlian.application;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import app.util2.ImageEngineProvider;

/**
 * 图片选择引擎：Glide 加载；结果由各页面的 onActivityResult 处理
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        // Each call returns whatever ImageEngineProvider.getInstance() yields; no new engine is
        // built here.
        return ImageEngineProvider.getInstance();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // Results and cancellations delivered to this listener are dropped.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
