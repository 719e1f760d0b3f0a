/*
 * Shows a retail-shop statistics screen. Four metric tabs choose a report type, and a bottom-sheet
 * wheel picker chooses a day, month, quarter or year range. A pull-to-refresh list then shows up
 * to ten organizations ranked for that type and range. reportType, dateType, startTime and endTime
 * are shared fields read when requests are built, so they must be set before refresh.autoRefresh()
 * fires loadList. A separate summary request fills the four headline figures for the current
 * reportType. Tab clicks and picker confirmations both end in applyDateRange, which rewrites the
 * range and triggers the list refresh.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerCommonLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

import app.util2.MoneyFormatter;

public class RetailShopDataStatisticsFragment extends BaseFragment {
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_today)
    public TextView tv_today;
    @BindView(R.id.tv_yesterday)
    public TextView tv_yesterday;
    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.tv_year)
    public TextView tv_year;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;

    /**
     * Adapter over titles; a click on one of its items changes selectedPosition and reportType.
     */
    public BaseAdapter titleAdapter;
    public BaseAdapter liveAdapter;
    public ChainOrgDataResultBean chainOrgData;
    /**
     * Report type sent with both requests; it is set only to the clicked tab position plus one, so
     * it runs 1 to 4 while titles holds four entries.
     */
    public int reportType = 1;
    public int dateType = 1; //1=今日,2=本月,3=本季度,4=今年
    /**
     * Only ever reset to 1 in loadList; load-more is disabled, so no later page is requested.
     */
    public int pageIndex = 1;
    /**
     * Backing list handed to liveAdapter; loadList mutates it in place and then notifies, so the
     * reference must not be replaced.
     */
    public List<ChainOrgDataResultBean> dataList = new ArrayList<>();
    /**
     * Range sent with list requests; the daily case uses a bare yyyy-MM-dd date for both ends, the
     * other cases a date with a time of day.
     */
    public String startTime, endTime;
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the highlighted tab; read in convert and kept equal to reportType minus one.
     */
    public int selectedPosition = 0;

    /**
     * Stores the int under the key "function" in the fragment arguments.
     */
    public static RetailShopDataStatisticsFragment newInstance(int function) {
        RetailShopDataStatisticsFragment fragment = new RetailShopDataStatisticsFragment();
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
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_data;
    }

    @OnClick({R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_shaixuan) {
            showDatePicker();
        }
    }

    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerCommonLayout wheelPicker;

    private void showDatePicker() {
        View pickerView = createPickerView();
        showInDialog(pickerView);
    }

    /**
     * A single dialog is reused; setContentView swaps the picker in before each show.
     */
    private void showInDialog(View pickView) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext);
        }
        bottomSheetDialog.setContentView(pickView);
        bottomSheetDialog.show();
    }

    /**
     * Builds the picker only on first use, with four options in fixed order (daily, monthly,
     * quarterly, yearly); later calls return the same instance with its listener intact.
     */
    private View createPickerView() {
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerCommonLayout(mContext);

            List<CommonWheelPickerBean> oneList = new ArrayList<>();
            oneList.add(new CommonWheelPickerBean("日报"));
            oneList.add(new CommonWheelPickerBean("月报"));
            oneList.add(new CommonWheelPickerBean("季报"));
            oneList.add(new CommonWheelPickerBean("年报"));

            wheelPicker.setWheelPickerClickListener(new WheelPickerCommonLayout.WheelPickerClickCallback() {

                @Override
                public void onCancel() {
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
                    // mOneId is the zero-based index of the chosen row, so adding one matches the
                    // dateType codes; for example, picking the third row (index 2) gives dateType
                    // 3, the current quarter.
                    dateType = mOneId + 1;
                    applyDateRange();
                    bottomSheetDialog.dismiss();
                }
            });
            wheelPicker.setTitle("请选择日期");
            wheelPicker.setData(oneList);
        }
        // A view can have only one parent, and the picker stays attached to the dialog's container
        // after the first show, so it is detached here before setContentView adds it again.
        ViewParent parents = wheelPicker.getParent();
        if (parents != null) {
            ViewGroup parent = (ViewGroup) parents;
            parent.removeView(wheelPicker);
        }
        return wheelPicker;
    }

    /**
     * 应用日期范围并刷新布局
     */
    private void applyDateRange() {
        // Maps dateType to a label and to startTime/endTime, puts the label on the filter button,
        // then autoRefresh fires the refresh listener, which calls loadList with the new range.
        String datastr = null;
        int year = DateUtils2.getCurrentYear();
        int month = DateUtils2.getCurrentMonth();

        if (dateType == 1) {
            datastr = "今日";
            startTime = endTime = AppUtils2.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        } else if (dateType == 2) {
            datastr = "本月";
            String currentMonth = AppUtils2.formatTime("yyyy-MM", System.currentTimeMillis());
            startTime = currentMonth + "-01 00:00:01";
            endTime = currentMonth + "-31 23:59:59";
        } else if (dateType == 3) {
            datastr = "本季度";
            // The quarter is chosen from the current month; month 5 falls in the second branch,
            // giving 04-01 00:00:01 to 06-30 23:59:59 of the current year. A month outside 1 to 12
            // matches no branch and leaves the previous range.
            if (month > 0 && month <= 3) {
                String data = year + "-第一季度";
                startTime = year + "-01-01 00:00:01";
                endTime = year + "-03-31 23:59:59";
            } else if (month > 3 && month <= 6) {
                String data = year + "-第二季度";
                startTime = year + "-04-01 00:00:01";
                endTime = year + "-06-30 23:59:59";
            } else if (month > 6 && month <= 9) {
                String data = year + "-第三季度";
                startTime = year + "-07-01 00:00:01";
                endTime = year + "-09-30 23:59:59";
            } else if (month > 9 && month <= 12) {
                String data = year + "-第四季度";
                startTime = year + "-10-01 00:00:01";
                endTime = year + "-12-31 23:59:59";
            }
        } else if (dateType == 4) {
            datastr = "今年";
            String data = year + "年";
            startTime = year + "-01-01 00:00:01";
            endTime = year + "-12-31 23:59:59";
        }
        //设置选择日期标题
        tv_shaixuan.setText(datastr);
        refresh.autoRefresh();
    }

    @Override
    public void initView() {
        setRefreshListeners();
    }

    private void setRefreshListeners() {
        // Pull-down refresh reloads the ranking; the autoRefresh calls elsewhere also end up here.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        refresh.setEnableRefresh(true);
        // Load-more stays disabled, so only the refresh path loads data, and the list is a single
        // top-ten page.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // Defaults both ends to today's date, matching dateType 1 before the picker is used.
        startTime = endTime = AppUtils2.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        // The titles must be in place before lazyInitData builds titleAdapter on this list; their
        // order decides which reportType each tab sends.
        titles.add("实收金额");
        titles.add("就诊量");
        titles.add("处方量");
        titles.add("复诊量");

    }

    @Override
    protected void lazyInitData() {
        setupViews();
    }

    /**
     * Adapters are created before the first requests, so loadList's callback finds liveAdapter
     * set.
     */
    public void setupViews() {
        setupTitleAdapter();
        setupLiveAdapter();
        loadSummary();
        refresh.autoRefresh();
    }

    public void setupTitleAdapter() {
        titleAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_retail_shop_data_title, titles) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                tv_name.setText(item);
                // Comparing getLayoutPosition with selectedPosition picks the highlighted style;
                // every other row gets the grey style, so a full notifyDataSetChanged is needed to
                // clear the old highlight.
                if (selectedPosition == helper.getLayoutPosition()) {
                    tv_name.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    tv_name.setBackgroundResource(R.color.white);
                } else {
                    tv_name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                    tv_name.setBackgroundResource(R.color.gray_bg_t);
                }
                helper.addOnClickListener(R.id.tv_name);
            }
        };
        titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are ignored.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                selectedPosition = position;
                reportType = position + 1;
                if (reportType == 1) {
                    tv_unit.setText("单位：元");
                } else if (reportType == 2) {
                    tv_unit.setText("单位：人");
                } else if (reportType == 3) {
                    tv_unit.setText("单位：张");
                } else if (reportType == 4) {
                    tv_unit.setText("单位：人");
                }
                titleAdapter.notifyDataSetChanged();
                // Changing tabs resets the range to today; applyDateRange then starts the list
                // refresh, and loadSummary reloads the headline figures for the new type.
                dateType = 1;
                applyDateRange();
                loadSummary();
            }
        });

        // Four columns, one per title, so the tabs sit in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_title.setLayoutManager(layoutManager);
        rv_title.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();
    }

    public void setupLiveAdapter() {
        /**声明适配器*/
        liveAdapter = new BaseAdapter<ChainOrgDataResultBean, BaseViewHolder>(R.layout.item_retail_shop_data, dataList) {
            @Override
            public void convert(BaseViewHolder helper, ChainOrgDataResultBean item) {
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                // The rank shown is the adapter position plus one; the first three rows (ranks 1
                // to 3) get the main-colour dot background.
                int position = helper.getAdapterPosition();
                tv_name.setText("" + (position + 1));
                if (position < 3) {
                    tv_name.setBackgroundResource(R.drawable.point_main_color);
                } else {
                    tv_name.setBackgroundResource(R.drawable.point_gray);
                }
                // The organization name and the formatted value go into the views with these ids.
                helper.setText(R.id.tv_total_money, item.getOrg_name());
                helper.setText(R.id.tv_refund_amount, MoneyFormatter.format(item.getData()));
            }
        };
        //设置空视图
        AppUtils2.setEmptyView(mContext, liveAdapter);
        //声明布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(layoutManager);
        rv_live.setAdapter(liveAdapter);
        liveAdapter.notifyDataSetChanged();
    }

    public void loadSummary() {
        // 清空摘要数据
        tv_today.setText("0");
        tv_yesterday.setText("0");
        tv_month.setText("0");
        tv_year.setText("0");
        // Only reportType varies this request; the parameter body is left at its defaults, so the
        // selected date range is not sent with the summary.
        BodyParameterClinicFinancial params = new BodyParameterClinicFinancial();
        ApiRepository.getInstance().loadClinicOrgData(reportType, params, new ApiObserver<ClinicOrgDataBean>(
                mActivity) {
            @Override
            public void onHandleSuccess(ClinicOrgDataBean rootBean) {
                // The request can finish after the views are unbound.
                if (tv_today == null) {
                    return;
                }
                tv_today.setText(MoneyFormatter.format(rootBean.getToday()));
                tv_yesterday.setText(MoneyFormatter.format(rootBean.getYesterday()));
                tv_month.setText(MoneyFormatter.format(rootBean.getMonth()));
                tv_year.setText(MoneyFormatter.format(rootBean.getYear()));
            }
        });
    }

    public void loadList(boolean refreshBool) {
        BodyParameterClinicFinancial params = new BodyParameterClinicFinancial();
        // Built from the shared fields at call time, so callers must update reportType and the
        // range first.
        params.type = "" + reportType;
        params.endTime = endTime;
        params.startTime = startTime;
        params.limit = 10;//只取前十
        ApiRepository.getInstance().loadChainOrgData(reportType, params, new ApiObserver<List<ChainOrgDataResultBean>>(
                mActivity) {
            @Override
            public void onHandleSuccess(List<ChainOrgDataResultBean> rootBean) {
                // The list is cleared on every success and refilled only when refreshBool is true
                // and the result is non-empty; a null or empty result leaves the adapter showing
                // its empty view.
                dataList.clear();
                if (rootBean != null && !rootBean.isEmpty()) {
                    if (refreshBool) {
                        pageIndex = 1;
                        dataList.addAll(rootBean);
                    }
                }
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Stops the refresh indicator once the network call ends.
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    /**
     * 结束刷新、加载状态
     */
    private void finishRefreshing() {
        // refresh is set to null when the view bindings are cleared, and the callback can arrive
        // after that.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds; load-more is finished too in case it was
        // active.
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
