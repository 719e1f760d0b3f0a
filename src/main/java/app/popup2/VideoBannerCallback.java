/*
 * Handles the video banner response for a LiveFirstFragment. It replaces the fragment's
 * fallbackAdverts and stores the response as JSON under the "VideoBannerList" cache key, or
 * removes that key when there is no data. It then rebuilds the banner, and when the network phase
 * ends it tells the fragment to finish its banner refresh.
 */
package app.popup2;

import android.app.Activity;

import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import app.net.ApiObserver;
import app.util2.JsonUtils;

public class VideoBannerCallback extends ApiObserver<VideoResultBean> {

    public final LiveFirstFragment fragment;

    public VideoBannerCallback(LiveFirstFragment fragment, Activity context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onHandleSuccess(VideoResultBean tVideoList) {
        fragment.fallbackAdverts.clear();
        // A null result, a null page info or an empty list all count as no data. In that case
        // fallbackAdverts stays empty and the cached entry is removed.
        if (tVideoList == null || tVideoList.getPageInfo() == null || tVideoList.getPageInfo().getList().isEmpty()) {
            DiskCache.getInstance(fragment.getContext()).remove("VideoBannerList");
        } else {
            DiskCache.getInstance(fragment.getContext()).put("VideoBannerList", JsonUtils.toJson(tVideoList));
            fragment.fallbackAdverts.addAll(tVideoList.getPageInfo().getList());
        }
        fragment.updateBanner();
    }

    @Override
    public void onEndNetwork() {
        super.onEndNetwork();
        fragment.finishBannerRefresh();
    }
}
