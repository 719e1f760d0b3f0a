/*
 * Supplies the banner with advert images and handles taps on them. fillBannerItem takes the first
 * comma-separated URL of an advert bean's picUrl. It passes a fixed literal string instead when
 * the model is null or picUrl is empty, and leaves the view untouched for any other model type.
 * Taps go through the shared clickListener delegate, which the banner gets from getClickListener.
 */
package app.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;

import app.util2.AppUtils2;
import androidx.annotation.Nullable;

public class AdvertBannerLoader implements BGABanner.Adapter<ImageView, Object> {
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
        if (model == null) {
            AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
        } else if (model instanceof AdvertResultBean.TadvertsBean) {
            AdvertResultBean.TadvertsBean tAdvertsBean = (AdvertResultBean.TadvertsBean) model;
            if (!TextUtils.isEmpty(tAdvertsBean.getPicUrl())){
                // Only the first URL is shown; for example "a.jpg,b.jpg" loads "a.jpg".
                String[] allImageUrls = tAdvertsBean.getPicUrl().split(",");
                AppUtils2.loadImageWithCache(itemView.getContext(), itemView, allImageUrls[0]);
            } else {
                AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
            }
        }
    }

    public BGABanner.Delegate clickListener = new BGABanner.Delegate() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
            // A tap that isFastClick reports as too soon after the previous one is dropped.
            if (AppUtils2.isFastClick())
                return;
            if (model instanceof AdvertResultBean.TadvertsBean) {
                AppUtils2.handleAdvertClick((AdvertResultBean.TadvertsBean) model);
            }
        }
    };
    public BGABanner.Delegate getClickListener() {
        return clickListener;
    }
}
