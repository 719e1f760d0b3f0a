/*
 * Fetches the express trace for a courier code and a tracking number, then parses the reply string
 * into a list of detail beans. The list is reversed before it goes to the view with the refresh
 * flag. An empty reply, or a null or empty parse result, leaves the view as it was, while the end
 * hook finishes the view's refreshing.
 */
package app.shop;

import android.text.TextUtils;

import app.api.ApiRepository;
import app.alraria.ExpressageDetailFragment;
import app.net.ApiObserver;
import app.util2.JsonUtils;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class LogisticsPresenter extends XPresent<ExpressageDetailFragment> {

    public LogisticsPresenter() {
    }

    public void loadLogistics(final boolean refreshBool, String expressCode, String logisticsNo) {
        ApiRepository.getInstance().queryExpressTrace(expressCode, logisticsNo, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String resultStr) {
                if (!TextUtils.isEmpty(resultStr)) {
                    List<LogisticsDeatilBean> beanList = JsonUtils.parseList(resultStr, LogisticsDeatilBean.class);
                    if (beanList != null && beanList.size() > 0) {
                        // The reversal makes the last entry of the reply come first in the view.
                        Collections.reverse(beanList);//集合反转
                    }
                    // When this check fails, the view is not called, so any trace already shown
                    // stays in place.
                    if (beanList != null && !beanList.isEmpty()) {
                        getV().showResult(beanList, refreshBool);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().finishRefreshing();
            }
        });


    }
}
