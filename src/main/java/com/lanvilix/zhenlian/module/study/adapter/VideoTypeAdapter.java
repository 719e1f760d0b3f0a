/*
 * Lists video categories by option name. Tapping a name opens PayVideoActivity for that category,
 * passing the name and the id converted to a string.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;

import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class VideoTypeAdapter extends BaseAdapter<LiveTypes.VideoTypesBean, BaseViewHolder> {
    public VideoTypeAdapter(@Nullable List<LiveTypes.VideoTypesBean> data) {
        super(R.layout.item_video_type, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When AppUtils2.isFastClick returns true, the tap is ignored and nothing is
                // posted.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // The bean is read and captured as final at tap time, so the posted runnable uses
                // this item even if the list changes before it runs.
                final LiveTypes.VideoTypesBean videoTypesBean = (LiveTypes.VideoTypesBean) adapter.getData().get(position);
                // The launch is posted 60 ms later on the application's handler instead of
                // starting inside the click callback.
                SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PayVideoActivity.launch(mContext,
                                    videoTypesBean.getOptionName(),
                                    String.valueOf(videoTypesBean.getId()));
                        }
                    },60);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, LiveTypes.VideoTypesBean item) {
        helper.setText(R.id.tv_num, item.getOptionName());
        // Only the name view is a click target, so taps elsewhere in the row never reach the
        // listener.
        helper.addOnClickListener(R.id.tv_num);
    }
}
