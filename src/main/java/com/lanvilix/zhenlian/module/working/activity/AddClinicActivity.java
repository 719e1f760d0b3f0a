/*
 * Adds a clinic in one of two ways, switched by two tabs: binding an existing clinic account found
 * by its mobile number, or creating a temporary account from a real name. A search reads the typed
 * phone number into searchKeyword, queryOrgByPhone looks it up, and the single result fills
 * orgList and becomes selectedOrg/selectedOrgId. Binding first checks whether that clinic is
 * already bound, then binds it and closes the page from a success popup. Creating calls the
 * template endpoint, lowers remainingSeatCount and reloads the history of temporary accounts. Both
 * actions first require remainingSeatCount, read from the launching intent in init, to be
 * non-zero.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.clipboard.ClipboardUtil;
import app.constants.AppConfig;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.popup.AccountCreatedPopup;
import app.popup.AuthSuccessPopup;
import app.popup.DosagePopup;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @description： 添加诊所：账号绑定或生成临时账号
 */
public class AddClinicActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_send_bind)
    public LinearLayout ll_send_bind;//发送绑定
    @BindView(R.id.tv_create_account)
    public TextView tv_create_account;//生成账号
    @BindView(R.id.tv_history)
    public TextView tv_history;
    @BindView(R.id.rv_history)
    public RecyclerView rv_history;
    @BindView(R.id.et_name)
    public EditText et_name;//生成账号真实名字
    @BindView(R.id.ll_bind_account)
    public LinearLayout ll_bind_account;//账号绑定
    @BindView(R.id.ll_creat_account)
    public LinearLayout ll_creat_account;//生成账号
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout ctl_title;

    public BaseAdapter orgAdapter;
    /**
     * Page of the history list last requested; loadHistory pre-increments it for load-more and
     * resets it to 1 after a successful refresh.
     */
    public int pageIndex = 1;
    public List<OrgInfo> orgList = new ArrayList<>();
    /**
     * Snapshot taken by searchOrg, so a pull-to-refresh repeats the last submitted number rather
     * than whatever is currently typed.
     */
    public String searchKeyword = "";//搜索的关键字
    /**
     * Set together with selectedOrgId after a search hit, and also reassigned in
     * orgAdapter.convert when the row whose id matches is drawn.
     */
    public OrgInfo selectedOrg = null;
    /**
     * -1 marks "nothing selected"; bindOrgAccount treats any id at or below zero as no selection.
     */
    public Long selectedOrgId = -1L;
    /**
     * Read from the intent extra "surplusSeatCount" in init and decremented locally after each
     * temporary account is created.
     */
    public int remainingSeatCount = 0; //剩余分店数，为0时无法添加诊所
    //历史账号查询
    public BaseAdapter historyAdapter;
    /**
     * Backs historyAdapter; each entry supplies the user name plus the temporary login and
     * password shown and copied in the history rows.
     */
    public List<RetailShopResultBean.ListBean> historyList = new ArrayList<>();

    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_add_clinic;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPagePause below, using the canonical class name as the page key so both
        // calls report the same page.
        PageTracker.onPageResume(mContext, AddClinicActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(mContext, AddClinicActivity.class.getCanonicalName());
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initTabs();
        //默认账号绑定
        ll_bind_account.setVisibility(View.VISIBLE);
        ll_creat_account.setVisibility(View.GONE);

        // Both action buttons start grey; the bind button turns active only after a search finds a
        // clinic, and the create button only while et_name is non-empty.
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        tv_create_account.setBackgroundResource(R.color.gray_dark);
        initOrgList();
        initHistoryList();
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.ll_send_bind).setOnClickListener(this);
        findViewById(R.id.tv_create_account).setOnClickListener(this);
        // Fetches page 1 of the history immediately, so the history header and list appear only if
        // the server returns entries.
        loadHistory(true);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing key yields 0, which blocks both add actions.
        remainingSeatCount = getIntent().getExtras().getInt("surplusSeatCount", 0);
    }


    private void initHistoryList() {
        tv_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);

        historyAdapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(
                R.layout.item_user_search_history, historyList) {
            @Override
            public void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                // Each row reads "userName - tempLogin/tempPassword".
                tv_name.setText(item.getUserName() + " - "+item.getTempUserName()+"/"+item.getTempUserPassword());
                helper.addOnClickListener(R.id.tv_copy);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_history.setLayoutManager(layoutManager);
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the clipboard text from historyList at the clicked position, prefixed
                // with the configured app name.
                if (view.getId() == R.id.tv_copy) {
                    String appName = AppConfig.getAppName();
                    String copyContent = appName + " 临时账号密码："
                            + historyList.get(position).getTempUserName()
                            + "/"
                            + historyList.get(position).getTempUserPassword();
                    ClipboardUtil.copyText(mContext, copyContent);
                }
            }
        });
        historyAdapter.notifyDataSetChanged();
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button background changes here; createTempAccount still rejects an
                // empty name on its own.
                if (s.toString().equals("")) {
                    tv_create_account.setBackgroundResource(R.color.gray_dark);
                } else {
                    tv_create_account.setBackgroundResource(R.drawable.selector_check_when_press);
                }
            }
        });
    }


    private void initOrgList() {
        ll_search.setVisibility(View.VISIBLE);
        orgAdapter = new BaseAdapter<OrgInfo, BaseViewHolder>(R.layout.item_user_select, orgList) {
            @Override
            public void convert(BaseViewHolder helper, OrgInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // Rows without a facade image get a plain grey fill instead of a network load.
                if (TextUtils.isEmpty(item.getFacadePath())) {
                    iv_thumb.setImageResource(R.color.gray_bg_t);
                } else {
                    ImageLoader.loadUrl(iv_thumb, item.getFacadePath());
                }

                ImageView checkBox = helper.getView(R.id.checkBox);
                TextView name = helper.getView(R.id.tv_name);
                // The row matching selectedOrgId gets the checked icon and darker text; with the
                // default -1 no row is drawn checked.
                if (selectedOrgId.longValue() == item.getId()) {
                    selectedOrg = item;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                }

                name.setText(item.getOrgName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Draws a 1-unit divider in the grey background colour between clinic rows.
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(RecyclerView.VERTICAL
                ,1,AppUtils2.getColor2(mActivity,R.color.gray_bg_t)));

        mRecyclerView.setAdapter(orgAdapter);
        orgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    orgAdapter.notifyDataSetChanged();
                }
            }
        });
        orgAdapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryOrgByPhone(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                queryOrgByPhone(false);
            }
        });
        // Load-more is turned off, so only pull-to-refresh reaches queryOrgByPhone, and always
        // with true.
        refresh.setEnableLoadMore(false);
    }

    private void initTabs() {
        mTvTitle.setText("添加诊所");
        tabTitles.add("账号绑定");
        tabTitles.add("生成账号");
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        ctl_title.setTabData(customTabEntities);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the binding panel, any other tab the account-creation panel;
                // setCurrentTab(0) below matches the panels' default visibility set in init.
                if (position == 0) {
                    ll_bind_account.setVisibility(View.VISIBLE);
                    ll_creat_account.setVisibility(View.GONE);
                } else {
                    ll_bind_account.setVisibility(View.GONE);
                    ll_creat_account.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        ctl_title.setCurrentTab(0);
    }

    public void queryOrgByPhone(final boolean refreshBool) {
        // Without a valid mobile number no request is sent; resetRefresh still runs so a
        // pull-to-refresh spinner does not stay open.
        if (!AppUtils2.isMobileNumber(searchKeyword)) {
            ToastUtils.showRes(mContext, R.string.string9);
            resetRefresh();
            return;
        }
        ApiRepository.getInstance().findOrgByPhone(searchKeyword, new ApiObserver<OrgInfo>(mActivity) {

            @Override
            public void onHandleSuccess(OrgInfo orgInfo) {
                // Clearing first means the list holds at most one clinic per search, and a lookup
                // that finds nothing leaves no stale selection behind.
                resetSelection();
                if (orgInfo != null) {
                    selectedOrg = orgInfo;
                    selectedOrgId = orgInfo.getId();
                    orgList.add(orgInfo);
                    // Activating the bind button here pairs with resetSelection, which greys it
                    // again.
                    ll_send_bind.setBackgroundResource(R.drawable.selector_check_when_press);
                } else {
                    ToastUtils.showText(mContext, "未查到相关诊所，请输入正确的诊所手机号！");
                }
                orgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                ToastUtils.showText(mContext, "查找失败！");
            }

            @Override
            public void onEndNetwork() {
                // Stops the refresh indicator when the request ends, alongside the success and
                // error handlers.
                resetRefresh();
            }
        });
    }

    /**
     * Shared by a new search, a reset and a successful bind: greys the bind button, empties the
     * clinic list and drops the selection so bindOrgAccount will refuse until another search
     * succeeds.
     */
    private void resetSelection() {
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        orgList.clear();
        selectedOrgId = -1L;
        selectedOrg = null;
        orgAdapter.notifyDataSetChanged();
    }

    public void loadHistory(final boolean refreshBool) {
        BodyParameterRetailShopList req = new BodyParameterRetailShopList();
        req.status = 1;
        // Page size is 99; refreshBool true requests page 1, otherwise the index is
        // pre-incremented, e.g. pageIndex 1 with false requests page 2 and leaves pageIndex at 2.
        ApiRepository.getInstance().loadRetailShops(refreshBool ? 1 : ++pageIndex, 99, req, new ApiObserver<RetailShopResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean rootBean) {
                if (null != rootBean && null != rootBean.getList() && rootBean.getList().size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        historyList.clear();
                        historyList.addAll(rootBean.getList());
                    } else {
                        // On load-more, once the local list already holds at least the reported
                        // total, the adapter is told loading has ended and the page is not
                        // appended.
                        if (historyList.size() >= rootBean.getTotal()) {
                            historyAdapter.loadMoreEnd();
                        } else {
                            historyList.addAll(rootBean.getList());
                        }
                    }
                    historyAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty response clears the whole history in either mode, which then
                    // hides the header and list below.
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                // The "history" title and list are shown or hidden together, based only on whether
                // any entries remain.
                if (historyList.isEmpty()) {
                    tv_history.setVisibility(View.GONE);
                    rv_history.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.VISIBLE);
                    rv_history.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefresh();
            }
        });
    }

    private void resetRefresh() {
        // Guards against the view binding being gone when a request finishes late.
        if (refresh == null) return;
        // SmartRefreshLayout's int overloads take a delay in milliseconds, so both refresh and
        // load-more states close after 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                searchOrg();
                break;
            case R.id.ll_send_bind:
                bindOrgAccount();
                break;
            case R.id.tv_create_account:
                createTempAccount();
                break;
        }
    }

    /**
     * 账号绑定
     */
    private void bindOrgAccount() {
        // With no seats left the user is offered a purchase dialog instead; confirming posts event
        // code 702 and closes this page.
        if (remainingSeatCount == 0) {
                AppUtils2.showCommonTipsDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new DosagePopup.OnUnitConfirmListener() {
                    @Override
                    public void onUnitConfirmed(String value) {
                        AppUtils2.postEventCode(702);
                        mActivity.finish();
                    }
                });

            return;
        }
        // Covers both "never searched" and "search cleared", since resetSelection puts the id back
        // to -1.
        if (selectedOrgId <= 0) {
            ToastUtils.showText(mActivity, "请搜索需要添加的诊所账号！");
            return;
        }
        //检查当前诊所号是否已绑定
        showLoadingDialog();
        ApiRepository.getInstance().fetchOrgContact(selectedOrg.getId(),new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String t) {
                // t 为 "true" 表示已绑定
                if ("true".equals(t)){
                    dismissLoadingDialog();
                    ToastUtils.showText(mContext,"当前账号已绑定！");
                }else{
                    bindAccountToOrg();
                }
            }
            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // Dismisses the dialog on failure, after the base handler has run, since the
                // chained call will not happen.
                dismissLoadingDialog();
            }

        });

    }

    /**
     * Second step of the binding flow, called only from bindOrgAccount after the clinic is found
     * not yet bound, and relying on selectedOrg set by the search.
     */
    private void bindAccountToOrg() {
        ApiRepository.getInstance().fetchOrgName(selectedOrg.getId(), new ApiObserver<String>(mActivity) {

            @Override
            public void onHandleSuccess(String t) {
                // Clears the search field and selection so the bound clinic cannot be submitted
                // twice while the popup is open.
                et_search.setText("");
                resetSelection();
                orgList.clear();
                orgAdapter.notifyDataSetChanged();
                //绑定成功提示，关闭后结束当前页面
                AuthSuccessPopup orgAddBindSuccessTipPopup = new AuthSuccessPopup(mContext);
                // The page closes only when the success popup reports it is finished, not as soon
                // as the request returns.
                orgAddBindSuccessTipPopup.setOnFinishListener(new AuthSuccessPopup.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        mActivity.finish();
                    }
                });
                orgAddBindSuccessTipPopup.showPopupWindow();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Closes the loading dialog opened in bindOrgAccount, whether the bind succeeded
                // or failed.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 生成账号
     */
    private void createTempAccount() {
        // Same seat check and purchase dialog as bindOrgAccount.
        if (remainingSeatCount == 0) {
            AppUtils2.showCommonTipsDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String value) {
                    AppUtils2.postEventCode(702);
                    mActivity.finish();
                }
            });

            return;
        }
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(mActivity, "请输入真实姓名！");
            return;
        }
        showLoadingDialog();
        ApiRepository.getInstance().loadClinicTemplates(name, new ApiObserver<ClinicTempResultBean>(mActivity) {

            @Override
            public void onHandleSuccess(ClinicTempResultBean rootBean) {
                // A null result does nothing visible; the loading dialog is still closed in
                // onEndNetwork.
                if (rootBean != null) {
                    AccountCreatedPopup mOrgAddAccountSuccessTipPopup;
                    // Clearing the name also greys the create button through the TextWatcher on
                    // et_name.
                    et_name.setText("");
                    // Keeps the local count in step with the server, e.g. starting at 1, one
                    // creation leaves 0 and the next tap shows the purchase dialog.
                    remainingSeatCount--;
                    mOrgAddAccountSuccessTipPopup = new AccountCreatedPopup(mActivity,rootBean);
                    mOrgAddAccountSuccessTipPopup.showPopupWindow();
                    // Reloads page 1 so the new temporary account appears in the history list.
                    loadHistory(true);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    public void searchOrg() {
        // Hides the keyboard before reading the typed number into searchKeyword, which
        // queryOrgByPhone then validates.
        AppUtils2.hideKeyboard(mActivity);
        searchKeyword = et_search.getText().toString();
        queryOrgByPhone(true);

    }

    /**
     * After this, a pull-to-refresh fails the mobile-number check because searchKeyword is empty.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = "";
        resetSelection();
    }
}
