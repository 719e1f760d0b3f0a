/*
 * Backs the deliver-order fragment. It pages through consultation prescription orders and
 * shared-pharmacy orders, looks up one prescription order's detail, cancels or deletes orders, and
 * loads the express company list. Both list loaders share one pageNum field. Each request ends by
 * telling the view to stop refreshing or to hide its loading state.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.visitsonline.fragment.DeliverOrderFragment;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.NetDataManager;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class DeliverOrderPresent extends XPresent<DeliverOrderFragment> {

    /**
     * Page counter shared by loadData and refreshShareRoomData.
     */
    private int pageNum = 1;

    public void loadData(int orderType, boolean isRefresh) {
        ReqBodyPrecriptionOrderList bparams = new ReqBodyPrecriptionOrderList(null);
        bparams.isConsultation = 1;
        // Order types 1 to 4 map to statuses 0, 1, 4 and 5, and isConsultation is always 1. Other
        // types leave orderStatus unset.
        if (orderType == 1) {
            bparams.orderStatus = 0;
        } else if (orderType == 2) {
            bparams.orderStatus = 1;
        } else if (orderType == 3) {
            bparams.orderStatus = 4;
        } else if (orderType == 4) {
            bparams.orderStatus = 5;
        }
        // Load-more requests the next page and advances pageNum only on success; a successful
        // refresh sets it back to 1.
        HttpUtils.getInstance().getPrescriptionOrderList(isRefresh ? 1 : pageNum + 1, bparams, new BaseObserver<ReceptionRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean receptionRootBean) {
                if (isRefresh) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                getV().fillData(receptionRootBean, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });

    }

    public void refreshShareRoomData(int orderType, boolean isRefresh) { //查询共享药房订单
        ReqBodyGetSharmacyOrderList bparams = new ReqBodyGetSharmacyOrderList();
        bparams.createUserId = UserDataUtils.getInstance().getUserInfo().getId();
        // Types 1 to 5 map to the status strings -1, 0, 1, 4 and 5. Other types leave status
        // unset.
        if (orderType == 1) {
            bparams.status = "-1";
        } else if (orderType == 2) {
            bparams.status = "0";
        } else if (orderType == 3) {
            bparams.status = "1";
        } else if (orderType == 4) {
            bparams.status = "4";
        } else if (orderType == 5) {
            bparams.status = "5";
        }
        // Unlike loadData, load-more increments pageNum before sending, so it advances even if the
        // request fails. Example: with pageNum 2, load-more requests page 3 and pageNum is already
        // 3. A successful refresh sets it back to 1.
        HttpUtils.getInstance().getSharedPharmacyOrderList(isRefresh ? 1 : ++pageNum, bparams, new BaseObserver<SharmacyOrderListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(SharmacyOrderListResultBean sharmacyOrderListResultBean) {
                if (isRefresh) {
                    pageNum = 1;
                }
                getV().fillSharedPharmacyData(sharmacyOrderListResultBean, isRefresh);
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });

    }

    /**
     * Shows loading, then opens the detail screen only for a non-null order. Loading is hidden in
     * onEndNetwork whatever the result.
     */
    public void getPersriptionDetail(String id) {
        getV().showLoading();
        HttpUtils.getInstance().loadOrderStateById(id, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    getV().go2PersriptionDetail(listBean);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    /**
     * Only a literal "true" reply lets the view update; any other reply shows a failure toast.
     */
    public void onlineCandelOrder(String id) {
        getV().showLoading();
        HttpUtils.getInstance().onlineCandelOrder(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String string) {
                if ("true".equals(string)) {
                    getV().onlineCandelOrder();
                } else {
                    getV().getvDelegate().toastShort("取消失败，请稍后再试！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });

    }

    /**
     * position is handed back to the view unchanged once the server replies "true".
     */
    public void onlineDeleteOrder(String id, int position) {
        getV().showLoading();
        HttpUtils.getInstance().onlineDeleteOrder(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String string) {
                if ("true".equals(string)) {
                    getV().onlineDeleteOrder(position);
                } else {
                    getV().getvDelegate().toastShort("删除失败，请稍后再试！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    public void loadExpressData() {
        // Loads the "express" type list through NetDataManager and passes it to the view without
        // checking it.
        NetDataManager.loadTypeInfo("express", getV().getActivity(), new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> typeInfos) {
                getV().fillExpressData(typeInfos);
            }
        });
    }
}
