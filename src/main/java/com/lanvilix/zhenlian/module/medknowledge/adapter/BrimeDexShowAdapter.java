/*
 * Binds ContentDataBean.ListBean items into list rows showing cover, title, read count and reward,
 * and handles two taps per row. Tapping the row root opens BrimeDexArticleDetailActivity with a
 * detail URL that carries the item id and the user token. Tapping tv_detil opens a share popup,
 * and the choice made there shares a content link to one of the first two
 * AppConstants.SHARE_PLATFORMS. selectedPosition is the shared state: the child-click listener
 * writes it, and the popup callback and shareArticle read it later, so a share always concerns the
 * last row tapped.
 */
package com.lanvilix.zhenlian.module.medknowledge.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexArticleDetailActivity;
import com.lanvilix.zhenlian.module.medknowledge.bean.ContentDataBean;

import app.popup3.ShareGoodsPopup;

import app.constants.AppConstants;

import app.util2.AppUtils2;
import app.util2.ShareUtils;

import java.util.List;

public class BrimeDexShowAdapter extends BaseAdapter<ContentDataBean.ListBean, BaseViewHolder> {

    /**
     * Used to start the detail activity, build the share popup and run the share.
     */
    public Activity activity;
    /**
     * Created on the first share tap and reused for every later one.
     */
    public ShareGoodsPopup sharePopup;
    /**
     * Written on every child click, before either action runs, and read again when the user picks
     * a share target after the popup opens.
     */
    public int selectedPosition = 0;


    public BrimeDexShowAdapter(Activity activity, int layoutResId, @Nullable List<ContentDataBean.ListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        // Registered once, here, because BaseQuickAdapter routes every row's child clicks to this
        // single listener.
        initChildClickListener();
    }

    @Override
    public void convert(BaseViewHolder helper, ContentDataBean.ListBean listBean) {
        ImageView iv_thumb=helper.getView(R.id.iv_thumb);
        AppUtils2.loadCenterImage(iv_thumb,listBean.getCoverUrl());
        helper.setText(R.id.tv_title, listBean.getName());
        // For example, a browse count of 12 shows as "12人已阅".
        helper.setText(R.id.tv_have_read_num, listBean.getBrowseCount() + "人已阅");
        helper.setText(R.id.tv_price, listBean.getBrowseReward() + "元/首次");
        // Both ids must be registered here, or onItemChildClick is never called for them.
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.ll_root);
    }

    private void initChildClickListener() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.ll_root:
                        // The item is looked up from mData by the position just stored, so it
                        // reflects the list contents at tap time.
                        ContentDataBean.ListBean listBean = mData.get(selectedPosition);
                        String url = "http://web.uat.example/#/simpleDetail?id=" + listBean.getId();
                        url += "&tokenUser=" + BrimeDexUserDataUtils.getInstance().getUserToken();
                        BrimeDexArticleDetailActivity.launch(activity, listBean, url);
                        break;
                    case R.id.tv_detil://点击分享
                        showSharePopup();
                        break;
                }
            }
        });
    }

    //显示分享弹窗
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareGoodsPopup(activity);
            // The listener is attached only when the popup is built, but it reads mData and
            // selectedPosition at selection time, so a reused popup still targets the current row.
            sharePopup.setOnItemClickListener(new ShareGoodsPopup.OnShareSelectListener() {
                @Override
                public void onSelect(int positon) {
                    ContentDataBean.ListBean listBean = mData.get(selectedPosition);
                    String id = listBean.getId();
                    String imgUrl = listBean.getCoverUrl();
                    // Only options 0 and 1 map to platforms; any other position does nothing.
                    if (positon == 0) {
                        shareArticle(id, imgUrl, AppConstants.SHARE_PLATFORMS[0]);
                    } else if (positon == 1) {
                        shareArticle(id, imgUrl, AppConstants.SHARE_PLATFORMS[1]);
                    }
                }
            });
        }
        sharePopup.showPopupWindow();
    }

    /**
     * 分享文章
     */
    private void shareArticle(String id, String imgUrl, SHARE_MEDIA platform) {
        String url = "http://web.uat.example/#/contentDetail?id=" + id;
        // Empty user data falls back to defaults: with no name and no role, the description
        // becomes "佚名医生给您推荐了一篇好文章".
        String name = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getUserName()) ? "佚名" : BrimeDexUserDataUtils.getInstance().getUserName();
        String zhicheng = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getRoleName()) ? "医生" : BrimeDexUserDataUtils.getInstance().getRoleName();
        String title = name + zhicheng + "给您推荐了好工具";
        String description = name + zhicheng + "给您推荐了一篇好文章";
        String remark = mData.get(selectedPosition).getName();
        // The description, the item name as remark, the cover image and R.drawable.icon_share are
        // passed on; the listener callbacks below are empty, so the share outcome is not acted on.
        ShareUtils.shareWebPage(activity, url, description, remark, imgUrl, R.drawable.icon_share,
                platform, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

}
