/*
 * Shows the details of one organisation version: its user limit, a two-column grid of its
 * comma-separated functions, and a tip bar. The bar either offers an upgrade or renewal, or labels
 * the version as the free current plan. initData reads the arguments set by newInstance and needs
 * the views from bindUI and the adapter from bindEvent to exist already. It compares the logged-in
 * organisation's version from UserDataUtils with this bean's version to pick the tip, then submits
 * a tracking code chosen by function. Tapping the bar only shows a toast that payment is not
 * supported on the phone.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.present.VersionDetailFragmentPresent;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.util2.ToastUtils;

public class VersionDetailFragment extends XLazyFragment<VersionDetailFragmentPresent> {

    RecyclerView mRecyclerView;
    List<String> list = new ArrayList();
    BaseAdapter mListAdapter;
    LinearLayout ll_up_grade;
    TextView tv_number, tv_tip_title, tv_tip_content;
    OrgVersionResultBean orgVersionResultBean;

    /**
     * Holds the roleType from newInstance. It is used only to choose a tracking code, and values
     * outside 0–3 submit none.
     */
    int function = 0;

    public VersionDetailFragment() {
    }

    /**
     * Both values are stored under the argument keys that initData reads back. The bean travels as
     * a Parcelable.
     */
    public static VersionDetailFragment newInstance(int roleType, OrgVersionResultBean orgVersionResultBean) {
        VersionDetailFragment fragment = new VersionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("function", roleType);
        args.putParcelable("OrgVersionResultBean", orgVersionResultBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VersionDetailFragmentPresent newP() {
        return new VersionDetailFragmentPresent();
    }

    protected void refreshData(boolean isLoadMore) {
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        ll_up_grade = rootView.findViewById(R.id.ll_up_grade);
        tv_tip_title = rootView.findViewById(R.id.tv_tip_title);
        tv_tip_content = rootView.findViewById(R.id.tv_tip_content);
        tv_number = rootView.findViewById(R.id.tv_number);
        // The bar starts hidden and stays hidden unless a branch in initData shows it.
        ll_up_grade.setVisibility(View.GONE);
        ll_up_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(mActivity, "暂不支持手机支付，请打开PC版付款!");
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // The adapter shares list, and initData refills that list in place before notifying.
        mListAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_version, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ((TextView) helper.getView(R.id.tv_num)).setText(item);
            }
        };
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mListAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is expected to be set, which newInstance does.
        function = getArguments().getInt("function", 0);
        orgVersionResultBean = getArguments().getParcelable("OrgVersionResultBean");
        // A count of zero or less is shown as unlimited. For example, 0 shows the unlimited text
        // and 50 shows "用户数：50人".
        if (orgVersionResultBean.getUserCount() <= 0) {
            tv_number.setText("用户数不限制");
        } else {
            tv_number.setText("用户数：" + orgVersionResultBean.getUserCount() + "人");
        }
        if (!TextUtils.isEmpty(orgVersionResultBean.getFunctions())) {
            // Example: "A,B,C" gives three grid cells. An empty or null string leaves list
            // unchanged.
            List functions = Arrays.asList(orgVersionResultBean.getFunctions().split(","));
            list.clear();
            list.addAll(functions);
            mListAdapter.notifyDataSetChanged();
        }

        //当前登陆用户的版本
        OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();

        // The upgrade branch: this bean's version is higher than the organisation's current one.
        if (orgInfo.getVersion() < orgVersionResultBean.getVersion()) {
            //版本高于当前版本  可升级
            tv_tip_title.setText("升级为" + orgVersionResultBean.getName());
            tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");
            // The yearly price is hidden when an end time exists and isVersionEndTime() returns
            // false.
            if (!TextUtils.isEmpty(orgInfo.getVersionEndTime()) && !UserDataUtils.getInstance().isVersionEndTime()) {
                tv_tip_content.setVisibility(View.GONE);
            }

            ll_up_grade.setVisibility(View.VISIBLE);
            //没有续费版本价格 则隐藏
            if (orgVersionResultBean.getTorgVersionPrices().isEmpty()) {
                ll_up_grade.setVisibility(View.GONE);
            }
        } else if (orgInfo.getVersion() == orgVersionResultBean.getVersion()) {
            //当前版本与该版本相同 判断是否过期
            if (!orgInfo.isTryVersion() && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null && orgInfo.getOriginalVersionInfo().getVersion() == 2) {
                return;

            }
            // For a trial, the same version is offered as an upgrade, unless it is version 1.
            // Version 1 is labelled as the free current plan, and the bar is made non-clickable so
            // the toast does not fire.
            if (orgInfo.isTryVersion()) {
                tv_tip_title.setText("升级为" + orgVersionResultBean.getName());
                tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");
                ll_up_grade.setVisibility(View.VISIBLE);

                if (orgVersionResultBean.getVersion() == 1) {
                    tv_tip_title.setText("当前为基础版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                }
                return;

            } else {
                String endTimeNote = null;
                if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
                    // The first ten characters are expected to hold a yyyy-MM-dd date, which
                    // becomes the date text in the renewal title.
                    endTimeNote = orgInfo.getVersionEndTime().substring(0, 10);
                    Date now = DateUtils2.parseDate(DateUtils2.getCurrentDate(), "yyyy-MM-dd");
                    Date versionEndTime = DateUtils2.parseDate(orgInfo.getVersionEndTime(), "yyyy-MM-dd");
                    // Both dates are parsed with a day pattern, so the comparison is by day. Only
                    // a version 2 organisation whose end day has passed gets the fixed free label.
                    if (now.getTime() > versionEndTime.getTime() && 2 == orgInfo.getVersion()) {
                        //当前时间已经大于经典版到期时间 则固定为经典版 免费续费
                        tv_tip_title.setText("当前为经典版");
                        tv_tip_content.setText("免费");
                        ll_up_grade.setVisibility(View.VISIBLE);
                        ll_up_grade.setClickable(false);
                        return;
                    }
                }
                // An empty endTimeNote means no end time is recorded. Version 2 in that case is
                // also labelled free and made non-clickable.
                if (TextUtils.isEmpty(endTimeNote) && 2 == UserDataUtils.getInstance().getOrgInfo().getVersion()) {
                    //当前为经典版 且没有到期时间
                    tv_tip_title.setText("当前为经典版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                    return;
                }
                // The renewal prompt puts the end date before the rest of the title text.
                tv_tip_title.setText(endTimeNote + "到期 点击去续费");
                tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");
                ll_up_grade.setVisibility(View.VISIBLE);
                //没有续费版本价格 则隐藏
                if (orgVersionResultBean.getTorgVersionPrices().isEmpty()) {
                    ll_up_grade.setVisibility(View.GONE);
                }

                //处理基础版文字说明
                if (orgVersionResultBean.getVersion() == 1) {
                    tv_tip_title.setText("当前为基础版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                }
            }
        }

        //埋点
        switch (function) {
            case 0:
                AppUtils2.submitCode("202104300", mActivity);
                break;
            case 1:
                AppUtils2.submitCode("202104400", mActivity);
                break;
            case 2:
                AppUtils2.submitCode("202104500", mActivity);
                break;
            case 3:
                AppUtils2.submitCode("202104600", mActivity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_version_detail;
    }

    public void endRefreshList() {
    }

    public void fillData(CouponResultBean bean, boolean loadmore) {

    }

}
