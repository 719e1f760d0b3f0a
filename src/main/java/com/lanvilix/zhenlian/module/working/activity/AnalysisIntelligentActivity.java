/*
 * Shows an organisation's clinic statistics on one screen, with three views picked from a tab
 * popup: a grid of business counts and amounts, a two-row list of received and refunded money, and
 * a paged list of per-diagnosis analysis rows. All three views share one RecyclerView and one
 * refresh layout. Each show method swaps in its adapter and layout manager, resets the filters,
 * and then asks ApiRepository for data using the shared beginDate, endDate and doctorId. One
 * FolderPopup serves the tab, time and doctor filters, and filterType tells onFolderSelected which
 * list was opened so it can change the view, the date range or the doctor and reload. The doctor
 * list is fetched once in init to fill the doctor filter.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.FinanceDataBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.popup.FolderPopup;
import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.PageTracker;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the popup's select callback, so a choice in any of the three filters returns through
 * onFolderSelected.
 */
public class AnalysisIntelligentActivity extends BaseActivity implements FolderPopup.OnFolderSelectListener {

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.tv_tab)
    public TextView tv_tab;

    @BindView(R.id.tv_times)
    public TextView tv_times;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    /**
     * Created on first use in showFilterPopup and then reused for all three filters; only its
     * entries and marked entry change between uses.
     */
    public FolderPopup filterPopup;
    /**
     * Null means no doctor filter; it is passed unchanged to the business, finance and analysis
     * requests.
     */
    public Integer doctorId;
    /**
     * Last analysis page that loaded; a refresh sets it back to 1 and a load more sets it to the
     * page just fetched.
     */
    public int pageIndex = 1;
    public BaseAdapter businessAdapter;

    public BaseAdapter financeAdapter;
    public BaseAdapter analysisAdapter;
    /**
     * Fixed-slot list: slot i always stands for financeNames[i], so loadFinanceData writes into it
     * by index.
     */
    public ArrayList<FunctionBean> financeItems = new ArrayList<>();
    /**
     * Fixed-slot list: slot i always stands for businessNames[i], and loadBusinessData writes each
     * result into a hard-coded slot index.
     */
    public ArrayList<FunctionBean> businessItems = new ArrayList<>();

    /**
     * Backing list of the analysis adapter; it is cleared on refresh and extended on load more.
     */
    public List<AnalysisRootBean.ListBean> analysisItems = new ArrayList<>();

    /**
     * Each entry is "label,unit". The business adapter splits it on the comma and reads both
     * halves, so every entry needs a comma, and the order here is the slot order that
     * loadBusinessData relies on.
     */
    public String[] businessNames = new String[]{"就诊人数,人", "新增患者,人", "老患者就诊,人", "初诊,人", "复诊,人",
            "急诊,人", "门诊量,次", "处方量,张", "直接售药,次", "实收金额,元", "处方金额,元", "直接售药金额,元"};
    public String[] financeNames = new String[]{"实收款", "退款"};
    public List<String> tabNames;
    public List<String> timeNames;
    /**
     * Entry 0 is the all-doctors entry added in loadDoctors, so entry i for i above 0 matches
     * doctors.get(i - 1).
     */
    public List<String> doctorNames = new ArrayList<>();

    public List<DoctorInfo> doctors = new ArrayList<>();

    @OnClick({R.id.back, R.id.tv_tab, R.id.tv_times, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_tab:
                // filterType records which list the popup shows, so onFolderSelected knows how
                // to read the position.
                filterType = 0;
                showFilterPopup(tabNames, tv_tab);
                break;
            case R.id.tv_times:
                filterType = 1;
                showFilterPopup(timeNames, tv_times);
                break;
            case R.id.tv_type:
                filterType = 2;
                showFilterPopup(doctorNames, tv_type);
                break;
        }
    }

    /**
     * Marks the entry that matches the label's current text, replaces the entries with the given
     * list and anchors the popup to that label; a tap while the popup is open closes it instead of
     * reopening it.
     */
    public void showFilterPopup(List<String> lists, TextView tv) {
        if (filterPopup == null) {
            filterPopup = new FolderPopup(mContext);
            filterPopup.setOnFolderSelectListener(this);
        }
        filterPopup.setSelectedFolder(tv.getText().toString());
        filterPopup.setFolders(lists);
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            filterPopup.showPopupWindow(tv);
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_analysis;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause under the same page name, so PageTracker gets a start and an end for
        // each visit to this screen.
        PageTracker.onPageStart(mContext, "AIAnalysis");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AIAnalysis");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        String[] cityArr = mContext.getResources().getStringArray(R.array.tab_data_arr);
        tabNames = Arrays.asList(cityArr);
        String[] timeArr = mContext.getResources().getStringArray(R.array.tab_times_arr);
        timeNames = Arrays.asList(timeArr);
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadAnalysisData(true);
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadAnalysisData(false);
            }
        });
        // The business view is the first view shown; tabIndex starts at 0, so resetFilters labels
        // the first tab.
        showBusinessView();
        loadDoctors();
        AppUtils2.submitCode("201804000", mActivity);
    }

    /**
     * Each show method follows the same order: set up the adapter and layout, reset filters to
     * this week and all doctors, then load. The request therefore always uses the reset range.
     */
    private void showBusinessView() {
        initBusinessView();
        resetFilters();
        loadBusinessData();
    }

    private void showFinanceView() {
        initFinanceView();
        resetFilters();
        loadFinanceData();
    }

    private void showAnalysisView() {
        initAnalysisView();
        resetFilters();
        loadAnalysisData(true);
    }

    /**
     * Rebuilds two zero-valued slots before each finance load, so a slot the response does not
     * fill shows zero instead of the previous result.
     */
    private void resetFinanceItems() {
        financeItems.clear();
        for (int i = 0; i < financeNames.length; i++) {
            financeItems.add(new FunctionBean(financeNames[i], 0));
        }
    }

    /**
     * Rebuilds all twelve slots with zero before each business load, so values from an earlier
     * range or doctor never remain.
     */
    private void resetBusinessItems() {
        businessItems.clear();
        for (int i = 0; i < businessNames.length; i++) {
            businessItems.add(new FunctionBean(businessNames[i], 0));
        }
    }

    /**
     * Sets the range to start on this week's Monday with no end date and clears the doctor,
     * updating the labels to match. timeIndex is left as it was.
     */
    private void resetFilters() {
        tv_tab.setText(tabNames.get(tabIndex));
        tv_times.setText("本周");
        beginDate = getWeekStartDate();
        endDate = null;
        tv_type.setText("全部");
        doctorId = null;
    }

    /**
     * Works out the Monday of the current week only once and caches it in weekStartDate; later
     * calls return the cached string unchanged.
     */
    private String getWeekStartDate() {
        if (TextUtils.isEmpty(weekStartDate)) {
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.MONDAY); //周一为一周开始
            cal.set(Calendar.HOUR_OF_DAY, 0); // 时
            cal.set(Calendar.MINUTE, 0); // 分
            cal.set(Calendar.SECOND, 0); // 秒
            // With Monday set as the first day of the week, DAY_OF_WEEK 2 moves to the Monday of
            // the week that holds today; on a Sunday that is the Monday six days earlier.
            cal.set(Calendar.DAY_OF_WEEK, 2); // 第几天(从周日开始，周一是2，周日是1)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            weekStartDate = sdf.format(cal.getTime());
        }
        return weekStartDate;
    }

    private void initBusinessView() {
        if (businessAdapter == null) {
            // Created once and kept across tab switches. It wraps businessItems itself, so later
            // writes into those slots appear after a notify.
            businessAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_working_data, businessItems) {
                @Override
                public void convert(BaseViewHolder helper, FunctionBean item) {
                    String[] names = item.getName().split(",");
                    helper.setText(R.id.tv_name, names[0]);
                    helper.setText(R.id.tv_danwei, names[1]);
                    // Slots 9 to 11 hold money amounts written with setNum, and slots 0 to 8 hold
                    // counts written with setImgSrc, matching how loadBusinessData stores them.
                    if (helper.getAdapterPosition() > 8) {
                        helper.setText(R.id.tv_num, item.getNum() + "");
                    } else {
                        helper.setText(R.id.tv_num, item.getImgSrc() + "");
                    }
                    helper.addOnClickListener(R.id.ll_item_root);
                }
            };
        }
        // Three columns, so the twelve slots fill four rows.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_live.setLayoutManager(gridLayoutManager);//给RecyclerView设置布局管理器
        rv_live.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        rv_live.setAdapter(businessAdapter);
        businessAdapter.notifyDataSetChanged();
        // The business grid has a fixed size, so paging and pull refresh are turned off while it
        // is shown.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    private void initFinanceView() {
        if (financeAdapter == null) {
            financeAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_working_data_two, financeItems) {
                @Override
                public void convert(BaseViewHolder helper, FunctionBean item) {
                    helper.setText(R.id.tv_name, item.getName());
                    TextView tv_num = (TextView) helper.getView(R.id.tv_num);
                    tv_num.setText("￥" + item.getNum());
                    // The first row, received money, is drawn in red; the refund row uses the main
                    // color.
                    if (helper.getAdapterPosition() == 0) {
                        tv_num.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
                    } else {
                        tv_num.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    }
                    helper.addOnClickListener(R.id.ll_item_root);
                }
            };
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(layoutManager);//给RecyclerView设置布局管理器
        rv_live.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        rv_live.setAdapter(financeAdapter);
        financeAdapter.notifyDataSetChanged();
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    private void initAnalysisView() {
        if (analysisAdapter == null) {
            analysisAdapter = new BaseAdapter<AnalysisRootBean.ListBean, BaseViewHolder>(R.layout.item_working_data_three, analysisItems) {
                @Override
                public void convert(BaseViewHolder helper, AnalysisRootBean.ListBean item) {
                    // A row with no diagnosis text is labelled 未知.
                    helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getIllnessResult()) ? "未知" : item.getIllnessResult());
                    helper.setText(R.id.tv_xinhuanzhe, String.format("新患者：%d人", item.getNewTotalCount()));
                    helper.setText(R.id.tv_laohuanzhe, String.format("老患者：%d人", item.getOldTotalCount()));
                    helper.setText(R.id.tv_nan, String.format("男：%d人", item.getManTotalCount()));
                    helper.setText(R.id.tv_nv, String.format("女：%d人", item.getWomanTotalCount()));
                    // Patient total is new plus old patients; for example, 3 new and 5 old shows
                    // 8.
                    int allCount = item.getNewTotalCount() + item.getOldTotalCount();
                    helper.setText(R.id.tv_num, "" + allCount);

                    helper.setText(R.id.tv_xinhuanzhe_money, String.format("新患者：%s元", "" + AppUtils2.roundHalfUp(item.getNewPay(), 2)));
                    helper.setText(R.id.tv_laohuanzhe_money, String.format("老患者：%s元", "" + AppUtils2.roundHalfUp(item.getOldPay(), 2)));
                    helper.setText(R.id.tv_nan_money, String.format("男：%s元", "" + AppUtils2.roundHalfUp(item.getManPay(), 2)));
                    helper.setText(R.id.tv_nv_money, String.format("女：%s元", "" + AppUtils2.roundHalfUp(item.getWomanPay(), 2)));
                    // The two raw amounts are summed first and then rounded to two places once,
                    // rather than adding the two rounded figures shown above.
                    double allPay = item.getNewPay() + item.getOldPay();
                    helper.setText(R.id.tv_shihsoujine, "" + AppUtils2.roundHalfUp(allPay, 2));

                    helper.setText(R.id.tv_chuzhen, String.format("初诊：%d人", item.getCzTotal()));
                    helper.setText(R.id.tv_fuzhen, String.format("复诊：%d人", item.getFzTotalCount()));
                    helper.setText(R.id.tv_jizhen, String.format("急诊：%d人", item.getJzTotalCount()));
                    // Visit-type total is first visits plus follow-ups plus emergencies; for
                    // example, 4, 2 and 1 show 7.
                    int allPeople = item.getCzTotal() + item.getFzTotalCount() + item.getJzTotalCount();
                    helper.setText(R.id.tv_jiuzhenleixing, "" + allPeople);
                    helper.addOnClickListener(R.id.ll_item_root);
                }
            };
            // The empty view is attached only once, when the adapter is first built.
            AppUtils2.setEmptyView(mContext, analysisAdapter);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(layoutManager);//给RecyclerView设置布局管理器
        rv_live.setAdapter(analysisAdapter);
        rv_live.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.gray_bg_t));
        analysisAdapter.notifyDataSetChanged();
        // Only the analysis view pages, so it alone turns pull refresh and load more back on.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
    }

    /**
     * Resets the slots, then fills them from the response by fixed index; the grid is redrawn when
     * the response arrives.
     */
    private void loadBusinessData() {
        resetBusinessItems();
        long orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiRepository.getInstance().getBusinessData(orgId, beginDate, endDate, doctorId, new ApiObserver<BusinessDataBean>(mActivity) {
            @Override
            public void onHandleSuccess(BusinessDataBean dataBean) {
                if (dataBean != null) {
                    List<BusinessDataBean.PatientInfoBean> patientInfoBeans = dataBean.getPatientInfo();
                    if (patientInfoBeans != null && patientInfoBeans.size() > 0) {
                        for (BusinessDataBean.PatientInfoBean bean : patientInfoBeans) {
                            // A newPatient value of 1 goes to slot 1 (new patients) and any other
                            // value goes to slot 2. If several entries share a kind, the last one
                            // wins.
                            if (bean.getNewPatient() == 1) {
                                businessItems.get(1).setImgSrc(bean.getPatientCount());
                            } else {
                                businessItems.get(2).setImgSrc(bean.getPatientCount());
                            }
                        }
                    }
                    List<BusinessDataBean.PresModeInfoBean> presModeInfoBeans = dataBean.getPresModeInfo();
                    if (presModeInfoBeans != null && presModeInfoBeans.size() > 0) {
                        for (BusinessDataBean.PresModeInfoBean bean : presModeInfoBeans) {
                            // Modes are matched by exact string, and entries with any other mode
                            // are ignored.
                            if ("初诊".equals(bean.getPres_mode())) {
                                businessItems.get(3).setImgSrc(bean.getPatientCount());
                            } else if ("复诊".equals(bean.getPres_mode())) {
                                businessItems.get(4).setImgSrc(bean.getPatientCount());
                            } else if ("急诊".equals(bean.getPres_mode())) {
                                businessItems.get(5).setImgSrc(bean.getPatientCount());
                            }
                        }
                    }
                    // Slot 0 (patients seen) is derived rather than read: it is the sum of the
                    // first-visit, follow-up and emergency slots, so 4, 2 and 1 give 7.
                    businessItems.get(0).setImgSrc(businessItems.get(3).getImgSrc() + businessItems.get(4).getImgSrc() + businessItems.get(5).getImgSrc());
                    businessItems.get(6).setImgSrc(dataBean.getPrescriptionInfo().getPcount());
                    // Slot 7 (prescription count) copies slot 6, so both show the same pcount.
                    businessItems.get(7).setImgSrc(businessItems.get(6).getImgSrc());
                    businessItems.get(8).setImgSrc(dataBean.getSaleDrugsInfo().getPcount());
                    // The three money slots use setNum, which the adapter shows for positions
                    // above 8.
                    businessItems.get(9).setNum(dataBean.getOrderInfo().getPayMoney());
                    businessItems.get(10).setNum(dataBean.getPrescriptionInfo().getTotalMoney());
                    businessItems.get(11).setNum(dataBean.getSaleDrugsInfo().getTotalMoney());

                }
                // Runs even when the bean is null, so the zeroed slots from resetBusinessItems are
                // shown.
                businessAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void loadFinanceData() {
        resetFinanceItems();
        long orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiRepository.getInstance().getFinanceData(orgId, beginDate, endDate, doctorId, new ApiObserver<FinanceDataBean>(mActivity) {
            @Override
            public void onHandleSuccess(FinanceDataBean financeDataBean) {
                // Status 1 fills slot 0 and status 3 fills slot 1. Other statuses are ignored, and
                // a repeated status overwrites the earlier amount.
                List<FinanceDataBean.DataBean> datas = financeDataBean.getData();
                if (datas != null && datas.size() > 0) {
                    for (FinanceDataBean.DataBean bean : datas) {
                        if (bean.getStatus() == 1) { //已支付
                            financeItems.get(0).setNum(bean.getPayMoney());
                        }
                        if (bean.getStatus() == 3) { //已退款
                            financeItems.get(1).setNum(bean.getPayMoney());
                        }
                    }
                }
                financeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * A refresh clears the list and redraws before the request, so old rows disappear while it
     * runs.
     */
    public void loadAnalysisData(boolean refreshBool) {
        if (refreshBool) {
            analysisItems.clear();
            analysisAdapter.notifyDataSetChanged();
        }
        long orgId = UserManager.getInstance().getOrgInfo().getId();
        // A refresh always asks for page 1. Load more asks for the page after pageIndex, which
        // advances once that page has loaded, so page 2 is requested after the first load. Each
        // page holds 30 rows.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().getAnalysisData(orgId, page, 30, beginDate, endDate, doctorId, new ApiObserver<AnalysisRootBean>(mActivity) {
            @Override
            public void onHandleSuccess(AnalysisRootBean rootBean) {
                // A null or empty page leaves the list unchanged but still redraws, and
                // onEndNetwork still stops the indicators.
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        analysisItems.clear();
                        analysisItems.addAll(rootBean.getList());
                        // A successful refresh turns load more back on after an earlier
                        // no-more-data state.
                        refresh.setNoMoreData(false);
                    } else {
                        pageIndex = page;
                        // The comparison uses the rows held before this page is added. With a
                        // total of 45, the first page holds 30 and the second page is added to
                        // reach 45, because 30 is below 45. The third load finds 45 reaches 45, so
                        // that page is not added and the footer shows no more data.
                        if (analysisItems.size() >= rootBean.getTotal()) {
                            analysisAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            analysisItems.addAll(rootBean.getList());
                        }
                    }
                }
                analysisAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both the refresh and load-more indicators when the observer reports that
                // the request has ended.
                finishRefreshing();
            }
        });
    }

    /**
     * Returns early if the layout is null. The argument to each finish call is a delay in
     * milliseconds.
     */
    private void finishRefreshing() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Adds 全部 first so that index 0 of the doctor filter means all doctors, then appends each user
     * name in response order. This keeps doctorNames exactly one ahead of doctors. An empty result
     * leaves only 全部.
     */
    public void loadDoctors() {
        doctorNames.add("全部");
        BodyParameterDoctorsList body = new BodyParameterDoctorsList();
        ApiRepository.getInstance().getDoctorList(1, body, new ApiObserver<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList pDList) {
                if (pDList != null && pDList.getList() != null && pDList.getList().size() > 0) {
                    doctors.clear();
                    doctors.addAll(pDList.getList());
                    for (DoctorInfo cp : doctors) {
                        doctorNames.add(cp.getUserName());
                    }
                } else {
                    doctors.clear();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 0 selects the business view, 1 the finance view and any other value the analysis view;
     * onFolderSelected also uses it to pick which loader to rerun.
     */
    public int tabIndex = 0;

    /**
     * Position picked in timeNames. The switch in onFolderSelected maps each index to a range, so
     * the resource array order must follow the case order.
     */
    public int timeIndex = 0;

    /**
     * Range bounds as yyyy-MM-dd strings, shared by all three loaders; a null bound is passed
     * through as null.
     */
    public String beginDate;
    /**
     * Cache filled by getWeekStartDate and reused by resetFilters and the this-week choice.
     */
    public String weekStartDate;
    public String endDate;

    /**
     * Fragments that switchFragment swaps inside fl_container; currentFragmentIndex marks the one
     * showing.
     */
    private Fragment[] fragments;
    private int currentFragmentIndex = 0;

    private void initView() {
        fragments = new Fragment[]{};

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, fragments[currentFragmentIndex]).commit();
        switchFragment(1);
    }

    /**
     * Hides the current fragment, then adds the target to fl_container on first use or shows it if
     * already added, all in one transaction. Asking for the fragment already showing does nothing.
     */
    private void switchFragment(int index) {
        if (currentFragmentIndex == index) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 隐藏当前Fragment，显示新的Fragment
        ft.hide(fragments[currentFragmentIndex]);

        // 如果新的Fragment没有添加，则添加
        if (!fragments[index].isAdded()) {
            ft.add(R.id.fl_container, fragments[index]).show(fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        currentFragmentIndex = index;
    }

    /**
     * Set in onViewClicked just before the popup opens, so it always names the list the next
     * selection came from.
     */
    public int filterType = 0; //0标签，1时间，2医生

    @Override
    public void onFolderSelected(int position, String posStr) {
        if (filterType == 0) {
            // Choosing a tab rebuilds that view through its show method, which also resets the
            // range and doctor, so earlier time or doctor choices are dropped.
            tabIndex = position;
            tv_tab.setText(tabNames.get(position));
            if (tabIndex == 0) {
                showBusinessView();
            } else if (tabIndex == 1) {
                showFinanceView();
            } else {
                showAnalysisView();
            }
        } else if (filterType == 1) {
            tv_times.setText(posStr);
            timeIndex = position;
            // Both bounds are cleared first, so an index with no case sends an open range with
            // both bounds null.
            beginDate = null;
            endDate = null;
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int toYear = DateUtils2.getCurrentYear();
            int toMonth = DateUtils2.getCurrentMonth();
            switch (timeIndex) {
                case 0: //本年
                    beginDate = toYear + "-01-01";
                    endDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
                    break;
                case 1: //上一年
                    beginDate = (toYear - 1) + "-01-01";
                    endDate = (toYear - 1) + "-12-31";
                    break;
                case 2: //当季
                    // Current quarter begins on the first month of its quarter; for example, month
                    // 5 falls in 4 to 6, so the range runs from the year's -04-01 to today.
                    if (toMonth > 0 && toMonth <= 3) {
                        beginDate = toYear + "-01-01";
                    } else if (toMonth > 3 && toMonth <= 6) {
                        beginDate = toYear + "-04-01";
                    } else if (toMonth > 6 && toMonth <= 9) {
                        beginDate = toYear + "-07-01";
                    } else if (toMonth > 9 && toMonth <= 12) {
                        beginDate = toYear + "-10-01";
                    }
                    endDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
                    break;
                case 3: //上季
                    // Previous quarter; month 2 is in the first quarter, so the range wraps to the
                    // previous year's -10-01 through -12-31.
                    if (toMonth > 0 && toMonth <= 3) {
                        beginDate = (toYear - 1) + "-10-01";
                        endDate = (toYear - 1) + "-12-31";
                    } else if (toMonth > 3 && toMonth <= 6) {
                        beginDate = toYear + "-01-01";
                        endDate = toYear + "-03-31";
                    } else if (toMonth > 6 && toMonth <= 9) {
                        beginDate = toYear + "-04-01";
                        endDate = toYear + "-06-30";
                    } else if (toMonth > 9 && toMonth <= 12) {
                        beginDate = toYear + "-07-01";
                        endDate = toYear + "-09-30";
                    }
                    break;
                case 4: //本月
                    // Months below 10 are zero-padded, so month 3 gives -03-01.
                    beginDate = toYear + "-" + (toMonth < 10 ? ("0" + toMonth) : toMonth) + "-01";
                    endDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
                    break;
                case 5: //上个月
                    // January wraps to December of the previous year.
                    if (toMonth == 1) {
                        beginDate = (toYear - 1) + "-12-01";
                        endDate = (toYear - 1) + "-12-31";
                    } else {
                        // Otherwise the previous month of the same year, with the end day taken
                        // from DateUtils2.getLastDayOfMonth.
                        int month = toMonth - 1;
                        beginDate = toYear + "-" + (month < 10 ? ("0" + month) : month) + "-01";
                        //获取上个月最后一天
                        endDate = toYear + "-" + month + "-" + DateUtils2.getLastDayOfMonth(String.valueOf(toYear), String.valueOf(month));
                    }
                    break;
                case 6: //本周
                    // Reuses the cached Monday that resetFilters also applies.
                    beginDate = getWeekStartDate();
                    endDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
                    break;
                case 7: //上周
                    cal.setFirstDayOfWeek(Calendar.MONDAY); //周一为一周开始
                    // On a Wednesday, going back seven days lands on last week's Wednesday.
                    // Setting Monday then gives the begin date, and because Monday is the first
                    // day of the week, DAY_OF_WEEK 1 then moves to the Sunday after that Monday,
                    // which gives the end date.
                    cal.add(Calendar.DATE, -7); //当前日期减去7
                    cal.set(Calendar.DAY_OF_WEEK, 2);
                    Date mondayDate = cal.getTime(); //得到上周的第一天周一
                    cal.set(Calendar.DAY_OF_WEEK, 1);
                    Date sundayDate = cal.getTime();
                    beginDate = sdf.format(mondayDate);
                    endDate = sdf.format(sundayDate);
                    break;
                case 8: //今天
                    // Both bounds are the same day.
                    endDate = beginDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
                    break;
                case 9: //昨天
                    endDate = beginDate = DateUtils2.getYesterday();
                    break;
            }
            // Reloads only the current view with the new range; the analysis view starts again
            // from page 1.
            if (tabIndex == 0) {
                loadBusinessData();
            } else if (tabIndex == 1) {
                loadFinanceData();
            } else {
                loadAnalysisData(true);
            }
        } else if (filterType == 2) {
            tv_type.setText(doctorNames.get(position));
            // Position 0 is 全部 and clears the doctor filter; any other position maps to doctors at
            // position minus one.
            if (position == 0) {
                this.doctorId = null;
            } else {
                this.doctorId = doctors.get(position - 1).getId();
            }
            if (tabIndex == 0) {
                loadBusinessData();
            } else if (tabIndex == 1) {
                loadFinanceData();
            } else {
                loadAnalysisData(true);
            }
        }
    }

}
