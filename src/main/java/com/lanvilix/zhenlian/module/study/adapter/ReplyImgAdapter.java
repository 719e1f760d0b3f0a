/*
 * Binds each LocalMedia to a row built from the given layout id and registers three child views
 * for clicks. Loading the picture is left to Glide, and what a tap does is decided by whoever
 * handles this adapter's child clicks.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The pictures picked for a comment: each shows its picture (tap to preview) and a delete button.
 */
public class ReplyImgAdapter extends BaseAdapter<LocalMedia, BaseViewHolder> {

    public ReplyImgAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView image = helper.getView(R.id.fiv);
        // A compressed item loads its compressed path; every other item loads its original path.
        String path = item.isCompressed() ? item.getCompressPath() : item.getPath();
        Glide.with(mContext).load(path).into(image);
        // The three ids are only registered here. The preview and delete behaviour lives in the
        // child-click handler set on this adapter.
        helper.addOnClickListener(R.id.fiv);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_del);
    }
}
