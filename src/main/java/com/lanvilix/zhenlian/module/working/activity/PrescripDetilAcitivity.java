/*
 * Shows one prescription passed in the intent, lists its medicines, and lets the user add or
 * remove it as a favorite. init runs initView to fill the header from the CipherBean.ListBean,
 * sets up the list, and then through initRefresh loads the medicines once. The favorite state
 * lives in cipher's cpresId, where empty means not favorited, and each tap switches it. Once any
 * tap has happened, onPause posts event 542 carrying the changed cipher.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.PrescripDetilAdapter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 处方详情
 */

public class PrescripDetilAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_times)
    public TextView tv_times;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.jine)
    public TextView jine;
    @BindView(R.id.tv_laiyuan)
    public TextView tv_laiyuan;
    @BindView(R.id.ll_shoucang)
    public LinearLayout ll_shoucang;
    @BindView(R.id.iv_shoucang)
    public ImageView iv_shoucang;
    @BindView(R.id.collect)
    public TextView collect;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    public PrescripDetilAdapter adapter;
    /**
     * Reset to 1 when a refresh reply with data arrives.
     */
    public int pageIndex = 1;
    /**
     * The adapter is given this list; loads clear and refill it in place before notifying.
     */
    public List<RecordMedicineInfo> medicines = new ArrayList<>();//处方用药详情
    public CipherBean.ListBean cipher;
    /**
     * Set by the first favorite tap and never reset here, so every later pause posts the event
     * again.
     */
    private boolean favoriteChanged = false;

    @Override
    public int getView() {
        return R.layout.activity_prescrip_detil;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(mContext, "CipherPrescriptionDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(mContext, "CipherPrescriptionDetail");
        if (favoriteChanged) {
            // Carries the same cipher object whose cpresId the taps have changed.
            AppUtils2.postEvent(new EventCenter(542, cipher));
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
        adapter = new PrescripDetilAdapter(R.layout.item_pre_detil, medicines);
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        DeflateItemDecoration itemDecoration = new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mActivity, R.color.default_line_color));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        // Both gestures are disabled inside initRefresh, so the two listeners below run only if
        // something enables them later.
        initRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPrescripMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPrescripMedicines(false);
            }
        });
    }

    private void initView() {
        mTvTitle.setText("处方详情");
        // The intent must carry this extra; if it is absent, cipher is null and the next line
        // throws.
        cipher = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        int type = getIntent().getIntExtra("type", 0);
        // Concatenation with "" makes a null name display as the text "null".
        tv_name.setText(cipher.getPname() + "");
        tv_num.setText(cipher.getKeshi() + "");
        // Keeps the first 10 characters of a longer time string; a string of 10 characters or
        // fewer, or an empty one, shows "未知".
        if (!TextUtils.isEmpty(cipher.getCreateTime()) && cipher.getCreateTime().length() > 10) {
            tv_time.setText(cipher.getCreateTime().substring(0, 10));
        } else {
            tv_time.setText("未知");
        }
        tv_content.setText(cipher.getEffect());
        tv_times.setText("调用次数：" + cipher.getUseCount());
        tv_func.setText(cipher.getTreatment());
        String laiyuan = cipher.getCreateUserName();
        // Default: creator label and creator name; with no creator name, the label becomes "来源:"
        // and the value falls back to fromOrgName, or orgName when that is empty.
        jine.setText("创建人:");
        if (TextUtils.isEmpty(laiyuan)) {
            jine.setText("来源:");
            String fname = cipher.getFromOrgName();
            if (TextUtils.isEmpty(fname)) {
                laiyuan = cipher.getOrgName();//显示是哪个机构提供
            } else {
                laiyuan = cipher.getFromOrgName();
            }
        }
        // The type extra overrides the default: 1 shows the source under "出处:", and 2 or 1000
        // always use the org fallback even when a creator name exists; other values keep the
        // default.
        if (type == 1) {
            laiyuan = cipher.getSource();//显示来自哪里
            jine.setText("出处:");
        } else if (type == 2 || type == 1000) {
            jine.setText("来源:");
            String fname = cipher.getFromOrgName();
            if (TextUtils.isEmpty(fname)) {
                laiyuan = cipher.getOrgName();//显示是哪个机构提供
            } else {
                laiyuan = cipher.getFromOrgName();
            }
        }
        tv_laiyuan.setText(laiyuan);
        updateCollectButton();
    }

    private void initRefresh() {
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        loadPrescripMedicines(true);
    }

    /**
     * 加载处方用药
     */
    public void loadPrescripMedicines(boolean refreshBool) {
        // Uses prescriptionId when present, else the record's own id.
        String pid;
        if (TextUtils.isEmpty(cipher.getPrescriptionId())) {
            pid = cipher.getId();
        } else {
            pid = cipher.getPrescriptionId();
        }
        ApiRepository.getInstance().getMedicinesForPid(pid, new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                // A null or empty reply leaves the current list unchanged; with refreshBool false
                // the reply's items are not added, and only a notify is done.
                if (tList != null && tList.size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        medicines.clear();
                        medicines.addAll(tList);
                        // The binding nulls refresh on unbind, so a late reply must check it.
                        if (refresh != null) {
                            refresh.setNoMoreData(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds before each spinner closes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @OnClick({R.id.ll_shoucang})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_shoucang) {
            // Set before the outcome is known, so the pause event is posted even if the add
            // request fails.
            favoriteChanged = true;
            String cpresId = cipher.getCpresId();
            if (TextUtils.isEmpty(cpresId)) {//未收藏
                addFavorite(cipher.getId());
            } else {//取消收藏
                // Removal updates cpresId, the toast and the button at once, without waiting for
                // the reply, which is ignored.
                removeFavorite(cpresId);
                cipher.setCpresId("");
                ToastUtils.showToast(mContext, "取消收藏成功！");
                updateCollectButton();
            }
        }

    }

    private void updateCollectButton() {
        if (TextUtils.isEmpty(cipher.getCpresId())) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
            collect.setText("收藏");
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
            collect.setText("取消收藏");
        }
    }

    private void addFavorite(String pid) {
        ApiRepository.getInstance().getPidStatus(pid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
                // The reply string becomes the new cpresId, and later taps send it to
                // removeFavorite; an empty reply leaves the item unfavorited.
                if (!TextUtils.isEmpty(list)) {
                    cipher.setCpresId(list);
                    ToastUtils.showToast(mContext, "收藏成功！");
                    updateCollectButton();
                }
            }
        });
    }

    private void removeFavorite(String cpid) {
        ApiRepository.getInstance().getCpidInfo(cpid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
            }
        });
    }
}
