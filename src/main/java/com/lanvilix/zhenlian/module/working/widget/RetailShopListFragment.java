/*
 * Shows a paged, pull-to-refresh list of retail shops that can be filtered by keyword, status and
 * area, and lets the user open a shop's report, enable or disable it, or add a clinic while seats
 * remain. Each filter lives in a field that loadShops copies into the request body, so any filter
 * change only sets its field and calls refresh.autoRefresh, whose refresh listener reloads page 1.
 * loadSurplusSeatCount supplies the seat count; with zero seats, adding leads through
 * loadOrgVersion to a purchase popup. The payment result is handled either by an EventBus PayEvent
 * or, when none has arrived, by onResume, using the payPending and payCallbackReceived flags
 * together.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerArea2Layout;

import app.popup.BottomSelectPopup;
import app.popup.PurchasePopup;
import app.popup.DosagePopup;

import com.lanvilix.zhenlian.base.BaseFragment;
import app.net.ApiObserver;
import app.api.ApiRepository;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util2.DataCacheLoader;

import java.util.ArrayList;
import java.util.List;

import com.example.administrator.myapplication.bean.PayEvent;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetailShopListFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * The four filter fields are sent unchanged by loadShops; null means that filter is not
     * applied.
     */
    public String searchKeyword = null;
    public Integer statusFilter = null;
    public Integer areaLevelFilter = null;
    public Integer areaIdFilter = null;
    /**
     * Number of the last page that loaded successfully; load-more requests the page after it.
     */
    public int pageNumber = 1;
    /**
     * Backing list passed to the adapter, so changes here appear after notifyDataSetChanged; a
     * successful refresh clears it and load-more appends to it.
     */
    public List<RetailShopResultBean.ListBean> shopList = new ArrayList<>();
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public BaseAdapter adapter;
    //支付结果是否已回调
    private boolean payCallbackReceived = false;
    /// 支付等待中
    private boolean payPending;

    /**
     * Stores the given function value in the arguments bundle under the key "function".
     */
    public static RetailShopListFragment newInstance(int function) {
        RetailShopListFragment fragment = new RetailShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored while getUserVisibleHint is false. Code 642 closes the purchase popup
        // and reloads the seat count; code 702 starts the version and purchase flow.
        if (eventCenter != null && getUserVisibleHint()) {
            if (eventCenter.getEventCode() == 642) {
                ToastUtils.showToast(mContext, "购买成功！可继续添加诊所");
                if (purchasePopup != null)
                    purchasePopup.dismiss();
                loadSurplusSeatCount();
            } else if (eventCenter.getEventCode() == 702) {
                loadOrgVersion();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        //当支付结果返回
        payCallbackReceived = true;
        // payCallbackReceived is set before this check, so onResume stops reporting failure even
        // for an event that arrives with nothing pending. Clearing payPending makes any repeated
        // event return here.
        if (!payPending) {
            return;
        }
        payPending = false;
        boolean paySuccess = event.isSuccess();
        if (paySuccess) {
            ToastUtils.showToast(mContext, "支付成功！");
            if (purchasePopup != null) {
                purchasePopup.dismiss();
            }
            // Reloading the seat count after a successful payment lets the add button use the
            // newly bought seats.
            loadSurplusSeatCount();
        } else {
            ToastUtils.showToast(mContext, "支付失败请重试！");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_list;
    }

    @OnClick({R.id.ll_add_pro_service, R.id.tv_address, R.id.tv_shaixuan, R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_pro_service:
                // Null means the seat count has not loaded yet, so adding is blocked until
                // loadSurplusSeatCount has set a value.
                if (surplusSeatCount == null) {
                    ToastUtils.showToast(mContext, "请稍等...");
                    return;
                }
                if (surplusSeatCount == 0) {
                    // With zero seats, confirming the dialog goes to loadOrgVersion, which ends in
                    // the purchase popup.
                    AppUtils2.showCommonTipsDialog(mContext,
                            "温馨提示",
                            "当前分店数为0\n需要购买才能添加诊所"
                            , "去购买", "取消", new DosagePopup.OnUnitConfirmListener() {
                                @Override
                                public void onUnitConfirmed(String value) {

                                    loadOrgVersion();
                                }
                            });
                    return;
                }
                //返回当前页面后刷新
                returningFromAddClinic = true;
                Bundle extras = new Bundle();
                // The current remaining seat count is handed to AddClinicActivity in its extras.
                extras.putInt("surplusSeatCount", surplusSeatCount);
                openActivity(AddClinicActivity.class, extras);
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_search:
                searchShops();
                break;
            case R.id.tv_shaixuan:
                showStatusFilter();
                break;
            case R.id.tv_address:
                // areaList stays empty until loadAreas succeeds, and showAreaPicker only shows a
                // wait toast in that case.
                showAreaPicker(areaList);
                break;
            default:
        }
    }

    public Integer surplusSeatCount = null;
    /**
     * Option ids match the status codes used in convert (1 to 4); id 0 stands for all and is
     * turned into a null filter in showStatusFilter.
     */
    private List<TypeInfo> statusOptions = new ArrayList<>();
    public BottomSelectPopup statusPopup;
    /// 从“新增分店”界面返回后准备刷新
    public boolean returningFromAddClinic = false;
    @Override
    protected void lazyInitData() {
        setupSearchListeners();
    }

    private void setupSearchListeners() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search; returning false leaves the key event
                // for the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchShops();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set while the field is unfocused, such as resetFilters clearing it, does
                // not start a search here.
                if (!et_search.hasFocus()) {
                    return;
                }
                // The keyword is trimmed here, unlike in searchShops, and each edit triggers a
                // page-1 request.
                searchKeyword = et_search.getText().toString().trim();
                // An empty keyword empties the list at once so old rows disappear before the
                // reload; searchKeyword is then an empty string, not null.
                if (TextUtils.isEmpty(searchKeyword)) {
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadShops(true);
            }
        });
    }

    @Override
    public void initData() {
        statusOptions.add(new TypeInfo("全部", 0));
        statusOptions.add(new TypeInfo("已绑定", 3));
        statusOptions.add(new TypeInfo("待绑定", 2));
        statusOptions.add(new TypeInfo("待激活", 1));
        statusOptions.add(new TypeInfo("已停用", 4));

        // Areas and seat count load independently; the area picker and the add button each wait
        // for their own result.
        loadAreas();
        loadSurplusSeatCount();
    }

    @Override
    public void initView() {
        setupRecyclerView();
    }

    /**
     * The adapter binds each shop row and routes the report and enable/disable taps to the child
     * click listener.
     */
    public void setupAdapter() {
        (adapter
                = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_retail_shop, shopList) {
            @Override
            public void convert(BaseViewHolder helper, final RetailShopResultBean.ListBean item) {
                // Falls back to the temporary user name when the shop has no organisation name.
                helper.setText(R.id.tv_org_name, TextUtils.isEmpty(item.getOrgName()) ? item.getTempUserName() : item.getOrgName());
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_phone, item.getPhone());
                String state = "";
                // Address is the region followed by a comma and the street address, e.g. region
                // "A" and address "B" give "A,B"; with no region the text starts with the comma.
                StringBuffer addressSb = new StringBuffer();
                if (!TextUtils.isEmpty(item.getRegionName())) {
                    addressSb.append(item.getRegionName());
                }
                if (!TextUtils.isEmpty(item.getOrgAddress())) {
                    addressSb.append(",");
                    addressSb.append(item.getOrgAddress());
                }
                helper.setText(R.id.tv_address, addressSb.toString());
                // Label and background are reset on every bind because row views are reused; the
                // status branches below override them.
                helper.setText(R.id.tv_block_up, "停用");
                TextView tv_state = helper.getView(R.id.tv_state);
                tv_state.setBackgroundResource(R.drawable.shape_yellow_state);
                // Status 1 and 2 keep the yellow badge, 3 uses the main colour, and 4 uses red and
                // flips the action label; any other value shows no status text.
                if (item.getStatus() == 1) {
                    state = "待激活";
                } else if (item.getStatus() == 2) {
                    state = "待绑定";
                } else if (item.getStatus() == 3) {
                    state = "已绑定";
                    tv_state.setBackgroundResource(R.drawable.shape_main_color_state);
                } else if (item.getStatus() == 4) {
                    state = "已停用";
                    tv_state.setBackgroundResource(R.drawable.shape_red_state);
                    helper.setText(R.id.tv_block_up, "启用");
                }
                // Status 3 and above colour both actions as active and lower values grey them,
                // matching the checks in onItemChildClick.
                if (item.getStatus() >= 3) {
                    helper.setTextColor(R.id.tv_block_up, AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.setTextColor(R.id.tv_statement, AppUtils2.getColor2(mContext, R.color.main_color));
                } else {
                    helper.setTextColor(R.id.tv_block_up, AppUtils2.getColor2(mContext, R.color.text_color_999));
                    helper.setTextColor(R.id.tv_statement, AppUtils2.getColor2(mContext, R.color.text_color_999));
                }
                tv_state.setText(state);

                // Registering these child ids is what sends their taps to onItemChildClick.
                helper.addOnClickListener(R.id.tv_statement);
                helper.addOnClickListener(R.id.tv_block_up);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps arriving too soon after the previous one are dropped.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // Kept in a field because the confirm callbacks run later and
                // requestShopStatusChange reads the shop from here.
                selectedShop = shopList.get(position);
                switch (view.getId()) {
                    case R.id.tv_statement:
                        if (selectedShop.getStatus() >= 3) {
                            ClinicReportFormsActivity.start(mActivity, selectedShop);
                        } else {
                            ToastUtils.showToast(mContext, "暂不可查看！");
                        }
                        break;
                    case R.id.tv_block_up:
                        // Only status 3 or 4 can be toggled. Status 4 asks to enable and sends 1;
                        // status 3 asks to disable and sends 0, values different from the display
                        // status codes.
                        if (selectedShop.getStatus() < 3) {
                            ToastUtils.showToast(mContext, "等待用户绑定！");
                            return;
                        }
                        if (selectedShop.getStatus() == 4) {
                            AppUtils2.showCommonTipsDialog(
                                    mContext,
                                    "温馨提示",
                                    String.format("确认要启用【%s】?", selectedShop.getOrgName()),
                                    "确定", "取消", new DosagePopup.OnUnitConfirmListener() {
                                        @Override
                                        public void onUnitConfirmed(String value) {

                                            requestShopStatusChange(1);
                                        }
                                    });
                        } else {
                            AppUtils2.showCommonTipsDialog(
                                    mContext,
                                    "温馨提示",
                                    String.format("确认要停用【%s】?", selectedShop.getOrgName()),
                                    "确定", "取消", new DosagePopup.OnUnitConfirmListener() {
                                        @Override
                                        public void onUnitConfirmed(String value) {
                                            requestShopStatusChange(0);
                                        }
                                    });
                        }
                        break;
                }
            }
        });
    }

    /**
     * The adapter must exist before the empty view and setAdapter; autoRefresh at the end starts
     * the first page-1 load.
     */
    public void setupRecyclerView() {
        setupAdapter();
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();

        // View keeps one key listener, so this one replaces the identical listener from
        // setupSearchListeners if that ran first.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchShops();
                }
                return false;
            }
        });
        // Pull-down reloads page 1, and load-more asks loadShops for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadShops(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadShops(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();
    }

    /**
     * Clears every filter and resets both filter labels before reloading page 1; the picker's
     * saved area indexes are left as they are.
     */
    private void resetFilters() {
        et_search.setText("");
        searchKeyword = null;
        statusFilter = null;
        areaLevelFilter = null;
        areaIdFilter = null;
        tv_address.setText("全部");
        tv_shaixuan.setText("全部");
        refresh.autoRefresh();
    }

    public void searchShops() {
        AppUtils2.hideKeyboard(mActivity);
        // The raw text is used here without trimming, and autoRefresh runs the reload through the
        // refresh listener.
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    public void loadShops(final boolean refreshBool) {
        // The request body is rebuilt from the current filter fields on every call, so filters
        // need no other wiring.
        BodyParameterRetailShopList msg = new BodyParameterRetailShopList();
        msg.queryParam = searchKeyword;
        msg.status = statusFilter;
        msg.areaId = areaIdFilter;
        msg.areaLevel = areaLevelFilter;

        // A refresh always asks for page 1, while load-more asks for the page after pageNumber, 15
        // rows each. For example, after the first page, load-more requests page 2, then page 3.
        // pageNumber moves only when that page has loaded.
        final int requestPage = refreshBool ? 1 : pageNumber + 1;
        ApiRepository.getInstance().loadRetailShops(requestPage, 15, msg,
                new ApiObserver<RetailShopResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(RetailShopResultBean tList) {
                        // On a refresh requestPage is already 1, so both assignments give
                        // pageNumber 1.
                        pageNumber = requestPage;
                        if (refreshBool) {
                            pageNumber = 1;
                            // The list is cleared only on success, so a failed refresh keeps the
                            // old rows; setNoMoreData(false) re-enables load-more after an earlier
                            // end.
                            shopList.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (tList != null && tList.getList() != null && tList.getList().size() > 0) {
                            shopList.addAll(tList.getList());
                        }
                        // Loading stops once nothing was found, the reply is null or the list
                        // holds at least the server's total. For example, with a total of 31 the
                        // third page (15+15+1) reaches 31 and ends paging.
                        if (shopList.size() == 0 || tList == null || shopList.size() >= tList.getTotal()) {
                            adapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        finishRefreshing();
                    }
                });
    }

    /**
     * Cached after the first successful fetch so later purchases skip the network call.
     */
    public OrgVersionResultBean orgVersion;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    public PurchasePopup purchasePopup;

    public void showVersionPopup() {
        // The popup is created once with the orgVersion present at that time and is reused on
        // every later call.
        if (purchasePopup == null) {
            purchasePopup = new PurchasePopup(mContext, orgVersion);
            // Paying in the purchase popup marks a payment as pending and clears any earlier
            // callback. onResume and onPayEvent both depend on these two flags.
            purchasePopup.setOnPayListener(new PurchasePopup.OnPurchaseDismissListener() {
                @Override
                public void onPay() {
                    payCallbackReceived = false;
                    payPending = true;
                }
            });
        }
        purchasePopup.showPopupWindow();
    }

    private void loadOrgVersion() {
        // With a cached version the popup opens directly; otherwise a loading dialog is shown
        // while the version list is fetched.
        if (orgVersion != null) {
            showVersionPopup();
            return;
        }
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "请稍等", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().loadOrgVersionList(new ApiObserver<List<OrgVersionResultBean>>((Activity) mContext) {

            @Override
            public void onHandleSuccess(List<OrgVersionResultBean> rootList) {
                // The list needs at least four entries, and the entry at index 3 is the one passed
                // to the popup.
                if (rootList == null || rootList.size() < 4) {
                    ToastUtils.showToast(mContext, "版本获取异常！");
                } else {
                    orgVersion = rootList.get(3);
                    showVersionPopup();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is closed in the end hook.
                loadingDialog.dismiss();
            }
        });
    }

    public RetailShopResultBean.ListBean selectedShop;

    private void showStatusFilter() {
        // The popup and its listener are created once; later calls only refresh its options, title
        // and current selection.
        if (statusPopup == null) {
            statusPopup = new BottomSelectPopup(mContext, 3);
            statusPopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo typeInfo) {
                    tv_shaixuan.setText(typeInfo.getOptionName());
                    statusFilter = typeInfo.getId();
                    // Id 0 is stored as null so loadShops sends no status filter.
                    if (statusFilter == 0)
                        statusFilter = null;
                    refresh.autoRefresh();
                }
            });
        }
        AppUtils2.hideKeyboard(mActivity);
        statusPopup.updateList(statusOptions);
        statusPopup.setTitle("请选择状态");
        // Marks the option whose name matches the current label as selected.
        statusPopup.setSelectedText(tv_shaixuan.getText().toString());
        statusPopup.showPopupWindow();
    }

    private BottomSheetDialog areaDialog;
    private WheelPickerArea2Layout areaPicker;
    /**
     * Picker indexes from the last confirmed area choice: the first into areaList, the second into
     * that area's children.
     */
    public Integer selectedFirstAreaIndex;
    public Integer selectedSecondAreaIndex;

    private void showAreaPicker(List data) {
        // Areas load asynchronously, so an empty list only shows a wait toast.
        if (data.size() <= 0) {
            ToastUtils.showToast(mContext, "请稍等");
            return;
        }
        if (areaPicker == null) {
            areaPicker = new WheelPickerArea2Layout(mContext);
            areaPicker.setTitle("请选择地区");
            areaPicker.setWheelPickerClickListener(new WheelPickerArea2Layout.WheelPickerClickCallback() {
                @Override
                public void onCancel() {
                    areaDialog.dismiss();
                }

                @Override
                public void onConfirm(String s, Integer indexOne, Integer indexTwo, Integer indexThree) {
                    selectedFirstAreaIndex = indexOne;
                    selectedSecondAreaIndex = indexTwo;
                    if (areaDialog != null) {
                        areaDialog.dismiss();
                    }
                    tv_address.setText(s);

                    // A second-level choice overrides the first-level one. E.g. indexOne 2 with
                    // indexTwo 0 picks the child "全部" that loadAreas inserted, which copies its
                    // parent's id and level, so the filter equals the whole parent area.
                    RetailShopAreaResultBean firstArea = areaList.get(selectedFirstAreaIndex);
                    areaLevelFilter = firstArea.getAreaLevel();
                    areaIdFilter = firstArea.getAreaId();
                    if (selectedSecondAreaIndex != null) {
                        RetailShopAreaResultBean secondArea = firstArea.getAreaTreeList().get(selectedSecondAreaIndex);
                        areaLevelFilter = secondArea.getAreaLevel();
                        areaIdFilter = secondArea.getAreaId();
                    }
                    refresh.autoRefresh();
                }
            });
        }
        // The bottom sheet is built once around the picker and reused; the data is set again on
        // every show.
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(mContext);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        areaDialog.show();
    }

    public List<RetailShopAreaResultBean> areaList = new ArrayList<>();

    /**
     * Adds a "全部" entry at both levels. E.g. area A with children of 2 and 3 and an "其他" entry
     * with count 1: A gets a child "全部" with 5, and the top "全部" gets 6.
     */
    public void loadAreas() {
        ApiRepository.getInstance().loadRetailShopAreas(new ApiObserver<List<RetailShopAreaResultBean>>(mActivity) {

            @Override
            public void onHandleSuccess(List<RetailShopAreaResultBean> tList) {
                if (tList == null || tList.isEmpty()) return;
                int total = 0;
                for (RetailShopAreaResultBean item : tList) {
                    // The top total includes every area's own count, even "其他", which is skipped
                    // before its children get a "全部" entry.
                    total += item.getCount();
                    if ("其他".equals(item.getName())) continue;
                    int subTotal = 0;
                    for (RetailShopAreaResultBean i : item.getAreaTreeList()) {
                        subTotal += i.getCount();
                    }
                    RetailShopAreaResultBean retailShopAreaResultBean = new RetailShopAreaResultBean("全部", subTotal);
                    retailShopAreaResultBean.setAreaId(item.getAreaId());
                    retailShopAreaResultBean.setAreaLevel(item.getAreaLevel());
                    item.getAreaTreeList().add(0, retailShopAreaResultBean);
                }
                RetailShopAreaResultBean proviceBean = new RetailShopAreaResultBean("全部", total);
                tList.add(0, proviceBean);
                // areaList is replaced only when the reply is non-empty, so a failed or empty
                // reply keeps earlier areas.
                areaList.clear();
                areaList.addAll(tList);
            }
        });
    }

    public void loadSurplusSeatCount() {
        ApiRepository.getInstance().loadRetailShopParents(new ApiObserver<RetailShopParentResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopParentResultBean tList) {
                // A null reply leaves surplusSeatCount as it was, which is still null before the
                // first success.
                if (tList != null)
                    surplusSeatCount = tList.getSurplusSeatCount();
            }
        });
    }

    public List<AreaBean> areaBeans = new ArrayList<>();

    /**
     * Parses the cached area JSON into areaBeans, replacing its contents.
     */
    private void loadAreaJson() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<AreaBean> typeListFromServer = JsonUtils.parseList(json, AreaBean.class);
                areaBeans.clear();
                areaBeans.addAll(typeListFromServer);
            }
        });
    }

    /**
     * Guards against refresh being null when a request ends; both spinners are finished after a 1
     * ms delay whichever one is running.
     */
    private void finishRefreshing() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void requestShopStatusChange(int status) {
        // Uses selectedShop as it is when the dialog is confirmed; on success shows the enable or
        // disable toast and reloads page 1.
        ApiRepository.getInstance().queryOrgState(selectedShop.getOrgId(), status, new ApiObserver<String>(mActivity) {

            @Override
            public void onHandleSuccess(String tList) {
                ToastUtils.showToast(mContext, status == 1 ? "启用成功！" : "停用成功！");
                refresh.autoRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the seat count once after returning from AddClinicActivity.
        if (returningFromAddClinic) {
            returningFromAddClinic = false;
            loadSurplusSeatCount();
        }
        // A payment still pending with no PayEvent yet is reported as failed; payPending stays
        // true, so a later PayEvent is still handled.
        if (!payCallbackReceived && payPending) {
            ToastUtils.showToast(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
