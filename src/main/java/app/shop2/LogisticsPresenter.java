/*
 * Loads an order's logistics record and then its tracking events, passing both to
 * LogisticsInfoActivity. Only the first record of the returned list is shown. That record's
 * getPhoneticTranscription value and express number drive the second request, whose JSON string is
 * parsed into LogisticsDeatilBean items.
 */
package app.shop2;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterLogisticsInfo;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;

import java.util.Collections;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.JsonUtils;
import lib.itkr.comm.mvp.XPresent;

public class LogisticsPresenter extends XPresent<LogisticsInfoActivity> {
    public void loadLogistics(String orderNo) {
        ApiRepository.getInstance().getLogisticsInfo(new BodyParameterLogisticsInfo(orderNo), new ApiObserver<List<LogsiticsInfoBean>>(getV()) {
            @Override
            public void onHandleSuccess(List<LogsiticsInfoBean> rootBean) {
                // A null or empty list shows nothing and skips the detail request.
                if (rootBean != null && rootBean.size() > 0) {
                    LogsiticsInfoBean logsiticsInfoBean = rootBean.get(0);
                    getV().showExpressInfo(logsiticsInfoBean);
                    loadExpressDetails(logsiticsInfoBean.getPhoneticTranscription(), logsiticsInfoBean.getExpressNum());
                }
            }
        });
    }

    public void loadExpressDetails(String phoneticTranscription, String expressNum) {
        ApiRepository.getInstance().getLogisticsDetail(phoneticTranscription, expressNum, new ApiObserver<String>(getV()) {

            @Override
            public void onHandleSuccess(String resultStr) {
                if (!TextUtils.isEmpty(resultStr)) {
                    List<LogisticsDeatilBean> beanList = JsonUtils.parseList(resultStr, LogisticsDeatilBean.class);
                    if (beanList != null && beanList.size() > 0) {
                        // The parsed list is reversed in place, so the view gets the events in the
                        // opposite order to the reply. An empty reply or an empty parse result
                        // shows nothing.
                        Collections.reverse(beanList);
                        getV().showTrackList(beanList);
                    }
                }
            }
        });
    }
}
