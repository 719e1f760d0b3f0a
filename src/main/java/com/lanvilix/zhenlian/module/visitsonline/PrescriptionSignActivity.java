/*
 * Shows a prescription-signing screen for a PatientEntity passed in the "prescriptionInfo" intent
 * extra. launch puts the entity in, bindUI reads it and builds two PrescriptionSignFragment pages
 * in a pager kept in step with a segment tab bar, and initData fills the summary text views from
 * it. initData relies on the views and entity that bindUI assigns. Leaving by the back button or
 * the back key posts an EventCenter with code 719, whose payload depends on getWhere, then starts
 * VerifyPrescriptionActivity and finishes.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import app.consult.presenter.PrescriptionDetailsPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.AppUtils2;
import app.visits.PrescriptionSignFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 签字页面
 */
public class PrescriptionSignActivity extends XActivity<PrescriptionDetailsPresenter> {
    private TextView drugsTypeView, userInfoView, diagnosisView, reasonView, orderMoneyView;
    private SegmentTabLayout tabLayout;
    private BaseViewPager viewPager;
    /**
     * Title order matches the fragment index passed to newInstance: the first title pairs with
     * page 0, the second with page 1.
     */
    private String[] tabTitles = {"原处方", "建议方"};
    private List<String> tabTitleList = new ArrayList<>();
    private String institutionId;
    private String pendingValue;
    private PatientEntity prescriptionInfo;

    /**
     * These static accessors let the anonymous listeners below reach fields through the outer
     * activity instance.
     */
    public static PatientEntity getPrescriptionInfo(PrescriptionSignActivity signActivity) {
        return signActivity.prescriptionInfo;
    }

    public static BaseViewPager getViewPager(PrescriptionSignActivity signActivity) {
        return signActivity.viewPager;
    }

    public static SegmentTabLayout getTabLayout(PrescriptionSignActivity signActivity) {
        return signActivity.tabLayout;
    }

    /**
     * The extra key must match the one bindUI reads back with getParcelableExtra.
     */
    public static void launch(Activity tActivity, PatientEntity patientEntity) {
        Intent intent = new Intent(tActivity, PrescriptionSignActivity.class);
        intent.putExtra("prescriptionInfo", patientEntity);
        tActivity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_sign;
    }

    @Override
    public void bindUI(View rootView) {
        Intent intent = getIntent();
        // The extra must be present, because the next line dereferences it; the null check in
        // initData does not cover this path.
        prescriptionInfo = intent.getParcelableExtra("prescriptionInfo");
        institutionId = prescriptionInfo.getInstitutionId();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 进入签字页面的返回按钮：
                 */
                if (getPrescriptionInfo(PrescriptionSignActivity.this).getWhere() == 1){
                    AppUtils2.postEvent(new EventCenter<>(719, 2));
                }else {
                    AppUtils2.postEvent(new EventCenter<>(719, 1));
                }
                //返回到处方页面
                VerifyPrescriptionActivity.start(PrescriptionSignActivity.this);
                finish();
            }
        });
        //"原处方", "建议方"
        tabLayout = findViewById(R.id.s_tab);
        tabLayout.setTabData(tabTitles);
        viewPager = findViewById(R.id.vp_prescription);
        userInfoView = findViewById(R.id.tv_user_info);
        reasonView = findViewById(R.id.tv_user_reason);
        diagnosisView = findViewById(R.id.tv_user_diagnosis_result);
        orderMoneyView = findViewById(R.id.tv_order_money);
        drugsTypeView = findViewById(R.id.tv_drugs_type);
        //Fragment 的集合
        List<Fragment> mFragment = new ArrayList<>();
        // tabTitleList is a field, so this addAll appends another copy of the titles each time
        // bindUI runs.
        tabTitleList.addAll(Arrays.asList(tabTitles));

        int where = prescriptionInfo.getWhere();
        // Both pages get the same where and institutionId and differ only in the index, 0 or 1.
        mFragment.add(PrescriptionSignFragment.newInstance(0, where, institutionId));
        mFragment.add(PrescriptionSignFragment.newInstance(1, where, institutionId));
        BaseFragmentPagerAdapter mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitleList, mFragment);
        mTabPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mTabPagerAdapter);
        // With two fragments the limit is 2, so both pages stay alive and switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(mFragment.size());
        tabLayout.setTabData(tabTitles);
        //默认显示建议方
        viewPager.setCurrentItem(1, false);
        tabLayout.setCurrentTab(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tab selection drives the pager; onPageSelected below drives the tab back, so
                // taps and swipes both keep the two in sync.
                getViewPager(PrescriptionSignActivity.this).setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getTabLayout(PrescriptionSignActivity.this).setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public PrescriptionDetailsPresenter createPresenter() {
        return new PrescriptionDetailsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (prescriptionInfo != null) {
            drugsTypeView.setText(prescriptionInfo.getMedicineType());
            userInfoView.setText(prescriptionInfo.getUserInfo());
            // The pattern groups thousands and keeps two decimals, for example 1234.5 becomes
            // "1,234.50" and 0 becomes "0.00".
            orderMoneyView.setText(new DecimalFormat("#,##0.00").format(prescriptionInfo.getTotalPrice()));
            // An empty string or a null value falls back to "暂无信息".
            reasonView.setText(prescriptionInfo.getIllnessReason() == null || prescriptionInfo.getIllnessReason().equals("") ? "暂无信息" : prescriptionInfo.getIllnessReason());
            // The same null-or-empty fallback as the reason field applies to the diagnosis.
            diagnosisView.setText(prescriptionInfo.getIllnessResult() == null || prescriptionInfo.getIllnessResult().equals("") ? "暂无信息" : prescriptionInfo.getIllnessResult());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. After posting the event and calling finish, the
        // method still returns super.onKeyDown, so the default key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 进入签字页面的返回按钮：
             */
            if (prescriptionInfo.getWhere() == 1){
                AppUtils2.postEvent(new EventCenter<>(719, 2));
            }else {
                AppUtils2.postEvent(new EventCenter<>(719, 1));
            }
            //返回到处方页面
            VerifyPrescriptionActivity.start(PrescriptionSignActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
