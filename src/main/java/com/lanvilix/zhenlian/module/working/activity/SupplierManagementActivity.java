/*
 * Shows a paged, searchable list of suppliers filtered by organisation type, and lets the user
 * dial a supplier's phone or open AddSupplierActivity. Keyword, filter popup and pull-to-refresh
 * all lead into loadSuppliers: a change of keyword or type calls refresh.autoRefresh, whose
 * listener asks for page 1, while scrolling to the end asks for the next page. searchKeyword,
 * orgType and pageNum are shared state read by every request, and suppliers is handed to the
 * adapter, changed in place and redrawn with notifyDataSetChanged. onResume and the filter click
 * rely on initList having already created the adapter, listeners and popup.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterSupplierList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.module.my.widget.TypeLocatedPopup;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements popUpItemListener so the filter popup reports the chosen row to popUpItemClick.
 */
public class SupplierManagementActivity extends BaseActivity implements
        TypeLocatedPopup.popUpItemListener {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    public BaseAdapter adapter;
    /**
     * Created once in initTypeFilter and reused after that; the tv_shaixuan click dereferences it,
     * so it must exist before that view is tapped.
     */
    public TypeLocatedPopup optionPopup;
    /**
     * Sent as the request's type filter; initTypeFilter sets "4" to match the first list entry,
     * and popUpItemClick switches between "4" and "2".
     */
    public String orgType = null;
    /**
     * null after a reset, and whatever the field holds after search, which can be an empty string;
     * passed to the request body as it stands.
     */
    public String searchKeyword = null;
    /**
     * Last page that loaded successfully; a load-more asks for pageNum + 1.
     */
    public int pageNum = 1;
    /**
     * Passed to the adapter as its data, so loadSuppliers fills and clears this same list, then
     * calls notifyDataSetChanged.
     */
    public List<SupplierListBean.ListBean> suppliers = new ArrayList<>();
    public List<String> typeNames = new ArrayList<>();

    @OnClick({R.id.back,
            R.id.confirm,
            R.id.tv_search, R.id.tv_shaixuan, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                startActivity(AddSupplierActivity.class);
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_shaixuan:
                // Anchors the popup to the label's parent view rather than to the label itself.
                optionPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
        }
    }

    /**
     * Clears both the text and the keyword; autoRefresh then fires the refresh listener, so page 1
     * reloads without a keyword while orgType keeps its choice.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
        refresh.autoRefresh();
    }

    /**
     * Reads the field at the moment of searching; an empty field sends "" rather than the null
     * that resetSearch sets.
     */
    public void search() {
        AppUtils2.hideKeyboard(mActivity);
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    public void initTypeFilter() {
        //初始化化带单选效果的popup
        if (optionPopup == null) {
            optionPopup = new TypeLocatedPopup(mContext);
            optionPopup.setPopUpItemListener(this);
        }
        // The array must hold at least one entry, since get(0) below throws on an empty list.
        String[] arr = mContext.getResources().getStringArray(R.array.supplier_arr);
        List<String> list = Arrays.asList(arr);
        // Arrays.asList gives a fixed-size list, so typeNames must not be added to or removed from
        // after this.
        typeNames = list;
        //设置默认的筛选类型
        orgType = "4";
        // The label, the popup's selection and orgType "4" all point at index 0, so the first
        // request matches what the screen shows.
        tv_shaixuan.setText(typeNames.get(0));
        optionPopup.setSelectStr(typeNames.get(0));
        optionPopup.setDate(typeNames);
    }

    @Override
    public int getView() {
        return R.layout.activity_supplier_management;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        initList();
        AppUtils2.submitCode("201202400", mActivity);
    }

    /**
     * Builds the adapter over suppliers, wires row phone taps, the Enter key and both refresh
     * listeners, then sets up the filter last.
     */
    public void initList() {
        adapter = new BaseAdapter<SupplierListBean.ListBean, BaseViewHolder>(R.layout.item_supplier_info, suppliers) {

            @Override
            public void convert(BaseViewHolder helper, SupplierListBean.ListBean info) {
                helper.setText(R.id.tv_name, info.getUserName());
                helper.setText(R.id.tv_supp_name, info.getOrgName());
                helper.setText(R.id.tv_phone, info.getPhone());
                // Registers tv_call_phone as a child click, so taps on it reach onItemChildClick
                // below.
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_call_phone:
                        // Goes through the outer adapter field because the callback's own adapter
                        // parameter shadows it.
                        SupplierListBean.ListBean info = (SupplierListBean.ListBean) SupplierManagementActivity.this.adapter.getItem(position);
                        String phone = info.getPhone();
                        // An empty or non-mobile number shows a toast and returns before any
                        // intent is built.
                        if (TextUtils.isEmpty(phone) || !AppUtils2.isMobileNumber(phone)) {
                            ToastUtils.show(mContext, "请编辑正确的手机号！");
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed; NEW_TASK lets the start
                        // go through mContext.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //keyCode == 66 开始搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull or autoRefresh always reloads from page 1.
                loadSuppliers(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSuppliers(false);
            }
        });
        // Triggers load-more on its own when the list is scrolled to the bottom, not only when the
        // user drags up.
        refresh.setEnableAutoLoadMore(true);

        initTypeFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "SupplierManagement");
        loadSuppliers(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "SupplierManagement");
    }


    @Override
    public void popUpItemClick(int position) {
        tv_shaixuan.setText(typeNames.get(position));
        if (position == 0) {
            orgType = "4";
        } else if (position == 1) {
            orgType = "2";
        }
        refresh.autoRefresh();
    }

    /**
     * A refresh (true) always requests page 1; a load-more (false) requests the page after pageNum,
     * and pageNum advances only once that page has loaded.
     */
    public void loadSuppliers(final boolean refreshBool) {
        BodyParameterSupplierList bodyParameter = new BodyParameterSupplierList(searchKeyword);
        bodyParameter.orgType = orgType;
        // For example, with pageNum 3 a load-more requests page 4, while any refresh requests 1.
        final int page = refreshBool ? 1 : pageNum + 1;
        ApiRepository.getInstance().searchSuppliers(page,
                bodyParameter, new ApiObserver<SupplierListBean>(mActivity) {

                    @Override
                    public void onHandleSuccess(SupplierListBean data) {
                        // pageNum moves only on success, so a failed load-more retries the same
                        // page next time.
                        pageNum = page;
                        // Old rows are cleared only once the page-1 response arrives, so the list
                        // stays filled while loading; setNoMoreData(false) reopens load-more after
                        // an earlier end.
                        if (refreshBool) {
                            pageNum = 1;
                            suppliers.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            suppliers.addAll(data.getList());
                        } else {
                            // The toast shows for an empty first page and for an empty later page
                            // alike.
                            ToastUtils.showInfo(mContext, "没有查询到相关信息！");
                        }
                        // Ends paging when nothing is loaded at all, or once the list reaches the
                        // reported total: with total 25 and pages of 10, sizes go 10, 20, 25, and
                        // 25 >= 25 stops it.
                        if (suppliers.size() == 0 || (data != null && suppliers.size() >= data.getTotal())) {
                            adapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Stops whichever indicator started this request, since resetRefreshState
                        // finishes both.
                        resetRefreshState();
                    }
                });
    }

    /**
     * Finishes both the refresh and the load-more animations after a 1 ms delay; the null check
     * covers the case where unbind has already cleared refresh.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
