/*
 * Banner adapter for the study screen that accepts four model types: video course, meeting, live
 * session and advertisement. `fillBannerItem` picks the image per type. Courses use their
 * thumbnail, meetings and lives their banner picture URL, and adverts their first comma-separated
 * picture, with a fixed literal string passed when the model is null or the advert has no picture.
 * The click delegate ignores rapid repeat taps, then opens the matching detail screen or hands
 * adverts to `APPUtil.advertStart`. Unrecognised model types do nothing in either method.
 */
package com.lanvilix.zhenlian.module.study.adapter;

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
import com.lanvilix.zhenlian.utils.APPUtil;

public class StudyBannerAdapter implements BGABanner.Adapter<ImageView, Object> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
        if (model == null) {
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
        }else if (model instanceof VideoCourseInfo){
            VideoCourseInfo courseInfo = (VideoCourseInfo) model;
            // Appending "" turns the getter's value into the String the loader expects.
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, courseInfo.getThumb() + "");
        }else if (model instanceof MeetingInfo){
            MeetingInfo meetingInfo = (MeetingInfo) model;
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, meetingInfo.getBannerPictureUrl() + "");
        }else if (model instanceof LiveInfo){
            LiveInfo liveInfo = (LiveInfo) model;
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, liveInfo.getBannerPictureUrl() + "");
        }else if (model instanceof AdvertResultBean.TadvertsBean){
            AdvertResultBean.TadvertsBean advertBean = (AdvertResultBean.TadvertsBean) model;
            if (TextUtils.isEmpty(advertBean.getPicUrl())) {
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
            } else {
                String[] thumbs = advertBean.getPicUrl().split(",");
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, thumbs[0]);
            }
        }
    }

    public BGABanner.Delegate getItemClickDelegate(){
        return delegate;
    }

    /**
     * Each branch casts the item view's context to `Activity`, so the banner must be hosted in an
     * Activity context. Meetings and lives are opened by their id, and courses by passing the
     * whole object.
     */
    BGABanner.Delegate delegate = new BGABanner.Delegate() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            if (APPUtil.isDoubleClick())return;
            if (model instanceof VideoCourseInfo){
                LiveStudyActivity.opan((Activity) itemView.getContext(), (VideoCourseInfo) model);
            }else if (model instanceof MeetingInfo){
                MeetingDetailActivity.opan((Activity) itemView.getContext(),((MeetingInfo) model).getId());
            }else if (model instanceof LiveInfo){
                LiveDetailActivity.opan((Activity) itemView.getContext(),((LiveInfo) model).getId());
            } else if (model instanceof AdvertResultBean.TadvertsBean){
                AdvertResultBean.TadvertsBean advertBean = (AdvertResultBean.TadvertsBean) model;
                APPUtil.advertStart(advertBean);
            }
        }
    };



}
