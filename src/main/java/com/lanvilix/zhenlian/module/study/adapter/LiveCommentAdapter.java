/*
 * Binds top-level comments and nests their replies. Each row shows the content, the name (佚名 when
 * empty), the time, the like count and a liked or unliked icon, and it loads the sender's picture.
 * Replies go into a RecyclerView inside the row that uses the CommentAdapter owned by
 * LiveCommentViewHolder. Each holder therefore keeps one reply adapter and only its data changes.
 * Rows without replies hide that list.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class LiveCommentAdapter extends BaseAdapter<CommentBean.ListBean, LiveCommentViewHolder> {

    /**
     * Holds the reply list of the most recently bound row that had replies. It is reassigned on
     * each such bind, so it does not follow any particular comment.
     */
    public List<ReplyListBean> replyList = new ArrayList<>();


    public LiveCommentAdapter(int layoutResId, @Nullable List<CommentBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    public void setNewData(@Nullable List<CommentBean.ListBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(LiveCommentViewHolder helper, CommentBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFromUname()) ? "佚名" : item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_like, item.getLikeNum() + "");
        if (item.isIsLike()) {
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianzed);
        } else {
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianz);
        }
        ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
        // Called even when the picture URL is empty.
        AppUtils2.loadImageWithCache(mContext,iv_avatar,item.getFromUpic());

        // The like icon, the comment icon and the row container are the taps the host handles,
        // told apart by view id.
        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.img_comment);
        helper.addOnClickListener(R.id.item_home_recommed_girdview);

        RecyclerView recyclerView = helper.getView(R.id.rv_reply);

        // A null reply list and an empty one both take the GONE branch.
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(helper.getReplyAdapter());
            // The override makes each reply row fill the width and wrap its height. A new layout
            // manager is created on every bind that has replies.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            replyList = item.getReplyList();
            // The holder passes this same list to its reply adapter through setNewData.
            helper.setReplyData(replyList);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

}
