/*
 * Displays one shop's details from a MedShopInfo parcelable in the fragment arguments and lets the
 * user follow or unfollow the shop. initData reads the arguments, fills every view from the shop
 * object, then calls refreshData. Follow state lives only in the shop object's collection flag. A
 * tap sends a request through AlraRiaShopFragmentPresent, and setCollectionSuccess or
 * cancelCollectionSuccess then flips the flag and relabels the button. The function argument
 * decides whether the confirm button closes the page or opens this shop's medicine list.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaShopFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import lib.itkr.comm.mvp.XLazyFragment;
import app.util2.AppUtils2;

public class AlraRiaShopFragment extends XLazyFragment<AlraRiaShopFragmentPresent> {

    ImageView iv_thumb;
    TextView tv_company, tv_content, tv_shop_introduced, tv_address, tv_opan_time, tv_sales_brand, tv_all;
    /**
     * Confirm-button mode read from the "function" argument. 0, which is also the default when the
     * key is absent, closes the page; any other value opens the medicine list for this shop.
     */
    int function = 0;
    /**
     * Shop being shown, read from the arguments in initData. Every click handler and fill method
     * dereferences it.
     */
    MedShopInfo mMedShopInfo;

    /**
     * Builds the fragment with the function code stored under the same "function" key that
     * initData reads back.
     */
    public static AlraRiaShopFragment newInstance(int function) {
        AlraRiaShopFragment fragment = new AlraRiaShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts ContainerActivity with this fragment's class name. The bundle carries the "function"
     * and "MedShopInfo" keys that initData reads back.
     */
    public static void openActivity(Activity activity, int function, MedShopInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("MedShopInfo",info);
        ContainerActivity.open(activity, AlraRiaShopFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public AlraRiaShopFragmentPresent newP() {
        return new AlraRiaShopFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        iv_thumb=rootView.findViewById(R.id.iv_thumb);
        tv_company = rootView.findViewById(R.id.tv_company);
        tv_content =rootView.findViewById(R.id.tv_content);
        tv_shop_introduced = rootView.findViewById(R.id.tv_shop_introduced);
        tv_address = rootView.findViewById(R.id.tv_address);
        tv_opan_time = rootView.findViewById(R.id.tv_opan_time);
        tv_sales_brand =rootView.findViewById(R.id.tv_sales_brand);
        tv_all = rootView.findViewById(R.id.tv_all);
        // The QR code entry and its divider are hidden, so the qr_code listener set in bindEvent
        // cannot be tapped unless that view is shown again.
        rootView.findViewById(R.id.qr_code).setVisibility(View.GONE);
        rootView.findViewById(R.id.v_line).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        getRootView().findViewById(R.id.id_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shop's org id, which the qualification page stores and reads back as
                // a long.
                AlraRiaShopIdInfoFragment.opanActivity(mActivity,mMedShopInfo.getOrgId());
            }
        });
        getRootView().findViewById(R.id.qr_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.startContainerActivity(mActivity, AlraRiaShopQRCodeFragment.class.getCanonicalName());
            }
        });
        getRootView().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (function == 0) {
                    mActivity.finish();
                } else {
                    // Example: with function 1 the request body gets only the shop's orgId, and
                    // the list opens with mode 1. No other field of the body is set here.
                    ReqBodyMedList bodyMedList = new ReqBodyMedList();
                    bodyMedList.orgId = mMedShopInfo.getOrgId();
                    AlraRiaMedListFragment.opanActivity(mActivity,1, bodyMedList);
                }
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collection value of 0 sends a follow request, and any other value sends a
                // cancel. The label does not change on tap, only when one of the success methods
                // below updates the flag.
                if (mMedShopInfo.getCollection() == 0) {
                    getP().setCollectionAlraRia(mMedShopInfo.getOrgId());
                } else {
                    getP().cancelCollectionAlraRia(mMedShopInfo.getOrgId());
                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments must be read before fillShopData, because fillShopData dereferences
        // mMedShopInfo.
        function = getArguments().getInt("function", 0);
        mMedShopInfo = getArguments().getParcelable("MedShopInfo");
        fillShopData();
        refreshData(true);
    }

    /**
     * 默认展示数据
     */
    public void fillShopData() {
        tv_company.setText(mMedShopInfo.getShopName());
        tv_content.setText(mMedShopInfo.getFollowCount()+" 人关注");
        tv_shop_introduced.setText(mMedShopInfo.getShopIntroduce());
        tv_address.setText(mMedShopInfo.getFullAddress());
        String data="未知";
        // A non-empty createTime keeps only its first ten characters, so a "yyyy-MM-dd HH:mm:ss"
        // value shows as "yyyy-MM-dd". The value must have at least ten characters or substring
        // throws. Null or empty shows 未知.
        if (!TextUtils.isEmpty(mMedShopInfo.getCreateTime())) {
            data=mMedShopInfo.getCreateTime().substring(0,10);
        }
        tv_opan_time.setText(data);
        tv_sales_brand.setText(mMedShopInfo.getSaleBrand());
        // A null or empty avatar URL falls back to the bundled drawable instead of loading an
        // image.
        if (!TextUtils.isEmpty(mMedShopInfo.getShopAvatar())) {
            AppUtils2.loadCenterImage(iv_thumb,mMedShopInfo.getShopAvatar());
        } else {
            iv_thumb.setImageResource(R.drawable.wode_guanzhusj);
        }
        setCollectionView();
    }

    private void setCollectionView() {
        // Only a collection value of exactly 1 counts as followed. 0 and any other value show the
        // follow label.
        if (mMedShopInfo.getCollection() == 1) {
            tv_all.setText("已关注");
        } else {
            tv_all.setText("关 注");
        }
    }

    /**
     * Marks the shop as followed in the local object and relabels the button; nothing is reloaded
     * from the server.
     */
    public void setCollectionSuccess() {
        mMedShopInfo.setCollection(1);
        setCollectionView();
    }

    public void cancelCollectionSuccess() {
        mMedShopInfo.setCollection(0);
        setCollectionView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_shop;
    }

    /**
     * refreshData, endRefreshList and fillData have empty bodies here, so the refreshData(true)
     * call in initData does nothing.
     */
    protected void refreshData(boolean isRefresh) {
    }

    public void endRefreshList() {
    }

    public void fillData(CouponResultBean data, boolean isRefresh) {
    }
}
