/*
 * Binds playlist rows through RecyclerHolder. bindData gets the layout position and the item, and
 * then the title and author (placeholders when empty), the view and like counts with 次 and 人
 * suffixes, and the collect icon are set. There is no price or playing-state logic here. Four
 * child views forward taps to the host's child-click listener.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.RecyclerHolder;

import java.util.List;

public class LivePlayAdapter extends BaseAdapter<VideoCourseInfo, RecyclerHolder> {

    public LivePlayAdapter(int layoutResId, @Nullable List<VideoCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(RecyclerHolder helper, VideoCourseInfo item) {
        // bindData gets the row's current layout position together with the item, before any text
        // is set.
        helper.bindData(helper.getLayoutPosition(), item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");
        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        // Both branches set an icon, so a recycled row never keeps the previous item's collect
        // state.
        if (item.isIsCollect()) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }

        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
    }

}
