/*
 * Row holder for comment lists that owns one CommentAdapter for nested replies. The adapter is
 * created once, with the item_comment_reply layout and an empty list. LiveCommentAdapter attaches
 * it to the row's RecyclerView and swaps its data through setReplyData.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播评论列表item
 */

public class LiveCommentViewHolder extends BaseViewHolder {

    public CommentAdapter replyAdapter;

    public LiveCommentViewHolder(View view) {
        super(view);
        replyAdapter = new CommentAdapter(R.layout.item_comment_reply, new ArrayList<>());
    }

    /**
     * Replaces the reply adapter's whole data set with the given list.
     */
    public void setReplyData(List<ReplyListBean> commentData) {
        replyAdapter.setNewData(commentData);
    }

    public CommentAdapter getReplyAdapter() {
        return replyAdapter;
    }
}
