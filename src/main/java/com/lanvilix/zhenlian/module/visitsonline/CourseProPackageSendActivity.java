/*
 * Builds a course prescription for one patient: the chosen course items live in the prescription's
 * own list, which the RecyclerView adapter wraps and updateTotals sums into the footer. Items
 * arrive three ways: an EventBus event with code 684 (a list merged by course name), an event with
 * code 685 (one item appended or one row replaced), and the id array returned from
 * CourseProPackageSelectActivity, where each id is fetched by loadPackageById and merged the same
 * way as 684. Each path that changes the item data ends with an adapter notify call plus
 * updateTotals, so rows and footer agree. The confirm button fills patient, creator and total
 * fields, saves the prescription through ApiRepository, then posts a code 705 message event and
 * closes the screen.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.session.UserManager;
import app.api.ApiRepository;
import app.net.ApiObserver;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;


import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;


public class CourseProPackageSendActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout;

    public TextView rightText;
    public TextView titleText;
    public TextView selectText;

    public TextView totalMoneyText;
    public TextView totalCountText;
    public TextView priceText;
    public LinearLayout discountsLayout;
    public TextView discountText;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Built in initAdapter over prescription.tcoursePriceList itself, so code that adds to that
     * list directly must call a notify method before the rows redraw.
     */
    public BaseAdapter adapter;
    /**
     * Row last touched in the child-click handler; it is handed to AddProFragment as the item to
     * edit.
     */
    public CoursePackageDetailBean selectedCourse;
    /**
     * Read from the launch intent in initData; submitPrescription copies its fields into the
     * prescription, so it must be set before the confirm button is used.
     */
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public Set<Integer> packageIdSet = new TreeSet<>();
    /**
     * Page counter for requestCourseList; load-more pre-increments it, so starting from 1 the
     * first load-more asks for page 2.
     */
    public int pageIndex = 1;

    /**
     * Set on every row child click, and consumed and reset to -1 when a 685 edit event replaces
     * that row.
     */
    public int selectedPosition = -1;//选中的项目

    // 开疗程单实体
    public BodyParameterCoursePrescriptionSave prescription = new BodyParameterCoursePrescriptionSave();

    /**
     * The extra keys written here must match the ones read in initData and submitPrescription;
     * missing ids later read back as 0.
     */
    public static void launch(Activity activity, OnlineResultBean.ListBean.TpatientUserBean mPatientUser, int inquiryId, int consultationUserId) {
        Intent intent = new Intent(activity, CourseProPackageSendActivity.class);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", mPatientUser);
        intent.putExtra("inquiryId", inquiryId);
        intent.putExtra("consultationUserId", consultationUserId);
        activity.startActivity(intent);
    }

    /**
     * Returning true opts this screen into EventBus delivery, which is how onEventMainThread
     * receives the 684 and 685 events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Merges a list of items by course name. Example: incoming A (count 0) and A (count 2)
            // into an empty list adds the first A with count 1, then the second A matches it in
            // the same list and raises it to 3.
            if (eventCenter.getEventCode() == 684) {
                List<CoursePackageDetailBean> tList = (List<CoursePackageDetailBean>) eventCenter.getData();
                for (CoursePackageDetailBean tBean : tList) {
                    boolean haved = false;
                    for (CoursePackageDetailBean coursePackageDetailBean : prescription.tcoursePriceList) {
                        // Only the course name is compared, so two items with the same name but
                        // different prices merge into the first one.
                        if (tBean.getCourseName().equals(coursePackageDetailBean.getCourseName())) {
                            haved = true;
                            // The raw incoming count is added, so an incoming count of 0 leaves
                            // the existing row unchanged.
                            coursePackageDetailBean.setCourseCount(coursePackageDetailBean.getCourseCount() + tBean.getCourseCount());
                            break;
                        }
                    }
                    if (!haved) {
                        // Date only, "yyyy-MM-dd", exactly the 10 characters the adapter later
                        // cuts from the start time.
                        tBean.setStartTime(AppUtils2.formatNow("yyyy-MM-dd"));//设置开始日期
                        // Zero counts become 1 so new rows never show zero services or a zero
                        // total.
                        tBean.setTotalCount(tBean.getTotalCount() == 0 ? 1 : tBean.getTotalCount());
                        tBean.setCourseCount(tBean.getCourseCount() == 0 ? 1 : tBean.getCourseCount());
                        prescription.tcoursePriceList.add(tBean);
                    }
                }
                adapter.notifyDataSetChanged();
                updateTotals();
            } else if (eventCenter.getEventCode() == 685) {
                CoursePackageDetailBean item = (CoursePackageDetailBean) eventCenter.getData();
                // Position 0 appends the item; any other position replaces the row at
                // selectedPosition, which the child-click handler set before the edit screen
                // opened.
                if (eventCenter.getEventPosition() == 0) {//添加
                    prescription.tcoursePriceList.add(item);
                } else//修改保存
                {
                    adapter.setData(selectedPosition, item);
                    selectedPosition = -1;
                }
                adapter.notifyDataSetChanged();
                updateTotals();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_course_send;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPagePause below, both keyed by this class's canonical name.
        PageTracker.onPageResume(context, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(context, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        backLayout = findViewById(R.id.back);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_live);
        selectText = findViewById(R.id.tv_select);

        totalCountText = findViewById(R.id.tv_all_count);
        totalMoneyText = findViewById(R.id.tv_all_money);
        priceText = findViewById(R.id.tv_all_price);
        discountsLayout = findViewById(R.id.ll_discounts);
        discountText = findViewById(R.id.tv_discounts);

        refreshLayout = findViewById(R.id.refresh);
        // Finds the views first because initRefresh builds the adapter and attaches it to
        // recyclerView.
        initRefresh();//初始化刷新
    }

    @Override
    public void initView() {
        super.initView();
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectText.setOnClickListener(this);
    }

    /**
     * Creates the adapter and wires pull-to-refresh and load-more to requestCourseList.
     */
    public void initRefresh() {//初始化刷新
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCourseList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCourseList(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // Both gestures are turned off here, so neither listener fires from a user drag.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    public void initData() {
        // Uses the same extra key that launch writes.
        patientUser = (OnlineResultBean.ListBean.TpatientUserBean) getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        // Runs initRefresh a second time, creating a fresh adapter over the same list and
        // re-attaching the listeners.
        initRefresh();//初始化刷新
        refreshLayout.autoRefresh();
    }

    private void loadAllCoursePackages() {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context, "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().loadCoursePackageDetails(new BodyParameterCourseManagement(Integer.valueOf(0)), new ApiObserver<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> rootList) {
                if (rootList != null && !rootList.isEmpty()) {
                    AppUtils2.postEvent(new EventCenter<>(684, rootList));
                    activity.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                CourseProPackageSelectActivity.start(activity);
                break;
            case R.id.tv_select:
                AppUtils2.hideKeyboard(activity);
                // Hides the keyboard first so the footer is not covered while the save dialog
                // shows.
                submitPrescription();//保存个人疗程单
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the select screen with RESULT_OK and a non-null intent are handled.
        if (requestCode == CourseProPackageSelectActivity.REQUEST_CODE_SELECT && resultCode == RESULT_OK && data != null) {
            // Each element's string form must parse as an integer id; every id starts its own
            // loadPackageById request, and each response merges and redraws on its own.
            Object[] selectSet = (Object[]) data.getSerializableExtra("selectSet");
            if (selectSet != null) {
                for (Object tObject : selectSet) {
                    loadPackageById(Integer.parseInt(tObject.toString()));
                }
            }
        }
    }

    /**
     * 保存当前处方
     */
    private void submitPrescription() {
        // An empty list stops here with a toast, and nothing is sent.
        if (prescription.tcoursePriceList.isEmpty()) {
            ToastUtils.show(context, "请添加疗程服务！");
            return;
        }
        // The creator comes from the logged-in user, the patient from patientUser, and the two ids
        // from the launch intent.
        prescription.createUserId = UserManager.getInstance().getUserInfo().getId();
        prescription.createUserName = UserManager.getInstance().getUserInfo().getUserName();
        prescription.patientBirthday = patientUser.getBirthday();
        prescription.patientPhone = patientUser.getPhone();
        prescription.patientSex = patientUser.getSex();
        prescription.patientUserName = patientUser.getUserName();
        prescription.patientUserId = patientUser.getId();
        prescription.inquiryId = getIntent().getIntExtra("inquiryId", 0);
        prescription.consultationUserId = getIntent().getIntExtra("consultationUserId", 0);
        // Same sums as updateTotals. Example: one item with price 50.5, courseCount 2, totalCount
        // 3 gives price 101.0, count 1 and time 6.
        double allPrice = 0;
        int allCount = 0;
        int allTime = 0;
        for (CoursePackageDetailBean tBean : prescription.tcoursePriceList) {
            // Rounded to two decimals after each addition, not only at the end.
            allPrice = AppUtils2.roundHalfUpAlt(allPrice + tBean.getPrice() * tBean.getCourseCount(), 2);
            allCount = allCount + 1;
            allTime = allTime + tBean.getCourseCount() * tBean.getTotalCount();
        }
        prescription.totalPrice = allPrice;
        prescription.payPrice = 0;
        prescription.deratePrice = 0;
        prescription.isConsultation = 1;
        // The totals are passed as arguments, so the message still carries them after the
        // prescription is cleaned on success.
        createConsultation(allCount, allTime, allPrice);
    }

    private void createConsultation(int count, int time, double money) {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context, "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().saveCoursePrescription(prescription, new ApiObserver<CourseResultBean>(activity) {
            @Override
            public void onHandleSuccess(CourseResultBean rootBean) {
                ToastUtils.show(context, "开疗程成功！");
                // The message is posted before clean(), using the order number and patient id from
                // the server response.
                postPrescriptionMessage(count, time, money, rootBean.getOrderNo(), rootBean.getPatientId());
                // After clean() the adapter and footer are redrawn from whatever the list then
                // holds, and the screen closes.
                prescription.clean();
                adapter.notifyDataSetChanged();//刷新列表
                updateTotals();
                activity.finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is dismissed in onEndNetwork rather than in the success
                // handler.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 发送疗程单消息事件
     */
    private void postPrescriptionMessage(int count, int time, double money, String orderNo, String patientId) {
        JsonCourseServicesMessage tMessage = new JsonCourseServicesMessage();
        tMessage.setDisplaytext("理疗单");
        tMessage.setContent("理疗单");
        tMessage.setCount(count);
        tMessage.setTime(time);
        tMessage.setMoney(money);
        tMessage.setOrderNo(orderNo);
        tMessage.setPatientId(patientId);
        // Code 705 carries the finished prescription summary as a JsonCourseServicesMessage.
        AppUtils2.postEvent(new EventCenter<>(705, tMessage));
    }

    /**
     * Fetches one package's items and merges them by course name exactly as the 684 event does,
     * except for the start-time format.
     */
    private void loadPackageById(Integer packageId) {
        BodyParameterCourseManagement bodyParameter = new BodyParameterCourseManagement(packageId);
        ApiRepository.getInstance().loadCoursePackageDetails(bodyParameter, new ApiObserver<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> rootList) {
                // A null or empty response leaves the list and totals untouched.
                if (rootList != null && !rootList.isEmpty()) {
                    for (CoursePackageDetailBean tBean : rootList) {
                        boolean haved = false;
                        for (CoursePackageDetailBean coursePackageDetailBean : prescription.tcoursePriceList) {
                            if (tBean.getCourseName().equals(coursePackageDetailBean.getCourseName())) {
                                haved = true;
                                coursePackageDetailBean.setCourseCount(coursePackageDetailBean.getCourseCount() + tBean.getCourseCount());
                                break;
                            }
                        }
                        if (!haved) {
                            // Full date and time here; the adapter shows only the first 10
                            // characters, so both formats display the same.
                            tBean.setStartTime(AppUtils2.formatNow("yyyy-MM-dd HH:mm:ss"));//设置开始日期
                            tBean.setTotalCount(tBean.getTotalCount() == 0 ? 1 : tBean.getTotalCount());
                            tBean.setCourseCount(tBean.getCourseCount() == 0 ? 1 : tBean.getCourseCount());
                            prescription.tcoursePriceList.add(tBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateTotals();
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_online_course, prescription.tcoursePriceList) {

            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean item) {
                ImageView iv_head = helper.getView(R.id.iv_head);
                View rl_content = helper.getView(R.id.rl_content);
                // The expanded flag is kept on the bean, so it survives row rebinding and
                // scrolling.
                if (item.isAppExpend()) {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_active);
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_normal);
                    rl_content.setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_time, item.getDescs());
                helper.setText(R.id.tv_func, item.getTotalCount() + "");
                helper.setText(R.id.tv_jianmianjine, item.getCourseCount() + "");
                helper.setText(R.id.tv_state, "￥" + item.getOriginalPrice());
                helper.setText(R.id.tv_yifu, "￥" + item.getPrice());
                // Per-row total. Example: price 12.5 × courseCount 3 = 37.5.
                double totalMoney = AppUtils2.roundHalfUpAlt(item.getPrice() * item.getCourseCount(), 2);
                helper.setText(R.id.tv_jjine, String.format("总价格：%s元", totalMoney));
                helper.setText(R.id.tv_chengben, item.getNursingCycle() + "");
                // A null start time shows as empty text, and the substring call expects at least
                // 10 characters.
                helper.setText(R.id.tv_start_time, item.getStartTime() != null ? item.getStartTime().substring(0, 10) : "");
                // Only the child ids registered here reach onItemChildClick below.
                helper.addOnClickListener(R.id.tv_del);//删除
                helper.addOnClickListener(R.id.tv_edit);//编辑
                helper.addOnClickListener(R.id.rl_content);//点击item可以编辑
                helper.addOnClickListener(R.id.ll_name);//点击item可以展开
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Rapid repeat taps are dropped before any selection state changes.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // Stored before the switch, so delete, expand and edit all act on this row.
                selectedPosition = position;
                selectedCourse = prescription.tcoursePriceList.get(position);
                switch (view.getId()) {
                    case R.id.tv_del://删除
                        MaterialDialog dialog = AppUtils2.buildDialog(activity, "删除", "确认删除这个疗程嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // The adapter wraps the prescription list, so the removal here
                                    // is what updateTotals then sums.
                                    CourseProPackageSendActivity.this.adapter.remove(position);
                                    updateTotals(); // 刷新汇总数据
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.ll_name:
                        // Toggles the stored flag and redraws only that row.
                        selectedCourse.setAppExpend(!selectedCourse.isAppExpend());
                        CourseProPackageSendActivity.this.adapter.notifyItemChanged(selectedPosition);
                        break;
                    case R.id.rl_content:
                    case R.id.tv_edit://编辑
                        // The content area and the edit button both open the same edit screen.
                        openAddProFragment();
                        break;
                    default:
                        break;
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();
    }

    private void openAddProFragment() {
        Bundle tBundle = new Bundle();
        // The edit screen gets mode 1, the selected item and the whole current list.
        tBundle.putInt("function", 1);
        tBundle.putParcelable("itemBean", selectedCourse);
        // The cast requires the list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        tBundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) prescription.tcoursePriceList);
        ContainerActivity.startFragment(activity, AddProFragment.class.getCanonicalName(), tBundle);
    }

    /**
     * 请求列表数据
     */
    public void requestCourseList(boolean refreshBool) {
        // Both filter values are null, so no filter is applied to the request.
        BodyParameterCourseManagement bodyParameter = new BodyParameterCourseManagement(null, null);
        // A refresh always asks for page 1, while load-more advances pageIndex first.
        ApiRepository.getInstance().loadCoursePackages(refreshBool ? 1 : ++pageIndex, bodyParameter, new ApiObserver<CoursePackageResultBean>(activity) {
            @Override
            public void onHandleSuccess(CoursePackageResultBean rootBean) {
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the indicators whenever the request ends.
                resetRefreshState();
            }
        });
    }

    private void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        // Both indicators are closed because either gesture could have started the request.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Recomputes the footer from the list: item count, services (courseCount × totalCount), price,
     * original price, savings and the discount rating.
     */
    private void updateTotals() {
        double allPrice = 0;
        double allOriginalPrice = 0;
        int allCount = 0;
        int allTime = 0;
        for (CoursePackageDetailBean coursePackageDetailBean : prescription.tcoursePriceList) {
            allCount = allCount + 1;
            allTime = allTime + coursePackageDetailBean.getCourseCount() * coursePackageDetailBean.getTotalCount();
            allPrice = AppUtils2.roundHalfUpAlt(allPrice + coursePackageDetailBean.getPrice() * coursePackageDetailBean.getCourseCount(), 2);
            // Original price is weighted by courseCount, the same as the selling price, so the two
            // sums can be compared.
            allOriginalPrice = AppUtils2.roundHalfUpAlt(allOriginalPrice + coursePackageDetailBean.getOriginalPrice() * coursePackageDetailBean.getCourseCount(), 2);
        }
        totalMoneyText.setText(String.format("订单总价：%s元", allPrice));
        totalCountText.setText(String.format("%s个项目，%s次服务", allCount, allTime));
        // Example: original 200 and price 160 give a saving of 40.0.
        double dMoney = AppUtils2.roundHalfUpAlt(allOriginalPrice - allPrice, 2);
        // With no saving, the discount row is hidden and only the price is shown.
        if (dMoney <= 0) {
            discountsLayout.setVisibility(View.GONE);
            priceText.setText(String.format("%s元", allPrice));
        } else {
            discountsLayout.setVisibility(View.VISIBLE);
            priceText.setText(String.format("%s元，已优惠%s元", allPrice, dMoney));
        }
        // Avoids dividing by zero; with an empty list the price is 0, so the discount becomes 0
        // and its text is cleared.
        allOriginalPrice = allOriginalPrice == 0 ? 1 : allOriginalPrice;
        // The ratio is scaled to tenths. Example: 160 / 200 × 10 = 8.0, shown with the "折" suffix.
        double discount = AppUtils2.roundHalfUpAlt((allPrice / allOriginalPrice * 10), 4);
        if (discount <= 0) {
            discountText.setText("");
        } else {
            discountText.setText(AppUtils2.formatNumber(discount) + "折");
        }
    }
}
