/*
 * Backs the consulting-settings screen. It builds and saves the inquiry-cost settings, loads the
 * organization's current settings, and lists, saves and deletes automatic replies, each through
 * ApiRepository with an ApiObserver tied to the view's activity. Results reach the view only in
 * onHandleSuccess and only when the payload passes each method's check. A null or empty response
 * leaves the screen as it was. Saving a reply reloads the reply list, so the view shows the
 * server's list rather than a local edit.
 */
package app.consult.presenter;

import android.text.TextUtils;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;

import java.util.ArrayList;
import java.util.List;

public class ConsultingSetPresenter extends XPresent<ConsultingSetActivity> {
    /**
     * Turns the user list into two comma-separated strings, user ids and their costs, in the same
     * order, so the nth cost belongs to the nth id. For a boss account with users 7 and 9 at
     * status 1 and a cost of 20.0, ids become "7,9" and costs "20.0,20.0". Users with any other
     * status are left out.
     */
    public void saveConsultingSet(double inquiryCost, ArrayList<OnlineUserBean> onlineUserList) {
        StringBuffer selectStr = new StringBuffer();
        StringBuffer selectCostStr = new StringBuffer();
        BodyParameterConsultingSet bodyParameterConsultingSet = new BodyParameterConsultingSet();
        // Boss accounts also set isAssignUser and the shared inquiryCost on the body; other
        // accounts send neither field.
        if (UserManager.getInstance().isBoss()) { //机构主账号
            bodyParameterConsultingSet.isAssignUser = 1;
            bodyParameterConsultingSet.inquiryCost = inquiryCost;
            for (OnlineUserBean onlineUserBean : onlineUserList) {
                if (onlineUserBean.getStatus() == 1) {
                    selectStr.append(onlineUserBean.getUserId());
                    selectStr.append(",");
                    selectCostStr.append(inquiryCost);
                    selectCostStr.append(",");
                }
            }
        } else {
            // Non-boss accounts include every user regardless of status. The current user gets the
            // entered cost, and every other user keeps their own image-text price.
            for (OnlineUserBean onlineUserBean : onlineUserList) {
                onlineUserBean.getStatus();

                selectStr.append(onlineUserBean.getUserId());
                selectStr.append(",");
                if (UserManager.getInstance().isBoss()) { //机构主账号
                    selectCostStr.append(inquiryCost);
                    selectCostStr.append(",");
                } else {
                    if (onlineUserBean.getUserId() == UserManager.getInstance().getUserInfo().getId()) {
                        selectCostStr.append(inquiryCost);
                        selectCostStr.append(",");
                    } else {
                        selectCostStr.append(onlineUserBean.getImageTextPrice());
                        selectCostStr.append(",");
                    }

                }
            }
        }

        // Each loop leaves a trailing comma, which is cut off here. With no users the buffers stay
        // empty, and both fields are sent as null.
        String s = null;
        if (selectStr.length() > 0) {
            s = selectStr.substring(0, selectStr.length() - 1);
        }
        String icost = null;
        if (selectCostStr.length() > 0) {
            icost = selectCostStr.substring(0, selectCostStr.length() - 1);
        }
        bodyParameterConsultingSet.inquiryUserIds = s;
        bodyParameterConsultingSet.inquiryUserCosts = icost;
        ApiRepository.getInstance().saveConsultingSettings(bodyParameterConsultingSet, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only a literal "true" reply counts as saved; the view then shows a toast and
                // closes, while any other reply leaves it open with no message.
                if ("true".equals(rootBean)) {
                    ToastUtils.show(getV().getActivity(),"保存咨询设置成功！");
                    getV().finish();
                }
            }
        });
    }

    public void loadConsultingSet() {
        ApiRepository.getInstance().loadConsultingSet(UserManager.getInstance().getOrgInfo().getId(), new ApiObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ConsultingSetBean rootBean) {
                if (rootBean != null) {
                    getV().setConsultingData(rootBean);
                }
            }
        });
    }

    public void loadAutoReplies() {
        ApiRepository.getInstance().loadOnlineReplyList(new ApiObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> rootBean) {
                // A null or empty list is not passed on, so the view keeps whatever replies it
                // showed before.
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().updateReplyList(rootBean);
                }
            }
        });


    }

    /**
     * Sends seletId, the reply text and the organization id together. Any non-empty response, not
     * only "true", reloads the list through loadAutoReplies.
     */
    public void saveAutoReply(Integer seletId, String autoReply) {
        BodyParameterSaveReply bodyBool = new BodyParameterSaveReply();
        bodyBool.id = seletId;
        bodyBool.autoReply = autoReply;
        bodyBool.orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiRepository.getInstance().saveOnlineReply(bodyBool, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (!TextUtils.isEmpty(rootBean)) {
                    loadAutoReplies();
                }
            }
        });
    }

    /**
     * Sends the id through loadRecordById. On a "true" reply the view drops the reply itself
     * instead of reloading the list.
     */
    public void deleteAutoReply(Integer seletId) {
        ApiRepository.getInstance().loadRecordById(seletId, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    getV().deleteReply();
                }
            }
        });
    }
}
