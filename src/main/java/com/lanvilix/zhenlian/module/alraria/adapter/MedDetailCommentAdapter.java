/*
 * Binds one product review row: author, time, text, like count and avatar, plus three nested lists
 * for stars, replies and pictures. Each nested list uses an adapter owned by the view holder, is
 * shown only when it has data, and gets a fresh layout manager on every bind. Clicks on the like
 * and comment controls are registered as child clicks for the adapter's listener.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;

import androidx.annotation.Nullable;

import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class MedDetailCommentAdapter extends BaseAdapter<MedGoodsCommentBean, MedDetailCommentViewHolder> {

    public MedDetailCommentAdapter(int layoutResId, @Nullable List<MedGoodsCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<MedGoodsCommentBean> data) {
        // Only delegates to the base class.
        super.setNewData(data);

    }

    @Override
    public void convert(MedDetailCommentViewHolder helper, MedGoodsCommentBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // When the anonymity flag is 1, a fixed placeholder replaces the name, and the avatar
        // below is also skipped.
        helper.setText(R.id.tv_name, item.getIsAnonymity() == 1 ? "佚名" : item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // A count of 0 or less shows the "有用" label in place of a number.
        helper.setText(R.id.tv_like, item.getLikes() > 0 ? item.getLikes() + "" : "有用");
        // An empty portrait URL or an anonymous review shows a gray fill; getUserPortrait must not
        // be null, since isEmpty is called on it.
        if (item.getUserPortrait().isEmpty() || item.getIsAnonymity() == 1) {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.color.gray_bg_t);
        } else {
            AppUtils2.loadImageWithCache(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getUserPortrait());
        }

        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.img_comment);
        helper.addOnClickListener(R.id.tv_comment);

        // Gives the holder the review it now shows.
        helper.setCommentBean(item);

        RecyclerView rv_star = (RecyclerView) helper.getView(R.id.rv_star);
        // One placeholder string per star, so 3 stars give "star0", "star1", "star2" and three
        // items in the star list.
        if (item.getStar() > 0){
            rv_star.setVisibility(View.VISIBLE);
            rv_star.setAdapter(helper.getStarAdapter());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    // Children of the nested list are full width and wrap their height.
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_star.setLayoutManager(layoutManager);
            List<String> data = new ArrayList<>();
            for (int i = 0; i < item.getStar(); i++) {
                data.add("star" + i);
            }
            helper.setStarData(data);
        }else {
            rv_star.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_reply);
        // Replies are shown only when the list is non-empty; getComments must not be null.
        if (!item.getComments().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(helper.getCommentAdapter());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            helper.setCommentData(item.getComments());
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        RecyclerView rv_pic = (RecyclerView) helper.getView(R.id.rv_pic);
        if (!item.getImages().isEmpty()) {
            rv_pic.setVisibility(View.VISIBLE);
            rv_pic.setAdapter(helper.getPicAdapter());
            // A five-column grid, so 7 images fill one row of 5 and a second row of 2.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rv_pic.setLayoutManager(layoutManager);
            helper.setPics(item.getImages());
        } else {
            rv_pic.setVisibility(View.GONE);
        }
    }
}
