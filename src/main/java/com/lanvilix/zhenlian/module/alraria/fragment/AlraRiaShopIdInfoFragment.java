/*
 * Shows a shop's qualification details for the orgId passed in the arguments: its name, a type
 * label and a list of images. No presenter is used; initData calls HttpUtils directly. The success
 * callback writes the header texts, refills the list the adapter was built with, and notifies the
 * adapter. Refresh and load-more are switched off because the page loads once.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;
import app.util2.AppUtils2;

public class AlraRiaShopIdInfoFragment extends XLazyFragment implements View.OnClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    TextView tv_qiyemingc, tv_qiyeleix;
    /**
     * Rows backing mListAdapter. The adapter is built over this list in initRv, and fillListData
     * refills the same list in place.
     */
    List<ReqBodyStoreAptitudetails.ItemListBean> list = new ArrayList<>();

    /**
     * Stores orgId as a long under "orgId", the key that fillListData reads.
     */
    public static void opanActivity(Activity activity, long orgId) {
        Bundle bundle = new Bundle();
        bundle.putLong("orgId", orgId);
        ContainerActivity.open(activity, AlraRiaShopIdInfoFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_qiyemingc = rootView.findViewById(R.id.tv_qiyemingc);
        tv_qiyeleix = rootView.findViewById(R.id.tv_qiyeleix);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        // The page loads once, so pull-to-refresh and load-more are both disabled.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        initRv();
    }

    private void initRv() {
       mListAdapter=new BaseAdapter<ReqBodyStoreAptitudetails.ItemListBean, BaseViewHolder>(R.layout.item_alraria_shop_id, list) {
            @Override
            protected void convert(BaseViewHolder helper, ReqBodyStoreAptitudetails.ItemListBean data) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                AppUtils2.loadCenterImage(iv_thumb, data.getItemImg1());
            }
        };
        AppUtils2.setEmptyView(mActivity,mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity,R.color.gray_bg_t));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        // A missing "orgId" argument reads as 0, and that value is still sent.
        long orgId= getArguments().getLong("orgId");
        HttpUtils.getInstance().loadAlraRiaIdDetail(orgId,new BaseObserver<ReqBodyStoreAptitudetails>(mActivity) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails entity) {
                // A null entity leaves the header and list untouched. shopType 11 shows 生产企业 and
                // any other value shows 批发企业. shopType and itemList must be non-null, since
                // intValue and addAll throw on null.
                if (entity!=null){
                    tv_qiyemingc.setText(entity.shopName);
                    tv_qiyeleix.setText(11==entity.shopType.intValue()?"生产企业":"批发企业");
                    // Clearing first replaces the previous rows instead of appending to them.
                    list.clear();
                    list.addAll(entity.itemList);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_idinfo;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }
}
