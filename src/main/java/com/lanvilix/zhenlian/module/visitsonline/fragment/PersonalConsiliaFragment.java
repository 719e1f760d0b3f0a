/*
 * Shows one patient's header and a pull-to-refresh, paged list of records, where each row opens
 * PersonalConsiliaDetailActivity. newInstance stores the function code and the patient in the
 * arguments, and initData reads them, fills the header and requests the first page. Pulling down
 * or loading more on the SmartRefreshLayout calls refreshData with true or false. Pages are merged
 * in through fillData, and endRefreshList closes both loading animations. The list field is shared
 * by the adapter and the click handler, so a clicked position indexes straight into it.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalConsiliaDetailActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.present.PersonalConsiliaPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class PersonalConsiliaFragment extends XLazyFragment<PersonalConsiliaPresent> {
    /**
     * Stores the function code and the Parcelable patient under the same keys that initData reads.
     */
    public static PersonalConsiliaFragment newInstance(int function, OnlineResultBean.ListBean.TpatientUserBean patient) {
        PersonalConsiliaFragment fragment = new PersonalConsiliaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PersonalConsiliaPresent newP() {
        return new PersonalConsiliaPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // rv_live holds the record list and refresh wraps it; tv_change is hidden and gets no
        // listener.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
    }

    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_address;
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row only registers its content view for child clicks. The item data is never bound
        // to the row; a tap opens the detail screen with the tapped item's id.
        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // A one-column GridLayoutManager, so the rows lay out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    // The detail screen receives the row's numeric id as a string under "orderId",
                    // looked up in list by the clicked position.
                    startActivity(new Intent(mActivity, PersonalConsiliaDetailActivity.class).putExtra("orderId", String.valueOf(list.get(position).getId())));
                }
            }
        });
        // Pulling down reloads the first page (true), and loading more asks for the next page
        // (false); fillData uses that flag to decide between replacing and appending.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Triggers load-more automatically when the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPatientUser must be non-null, since the header lines below all dereference it.
        function = getArguments().getInt("function", 0);
        mPatientUser = getArguments().getParcelable("patient");
        tv_name.setText(mPatientUser.getUserName());
        tv_phone.setText("(本人)");
        // Birthday and sex are joined with no separator, e.g. "<birthday>男".
        tv_address.setText(APPUtil.getFormatBirthday(mPatientUser.getBirthday()) + mPatientUser.getSex());
        // Without an avatar URL, the male head image is used only when sex equals "男", and the
        // female one for every other value.
        if (!TextUtils.isEmpty(mPatientUser.getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, mPatientUser.getAvatar());
        } else {
            if ("男".equals(mPatientUser.getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
        // The first load uses isRefresh true, so fillData replaces the list and re-enables paging.
        refreshData(true);
    }

    BaseAdapter mListAdapter;
    /**
     * Backs mListAdapter and supplies the ids used by the click handler; only fillData changes its
     * contents.
     */
    List<OrderResultBean.ListBean> list = new ArrayList<>();
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;
    int function = 0;

    /**
     * Forwards the function code and the mode to the presenter without touching the UI itself.
     */
    protected void refreshData(boolean isRefresh) {
        getP().loadData(function, isRefresh);
    }

    /**
     * A refresh replaces the list and turns paging back on. A load-more that finds the list
     * already at the server total stops paging on both the adapter and the refresh layout;
     * otherwise the new page is appended. A null or empty page clears everything on refresh; on
     * load-more it only stops paging.
     */
    public void fillData(OrderResultBean ret, boolean isRefresh) {
        if (ret != null && ret.getList() != null && ret.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                list.addAll(ret.getList());
                // Turns load-more back on after an earlier finishLoadMoreWithNoMoreData, so a new
                // refresh can page again.
                refresh.setNoMoreData(false);
            } else {
                // Example: with 20 rows held and a total of 20, the fetched page is discarded and
                // paging stops; with 10 held, the page is appended.
                if (list.size() >= ret.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(ret.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            // An empty load-more page leaves the list and adapter as they are and skips the toast.
            if (!isRefresh) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    public void endRefreshList() {
        // Returns early when bindUI has not yet assigned refresh.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds before each animation closes; both are finished,
        // so one call ends either kind of load.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_consilia;
    }
}
