package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;

import app.api.ApiRepository;
import app.alraria.BrowsingHistoryFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.util2.ToastUtils;

public class ActionListPresenter extends XPresent<BrowsingHistoryFragment> {
    private int pageIndex = 1;

    public void loadActions(boolean refreshBool) {
        ReqBodyActionList reqBody = new ReqBodyActionList();
        // Operation type 3 selects browsing history; clearAllActions submits the same code.
        reqBody.operateType = 3;
        // Load-more advances pageIndex before the call, even if it later fails.
        ApiRepository.getInstance().loadActionListPage(refreshBool ? 1:++pageIndex, 10, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if(refreshBool) {
                    pageIndex = 1;
                }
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
                // Only the exact string "true" counts as success; any other reply is ignored
                // without a message.
                if("true".equals(resultBean)) {
                    ToastUtils.showShort(getV().getActivity(), "清除成功");
                    // Reloads from page 1 so the cleared list is shown.
                    loadActions(true);
                }
            }

        });
    }
}
