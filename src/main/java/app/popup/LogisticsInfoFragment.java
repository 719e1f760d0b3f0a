/*
 * Shows a parcel's carrier name, tracking number and delivery trace in a fragment opened through
 * start. start packs expressName, a second string called phoneticTranscription and the tracking
 * number into the arguments. initData reads them back, fills the header and requests the trace. A
 * non-empty response is parsed into LogisticsDeatilBean items and shown in the list, and the text
 * of the first entry is matched against fixed Chinese phrases to pick the status label. initViews
 * and initData both use the views that bindUI looks up.
 */
package app.popup;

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
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

import app.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class LogisticsInfoFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout backView;


    public ImageView thumbView;
    public TextView stateView;
    public TextView companyView;
    public TextView numView;


    public RecyclerView listView;
    public BaseAdapter adapter;
    public List<LogisticsDeatilBean> items = new ArrayList<>();;
    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

    /**
     * The keys written here are the ones showExpressInfo reads back through getArguments;
     * ContainerActivity hosts the fragment under its canonical class name.
     */
    public static void start(Activity tActivity, String expressName, String phoneticTranscription,String expressNum) {
        Bundle tBundle = new Bundle();
        tBundle.putString("expressName",expressName);
        tBundle.putString("phoneticTranscription",phoneticTranscription);
        tBundle.putString("expressNum",expressNum);
        ContainerActivity.startFragment(tActivity, LogisticsInfoFragment.class.getCanonicalName(), tBundle);
    }

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_logsitics_info;
    }
    @Override
    public Object getToolbarView() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = ((LinearLayout)rootView.findViewById(R.id.back));

        thumbView = ((ImageView)rootView.findViewById(R.id.iv_thumb));
        stateView = ((TextView)rootView.findViewById(R.id.tv_ii_state));
        companyView = ((TextView)rootView.findViewById(R.id.tv_ii_company));
        numView = ((TextView)rootView.findViewById(R.id.tv_ii_num));
        listView = ((RecyclerView)rootView.findViewById(R.id.recycleview));
    }

    @Override
    public void initViews() {
        super.initViews();
        // initRecycler sets the same listener on the back view again, which just replaces it.
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        initRecycler();
        initImmersionBar();
    }

    public void initImmersionBar() {
        //设置沉浸式样式
        ImmersionBar.with(mActivity).fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }
    private void initRecycler() {
        adapter = new LogisticsInfoAdapter(items);
        AppUtils2.setEmptyView(mActivity, adapter);
        // A one-column grid, which lays the trace entries out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, an enclosing scroll container drives the scrolling instead of
        // the list.
        listView.setNestedScrollingEnabled (false);
        listView.setAdapter(adapter);
        backView.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showExpressInfo();
    }

    public void showExpressInfo() {
        String phoneticTranscription = getArguments().getString("phoneticTranscription");
        String expressNum = getArguments().getString("expressNum");
        String expressName = getArguments().getString("expressName");
        // When expressName is null or empty, the header shows phoneticTranscription instead.
        companyView.setText(TextUtils.isEmpty(expressName) ? phoneticTranscription : expressName);
        numView.setText(expressNum);
        // "Shipped" is the default label. showTraceList may replace it once the trace arrives, and
        // the default stays if no phrase matches.
        stateView.setText("已发货");
        loadTrace(phoneticTranscription, expressNum);
    }

    public void loadTrace(String phoneticTranscription, String expressNum) {
        // The observer is built with mActivity, and only the success path is handled here.
        ApiRepository.getInstance().queryExpressTrace(phoneticTranscription, expressNum,new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String resultStr) {
                // An empty response leaves both the list and the default label unchanged.
                if (TextUtils.isEmpty(resultStr)) {
                    return;
                }
                List<LogisticsDeatilBean> beanList = JsonUtils.parseList(resultStr, LogisticsDeatilBean.class);
                if (beanList != null && beanList.size() > 0) {
                    // showTraceList reverses the list again, so the two reversals cancel and items
                    // keep the order the parser returned.
                    Collections.reverse(beanList);
                   showTraceList(beanList);
                }

            }
        });

    }

    public void showTraceList(List<LogisticsDeatilBean> beanList) {
        Collections.reverse(beanList);
        items.clear();
        items.addAll(beanList);
        // setNewData points the adapter at items, the same list it was created with.
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
        // This needs a non-empty list; loadTrace only calls showTraceList after checking that size
        // is greater than 0.
        String acceptStation = items.get(0).getAcceptStationContext();
        if (!TextUtils.isEmpty(acceptStation)) {
            // The branches are tried top to bottom and the first phrase found wins. A text
            // containing both 派送 and 已送达 is labelled out for delivery, and 已收件 gives "shipped"
            // before the broader 已收 in the in-transit branch is reached.
            if (acceptStation.contains("已签收")) {
                stateView.setText("已签收");
            } else if (acceptStation.contains("丰巢") || acceptStation.contains("驿站")|| acceptStation.contains("代签收")|| acceptStation.contains("自提")|| acceptStation.contains("及时领取")) {
                stateView.setText("待取件");
            } else if (acceptStation.contains("派件") || acceptStation.contains("派送")) {
                stateView.setText("派送中");
            } else if (acceptStation.contains("已送达")) {
                stateView.setText("已送达");
            } else if (acceptStation.contains("已揽") || acceptStation.contains("已收件")) {
                stateView.setText("已发货");
            }else if (acceptStation.contains("到达") || acceptStation.contains("发往") || acceptStation.contains("已发")|| acceptStation.contains("已收")|| acceptStation.contains("离开") ) {
                stateView.setText("运输中");
            }
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                mActivity.finish();
                break;
        }
    }
}
