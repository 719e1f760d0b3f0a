/*
 * Lists the user's goods comments in pages of 10 and deletes chosen comments. loadData tracks
 * pageNum, moving it only when a page loads, hands each page to fillData and ends the refresh in
 * onEndNetwork. cancelCollectionAlraRia sends the comments to delete in one request and, on a
 * "true" reply, reloads from page 1 and shows a toast.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaCommentManagementFragment;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaCommentManagementPresent extends XPresent<AlraRiaCommentManagementFragment> {

    private int pageNum = 1;

    public void loadData(boolean refreshBool) {
        // Refresh fetches page 1; otherwise the next page, with 10 items per page; pageNum moves
        // only once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaUserCommentList(requestPage, 10, new BaseObserver<MedGoodsUserCommentResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedGoodsUserCommentResultBean goodsUserCommentResultBean) {
                pageNum = requestPage;
                getV().fillData(goodsUserCommentResultBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * Any reply other than "true" leaves the list as it is and shows no message.
     */
    public void cancelCollectionAlraRia(List<ReqBodyDelComment> reqBodyCanceleCollect) {
        HttpUtils.getInstance().cancelCommentAlraRia(reqBodyCanceleCollect, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    // Reloading with refresh resets paging, so deleted comments drop out and later
                    // load-more calls restart from page 2.
                    loadData(true);
                    ToastUtils.showShort(getV().getActivity(), "删除评论成功！");
                }
            }
        });
    }
}
