/*
 * Shows tracking for one shipment inside ContainerActivity. opanActivity packs the carrier name,
 * the phoneticTranscription value and the tracking number into the arguments. bindUI finds the
 * views, bindEvent sets up the list, and initData then fills the header and requests the tracking
 * entries through HttpUtils. The JSON response fills the shared list field that the adapter
 * displays, and the text of its first entry is matched against status keywords to update the
 * status label, which starts as "已发货".
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import app.util2.AppUtils2;
import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import mvpbase.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 物流信息
 */
public class LogisticsInfoFragment extends XLazyFragment implements View.OnClickListener {

    LinearLayout back;

    @Override
    public BasePresenter newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(EventCenter evnetCenter) { }

    /**
     * The three strings travel as Bundle extras under their own names, and fillListData reads them
     * back by the same keys.
     */
    public static void opanActivity(Activity activity, String expressName, String phoneticTranscription, String expressNum) {
        Bundle bundle = new Bundle();
        bundle.putString("expressName", expressName);
        bundle.putString("phoneticTranscription", phoneticTranscription);
        bundle.putString("expressNum", expressNum);
        ContainerActivity.open(activity, LogisticsInfoFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = rootView.findViewById(R.id.back);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        tv_ii_state = rootView.findViewById(R.id.tv_ii_state);
        tv_ii_company = rootView.findViewById(R.id.tv_ii_company);
        tv_ii_num = rootView.findViewById(R.id.tv_ii_num);
        mRecyclerView = rootView.findViewById(R.id.recycleview);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        rootView.findViewById(R.id.back).setOnClickListener(this);
        initRv();
        onImmersionBar();
    }


    /**
     * Colors the status bar with main_color, fits the content to system windows and lets the
     * layout adjust for the keyboard.
     */
    protected void onImmersionBar() {
        ImmersionBar.with(mActivity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true).init();
    }

    ImageView iv_thumb;
    TextView tv_ii_state;
    TextView tv_ii_company;
    TextView tv_ii_num;

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;


    private void initRv() {
        // The adapter wraps the list field itself, so the later clear and addAll on that list
        // change what it shows.
        mListAdapter = new LogisticsInfoAdapter(list);
        AppUtils2.setEmptyView(mActivity, mListAdapter);//无数据时默认布局
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);

        back.setOnClickListener(this);
    }

    List<LogisticsDeatilBean> list = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        // The phoneticTranscription argument is the carrier value sent with the tracking request;
        // the company label falls back to it when the expressName argument is empty.
        String expressName = getArguments().getString("phoneticTranscription");
        String expressNum = getArguments().getString("expressNum");
        String expressCompany = getArguments().getString("expressName");
        tv_ii_company.setText(TextUtils.isEmpty(expressCompany) ? expressName : expressCompany);
        tv_ii_num.setText(expressNum);
        tv_ii_state.setText("已发货");
        getLogisticsInfoDetail(expressName, expressNum);

    }

    public void getLogisticsInfoDetail(String expressName, String expressNum) {
        HttpUtils.getInstance().getLogisticsInfoDetail(expressName,expressNum, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                // An empty body or empty array returns early, leaving the list and the default
                // status unchanged.
                if (TextUtils.isEmpty(data)) return;
                List<LogisticsDeatilBean> list = JSON.parseArray(data, LogisticsDeatilBean.class);
                if(list == null || list.size() <= 0) return;
                // This reverse and the one at the start of initListViewData cancel out, so entries
                // are shown in the order the server sent them.
                Collections.reverse(list);
                initListViewData(list);
            }
        });

    }

    public void initListViewData(List<LogisticsDeatilBean> data) {
        Collections.reverse(data);
        list.clear();
        list.addAll(data);
        mListAdapter.setNewData(list);
        mListAdapter.notifyDataSetChanged();
        // Only the first entry's text decides the status, and the first matching branch wins, so
        // order matters: "快件已送达驿站" contains "驿站" and shows 待取件 before the 已送达 check is reached;
        // text matching no keyword leaves the label as it was.
        String content = list.get(0).getAcceptStationContext();
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("已签收")) {
                tv_ii_state.setText("已签收");
            } else if (content.contains("丰巢") || content.contains("驿站") || content.contains("代签收") || content.contains("自提") || content.contains("及时领取")) {
                tv_ii_state.setText("待取件");
            } else if (content.contains("派件") || content.contains("派送")) {
                tv_ii_state.setText("派送中");
            } else if (content.contains("已送达")) {
                tv_ii_state.setText("已送达");
            } else if (content.contains("已揽") || content.contains("已收件")) {
                tv_ii_state.setText("已发货");
            } else if (content.contains("到达") || content.contains("发往") || content.contains("已发") || content.contains("已收") || content.contains("离开")) {
                tv_ii_state.setText("运输中");
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_logsitics_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view closes the host activity, which also removes this fragment.
            case R.id.back:
                mActivity.finish();
                break;
        }
    }


}
