/*
 * Fills banner image views for a mixed list of course, meeting, live and advert models, and opens
 * the matching screen when one is tapped. fillBannerItem and the click delegate test the model
 * with the same instanceof chain, so a new model type must be added to both. Course items show
 * getThumb and meeting and live items show getBannerPictureUrl. Adverts show the first
 * comma-separated picUrl entry, with a fixed literal string for a null model or an empty picUrl.
 */
package app.study;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import app.util2.AppUtils2;
import androidx.annotation.Nullable;

public class LiveBannerLoader implements BGABanner.Adapter<ImageView, Object> {
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
        if (model == null) {
            AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
        } else if (model instanceof VideoCourseInfo) {
            VideoCourseInfo tVideoCourseInfo = (VideoCourseInfo) model;
            // Concatenating with "" turns a null thumb into the text "null" instead of passing
            // null to the loader.
            AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "" + tVideoCourseInfo.getThumb());
        } else if (model instanceof MeetingInfo) {
            MeetingInfo tMeetingInfo = (MeetingInfo) model;
            AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "" + tMeetingInfo.getBannerPictureUrl());
        } else if (model instanceof LiveInfo) {
            LiveInfo tLiveInfo = (LiveInfo) model;
            AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "" + tLiveInfo.getBannerPictureUrl());
        } else if (model instanceof AdvertResultBean.TadvertsBean) {
            AdvertResultBean.TadvertsBean tAdvertsBean = (AdvertResultBean.TadvertsBean) model;
            if (!TextUtils.isEmpty(tAdvertsBean.getPicUrl())) {
                // As in the advert-only loader, "a.jpg,b.jpg" loads just "a.jpg".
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
            // Repeated taps that isFastClick flags are ignored before any screen is launched.
            if (AppUtils2.isFastClick())
                return;
            if (model instanceof VideoCourseInfo) {
                // The item view's context is cast to Activity, so the banner must be inflated from
                // an Activity context or this cast throws ClassCastException.
                LiveStudyActivity.launchWithCourse((Activity) itemView.getContext(), (VideoCourseInfo) model);
            } else if (model instanceof MeetingInfo) {
                // Meeting and live screens are opened by id only, while courses pass the whole
                // object.
                MeetingDetailActivity.launch((Activity) itemView.getContext(), ((MeetingInfo) model).getId());
            } else if (model instanceof LiveInfo) {
                LiveDetailActivity.launch((Activity) itemView.getContext(), ((LiveInfo) model).getId());
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AppUtils2.handleAdvertClick((AdvertResultBean.TadvertsBean) model);
            }
        }
    };
    public BGABanner.Delegate getClickListener() {
        return clickListener;
    }
}
