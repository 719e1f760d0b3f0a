/*
 * Shows one pharmacy order passed in the launching intent and lets the user act on it. init binds
 * the views, reads the order and function type, and fills the price, receiver or patient, and
 * progress views from the order alone. It then starts four independent requests: medicine records,
 * process records, prescription pictures and express types. Their callbacks fill the shared lists
 * behind the adapters and reveal the matching sections. Medicine results are sorted by type into
 * display sections and also gathered into orderMedicines, which the Bluetooth path formats as an
 * 80 mm delivery receipt and hands to PrintQueue. Click handlers edit the order note, delete the
 * order or open the express popup, and they announce changes by posting an EventCenter event.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.dorrevik.ExpressSelectPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.StatusBarUtils;
import app.util3.ScreenUtils;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.xmwdkk.boothprint.base.AppInfo;
import glide.GlideBitmapTarget;

import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;

import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;

import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;


/**
 * 线上订单详情
 */
public class OnlineOrderDetail2Acitivity extends BaseActivity implements BtInterface {

    // ── 蓝牙相关 ──────────────────────────────────────────────
    /** 蓝牙适配器 */
    public BluetoothAdapter bluetoothAdapter;
    /** 蓝牙广播接收 */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        // Receives the system Bluetooth broadcasts while the screen is started and forwards each
        // recognised action to the matching BtInterface method, passing the intent through
        // unchanged.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no intent or no action string is dropped before any comparison, so
            // the forwarding methods never receive one.
            if (intent == null) {
                return ;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return ;
            }
            // At most one branch runs per broadcast, and an action not listed here is ignored.
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//开始搜索
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索完成
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//操作状态改变通知
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//搜索到设备
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//绑定状态改变
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {// 配对请求
                btPairingRequest(intent);
            }
        }
    };
    @Override
    public void btStartDiscovery(Intent pIntent) {};
    @Override
    public void btFinishDiscovery(Intent pIntent) {};
    @Override
    public void btStatusChanged(Intent pIntent) {};
    @Override
    public void btFoundDevice(Intent pIntent) {};
    @Override
    public void btBondStatusChange(Intent pIntent) { };
    @Override
    public void btPairingRequest(Intent pIntent) { };

    // ── 视图绑定 ──────────────────────────────────────────────
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    // ── 订单基础信息视图 ────────────────────────────────────────
    private TextView tvFkcg;
    /**
     * This field and the other plain view fields below stay null until bindViews runs at the start
     * of init, and every setup step in initView depends on them being set.
     */
    private TextView tvFkcgTime;
    private TextView tvSpck;
    private TextView tvSpckTime;
    private TextView tvDdsh;
    private TextView tvDdshTime;
    private TextView tvWancheng;
    private TextView tvWanchengTime;
    private TextView tvTjdn;
    private TextView tvTjdnTime;
    private TextView tvPayment;
    private TextView tvState;
    private TextView tvContactPhone;
    private TextView tvReceiverAddress;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView payTimeLabel;
    private TextView tvPayTime;
    private TextView tvDiscount;
    private TextView tvPaid;
    private TextView tvFreight1;
    private TextView tvOperator;
    private TextView tvDiscount1;
    private TextView tvPayable1;
    private TextView tvSummary;
    private ImageView ivTjdn;
    private ImageView ivLine1;
    private TextView tvLine1;
    private ImageView ivFkcg;
    private TextView tvPlaceholder;
    private ImageView ivSpck;
    private ImageView ivLine2;
    private TextView tvLine2;
    private ImageView ivLine3;
    private TextView tvLine3;
    private ImageView ivDdsh;
    private ImageView ivLine4;
    private TextView tvLine4;
    private ImageView ivDone;

    // ── 布局容器 ────────────────────────────────────────────
    private RelativeLayout rlAmount;
    private RelativeLayout rlReceiver;
    private LinearLayout llTotal;
    private RelativeLayout rlTotal;
    private LinearLayout llExpressInfo;

    // ── 中药处方视图 ────────────────────────────────────────
    public ConstraintLayout clZykldz;
    public TextView tvZykldzWay;
    public TextView tvZykldzMed;
    public ConstraintLayout clZyklpz;
    public TextView tvZyklpzWay;
    public TextView tvZyklpzMed;
    public ConstraintLayout clZyyp;
    public TextView tvZyypWay;
    public TextView tvZyypMed;
    public ConstraintLayout clZxcy;
    public RecyclerView rvZxcy;

    // ── 流程进度视图 ────────────────────────────────────────
    public ConstraintLayout clFlowChart;
    public LinearLayout llZykldzProcess;
    public TextView tvZykldzProcess;
    public RecyclerView rvZykldzProcess;
    public LinearLayout llZyklpzProcess;
    public TextView tvZyklpzProcess;
    public RecyclerView rvZyklpzProcess;
    public LinearLayout llZyypProcess;
    public TextView tvZyypProcess;
    public RecyclerView rvZyypProcess;

    // ── 物流信息视图 ────────────────────────────────────────
    public ConstraintLayout clLogistics;
    public RecyclerView rvLogistics;
    public RecyclerView rvPicture;
    public TextView tvIiState;
    public TextView tvIiCompany;
    public TextView tvIiNum;
    public TextView orderCommission;
    public TextView tvOrderCommission;

    // ── 数据列表 ────────────────────────────────────────────
    public List<String> prescriptionPics = new ArrayList<>();
    /**
     * Filled as picture cells bind. The preview looks entries up by adapter position, so it relies
     * on this list lining up index for index with prescriptionPics.
     */
    public List<ImageView> pictureViews = new ArrayList<>();
    /**
     * The process records from loadProcessRecords, split by type name. Each of the three lists
     * backs one ProcessDetailAdapter created in bindViews, so the lists are filled in place rather
     * than replaced.
     */
    public List<ProcessRecordBean> bagProcessList = new ArrayList<>();
    public List<ProcessRecordBean> bottleProcessList = new ArrayList<>();
    public List<ProcessRecordBean> granuleProcessList = new ArrayList<>();
    /**
     * Backs medicineAdapter. Its contents are replaced whenever a medicine result matches the pill
     * title.
     */
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    /**
     * Backs courseAdapter, which is shown inside the logistics container rather than in a list of
     * its own.
     */
    public List<RecordMedicineInfo> courseList = new ArrayList<>();
    /** The order's medicines of every type, which the delivery note lists. */
    public List<RecordMedicineInfo> orderMedicines = new ArrayList<>();
    /**
     * Trace entries in reversed response order. Index 0 is the entry loadLogistics reads to derive
     * the status text.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    /**
     * Starts empty and its reference is replaced by the cached result of loadExpressTypes. While
     * it is empty, showExpressPopup declines to open.
     */
    public List<TypeInfo> expressTypes = new ArrayList<>();

    // ── 适配器 ──────────────────────────────────────────────
    public BaseAdapter pictureAdapter;
    public BaseAdapter zykldzAdapter;
    public BaseAdapter bottleAdapter;
    public BaseAdapter granuleAdapter;
    public BaseAdapter medicineAdapter;
    public BaseAdapter courseAdapter;
    public BaseAdapter logisticsAdapter;

    // ── 订单数据 ────────────────────────────────────────────
    public SharmacyOrderListResultBean.ListBean order;
    /**
     * These five titles are built in loadOrderData. applyMedicineResults compares each result's
     * medicine type with their prescription strings, so they must be set before that callback can
     * run.
     */
    public TitlePrescriptionBean bagTitle;
    public TitlePrescriptionBean bottleTitle;
    public TitlePrescriptionBean drinkTitle;
    public TitlePrescriptionBean pillTitle;
    public TitlePrescriptionBean courseTitle;

    // ── 功能类型 ────────────────────────────────────────────
    public int functionType = 0;

    // ── 弹窗 ────────────────────────────────────────────────
    public ExpressSelectPopup typePopup;
    /**
     * Assigned in setupImageWatcher during initView. onBackPressed calls into it directly, so init
     * must have run before back handling.
     */
    public ImageWatcher imageWatcher;

    // ── 注解绑定视图 ────────────────────────────────────────
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi;
    @BindView(R.id.tv_yunfei)
    public TextView tvYunFei;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;

    // ── 蓝牙生命周期 ────────────────────────────────────────
    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means the receiver only gets broadcasts
        // while the screen is started, and each registration has a matching release.
        super.onStart();
        // 蓝牙广播注册
        BtUtil.registerBluetoothReceiver(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 蓝牙广播注销
        BtUtil.unregisterBluetoothReceiver(bluetoothReceiver, this);
    }

    @Override
    public void onBackPressed() {
        // The picture preview gets the back press first. The activity's default back behaviour
        // runs only when handleBackPressed reports false.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    // ── EventBus 事件监听 ───────────────────────────────────
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        // Only events of type 2 reach the user, as a short toast of event.msg. Events of any other
        // type are ignored.
        switch (event.type) {
            case 2:
                ToastUtils.showShort(this.mContext, event.msg);
                break;
        }
    }

    // ── 蓝牙打印入口 ────────────────────────────────────────
    /**
     * 打印小票
     * @param item 订单项（含患者信息、订单信息）
     */
    private void startBluetoothPrint(ReceptionRootBean.ListBean item){
        // The adapter is looked up once and cached in the field. getDefaultAdapter returns null on
        // hardware without Bluetooth, and that case ends with a toast.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            //设备没有蓝牙模块
            ToastUtils.showLong(mContext, "该设备没有蓝牙模块");
            return;
        }

        Log.d("Bluetooth-State()","BluetoothAdapter.getState()" +bluetoothAdapter.getState());
        // Printing proceeds in two cases: the adapter is already enabled, or it is fully off, in
        // which case enable() is requested and the method carries on. In any other state, such as
        // turning on or off, the user only sees a toast.
        if (!bluetoothAdapter.isEnabled()) {
            //蓝牙未打开
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showLong(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }

        String mMacAddress = PrintUtil.getDefaultBluethoothDeviceAddress(this.mActivity.getApplicationContext());
        // A missing default printer address only produces a warning. The queue connection attempt
        // and the print attempt still follow.
        if (TextUtils.isEmpty(mMacAddress)) {
            ToastUtils.showLong(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        PrintQueue.getQueue(this.mActivity.getApplicationContext()).tryConnect();

        ToastUtils.showLong(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        // Whether anything is printed now is decided by AppInfo.btAddress inside
        // connectPrinterAndPrint, not by the address read above.
        connectPrinterAndPrint(item);
    }

    /**
     * 连接打印机并执行打印
     * @param item 订单项（含患者信息、订单信息）
     */
    private void connectPrinterAndPrint(ReceptionRootBean.ListBean item) {
        // An empty AppInfo.btAddress means no printer is connected. In that case nothing
        // is printed on this call. Instead the bound MAC list is fetched and the search screen is
        // opened with it.
        if (TextUtils.isEmpty(AppInfo.btAddress)){
            ToastUtils.show(mContext,"请连接蓝牙...");

            ReqBodyMacList requestBody = new ReqBodyMacList(null);
            // Sends a request body built with null and turns the reply into a list of equipment
            // ids for the search screen.
            ApiRepository.getInstance().queryBtMacs(requestBody, new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean rootBean) {
                    ArrayList<String> btMacs = new ArrayList<>();
                    // A null reply, a null list or an empty list gives an empty ArrayList, so the
                    // search screen always receives a "macList" extra.
                    if (rootBean!=null&&rootBean.getList()!=null&&rootBean.getList().size()>0){
                        for (int i = 0; i < rootBean.getList().size(); i++) {
                            btMacs.add(rootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    // The search activity is opened from the success callback only. A failed
                    // request therefore leaves the user on this screen with just the earlier
                    // toast.
                    Intent intent = new Intent(contextForPrint(OnlineOrderDetail2Acitivity.this),
                            SearchBluetoothActivity.class);
                    intent.putExtra("macList",btMacs);
                    startActivity(intent);
                }
            });
        }else if (item != null){
            // With Bluetooth off, enable() is requested and the user is asked to
            // retry; nothing is printed on this pass.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.show(mContext,"蓝牙被关闭请打开...");
            } else {
                // The loading dialog shows while the receipt is queued and is dismissed after.
                MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext,"请稍等","准备打印...");
                loadingDialog.show();

                printDeliveryReceipt(item,orderMedicines);
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 打印小票：蓝牙打印测试
     */
    private void printTestPage() {
        // Builds a short test receipt: the signed-in user's organisation name in bold, then a
        // reset command and three GBK-encoded test lines, queued as separate byte chunks.
        ArrayList<byte[]> datas = new ArrayList<byte[]>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 0xFF);

            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.setEmphasizedOn();
            // The organisation name comes from the session singleton, so a user must be signed in
            // for the header line.
            printer.print(UserManager.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();

            datas.add(printer.getDataAndClose());

            String tips2 = 	"蓝牙打印测试" + "\n"+
                    "蓝牙打印测试" + "\n"+
                    "蓝牙打印测试" + "\n"+
                    "\n";
            datas.add(GPrinterCommand.reset);
            // The plain text is sent as GBK bytes, the encoding used for the Chinese text on this
            // printer path. An unsupported encoding ends up in the IOException handler.
            datas.add(tips2.getBytes("gbk"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The queue receives whatever chunks were collected, even when an exception cut the build
        // short.
        PrintQueue.getQueue(getApplicationContext()).add(datas);
    }

    /**
     * 单据打印——配送类型
     * @param item 订单项（含患者信息、订单信息）
     * @param tList 药品列表
     */
    private void printDeliveryReceipt(ReceptionRootBean.ListBean item,List<RecordMedicineInfo> tList) {
        // Lays out the delivery note: a title, clinic, doctor, order id and time, then receiver
        // details, then medicines two per line, then the entry count, and finally a paper cut.
        // Everything is sent as byte chunks to PrintQueue.
        ArrayList<byte[]> datas = new ArrayList<byte[]>();

        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 0xFF);
            printer.setAlignLeft();
            // The alignment command written so far is taken out as its own chunk and followed by
            // the printer reset command. Only then is the receipt body written.
            datas.add(printer.getDataAndReset());
            datas.add(GPrinterCommand.reset);

            printer.printLine();
            printer.printLineFeed();
            printer.setFontSize(1);
            printer.printLineFeed();

            //打印标题
            printer.setAlignLeft();
            printer.setEmphasizedOn();
            printer.print("发货单");
            printer.printLineFeed();

            //打印订单信息
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.setAlignLeft();
            // Each header field is printed as the left part of printInOneLine with an empty right
            // part, followed by a line feed. A null getter value appears as the text "null".
            printer.printInOneLine("开方诊所："+item.getOrgName(),"",0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("开方医生："+item.getCreateUserName(),"",0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("订单号："+item.getId(),"",0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("订单时间："+item.getCreateTime(),"",0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("收货人："+item.getReceiver(),"",0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("联系电话："+item.getReceiverPhone(),"",0);
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("收货地址："+item.getReceiverAddress(),"",0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printInOneLine("药品明细：","",0);
            printer.printLineFeed();

            //打印药品明细，每两种药品一行
            StringBuffer mSharmacyDetailsInfoStringBuffer = new StringBuffer();
            RecordMedicineInfo sharmacyDetailsInfo ;
            int medicineNum = 0;
            // Each medicine appends "name [equivalent weightUnit/unit],total unit-". With three
            // medicines A, B and C: index 0 buffers A; index 1 is odd, so A and B print side by
            // side and the buffer resets; index 2 is the last, so C prints alone in the left
            // column.
            for(int i=0; i < tList.size(); i++) {
                sharmacyDetailsInfo = tList.get(i);
                mSharmacyDetailsInfoStringBuffer.append(sharmacyDetailsInfo.getFullName());
                mSharmacyDetailsInfoStringBuffer.append(" [");
                mSharmacyDetailsInfoStringBuffer.append(MoneyFormatter.format(sharmacyDetailsInfo.getEquivalent()));
                mSharmacyDetailsInfoStringBuffer.append(sharmacyDetailsInfo.getWeightUnit());
                mSharmacyDetailsInfoStringBuffer.append("/");
                mSharmacyDetailsInfoStringBuffer.append(sharmacyDetailsInfo.getUnit());
                mSharmacyDetailsInfoStringBuffer.append("],");

                mSharmacyDetailsInfoStringBuffer.append(sharmacyDetailsInfo.getMedicineTotalSale() + sharmacyDetailsInfo.getUnit());
                mSharmacyDetailsInfoStringBuffer.append("-");
                medicineNum = medicineNum + sharmacyDetailsInfo.getMedicineTotalSale() ;

                // The test is true only for odd indexes, which is the second entry of each pair.
                // That is the moment the buffer holds two entries.
                if(i > 0 && i % 2 != 0) {
                    String drugs[] = mSharmacyDetailsInfoStringBuffer.toString().split("-");
                    printer.printInOneLine(drugs[0], drugs[1], 0);
                    printer.printLineFeed();
                    mSharmacyDetailsInfoStringBuffer = new StringBuffer();
                }
                // On the last index, whatever is left in the buffer is printed in the left column
                // only.
                if(i == (tList.size() - 1)) {
                    String drugs[] = mSharmacyDetailsInfoStringBuffer.toString().split("-");
                    printer.printInOneLine(drugs[0], "", 0);
                    printer.printLineFeed();
                    mSharmacyDetailsInfoStringBuffer = new StringBuffer();
                }
            }
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            // The printed total is the number of medicine entries in tList, not the sum of their
            // quantities.
            printer.printInOneLine("", "总计数量: " + tList.size(), 0);
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            // Extra blank lines come before the cut so that the last text clears the cutter. Any
            // exception is only logged, and the chunks already collected are still queued below.
            printer.feedPaperCut();//  断纸
            datas.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrintQueue.getQueue(getApplicationContext()).add(datas);
    }

    /** 绑定视图 */
    private void bindViews() {
        // 订单基础信息
        ivTjdn = findViewById(R.id.iv_tjdn);
        // Looks up every plain view field by id. init calls this before initView, since initView
        // and the later callbacks write into these views.
        ivLine1 = findViewById(R.id.iv_line1);
        tvLine1 = findViewById(R.id.tv_line1);
        ivFkcg = findViewById(R.id.iv_fkcg);
        ivLine2 = findViewById(R.id.iv_line2);
        tvLine2 = findViewById(R.id.tv_line2);
        ivSpck = findViewById(R.id.iv_spck);
        ivLine3 = findViewById(R.id.iv_line3);
        tvLine3 = findViewById(R.id.tv_line3);
        ivDdsh = findViewById(R.id.iv_ddsh);
        ivLine4 = findViewById(R.id.iv_line4);
        tvLine4 = findViewById(R.id.tv_line4);
        ivDone = findViewById(R.id.iv_wc);
        tvTjdn = findViewById(R.id.tv_tjdn);
        tvTjdnTime = findViewById(R.id.tv_tjdn_time);
        tvFkcg = findViewById(R.id.tv_fkcg);
        tvFkcgTime = findViewById(R.id.tv_fkcg_time);
        tvSpck = findViewById(R.id.tv_spck);
        tvSpckTime = findViewById(R.id.tv_spck_time);
        tvDdsh = findViewById(R.id.tv_ddsh);
        tvDdshTime = findViewById(R.id.tv_ddsh_time);
        tvWancheng = findViewById(R.id.tv_wancheng);
        tvWanchengTime = findViewById(R.id.tv_wancheng_time);
        tvContactPhone = findViewById(R.id.tv_lianxidianhua);
        tvReceiverAddress = findViewById(R.id.tv_souhuodizhi);
        tvPayment = findViewById(R.id.tv_fukuan);
        tvState = findViewById(R.id.tv_state);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        payTimeLabel = findViewById(R.id.pay_time);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvDiscount = findViewById(R.id.tv_youhui);
        tvPaid = findViewById(R.id.tv_yifu1);
        tvFreight1 = findViewById(R.id.tv_yunfei1);
        tvOperator = findViewById(R.id.tv_caozuoren1);
        tvDiscount1 = findViewById(R.id.tv_youhui1);
        tvPayable1 = findViewById(R.id.tv_yingfujine1);
        tvSummary = findViewById(R.id.tv_zongjie);
        // 布局容器
        rlAmount = findViewById(R.id.rl_jine);
        rlReceiver = findViewById(R.id.rl_receiver);
        llTotal = findViewById(R.id.ll_zongjia);
        rlTotal = findViewById(R.id.rl_zongjia);
        llExpressInfo = findViewById(R.id.ll_express_info);
        // 中药处方
        clZykldz = findViewById(R.id.cl_zykldz);
        tvZykldzWay = findViewById(R.id.tv_zykldz_way);
        tvZykldzMed = findViewById(R.id.tv_zykldz_med);
        clZyklpz = findViewById(R.id.cl_zyklpz);
        tvZyklpzWay = findViewById(R.id.tv_zyklpz_way);
        tvZyklpzMed = findViewById(R.id.tv_zyklpz_med);
        clZyyp = findViewById(R.id.cl_zyyp);
        tvZyypWay = findViewById(R.id.tv_zyyp_way);
        tvZyypMed = findViewById(R.id.tv_zyyp_med);
        clZxcy = findViewById(R.id.cl_zxcy);
        rvZxcy = findViewById(R.id.rv_zxcy);
        // 流程进度
        llZykldzProcess = findViewById(R.id.ll_zykldz_process);
        tvZykldzProcess = findViewById(R.id.tv_zykldz_process);
        rvZykldzProcess = findViewById(R.id.rv_zykldz_process);
        llZyklpzProcess = findViewById(R.id.ll_zyklpz_process);
        tvZyklpzProcess = findViewById(R.id.tv_zyklpz_process);
        rvZyklpzProcess = findViewById(R.id.rv_zyklpz_process);
        llZyypProcess = findViewById(R.id.ll_zyyp_process);
        tvZyypProcess = findViewById(R.id.tv_zyyp_process);
        rvZyypProcess = findViewById(R.id.rv_zyyp_process);
        clFlowChart = findViewById(R.id.cl_flow_chart);
        // 物流信息
        clLogistics = findViewById(R.id.cl_ll);
        rvLogistics = findViewById(R.id.rv_ll);
        rvPicture = findViewById(R.id.rv_pic1);
        tvIiState = findViewById(R.id.tv_ii_state);
        tvIiCompany = findViewById(R.id.tv_ii_company);
        tvIiNum = findViewById(R.id.tv_ii_num);
        orderCommission = findViewById(R.id.order_commission);
        tvOrderCommission = findViewById(R.id.tv_order_commission);
        // 初始化流程适配器
        zykldzAdapter = new ProcessDetailAdapter(bagProcessList);
        // Each of the three process lists shows its records in two columns. Its adapter is
        // attached now and is only notified later, once loadProcessRecords fills the list.
        rvZykldzProcess.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvZykldzProcess.setAdapter(zykldzAdapter);
        bottleAdapter = new ProcessDetailAdapter(bottleProcessList);
        rvZyklpzProcess.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvZyklpzProcess.setAdapter(bottleAdapter);
        granuleAdapter = new ProcessDetailAdapter(granuleProcessList);
        rvZyypProcess.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvZyypProcess.setAdapter(granuleAdapter);
    }

    /**
     * 打开订单详情，待发货订单以功能类型 0 打开，其余为 3
     */
    public static void launch(Activity tActivity, SharmacyOrderListResultBean.ListBean item) {
        // The intent extras use the same keys that init reads:
        // "SharmacyOrderListResultBean.ListBean" for the parcelable order and "function" for the
        // type.
        Intent intent = new Intent();
        intent.setClass(tActivity, OnlineOrderDetail2Acitivity.class);
        intent.putExtra("SharmacyOrderListResultBean.ListBean", item);
        // An order with status 1 opens with function type 0, the receiver view with the express
        // action. Every other status opens with 3, the patient view.
        int function = item.getOrderStatus() == 1 ? 0 : 3;
        intent.putExtra("function", function);
        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_online_order_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The order of steps matters. Views are bound first, then the extras are read, then
        // initView fills views from the order, and only then does loadOrderData start requests
        // whose callbacks notify adapters created earlier.
        bindViews();
        // Without the extra, the type defaults to 0, which initView treats like any value at or
        // below zero.
        functionType = getIntent().getIntExtra("function", 0);
        // initView dereferences this order at once, so the screen needs the parcelable extra to be
        // present.
        order = getIntent().getParcelableExtra("SharmacyOrderListResultBean.ListBean");
        initView();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // The trace adapter is attached to the toolbar layout's list before any data exists.
        // loadLogistics later supplies the entries through setNewData.
        logisticsAdapter = new LogisticsInfoAdapter(logisticsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();
        // Runs last, so that the views and adapters touched by the network callbacks already
        // exist.
        loadOrderData();
    }

    /** 初始化视图：基础信息、支付信息、流程进度、物流、药品列表、图片列表 */
    private void initView() {
        // Fills everything that can be derived from the order alone. Sections that depend on
        // requests stay hidden or at default text until their callbacks run.
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(order.getId());
        tv_func.setText(order.getCreateTime());
        // Payable amount = goods price + consultation fee + postage, rounded to two places. For
        // example, 100 + 20 + 8 gives 128.0, shown as "￥128.0".
        double total = order.getTotalPrice() + order.getConsultation() + order.getPostage();
        total = AppUtils2.roundHalfUp(total, 2);
        // The summary line shows the goods price alone, while both payable fields show the
        // combined total.
        tvSummary.setText("￥" + order.getTotalPrice());
        tv_yifu.setText(order.getTotalPrice() + "");
        tv_caozuoren.setText(order.getConsultation() + "");
        tvYunFei.setText(order.getPostage() + "");
        tvDiscount.setText(0.0 + "");
        tv_yingfujine.setText("￥" + total);
        tvPaid.setText(order.getTotalPrice() + "");
        tvOperator.setText(order.getConsultation() + "");
        tvDiscount1.setText(0.0 + "");
        tvPayable1.setText("￥" + total);
        tvFreight1.setText(order.getPostage() + "");
        // The commission row is hidden by default and shown only for a positive commission,
        // formatted with MoneyFormatter.
        orderCommission.setVisibility(View.GONE);
        tvOrderCommission.setVisibility(View.GONE);
        if (order.getCommission() > 0) {
            orderCommission.setVisibility(View.VISIBLE);
            tvOrderCommission.setVisibility(View.VISIBLE);
            tvOrderCommission.setText("￥" + MoneyFormatter.format(order.getCommission()));
        }
        tv_beizhu.setText(order.getReceiver());
        tvContactPhone.setText(order.getReceiverPhone());
        tvReceiverAddress.setText(order.getReceiverAddress());
        tvPayTime.setText(order.getPayTime());
        tv_tips.setText(order.getOrderBak());
        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);
        int orderState = order.getOrderStatus();
        // Type 0, or any negative value, shows the receiver view: location icon, receiver name,
        // and receiver and phone. An empty receiver name is shown as "未知". The receiver and total
        // rows are hidden.
        if (functionType <= 0) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(total + "元");
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setText("打印");
            ivAvatar.setImageResource(R.drawable.ic_local);
            tvName.setText(order.getReceiver());
            tvPhone.setText("收货人：" + (TextUtils.isEmpty(order.getReceiver()) ? "未知" : order.getReceiver())
                    + " " + order.getReceiverPhone());
            tvAddress.setText(order.getReceiverAddress());
            rlReceiver.setVisibility(View.GONE);
            rlTotal.setVisibility(View.GONE);
            iv_select_tips.setVisibility(View.GONE);
        }else if (functionType == 3) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(total + "元");
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setText("打印");
            tvName.setText(order.getPatientName());
            // Only the string "1" selects the male avatar. Any other value, including null,
            // selects the female one.
            if ("1".equals(order.getSex())) {
                ivAvatar.setImageResource(R.drawable.headmale);
            } else {
                ivAvatar.setImageResource(R.drawable.headfemale);
            }
            // The age text is derived from the birthday string and joined with the phone. A
            // missing phone becomes an empty string instead of "null".
            String ageByPeroid = AppUtils2.getAgeFromBirthday(order.getBirthday());
            tvPhone.setText(ageByPeroid + " " + (TextUtils.isEmpty(order.getPhone()) ? "" : order.getPhone()));
            tvAddress.setText("开方医生：" + order.getCreateUserName());
            rlAmount.setVisibility(View.GONE);
            payTimeLabel.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
        }
        // The express block appears only when both the delivery name and the express company name
        // are present. Its status reads "未知" until loadLogistics finds a recognisable trace entry.
        if (TextUtils.isEmpty(order.getDeliveName()) || TextUtils.isEmpty(order.getExpressName())) {
            llExpressInfo.setVisibility(View.GONE);
        } else {
            llExpressInfo.setVisibility(View.VISIBLE);
            tvIiState.setText("物流状态：未知");
            tvIiCompany.setText("物流公司：" + order.getExpressName());
            tvIiNum.setText("快递单号：" + order.getExpressNo());
            loadLogistics(order.getExpressCode(), order.getExpressNo());
        }
        // These steps create the medicine, course and picture adapters. Because they all run
        // inside init before loadOrderData, the adapters exist by the time any request returns.
        showOrderStatusText();
        updateProgressIcons(orderState);
        hideActionButtons();
        setupMedicineList();
        setupCourseList();
        setupPictureList();
        setupImageWatcher();
    }

    /** 初始化图片预览组件 */
    private void setupImageWatcher() {
        // Passing the status bar height lets the preview lay out under a translucent status bar.
        // Long presses on a preview picture are given an empty listener.
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(mContext).getStatusBarHeight());
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, String path, int p) {
            }
        });
        // Preview images are loaded as bitmaps by Glide. GlideBitmapTarget wraps the preview's
        // callback so that the watcher is told when loading finishes.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                Glide.with(context).asBitmap().load(url).into(new GlideBitmapTarget(lc));
            }
        });
    }

    /** 初始化处方图片列表 */
    private void setupPictureList() {
        // Prescription pictures show three per row in a vertical grid. Nested scrolling is turned
        // off so that the grid scrolls with the outer page.
        int span = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, span, GridLayoutManager.VERTICAL, false);
        rvPicture.setLayoutManager(layoutManager);
        rvPicture.setNestedScrollingEnabled(false);
        pictureAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh, prescriptionPics) {
            @Override
            public void convert(BaseViewHolder helper, String str) {
                ImageView target = helper.getView(R.id.iv_picture);
                // Each bind appends its ImageView here. The click handler then picks the clicked
                // view and passes the whole list to the preview, together with the URL list, for
                // swiping between pictures.
                pictureViews.add(target);
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(str).apply(options).into(target);
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview is set up right after this list in initView. The check just ignores
                // a tap if the watcher is missing.
                if (imageWatcher == null)
                    return;
                imageWatcher.show(pictureViews.get(position), pictureViews, prescriptionPics);
            }
        });
        rvPicture.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    /** 初始化药品列表 */
    private void setupMedicineList() {
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo medicine) {
                // An empty spec shows "规格未知" and an empty usage shows "未知". The quantity cell
                // joins the sold total with the sale unit, for example 2 and a box unit.
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(medicine.getSpec()) ? "规格未知" : medicine.getSpec());
                helper.setText(R.id.tv_name, medicine.getMedicinalName());
                helper.setText(R.id.tv_use_way, medicine.getMedicineTotalSale() + medicine.getSaleUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(medicine.getUsage()) ? "未知" : medicine.getUsage());
                helper.setText(R.id.tv_use_one, "");
                // The per-dose amount is formatted with MoneyFormatter and prefixed with "一次",
                // followed by the eat unit.
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(medicine.getEatOnce()) + medicine.getEatUnit());
                helper.setText(R.id.tv_type, medicine.getManufacturer());
            }
        };
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(mActivity);
        rvZxcy.setLayoutManager(layoutManager0);
        rvZxcy.setNestedScrollingEnabled(false);
        rvZxcy.setAdapter(medicineAdapter);
    }

    /** 初始化疗程列表 */
    private void setupCourseList() {
        // Course rows draw all three cells in the 666 grey colour. This adapter is attached to the
        // logistics list view, so the course section shares that container.
        courseAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_detail_course2, courseList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo course) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_name, course.getCourseName());
                helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_num, course.getMedicineCount() + "");
                helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                // The times cell shows the course count divided by the medicine count, then "x"
                // and the medicine count. For a course count of 6 and a medicine count of 2, the
                // quotient is 3 followed by "x2". A zero medicine count skips the division and
                // shows the raw course count.
                if (course.getMedicineCount() != 0) {
                    helper.setText(R.id.tv_times, course.getCourseCount() / course.getMedicineCount() + "x" + course.getMedicineCount());
                } else {
                    helper.setText(R.id.tv_times, course.getCourseCount() + "x" + course.getMedicineCount());
                }
            }
        };
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(mActivity);
        rvLogistics.setLayoutManager(layoutManager0);
        rvLogistics.setNestedScrollingEnabled(false);
        rvLogistics.setAdapter(courseAdapter);
    }

    /**
     * 分发药品结果：根据类型分配到不同的展示容器
     */
    private void applyMedicineResults(List<RecordMedicineResultBean> recordMedicineResultList) {
        // Each result is checked against the five titles in a fixed order, and the first match
        // decides its section. A result that matches no title adds nothing to the sections but, as
        // the next step shows, may still reach the receipt list.
        for (RecordMedicineResultBean orderSummaryBean : recordMedicineResultList) {
            // Every result that is not a course result adds its details to orderMedicines. The
            // list is appended to and never cleared here, so it gathers all types for the delivery
            // receipt.
            if (!courseTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                orderMedicines.addAll(orderSummaryBean.getDetailList());
            }
            // The bag section lists each medicine as name, formatted total and unit, separated by
            // three spaces. A missing unit defaults to "袋", so a name with total 3 reads "…3袋".
            if (bagTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                clZykldz.setVisibility(View.VISIBLE);
                StringBuffer tips = new StringBuffer();
                for (RecordMedicineInfo medicineInfo : orderSummaryBean.getDetailList()) {
                    tips.append(medicineInfo.getMedicinalName());
                    tips.append(MoneyFormatter.format(medicineInfo.getMedicineTotalSale()) + ""
                            + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit()));
                    tips.append("   ");
                }
                tvZykldzMed.setText(tips);
                String useDay = orderSummaryBean.getUseDay();
                // The usage line is the dose count with "剂", two spaces, then the use-day text, or
                // "一日一次" when that text is empty.
                String way = orderSummaryBean.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay);
                tvZykldzWay.setText(way);
            } else if (bottleTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                clZyklpz.setVisibility(View.VISIBLE);
                StringBuffer tips = new StringBuffer();
                for (RecordMedicineInfo medicineInfo : orderSummaryBean.getDetailList()) {
                    tips.append(medicineInfo.getMedicinalName());
                    tips.append(MoneyFormatter.format(medicineInfo.getMedicineTotalSale()) + ""
                            + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));
                    tips.append("   ");
                }
                tvZyklpzMed.setText(tips);
                String useDay = orderSummaryBean.getUseDay();
                String way = orderSummaryBean.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay);
                tvZyklpzWay.setText(way);
            } else if (drinkTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                clZyyp.setVisibility(View.VISIBLE);
                StringBuffer tips = new StringBuffer();
                for (RecordMedicineInfo medicineInfo : orderSummaryBean.getDetailList()) {
                    tips.append(medicineInfo.getMedicinalName());
                    tips.append(MoneyFormatter.format(medicineInfo.getMedicineTotalSale()) + ""
                            + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));
                    tips.append("   ");
                }
                tvZyypMed.setText(tips);
                // The drink section takes its usage text from getTake instead of getUseDay. An
                // empty value leaves only the dose count.
                String useDay = orderSummaryBean.getTake();
                String way = orderSummaryBean.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useDay) ? "" : useDay);
                tvZyypWay.setText(way);
            } else if (pillTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                // Pill results replace the whole medicine list and refresh its adapter, so a later
                // pill result overwrites an earlier one.
                clZxcy.setVisibility(View.VISIBLE);
                medicineList.clear();
                medicineList.addAll(orderSummaryBean.getDetailList());
                medicineAdapter.notifyDataSetChanged();
            } else if (courseTitle.getPrescription().equals(orderSummaryBean.getMedicineType())) {
                // A course result hides the flow chart and shows the logistics container that
                // holds the course list. Its contents replace courseList.
                clFlowChart.setVisibility(View.GONE);
                clLogistics.setVisibility(View.VISIBLE);
                courseList.clear();
                courseList.addAll(orderSummaryBean.getDetailList());
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    /** 显示订单状态文本 */
    private void showOrderStatusText() {
        // The status text comes straight from the order's own status string. It is called again
        // after a confirmation so that a changed status is shown.
        tvState.setText(order.getOrderStatusStr());
    }

    /** 隐藏操作按钮 */
    private void hideActionButtons() {
        // Hides the refund, collect, check and payment views together. initView and
        // refreshAfterDelete both call it.
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        tvPayment.setVisibility(View.GONE);
    }

    /**
     * 更新流程进度图标和文案
     * @param orderState 订单状态
     */
    private void updateProgressIcons(int orderState) {
        // Each status turns on every step up to its stage, because the views start unselected and
        // this runs once per screen. Status 0 or below shows the first step, with "等待录药" for -1
        // and "等待付款" for 0.
        if (orderState <= 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            if (orderState == -1) {
                tvLine1.setText("等待录药");
            } else if (orderState == 0) {
                tvLine1.setText("等待付款");
            }
            tvTjdnTime.setText(order.getCreateTime());
        } else if (orderState == 1 || orderState == 2) {
            // Status 1 or 2 completes the first two steps, shows the pay time and marks the next
            // segment in progress with "等待发货".
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tvTjdnTime.setText(order.getCreateTime());
            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivFkcg.setSelected(true);
            tvFkcg.setSelected(true);
            tvFkcgTime.setText(order.getPayTime());
            ivLine2.setImageResource(R.drawable.jinxingz);
            tvLine2.setText("等待发货");
        } else if (orderState == 3 || orderState == 4) {
            // Status 3 or 4 adds the shipment step, showing the shipment time, and marks the next
            // segment as awaiting receipt.
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tvTjdnTime.setText(order.getCreateTime());
            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivFkcg.setSelected(true);
            tvFkcg.setSelected(true);
            tvFkcgTime.setText(order.getPayTime());
            ivLine2.setImageResource(R.drawable.yiwanc);
            tvLine2.setText("");
            ivSpck.setSelected(true);
            tvSpck.setSelected(true);
            tvSpckTime.setText(order.getShipmentTime());
            ivLine3.setImageResource(R.drawable.jinxingz);
            tvLine3.setText("等待收货");
        } else if (orderState == 5) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tvTjdnTime.setText(order.getCreateTime());
            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivFkcg.setSelected(true);
            tvFkcg.setSelected(true);
            tvFkcgTime.setText(order.getPayTime());
            ivLine2.setImageResource(R.drawable.yiwanc);
            tvLine2.setText("");
            ivSpck.setSelected(true);
            tvSpck.setSelected(true);
            tvSpckTime.setText(order.getShipmentTime());
            ivLine3.setImageResource(R.drawable.yiwanc);
            tvLine3.setText("");
            ivDdsh.setSelected(true);
            // The receipt icon's alpha is set to fully opaque only in this branch.
            ivDdsh.setAlpha(1.0f);
            tvDdsh.setSelected(true);
            tvDdshTime.setText(order.getCompleteTime());
            ivLine4.setImageResource(R.drawable.yiwanc);
            tvLine4.setText("");
            ivDone.setSelected(true);
            tvWancheng.setSelected(true);
            tvWanchengTime.setText(order.getCompleteTime());
        } else {
            // Any status above 5 only changes the first segment's icon and clears its text.
            ivLine1.setImageResource(R.drawable.weiwanc);
            tvLine1.setText("");
        }
    }

    /** 加载订单数据 */
    private void loadOrderData() {
        // The third argument of each title is the prescription string compared against medicine
        // types. Four of them come from string resources and the course one is the literal "疗程".
        bagTitle = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottleTitle = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        drinkTitle = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        pillTitle = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        courseTitle = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        // Pull-to-refresh and load-more are both disabled, so the empty listeners set in init are
        // never triggered by gestures.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        // These four requests run independently and may return in any order. Each callback touches
        // only its own lists and views.
        loadMedicineRecords(String.valueOf(order.getInsitutionId()), order.getPurchaseClinicId());
        loadProcessRecords(order.getInsitutionId());
        loadPrescriptionPics(order.getInsitutionId());
        loadExpressTypes();
    }

    /** 加载处方图片 */
    public void loadPrescriptionPics(String id) {
        // Fetches the record for the institution id and uses only its prescription picture field.
        ApiRepository.getInstance().getRecordById(id, new ApiObserver<RecordInfo>(mActivity) {
            @Override
            public void onHandleSuccess(RecordInfo rootBean) {
                // The list is cleared first, so a reply with no pictures leaves the grid empty.
                // The adapter is notified either way.
                prescriptionPics.clear();
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getPrescriptionPic())) {
                    // The field holds comma-separated URLs. For example, "a.jpg,b.jpg" becomes two
                    // pictures, in that order.
                    String[] picUrls = rootBean.getPrescriptionPic().split(",");
                    for (int i = 0; i < picUrls.length; i++) {
                        prescriptionPics.add(picUrls[i]);
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 加载处方药品明细 */
    public void loadMedicineRecords(String id, int purchaseClinicId) {
        // A purchase clinic id of 0 is sent as a null clinic id. Any other value is boxed as a
        // Long.
        Long clinicId = null;
        if (purchaseClinicId != 0) {
            clinicId = Long.valueOf((long)purchaseClinicId);
        }
        ApiRepository.getInstance().getRecordMedicineResults(id, clinicId,
                new ApiObserver<List<RecordMedicineResultBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<RecordMedicineResultBean> rootBean) {
                        if (rootBean == null)
                            return;
                        // A null reply is ignored. Otherwise the raw list is handed on to
                        // applyMedicineResults through the static helper.
                        dispatchMedicineResults(OnlineOrderDetail2Acitivity.this, rootBean);
                    }
                });
    }

    /**
     * 加载流程记录
     * @param institutionId 机构ID
     */
    private void loadProcessRecords(String institutionId) {
        // Loads the institution's process records and splits them into the bag, bottle and piece
        // lists.
        ApiRepository.getInstance().loadInstitutionProcessRecords(institutionId,
                new ApiObserver<List<ProcessRecordBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                        // An empty or null reply leaves all three process sections hidden.
                        if (rootList == null || rootList.isEmpty()) {
                            return;
                        }
                        // Records are grouped by their exact type name. A record whose name
                        // matches none of the three is dropped, and the lists are appended to
                        // without being cleared first.
                        for (ProcessRecordBean item : rootList) {
                            if ("中药颗粒袋装".equals(item.getTypeName())) {
                                bagProcessList.add(item);
                            } else if ("中药颗粒瓶装".equals(item.getTypeName())) {
                                bottleProcessList.add(item);
                            } else if ("中药饮片".equals(item.getTypeName())) {
                                granuleProcessList.add(item);
                            }
                        }
                        if (!bagProcessList.isEmpty()) {
                            llZykldzProcess.setVisibility(View.VISIBLE);
                            // Each visible process block takes its heading from the first record
                            // of its group.
                            tvZykldzProcess.setText(bagProcessList.get(0).getAppShowProcessType());
                            zykldzAdapter.notifyDataSetChanged();
                        }
                        if (!bottleProcessList.isEmpty()) {
                            llZyklpzProcess.setVisibility(View.VISIBLE);
                            tvZyklpzProcess.setText(bottleProcessList.get(0).getAppShowProcessType());
                            bottleAdapter.notifyDataSetChanged();
                        }
                        if (!granuleProcessList.isEmpty()) {
                            llZyypProcess.setVisibility(View.VISIBLE);
                            tvZyypProcess.setText(granuleProcessList.get(0).getAppShowProcessType());
                            granuleAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** 加载物流信息 */
    public void loadLogistics(String who, String num) {
        // Queries the express trace with the company code and the tracking number. The reply is a
        // JSON string that is parsed into trace entries.
        ApiRepository.getInstance().queryExpressTrace(who, num,
                new ApiObserver<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String rootBean) {
                        if (TextUtils.isEmpty(rootBean)) {
                            return;
                        }
                        // An empty reply, or one that parses to nothing, leaves the list and the
                        // status text unchanged.
                        List<LogisticsDeatilBean> traces = JsonUtils.parseList(rootBean, LogisticsDeatilBean.class);
                        if (traces != null && traces.size() > 0) {
                            // The parsed entries are reversed, so the entry that came last in the
                            // reply becomes index 0 and is shown first.
                            Collections.reverse(traces);
                        }
                        if (traces == null || traces.isEmpty()) {
                            return;
                        }
                        logisticsList.clear();
                        logisticsList.addAll(traces);
                        logisticsAdapter.setNewData(logisticsList);
                        logisticsAdapter.notifyDataSetChanged();
                        // The status is derived from that first entry's text by keyword checks, in
                        // order: signed, then delivered, then picked up, then in transit. For
                        // example, a text containing "已签收" shows "已签收" even if it also mentions
                        // "到达". Text that matches nothing keeps "未知".
                        String state = logisticsList.get(0).getAcceptStationContext();
                        if (!TextUtils.isEmpty(state)) {
                            if (state.contains("已签收")) {
                                tvIiState.setText("物流状态：已签收");
                            } else if (state.contains("已送达")) {
                                tvIiState.setText("物流状态：已送达");
                            } else if (state.contains("已揽") || state.contains("已收件")) {
                                tvIiState.setText("物流状态：已发货");
                            } else if (state.contains("到达") || state.contains("发往")
                                    || state.contains("已发") || state.contains("已收") || state.contains("离开")) {
                                tvIiState.setText("物流状态：运输中");
                            }
                        }
                    }
                });
    }

    /** 重置刷新状态 */
    private void resetRefreshState() {
        // Ends both refresh animations with a delay argument of 1. A null layout makes this do
        // nothing.
        if (refresh == null)
            return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for OrderTipsActivity.REQUEST_CODE is handled. The returned "tips"
        // extra updates both the order's note and the note view.
        if (resultCode == RESULT_OK && requestCode == OrderTipsActivity.REQUEST_CODE) {
            String tips = data.getStringExtra("tips");
            order.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }

    @OnClick({2131298502, 2131297197, 2131299212, 2131298659, 2131299066})
    public void onViewClicked(View view) {
        // One handler serves all the bound click ids and picks the action by the clicked view's
        // id. Ids not matched below do nothing.
        int vId = view.getId();
        // Opens the note editor with the current note. The edited text comes back through
        // onActivityResult.
        if (vId == R.id.iv_select_tips) {
            OrderTipsActivity.startForResult(mActivity, order.getId(), order.getOrderBak());
        } else if (vId == R.id.tv_check) {
            // Deletion starts only after the dialog's positive button is pressed. Any other button
            // closes the dialog without a request.
            MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "确认", "确认删除该数据?",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog alertDialog, @NonNull DialogAction r) {
                            if (r.equals(DialogAction.POSITIVE)) {
                                callDeleteOrder(OnlineOrderDetail2Acitivity.this);
                            }
                        }
                    });
            dialog.show();
        } else if (vId == R.id.tv_shoukuan) {
            // The express popup opens only for function type 0 with an order in status 1. For any
            // other combination the click has no effect.
            if (functionType == 0) {
                if (order.getOrderStatus() == 1) {
                    showExpressPopup("填写快递信息", expressTypes, order.getId());
                } else {
                    order.getOrderStatus();
                }
            }
        }
    }

    /**
     * 确认收货
     * @param orderId 订单ID
     */
    private void confirmReceipt(String orderId) {
        // Sends the order id and treats only the exact reply "true" as success. It then shows a
        // toast, sets the order's status to 5 locally and refreshes the status views.
        ApiRepository.getInstance().queryOrder(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    ToastUtils.showShort(contextForConfirm(OnlineOrderDetail2Acitivity.this), "确认收货成功");
                    order.setOrderStatus(5);
                    callRefreshAfterConfirm(OnlineOrderDetail2Acitivity.this);
                }
            }
        });
    }

    /** 确认后刷新UI */
    private void refreshAfterDelete() {
        // Redraws the status text from the order, hides the action views and posts EventCenter 539
        // so that other subscribers can react.
        showOrderStatusText();
        hideActionButtons();
        AppUtils2.postEvent(new EventCenter<>(539));
    }

    /** 加载快递类型列表 */
    private void loadExpressTypes() {
        // Loads the "express" type list through the cache loader. The result replaces the
        // expressTypes reference and is read when the express popup opens.
        DataCacheLoader.loadTypeInfos("express", mActivity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> result) {
                expressTypes = result;
            }
        });
    }

    /**
     * 显示快递信息填写弹窗
     * @param title 弹窗标题
     * @param tList 快递类型列表
     * @param orderId 订单ID
     */
    private void showExpressPopup(String title, final List<TypeInfo> tList, String orderId) {
        // The popup is created once and reused. Its listener hides the payment and collect views
        // and posts EventCenter 539 whenever an item is selected.
        if (typePopup == null) {
            typePopup = new ExpressSelectPopup(mActivity);
            typePopup.setOnSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo item) {
                    getPaymentText(OnlineOrderDetail2Acitivity.this).setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    AppUtils2.postEvent(new EventCenter<>(539));
                }
            });
        }
        // With a null or empty type list, for example before loadExpressTypes returns, the popup
        // is not updated or shown and the click ends silently.
        if (tList != null && tList.size() > 0) {
            typePopup.updateTypeList(tList);
            typePopup.setTitle(title);
            typePopup.setShipmentId(orderId);
            typePopup.showPopupWindow();
        }
    }

    /** 删除订单 */
    private void deleteOrder() {
        // Sends the order id through getOrderSummary and treats only the exact reply "true" as a
        // deleted order.
        ApiRepository.getInstance().getOrderSummary(order.getId(), new ApiObserver<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    ToastUtils.showShort(contextForDelete(OnlineOrderDetail2Acitivity.this), "删除成功！");
                    AppUtils2.postEvent(new EventCenter<>(539));
                    // After a successful delete, the toast is shown and the event is posted before
                    // the activity finishes, so listeners hear about it even as this screen
                    // closes.
                    finish();
                }
            }
        });
    }

    /**
     * Each of these static helpers returns the given activity's mContext. The anonymous callbacks
     * use them to get the context for toasts and intents.
     */
    public static Context contextForPrint(OnlineOrderDetail2Acitivity x) {
        return x.mContext;
    }

    public static Context contextForConfirm(OnlineOrderDetail2Acitivity x) {
        return x.mContext;
    }

    public static Context contextForDelete(OnlineOrderDetail2Acitivity x) {
        return x.mContext;
    }

    /**
     * Forwards the raw, untyped result list to applyMedicineResults on the given activity.
     * Elements that are not RecordMedicineResultBean would fail there.
     */
    public static void dispatchMedicineResults(OnlineOrderDetail2Acitivity x, List resultList) {
        x.applyMedicineResults(resultList);
    }

    /**
     * These two helpers let the callbacks trigger a status refresh or the delete request on the
     * given activity.
     */
    public static void callRefreshAfterConfirm(OnlineOrderDetail2Acitivity x) {
        x.refreshAfterDelete();
    }

    public static void callDeleteOrder(OnlineOrderDetail2Acitivity x) {
        x.deleteOrder();
    }

    /**
     * Returns the given activity's payment text view, so the popup listener can hide it.
     */
    public static TextView getPaymentText(OnlineOrderDetail2Acitivity x) {
        return x.tvPayment;
    }
}
