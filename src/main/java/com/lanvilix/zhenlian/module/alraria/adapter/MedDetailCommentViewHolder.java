/*
 * Holds one comment row's state for the goods detail screen: a picture adapter, a reply adapter, a
 * star adapter and the comment bean. picAdapter is built over picList, which setPics refills in
 * place before notifying. Its tap handler opens ImageActivity with that same list and the tapped
 * position. Replies and stars are replaced as whole lists through setNewData.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedDetailCommentViewHolder extends BaseViewHolder {
    public BaseAdapter getPicAdapter() {
        return picAdapter;
    }

    /**
     * Cleared and refilled rather than reassigned, so the reference handed to picAdapter and to
     * the image intent is always the one being updated.
     */
    public ArrayList<String> picList=new ArrayList<>();
    public BaseAdapter picAdapter;
    public MedDetailCommentChildAdapter commentAdapter = new MedDetailCommentChildAdapter(R.layout.item_comment_reply, new
            ArrayList<>());
    public MedDetailCommentStarAdapter starAdapter = new MedDetailCommentStarAdapter(R.layout.item_alraria_comment_star, new
            ArrayList<>());

    public MedGoodsCommentBean commentBean;

    public MedDetailCommentViewHolder(View view) {
        super(view);
        picAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_store_comment_pic, picList) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                // Center-crops each picture, shows the color_f6 placeholder while loading, and
                // caches both the source and the transformed image on disk
                // (DiskCacheStrategy.ALL).
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.iv_thumb));
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped picture's index in picList, which is passed in full.
                view.getContext().startActivity(ImageActivity.createIntent(view.getContext(), picList, 1, position));
            }
        });


    }


    public void setCommentData(List<MedGoodsCommentBean.CommentsBean> commentData) {
        this.commentAdapter.setNewData(commentData);
    }

    public void setPics(String s) {
        // Example: "a.jpg,b.jpg" gives two entries. String.split drops trailing empty strings, so
        // "a.jpg," gives one entry. An empty string still gives a single empty entry.
        String[] split = s.split(",");
        picList.clear();
        picList.addAll(Arrays.asList(split));
        picAdapter.notifyDataSetChanged();
    }

    public void setStarData(List<String> commentData) {
        this.starAdapter.setNewData(commentData);
    }


    public MedDetailCommentChildAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public MedDetailCommentStarAdapter getStarAdapter() {
        return starAdapter;
    }


    public void setCommentBean(MedGoodsCommentBean item) {
        this.commentBean = item;
    }
}
