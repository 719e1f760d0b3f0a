/*
 * Shows a paged, filterable list of prescriptions in a pull-to-refresh RecyclerView and lets the
 * user open, edit, delete, share, collect or pick rows. The chosen tab sets typeCode, and loadData
 * uses it to pick the repository call and request body. Filter fields (keyword, department,
 * manufacturer or supplier, type) are read each time a request is built. Every filter or tab
 * change resets them as needed and calls refresh.autoRefresh, whose listener runs loadData(true).
 * Row actions call the repository and patch the affected row in place through selectedPosition or
 * the clicked position.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.CipherPrescriAdapter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.popup.KeshiSelectPopup;
import popup.SharePopup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.dialog.OptionPopupWindow;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import app.session.UserManager;

import app.api.ApiRepository;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CipherPrescriptionActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_cipher_prescri;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_select_type)
    public TextView tv_select_type;
    @BindView(R.id.tv_tab)
    public TextView tv_tab;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_select_org)
    public TextView tv_select_org;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    /**
     * Last page that loaded successfully; a load-more asks for pageIndex + 1, so this only
     * advances after a reply arrives.
     */
    public int pageIndex = 1;
    /**
     * Handed to the adapter at construction; applyListResult clears or extends it and then
     * notifies the adapter.
     */
    public List<CipherBean.ListBean> cipherList = new ArrayList<>();
    public CipherPrescriAdapter prescripAdapter;
    /**
     * Null until a search runs; doSearch stores the box text as is, so a search with an empty box
     * sends an empty string, not null.
     */
    public String searchKeyword = null;
    /**
     * Department filter, null when none; filled from event 528 and cleared by resetDepartment.
     */
    public String keshiName = null;
    /**
     * Set to the tab name only for typeCode 100 tabs and sent as the groups field, which lets the
     * many tabs sharing id 100 be told apart.
     */
    public String groupName = null;
    /**
     * Read by loadData in function 1 mode, where both tabs map to typeCode 2 and only the name
     * separates them.
     */
    public String tabName = "";
    /**
     * Index into tabList, not a type id; applyTabSelection calls tabList.get(tabIndex), so it must
     * be in range of the tabs already added.
     */
    public int tabIndex = 0;
    public int function = -1;//启动来源,默认-1
    public long shareOrgId = 0L;//分享处方的门店orgId
    public String medicineType = "";//药品类型
    public List<TypeInfo> tabList = new ArrayList<>();
    public int typeCode = 5;//1平台共享方,2厂商共享方,3诊所共享方,4我的创建,5我的收藏,100自定义分组,1000供应商处方
    /**
     * Set on every row child click and reused later by shareCipher, onActivityResult and event
     * 542, so those act on the row last touched.
     */
    public int selectedPosition = -1;//选中的处方的position
    //筛选条件
    private String manufacturerName = null;//药品厂商
    /**
     * Null means no manufacturer filter; filled by the org picker or by the first manufacturer
     * when the manufacturer tab is applied.
     */
    private Long manufacturerOrgId;//药品厂商orgId
    private Long supplierOrgId;//供应商id
    /**
     * Id of a type from the chosen supplier's type list; cleared whenever the supplier or tab
     * changes, because types belong to one supplier.
     */
    private Integer typeId;//类型id
    /**
     * Index into supplierList or manufacturerList depending on the tab; showTypeSelector always
     * reads supplierList with it.
     */
    public int selectedOrgIndex;//筛选厂商或供应商的序号

    private void resetPageIndex() {
        pageIndex = 1;
    }

    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
    }

    /**
     * Clears the department text and the popup highlight; selectItem(-1) selects nothing. The null
     * check covers calls made before the popup exists.
     */
    private void resetDepartment() {
        keshiName = null;
        tv_keshi.setText("选择科室");
        if (keshiPopup != null) keshiPopup.selectItem(-1);
    }

    /**
     * Each filter control either opens its popup or changes filter state and reloads through
     * refresh.autoRefresh.
     */
    @OnClick({R.id.tv_keshi, R.id.tv_reset, R.id.tv_search, R.id.tv_title_left, R.id.tv_select_org, R.id.tv_select_type, R.id.tv_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                keshiPopup.showPopupWindow((View) tv_keshi.getParent());
                break;
            case R.id.tv_reset:
                resetAllFilters();
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.tv_title_left:
                openAddPrescrip();
                break;
            case R.id.tv_select_org:
                // The same org popup serves both tabs: it is refilled with suppliers on the
                // supplier tab and with manufacturers otherwise. Both lists stay empty until their
                // async loads return, hence the toast.
                if (typeCode == 1000) {
                    if (supplierList.isEmpty()) {
                        ToastUtils.show(mActivity, "没有更多数据");
                    } else {
                        orgPopup.setItems(supplierList);
                        orgPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                } else {
                    if (manufacturerList.isEmpty()) {
                        ToastUtils.show(mActivity, "没有更多数据");
                    } else {
                        orgPopup.setItems(manufacturerList);
                        orgPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                }
                break;
            case R.id.tv_select_type:
                showTypeSelector();
                break;
            case R.id.tv_tab:
                // Highlights the current tab in the popup before showing it; the selection itself
                // comes back as event 504.
                tabPopup.setSelectedText(tv_tab.getText().toString());
                tabPopup.showPopupWindow((View) tv_tab.getParent());
                break;

        }
    }

    /**
     * Lists the types of the supplier at selectedOrgIndex. The popup is built once; its listener
     * reads typePopup.getItems() at click time, so it follows whatever list setItems gave it last.
     * Picking a type stores its id and reloads.
     */
    private void showTypeSelector() {
        if (supplierList.isEmpty()) {
            ToastUtils.show(mActivity, "没有更多数据");
        } else {
            List<PlatformManufacturerInfo.TypeListBean> dataList = supplierList.get(selectedOrgIndex).getTypeList();
            if (dataList.isEmpty()) {
                ToastUtils.show(mActivity, "没有更多数据");
            } else {
                if (typePopup == null) {
                    typePopup = new OptionPopupWindow(mContext);
                    typePopup.setOnOptionSelectListener(new OptionPopupWindow.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelected(int postion) {
                            PlatformManufacturerInfo.TypeListBean tBean = (PlatformManufacturerInfo.TypeListBean) typePopup.getItems().get(postion);
                            String typeStr = tBean.toString();
                            typeId = tBean.getId();
                            tv_select_type.setText(typeStr);
                            refresh.autoRefresh();
                        }
                    });
                }
                typePopup.setItems(dataList);
                // Anchored on the org picker's parent, the same row that holds the type picker.
                typePopup.showPopupWindow((View) tv_select_org.getParent());
            }
        }
    }

    /**
     * Clears keyword, department, org and type, then reloads from page 1. The tab and the
     * manufacturer name taken from the intent are kept.
     */
    private void resetAllFilters() {
        resetSearch();
        resetDepartment();
        resetOrgSelection();
        clearTypeSelection();
        resetPageIndex();
        refresh.autoRefresh();
    }

    public OptionPopupWindow tabPopup, orgPopup, typePopup;
    public KeshiSelectPopup keshiPopup;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * initView must come first because it creates tabPopup and keshiPopup, which setupList fills
     * and reads.
     */
    @Override
    public void init() {
        initView();
        setupList();
        bindListeners();
        AppUtils2.submitCode("200600800", mActivity);
    }

    public void initView() {
        mTvTitle.setText("协定处方");

        // Stays hidden until applyTabSelection shows it for a manufacturer or supplier tab; in
        // function 1 mode it is never shown.
        tv_select_org.setVisibility(View.INVISIBLE);
        //创建
        if (tabPopup == null) {
            tabPopup = new OptionPopupWindow(mContext);
        }
        if (keshiPopup == null) {
            keshiPopup = new KeshiSelectPopup(mContext);
        }
        if (orgPopup == null) {
            orgPopup = new OptionPopupWindow(mContext);
            // Picking an org clears the type filter, then stores the id in supplierOrgId on the
            // supplier tab or manufacturerOrgId otherwise, and reloads.
            orgPopup.setOnOptionSelectListener(new OptionPopupWindow.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int postion) {
                    selectedOrgIndex = postion;
                    clearTypeSelection();
                    String typeStr;
                    if (typeCode == 1000) {
                        typeStr = supplierList.get(postion).toString();
                        supplierOrgId = supplierList.get(postion).getId();
                    } else {
                        typeStr = manufacturerList.get(postion).toString();
                        manufacturerOrgId = manufacturerList.get(postion).getManufacturerOrgId();
                    }
                    tv_select_org.setText(typeStr);
                    refresh.autoRefresh();
                }
            });
        }
        refresh.setEnableAutoLoadMore(true);
    }

    /**
     * Both org ids go back to null so no org filter is sent until a new pick is made.
     */
    private void resetOrgSelection() {
        tv_select_org.setText("");
        manufacturerOrgId = null;
        supplierOrgId = null;
        if (orgPopup != null) orgPopup.setSelectedText("");
    }

    private void clearTypeSelection() {
        tv_select_type.setText("");
        typeId = null;
        if (typePopup != null) {
            typePopup.setSelectedText("");
        }
    }

    /**
     * Wires the search key, pull-to-refresh, load-more and the toolbar add item; refresh starts
     * from page 1, load-more asks for the next page.
     */
    public void bindListeners() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key press delivers both ACTION_DOWN and ACTION_UP; reacting only to UP runs
                // one search per Enter. Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_add_prescrip:
                        openAddPrescrip();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Passes the department list to the add screen; the cast needs keshiPopup.getItems() to be an
     * ArrayList of Parcelables, or it throws ClassCastException.
     */
    private void openAddPrescrip() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) keshiPopup.getItems());
        intent.setClass(mActivity, AddPrescripAcitivity.class);
        startActivity(intent);
    }

    /**
     * Reads the launch extras and builds the tabs, then sets up the adapter and row actions, then
     * starts the first load. function defaults to -1 and shareOrgId to 0 when absent.
     */
    public void setupList() {
        medicineType = getIntent().getStringExtra("medicineType");
        function = getIntent().getIntExtra("function", -1);
        shareOrgId = getIntent().getLongExtra("shareOrgId", 0);
        String tManufacturer = getIntent().getStringExtra("manufacturer");
        // The literal "全部" from the caller is turned into null, so no manufacturer name is sent
        // for it.
        manufacturerName = "全部".equals(tManufacturer) ? null : tManufacturer;
        // Function 1 mode offers only two tabs and preselects index 1; applyTabSelection then
        // forces typeCode 2 for either tab.
        if (function == 1) {
            tv_title_left.setVisibility(View.GONE);
            tabList.add(new TypeInfo("收藏的厂商共享处方", 0));
            tabList.add(new TypeInfo("厂商共享处方", 1));
            tabPopup.setItems(tabList);
            tabIndex = 1;
            applyTabSelection();
        } else {
            tv_title_left.setText("添加处方");
            if (shareOrgId != 0) {
                tv_title_left.setVisibility(View.GONE);
            }
            initDefaultTabs();
            tabPopup.setItems(tabList);
            // Index 3 of the default tabs is the entry with id 2, so the screen opens with
            // typeCode 2. Manufacturers load asynchronously, so if they have not arrived yet no
            // manufacturer is preselected.
            tabIndex = 3;
            applyTabSelection();
            loadManufacturers();
            loadSuppliers();
            loadTabTypes();
        }
        prescripAdapter = new CipherPrescriAdapter(R.layout.item_history_cipher, cipherList);
        // The adapter gets function as its selected index; getSelectedIndex() >= 0 later marks
        // picker mode in the tv_detil handler.
        prescripAdapter.setSelectedIndex(function);
        prescripAdapter.setMode(typeCode);
        AppUtils2.setEmptyView(mContext, prescripAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(prescripAdapter);

        prescripAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click stores the row position and prepares an intent that carries
                // the row and the current typeCode.
                CipherBean.ListBean item = prescripAdapter.getItem(position);
                selectedPosition = position;
                Intent intent = new Intent();
                intent.putExtra("CipherListBean", item);
                intent.putExtra("type", typeCode);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, PrescripDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    case R.id.iv_del:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除", "确认删除这条处方嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // position is the one captured when the dialog was built.
                                    deleteCipher(position);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_share:
                        // pshare 1 means shared. Cancelling marks the row unshared and shows
                        // success at once, without waiting for the server reply. Sharing opens the
                        // share popup, and shareCipher then acts on selectedPosition.
                        if (item.getPshare() == 1) {
                            cancelShare(item.getId());
                            item.setPshare(0);
                            prescripAdapter.getData().set(position, item);
                            prescripAdapter.notifyItemChanged(position);
                            ToastUtils.showSuccess(mContext, "取消共享成功！");
                        } else {
                            shareDialog.showPopupWindow();
                        }
                        break;
                    case R.id.ll_shoucang:
                        // An empty cpresId means the row is not collected. Collecting waits for
                        // the server to return an id; cancelling clears cpresId and shows success
                        // right away.
                        String cpresId = item.getCpresId();
                        if (TextUtils.isEmpty(cpresId)) {
                            collectPrescrip(position, item.getId());
                        } else {
                            cancelCollect(cpresId);
                            item.setCpresId("");
                            prescripAdapter.getData().set(position, item);
                            prescripAdapter.notifyItemChanged(position);
                            ToastUtils.showSuccess(mContext, "取消收藏成功！");
                        }
                        break;
                    case R.id.tv_function:
                        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) keshiPopup.getItems());
                        intent.setClass(mActivity, AddPrescripAcitivity.class);
                        // Request code 9597 lets onActivityResult patch the edited row at
                        // selectedPosition.
                        startActivityForResult(intent, 9597);
                        break;
                    case R.id.tv_detil:
                        // In picker mode (a function of 0 or more was passed in) the row goes back
                        // to the caller as the result and the screen closes; otherwise its details
                        // open.
                        if (prescripAdapter.getSelectedIndex() >= 0) {
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            intent.setClass(mActivity, PrescripDetilAcitivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // First load, then the department list for the department popup and the share popup.
        refresh.autoRefresh();
        loadDepartmentTypes("department");
        initShareOptions();
    }

    /**
     * Clears first so the five fixed tabs always sit at indices 0 to 4; the supplier tab and group
     * tabs loaded later are appended after them, in whichever order their replies arrive.
     */
    private void initDefaultTabs() {
        tabList.clear();
        tabList.add(new TypeInfo("我的创建", 4));
        tabList.add(new TypeInfo("我的收藏", 5));
        tabList.add(new TypeInfo("平台共享方", 1));
        tabList.add(new TypeInfo("厂商共享方", 2));
        tabList.add(new TypeInfo("诊所共享方", 3));
    }

    private void loadManufacturers() {
        ApiRepository.getInstance().loadManufacturers(new ApiObserver<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> rootList) {
                // Appends to the existing list, so later picks index into the combined list.
                if (rootList != null && !rootList.isEmpty()) {
                    manufacturerList.addAll(rootList);
                }
            }
        });
    }

    /**
     * Replaces supplierList and adds the supplier tab (id 1000) only when the reply has entries,
     * so without suppliers that tab never appears.
     */
    private void loadSuppliers() {
        ApiRepository.getInstance().loadPlatformManufacturers(new ApiObserver<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> rootList) {
                if (rootList != null && !rootList.isEmpty()) {
                    supplierList = rootList;
                    tabList.add(new TypeInfo("供应商处方", 1000));
                    tabPopup.setItems(tabList);
                }
            }
        });
    }

    /**
     * Only entries with isShow 1 become tabs. Each gets id 100, so the tab name, stored in
     * groupName, is what separates them in requests.
     */
    private void loadTabTypes() {
        ApiRepository.getInstance().loadTypes(new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> rootList) {
                if (rootList != null && !rootList.isEmpty()) {
                    for (TypeInfo t : rootList) {
                        if (t.getIsShow() == 1)
                            tabList.add(new TypeInfo(t.getOptionName(), 100));
                    }
                    tabPopup.setItems(tabList);
                }
            }
        });
    }

    /**
     * Event 528 carries a TypeInfo whose name becomes the department filter. Event 504 carries a
     * tab index in eventPosition. Event 542 carries a row whose cpresId is copied onto the
     * selected row.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 528) {
                TypeInfo tTypeInfo = (TypeInfo) eventCenter.getData();
                keshiName = tTypeInfo.getOptionName();
                tv_keshi.setText(keshiName);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 504) {
                resetPageIndex();
                tabIndex = eventCenter.getEventPosition();
                // Cleared so a non-group tab sends no groups; applyTabSelection sets it again for
                // id 100 tabs.
                groupName = null;
                applyTabSelection();
                // The adapter mode must follow the new typeCode, since it was only set once in
                // setupList.
                prescripAdapter.setMode(typeCode);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 542 && prescripAdapter != null) {
                if (selectedPosition >= 0) {
                    CipherBean.ListBean tItem = (CipherBean.ListBean) eventCenter.getData();
                    cipherList.get(selectedPosition).setCpresId(tItem.getCpresId());
                    prescripAdapter.notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    /**
     * Clears department, org and type, then derives typeCode from the tab's id. It does not reset
     * pageIndex; event 504 does that before calling it.
     */
    private void applyTabSelection() {
        resetDepartment();
        resetOrgSelection();
        clearTypeSelection();
        tabName = tabList.get(tabIndex).getOptionName();
        tv_tab.setText(tabName);
        // In function 1 mode typeCode is always 2 and no view visibility changes here.
        if (function == 1) {
            typeCode = 2;
        } else {
            tv_select_org.setVisibility(View.INVISIBLE);
            TypeInfo typeInfo = tabList.get(tabIndex);
            typeCode = typeInfo.getId();
            // Default layout for every tab: department picker shown, type picker hidden, org
            // picker hidden unless a branch below shows it.
            tv_keshi.setVisibility(View.VISIBLE);
            tv_select_type.setVisibility(View.GONE);
            if (typeCode == 100) {//自定义分组
                groupName = tabName;
            } else if (typeCode == 1000) {//供应商处方
                tv_keshi.setVisibility(View.GONE);
                tv_select_org.setVisibility(View.VISIBLE);
                tv_select_org.setHint("请选择供应商");
                // With suppliers loaded, the first supplier is preselected and the type picker
                // shown; otherwise the org picker appears empty with only its hint.
                if (!supplierList.isEmpty()) {
                    tv_select_type.setVisibility(View.VISIBLE);
                    selectedOrgIndex = 0;
                    tv_select_org.setText(supplierList.get(0).toString());
                    supplierOrgId = supplierList.get(selectedOrgIndex).getId();
                }
            } else if (typeCode == 2) {//厂商共享方
                // The first manufacturer is preselected only when no function was passed (function
                // -1) and manufacturers have already arrived.
                if (function < 0 && !manufacturerList.isEmpty()) {
                    selectedOrgIndex = 0;
                    tv_select_org.setText(manufacturerList.get(0).toString());
                    manufacturerOrgId = manufacturerList.get(selectedOrgIndex).getManufacturerOrgId();
                }
                tv_select_org.setHint("请选择厂商");
                tv_select_org.setVisibility(View.VISIBLE);
            }
        }
    }

    public SharePopup shareDialog;
    private List<String> shareOptions = new ArrayList<>();//分享类型选项

    /**
     * Popup position 0 shares to the platform; any other position shares to the clinic.
     */
    private void initShareOptions() {
        shareOptions.add("共享到平台");
        shareOptions.add("共享到本诊所");
        shareDialog = new SharePopup(mContext);
        shareDialog.setItems(shareOptions);
        shareDialog.setOnShareSelectListener(new SharePopup.OnShareSelectListener() {
            @Override
            public void onShareSelected(int position, String selectStr) {
                if (position == 0) {
                    shareCipher(0);
                } else {
                    shareCipher(1);
                }
            }
        });
    }

    /**
     * Works on the row at selectedPosition, which is set by the tv_share click that opened the
     * popup. The row is marked shared and success is shown without waiting for the reply.
     */
    private void shareCipher(int position) {
        CipherBean.ListBean item = prescripAdapter.getItem(selectedPosition);
        if (position == 0) {
            shareToPlatform(item.getId());
        } else {
            shareToClinic(item.getId());
        }
        item.setPshare(1);
        prescripAdapter.getData().set(selectedPosition, item);
        prescripAdapter.notifyItemChanged(selectedPosition);
        ToastUtils.showSuccess(mContext, "共享成功！");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "CipherPrescription");
        AppUtils2.hideKeyboard(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "CipherPrescription");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9597 && data != null) {
                ReaBodyAddPrescrip reaBodyAddPrescrip = data.getParcelableExtra("ReaBodyAddPrescrip");
                CipherBean.ListBean listBean = cipherList.get(selectedPosition);
                listBean.setKeshi(reaBodyAddPrescrip.tmedicinalRecipe.keshi);
                listBean.setPname(reaBodyAddPrescrip.tmedicinalRecipe.pname);
                listBean.setPshare(reaBodyAddPrescrip.tmedicinalRecipe.pshare);
                listBean.setTreatment(reaBodyAddPrescrip.tmedicinalRecipe.treatment);
                listBean.setEffect(reaBodyAddPrescrip.tmedicinalRecipe.effect);
                listBean.setMemo(reaBodyAddPrescrip.tmedicinalRecipe.memo);
                listBean.setUseDay(reaBodyAddPrescrip.tmedicinalRecipe.useDay);
                prescripAdapter.getData().set(selectedPosition, listBean);
                prescripAdapter.notifyItemChanged(selectedPosition);
            } else if (requestCode == 9597 && data == null) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * Takes the current text, hides the keyboard and reloads from page 1 with the new keyword.
     */
    public void doSearch() {
        AppUtils2.hideKeyboardFromFocus(mActivity);
        searchKeyword = et_search.getText().toString();
        resetPageIndex();
        refresh.autoRefresh();
    }

    /**
     * Each branch requests page 1 on refresh; otherwise the page after pageIndex, so a load-more
     * after page 1 asks for page 2. pageIndex takes the page only once it has loaded, and
     * applyListResult puts pageIndex back to 1 on refresh.
     */
    public void loadData(boolean isRefresh) {
        final int page = isRefresh ? 1 : pageIndex + 1;
        // Collected tab (typeCode 5): the request uses the user's org and adds medicineType only
        // when it is set.
        if (typeCode == 5) {
            ReqBodyCipherPrescription reqBodyCipherPrescription = new ReqBodyCipherPrescription(keshiName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                reqBodyCipherPrescription.medicineType = medicineType;
            }
            ApiRepository.getInstance().listCipherPrescriptionsSimple(page, reqBodyCipherPrescription, new ApiObserver<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean tCipherBean) {
                    pageIndex = page;
                    // Every row here is already collected, so its id is copied into cpresId. The
                    // ll_shoucang handler then takes the cancel path with that id.
                    for (int i = 0; tCipherBean != null && i < tCipherBean.getList().size(); i++) {
                        CipherBean.ListBean listBean = tCipherBean.getList().get(i);
                        listBean.setCpresId(listBean.getId());
                    }
                    applyListResult(tCipherBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // The request has ended, so both the refresh and load-more indicators are
                    // stopped.
                    finishRefresh();
                }
            });
        } else if (typeCode == 100) {//自定义分组
            ReqBodyCipherPrescription reqBodyCipherPrescription = new ReqBodyCipherPrescription(keshiName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                reqBodyCipherPrescription.medicineType = medicineType;
            }
            if (!TextUtils.isEmpty(groupName)) {
                reqBodyCipherPrescription.groups = groupName;
            }
            if (shareOrgId != 0) {//分享处方的门店Id
                reqBodyCipherPrescription.orgId = shareOrgId;
            }
            reqBodyCipherPrescription.sortColumn = null;
            reqBodyCipherPrescription.sortModel = null;
            ApiRepository.getInstance().queryCipherPrescriptions(page, typeCode, reqBodyCipherPrescription.orgId, reqBodyCipherPrescription, new ApiObserver<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean tCipherBean) {
                    pageIndex = page;
                    applyListResult(tCipherBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh();
                }
            });
        } else if (typeCode == 1000) {//供应商处方
            // Supplier tab: only keyword, supplier id, type id and medicineType are sent;
            // supplierOrgId and typeId may be null when nothing is chosen.
            ReqBodyCipherPrescriptionSupplier reqBody = new ReqBodyCipherPrescriptionSupplier(searchKeyword);
            reqBody.orgId = supplierOrgId;
            reqBody.typeId = typeId;
            reqBody.medicineType = medicineType;
            ApiRepository.getInstance().listCipherBySupplier(page, reqBody, new ApiObserver<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean tCipherBean) {
                    pageIndex = page;
                    applyListResult(tCipherBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh();
                }
            });
        } else {
            // Covers typeCode 1 to 4, including the forced 2 of function 1 mode. A non-zero
            // shareOrgId replaces the org, but typeCode 4 then sends no org at all.
            ReqBodyCipherPrescription reqBodyCipherPrescription = new ReqBodyCipherPrescription(keshiName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (shareOrgId != 0) {
                reqBodyCipherPrescription.orgId = shareOrgId;
                if (typeCode == 4) {//我的创建不带orgId
                    reqBodyCipherPrescription.orgId = null;
                }
            }
            if (!TextUtils.isEmpty(medicineType)) {
                // medicineType is sent as medicineType for typeCodes 3 and 4 and as typeName for 1
                // and 2.
                if (typeCode == 3 || typeCode == 4) {
                    reqBodyCipherPrescription.medicineType = medicineType;
                } else if (typeCode == 1 || typeCode == 2) {
                    reqBodyCipherPrescription.typeName = medicineType;
                }
            }
            // In function 1 mode both tabs use typeCode 2; only the collected one adds
            // colPlatShare 1.
            if (function == 1 && "收藏的厂商共享处方".equals(tabName) ) {
                reqBodyCipherPrescription.colPlatShare = 1;
            }
            reqBodyCipherPrescription.manufacturerOrgId = manufacturerOrgId;
            reqBodyCipherPrescription.manufacturer = manufacturerName;
            // The type id is also sent as text, e.g. typeCode 2 becomes "2".
            reqBodyCipherPrescription.type = String.valueOf(typeCode);
            ApiRepository.getInstance().listCipherPrescriptions(page, typeCode, reqBodyCipherPrescription.orgId, reqBodyCipherPrescription, new ApiObserver<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean tCipherBean) {
                    pageIndex = page;
                    applyListResult(tCipherBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh();
                }
            });
        }
    }

    /**
     * Refresh replaces the list and load-more appends to it. Paging stops once the list is empty,
     * the reply is null or the list holds at least total rows. With total 25 and pages of 10, the third page brings the list
     * to 25, so 25 >= 25 ends paging.
     */
    private void applyListResult(CipherBean tCipherBean, boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            cipherList.clear();
            // Re-enables load-more after an earlier end-of-list, since a refresh starts the paging
            // over.
            refresh.setNoMoreData(false);
        }
        if (tCipherBean != null) {
            if (tCipherBean.getList() != null) {
                if (tCipherBean.getList().size() > 0) {
                    cipherList.addAll(tCipherBean.getList());
                }
            }
        }
        if (cipherList.size() == 0 || tCipherBean == null || cipherList.size() >= tCipherBean.getTotal()) {
            prescripAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Always redraws the whole list, because a refresh may have replaced every row.
        prescripAdapter.notifyDataSetChanged();
    }

    /**
     * Stops both indicators after a 1 ms delay; it returns early if the layout is not bound.
     */
    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The parameter shadows the typeCode field; it is only the key passed to DataCacheLoader, here
     * "department". The JSON string is parsed into the department popup's items.
     */
    private void loadDepartmentTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                keshiPopup.updateItems(tTypeInfoList);
            }
        });
    }

    /**
     * Both lists stay empty until their async loads return; the pickers and applyTabSelection
     * check for emptiness before indexing.
     */
    public List<PlatformManufacturerInfo> manufacturerList = new ArrayList<>();//药品厂商列表
    public List<PlatformManufacturerInfo> supplierList = new ArrayList<>();//供应商列表
    //收藏处方
    private void collectPrescrip(int position, String pid) {
        ApiRepository.getInstance().getPidStatus(pid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
                if (!TextUtils.isEmpty(list)) {
                    CipherBean.ListBean item = prescripAdapter.getData().get(position);
                    item.setCpresId(list);
                    prescripAdapter.getData().set(position, item);
                    prescripAdapter.notifyItemChanged(position);
                    ToastUtils.showSuccess(mContext, "收藏成功！");
                }
            }
        });
    }

    /**
     * The reply is ignored; the caller has already cleared the row's cpresId.
     */
    private void cancelCollect(String cpid) {
        ApiRepository.getInstance().getCpidInfo(cpid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
            }
        });
    }

    /**
     * The reply is ignored; shareCipher has already marked the row shared.
     */
    private void shareToPlatform(String cpid) {
        ApiRepository.getInstance().getIdDetail(cpid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
            }
        });
    }

    private void shareToClinic(String cpid) {
        ApiRepository.getInstance().getIdInfo(cpid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
            }
        });
    }

    /**
     * The reply is ignored; the tv_share handler has already set pshare to 0.
     */
    private void cancelShare(String cpid) {
        ApiRepository.getInstance().getIdRecord(cpid, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String list) {
            }
        });
    }

    /**
     * The id is read when the user confirms. The row is removed only when the reply is exactly the
     * string "true"; any other reply leaves the list unchanged.
     */
    private void deleteCipher(int position) {
        String id = prescripAdapter.getItem(position).getId();
        ApiRepository.getInstance().getDetailById(id, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    prescripAdapter.removeItem(position);
                    ToastUtils.show(mContext, "删除成功！");
                }
            }
        });
    }

}
