/*
 * Banner adapter for advertisement items. `fillBannerItem` loads the first comma-separated picture
 * of an advert bean, and a fixed literal string is passed to the same loader when the model is
 * null or has no picture URL. Models of any other type are left untouched. The click delegate
 * ignores rapid repeat taps and hands advert beans to `APPUtil.advertStart`.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;

public class AdBannerAdapter implements BGABanner.Adapter<ImageView, Object> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
        if (model == null) {
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
        } else if (model instanceof AdvertResultBean.TadvertsBean) {
            AdvertResultBean.TadvertsBean advertBean = (AdvertResultBean.TadvertsBean) model;
            if (TextUtils.isEmpty(advertBean.getPicUrl())) {
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
            } else {
                String[] thumbs = advertBean.getPicUrl().split(",");
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, thumbs[0]);
            }
        }
    }

    public BGABanner.Delegate getItemClickDelegate() {
        return delegate;
    }

    /**
     * Exposed through `getItemClickDelegate` so the banner owner can register it; non-advert
     * models do nothing on click.
     */
    BGABanner.Delegate delegate = new BGABanner.Delegate() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            if (APPUtil.isDoubleClick()) return;
            if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean advertBean = (AdvertResultBean.TadvertsBean) model;
                APPUtil.advertStart(advertBean);
            }
        }
    };



}
