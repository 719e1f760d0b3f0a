/*
 * Shows a money-making task screen: income tickers, a scrolling notice of recent withdrawals, a
 * list of reward tasks and a four-item shortcut grid. initView builds both adapters once, and each
 * qualifying onResume calls loadMakeMoneyData, whose success handler bindMakeMoneyData recomputes
 * the totals and refills taskList. It then restarts the notice loop from withdrawalList and opens
 * the award popup for the first unannounced completed task. Task-row taps pass through
 * checkLoggedInAndAuthorized before opening the matching screen, and a sign-in tap updates its row
 * in place through markSignedIn. The notice loop runs on the fragment's handler and reads
 * withdrawalList, which only bindMakeMoneyData refills.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.my.activity.MyBillActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.module.working.widget.lprogressview.LineCentreProView;
import com.lanvilix.zhenlian.module.working.widget.ticker.TickerView;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.AuthStatusPopup;
import app.popup.TaskAwardPopup;
import app.popup.SignInDialog;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import app.util2.MoneyFormatter;

import app.util2.AppUtil;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import app.session.UserManager;
import app.api.ApiRepository;
import app.constants.AppConfig;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyFragment extends BaseFragment {

    @BindView(R.id.rv_no_finished)
    public RecyclerView rv_no_finished;
    @BindView(R.id.rv_function)
    public RecyclerView rv_module;
    @BindView(R.id.tv_total_income)
    public TickerView tv_total_income;
    @BindView(R.id.tv_yitixian)
    public TickerView tv_yitixian;
    @BindView(R.id.tv_ketixian)
    public TickerView tv_ketixian;
    @BindView(R.id.tv_frist_notfice)
    public AutoTextView tv_frist_notfice;
    @BindView(R.id.tv_task_money)
    public TextView tv_task_money;

    /**
     * Totals as displayed: they start from the server values, and bindMakeMoneyData subtracts the
     * cash of completed tasks whose award has not been announced yet; incomeMoney is also what the
     * award popup receives.
     */
    public double incomeMoney;//总收益
    public double withdrawableMoney;//可提现

    /**
     * Row adapter over taskList, built in initRecordAdapter, so it is null until initView has run
     * and bindMakeMoneyData must not be reached before that.
     */
    public BaseAdapter recordAdapter;
    public FuncitonAdapter functionAdapter;

    /**
     * Latest server response; showFirstPendingTask iterates it, so a load must have completed
     * first.
     */
    public MakeMoneyResultBean moneyResult;
    /**
     * Created lazily by showTaskAward and then reused; onResume checks isShowing so it does not
     * reload while this popup is open.
     */
    public TaskAwardPopup taskAwardPopup;

    public ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Names and icons are parallel arrays read by the same index in initFunctionList, so they must
     * stay the same length; the grid click handler also matches taps against these names at
     * indexes 0 to 3.
     */
    public String[] functionNames = {"分享赚钱", "视频教程", "会议", "直播"};
    public int[] functionIcons = {R.drawable.ic_brimedex_home_get_money, R.drawable.ic_brimedex_home_video, R.drawable.ic_brimedex_home_meeting, R.drawable.ic_brimedex_home_live};

    /**
     * Created with the looper of the thread that constructs the fragment; startNoticeScroll
     * removes every pending callback and message on it, not only the notice loop's.
     */
    public Handler handler = new Handler();

    public List<String> noticeAmounts = new ArrayList<>();
    /**
     * Position counter for the withdrawal notice; noticeRunnable maps it to list entries.
     */
    private int noticeIndex = 1;
    private boolean noticeActive = false;

    /**
     * Static entry point that runs the pending-award check on the given instance; it carries the
     * same precondition as showFirstPendingTask, a loaded moneyResult.
     */
    public static void showFirstPendingTaskOf(MakeMoneyFragment fragment) {
        fragment.showFirstPendingTask();
    }

    private void startNoticeScroll() {
        // 先清除旧的，避免重复运行
        handler.removeCallbacksAndMessages(null);

        // Reset to 1 so every restart begins the same cycle; the first tick comes after 200 ms and
        // later ticks every 4 s.
        noticeIndex = 1;
        handler.postDelayed(noticeRunnable, 200);
    }

    /**
     * Each tick advances noticeIndex, shows one masked withdrawal line with a forward animation,
     * and reposts itself for the next round.
     */
    public Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            noticeActive = true;

            // Pre-increment then modulo keeps the index in 0..size-1; index k shows entry k-1 and
            // 0 shows the last entry. Trace for size 3 after a reset: 2 shows entry 1, then 0
            // shows entry 2, then 1 shows entry 0, and the cycle repeats. Requires a non-empty
            // withdrawalList.
            noticeIndex = ++noticeIndex % withdrawalList.size();
            // Returning here also skips the repost at the end, so the loop stops once the bound
            // view is gone; noticeIndex has already advanced by then.
            if (tv_frist_notfice == null) return;
            // 播放动画
            tv_frist_notfice.setForwardAnimations();

            MakeMoneyResultBean.WithdrawalLogBean withdrawalLogBean;
            if (noticeIndex == 0) {
                withdrawalLogBean = withdrawalList.get(withdrawalList.size() - 1);
            } else {
                withdrawalLogBean = withdrawalList.get(noticeIndex - 1);
            }
            StringBuffer showSB = new StringBuffer();
            // Only the first character of the user name is kept and followed by asterisks, so a
            // three-character name shows as its first character plus **; names of length 0 or 1
            // are shown whole. getUserName must not be null.
            if (withdrawalLogBean.getUserName().length() > 1) {
                showSB.append(withdrawalLogBean.getUserName().substring(0, 1));
            } else {
                showSB.append(withdrawalLogBean.getUserName());
            }
            showSB.append("**  刚刚提现了");
            showSB.append(MoneyFormatter.format(withdrawalLogBean.getMoney()));
            showSB.append("元");

            tv_frist_notfice.setText(showSB.toString());

            // 重复执行下一轮
            handler.postDelayed(this, 4000);
        }
    };


    /**
     * Always false; the task data is requested from onResume, while lazyInitData stays empty.
     */
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_make_money;
    }

    @Override
    public void initView() {
        // initFunctionList appends to functionList without clearing it, so each call adds four
        // more entries.
        initFunctionList();
        initRecordAdapter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // The fragment does not subscribe to events itself; it only posts event codes 693, 653 and
        // 700 through AppUtils2 from its click and sign-in handlers.
        return false;
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void initData() {
        noticeAmounts.add("29.09");
        noticeAmounts.add("229");
        noticeAmounts.add("7229.5");
    }

    public void releaseResources() {
        AppUtil.release();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only once the view exists and the page is visible to the user, and not while the
        // award popup is open, because a reload runs bindMakeMoneyData again, which recomputes the
        // totals and calls showFirstPendingTask.
        if (isCreated && getUserVisibleHint()) {
            if (taskAwardPopup == null || !taskAwardPopup.isShowing()) {
                loadMakeMoneyData();
            }
        }

    }

    /**
     * 获取赚钱任务数据
     */
    public void loadMakeMoneyData() {
        // Only the success callback is overridden here, so on failure the screen keeps the values
        // from the previous load.
        ApiRepository.getInstance()
                .loadMakeMoney(new ApiObserver<MakeMoneyResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(MakeMoneyResultBean rootBean) {
                        bindMakeMoneyData(rootBean);
                    }
                });
    }

    /**
     * taskList is the list handed to recordAdapter, and click positions index into it;
     * bindMakeMoneyData clears and refills it in place rather than assigning a new list.
     */
    private List<MakeMoneyResultBean.TaskMoneyBean> taskList = new ArrayList<>();
    private List<MakeMoneyResultBean.WithdrawalLogBean> withdrawalList = new ArrayList<>();


    /**
     * 填充数据
     */
    private void bindMakeMoneyData(MakeMoneyResultBean rootBean) {
        moneyResult = rootBean;
        incomeMoney = rootBean.getIncomeMoney();
        withdrawableMoney = moneyResult.getMoney();
        taskList.clear();
        List<MakeMoneyResultBean.TaskMoneyBean> taskMoneyNoFinish = new ArrayList<>();
        List<MakeMoneyResultBean.TaskMoneyBean> taskMoneyFinish = new ArrayList<>();
        // Sum of cash that can still be earned, shown in tv_task_money.
        double money = 0;
        for (MakeMoneyResultBean.TaskMoneyBean taskMoneyBean : moneyResult.getTaskMoney()) {

            //可领取，未完成，
            if (taskMoneyBean.getStatus() == 0 || taskMoneyBean.getStatus() == 2) {
                // Remaining quota; a limitCount of 0 or less means unlimited.
                int shengyu = taskMoneyBean.getLimitCount() - taskMoneyBean.getCompletedCount();
                // && binds tighter than ||, so this adds cash tasks (makeType 1) that have quota
                // left or no limit. For example, limit 10 with 4 completed leaves 6 and adds the
                // cash amount, while limit 10 with 10 completed adds nothing.
                if (taskMoneyBean.getMakeType() == 1 && shengyu > 0 || (taskMoneyBean.getMakeType() == 1 && taskMoneyBean.getLimitCount() <= 0)) {
                    money = money + taskMoneyBean.getCashAmount();//未完成任务金额
                }
                if ("false".equals(taskMoneyBean.getStatus() == 3)) {
                    taskMoneyFinish.add(taskMoneyBean);
                } else {
                    taskMoneyNoFinish.add(taskMoneyBean);
                }
            } else {//已完成， 过期
                // Completed cash tasks not yet announced (isWindow 0) are taken out of both
                // totals. For example, income 100.00 with an unannounced 5.00 award shows 95.00,
                // and the popup then receives 95.00 as incomeMoney.
                if (taskMoneyBean.getMakeType() == 1
                        && taskMoneyBean.getStatus() == 1
                        && taskMoneyBean.getIsWindow() == 0) {
                    incomeMoney = incomeMoney - taskMoneyBean.getCashAmount();
                    withdrawableMoney = withdrawableMoney - taskMoneyBean.getCashAmount();
                }

                // Every task outside status 0 and 2, including expired (-1) and status 3, is
                // placed after the open ones.
                taskMoneyFinish.add(taskMoneyBean);
            }
        }
        // Values are rounded half-up to two decimals before formatting; the withdrawn total comes
        // straight from the server without the adjustment above.
        tv_total_income.setText(MoneyFormatter.format(AppUtils2.roundHalfUp(incomeMoney, 2)), false);//保留两位小数
        tv_yitixian.setText(MoneyFormatter.format(AppUtils2.roundHalfUp(moneyResult.getCashTotalMoney(), 2)), false);
        tv_ketixian.setText(MoneyFormatter.format(AppUtils2.roundHalfUp(withdrawableMoney, 2)), false);
        tv_task_money.setText("￥" + MoneyFormatter.format(AppUtils2.roundHalfUp(money, 2)));

        // Open tasks first, then the rest, each group in server order.
        taskList.addAll(taskMoneyNoFinish);
        taskList.addAll(taskMoneyFinish);
        recordAdapter.notifyDataSetChanged();

        withdrawalList.clear();
        withdrawalList.addAll(moneyResult.getWithdrawalLog());
        // The notice loop restarts only when there are entries, since noticeRunnable takes a
        // modulo by the list size.
        if (!withdrawalList.isEmpty()) {
            startNoticeScroll();
        }

        // Runs after the list and totals are updated, so the popup opens over current data.
        showFirstPendingTask();
    }

    /**
     * 显示第一个待弹窗的任务奖励
     */
    private void showFirstPendingTask() {
        // Stops at the first match, so each call opens at most one award popup even when several
        // tasks qualify.
        for (MakeMoneyResultBean.TaskMoneyBean taskMoneyBean : moneyResult.getTaskMoney()) {
            if (taskMoneyBean.getStatus() == 1 && taskMoneyBean.getIsWindow() == 0) {
                showTaskAward(taskMoneyBean);
                break;
            }
        }
    }

    /**
     * 任务奖励弹窗
     */
    private void showTaskAward(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        // The popup and its callback are created once, with the task passed on that first call;
        // later calls reuse the same popup and only update its income and task before showing it.
        if (taskAwardPopup == null) {
            taskAwardPopup = new TaskAwardPopup(activity);
            taskAwardPopup.setCallback(new TaskMoneyCallback(this, taskMoneyBean));
        }
        taskAwardPopup.setIncomeMoney(incomeMoney);
        taskAwardPopup.setTaskMoney(taskMoneyBean);
        taskAwardPopup.showPopupWindow();
    }


    private void initRecordAdapter() {
        // Rows are bound from taskList; because rows are recycled, each view whose visibility some
        // branch changes is set explicitly on every bind.
        recordAdapter = new BaseAdapter<MakeMoneyResultBean.TaskMoneyBean, BaseViewHolder>(R.layout.item_makemoney_record, taskList) {

            @Override
            public void convert(BaseViewHolder helper, MakeMoneyResultBean.TaskMoneyBean item) {

                ImageView iv_thumb = (ImageView) helper.getView(R.id.iv_thumb);
                TextView tv_award = (TextView) helper.getView(R.id.tv_award);
                // makeType 1 marks a cash reward; any other value is shown as a coupon using
                // couponAmount.
                if (item.getMakeType() == 1) {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_jinqian);
                    tv_award.setText("现金 +" + MoneyFormatter.format(item.getCashAmount()) + "元");
                } else {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_youhuiq);
                    tv_award.setText("优惠券 " + MoneyFormatter.format(item.getCouponAmount()) + "元");
                }

                // Task types not matched below leave the type label empty.
                String taskTypeStr = "";
                if ("REGISTER_AUTH".equals(item.getTaskType())) {
                    taskTypeStr = "注册并认证";
                    helper.setText(R.id.tv_function, "去认证 >");
                } else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                    taskTypeStr = "上传资质开通药优选";
                    helper.setText(R.id.tv_function, "去开通 >");
                } else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                    // getWesternMedicineCount fills the %s slot, so a count of 5 gives 录入5件西药信息.
                    taskTypeStr = String.format("录入%s件西药信息", item.getWesternMedicineCount());
                    helper.setText(R.id.tv_function, "去录入 >");
                } else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    taskTypeStr = "连续7天签到并开处方";
                    helper.setText(R.id.tv_function, "签  到 >");
                } else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                    taskTypeStr = "使用任务奖励优惠券";
                    helper.setText(R.id.tv_function, "去下单 >");
                } else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                    taskTypeStr = "邀请诊所注册";
                    helper.setText(R.id.tv_function, "去邀请 >");
                } else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                    taskTypeStr = "邀请药代";
                    helper.setText(R.id.tv_function, "去邀请 >");
                }

                helper.setText(R.id.tv_type, taskTypeStr);
                TextView tv_shengyuminge = (TextView) helper.getView(R.id.tv_shengyuminge);
                tv_shengyuminge.setVisibility(View.VISIBLE);
                int shengyu = item.getLimitCount() - item.getCompletedCount();
                iv_thumb.setVisibility(View.VISIBLE);
                tv_award.setVisibility(View.VISIBLE);
                // limitCount 0 or less shows unlimited; otherwise remaining is limit minus
                // completed, so 3 of 5 done shows 剩余名额2. When none remain and the task is not
                // completed (status 1), the reward and quota views are hidden.
                if (item.getLimitCount() <= 0) {
                    tv_shengyuminge.setText("不限制名额");
                } else {
                    tv_shengyuminge.setText("剩余名额" + shengyu);
                    if (!(item.getStatus() == 1) && shengyu <= 0) {//无名额且未完成，隐藏奖励
                        shengyu = 0;
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                    }
                }

                //重置按钮状态
                TextView tv_function = (TextView) helper.getView(R.id.tv_function);

                tv_function.setVisibility(View.VISIBLE);
                TextView tv_completed = (TextView) helper.getView(R.id.tv_completed);
                tv_completed.setVisibility(View.GONE);
                TextView tv_out_of_date = (TextView) helper.getView(R.id.tv_out_of_date);
                tv_out_of_date.setVisibility(View.GONE);
                LineCentreProView center_pro_view = (LineCentreProView) helper.getView(R.id.center_pro_view);
                //根据状态重新展示按钮
                if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    // extendValue3 must hold the day count as a decimal string, since parseInt
                    // throws on anything else. Zero days uses the gray bar and any other count
                    // orange; the same number is the progress value and the label, so 3 shows 3天.
                    int adapterPosition = Integer.parseInt(item.getExtendValue3());
                    if (adapterPosition == 0) {
                        center_pro_view.setProgressColor(AppUtils2.getColor2(mContext, R.color.gray_white));
                    } else {
                        center_pro_view.setProgressColor(AppUtils2.getColor2(mContext, R.color.orange_bg_t));
                    }
                    center_pro_view.setText(adapterPosition + "天");
                    center_pro_view.setProgress(adapterPosition);
                    center_pro_view.setVisibility(View.VISIBLE);
                    // result 2 asks for sign-in, 3 for a prescription, and 1 means done today;
                    // markSignedIn sets 3, so the button switches to 开处方 on the next bind.
                    if (item.getResult() == 2) {
                        tv_function.setText("签  到 >");
                    } else if (item.getResult() == 3) {
                        tv_function.setText("开处方 >");
                    } else if (item.getResult() == 1) {//已完成
                        tv_function.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        tv_completed.setText("今日已完成");
                        tv_completed.setVisibility(View.VISIBLE);
                    }

                    // isDisplay false overrides the result branches above, replacing the button
                    // with an in-progress label and hiding the bar.
                    if (!item.isDisplay()) {//进行中
                        tv_function.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        tv_out_of_date.setText("进行中");
                        tv_out_of_date.setVisibility(View.VISIBLE);
                        center_pro_view.setVisibility(View.GONE);
                    }
                } else {//其他类型任务隐藏进度
                    center_pro_view.setVisibility(View.GONE);
                }

                //去下单 待结算
                if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType()) && item.getStatus() == 2) {
                    // For an order task awaiting settlement (status 2) the button shows a pending
                    // label instead of an action, and with no quota left the text changes again;
                    // the click handler ignores taps in this state.
                    tv_function.setText("奖励待结算");
                    if (shengyu <= 0) {//无名额
                        tv_function.setText("结算后完成");
                    }
                }

                //已完成
                if (item.getStatus() == 1) {
                    // These status checks come last, so they override the per-type buttons set
                    // above; a sign-in task with result 2 but status 1 ends up showing 已完成 with no
                    // button.
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    // isQuota 1 additionally hides the reward on completed rows.
                    if (item.getIsQuota() == 1) {
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                    }

                    if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {//签到开方 隐藏进度条
                        center_pro_view.setVisibility(View.GONE);
                    }
                } else if (item.getStatus() == -1) {//已过期
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_out_of_date.setVisibility(View.VISIBLE);
                    tv_out_of_date.setText("已过期");
                } else if (item.getStatus() == 3) {
                    // Status 3 hides the reward, button, quota and progress, and shows the same
                    // completed label as status 1.
                    iv_thumb.setVisibility(View.GONE);
                    tv_award.setVisibility(View.GONE);
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    center_pro_view.setVisibility(View.GONE);
                }

                // Registers tv_function for the child-click listener below; other views in the row
                // do not trigger it.
                helper.addOnClickListener(R.id.tv_function);
            }
        };

        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are dropped, and only open tasks (status 0 or 2) react.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // Positions map directly to taskList, which holds the same order the adapter
                // shows.
                MakeMoneyResultBean.TaskMoneyBean item = taskList.get(position);
                if (!(item.getStatus() == 0 || item.getStatus() == 2)) {
                    return;
                }

                if ("REGISTER_AUTH".equals(item.getTaskType())) {
                    // Only the check runs here: it opens the login screen or the authentication
                    // popup when needed and does nothing further once the user qualifies.
                    checkLoggedInAndAuthorized();
                } else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                    if (checkLoggedInAndAuthorized()) {
                        AlraRiaMyQualificationActivity.start(activity, 0, null);
                    }

                } else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                    if (checkLoggedInAndAuthorized()) {
                        openActivity(AddMedicineActivity.class);
                    }

                } else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    if (checkLoggedInAndAuthorized()) {
                        handleSignPrescribing(item);
                    }

                } else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                    // Pending settlement does nothing; any other status posts event code 693.
                    if (item.getStatus() == 2) {//待结算
                        //啥也不做
                    } else {
                        AppUtils2.postEvent(new EventCenter<>(693));
                    }
                } else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                    // Invite tasks pass 1 for clinics and 0 for salesmen, matching openShareWeb's
                    // parameter.
                    openShareWeb(1);
                } else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                    openShareWeb(0);
                }


            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils2.setEmptyView(context, recordAdapter);
        rv_no_finished.setLayoutManager(layoutManager);
        rv_no_finished.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rv_no_finished.setAdapter(recordAdapter);
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 分享赚钱
     *
     * @param type 1 = 邀请诊所注册;   0 = 邀请药代
     */
    private void openShareWeb(int type) {
        // Does nothing when no user is logged in. The token comes from the user_config preferences
        // (empty if absent) and is appended with the user id, org id and type as query parameters;
        // context must be an Activity for the cast below.
        if (UserManager.getInstance().isLoggedIn()) {
            String token = AppUtils2.getSharedPreferences(context, "user_config").getString("access_token", "");
            String url = AppConfig.shareUrl + "&token=" + token + "&userId=" + UserManager.getInstance().getUserInfo().getId() + "&orgId=" + UserManager.getInstance().getUserInfo().getOrgId() + "&type=" + type;
            WebActivity.startWebActivity((Activity) context, "分享赚钱", url);
        }
    }

    public boolean checkLoggedInAndAuthorized() {
        // When not logged in, opens the login screen, finishes the host activity and returns
        // false.
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, Login.class));
            activity.finish();
            return false;
        }

        // Clinic, pharmacy and pharmacist accounts pass without the organisation approval check;
        // every other account needs approvalStatus 1, or gets the auth status popup and false.
        if (UserManager.getInstance().isClinic() || UserManager.getInstance().isPharmacy() || UserManager.getInstance().isPharmacist()) {
            return true;
        }

        if (UserManager.getInstance().getOrgInfo().getApprovalStatus() != 1) {//未认证
            AuthStatusPopup orgAutPopup = new AuthStatusPopup(context);
            orgAutPopup.showPopupWindow();
            return false;
        }

        return true;

    }

    /**
     * 签到开方
     */
    public void handleSignPrescribing(MakeMoneyResultBean.TaskMoneyBean item) {
        // result 3 (signed in, prescription pending) posts event 653 and closes the host activity;
        // any other result performs the sign-in through fetchUserInfo.
        if (item.getResult() == 3) {
            AppUtils2.postEvent(new EventCenter<>(653));
            ((Activity) context).finish();
        } else {//签到
            ApiRepository.getInstance()
                    .fetchUserInfo(new ApiObserver<UserInfo>(activity) {
                        @Override
                        public void onHandleSuccess(UserInfo rootBean) {
                            // On a non-null response, event code 700 is posted, the local count
                            // extendValue1 goes up by one, the row is marked signed in and the
                            // fetched user info is stored.
                            if (rootBean != null) {
                                AppUtils2.postEventCode(700);
                                item.setExtendValue1(item.getExtendValue1() + 1);
                                markSignedIn(item);
                                UserManager.getInstance().setUserInfo(rootBean);
                            }
                        }

                        @Override
                        public void onHandleError(BaseErrorBean error) {
                            super.onHandleError(error);
                            // After the default error handling, error -1002 with message 已签到 is
                            // treated as already signed in: the row is marked, but extendValue1 is
                            // not incremented.
                            if ("-1002".equals(error.getCode()) && "已签到".equals(error.getMessage())) {
                                markSignedIn(item);
                            }
                        }
                    });
        }
    }

    /**
     * 标记当前项已签到
     */
    private void markSignedIn(MakeMoneyResultBean.TaskMoneyBean item) {
        // Setting result 3 and refreshing switches the row's button to the prescription step; the
        // sign-in dialog then shows the task reward.
        item.setResult(3);
        recordAdapter.notifyDataSetChanged();
        showSignInDialog(item);
    }

    private void showSignInDialog(MakeMoneyResultBean.TaskMoneyBean item) {
        SignInDialog userSignInDialog = new SignInDialog(activity);
        userSignInDialog.bindTaskReward(item);
        userSignInDialog.show();
    }

    private void initFunctionList() {
        // Builds one pinned entry (setTop true) per name, pairing each name with the icon at the
        // same index.
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(functionNames[i], functionIcons[i]);
            functionBean.setTop(true);
            functionList.add(functionBean);
        }

        functionAdapter = new FuncitonAdapter(R.layout.item_makemoney_function, functionList);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils2.isFastClick()) {
                    return;
                }

                // Taps are matched by item name against functionNames, so the labels and the
                // dispatch stay in step as long as both read the same array.
                String funcitonName = functionAdapter.getItem(position).getName();
                if (funcitonName.equals(functionNames[0])) {//分享赚钱
                    openShareWeb(1);
                } else if (funcitonName.equals(functionNames[1])) {//视频教程
                    StudyAcitivity.start(activity, 0);
                } else if (funcitonName.equals(functionNames[2])) {//会议
                    StudyAcitivity.start(activity, 1);
                } else if (funcitonName.equals(functionNames[3])) {//直播
                    StudyAcitivity.start(activity, 2);
                }


            }
        });

        // Four columns hold all four entries in one row.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(gridLayoutManager);
        rv_module.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }


    private void openMedicineKnow() {
        // Copies the current user's id, name, role and phone into the BrimeDexUserDataUtils
        // singleton before opening the knowledge home screen; getUserInfo must not be null.
        BrimeDexUserDataUtils.getInstance().setUserId(UserManager.getInstance().getUserInfo().getId());
        BrimeDexUserDataUtils.getInstance().setUserName(UserManager.getInstance().getUserInfo().getUserName());
        BrimeDexUserDataUtils.getInstance().setRoleName(UserManager.getInstance().getUserInfo().getRoleName());
        BrimeDexUserDataUtils.getInstance().setUserPhone(UserManager.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }

    @OnClick({R.id.back, R.id.ll_all_money, R.id.ll_yitixian, R.id.ll_ketixian, R.id.ll_ketixian2, R.id.ll_yitixian2, R.id.ll_tips})
    public void onViewClicked(View view) {
        // All seven views share one fast-click guard; total income, withdrawn and tips open the
        // bill list, while the two withdrawable views open the wallet.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.ll_all_money:
            case R.id.ll_yitixian:
            case R.id.ll_yitixian2:
            case R.id.ll_tips:
                openActivity(MyBillActivity.class);
                break;
            case R.id.ll_ketixian:
            case R.id.ll_ketixian2:
                openActivity(MyWalletActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts or ends page tracking under the fixed name MakeMoneyFragment as the page's visibility
     * changes.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.pageStart(activity, "MakeMoneyFragment");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.pageEnd(activity, "MakeMoneyFragment");
    }

}
