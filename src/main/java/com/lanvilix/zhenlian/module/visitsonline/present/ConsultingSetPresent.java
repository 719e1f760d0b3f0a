/*
 * Drives the consulting-settings screen: saving per-user consultation prices, loading the
 * organisation's current settings, and listing, saving and deleting auto-reply texts. Each method
 * sends one request and calls back into the activity on success. Saving a reply is followed by a
 * fresh load of the reply list.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class ConsultingSetPresent extends XPresent<ConsultingSetActivity> {

    /**
     * Sends the ids and prices of users with status 1 as two parallel comma-separated strings,
     * matched by position. For a boss, every price is baseCosts and assignment is turned on.
     * Otherwise the current user is priced at baseCosts and every other user at their own
     * image-text price.
     */
    public void upData(double baseCosts, ArrayList<OnlineUserBean> data) {
        StringBuffer sbid = new StringBuffer();
        StringBuffer sbprice = new StringBuffer();
        BodyParameterConsultingSet bparams = new BodyParameterConsultingSet();
        if (UserDataUtils.getInstance().isBoss()) {
            bparams.isAssignUser = 1;
            bparams.inquiryCost = baseCosts;
            // Example: two users with status 1 and baseCosts 20.0 give two ids and the prices
            // "20.0,20.0,", before the trailing commas are cut.
            for (OnlineUserBean item : data) {
                if (item.getStatus() == 1) {
                    sbid.append(item.getUserId());
                    sbid.append(",");
                    sbprice.append(baseCosts);
                    sbprice.append(",");
                }
            }
        } else {
            for (OnlineUserBean item : data) {
                if (item.getStatus() == 1) {
                    sbid.append(item.getUserId());
                    sbid.append(",");
                    if (UserDataUtils.getInstance().isBoss()) {
                        sbprice.append(baseCosts);
                        sbprice.append(",");
                    } else {
                        // Ids are compared with ==. A match means the signed-in user's price is
                        // replaced by the entered base cost.
                        if (item.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                            sbprice.append(baseCosts);
                            sbprice.append(",");
                        } else {
                            sbprice.append(item.getImageTextPrice());
                            sbprice.append(",");
                        }
                    }

                }
            }
        }
        // Drops the trailing comma. With no status-1 users, both fields are sent as null rather
        // than as empty strings.
        String userIds = sbid.length() > 0 ? sbid.substring(0, sbid.length() - 1) : null;
        String costs = sbprice.length() > 0 ? sbprice.substring(0, sbprice.length() - 1) : null;
        bparams.inquiryUserIds = userIds;
        bparams.inquiryUserCosts = costs;
        HttpUtils.getInstance().updateOnlineOrg(bparams, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only a literal "true" reply counts as saved. Anything else leaves the screen
                // open, with no message from here.
                if ("true".equals(s)) {
                    ToastUtils.showShort(getV().getActivity(), "保存咨询设置成功！");
                    getV().finish();
                }

            }
        });

    }

    /**
     * Fetches settings for the current organisation; a null result leaves the view untouched.
     */
    public void loadData() {
        HttpUtils.getInstance().getOnlineOrgSet(UserDataUtils.getInstance().getOrgInfo().getId(), new BaseObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean data) {
                if (data != null) {
                    getV().fillData(data);
                }
            }
        });

    }

    public void getOnlineAutoReplyList() {  //获取回复列表
        HttpUtils.getInstance().getOnlineAutoReplyList(new BaseObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OnlineReplyResultBean.ListBean> beans) {
                // Null or empty lists are not passed on, so the view keeps whatever replies it
                // already shows.
                if (beans != null && !beans.isEmpty()) {
                    getV().fillReplyData(beans);
                }
            }
        });
    }

    public void saveOnlineAutoReply(Integer id, String autoReply) {  //新增或编辑回复
        BodyParameterSaveReply bodyParameterSaveReply = new BodyParameterSaveReply();
        bodyParameterSaveReply.id = id ; //编辑时传入
        bodyParameterSaveReply.autoReply = autoReply ;
        bodyParameterSaveReply.orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        HttpUtils.getInstance().saveOnlineAutoReply(bodyParameterSaveReply, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String string) {
                // Any non-empty reply is treated as success and triggers a reload of the whole
                // list rather than a local update.
                if (!TextUtils.isEmpty(string)) {
                    getOnlineAutoReplyList();
                }
            }
        });
    }

    public void delOnlineAutoReply(Integer id) {  //删除回复
        HttpUtils.getInstance().delOnlineAutoReply(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                // The view removes the reply itself; unlike saving, no reload follows.
                if ("true".equals(s)) {
                    getV().delOnlineAutoReply();
                }
            }
        });
    }
}
