/*
 * Drives the consultation order screen. It pages through prescription orders and pharmacy orders,
 * loads one order's details, cancels or deletes an order, and fetches express types from the data
 * cache. Both list loaders read and write the same pageIndex, so a load-more on either list
 * continues from the last page that either list loaded successfully. Detail, cancel and delete
 * calls show a loading indicator first and hide it in onEndNetwork, and the list calls reset the
 * view's refresh state there.
 */
package app.consult.presenter;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.ToastUtils;
import app.util2.DataCacheLoader;
import app.visits.ConsultOrderFragment;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import java.util.List;

/**
 * 处方单Presenter
 */
public class PrescriptionOrderPresenter extends XPresent<ConsultOrderFragment> {
    /**
     * Last page loaded successfully, starting at 1; it changes only in onHandleSuccess.
     */
    private int pageIndex = 1;

    public void loadPrescriptionOrders(int function, boolean refreshBool) {
        // Every request here is flagged isConsultation = 1. Function values 1 to 4 map to order
        // statuses 0, 1, 4 and 5, and any other value leaves orderStatus unset.
        ReqBodyPrecriptionOrderList bodyBool = new ReqBodyPrecriptionOrderList(null);
        bodyBool.isConsultation = 1;
        if (function == 1) {
            bodyBool.orderStatus = 0;
        } else if (function == 2) {
            bodyBool.orderStatus = 1;
        } else if (function == 3) {
            bodyBool.orderStatus = 4;
        } else if (function == 4) {
            bodyBool.orderStatus = 5;
        }
        // The counter advances only once the page has loaded, so a failed load-more asks for the
        // same page again; a refresh resets it to 1 only on success.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadReceptionPage(requestPage, bodyBool, new ApiObserver<ReceptionRootBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean rootBean) {
                // With pageIndex at 3, a load-more requests page 4 and stores 4 here; a refresh
                // requests page 1 and resets the counter to 1.
                if (refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = requestPage;
                }
                getV().onReceptionLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }

    /**
     * Filters by the logged-in user as creator. Function values 1 to 5 map to the status strings
     * "-1", "0", "1", "4" and "5", and other values leave status unset.
     */
    public void loadSharmacyOrders(int function, boolean refreshBool) {
        ReqBodyGetSharmacyOrderList bodyBool = new ReqBodyGetSharmacyOrderList();
        bodyBool.createUserId = UserManager.getInstance().getUserInfo().getId();
        if (function == 1) {
            bodyBool.status = "-1";
        } else if (function == 2) {
            bodyBool.status = "0";
        } else if (function == 3) {
            bodyBool.status = "1";
        } else if (function == 4) {
            bodyBool.status = "4";
        } else if (function == 5) {
            bodyBool.status = "5";
        }
        // Same paging rule as loadPrescriptionOrders, on the same shared counter.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().listPharmacyOrders(requestPage, bodyBool, new ApiObserver<SharmacyOrderListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean rootBean) {
                if (refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = requestPage;
                }
                getV().onSharmacyLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }

    public void loadOrderDetail(String id) {
        // The loading indicator shown here is hidden in onEndNetwork; the detail screen opens only
        // for a non-null item.
        getV().showLoading();
        ApiRepository.getInstance().loadReceptionItem(id, new ApiObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    getV().openReceptionDetail(rootBean);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    public void cancelOrder(String id) {
        getV().showLoading();
        // The cancel goes through receiveOrder. Only a literal "true" counts as success, and any
        // other reply shows a failure toast.
        ApiRepository.getInstance().receiveOrder(id, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {

                if ("true".equals(rootBean)) {
                    getV().onCancelSuccess();
                } else {
                    ToastUtils.show(getV().getActivity(), "取消失败，请稍后再试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    /**
     * position is captured so the view can remove that row on success without reloading the list.
     */
    public void deleteOrder(String id, int position) {
        getV().showLoading();
        // The delete goes through submitOrderAction. As with cancel, only "true" succeeds and
        // anything else shows a toast.
        ApiRepository.getInstance().submitOrderAction(id, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    getV().onDeleteSuccess(position);
                } else {
                    ToastUtils.show(getV().getActivity(), "删除失败，请稍后再试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    public void loadExpressTypes() {
        // Asks DataCacheLoader for the "express" type list and hands whatever it delivers straight
        // to the view without checking it.
        DataCacheLoader.loadTypeInfos("express", getV().getActivity(), new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> data) {
                getV().setTypeList(data);
            }
        });
    }
}
