/*
 * Shows a clinic's course purchase records and lets staff verify (redeem) sessions from them,
 * alongside three fragment tabs for creating courses, services and packages. The record list is
 * paged from ApiRepository and narrowed by a check status, a customer keyword and a course filter.
 * Verifying a record runs through shared fields: selectedRecord is set by a row tap,
 * selectedTypeIndex by the method picker, and checkParams is filled either here or by EventBus
 * events from other screens before the confirm popup calls one of three verify endpoints. A
 * successful verify reloads page 1 and, if the agreement box was ticked, prints the record over
 * Bluetooth. recordRequestSeq makes only the newest refresh response update the list.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dialog2.TitlePagerAdapter;
import app.api.ApiRepository;
import app.dialog.OptionPopupWindow;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dorrevik.WarmTipDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.CourseCheckPopup;
import app.popup.DosagePopup;
import app.popup.SelectMultiTypePopup;
import app.popup.WheelSelectPopup;
import app.session.UserManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.util2.AppUtils2;
import app.util2.BluetoothPrintManager;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProServiceFragment;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnOptionSelectListener so the shared filterPopup reports the picked row back to
 * onOptionSelected, which uses filterType to tell the status list from the course list.
 */
public class CourseManagementActivity extends BaseActivity implements OptionPopupWindow.OnOptionSelectListener {

    /**
     * These four tab views are looked up by hand in initViews rather than bound, and
     * switchCheckTab toggles their selected state and underline colour.
     */
    private TextView tvCheckTab;
    private View viewCheckTab;
    private TextView tvHistoryTab;
    private View viewHistoryTab;
    @BindView(R.id.tv_shaixuan)//查询理疗状态
    public TextView tv_shaixuan;
    @BindView(R.id.tv_shaixuan2)//理疗项目字段筛选
    public TextView tv_shaixuan2;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.confirm)
    public TextView confirm;

    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    @BindView(R.id.fl_container)
    public FrameLayout fl_container;
    public TitlePagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Each fragment is created on first use in showFragmentAt and then reused; currentFragment is
     * the one shown in fl_container and stays null until the first switch.
     */
    public AddCourseFragment addCourseFragment;
    public CourseProServiceFragment serviceFragment;
    public CourseProPackageFragment packageFragment;
    public BaseFragment currentFragment;

    public WarmTipDialog codeDialog;

    // 核销状态：1核销  2未核销
    public Integer checkStatus = 2;
    // 搜索顾客姓名
    public String keyword = null;
    // 搜索理疗项目名称
    public String courseFilter = null;

    // 已设置的核销方式
    public List<TypeInfo> selectedTypes = new ArrayList<>();
    // 当前选中的核销方式位置
    public int selectedTypeIndex = 1;
    // 核销页面Dialog
    public WheelSelectPopup verifyTypePopup;
    // 管理页面Dialog
    public SelectMultiTypePopup settingPopup;
    // 核销详情页面Dialog
    public CourseCheckPopup confirmPopup;

    // 所有核销方式
    public List<TypeInfo> allTypes = new ArrayList<>();

    /**
     * 当前页码
     */
    public int pageIndex = 1;

    // 最新一次刷新请求的序号
    private int recordRequestSeq = 0;

    /**
     * 记录列表适配器
     */
    public BaseAdapter listAdapter;
    // 记录项列表
    public List<CourseRecordResultBean.ListBean> records = new ArrayList<>();
    // 操作记录
    public CourseRecordResultBean.ListBean selectedRecord;
    // 加载弹框
    public MaterialDialog loadingDialog;
    // 核销参数
    public BodyParameterCourseChecked checkParams = new BodyParameterCourseChecked();
    // 确认核销时点击了同意按钮
    public boolean checkBoxChecked = false;

    /**
     * Event 679 and event 677 both carry a String in getData, so any other payload type makes the
     * cast throw; both fill checkParams and then reopen the confirm popup, while event 686 only
     * reloads the list.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events posted without data, or after mActivity is gone, are dropped.
        if (eventCenter == null || mActivity == null) {// 排除感兴趣事件无关的数据
            return;
        }
        // 微信核销
        if (eventCenter.getEventCode() == 679) {
            checkParams.activeCode = (String) eventCenter.getData();
            refreshAfterDelay();
        } else if (eventCenter.getEventCode() == 677) {// 手机号核销
            // The phone comes from selectedRecord, so a row must have been tapped before this
            // event arrives.
            checkParams.phone = selectedRecord.getPatientPhone();
            checkParams.code = (String) eventCenter.getData();
            refreshAfterDelay();
        } else if (eventCenter.getEventCode() == 686) {// 刷新理疗订单列表
            refresh.autoRefresh();
        }
    }

    /**
     * Does not reload anything: it posts showConfirmPopup to run 400 ms later on a Handler tied to
     * the calling thread's looper.
     */
    private void refreshAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showConfirmPopup();
            }
        }, 400);
    }

    @OnClick({R.id.tv_search, R.id.back, R.id.tv_pancun, R.id.tv_pancun_lishi, R.id.confirm, R.id.tv_shaixuan, R.id.tv_shaixuan2, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // allTypes carries the selected flags that reloadSelectedTypes set from the stored
                // org setting, so the popup opens with the current choices ticked.
                showSettingPopup(allTypes);
                break;
            case R.id.tv_pancun:
                // true selects the first status tab (checkStatus 2) and false the history tab
                // (checkStatus 1); both clear and reload the list.
                switchCheckTab(true);
                break;
            case R.id.tv_pancun_lishi:
                switchCheckTab(false);
                break;
            case R.id.tv_reset://重置
                resetSearch();
                break;
            case R.id.tv_search://确定
                performSearch();
                break;
            case R.id.tv_shaixuan://理疗状态
                showFilterPopup(0);
                break;
            case R.id.tv_shaixuan2://服务项目
                showFilterPopup(1);
                break;
            default:
                break;
        }
    }

    /**
     * Filters and check status stay as they are. If the box has focus, setText("") fires the
     * TextWatcher first, which sets keyword to "" and starts a page-1 load; keyword then becomes
     * null and autoRefresh starts a newer load, so recordRequestSeq drops the earlier response.
     */
    private void resetSearch() {
        et_search.setText("");      // 清空搜索框
        keyword = null;            // 重置搜索关键词

        // 刷新记录列表
        refresh.autoRefresh();
    }

    /**
     * 执行搜索操作
     */
    public void performSearch() {
        AppUtils2.hideKeyboard(mActivity); // 隐藏键盘
        // 获取搜索关键词
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    @Override
    public int getView() {
        return R.layout.activity_course_management;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        initTabs();
        initViews();
        initList();
        initStatusFilter();
        loadCourseOptions();

        BluetoothPrintManager.getInstance().initBluetooth(mActivity);

        // 加载弹框初始化
        loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "加载中...");

        // 初始化核销方式
        initVerifyTypes();
        AppUtils2.submitCode("201402900", mActivity);
    }

    /**
     * 初始化选项卡（Tab）和对应的视图（ViewPager）
     */
    public void initTabs() {
        // The intent extra is -1 when absent, which opens the record list (tab 1); any other value
        // opens the create-course tab (tab 0).
        int function = getIntent().getIntExtra("function", -1);
        // 设置fl_container初始隐藏
        fl_container.setVisibility(View.GONE);
        tabTitles.add("开理疗");
        tabTitles.add("理疗订单");
        tabTitles.add("服务项目");
        tabTitles.add("套餐设置");
        // A limit equal to the tab count keeps every page in memory after its first load.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        // 创建适配器并加载视图（先封装tab对应的视图，具体渲染在SelectTab）
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), tabTitles);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);
        // 渲染CommonTabLayout
        String[] titles = new String[tabTitles.size()];
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each tab gets only a title; both icon ids are 0.
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        // 设置CommonTabLayout监听事件
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 设置ViewPage滚动监听事件
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {// 设置页面选项卡显示
                // Keeps the tab strip in step when the user swipes the ViewPager.
                liveSlidingTab.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (function == -1) {
            selectTab(1);
        } else {
            selectTab(0);
        }
    }

    /**
     * tab点击事件处理
     *
     * @param position 点击位置
     */
    public void selectTab(int position) {
        // Only tab 1 shows the record list with the settings button; the other tabs overlay
        // fl_container on top of the pager and hide that button.
        liveViewpager.setCurrentItem(position);
        if (position == 1) {//是否是理疗订单
            fl_container.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
        } else {
            fl_container.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);

            showFragmentAt(position);
        }
    }

    /**
     * 切换显示不同的 Fragment。
     *
     * @param position 当前选中的 Tab 索引。
     */
    private void showFragmentAt(int position) {

        BaseFragment showFragment = null;
        if (position == 0) {//开理疗
            if (addCourseFragment == null) {
                addCourseFragment = AddCourseFragment.newInstance(0);
            }
            // The create-course fragment is handed this activity's intent extras each time it is
            // shown, so the launch data reaches it.
            addCourseFragment.setArguments(getIntent().getExtras());
            showFragment = addCourseFragment;
        } else if (position == 2) {//服务项目
            if (serviceFragment == null) {
                serviceFragment = CourseProServiceFragment.newInstance(0);
            }
            showFragment = serviceFragment;
        } else if (position == 3) {//套餐设置
            if (packageFragment == null) {
                packageFragment = CourseProPackageFragment.newInstance(1);
            }
            showFragment = packageFragment;
        }

        // Re-selecting the tab that is already showing skips the transaction.
        if (currentFragment != showFragment) {
            switchFragment(currentFragment, showFragment);
        }
    }


    /**
     * 切换 Fragment 显示。
     *
     * @param from 当前显示的 Fragment。
     * @param to   要显示的目标 Fragment。
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        // A fragment is added to fl_container once and later only hidden or shown, so its view and
        // state survive tab changes. Each switch goes on the back stack, so Back undoes the last
        // switch before it closes the activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to != currentFragment) {
            transaction.addToBackStack("1");

            if (!to.isAdded()) {
                if (from == null) {
                    transaction.add(R.id.fl_container, to).commit();
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commit();
                }
            } else {
                transaction.hide(from).show(to).commit();
            }
        } else {
            transaction.show(to).commit();
        }
        // Recorded after commit so the next switch knows which fragment to hide.
        currentFragment = to;
    }

    /**
     * 初始化可用的核销方式。
     */
    private void initVerifyTypes() {
        // The index order is fixed and relied on elsewhere: 0 is the activation-code method, 1
        // direct verify, 2 SMS code. startCheckByType, verifyByType and saveVerifyTypes all
        // address methods by these positions.
        allTypes.add(new TypeInfo("微信核销", false));
        allTypes.add(new TypeInfo("直接核销", false));
        allTypes.add(new TypeInfo("验证码核销", false));
        reloadSelectedTypes();
    }

    /**
     * Turns the org's comma list into selectedTypes: code 1 maps to allTypes[0], 2 to allTypes[2]
     * and 3 to allTypes[1]. An empty or exactly "1" value selects only index 0. The list follows
     * the string's order, so "2,3" gives [SMS code, direct], and selectedTypeIndex indexes this
     * list. Unknown codes are skipped.
     */
    private void reloadSelectedTypes() {
        selectedTypes.clear();

        // 初始化已选核销方式
        String verificationTypeStr = UserManager.getInstance().getOrgInfo().getVerificationType();
        if (TextUtils.isEmpty(verificationTypeStr) || "1".equals(verificationTypeStr)) {
            TypeInfo typeInfo = allTypes.get(0);
            typeInfo.setSelected(true);
            selectedTypes.add(typeInfo);
        } else {
            String[] types = verificationTypeStr.split(",");
            for (String type : types) {
                if ("1".equals(type)) {// 微信核销
                    TypeInfo typeInfo = allTypes.get(0);
                    typeInfo.setSelected(true);
                    selectedTypes.add(typeInfo);
                } else if ("2".equals(type)) {// 验证码核销
                    TypeInfo typeInfo = allTypes.get(2);
                    typeInfo.setSelected(true);
                    selectedTypes.add(typeInfo);
                } else if ("3".equals(type)) {// 直接核销
                    TypeInfo typeInfo = allTypes.get(1);
                    typeInfo.setSelected(true);
                    selectedTypes.add(typeInfo);
                }
            }
        }
    }

    /**
     * 显示加载进度条弹框
     */
    private void showLoading() {
        loadingDialog.show();
    }

    /**
     * 隐藏加载进度条弹框
     */
    private void dismissLoading() {
        // Safe to call when the dialog was never shown or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化View组件
     */
    private void initViews() {
        tvCheckTab = findViewById(R.id.tv_pancun);
        viewCheckTab = findViewById(R.id.v_pancun);
        tvHistoryTab = findViewById(R.id.tv_pancun_lishi);
        viewHistoryTab = findViewById(R.id.v_pancun_lishi);
        // Enter acts on key release only, so one press searches once; returning false leaves the
        // key to the EditText's default handling.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键并且是松开按键时
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });
        // 追加监听器，实时显示搜索结果
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本变化之前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本变化之后调用


                if (!et_search.hasFocus()) {
                    return; // 如果输入框没有焦点，则不执行后续操作
                }
                keyword = et_search.getText().toString().trim();

                // An empty keyword empties the list at once so stale matches vanish before the
                // unfiltered page 1 returns.
                if (TextUtils.isEmpty(keyword)) {
                    records.clear();
                    listAdapter.notifyDataSetChanged();
                }

                // Every keystroke starts a page-1 request; only the latest one's response is shown.
                loadRecords(true);
            }
        });

    }

    /**
     * 切换已核销、未核销tab
     *
     * @param check true 未核销，false 已核销
     */
    private void switchCheckTab(boolean check) {
        if (check) {
            tvCheckTab.setSelected(true);
            viewCheckTab.setBackgroundResource(R.color.main_color);
            tvHistoryTab.setSelected(false);
            viewHistoryTab.setBackgroundResource(R.color.white);
            checkStatus = 2;
        } else {
            tvHistoryTab.setSelected(true);
            viewHistoryTab.setBackgroundResource(R.color.main_color);
            tvCheckTab.setSelected(false);
            viewCheckTab.setBackgroundResource(R.color.white);
            checkStatus = 1;
        }
        // Clearing first keeps the old tab's rows from showing while the new status loads.
        records.clear();
        listAdapter.notifyDataSetChanged();
        refresh.autoRefresh();
    }

    // 初始化RecyclerView
    public void initList() {
        // Rows are bound straight from records, so every change to that list must be followed by
        // notifyDataSetChanged.
        listAdapter = new BaseAdapter<CourseRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_course_management, records) {
            @Override
            public void convert(BaseViewHolder helper, CourseRecordResultBean.ListBean item) {

                helper.getView(R.id.iv_del).setVisibility(View.GONE);
                helper.getView(R.id.tv_state).setVisibility(View.GONE);
                if (item.getCompleteCount() >= item.getCourseCount()) {
                    helper.getView(R.id.tv_detil).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
                }


                helper.setText(R.id.tv_name, item.getPatientUserName());
                helper.setText(R.id.tv_num, item.getPatientPhone());
                helper.setText(R.id.tv_time, item.getCourseName());
                helper.setText(R.id.tv_doctor, MoneyFormatter.format(item.getPrice()) + " x " + item.getSaleTotal());
                // Works out sessions per unit sold and the sessions refunded. For example,
                // courseCount 10, saleTotal 2 and refundCount 1 give oneCount 5 and refundCount 5;
                // with 3 sessions completed, remain is 10 - 3 - 5 = 2. A saleTotal of 0 avoids the
                // division and shows 1 per unit with no refunds, and integer division drops any
                // remainder.
                int oneCount = 1;
                int refundCount = 0;
                if (item.getSaleTotal() != 0) {
                    oneCount = item.getCourseCount() / item.getSaleTotal();
                    refundCount = oneCount * item.getRefundCount();
                }
                int remain = item.getCourseCount() - item.getCompleteCount() - refundCount;

                helper.setText(R.id.tv_content, oneCount + "x" + item.getSaleTotal());
                helper.setText(R.id.tv_jine, remain + "次");
                helper.setText(R.id.tv_refund_count, refundCount + "次");
                // This final visibility overrides the one set above, so the verify button shows
                // only while remain is above 0.
                helper.getView(R.id.tv_detil).setVisibility(remain > 0 ? View.VISIBLE : View.GONE);

                ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
                // Any sex value other than the exact male label, including null, gets the female
                // avatar.
                if ("男".equals(item.getPatientSex())) {
                    iv_avatar.setImageResource(R.drawable.huanzh_nan);
                } else {
                    iv_avatar.setImageResource(R.drawable.toux_nvz);
                }

                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.tv_function);
                helper.addOnClickListener(R.id.ll_item_root);
            }            };

        AppUtils2.setEmptyView(mContext, listAdapter);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too soon after the last one are ignored, so a double tap cannot
                // open two popups.
                if (AppUtils2.isFastClick()) return;
                // selectedRecord is read later by the popups, the event handler, the verify calls
                // and printing, so it must be set before any of them run.
                selectedRecord = records.get(position);
                switch (view.getId()) {
                    case R.id.tv_detil://核销
                        showVerifyTypePopup();
                        break;
                    case R.id.tv_function://详情
                    case R.id.ll_item_root://详情
                        CourseRecordDetailActivity.start(mActivity, selectedRecord);
                        break;

                    default:
                        break;
                }
            }
        });
        listAdapter.notifyDataSetChanged();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键并且是松开按键时
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });

        // 设置下拉刷新监听事件
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords(true);
            }
        });

        // 加载更多监听事件
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Turns on load-more; the initial autoRefresh call then starts the first refresh, which loads page
        // 1.
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();
    }

    /**
     * 显示核销方式选择Popup
     */
    private void showVerifyTypePopup() {
        // The popup is built once, but its options are reset from selectedTypes on every open, so
        // changes saved in the settings popup show up next time.
        if (verifyTypePopup == null) {
            verifyTypePopup = new WheelSelectPopup(mContext);
            verifyTypePopup.setTitle("选择核销方式");
            verifyTypePopup.setConfirmListener(new WheelSelectPopup.OnConfirmListener() {
                @Override
                public void onConfirm(String select, int selectPosition) {
                    // selectPosition indexes selectedTypes (the org's enabled methods), not
                    // allTypes.
                    selectedTypeIndex = selectPosition;
                    startCheckByType();
                }
            });
        }
        verifyTypePopup.setOptions(selectedTypes);
        verifyTypePopup.showPopupWindow();
    }

    /**
     * The picked name is matched against allTypes. The activation-code method sets type "1" and
     * opens CourseCheckActivity, direct verify goes straight to the confirm popup, and the SMS
     * method sets type "2" and the record's phone and opens the phone-code screen. checkParams is
     * cleared first so values from an earlier attempt are not sent.
     */
    private void startCheckByType() {
        String selectedTypeName = selectedTypes.get(selectedTypeIndex).getOptionName();
        checkParams.clean();
        checkParams.detailId = selectedRecord.getId();

        if (allTypes.get(0).getOptionName().equals(selectedTypeName)) {// 扫码核销
            checkParams.type = "1";
            CourseCheckActivity.start(mActivity, 0, checkParams);
        } else if (allTypes.get(1).getOptionName().equals(selectedTypeName)) {// 直接核销 弹窗
            showConfirmPopup();
        } else if (allTypes.get(2).getOptionName().equals(selectedTypeName)) {// 验证码核销
            checkParams.type = "2";
            checkParams.phone = selectedRecord.getPatientPhone();
            CourseCheckPhoneCodeActivity.start(mActivity, selectedRecord, checkParams);
        }
    }

    /**
     * 显示核销方式设置Popup
     */
    private void showSettingPopup(List<TypeInfo> types) {
        // Edits happen on the TypeInfo objects in types (allTypes), so the ticks the user changes
        // are read back by saveVerifyTypes.
        if (settingPopup == null) {
            settingPopup = new SelectMultiTypePopup(mContext);
            settingPopup.setTitle("设置核销方式");
            settingPopup.setOnConfirmListener(new SelectMultiTypePopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    saveVerifyTypes();
                }
            });
        }
        settingPopup.updateItems(types);
        settingPopup.showPopupWindow();
    }

    /**
     * 保存核销方式
     */
    private void saveVerifyTypes() {
        // Builds the stored code list from the ticks in a fixed order: index 0 gives "1", index 2
        // gives "2", index 1 gives "3". With all three ticked it sends "1,2,3", and with only
        // direct verify it sends "3". With nothing ticked it returns without a request, and the
        // trailing comma is cut off before sending.
        StringBuffer sb = new StringBuffer("");
        if (allTypes.get(0).isSelected()) {// 扫码核销
            sb.append("1,");
        }
        if (allTypes.get(2).isSelected()) {// 验证码核销
            sb.append("2,");
        }
        if (allTypes.get(1).isSelected()) {// 直接核销
            sb.append("3,");
        }
        if (TextUtils.isEmpty(sb)) {
            return;
        }
        String type = sb.substring(0, sb.length() - 1);

        // 更新机构核销方式

        showLoading();

        ReqBodyOrgUpdata reqBodyOrgUpdata = new ReqBodyOrgUpdata(UserManager.getInstance().getOrgInfo().getId());
        reqBodyOrgUpdata.verificationType = type;

        ApiRepository.getInstance().updateOrg(reqBodyOrgUpdata, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the literal body "true" counts as saved; only then are the cached org info
                // and selectedTypes updated.
                if ("true".equals(rootBean)) {
                    ToastUtils.show(mContext, "设置成功！");
                    UserManager.getInstance().getOrgInfo().setVerificationType(type);
                    reloadSelectedTypes();
                }
            }

            @Override
            public void onEndNetwork() {
                // The loading dialog is closed in onEndNetwork, so it also closes when the request
                // fails.
                super.onEndNetwork();
                dismissLoading();
            }
        });
    }

    /**
     * onChecked stores the agreement tick, which decides printing after success, and then sends
     * the verify request; onCancel drops the tick and any collected codes.
     */
    private void showConfirmPopup() {
        if (confirmPopup == null) {
            confirmPopup = new CourseCheckPopup(mContext);
            confirmPopup.setCheckSelectListener(new CourseCheckPopup.CheckSelectListener() {
                @Override
                public void onChecked(boolean checked) {
                    checkBoxChecked = checked;
                    verifyByType();
                }

                @Override
                public void onCancel() {
                    checkBoxChecked = false;
                    checkParams.clean();
                }
            });
        }
        confirmPopup.setItemBean(selectedRecord);
        confirmPopup.showPopupWindow();
    }

    /**
     * Unlike startCheckByType, this does not clear checkParams, so the activation code, phone or
     * SMS code filled in by events reaches the request; only detailId is set again.
     */
    private void verifyByType() {
        String selectedTypeName = selectedTypes.get(selectedTypeIndex).getOptionName();
        checkParams.detailId = selectedRecord.getId();

        if (allTypes.get(0).getOptionName().equals(selectedTypeName)) {// 微信核销
            verifyByWechat();
        } else if (allTypes.get(1).getOptionName().equals(selectedTypeName)) {// 直接核销
            verifyDirect();
        } else if (allTypes.get(2).getOptionName().equals(selectedTypeName)) {// 验证码核销
            verifyByCode();
        }
    }

    /**
     * Printing happens only when the user ticked the agreement in the confirm popup.
     */
    private void scanIfChecked() {
        if (checkBoxChecked) {
            scanIfPermitted();
        }
    }

    /**
     * 检查蓝牙打印权限
     */
    private void scanIfPermitted() {
        // If the print permissions are not held, nothing prints here; onPermissionsGranted
        // continues the print when the Bluetooth request code is granted and a printer is
        // connected.
        if (BluetoothPrintManager.getInstance().checkPrintPermissions()) {
            startScan();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == BluetoothPrintManager.PERMISSION_REQUEST_CODE) {// 开启蓝牙打印
            if (BluetoothPrintManager.getInstance().checkBluetoothConnected()) {//打印
                startScan();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the Bluetooth receiver that initBluetooth set up in init.
        super.onDestroy();
        BluetoothPrintManager.getInstance().unregisterBluetoothReceiver();
    }

    /**
     * 打印核销记录
     */
    private void startScan() {
        // Prints selectedRecord as it stands locally; the page-1 reload started just before has
        // not replaced it.
        BluetoothPrintManager.getInstance().printCourseRecord(selectedRecord);
    }

    /**
     * The dialog is built once; its confirm button reopens CourseCheckActivity with a fresh, empty
     * parameter object.
     */
    private void showCodeErrorDialog() {
        if (codeDialog == null) {
            codeDialog = new WarmTipDialog(mContext);
            codeDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String unit) {
                    CourseCheckActivity.start(mActivity, 0, new BodyParameterCourseChecked());
                }
            });
        }
        codeDialog.setTitle("");
        codeDialog.setContent("核销码错误，请重新输入！");
        codeDialog.setRightText("重新输入");
        codeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        PageTracker.onPageStart(mContext, "CourseManagementActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "CourseManagementActivity");
    }

    //获取数据
    public void loadRecords(boolean refreshBool) {

        // Refresh always requests page 1; otherwise the page after pageIndex. pageIndex takes the
        // page only once it has loaded, so a failed load-more asks for it again.
        final int requestSeq = refreshBool ? ++recordRequestSeq : recordRequestSeq;
        // requestSeq rises only on refresh, so a load-more shares the current number and is
        // dropped if a refresh starts before it returns. For example, if a keystroke raises the
        // number from 3 to 4, a response still tagged 3 is ignored.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCourseRecords(page,
                new BodyParameterCourseManagement(courseFilter, checkStatus, keyword), new ApiObserver<CourseRecordResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(CourseRecordResultBean rootBean) {
                        if (requestSeq != recordRequestSeq) {
                            return;
                        }
                        // pageIndex moves only on an accepted response; on refresh it is then set
                        // to 1 and load-more is re-enabled.
                        pageIndex = page;
                        if (refreshBool) {// 清空历史数据
                            pageIndex = 1;
                            records.clear();
                            refresh.setNoMoreData(false);
                        }

                        // 添加最新数据
                        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                            records.addAll(rootBean.getList());
                        }

                        // 判断是否已加载所有数据
                        if (records.size() == 0 || rootBean == null || records.size() >= rootBean.getTotal()) {
                            listAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Runs when the request ends, whether or not it succeeded or was dropped
                        // as stale, so the spinner never stays open.
                        resetRefreshState();
                    }
                });
    }

    /**
     * 重置刷新和加载更多的状态
     */
    private void resetRefreshState() {
        SmartRefreshLayout refreshLayout = refresh;
        if (refreshLayout == null) {
            return;
        }
        // Both are finished because the caller does not say whether a refresh or a load-more was
        // running.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 理疗状态选项组
     */
    public List<String> statusOptions = new ArrayList<>();

    /**
     * 理疗项目选项组
     */
    public List<String> courseOptions = new ArrayList<>();

    /**
     * 0 means the status list and 1 the course list; onOptionSelected reads it to know which one
     * the position belongs to.
     */
    public int filterType = 0;
    /**
     * 可显示的筛选窗口
     */
    public OptionPopupWindow filterPopup;

    /**
     * 初始化搜索筛选条件
     */
    public void initStatusFilter() {

        if (filterPopup == null) {
            filterPopup = new OptionPopupWindow(mContext);
            // 设置理疗状态监听事件
            filterPopup.setOnOptionSelectListener(this);
        }
        // 初始化理疗状态选项
        statusOptions.add("全部");
        // List positions double as status values: index 1 sends 1 and index 2 sends 2, the same
        // values switchCheckTab uses, while index 0 sends 0.
        statusOptions.add("已完成");
        statusOptions.add("进行中");
        tv_shaixuan.setText(statusOptions.get(0));
    }

    /**
     * 弹出筛选项列表
     *
     * @param type 筛选项类型  0：理疗状态    1：理疗项目
     */
    private void showFilterPopup(int type) {
        // Both lists reuse one popup anchored to the parent of the status label; the title shows
        // the current choice.
        filterType = type;
        if (type == 0) {
            // filterPopup is created in initStatusFilter, which init runs.
            filterPopup.setTitle(tv_shaixuan.getText().toString());
            filterPopup.setOptions(statusOptions);
        } else {
            filterPopup.setTitle(tv_shaixuan2.getText().toString());
            filterPopup.setOptions(courseOptions);
        }
        View moreView = (View) tv_shaixuan.getParent();
        filterPopup.showPopupWindow(moreView);
    }

    @Override
    public void onOptionSelected(int position) {
        if (filterType == 0) {
            // The row position is sent as-is as checkStatus, so the option order in
            // initStatusFilter must match the server's status values.
            checkStatus = position;
            tv_shaixuan.setText(statusOptions.get(position));
        } else {
            courseFilter = courseOptions.get(position);
            tv_shaixuan2.setText(courseFilter);
            // The "all courses" label is only for display; the request gets null, meaning no
            // course filter.
            if ("全部疗程".equals(courseFilter)) {
                courseFilter = null;
            }
        }
        refresh.autoRefresh();
    }

    /**
     * 加载理疗项目数据
     */
    public void loadCourseOptions() {
        // Only page 1 of the course list is fetched, and if the response has no list the old
        // options stay; before the first success the course filter popup has no rows.
        ApiRepository.getInstance().listAllMedicineRecords(1, new BodyParameterMedicineList(null), new ApiObserver<ParseMedicineList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseMedicineList rootBean) {
                if (rootBean != null && rootBean.getList() != null) {
                    courseOptions.clear();
                    courseOptions.add("全部疗程");
                    for (MedicineInfo medicineInfo : rootBean.getList()) {
                        courseOptions.add(medicineInfo.getCourseName());
                    }
                    tv_shaixuan2.setText(courseOptions.get(0));
                }
            }
        });
    }

    /**
     * 根据微信激活码核销
     */
    public void verifyByWechat() {
        showLoading();

        ApiRepository.getInstance().verifyCourseByActiveCode(checkParams, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Any non-empty body counts as success. The list reloads from page 1 through
                // loadRecords rather than autoRefresh, so no pull-to-refresh spinner shows.
                if (!TextUtils.isEmpty(rootBean)) {
                    ToastUtils.show(mContext, "核销成功！");
                    loadRecords(true);
                    scanIfChecked();// 决定是否打印核销记录
                } else {
                    ToastUtils.show(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.show(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onEndNetwork() {
                // Ends every attempt the same way: closes the loading dialog and the confirm popup
                // and clears checkParams, so the next verify starts with empty parameters.
                super.onEndNetwork();
                dismissLoading();
                confirmPopup.dismiss();
                checkParams.clean();
            }
        });
    }

    /**
     * 根据手机号和验证码核销
     */
    public void verifyByCode() {
        showLoading();

        // Sends the phone and SMS code that event 677 put into checkParams, plus detailId from
        // verifyByType.
        ApiRepository.getInstance().verifyCourseByPhone(checkParams, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (!TextUtils.isEmpty(rootBean)) {
                    ToastUtils.show(mContext, "核销成功！");
                    loadRecords(true);
                    scanIfChecked();// 决定是否打印核销记录
                } else {
                    ToastUtils.show(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.show(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
                confirmPopup.dismiss();
                checkParams.clean();
            }
        });
    }

    /**
     * 根据理疗项目id核销
     */
    public void verifyDirect() {
        showLoading();

        // Direct verify needs only detailId, which verifyByType sets from selectedRecord; success
        // and cleanup follow verifyByWechat.
        ApiRepository.getInstance().loadCourseByDetailId(checkParams, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (!TextUtils.isEmpty(rootBean)) {
                    ToastUtils.show(mContext, "核销成功！");
                    loadRecords(true);
                    scanIfChecked();// 决定是否打印核销记录
                } else {
                    ToastUtils.show(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.show(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
                confirmPopup.dismiss();
                checkParams.clean();
            }
        });
    }
}
