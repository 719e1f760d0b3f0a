/*
 * Drives a collection list screen. loadCollectList fetches pages of 10 entries, with operateType 1
 * in the request body, and hands each page to the view. cancelCollection sends a collection
 * operation with code 1 for the given ids; on a "true" reply it reloads from page 1 and shows a
 * toast. The page counter is shared by successive loads and changes only in the success callback.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.CollectFragment;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;

import java.util.List;

import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XPresent;

public class CollectionPresenter extends XPresent<CollectFragment> {

    private int page = 1;

    public CollectionPresenter() {
    }

    public void cancelCollection(List<Object> req) {
        // The caller's id list is passed as is, so one call can cancel several entries.
        ApiRepository.getInstance().operateCollection(1, req, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String tBean) {
                if ("true".equals(tBean)) {
                    // A refresh load rebuilds the view from page 1 after the cancel, rather than
                    // removing rows locally.
                    loadCollectList(true);
                    ToastUtils.show(getV().getActivity(), "取消收藏成功！");
                }
            }
        });
    }

    public void loadCollectList(boolean refreshBool) {
        ReqBodyActionList reqBody = new ReqBodyActionList();
        reqBody.operateType = 1;
        // With page at 3, load-more asks for 4, and page becomes 4 only when that reply succeeds;
        // if it does not succeed, the next load-more asks for 4 again.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadActionListPage(requestPage, 10, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean tBean) {
                if (refreshBool) {
                    page = 1;
                } else {
                    page = requestPage;
                }
                getV().showGoods(tBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The view's refresh state is reset in the end-of-request hook, not in
                // onHandleSuccess.
                getV().resetRefreshState();
            }
        });
    }
}
