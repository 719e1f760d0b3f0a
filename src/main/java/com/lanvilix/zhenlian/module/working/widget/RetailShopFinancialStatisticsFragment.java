/*
 * A fragment showing retail-shop financial figures for a chosen period, as day, month, quarter or
 * year reports picked from a tab strip. Choosing a tab resets startTime and endTime to the current
 * period. Choosing a value in a bottom-sheet wheel picker replaces them with the chosen period.
 * Either way the fragment then calls refresh.autoRefresh(), whose refresh listener runs
 * requestList(true). requestList sends tabIndex, keyword and the time range to ApiRepository,
 * swaps the response into dataList, sums the pay amounts into a total label and redraws the list.
 * The tab index, the keyword and the time strings are shared fields that each picker, tab and
 * search path writes before a request reads them.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;
import com.lanvilix.zhenlian.utils.view.WheelPickerCommonLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.dialog2.TitlePagerAdapter;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

import app.util2.MoneyFormatter;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

//零售店财务
public class RetailShopFinancialStatisticsFragment extends BaseFragment {

    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Search text sent as keyWord; null means no keyword, which resetSearch restores.
     */
    public String keyword = null;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    @BindView(R.id.stl_title)
    public SlidingTabLayout stl_title;
    @BindView(R.id.bvp_line)
    public BaseViewPager bvp_line;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * One-based report type: 1 day, 2 month, 3 quarter, 4 year, set as tab position + 1 and sent
     * to the API as both argument and body type.
     */
    public int tabIndex = 1;

    public int pageNum = 1;

    /**
     * Day reports store plain yyyy-MM-dd in startTime and endTime; month, quarter and year reports
     * store yyyy-MM-dd HH:mm:ss bounds from 00:00:01 to 23:59:59.
     */
    public String startTime;
    public String endTime;

    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    public BaseAdapter adapter;
    public List<ClinicFinancialBean> dataList = new ArrayList<>();
    public List<ClinicFinancialBean> cachedList = new ArrayList<>();

    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_total_money)
    public TextView tv_total_money;

    /**
     * Row whose child view was clicked last, kept before the edit screen opens.
     */
    public ClinicFinancialBean selectedItem;

    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    /**
     * A single dialog shared by all four pickers; each picker's cancel and confirm callbacks
     * dismiss this field.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The picker shown last, compared in each getter to decide whether to reset the wheel
     * position.
     */
    private View pickerView;
    private WheelPickerLayout datePicker;
    private WheelPickerLayout monthPicker;
    private WheelPickerCommonLayout quarterPicker;
    private WheelPickerCommonLayout yearPicker;

    /**
     * ButterKnife routes the reset, filter and search views here, dispatched by view id.
     */
    @OnClick({R.id.tv_reset, R.id.tv_shaixuan, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //重置
            case R.id.tv_reset:
                resetSearch();
                break;
            //日期选择
            case R.id.tv_shaixuan:
                showFilterPicker();
                break;
            //确定搜索
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Picks the picker for the current tab; day and month pickers are positioned at the current
     * time when first shown or when switching from another picker.
     */
    private void showFilterPicker() {
        if (tabIndex == 1) {
            showPicker(getDatePickerView(System.currentTimeMillis()));
        } else if (tabIndex == 2) {
            showPicker(getMonthPickerView(System.currentTimeMillis()));
        } else if (tabIndex == 3) {
            showPicker(getQuarterPickerView());
        } else if (tabIndex == 4) {
            showPicker(getYearPickerView());
        }
    }


    //展示Picker
    private void showPicker(View pickerView) {
        // Created lazily on first use and then reused, with only its content view swapped per
        // picker.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext);
        }
        // Remembered so that reopening the same picker keeps the user's last wheel position.
        this.pickerView = pickerView;
        bottomSheetDialog.setContentView(pickerView);
        bottomSheetDialog.show();
    }

    /* 获取时间选择 */
    private View getDatePickerView(long time) {
        // Built and wired once; later calls reuse the same view and its listener.
        if (datePicker == null) {
            datePicker = new WheelPickerLayout(mContext);
            String currentTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // Range runs from the first of 2010 to the moment of creation, with that moment
            // selected.
            datePicker.initWithRange("2010-01-01 00:00", currentTime, currentTime, 0);
            datePicker.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // A day report uses the same yyyy-MM-dd string for both bounds.
                    endTime = AppUtils2.formatTime("yyyy-MM-dd", time);
                    startTime = endTime;
                    tv_shaixuan.setText(startTime);
                    // Fires the refresh listener, which calls requestList(true) with the range
                    // just set.
                    refresh.autoRefresh();
                    bottomSheetDialog.dismiss();
                }
            });
            datePicker.setTitle("请选择日期");
            datePicker.refresh();
        }
        // A view can have only one parent, so it is detached from the previous dialog container
        // before setContentView adds it again.
        ViewGroup parentViewGroup = (ViewGroup) datePicker.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(datePicker);
        }
        // Resets to the given time only when switching from another picker; reopening the same one
        // leaves the previous selection.
        if (datePicker != pickerView) {
            datePicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        }
        return datePicker;
    }

    //获取月份选择
    private View getMonthPickerView(long time) {
        if (monthPicker == null) {
            monthPicker = new WheelPickerLayout(mContext);
            String currentTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            monthPicker.initWithRange("2010-01-01 00:00", currentTime, currentTime, 0);
            monthPicker.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // Only year and month are formatted, so the day wheel's value has no effect on
                    // the range.
                    String timeStr = AppUtils2.formatTime("yyyy-MM", time);
                    tv_shaixuan.setText(timeStr);
                    // The month range always ends on day 31; for a month string YYYY-04 this
                    // yields YYYY-04-01 00:00:01 to YYYY-04-31 23:59:59.
                    startTime = timeStr + "-01 00:00:01";
                    endTime = timeStr + "-31 23:59:59";
                    refresh.autoRefresh();
                    bottomSheetDialog.dismiss();
                }
            });
            monthPicker.setTitle("请选择月份");
            // The month picker hides its third wheel, unlike the day picker, which calls refresh
            // instead.
            monthPicker.hideThirdPicker();
        }
        ViewGroup parentViewGroup = (ViewGroup) monthPicker.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(monthPicker);
        }
        if (monthPicker != pickerView) {
            monthPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        }
        return monthPicker;
    }

    //获取季度选择
    private View getQuarterPickerView() {
        if (quarterPicker == null) {
            quarterPicker = new WheelPickerCommonLayout(mContext);
            quarterPicker.setWheelPickerClickListener(new WheelPickerCommonLayout.WheelPickerClickCallback() {
                @Override
                public void onCancel() {
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
                    tv_shaixuan.setText(area);
                    // The first-wheel label has the form N年; removing 年 leaves the digits for
                    // parseInt, so a label in any other form would throw NumberFormatException.
                    String tYear = quarterPicker.getData().get(mOneId).getName().replace("年", "");
                    int tYearInt = Integer.parseInt(tYear);
                    // The second-wheel index is the quarter, zero-based; for example, index 1
                    // gives YYYY-04-01 00:00:01 to YYYY-06-30 23:59:59, and an index outside 0 to
                    // 3 leaves the previous range in place.
                    if (mTwoId == 0) {
                        startTime = tYearInt + "-01-01 00:00:01";
                        endTime = tYearInt + "-03-31 23:59:59";
                    } else if (mTwoId == 1) {
                        startTime = tYearInt + "-04-01 00:00:01";
                        endTime = tYearInt + "-06-30 23:59:59";
                    } else if (mTwoId == 2) {
                        startTime = tYearInt + "-07-01 00:00:01";
                        endTime = tYearInt + "-09-30 23:59:59";
                    } else if (mTwoId == 3) {
                        startTime = tYearInt + "-10-01 00:00:01";
                        endTime = tYearInt + "-12-31 23:59:59";
                    }
                    refresh.autoRefresh();
                    bottomSheetDialog.dismiss();
                }
            });
            // First wheel: years from 2010 to the current year; second wheel: quarters, and every
            // past year shares the same four-item twoList.
            List<CommonWheelPickerBean> oneList = new ArrayList<>();
            List<CommonWheelPickerBean> twoList = new ArrayList<>();
            twoList.add(new CommonWheelPickerBean("第一季度"));
            twoList.add(new CommonWheelPickerBean("第二季度"));
            twoList.add(new CommonWheelPickerBean("第三季度"));
            twoList.add(new CommonWheelPickerBean("第四季度"));
            int toYear = DateUtils2.getCurrentYear();
            int toMonth = DateUtils2.getCurrentMonth();
            for (int i = 2010; i <= toYear; i++) {
                CommonWheelPickerBean commonWheelPickerBean = new CommonWheelPickerBean(i + "年");
                // The current year lists only quarters already begun; for a current month of 8,
                // the year gets the first three quarters.
                if (i == toYear) {
                    List<CommonWheelPickerBean> tList = new ArrayList<>();
                    if (toMonth > 0 && toMonth <= 3) {
                        tList.add(new CommonWheelPickerBean("第一季度"));
                    } else if (toMonth > 3 && toMonth <= 6) {
                        tList.add(new CommonWheelPickerBean("第一季度"));
                        tList.add(new CommonWheelPickerBean("第二季度"));
                    } else if (toMonth > 6 && toMonth <= 9) {
                        tList.add(new CommonWheelPickerBean("第一季度"));
                        tList.add(new CommonWheelPickerBean("第二季度"));
                        tList.add(new CommonWheelPickerBean("第三季度"));
                    } else if (toMonth > 9 && toMonth <= 12) {
                        tList.add(new CommonWheelPickerBean("第一季度"));
                        tList.add(new CommonWheelPickerBean("第二季度"));
                        tList.add(new CommonWheelPickerBean("第三季度"));
                        tList.add(new CommonWheelPickerBean("第四季度"));
                    }
                    commonWheelPickerBean.setChildList(tList);
                } else {
                    commonWheelPickerBean.setChildList(twoList);
                }
                oneList.add(commonWheelPickerBean);
            }
            quarterPicker.setShowEnd(true);
            quarterPicker.setData(oneList);
            // Passes the number of years, which for years 2010 to Y is Y minus 2009.
            quarterPicker.setFirstItemSelectedPosition(oneList.size());
            quarterPicker.setTitle("请选择季度");
        }
        ViewGroup parentViewGroup = (ViewGroup) quarterPicker.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(quarterPicker);
        }
        // Calls refresh only when switching from another picker, so a reopened quarter picker
        // keeps its wheels as the user left them.
        if (quarterPicker != pickerView) {
            quarterPicker.refresh();
        }
        return quarterPicker;


    }

    //获取年份选择
    private View getYearPickerView() {
        if (yearPicker == null) {
            yearPicker = new WheelPickerCommonLayout(mContext);
            yearPicker.setWheelPickerClickListener(new WheelPickerCommonLayout.WheelPickerClickCallback() {
                @Override
                public void onCancel() {
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
                    tv_shaixuan.setText(area);

                    // Same N年 label parsing as the quarter picker; the range covers the whole year
                    // from Jan 1 00:00:01 to Dec 31 23:59:59.
                    String tYear = yearPicker.getData().get(mOneId).getName().replace("年", "");
                    int tYearInt = Integer.parseInt(tYear);
                    startTime = tYearInt + "-01-01 00:00:01";
                    endTime = tYearInt + "-12-31 23:59:59";
                    refresh.autoRefresh();
                    bottomSheetDialog.dismiss();
                }
            });
            List<CommonWheelPickerBean> oneList = new ArrayList<>();
            int toYear = DateUtils2.getCurrentYear();
            // Year labels run from 2010 up to and including the current year, with no second
            // wheel.
            for (int i = 2010; i <= toYear; i++) {
                CommonWheelPickerBean commonWheelPickerBean = new CommonWheelPickerBean(i + "年");
                oneList.add(commonWheelPickerBean);
            }
            yearPicker.setShowEnd(true);
            yearPicker.setData(oneList);
            yearPicker.setFirstItemSelectedPosition(oneList.size());
            yearPicker.setTitle("请选择年份");
        }
        ViewGroup parentViewGroup = (ViewGroup) yearPicker.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(yearPicker);
        }
        if (yearPicker != pickerView) {
            yearPicker.refresh();
        }
        return yearPicker;
    }

    /**
     * 重置
     */
    private void resetSearch() {
        // Clearing the field also triggers the text watcher, which acts only while the field has
        // focus.
        et_search.setText("");
        keyword = null;
        requestList(true);
    }


    /**
     * 搜索
     */
    public void search() {
        // Uses the untrimmed text, unlike the text watcher, which trims before requesting.
        AppUtils2.hideKeyboard(mActivity);
        keyword = et_search.getText().toString();
        requestList(true);
    }


    /**
     * The int goes into the arguments bundle under "function", which Android keeps when the
     * fragment is recreated.
     */
    public static RetailShopFinancialStatisticsFragment newInstance(int function) {

        RetailShopFinancialStatisticsFragment fragment = new RetailShopFinancialStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Asks the base fragment to register this fragment with EventBus.
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_financial;
    }


    @Override
    public void initData() {
        // Wires the search field and the refresh layout; a request is made only later, when
        // refreshDateRange calls autoRefresh.
        bindSearchAndRefresh();

    }

    private void bindSearchAndRefresh() {
        // 回车键
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts on key release only, so one Enter press searches once rather than on both
                // down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                // Returns false so the key event still reaches the field's default handling.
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
                // 仅在输入框有焦点（用户正在编辑）时处理
                if (!et_search.hasFocus()) return;

                // Every edit of the focused field refetches with the trimmed text as keyword.
                keyword = et_search.getText().toString().trim();
                // An empty keyword clears the rows at once, so stale filtered rows vanish before
                // the unfiltered response arrives; this needs the adapter from initAdapter.
                if (TextUtils.isEmpty(keyword)) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                requestList(true);
            }
        });

        // Pull-to-refresh and every autoRefresh call end here, always as a full reload.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        refresh.setEnableRefresh(true);
        // requestList sends no page number, so only pull-to-refresh is enabled and the load-more
        // listener stays empty.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initView() {
        // Gives endTime today's date before any tab or picker has set the range.
        endTime = AppUtils2.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        tabTitles.add("日报");
        tabTitles.add("月报");
        tabTitles.add("季报");
        tabTitles.add("年报");
        TitlePagerAdapter mTabPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), tabTitles);
        // 横向不可滑
        bvp_line.setCanScroll(false);

        bvp_line.setAdapter(mTabPagerAdapter);
        // Keeps all four tab pages alive, so switching tabs never destroys a child page.
        bvp_line.setOffscreenPageLimit(tabTitles.size());
        mTabPagerAdapter.notifyDataSetChanged();

        // Copies the titles into the array form that setViewPager takes.
        String[] mTitles_activity = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            mTitles_activity[i] = tabTitles.get(i);
        }


        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Converts the zero-based tab position to the one-based report type, then resets
                // the range to the current period and reloads.
                tabIndex = position + 1;
                refreshDateRange();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Binds the tab strip to the pager with the four titles; the select listener is set first.
        stl_title.setViewPager(bvp_line, mTitles_activity);

    }

    private void refreshDateRange() {
        // Holds the filter label; it stays null if no branch matches, which leaves the label text
        // empty.
        String endString = null;
        int toYear = DateUtils2.getCurrentYear();
        int toMonth = DateUtils2.getCurrentMonth();
        if (tabIndex == 1) {
            endString = AppUtils2.formatTime("yyyy-MM-dd", System.currentTimeMillis());
            endTime = endString;
            startTime = endString;
        } else if (tabIndex == 2) {
            endString = AppUtils2.formatTime("yyyy-MM", System.currentTimeMillis());
            startTime = endString + "-01 00:00:01";
            endTime = endString + "-31 23:59:59";
        } else if (tabIndex == 3) {
            // The current month picks the quarter; for a month of 8 the label is Y-第三季度 and the
            // range runs from Y-07-01 00:00:01 to Y-09-30 23:59:59.
            if (toMonth > 0 && toMonth <= 3) {
                endString = toYear + "-" + "第一季度";
                startTime = toYear + "-01-01 00:00:01";
                endTime = toYear + "-03-31 23:59:59";
            } else if (toMonth > 3 && toMonth <= 6) {
                endString = toYear + "-" + "第二季度";
                startTime = toYear + "-04-01 00:00:01";
                endTime = toYear + "-06-30 23:59:59";
            } else if (toMonth > 6 && toMonth <= 9) {
                endString = toYear + "-" + "第三季度";
                startTime = toYear + "-07-01 00:00:01";
                endTime = toYear + "-09-30 23:59:59";
            } else if (toMonth > 9 && toMonth <= 12) {
                endString = toYear + "-" + "第四季度";
                startTime = toYear + "-10-01 00:00:01";
                endTime = toYear + "-12-31 23:59:59";
            }
        } else if (tabIndex == 4) {
            endString = toYear + "年";
            startTime = toYear + "-01-01 00:00:01";
            endTime = toYear + "-12-31 23:59:59";
        }
        // The label shows the default period until a picker confirms another.
        tv_shaixuan.setText(endString);
        refresh.autoRefresh();
    }


    @Override
    protected void lazyInitData() {
        // The first load runs here rather than in initData.
        loadContent();
    }

    public void loadContent() {
        // The adapter must exist before refreshDateRange starts a request whose success handler
        // calls adapter.notifyDataSetChanged.
        initAdapter();
        initExtraViews();
        // Replaces the key listener set in bindSearchAndRefresh with one of the same behaviour,
        // since a view holds only one OnKeyListener.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }

                return false;
            }
        });
        // Loads the current day report, because tabIndex is still 1 unless a tab was selected.
        refreshDateRange();
    }

    private void initExtraViews() {

    }

    /**
     * Creates the adapter over dataList itself, so clearing or filling that list and calling
     * notifyDataSetChanged is how rows change.
     */
    public void initAdapter() {
        (adapter = new BaseAdapter<ClinicFinancialBean, BaseViewHolder>(R.layout.item_retail_shop_financial, dataList) {
            @Override
            public void convert(BaseViewHolder helper, ClinicFinancialBean item) {
                // Each row shows the organization name and pay, arrears and refund amounts,
                // formatted by MoneyFormatter.
                helper.setText(R.id.tv_name, item.getOrgName());

                helper.setText(R.id.tv_total_money, MoneyFormatter.format(item.getPayMoney()));
                helper.setText(R.id.tv_debt, MoneyFormatter.format(item.getArrearsMoney()));
                helper.setText(R.id.tv_refund_amount, MoneyFormatter.format(item.getRefundMoney()));
            }
        })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Drops rapid repeated taps so the edit screen is not opened twice.
                        if (AppUtils2.isFastClick()) return;
                        // Looks the row up in dataList by the adapter position the click reports.
                        selectedItem = dataList.get(position);

                        switch (view.getId()) {
                            //编辑
                            case R.id.tv_edit:
                                openActivity(ClinicReportFormsActivity.class);

                                break;
                        }
                    }
                });
        // Attaches an empty view for when dataList has no rows.
        AppUtils2.setEmptyView(mContext, adapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(manager1);
        rv_live.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * refreshBool only decides whether rows are added; false clears the list and leaves it empty.
     */
    public void requestList(boolean refreshBool) {
        BodyParameterClinicFinancial bodyParameter = new BodyParameterClinicFinancial();
        // The report type travels both as a call argument and as the body's type string.
        bodyParameter.type = tabIndex + "";
        bodyParameter.keyWord = keyword;
        bodyParameter.endTime = endTime;
        bodyParameter.startTime = startTime;
        ApiRepository.getInstance().loadClinicFinancial(tabIndex, bodyParameter, new ApiObserver<List<ClinicFinancialBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ClinicFinancialBean> rootBean) {

                // Clears before checking the response, so a null or empty result leaves no rows
                // and a total of zero.
                dataList.clear();
                if (rootBean != null && !rootBean.isEmpty()) {
                    // Paging state is reset to the first page whenever a refresh succeeds with
                    // data.
                    if (refreshBool) {
                        pageNum = 1;
                        dataList.addAll(rootBean);
                    }
                }

                // The total sums only getPayMoney over the rows now shown; arrears and refunds are
                // not included.
                double totalMoney = 0;
                for (ClinicFinancialBean clinicFinancialBean :
                        dataList) {
                    totalMoney = totalMoney + clinicFinancialBean.getPayMoney();
                }
                // Rounds half up to two decimals after the ￥ sign; an empty list shows 0 rounded.
                tv_total_money.setText("￥ " + AppUtils2.roundHalfUp(totalMoney, 2));

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after the request ends, success or failure, so the refresh spinner always
                // stops.
                finishRefreshLayout();
            }
        });
    }

    private void finishRefreshLayout() {
        // Returns quietly when the bound view is null, so a late callback does not touch a missing
        // view.
        if (refresh == null) {
            return;
        }
        // Both animations end after a 1 ms delay; load more is finished as well even though it is
        // disabled.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
