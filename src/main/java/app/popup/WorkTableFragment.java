package app.popup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.event.UnreadEvent;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.zhenlian.module.working.activity.AnalysisIntelligentActivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SupplierManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageListActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.adapter.DataAdapter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.DataResultBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyQianKuan;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.rvhelper.GridManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import androidx.annotation.NonNull;
import app.api.ApiRepository;
import app.constants.AppConfig;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import org.greenrobot.eventbus.EventBus;
import app.data.StaticDatas;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.study.AdvertBannerLoader;
import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class WorkTableFragment extends BaseFragment {
    public RecyclerView mainFunctionRecyclerView;
    public RecyclerView liveRecyclerView;
    public RecyclerView functionRecyclerView;
    public TextView titleView;
    public LinearLayout doctorAuthLayout;
    public TextView doctorAuthText;
    public TextView aiAnalysisText;
    public ImageView aiAnalysisIcon;
    public FuncitonAdapter functionAdapter;
    public BaseAdapter mainFunctionAdapter;
    public Badge badge;
    public CardView bannerCard;
    public BGABanner bannerView;
    public DataAdapter dataAdapter;
    public ArrayList<FunctionBean> allFunctions = new ArrayList<>();
    public ArrayList<FunctionBean> functionList = new ArrayList<>();
    public ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    public ArrayList<FunctionBean> dataList = new ArrayList<>();
    public List<Message> pendingMessages = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 532) {
                showBadge(getNotifyCount());
            } else if (eventCenter.getEventCode() == 609) {
                if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
                    functionAdapter.setSelectedName("");
                }
                IMUnReadMessageManager.getInstance().onSave();
            } else if (eventCenter.getEventCode() == 648) {
                Message message = (Message) eventCenter.getData();
                pendingMessages.add(message);
                handler.removeCallbacks(messageTicker);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(messageTicker, 1000);
            } else if (eventCenter.getEventCode() == 650) {
                Message reMessage = (Message) eventCenter.getData();
                if (!pendingMessages.isEmpty()) {
                    for (Message message : pendingMessages) {
                        if (message.getToId() == reMessage.getFromId()) {
                            pendingMessages.remove(message);
                            break;
                        }
                    }
                }
            } else if (eventCenter.getEventCode() == 699) {
                openPrescription((PatientsInfo) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 653) {// 新开处方
                openNewTag(0);
            } else if (eventCenter.getEventCode() == 654) {// 历史处方
                openHistoricalPrescriptions();
            } else if (eventCenter.getEventCode() == 655) {// 加密处方
                openCipherPrescription();
            } else if (eventCenter.getEventCode() == 656) {// 卖药
                openSellDrugs();
            } else if (eventCenter.getEventCode() == 657) {// 接诊
                openReception();
            } else if (eventCenter.getEventCode() == 658) {
                openDrugStoreManagement();
            } else if (eventCenter.getEventCode() == 659) {// 药品调剂管理
                openDispensingManagement();
            } else if (eventCenter.getEventCode() == 660) {
                postRefreshEvent();
            } else if (eventCenter.getEventCode() == 661) {// 进销存管理
                openStockManagement();
            } else if (eventCenter.getEventCode() == 662) {// 供应商管理
                openSupplierManagement();
            } else if (eventCenter.getEventCode() == 663) {// 员工管理
                openUserManagement();
            } else if (eventCenter.getEventCode() == 664) {// 共享药房
                openSharePharmacy();
            } else if (eventCenter.getEventCode() == 665) {//在线问诊
                openVisitsOnline();
            } else if (eventCenter.getEventCode() == 675) {
                openCourseManagement();
            } else if (eventCenter.getEventCode() == 666) {//商品详情
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    openGoodsDetail(Integer.parseInt((String) eventCenter.getData()));
                } else {
                    openShop();
                }
            } else if (eventCenter.getEventCode() == 693) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    openMedDetail(Long.parseLong((String) eventCenter.getData()));
                } else {
                    openMedicineStore();
                }
            } else if (eventCenter.getEventCode() == 667) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    openLiveStudy((String) eventCenter.getData());
                } else {
                    switchHomeTab(0);
                }
            } else if (eventCenter.getEventCode() == 668) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    openMeeting(Integer.parseInt((String) eventCenter.getData()));
                } else {
                    switchHomeTab(1);
                }
            } else if (eventCenter.getEventCode() == 669) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    openLiveDetail((String) eventCenter.getData());
                } else {
                    switchHomeTab(2);
                }
            } else if (eventCenter.getEventCode() == 670) {
                if (eventCenter.getData() != null) {
                    openWeb((String) eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == 671) {
                openAnalysis();
            } else if (eventCenter.getEventCode() == 672) {
                switchHomeTab(-1);
            } else if (eventCenter.getEventCode() == 698) {
                checkLoginAndPermission();
            } else if (eventCenter.getEventCode() == 703) {
                if (hasFetchData && aiAnalysisText != null && functionAdapter != null) {
                    refreshFunctionList();
                    onDataReady();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadEvent event) {
        switch (event.event) {
            case UNREAD_MSG_RECEIVED: {
                functionAdapter.setSelectedName(StaticDatas.WorkMenuNames[15]);
                IMUnReadMessageManager.getInstance().put("" + event.entity.getPeerId());
                AppUtils2.postEvent(new EventCenter<>(607));// 问诊列表刷新未读
                //找到对应的消息
                if (!pendingMessages.isEmpty()) {
                    for (Message message : pendingMessages) {
                        if (message.getToId() == event.entity.getPeerId()) {
                            pendingMessages.remove(message);
                            break;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    private Handler handler = new Handler();
    public Runnable messageTicker = new Runnable() {
        public void run() {
            if (!pendingMessages.isEmpty()) {
                checkOldestMessage();
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(messageTicker);
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    private void checkOldestMessage() {
        Message message = pendingMessages.get(0);//第一个是最老的那条
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        Log.e("lll", "getUpdated:" + (message.getUpdated() + 30) + "   nowTime:" + nowTime);
        if ((message.getUpdated() + 10) < nowTime) {
            AppUtils2.postEvent(new EventCenter<>(649, message));
            pendingMessages.remove(message);
        }
    }

    private int getNotifyCount() {
        int IMsize4RetailShop = 0;
        if (HomeActivity.retailShops != null) {
            IMsize4RetailShop = HomeActivity.retailShops.size();
        }
        int SystemMessage = 0;
        if (HomeActivity.systemMessages != null) {
            SystemMessage = HomeActivity.systemMessages.size();
        }
        return IMsize4RetailShop + SystemMessage;
    }

    private void showBadge(int size) {
        if (badge == null) {
            View tabItemView = getView().findViewById(R.id.iv_message);
            badge = new QBadgeView(mContext)
                    .bindTarget(tabItemView)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(size)//提示的数字
                    .setGravityOffset(DisplayUtil.dp2px(mContext, 2f), DisplayUtil.dp2px(mContext, 2f), true);//控制右上角数字的位置
        }
        if (size == 0) {
            badge.setBadgeNumber(size);
            badge.hide(true);
        } else {
            badge.setBadgeNumber(size);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_working_table_a3;
    }

    public void initViews() {
        liveRecyclerView = getView().findViewById(R.id.rv_live);
        functionRecyclerView = getView().findViewById(R.id.rv_function);
        titleView = getView().findViewById(R.id.tv_title);
        mainFunctionRecyclerView = getView().findViewById(R.id.rv_main_function);
        getView().findViewById(R.id.iv_message).setOnClickListener(this::onClick);
    }

    @Override
    public void initView() {
        initViews();
        bannerCard = getView().findViewById(R.id.cv_banner);
        bannerView = getView().findViewById(R.id.banner);
        bannerCard.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        AdvertBannerLoader mBannerAdapter = new AdvertBannerLoader();
        bannerView.setAdapter(mBannerAdapter);
        bannerView.setDelegate(mBannerAdapter.getClickListener());
        initDataAdapter();
        initFunctionList();
        mainFunctionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);
        mainFunctionRecyclerView.setLayoutManager(new GridManager(mContext, 4));
        mainFunctionAdapter.setOnItemChildClickListener(itemChildListener);
        mainFunctionRecyclerView.setAdapter(mainFunctionAdapter);
        mainFunctionAdapter.notifyDataSetChanged();
        functionAdapter = new FuncitonAdapter(R.layout.item_working_function, functionList);
        functionAdapter.setOnItemChildClickListener(itemChildListener);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        functionRecyclerView.setLayoutManager(fullyGridLayoutManager);
        functionRecyclerView.setAdapter(functionAdapter);
        functionRecyclerView.setNestedScrollingEnabled(false);
        functionAdapter.notifyDataSetChanged();
        IMUnReadMessageManager.getInstance().init(mContext);
        if (!IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
            functionAdapter.setSelectedName(StaticDatas.WorkMenuNames[15]);
        }
    }

    private void initDataAdapter() {
        dataAdapter = new DataAdapter(R.layout.item_working_data, dataList);
        FullyGridLayoutManager manager;
        if (UserManager.getInstance().isSharePharmacy()) {
            dataList.add(new FunctionBean("订单数,单", 0));
            dataList.add(new FunctionBean("待发货单数,单", 0));
            manager = new FullyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    openSharePharmacy();
                }
            });
        } else {
            if (!UserManager.getInstance().isOnlineDoctor()) {
                dataList.clear();
                dataList.addAll(StaticDatas.functionBeans);
            }
            manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        }
        liveRecyclerView.setLayoutManager(manager);
        liveRecyclerView.setAdapter(dataAdapter);
        View tView = LayoutInflater.from(mContext).inflate(R.layout.view_worktable_title, null);
        TextView textView = tView.findViewById(R.id.tv_time);
        LinearLayout ll_data = tView.findViewById(R.id.ll_data);
        View v_line = tView.findViewById(R.id.v_line);
        doctorAuthLayout = tView.findViewById(R.id.ll_doctor_auth);
        doctorAuthLayout.setVisibility(View.GONE);
        doctorAuthText = tView.findViewById(R.id.tv_doctor_auth);
        aiAnalysisText = tView.findViewById(R.id.tv_ai_analysis);
        aiAnalysisIcon = tView.findViewById(R.id.iv_ai_analysis);
        if (UserManager.getInstance().isOnlineDoctor()) {
            ll_data.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        tView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysis();
            }
        });
        doctorAuthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mActivity).switchToMyTab();
            }
        });
        textView.setText(AppUtils2.formatNow("yyyy-MM-dd"));
        dataAdapter.addHeaderView(tView);
        dataAdapter.notifyDataSetChanged();
    }

    private void initFunctionList() {
        for (int i = 0; i < StaticDatas.WorkMenuNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(StaticDatas.WorkMenuNames[i], StaticDatas.WorkMenuIcons[i]);
            functionBean.setModelTag(StaticDatas.WorkMenuCodes[i]);
            functionBean.setShow(StaticDatas.WorkMenuEnabled[i]);
            functionBean.setTop(StaticDatas.WorkMenuDefaultChecked[i]);
            functionBean.setId(StaticDatas.WorkMenuIds[i]);
            if (i == 0) {
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        openNewTag(0);
                    }
                });
            } else if (i == 1) {
                functionBean.setmOpanListenerr(() -> openSellDrugs());
            } else if (i == 2) {
                functionBean.setmOpanListenerr(() -> openHistoricalPrescriptions());
            } else if (i == 3) {
                functionBean.setmOpanListenerr(() -> openCipherPrescription());
            } else if (i == 4) {
                functionBean.setmOpanListenerr(() -> openReception());
            } else if (i == 5) {
                functionBean.setmOpanListenerr(() -> openDrugStoreManagement());
            } else if (i == 6) {
                functionBean.setmOpanListenerr(() -> postRefreshEvent());
            } else if (i == 7) {
                functionBean.setmOpanListenerr(() -> openStockManagement());
            } else if (i == 8) {
                functionBean.setmOpanListenerr(() -> openEasyTakeStock());
            } else if (i == 9) {
                functionBean.setmOpanListenerr(() -> openSupplierManagement());
            } else if (i == 10) {
                functionBean.setmOpanListenerr(() -> openUserManagement());
            } else if (i == 11) {
                functionBean.setmOpanListenerr(() -> openNewTag(1));
            } else if (i == 12) {
                functionBean.setmOpanListenerr(() -> openCourseManagement());
            } else if (i == 13) {
                functionBean.setmOpanListenerr(() -> openSharePharmacy());
            } else if (i == 14) {
                functionBean.setmOpanListenerr(() -> openDispensingManagement());
            } else if (i == 15) {
                functionBean.setmOpanListenerr(() -> openVisitsOnline());
            } else if (i == 16) {
                functionBean.setmOpanListenerr(() -> openMedicineStore());
            } else if (i == 17) {
                functionBean.setmOpanListenerr(() -> openMiniProgram());
            } else if (i == 18) {
                functionBean.setmOpanListenerr(() -> openRetailShop());
            }
            allFunctions.add(functionBean);
        }
    }

    private void openRetailShop() {
        if (checkLoginAndPermission()) {
            openActivity(RetailShopManagementAcitivity.class);
        }
    }

    public BaseQuickAdapter.OnItemChildClickListener itemChildListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtils2.isFastClick()) {
                return;
            }
            if (UserManager.getInstance().isPatrolDoctorSigned()) {
                AppUtils2.postEvent(new EventCenter<>(606));
                return;
            }
            FunctionBean functionBean = (FunctionBean) adapter.getItem(position);
            if (functionBean.getmOpanListenerr() != null) {
                functionBean.getmOpanListenerr().opan();
            }
        }
    };

    public void checkDoctorAuth() {
        if (UserManager.getInstance().isDoctor() || UserManager.getInstance().isOnlineDoctor()) {
            refreshDoctorAuth();
        }
    }

    private void refreshDoctorAuth() {
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().loadDoctorAuth(userId, 1, new ApiObserver<DoctorAutBean>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorAutBean doctorAutBean) {
                if (doctorAutBean != null) {
                    if (doctorAutBean.getAuditStatus() == 1) {//审核成功
                        doctorAuthLayout.setVisibility(View.GONE);
                        doctorAuthText.setText("已认证");
                    } else if (doctorAutBean.getAuditStatus() == 0) {//审核中
                        doctorAuthLayout.setVisibility(View.VISIBLE);
                        doctorAuthText.setText("审核中，请等待...");
                    } else if (doctorAutBean.getAuditStatus() == 2) {//审核失败
                        doctorAuthLayout.setVisibility(View.VISIBLE);
                        doctorAuthText.setText("认证失败,请重新认证 >>");
                    }
                } else {//未提交认证
                    doctorAuthLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void openMiniProgram() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        ApiRepository.getInstance().getWxApi().sendReq(req);
    }

    private void openWeb(String url) {
        if(url.contains("luckDraw")){
        }else if(url.contains("share/#/")){

        }
        SharedPreferences sp = AppUtils2.getSharedPreferences(mContext, "user_config");
        String token = sp.getString("access_token", "");
        boolean ownPage = TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.pcHost).getHost());
        if (ownPage && url.contains("?")) {
            url = url + "&token=" + token + "&userId=" + UserManager.getInstance().getUserInfo().getId();
        } else if (ownPage) {
            url = url + "?token=" + token + "&userId=" + UserManager.getInstance().getUserInfo().getId();
        }
        WebActivity.startWebActivity(mActivity, "", url);
    }

    private void openMedicineStore() {
        if (UserManager.getInstance().getOrgInfo().getMcShowStatus() == 1) {
            openActivity(MedicineStoreActivity.class);
        } else {
            ToastUtils.show(mActivity, "您的账号暂时没有药优选权限！");
        }
    }

    private void openMedDetail(long id) {
        if (UserManager.getInstance().getOrgInfo().getMcShowStatus() == 1) {
            AlraRiaMedDetailActivity.start(mActivity, id);
        } else {
            ToastUtils.show(mActivity, "您的账号暂时没有药优选权限！");
        }
    }

    private void openShop() {
        openActivity(ShopActivity.class);
    }

    private void openGoodsDetail(int id) {
        loadShopCart();
        GoodsDetailActivity.startGoodsDetail(mActivity, id);
    }

    private void switchHomeTab(int tab) {
        ((HomeActivity) mActivity).switchToStudyTab(tab);
    }

    private void openLiveStudy(String courseId) {
        LiveStudyActivity.launchWithCourseId(mActivity, courseId, false);
    }

    private void openMeeting(int meetingId) {
        MeetingDetailActivity.start(mActivity, meetingId);
    }

    private void openLiveDetail(String live_id) {
        LiveDetailActivity.start(mActivity, live_id);
    }

    private void openVisitsOnline() {
        if (checkLoginAndPermission()) {
            openActivity(VisitsOnlineActivity.class);
            AppUtils2.submitCodeNoActivity("500018018");
        }
    }

    private void openCourseManagement() {
        if (checkLoginAndPermission()) {
            openActivity(CourseManagementActivity.class);
        }
    }

    private void openSharePharmacy() {
        if (checkLoginAndPermission()) {
            openActivity(SharePharmacyAcitivity.class);
            AppUtils2.submitCodeNoActivity("500017017");
        }
    }

    private void openDispensingManagement() {
        if (checkLoginAndPermission()) {
            openActivity(MedDispensingManagementActivity.class);
        }
    }

    private void openEasyTakeStock() {
        if (checkLoginAndPermission()) {
            openActivity(EasyTakeStockActivity.class);
            AppUtils2.submitCodeNoActivity("500016016");
        }
    }

    private void openAnalysis() {
        if (checkLoginAndPermission()) {
            if (UserManager.getInstance().getPermissions().contains("intelligent_analysis")) {
                openActivity(AnalysisIntelligentActivity.class);
            }
        }
    }

    private void openUserManagement() {
        if (checkLoginAndPermission()) {
            openActivity(UserManagementActivity.class);
        }
    }

    private void openSupplierManagement() {
        if (checkLoginAndPermission()) {
            openActivity(SupplierManagementActivity.class);
            AppUtils2.submitCodeNoActivity("500020020");
        }
    }

    private void openStockManagement() {
        if (checkLoginAndPermission()) {
            openActivity(StockManagementAcitivity.class);
            AppUtils2.submitCodeNoActivity("500015015");
        }
    }

    private void openReception() {
        if (checkLoginAndPermission()) {
            openActivity(ReceptionAcitivity.class);
            AppUtils2.submitCodeNoActivity("500012012");
        }
    }

    private void openCipherPrescription() {
        if (checkLoginAndPermission()) {
            openActivity(CipherPrescriptionActivity.class);
        }
    }

    private void openDrugStoreManagement() {
        if (checkLoginAndPermission()) {
            openActivity(DrugStoreManagementAcitivity.class);
            AppUtils2.submitCodeNoActivity("500013013");
        }
    }

    private void postRefreshEvent() {
        AppUtils2.postEvent(new EventCenter<>(672));
    }

    private void openSellDrugs() {
        if (checkLoginAndPermission()) {
            openActivity(SellDrugsAcitivity.class);
            AppUtils2.submitCode("200400600", mActivity);
            AppUtils2.submitCodeNoActivity("500011011");
        }
    }

    private void openHistoricalPrescriptions() {
        if (checkLoginAndPermission()) {
            openActivity(HistoricalPrescriptionActivity.class);
        }
    }

    private void openNewTag(int function) {
        if (checkLoginAndPermission()) {
            AppUtils2.submitCodeNoActivity("500010010");
            Intent intent = new Intent(mContext, NewTag.class);
            intent.putExtra("function", function);
            startActivityForResult(intent, 102);
        }
    }

    public boolean checkLoginAndPermission() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(mActivity, Login.class));
            mActivity.finish();
            return false;
        } else if (!UserManager.getInstance().isOnlineDoctor() && !UserManager.getInstance().isDoctor() && !UserManager.getInstance().isCheckDoctor()) {
            if (UserManager.getInstance().resolveStatus() != 1) {
                AppUtils2.postEvent(new EventCenter<>(710, true));//未认证
                return false;
            }
        }
        return true;
    }

    private void loadShopCart() {
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            ApiRepository.getInstance().getShopCart(new ApiObserver<ShopCarBean>(mActivity) {
                @Override
                public void onHandleSuccess(ShopCarBean rootBean) {
                    if (rootBean != null && rootBean.getTorderDetails() != null) {
                        ShopingCar.getInstance().getShopList().clear();
                        ShopingCar.getInstance().setShopCarBean(rootBean);
                        for (int i = 0; i < rootBean.getTorderDetails().size(); i++) {
                            ShopCarBean.TorderDetailsBean tb = rootBean.getTorderDetails().get(i);
                            ShopingCar.getInstance().addGoods(tb.getId(), tb);
                        }
                        EventBus.getDefault().post(new EventCenter<>(602));
                    }
                }
            });
        }
    }

    @Override
    protected void lazyInitData() {
        refreshFunctionList();
        loadUserRoles();
        loadAdverts();
        onDataReady();
    }


    public void loadUserRoles() {
        ApiRepository.getInstance().getUserRoles(new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootStr) {
                if (rootStr != null && rootStr.length() > 0) {
                    AppUtils2.logLongMessage("lll loadUserRoles", rootStr);
                    if (!rootStr.equals(UserManager.getInstance().getPermissions())) {
                        UserManager.getInstance().setPermissions(rootStr);
                        DiskCache.getInstance(WorkTableFragment.this.mContext).put("PermissionsList", rootStr);
                        refreshFunctionList();
                    }
                }
            }
        });
    }

    private void refreshFunctionList() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getPermissions()) && UserManager.getInstance().getPermissions().length() > 0) {
            mainFunctionList.clear();
            functionList.clear();
            for (int i = 0; i < allFunctions.size(); i++) {
                FunctionBean f = allFunctions.get(i);
                if (UserManager.getInstance().getPermissions().contains(f.getModelTag())) {
                    if ("\":\"prescription".equals(f.getModelTag()) || "patient_info".equals(f.getModelTag())) {
                        if (UserManager.getInstance().isApproved() || !(UserManager.getInstance().isOnlineDoctor() || UserManager.getInstance().isDoctor())) {
                            addFunctionIfShown(f);
                        }
                    } else if ("shared_medicine".equals(f.getModelTag())) {
                        if (UserManager.getInstance().getUserToken().getIs_pharmacy_owner() == 1) {
                            addFunctionIfShown(f);
                        }
                    } else if ("the_dispensing_management".equals(f.getModelTag())) {
                        if (UserManager.getInstance().getOrgInfo().getDispensManage() == 1) {
                            addFunctionIfShown(f);
                        }
                    } else if ("drug_store".equals(f.getModelTag())) {
                        if (UserManager.getInstance().getOrgInfo().getMcShowStatus() == 1) {
                            addFunctionIfShown(f);
                        }
                    } else {
                        addFunctionIfShown(f);
                    }
                }
            }
            Collections.sort(mainFunctionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean m1, FunctionBean m2) {
                    return m1.getId() - m2.getId();
                }
            });
            Collections.sort(functionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean m1, FunctionBean m2) {
                    return m1.getId() - m2.getId();
                }
            });
            if (UserManager.getInstance().getPermissions().contains("intelligent_analysis")) {
                aiAnalysisText.setVisibility(View.VISIBLE);
                aiAnalysisIcon.setVisibility(View.VISIBLE);
            } else {
                aiAnalysisText.setVisibility(View.GONE);
                aiAnalysisIcon.setVisibility(View.GONE);
            }


            mainFunctionAdapter.notifyDataSetChanged();
            functionAdapter.notifyDataSetChanged();
        }
    }

    private void addFunctionIfShown(FunctionBean f) {
        if (f.isShow()) {//是否可见
            if (f.isTop()) {//是否置顶
                mainFunctionList.add(f);
            } else {
                functionList.add(f);
            }
        }
    }

    private void onDataReady() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasFetchData && getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        IMUnReadMessageManager.getInstance().onSave();
        super.onPause();
    }

    public void refreshData() {
        if (!UserManager.getInstance().isPatrolDoctorUnbound() && !UserManager.getInstance().isOnlineDoctor()) {
            if (UserManager.getInstance().isSharePharmacy()) {
                loadSharePharmacyStats();
            } else {
                loadWorkStats();
                loadDebtMoney();
                loadRefundMoney();
            }
        }
    }

    public void trackPageVisibility(boolean visible) {
        if (visible) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(mContext, "ModuleWorkingTable");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(mContext, "ModuleWorkingTable");
    }

    public void requestVdaifuLogin() {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("app_id", "YOUR_APP_ID");
        parms.put("method", "vdaifu.vdata.sdk.login");
        parms.put("charset", "utf-8");
        parms.put("format", "json");
        parms.put("version", "1.1");
        parms.put("timestamp", AppUtils2.formatNow("yyyy-MM-dd HH:mm:ss"));

        HashMap<String, Object> bizParms = new HashMap<>();
        bizParms.put("siteId", "YOUR_SITE_ID");
        bizParms.put("userId", UserManager.getInstance().getOrgInfo().getId() + "");
        bizParms.put("srcType", "2");
        parms.put("biz_content", bizParms);
        String url = "http://sop.gateway.vdaifu.com";
        ApiRepository.getInstance().postJsonWithSource(url, parms, new BaseObserverMK<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootStr) {

            }

            @Override
            public void onHandleErrorHint(String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                int function = data.getIntExtra("function", -1);
                PatientsInfo pDto = listSelectedPatient.get(0);
                if (function == 0) {
                    openPrescription(pDto);
                } else if (function == 1) {
                    openNdfSelect(pDto);
                }
                ActivityResultHelper.refreshSelectionState();
            }
        }
    }

    private void openNdfSelect(PatientsInfo pi) {
        String phone = pi.getPhone();
        if (TextUtils.isEmpty(phone) || !AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showToast(mContext, "请修改患者的手机号为有效手机号！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("patientinfo", pi);
            startActivity(intent.setClass(getContext(), NdfSelectActivity.class));
        }
    }

    private void openPrescription(PatientsInfo pi) {
        PrescriptionActivity.start(mActivity, pi);
    }

    public void loadWorkStats() {
        ApiRepository.getInstance().getWorkData(new ApiObserver<WorkBean>(mActivity) {
            @Override
            public void onHandleSuccess(WorkBean tWorkBean) {
                if (tWorkBean != null) {
                    int havPrescriExamNum = 0;
                    dataList.get(0).setImgSrc(tWorkBean.getPatientCount());//0：患者数
                    if (tWorkBean.getPresModeInfo() != null && tWorkBean.getPresModeInfo().size() > 0) {
                        List<WorkBean.PresModeInfoBean> presModeInfoBeanList = tWorkBean.getPresModeInfo();
                        for (int i = 0; i < presModeInfoBeanList.size(); i++) {
                            WorkBean.PresModeInfoBean presModeInfoBean = presModeInfoBeanList.get(i);
                            if ("初诊".equals(presModeInfoBean.getPres_mode())) {
                                havPrescriExamNum += presModeInfoBean.getPatientCount();
                            } else if ("复诊".equals(presModeInfoBean.getPres_mode())) {
                                dataList.get(1).setImgSrc(presModeInfoBean.getPatientCount());
                            } else if ("急诊".equals(presModeInfoBean.getPres_mode())) {
                                havPrescriExamNum += presModeInfoBean.getPatientCount();
                            }
                        }
                    }
                    if (tWorkBean.getOrderTypeInfo() != null && tWorkBean.getOrderTypeInfo().size() > 0) {
                        List<WorkBean.OrderTypeInfoBean> orderTypeInfo = tWorkBean.getOrderTypeInfo();
                        for (int i = 0; i < orderTypeInfo.size(); i++) {
                            WorkBean.OrderTypeInfoBean orderTypeInfoBean = orderTypeInfo.get(i);
                            if (1 != orderTypeInfoBean.getOrder_type()) {
                                orderTypeInfoBean.getOrder_type();
                            }
                        }
                    }
                    dataList.get(2).setImgSrc(dataList.get(1).getImgSrc() + havPrescriExamNum);

                    dataList.get(3).setNum(tWorkBean.getOrderPriceInfo() != null ? tWorkBean.getOrderPriceInfo().getPayMoney() : 0.0);
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadDebtMoney() {
        ApiRepository.getInstance().getArrearsData(
                new ReqBodyQianKuan(0, "0"),
                new ApiObserver<DataResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(DataResultBean tWorkBean) {
                        if (tWorkBean != null) {
                            dataList.get(4).setNum(AppUtils2.roundHalfUp(tWorkBean.getTotalMoney() - tWorkBean.getDerateMoney(), 2));
                            dataAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void loadRefundMoney() {
        ApiRepository.getInstance().getArrearsData(
                new ReqBodyQianKuan(0, "2"),
                new ApiObserver<DataResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(DataResultBean tWorkBean) {
                        if (tWorkBean != null) {
                            dataList.get(5).setNum(AppUtils2.roundHalfUp(tWorkBean.getTotalMoney() - tWorkBean.getDerateMoney() - tWorkBean.getPayMoney(), 2));
                            dataAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void loadSharePharmacyStats() {
        ApiRepository.getInstance().getSharePharmacyData(UserManager.getInstance().getUserInfo().getOrgId(),
                new ApiObserver<SharePharmacyData>(mActivity) {
                    @Override
                    public void onHandleSuccess(SharePharmacyData tBean) {
                        if (tBean != null) {
                            dataList.get(0).setImgSrc(tBean.getTodayOrderCount());//今日订单数数
                            dataList.get(1).setImgSrc(tBean.getIsPayOrderCount());//待发货单数
                            dataAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public List<Object> bannerAdverts = new ArrayList<>();
    public List<Object> popupAdverts = new ArrayList<>();

    public void loadAdverts() {
        if (UserManager.getInstance().isOnlineDoctor()) {
            titleView.setText("名医服务");
            ApiRepository.getInstance().getAdverts("名医云app-工作台",
                    new ApiObserver<List<AdvertResultBean>>(mActivity) {
                        @Override
                        public void onHandleSuccess(List<AdvertResultBean> rootList) {
                            showAdverts(rootList);
                        }
                    });
        } else {
            ApiRepository.getInstance().getAdverts("app-工作台",
                    new ApiObserver<List<AdvertResultBean>>(mActivity) {
                        @Override
                        public void onHandleSuccess(List<AdvertResultBean> rootList) {
                            showAdverts(rootList);
                        }
                    });
        }
    }

    private void showAdverts(List<AdvertResultBean> rootList) {
        bannerAdverts.clear();
        popupAdverts.clear();
        if (rootList != null && !rootList.isEmpty()) {
            if (rootList.get(0).getTadverts() != null && !rootList.get(0).getTadverts().isEmpty()) {
                AdvertResultBean advertResultBean = rootList.get(0);
                if (advertResultBean.getType() == 2) {
                    bannerAdverts.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 4) {
                    popupAdverts.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 1) {
                    String currDay = DateUtils2.getCurrentDate();
                    String showAdDialogTime = DiskCache.getInstance(mContext).get(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime");
                    // the dialog is shown at most once a day
                    if (currDay.equals(showAdDialogTime)) {
                        return;
                    }
                    DiskCache.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", currDay);
                    AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                    MaterialDialog dialog = AppUtils2.buildDialog(mContext, tadvertsBean.getTitle(),
                            tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        AppUtils2.handleAdvertClick(tadvertsBean);
                                    }
                                }
                            });
                    dialog.show();
                }
            }
        }
        updateBannerView();
    }

    public void updateBannerView() {
        if (!bannerAdverts.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerCard.setVisibility(View.VISIBLE);
            bannerView.setAutoPlayAble(false);
            bannerView.setData(bannerAdverts, null);
        } else if (!popupAdverts.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerCard.setVisibility(View.VISIBLE);
            bannerView.setAutoPlayAble(popupAdverts.size() == 1 ? false : true);
            bannerView.setData(popupAdverts, null);
        } else {
            bannerView.setVisibility(View.GONE);
            bannerCard.setVisibility(View.GONE);
            bannerView.setAutoPlayAble(false);
            bannerView.setData(popupAdverts, null);
        }
    }

    public void onClick(View v) {
        if (AppUtils2.isFastClick()) {//快速点击判断
            return;
        }
        if (v.getId() == R.id.iv_message) {
            if (checkLoginAndPermission()) {
                openActivity(SystemMessageListActivity.class);
            }
        }
    }
}
