/*
 * Loads data for the ID-card screen: the current user's QR code within the current organisation,
 * and that organisation's online settings. Both requests use ids read from the stored user data.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class IDCardPresent extends XPresent<MyIDCardActivity> {
    public void loadData() {
        HttpUtils.getInstance().getOnlineQRCode(UserDataUtils.getInstance().getOrgInfo().getId(), UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<QRCodeBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(QRCodeBean bean) {
                // The view is filled only when a non-empty code URL is present. Otherwise the
                // screen keeps its current state.
                if (bean != null && bean.getCodeUrl() != null && bean.getCodeUrl().length() > 0) {
                    getV().fillData(bean);
                }
            }
        });
    }

    public void getOnlineOrgInfo (){
        // Uses the same settings request as ConsultingSetPresent.loadData, but fills a different
        // view method.
        HttpUtils.getInstance().getOnlineOrgSet(UserDataUtils.getInstance().getOrgInfo().getId(), new BaseObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean data) {
                if (data != null) {
                    getV().fillOnlineOrgData(data);
                }
            }
        });

    }
}
