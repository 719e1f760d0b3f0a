/*
 * Presenter that loads a paged list of actions with operate type 3 and can clear them all, passing
 * results to a BrowsingHistoryFragment. A load-more asks for the page after the last one that
 * loaded. A refresh asks for page 1. A successful clear shows a toast and starts a refresh so the
 * view reloads from page 1.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;

import app.api.ApiRepository;
import app.alraria.BrowsingHistoryFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.util2.ToastUtils;

public class ActionListPresenter extends XPresent<BrowsingHistoryFragment> {
    /**
     * Last page that loaded; starting at 1 means the first load-more asks for page 2.
     */
    private int pageIndex = 1;

    public void loadActions(boolean refreshBool) {
        ReqBodyActionList reqBody = new ReqBodyActionList();
        // The same value 3 is the operation type that clearAllActions submits.
        reqBody.operateType = 3;
        // Load-more requests the next page; pageIndex advances only once the call succeeds.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadActionListPage(page, 10, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                // On a refresh, page is 1, so this also resets the counter; e.g. pageIndex 3,
                // load-more asks 4, success stores 4.
                pageIndex = page;
                getV().showResult(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().finishRefresh();
            }
        });
    }

    public void clearAllActions() {
        ApiRepository.getInstance().submitOperationType(3, new ApiObserver<String >(getV().getActivity()) {

            @Override
            public void onHandleSuccess(String  resultBean) {
                // Only the literal reply "true" triggers the toast and the reload; any other reply
                // leaves the list as it is.
                if("true".equals(resultBean)) {
                    ToastUtils.showShort(getV().getActivity(), "清除成功");
                    loadActions(true);
                }
            }

        });
    }
}
