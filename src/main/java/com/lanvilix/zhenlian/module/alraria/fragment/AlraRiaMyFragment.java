/*
 * Shows the shop area's "my" page: user name, org name, avatar, an auth-status label, and entry
 * points to orders and other screens. It fetches store aptitude details over HTTP when data is
 * first loaded and again on each 687 event. The fetched shopStatus is saved in UserDataUtils and
 * the label is redrawn from that saved value, also on every onResume. The fetched details object
 * is kept and passed to the qualification and address screens. No presenter is used.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAdviceActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Raw XLazyFragment with newP returning null; requests go straight through HttpUtils.
 */
public class AlraRiaMyFragment extends XLazyFragment implements View.OnClickListener {

    ImageView iv_avatar;
    TextView ll_identification;
    TextView tv_name;
    TextView tv_org_name;
    /**
     * null until the first successful fetch; the screens opened from onClick receive it as it
     * stands, which may be null.
     */
    ReqBodyStoreAptitudetails mReqBodyStoreAptitudetails;
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // A 687 event triggers a fresh fetch, which updates the stored status and the label.
        if (eventCenter != null && eventCenter.getEventCode() == 687) {
            getStoreAptitudeDetails();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
      iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
      tv_name = (TextView) rootView.findViewById(R.id.tv_name);
      tv_org_name = (TextView) rootView.findViewById(R.id.tv_org_name);
      ll_identification = (TextView) rootView.findViewById(R.id.ll_identification);
      // tv_name is given the org name and tv_org_name the user name.
      tv_name.setText(UserDataUtils.getInstance().getUserInfo().getOrgName());
      tv_org_name.setText(UserDataUtils.getInstance().getUserInfo().getUserName());
        // A non-empty avatar URL is loaded with Glide. Otherwise a default drawable is chosen: the
        // male one only when the sex is exactly "男", and the female one for any other value,
        // including null.
        if (UserDataUtils.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            initAvatar(UserDataUtils.getInstance().getUserInfo().getAvatar());
        }else {
            //展示默认头像
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
    }

    private void initAvatar(String url) {
        GlideUtils.onLoadImg(iv_avatar,url);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ll_identification.setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_browsing_history).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_discount_coupon).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_goods_collection).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_foucus).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_all_orders).setOnClickListener(this);
        getRealRootView().findViewById(R.id.tv_all_order).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_wait_obligation).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_wait_send_goods).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_wait_receiving).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_receiver_address).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_evaluation_management).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_problem_feedback).setOnClickListener(this);
        getRealRootView().findViewById(R.id.ll_wodezz).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }
   
    public void fillListData() {
        getStoreAptitudeDetails();
    }

    /**
     * Returning null means getP() has no presenter here; all loading goes through
     * getStoreAptitudeDetails.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * On success with non-null data, a null shopStatus is saved as 0, which setStatus shows as
     * "去认证 >". What happens on failure is left to BaseObserver.
     */
    private void getStoreAptitudeDetails() {
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(mActivity) {

            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails data) {
               mReqBodyStoreAptitudetails = data;
               if (mReqBodyStoreAptitudetails != null) {
                   UserDataUtils.getInstance().setAlraRiaAuth(mReqBodyStoreAptitudetails.shopStatus == null ? 0: mReqBodyStoreAptitudetails.shopStatus);
                   setStatus();
               }
            }
        });
    }

    /**
     * Maps the saved status to the label: 0 gives "去认证 >", 1 "已认证", 2 "认证中", -1 "认证失败!". Any other
     * value leaves the text unchanged. The null check covers calls that come before bindUI has
     * found the view.
     */
    private void setStatus() {
        if (ll_identification == null) {
            return;
        }
        if (UserDataUtils.getInstance().getAlraRiaAuth() == 0) {
            ll_identification.setText("去认证 >");
        } else if (UserDataUtils.getInstance().getAlraRiaAuth() == 1) {
            ll_identification.setText("已认证");
            // Status 1 also marks the cached org info as audited.
            UserDataUtils.getInstance().getOrgInfo().setAudit(true);
        } else if (UserDataUtils.getInstance().getAlraRiaAuth() == 2) {
            ll_identification.setText("认证中");
        } else if (UserDataUtils.getInstance().getAlraRiaAuth() == -1) {
            ll_identification.setText("认证失败!");
        }
    }

    @Override
    public void onClick(View v) {
        // Order screens open at tab 0 for all orders, 1 for ll_wait_obligation, 2 for
        // ll_wait_send_goods and 3 for ll_wait_receiving.
        switch (v.getId()) {
            case R.id.ll_all_orders:
            case R.id.tv_all_order:
                AlraRiaOrderMyActivity.opan(mActivity, 0);
                break;
            case R.id.ll_browsing_history:
                APPUtil.openFragment(mActivity, AlraRiaBrowsingHistoryFragment.class.getCanonicalName());
                break;
            case R.id.ll_discount_coupon:
                startActivity(new Intent(mActivity, AlraRiaCouponMyActivity.class));
                break;
            case R.id.ll_evaluation_management:
                APPUtil.openFragment(mActivity, AlraRiaCommentManagementFragment.class.getCanonicalName());
                break;
            case R.id.ll_foucus:
                APPUtil.openFragment(mActivity, AlraRiaMyAttentionFragment.class.getCanonicalName());
                break;
            case R.id.ll_goods_collection:
                APPUtil.openFragment(mActivity, AlraRiaMyCollectFragment.class.getCanonicalName());
                break;
            case R.id.ll_identification:
                // Only opens qualification when the label holds "去认证", meaning status 0; other
                // states ignore the tap. ll_wodezz opens the same screen with no check.
                if (ll_identification.getText().toString().contains("去认证")) {
                    //认证
                    AlraRiaMyQualificationActivity.opan(mActivity, 0, mReqBodyStoreAptitudetails);
                }
                break;
            case R.id.ll_problem_feedback:
                startActivity(new Intent(mActivity, AlraRiaAdviceActivity.class));
                break;
            case R.id.ll_receiver_address:
                // Gets the last fetched details, which are null if no fetch has succeeded yet.
                AlraRiaAddressFragment.openActivity(mActivity,mReqBodyStoreAptitudetails);
                break;
            case R.id.ll_wait_obligation:
                AlraRiaOrderMyActivity.opan(mActivity, 1);
                break;
            case R.id.ll_wait_receiving:
                AlraRiaOrderMyActivity.opan(mActivity, 3);
                break;
            case R.id.ll_wait_send_goods:
                AlraRiaOrderMyActivity.opan(mActivity, 2);
                break;
            case R.id.ll_wodezz:
                AlraRiaMyQualificationActivity.opan(mActivity, 0, mReqBodyStoreAptitudetails);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the label from the saved status without a new request, so a status saved while
        // this screen was hidden shows up.
        setStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
