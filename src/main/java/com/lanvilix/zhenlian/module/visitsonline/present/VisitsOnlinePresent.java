/*
 * Presenter for VisitsOnlineFragment that lists online inquiries page by page for the selected
 * tab. It can also end an inquiry and set an inquiry's status to 5. Each request goes through
 * HttpUtils with a BaseObserver on the fragment's activity, and success results come back through
 * fragment callbacks. pageNum is the only state kept between calls and is written only by
 * loadData's success handler.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterStatus;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import app.visits.VisitsOnlineFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class VisitsOnlinePresent extends XPresent<VisitsOnlineFragment> {
    /**
     * Last inquiry page that loaded successfully; begins at 1.
     */
    private int pageNum = 1;

    public void loadData(final int selIndex, final boolean refreshBool) {
        BodyParameterStatus parameter = new BodyParameterStatus();
        // The tab index picks the statuss string: 0 → "1", 1 → "5", 2 → "2,3,4", which is several
        // statuses joined by commas. Any other index leaves statuss unset.
        if (selIndex == 0) {
            parameter.statuss = "1";
        } else if (selIndex == 1) {
            parameter.statuss = "5";
        } else if (selIndex == 2) {
            parameter.statuss = "2,3,4";
        }
        // A load-more asks for the next page; the counter advances only once that page has
        // loaded, so a failed next-page call is asked for again.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getOnlineInquiryList(
                requestPage, parameter,
                new BaseObserver<OnlineResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(OnlineResultBean listBean) {
                        // The page is set even when the body is null, but the view is only
                        // filled when a body is present.
                        pageNum = requestPage;
                        if (refreshBool) pageNum = 1;
                        if (listBean != null) getV().onOrdersLoaded(listBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        // resetLoadState also runs when the body was null and onOrdersLoaded was
                        // skipped, so the list never stays in its loading state after a response.
                        super.onEndNetwork();
                        getV().resetLoadState();
                    }
                });


    }
    /**
     * position is never sent to the server; it is only handed back to endConsultation when the
     * call succeeds.
     */
    public void endInquiry(final int id, final int position){
        HttpUtils.getInstance().endInquiry(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                getV().endConsultation(position);
            }
        });
    }
    public void upDateInquiryStatus(int id){
        // Sends the same status 5 update as OnlineMessagePresent.upDateInquiryStatus, but here
        // success calls the fragment's finishRefresh.
        HttpUtils.getInstance().upDateInquiryStatus(id, 5, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String status) {
                getV().finishRefresh();
            }
        });
    }
}
