/*
 * Binds one banner page by loading an image into banner_image through AppUtils2.loadImageDefault.
 * A null model, or an AdvertResultBean.TadvertsBean with an empty picUrl, gets the fixed string
 * argument. Otherwise the first URL in picUrl is used, and a model of any other type leaves the
 * image as it is.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.zhpan.bannerview.holder.ViewHolder;
import app.util2.AppUtils2;

public class ImageResourceViewHolder implements ViewHolder<Object> {
    private int roundCorner;

    public ImageResourceViewHolder(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    public void onBind(View view, Object model, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_image);

        if (model == null) {
            AppUtils2.loadImageDefault(view.getContext(), imageView, "model.getThumb()");
        } else if (model instanceof AdvertResultBean.TadvertsBean) {
            AdvertResultBean.TadvertsBean itemMode = (AdvertResultBean.TadvertsBean) model;
            if (TextUtils.isEmpty(itemMode.getPicUrl())) {
                AppUtils2.loadImageDefault(view.getContext(), imageView, "model.getThumb()");
            } else {
                String s = itemMode.getPicUrl();
                // picUrl may list several URLs separated by commas and only the first is shown, so
                // "a.jpg,b.jpg" loads a.jpg.
                String[] urlStr = s.split(",");
                AppUtils2.loadImageDefault(view.getContext(), imageView, urlStr[0]);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_slide_mode;
    }
}
