/*
 * Shows one online prescription order that arrives as an Intent extra, and prints a Bluetooth
 * shipping receipt for it. startOrderDetail packs the order and a mode (0 or 3) into the Intent.
 * init binds the views and fills the header, totals, progress steps and express block from that
 * order. loadData then asks ApiRepository for the prescriptions, the processing records and the
 * express types. Prescription results fill per-type panels and are also gathered into
 * orderMedicines, which checkBluetoothAndPrint → connectPrinter → printOrderReceipt turns into
 * bytes for PrintQueue. Deletion, express selection and confirmed receipt are announced through
 * EventCenter code 539.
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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrevik.ExpressSelectPopup;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.StatusBarUtils;
import app.util3.ScreenUtils;
import app.util2.ToastUtils;

import app.session.UserManager;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import glide.GlideBitmapTarget;

import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;

import app.net.ApiObserver;

import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.greenrobot.eventbus.Subscribe;

import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;

import app.api.ApiRepository;


import com.xmwdkk.boothprint.base.AppInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 在线开方详情
 */
public class OnlineOrderDetailAcitivity extends BaseActivity implements BtInterface {
    /**
     * Views looked up by hand in bindViews, not by ButterKnife, so they are null until bindViews
     * has run at the start of init.
     */
    public RecyclerView zxcyRecycler;
    public RecyclerView llRecycler;
    public RecyclerView picRecycler;
    public TextView expressStateText;
    public TextView expressCompanyText;
    public TextView expressNumText;
    public TextView commissionLabel;
    public TextView commissionText;
    public LinearLayout zykldzProcessLayout;
    public TextView zykldzProcessText;
    public RecyclerView zykldzProcessRecycler;
    public LinearLayout zyklpzProcessLayout;
    public TextView zyklpzProcessText;
    public RecyclerView zyklpzProcessRecycler;
    public LinearLayout zyypProcessLayout;
    public TextView zyypProcessText;
    public RecyclerView zyypProcessRecycler;
    /**
     * Adapters for the three processing grids; bindViews creates each over its list
     * (bagProcessList, bottleProcessList, decoctionProcessList), and loadProcessRecords fills
     * those lists in place, then notifies.
     */
    public BaseAdapter bagProcessAdapter;
    public BaseAdapter bottleProcessAdapter;
    public BaseAdapter decoctionProcessAdapter;
    public ImageWatcher imageWatcher;

    //处方笺一：中药颗粒袋装
    public TitlePrescriptionBean bagPrescription;
    //处方笺二：中药颗粒瓶装
    public TitlePrescriptionBean bottlePrescription;
    //处方笺三：中药饮片
    public TitlePrescriptionBean decoctionPrescription;
    //处方笺四：中药成药
    public TitlePrescriptionBean patentPrescription;
    //疗程
    public TitlePrescriptionBean coursePrescription;

    /**
     * medicineAdapter and courseAdapter are created in initView, prescriptionPicAdapter in
     * initPrescriptionPics and logisticsAdapter in init; updatePrescriptionViews and loadLogistics
     * notify them once their lists change.
     */
    public BaseAdapter medicineAdapter, courseAdapter, prescriptionPicAdapter, logisticsAdapter;
    /**
     * The order shown on this screen, read from the "ReceptionRootBean.ListBean" extra in init;
     * nearly every method reads it, and confirmReceipt and onActivityResult write back into it.
     */
    public ReceptionRootBean.ListBean orderBean;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Filled lazily by checkBluetoothAndPrint; connectPrinter reads it without a null check, so it
     * relies on checkBluetoothAndPrint having run first.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Backing list of logisticsAdapter; loadLogistics clears and refills it, so the adapter keeps
     * pointing at this same list object.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Screen mode from the "function" extra: startOrderDetail sends 0 for order status 1 and 3 for
     * every other status, and initView and the receive/ship button branch on it.
     */
    public int functionMode = 0;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;

    private TextView tjdnLabel;
    private TextView tjdnTime;
    private TextView fkcgLabel;
    private TextView fkcgTime;
    private TextView spckLabel;
    private TextView spckTime;
    private TextView ddshLabel;
    private TextView ddshTime;
    private TextView wanchengLabel;
    private TextView contactPhoneLabel;
    private TextView receiveAddressLabel;
    private TextView printButton;
    private TextView orderStatusText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView payTimeLabel;
    private TextView payTimeText;
    private TextView discountText;
    private TextView paidText;
    private TextView operatorText;
    private TextView discountTotalText;
    private TextView payableText;
    private TextView totalText;
    private RelativeLayout amountLayout;
    private RelativeLayout receiverLayout;
    private LinearLayout totalPriceLayout;
    private RelativeLayout totalRelativeLayout;
    private LinearLayout expressInfoLayout;
    private TextView wanchengTime;
    public ConstraintLayout flowChartLayout, zykldzLayout, zyklpzLayout, zyypLayout, zxcyLayout, llLayout;
    public TextView zykldzWayText, zykldzMedText;
    public TextView zyklpzWayText, zyklpzMedText;
    public TextView zyypWayText, zyypMedText;
    private ImageView tjdnIcon;
    private ImageView line1Icon;
    private TextView line1Text;
    private ImageView fkcgIcon;
    private ImageView line2Icon;
    private TextView line2Text;
    private ImageView spckIcon;
    private ImageView line3Icon;
    private TextView line3Text;
    private ImageView ddshIcon;
    private ImageView line4Icon;
    private TextView line4Text;
    private ImageView doneIcon;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    /**
     * Forwards each Bluetooth broadcast to the BtInterface callback for its action; onStart
     * registers it and onStop unregisters it, so it only receives while the screen is started.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is dropped before the comparisons, so no callback
            // ever sees a blank action.
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            //分发蓝牙广播
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            }
        }
    };
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    public ExpressSelectPopup typePicker;
    public List<ProcessRecordBean> bagProcessList = new ArrayList<>(), bottleProcessList = new ArrayList<>(),
            decoctionProcessList = new ArrayList<>();
    public List<String> prescriptionPicUrls = new ArrayList<>();
    public List<ImageView> pictureViews = new ArrayList<>();
    public List<RecordMedicineInfo> patentMedicines = new ArrayList<>();
    public List<RecordMedicineInfo> courseMedicines = new ArrayList<>();
    /** The order's medicines of every type, which the receipt lists. */
    public List<RecordMedicineInfo> orderMedicines = new ArrayList<>();
    public List<TypeInfo> typeInfos = new ArrayList<>();

    /**
     * Registering in onStart and unregistering in onStop keeps the two calls paired across every
     * visible period of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册监听蓝牙连接状态广播
        BtUtil.registerBluetoothReceiver(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消监听蓝牙连接状态广播
        BtUtil.unregisterBluetoothReceiver(bluetoothReceiver, this);
    }


    /**
     * Each of the six BtInterface callbacks below has an empty body, so the broadcasts dispatched
     * by bluetoothReceiver have no visible effect in this screen.
     */
    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {

    }

    @Override
    public void btBondStatusChange(Intent intent) {

    }

    @Override
    public void btPairingRequest(Intent intent) {

    }

    /**
     * Runs on the main thread through EventBus, which lets it show a toast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent printEvent) {
        // Only events of type 2 are shown; print events of every other type are ignored here.
        if (printEvent.type == 2) {
            ToastUtils.show(mContext, printEvent.msg);
        }
    }

    /**
     * 检查是否连接打印机
     */
    private void checkBluetoothAndPrint(ReceptionRootBean.ListBean item) {
        // First step of printing: the adapter is fetched once and kept for connectPrinter, and a
        // device without Bluetooth gets a warning and stops here.
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showWarning(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + bluetoothAdapter.getState());
        // With Bluetooth disabled, only the STATE_OFF case goes on: enable() is requested and the
        // method continues at once, without waiting for the radio to come up. Any other state,
        // such as turning on or off, shows a warning and returns.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showWarning(mContext, "蓝牙未打开");
                return;
            }
            bluetoothAdapter.enable(); //强制打开蓝牙
        }
        //判断打印机是否绑定
        String connectedBondDevice = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // A missing saved printer address only produces a warning; the flow still goes on to
        // tryConnect and connectPrinter, which decides whether to open the device search.
        if (TextUtils.isEmpty(connectedBondDevice)) {
            ToastUtils.showWarning(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        // Asks the shared PrintQueue to connect before connectPrinter queues any bytes.
        PrintQueue.getQueue(mActivity.getApplicationContext()).tryConnect();
        ToastUtils.showWarning(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectPrinter(item);
    }

    /**
     * Second step of printing. With no known printer address it opens the device search instead of
     * printing. Otherwise it prints only when an order is given and Bluetooth is not off.
     */
    private void connectPrinter(ReceptionRootBean.ListBean item) {
        // AppInfo.btAddress is the marker for a chosen printer; when it is empty, the server's
        // list of registered device ids is fetched and handed to SearchBluetoothActivity.
        if (TextUtils.isEmpty(AppInfo.btAddress)) { // 没有连接打印机-去连接
            ToastUtils.show(mContext, "请连接蓝牙...");
            ApiRepository.getInstance().queryBtMacs(new ReqBodyMacList(null), new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {

                    // Collects the equipment id of every entry; a null or empty response leaves
                    // macList empty, and the search screen is still opened with it.
                    ArrayList<String> macList = new ArrayList<>();
                    if (btMacRootBean != null && btMacRootBean.getList() != null && btMacRootBean.getList().size() > 0) {
                        for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                            macList.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    //先去搜索蓝牙打印机
                    Intent intent = new Intent(OnlineOrderDetailAcitivity.this.mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });

        } else {
            // The printing branch: a null order ends the call without feedback.
            if (item == null) {
                return;
            } else {
                // If the radio is off at this point, enable() is requested and the user is told to
                // turn it on, but nothing is printed on this tap.
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    bluetoothAdapter.enable(); //强制打开蓝牙
                    ToastUtils.show(mContext, "蓝牙被关闭请打开...");
                } else { // 蓝牙处于打开状态
                    // The dialog is shown and dismissed in the same main-thread call, so it stays
                    // up only while printOrderReceipt builds the bytes and hands them to
                    // PrintQueue.
                    MaterialDialog tipsLoading = AppUtils2.buildSimpleDialog(((Activity) mContext), "请稍等", "准备打印...");
                    tipsLoading.show();
                    // Prints from orderMedicines, which updatePrescriptionViews fills when the
                    // prescription request returns; a tap before that response prints an empty
                    // medicine section and a count of 0.
                    printOrderReceipt(item, orderMedicines);
                    tipsLoading.dismiss();
                }
            }
        }
    }

    /**
     * Builds a short test ticket: the organisation name of the current user, centred and bold,
     * then a printer reset and three fixed test lines, and queues it like a receipt.
     */
    private void printTestPage() {
        ArrayList<byte[]> printList = new ArrayList<>();
        try {

            // The same PrinterWriter80mm(80, 255) construction that printOrderReceipt uses.
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print(UserManager.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            // getDataAndClose ends this writer, so the test text below is added as raw bytes and
            // not through the writer.
            printList.add(printer.getDataAndClose());
            String content = "蓝牙打印测试\n" +
                    "蓝牙打印测试\n" +
                    "蓝牙打印测试\n" +
                    "\n";
            // The reset command goes in before the raw text, so the text is printed with the
            // printer's default settings and not the bold, centred style used above.
            printList.add(GPrinterCommand.reset);
            // getBytes with a charset name can throw UnsupportedEncodingException, a kind of
            // IOException, which is why the catch covers it; the list is queued even when that
            // happens.
            printList.add(content.getBytes("gbk"));


        } catch (IOException e) {
            e.printStackTrace();
        }
        PrintQueue.getQueue(getApplicationContext()).add(printList);
    }

    /**
     * 发货单打印
     *
     * @param item 订单
     */
    private void printOrderReceipt(ReceptionRootBean.ListBean item, List<RecordMedicineInfo> mList) {
        // Each element of printList is one byte chunk, and PrintQueue gets them in this order: the
        // first writer output, a printer reset, then the whole receipt body.
        ArrayList<byte[]> printList = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.setAlignCenter();
            // getDataAndReset takes what the writer holds so far (the centre command) and lets the
            // same writer go on building the body.
            printList.add(printer.getDataAndReset());
            printList.add(GPrinterCommand.reset);
            /** 信息部分 */
            printer.printLine();
            printer.printLineFeed();

            printer.setFontSize(1);//居中，大字体
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("发货单");
            printer.printLineFeed();

            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.setAlignCenter();
            printer.printInOneLine("开方诊所：" + item.getOrgName(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("开方医生：" + item.getCreateUserName(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("订单号：" + item.getId(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("订单时间：" + item.getCreateTime(), "", 0);
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();
            /** 收货人信息 */
            printer.setAlignCenter();
            printer.printInOneLine("收货人：" + item.getReceiver(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("联系电话：" + item.getReceiverPhone(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("收货地址：" + item.getReceiverAddress(), "", 0);
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();
            /** 药物明细 */
            printer.setAlignCenter();
            printer.printInOneLine("药品明细：", "", 0);
            printer.printLineFeed();
            // Medicines are printed two per line. Each entry is appended as "name [equivalent
            // weightUnit/unit],total unit" followed by "-", and the "-" is the separator that
            // split uses below.
            StringBuffer sb = new StringBuffer();
            int totalSaleNum = 0;
            // An empty list skips the loop, so only the header, the separators and "总计数量: 0" are
            // printed.
            for (int i = 0; i < mList.size(); i++) {
                RecordMedicineInfo bean = mList.get(i);
                sb.append(bean.getFullName());
                sb.append(" [");
                // The int cast drops any fraction of the equivalent, so a fractional value such as
                // 2.5 would print as 2.
                sb.append((int) bean.getEquivalent());
                sb.append(bean.getWeightUnit());
                sb.append("/");
                sb.append(bean.getUnit());
                sb.append("]");
                sb.append(",");
                sb.append(bean.getMedicineTotalSale() + bean.getUnit());
                sb.append("-");

                totalSaleNum = totalSaleNum + bean.getMedicineTotalSale();
                // On every odd index the buffer holds the pair (i-1, i), which is split on "-" and
                // printed as the two parts of one line. For example, with three medicines, index 1
                // prints items 0 and 1 together.
                if (i > 0 && (i % 2 != 0)) {
                    String[] splitArr = sb.toString().split("-");
                    printer.printInOneLine(splitArr[0], splitArr[1], 0);
                    printer.printLineFeed();

                    sb = new StringBuffer();
                }
                // The last index prints whatever is left as a single entry. With three medicines,
                // index 2 prints item 2 alone. With an even count the pair was already flushed, so
                // the buffer is empty; "".split gives one empty string, and a blank entry is
                // printed.
                if (i == mList.size() - 1) {
                    String[] splitArr = sb.toString().split("-");
                    printer.printInOneLine(splitArr[0], "", 0);
                    printer.printLineFeed();

                    sb = new StringBuffer();
                }
            }
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            /** 总计数量 */
            printer.setAlignCenter();
            // The printed total is mList.size(), the number of medicine entries, for example 3 for
            // three medicines, whatever their quantities.
            printer.printInOneLine("", "总计数量: " + mList.size(), 0);
            printer.printLineFeed();

            printer.printLineFeed();

            printer.printLineFeed();

            printer.printLineFeed();

            printer.feedPaperCutPartial();
            // Cutting the paper and closing the writer come last, so the body chunk is added only
            // after the whole receipt has been written.
            printList.add(printer.getDataAndClose());
        } catch (Exception e) {
            // Any exception is only logged; the chunks already added, at least the first writer
            // output and the reset, are still queued below.
            e.printStackTrace();
        }

        PrintQueue.getQueue(getApplicationContext()).add(printList);
    }


    /**
     * Looks up every view that is not bound by ButterKnife and attaches the three processing grids
     * to their lists. init calls it first, because initView and the loaders use these fields.
     */
    private void bindViews() {
        tjdnIcon = findViewById(R.id.iv_tjdn);
        line1Icon = findViewById(R.id.iv_line1);
        line1Text = findViewById(R.id.tv_line1);
        fkcgIcon = findViewById(R.id.iv_fkcg);
        line2Icon = findViewById(R.id.iv_line2);
        line2Text = findViewById(R.id.tv_line2);
        spckIcon = findViewById(R.id.iv_spck);
        line3Icon = findViewById(R.id.iv_line3);
        line3Text = findViewById(R.id.tv_line3);
        ddshIcon = findViewById(R.id.iv_ddsh);
        line4Icon = findViewById(R.id.iv_line4);
        line4Text = findViewById(R.id.tv_line4);
        doneIcon = findViewById(R.id.iv_wc);
        tjdnLabel = findViewById(R.id.tv_tjdn);
        tjdnTime = findViewById(R.id.tv_tjdn_time);
        fkcgLabel = findViewById(R.id.tv_fkcg);
        fkcgTime = findViewById(R.id.tv_fkcg_time);
        spckLabel = findViewById(R.id.tv_spck);
        spckTime = findViewById(R.id.tv_spck_time);
        ddshLabel = findViewById(R.id.tv_ddsh);
        ddshTime = findViewById(R.id.tv_ddsh_time);
        wanchengLabel = findViewById(R.id.tv_wancheng);
        wanchengTime = findViewById(R.id.tv_wancheng_time);
        contactPhoneLabel = findViewById(R.id.tv_lianxidianhua);
        receiveAddressLabel = findViewById(R.id.tv_souhuodizhi);
        printButton = findViewById(R.id.tv_fukuan);
        orderStatusText = findViewById(R.id.tv_state);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        payTimeLabel = findViewById(R.id.pay_time);
        payTimeText = findViewById(R.id.tv_pay_time);
        discountText = findViewById(R.id.tv_youhui);
        paidText = findViewById(R.id.tv_yifu1);
        operatorText = findViewById(R.id.tv_caozuoren1);
        discountTotalText = findViewById(R.id.tv_youhui1);
        payableText = findViewById(R.id.tv_yingfujine1);
        totalText = findViewById(R.id.tv_zongjie);
        amountLayout = findViewById(R.id.rl_jine);
        receiverLayout = findViewById(R.id.rl_receiver);
        totalPriceLayout = findViewById(R.id.ll_zongjia);
        totalRelativeLayout = findViewById(R.id.rl_zongjia);
        expressInfoLayout = findViewById(R.id.ll_express_info);
        zykldzLayout = findViewById(R.id.cl_zykldz);
        zykldzWayText = findViewById(R.id.tv_zykldz_way);
        zykldzMedText = findViewById(R.id.tv_zykldz_med);
        zyklpzLayout = findViewById(R.id.cl_zyklpz);
        zyklpzWayText = findViewById(R.id.tv_zyklpz_way);
        zyklpzMedText = findViewById(R.id.tv_zyklpz_med);
        zyypLayout = findViewById(R.id.cl_zyyp);
        zyypWayText = findViewById(R.id.tv_zyyp_way);
        zyypMedText = findViewById(R.id.tv_zyyp_med);
        zxcyLayout = findViewById(R.id.cl_zxcy);
        zxcyRecycler = findViewById(R.id.rv_zxcy);
        zykldzProcessLayout = findViewById(R.id.ll_zykldz_process);
        zykldzProcessText = findViewById(R.id.tv_zykldz_process);
        zykldzProcessRecycler = findViewById(R.id.rv_zykldz_process);
        zyklpzProcessLayout = findViewById(R.id.ll_zyklpz_process);
        zyklpzProcessText = findViewById(R.id.tv_zyklpz_process);
        zyklpzProcessRecycler = findViewById(R.id.rv_zyklpz_process);
        zyypProcessLayout = findViewById(R.id.ll_zyyp_process);
        zyypProcessText = findViewById(R.id.tv_zyyp_process);
        zyypProcessRecycler = findViewById(R.id.rv_zyyp_process);
        flowChartLayout = findViewById(R.id.cl_flow_chart);
        llLayout = findViewById(R.id.cl_ll);
        llRecycler = findViewById(R.id.rv_ll);
        picRecycler = findViewById(R.id.rv_pic1);
        expressStateText = findViewById(R.id.tv_ii_state);
        expressCompanyText = findViewById(R.id.tv_ii_company);
        expressNumText = findViewById(R.id.tv_ii_num);
        commissionLabel = findViewById(R.id.order_commission);
        commissionText = findViewById(R.id.tv_order_commission);

        // Each processing grid is two columns wide and shows its list directly, so filling the
        // list and calling notifyDataSetChanged is enough to show the records.
        bagProcessAdapter = new ProcessDetailAdapter(bagProcessList);
        zykldzProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        zykldzProcessRecycler.setAdapter(bagProcessAdapter);
        bottleProcessAdapter = new ProcessDetailAdapter(bottleProcessList);
        zyklpzProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        zyklpzProcessRecycler.setAdapter(bottleProcessAdapter);
        decoctionProcessAdapter = new ProcessDetailAdapter(decoctionProcessList);
        zyypProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        zyypProcessRecycler.setAdapter(decoctionProcessAdapter);
    }

    /**
     * @param tActivity 上下文
     * @param item      item
     *                  启动方法
     */
    public static void startOrderDetail(Activity tActivity, ReceptionRootBean.ListBean item) {
        // Opens this screen for one order: the order travels as a Parcelable, and the "function"
        // extra becomes functionMode in init.
        Intent intent = new Intent();
        intent.setClass(tActivity, OnlineOrderDetailAcitivity.class);
        intent.putExtra("ReceptionRootBean.ListBean", item);
        // Only order status 1 opens mode 0 (receiver view with the ship button); every other
        // status opens mode 3 (patient view).
        intent.putExtra("function", item.getOrderStatus() == 1 ? 0 : 3);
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

    /**
     * Sets up the screen in a fixed order: bind the views, read the extras, fill the UI from the
     * order, set up logistics, then start the network loads.
     */
    @Override
    public void init() {
        // bindViews must come before initView, because initView writes to the views it looks up.
        bindViews();
        functionMode = getIntent().getIntExtra("function", 0);
        // orderBean has no null check, so initView relies on the extra being present.
        orderBean = getIntent().getParcelableExtra("ReceptionRootBean.ListBean");
        initView();
        // Both listeners are empty, and loadData disables refresh and load-more later, so pull
        // gestures do nothing on this screen.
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

        // initView may already have started loadLogistics; its success callback uses
        // logisticsAdapter, so it relies on that callback arriving after init has created the
        // adapter here.
        logisticsAdapter = new LogisticsInfoAdapter(logisticsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();

        // Runs last, after every adapter that its callbacks notify has been created.
        loadData();
    }


    /**
     * Fills the static part of the screen from orderBean, then chooses the mode layout, the
     * express block, the status text and the progress steps, and builds the medicine, course and
     * picture lists. initImageWatcher runs at the end, so imageWatcher is set before any picture
     * can be tapped.
     */
    private void initView() {
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(orderBean.getId());
        tv_func.setText(orderBean.getCreateTime());
        // The payable amount is the goods total plus the consultation fee, for example 88.5 + 20 =
        // 108.5, which is then passed through roundHalfUp with a scale of 2.
        double tTotalPrice = orderBean.getTotalMoney() + orderBean.getConsultation();
        tTotalPrice = AppUtils2.roundHalfUp(tTotalPrice, 2);

        totalText.setText("￥" + orderBean.getTotalMoney());

        tv_yifu.setText(orderBean.getTotalMoney() + "");
        tv_caozuoren.setText(orderBean.getConsultation() + "");
        double discount = 0;
        // The discount is always 0, and concatenating the double shows it as "0.0".
        discountText.setText(discount + "");
        tv_yingfujine.setText("￥" + tTotalPrice);

        paidText.setText(orderBean.getTotalMoney() + "");
        operatorText.setText(orderBean.getConsultation() + "");
        discountTotalText.setText(discount + "");
        payableText.setText("￥" + tTotalPrice);

        // Commission views are hidden first and shown only for a positive commission, so a zero or
        // negative value never shows.
        commissionLabel.setVisibility(View.GONE);
        commissionText.setVisibility(View.GONE);
        if (orderBean.getCommission() > 0.0) {
            commissionLabel.setVisibility(View.VISIBLE);
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText("￥" + MoneyFormatter.format(orderBean.getCommission()));
        }

        tv_beizhu.setText(orderBean.getReceiver());

        contactPhoneLabel.setText(orderBean.getReceiverPhone());
        receiveAddressLabel.setText(orderBean.getReceiverAddress());
        payTimeText.setText(orderBean.getPayTime());

        tv_tips.setText(orderBean.getOrderBak());
        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);
        int tOrderStatus = orderBean.getOrderStatus();
        // All action buttons are hidden first; only modes 0 and 3 turn the print button back on,
        // so any other mode value leaves it hidden.
        hideActionButtons();
        // Mode 0 shows the receiver's name, phone and address with a location icon, and uses "未知"
        // when the receiver name is empty.
        if (functionMode == 0) {

            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(tTotalPrice + "元");

            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(orderBean.getReceiver());
            phoneText.setText("收货人：" + (TextUtils.isEmpty(orderBean.getReceiver()) ? "未知" : orderBean.getReceiver()) + " " + orderBean.getReceiverPhone());
            addressText.setText(orderBean.getReceiverAddress());

            receiverLayout.setVisibility(View.GONE);

            totalRelativeLayout.setVisibility(View.GONE);
            iv_select_tips.setVisibility(View.GONE);
        } else if (functionMode == 3) {

            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(tTotalPrice + "元");

            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");
            nameText.setText(orderBean.getUserName());
            // Only the string "1" selects the male avatar; any other value, null included, shows
            // the female one.
            Boolean ifBoy = "1".equals(orderBean.getSex());
            if (ifBoy) {
                avatarImage.setImageResource(R.drawable.headmale);
            } else {
                avatarImage.setImageResource(R.drawable.headfemale);
            }
            String ageFromBirthday = AppUtils2.getAgeFromBirthday(orderBean.getBirthday());
            phoneText.setText(ageFromBirthday + " " + (TextUtils.isEmpty(orderBean.getUserPhone()) ? "" : orderBean.getUserPhone()));
            addressText.setText("开方医生：" + orderBean.getCreateUserName());
            // Mode 3 hides the amount block, the pay time and the total price row, and shows age,
            // phone and the prescribing doctor.
            amountLayout.setVisibility(View.GONE);
            payTimeLabel.setVisibility(View.GONE);
            payTimeText.setVisibility(View.GONE);

            totalPriceLayout.setVisibility(View.GONE);
        }
        // The express block appears only when both the delivery name and the express company are
        // non-empty; in that case the trace lookup starts with the status shown as "未知" until
        // loadLogistics replaces it.
        if (!TextUtils.isEmpty(orderBean.getDeliveName()) && !TextUtils.isEmpty(orderBean.getExpressName())) {
            expressInfoLayout.setVisibility(View.VISIBLE);
            expressStateText.setText("物流状态：未知");
            expressCompanyText.setText("物流公司：" + orderBean.getExpressName());
            expressNumText.setText("快递单号：" + orderBean.getExpressNo());
            loadLogistics(orderBean.getExpressCode(), orderBean.getExpressNo());
        } else {
            expressInfoLayout.setVisibility(View.GONE);
        }

        updateStatusText();
        updateProgressSteps(tOrderStatus);
        initMedicineAdapter();
        initCourseAdapter();
        initPrescriptionPics();
        initImageWatcher();
    }

    /**
     * imageWatcher is set by initImageWatcher during init, so Back is first offered to it to close
     * an open picture before the activity itself handles it.
     */
    @Override
    public void onBackPressed() {
        // 如果 imageWatcher 处理了返回事件，就不关闭界面
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the full-screen picture viewer: it is offset by the status bar height, shows an
     * error image on failure, and loads each URI as a bitmap through Glide into a
     * GlideBitmapTarget wrapped around the viewer's callback.
     */
    private void initImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(mContext).getStatusBarHeight());
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);  // 错误占位图
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, final String url, int pos) {
                // 长按图片的回调
            }
        });
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String uri, final ImageWatcher.LoadCallback loadCallback) {
                Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .into(new GlideBitmapTarget(loadCallback));
            }
        });
    }

    /**
     * Splits the comma-separated picture field into prescriptionPicUrls; an empty field leaves the
     * grid empty, but it is still set up.
     */
    private void initPrescriptionPics() {
        if (!TextUtils.isEmpty(orderBean.getPrescriptionPic())) {
            String[] pic = orderBean.getPrescriptionPic().split(",");
            for (int i = 0; i < pic.length; i++) {
                prescriptionPicUrls.add(pic[i]);
            }
        }
        //构建列表
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false);
        picRecycler.setLayoutManager(linearLayoutManager);
        picRecycler.setNestedScrollingEnabled(false);
        // Each bind appends its ImageView to pictureViews, so a position maps to a view only while
        // the n-th bound view belongs to the n-th URL.
        prescriptionPicAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh, prescriptionPicUrls) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                pictureViews.add(iv_picture);
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(requestOptions).into(iv_picture);
                helper.addOnClickListener(R.id.iv_picture); // 参数为 XML 中的 id，而且必须是 BaseQuickAdapter 中实际显示的 view，不然会无响应，因为点击事件就是在 BaseQuickAdapter 中设置的
            }
        };
        prescriptionPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    // The tapped position indexes into pictureViews, and the viewer receives all
                    // views and URLs so it can page through them from the tapped one.
                    ImageView imgView = pictureViews.get(position);
                    imageWatcher.show(imgView, pictureViews, prescriptionPicUrls); // 把 imgView 对应的 imageView 以及之前传给 ImageWatcher 的 list 丢进去即可
                }
            }
        });
        picRecycler.setAdapter(prescriptionPicAdapter);
        prescriptionPicAdapter.notifyDataSetChanged();
    }

    /**
     * The patent-medicine list: it shows the spec (or "规格未知"), name, total sale with its sale
     * unit, usage (or "未知") and the dose per take, e.g. "一次" + 2 + unit. updatePrescriptionViews
     * fills patentMedicines.
     */
    private void initMedicineAdapter() {
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, patentMedicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                helper.setText(R.id.tv_use_way, item.getMedicineTotalSale() + item.getSaleUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_use_one, "");
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEatOnce()) + item.getEatUnit());
                helper.setText(R.id.tv_type, item.getManufacturer());//生产厂家
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        zxcyRecycler.setLayoutManager(layoutManager);
        zxcyRecycler.setNestedScrollingEnabled(false);
        zxcyRecycler.setAdapter(medicineAdapter);
    }

    /**
     * The course list shows name, medicine count and a "per × count" figure;
     * updatePrescriptionViews fills courseMedicines.
     */
    private void initCourseAdapter() {
        courseAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_detail_course2, courseMedicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_num, "" + item.getMedicineCount());
                helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                // With a count of 0 the division is skipped and the raw course count is shown, for
                // example "6x0". Otherwise a course count of 6 over 2 medicines gives "3x2".
                if (item.getMedicineCount() != 0) {
                    helper.setText(R.id.tv_times, (item.getCourseCount() / item.getMedicineCount()) + "x" + item.getMedicineCount());
                } else {
                    helper.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getMedicineCount());
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        llRecycler.setLayoutManager(layoutManager);
        llRecycler.setNestedScrollingEnabled(false);
        llRecycler.setAdapter(courseAdapter);
    }

    /**
     * Sorts the prescription results by medicine type into the panels, and collects every
     * non-course result's items into orderMedicines for the receipt. orderMedicines is only
     * appended to here, never cleared.
     */
    private void updatePrescriptionViews(List<RecordMedicineResultBean> recordMedicineResultList) {
        for (RecordMedicineResultBean recordMedicineResult : recordMedicineResultList) {
            // The course-type result is the only one left out of the receipt list, so courses are
            // never printed.
            if (!coursePrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {
                orderMedicines.addAll(recordMedicineResult.getDetailList());
            }
            // A result matches at most one branch because of the else-if chain, checked in the
            // order bag, bottle, decoction, patent, course; a type matching none only adds to
            // orderMedicines.
            if (bagPrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {//中药颗粒袋装
                zykldzLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo info : recordMedicineResult.getDetailList()) {
                    sb.append(info.getMedicinalName());
                    // Each medicine is shown as its name, then the formatted total, then its unit,
                    // with "袋" when the unit is empty; bottle and decoction default to "g"
                    // instead.
                    sb.append(MoneyFormatter.format(info.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(info.getUnit()) ? "袋" : info.getUnit()));
                    sb.append("   ");
                }
                zykldzMedText.setText(sb);
                String order = recordMedicineResult.getUseDay();
                if (TextUtils.isEmpty(order)) {
                    order = "一日一次";
                }
                // The usage line is the total dose count plus "剂", then the usage text; an empty
                // usage becomes "一日一次".
                String rpStr = recordMedicineResult.getSaleTotal() + "剂  " + order;
                zykldzWayText.setText(rpStr);
            } else if (bottlePrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {//中药颗粒瓶装
                zyklpzLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo info : recordMedicineResult.getDetailList()) {
                    sb.append(info.getMedicinalName());
                    sb.append(MoneyFormatter.format(info.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit()));
                    sb.append("   ");
                }
                zyklpzMedText.setText(sb);
                String order = recordMedicineResult.getUseDay();
                if (TextUtils.isEmpty(order)) {
                    order = "一日一次";
                }
                String rpStr = recordMedicineResult.getSaleTotal() + "剂  " + order;
                zyklpzWayText.setText(rpStr);
            } else if (decoctionPrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {//中药饮片
                zyypLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo info : recordMedicineResult.getDetailList()) {
                    sb.append(info.getMedicinalName());
                    sb.append(MoneyFormatter.format(info.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit()));
                    sb.append("   ");
                }
                zyypMedText.setText(sb);
                // Decoction pieces use the take field instead of the use-day field, and an empty
                // value leaves only the dose count.
                String take = recordMedicineResult.getTake();
                if (TextUtils.isEmpty(take)) {
                    take = "";
                }
                String rpStr = recordMedicineResult.getSaleTotal() + "剂  " + take;
                zyypWayText.setText(rpStr);
            } else if (patentPrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {//中药成药
                zxcyLayout.setVisibility(View.VISIBLE);
                //数据填充到医嘱列表
                patentMedicines.clear();
                patentMedicines.addAll(recordMedicineResult.getDetailList());
                medicineAdapter.notifyDataSetChanged();
            } else if (coursePrescription.getPrescription().equals(recordMedicineResult.getMedicineType())) {
                flowChartLayout.setVisibility(View.GONE);
                llLayout.setVisibility(View.VISIBLE);
                courseMedicines.clear();
                courseMedicines.addAll(recordMedicineResult.getDetailList());
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateStatusText() {
        orderStatusText.setText(orderBean.getOrderStatusStr());
    }

    /**
     * Hides all four action buttons; initView and refreshOrderUi call it before deciding what to
     * show again.
     */
    private void hideActionButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        printButton.setVisibility(View.GONE);
    }

    /**
     * Lights the progress steps up to the order status. Status 0 marks only submission. Statuses 1
     * and 2 add payment and show "等待发货". Statuses 3 and 4 add dispensing and show "等待收货". Status 5
     * lights every step. Any other value only sets the first connector to the not-done image.
     */
    private void updateProgressSteps(int tOrderStatus) {
        // iv_tjdn and tv_tjdn are the ButterKnife-bound fields for the same view ids that
        // bindViews stores in tjdnIcon and tjdnLabel.
        if (tOrderStatus == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTime.setText(orderBean.getCreateTime());
        } else if (tOrderStatus == 1 || tOrderStatus == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTime.setText(orderBean.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgIcon.setSelected(true);
            fkcgLabel.setSelected(true);
            fkcgTime.setText(orderBean.getPayTime());

            line2Icon.setImageResource(R.drawable.jinxingz);
            line2Text.setText("等待发货");
        } else if (tOrderStatus == 3 || tOrderStatus == 4) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTime.setText(orderBean.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgIcon.setSelected(true);
            fkcgLabel.setSelected(true);
            fkcgTime.setText(orderBean.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            spckIcon.setSelected(true);
            spckLabel.setSelected(true);
            spckTime.setText(orderBean.getDispensTime());


            line3Icon.setImageResource(R.drawable.jinxingz);
            line3Text.setText("等待收货");
        } else if (tOrderStatus == 5) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTime.setText(orderBean.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgIcon.setSelected(true);
            fkcgLabel.setSelected(true);
            fkcgTime.setText(orderBean.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            spckIcon.setSelected(true);
            spckLabel.setSelected(true);
            spckTime.setText(orderBean.getDispensTime());


            line3Icon.setImageResource(R.drawable.yiwanc);
            line3Text.setText("");
            ddshIcon.setSelected(true);
            // The receipt step's icon is the only one whose alpha is also set, to fully opaque.
            ddshIcon.setAlpha(1.0f);
            ddshLabel.setSelected(true);
            ddshTime.setText(orderBean.getCloseTime());
            line4Icon.setImageResource(R.drawable.yiwanc);
            line4Text.setText("");
            doneIcon.setSelected(true);
            wanchengLabel.setSelected(true);
            wanchengTime.setText(orderBean.getCloseTime());

        } else {
            line1Icon.setImageResource(R.drawable.weiwanc);
            line1Text.setText("");

        }
    }

    /**
     * The five prescription type descriptors must exist before loadMedicineRecords returns,
     * because updatePrescriptionViews compares every result's type against them.
     */
    private void loadData() {
        bagPrescription = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        decoctionPrescription = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        patentPrescription = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        coursePrescription = new TitlePrescriptionBean("疗程", "疗程", "疗程");

        //构建刷新
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        // The patient id is passed as the first argument, and the shared organisation id decides
        // whether a shared institution id goes along.
        loadMedicineRecords(orderBean.getPatientId(), orderBean.getSharedOrgId());//处方笺
        loadProcessRecords(orderBean.getPatientId());
        loadMedicineTypes();
    }

    /**
     * Fetches the prescription results and hands a non-null list to updatePrescriptionViews; a
     * null list leaves the panels and orderMedicines untouched.
     */
    public void loadMedicineRecords(String orderId, int sharedOrgId) {
        Long shareInstitutionId = null;
        // A zero organisation id becomes null (no shared institution); any other value is widened,
        // for example 15 becomes 15L.
        if (sharedOrgId != 0) {
            shareInstitutionId = (long) sharedOrgId;
        }
        ApiRepository.getInstance().getRecordMedicineResults(orderId, shareInstitutionId, new ApiObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                if (recordMedicineResultBeans != null) {
                    updatePrescriptionViews(recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * Splits the processing records by type name into the three lists that back the grids. The
     * lists are only appended to, so a second call would add the records again.
     */
    private void loadProcessRecords(String mPatientId) {
        ApiRepository.getInstance().loadInstitutionProcessRecords(mPatientId, new ApiObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                // A null or empty response returns early and leaves every processing section
                // hidden.
                if (rootList == null || rootList.isEmpty()) return;
                for (ProcessRecordBean bean : rootList) {
                    if ("中药颗粒袋装".equals(bean.getTypeName())) {
                        bagProcessList.add(bean);
                    } else if ("中药颗粒瓶装".equals(bean.getTypeName())) {
                        bottleProcessList.add(bean);
                    } else if ("中药饮片".equals(bean.getTypeName())) {
                        decoctionProcessList.add(bean);
                    }
                }
                // Each section header uses the process type of the first record in its list, and
                // only non-empty sections are shown.
                if (!bagProcessList.isEmpty()) {
                    zykldzProcessLayout.setVisibility(View.VISIBLE);
                    zykldzProcessText.setText(bagProcessList.get(0).getAppShowProcessType());
                    bagProcessAdapter.notifyDataSetChanged();
                }
                if (!bottleProcessList.isEmpty()) {
                    zyklpzProcessLayout.setVisibility(View.VISIBLE);
                    zyklpzProcessText.setText(bottleProcessList.get(0).getAppShowProcessType());
                    bottleProcessAdapter.notifyDataSetChanged();
                }
                if (!decoctionProcessList.isEmpty()) {
                    zyypProcessLayout.setVisibility(View.VISIBLE);
                    zyypProcessText.setText(decoctionProcessList.get(0).getAppShowProcessType());
                    decoctionProcessAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the express trace as a JSON string, shows its entries, and derives the status line
     * from the first entry after the reversal below.
     */
    public void loadLogistics(String shipperCode, String logisticsOrder) {
        ApiRepository.getInstance().queryExpressTrace(shipperCode, logisticsOrder, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    List<LogisticsDeatilBean> list = JsonUtils.parseList(s, LogisticsDeatilBean.class);
                    if (list != null && list.size() > 0) {
                        // After the reversal, the entry the service listed last comes first in the
                        // list and decides the status.
                        Collections.reverse(list);
                    }
                    if (list != null && !list.isEmpty()) {
                        logisticsList.clear();
                        logisticsList.addAll(list);
                        logisticsAdapter.setNewData(logisticsList);
                        logisticsAdapter.notifyDataSetChanged();
                        // Keywords are tested in order: "已签收", then "已送达", then the pickup words,
                        // then the transit words. For example, "快件已签收" shows "已签收". A text
                        // containing "已收件" matches the pickup check before the broader "已收". No
                        // match keeps the "未知" set in initView.
                        String expressState = logisticsList.get(0).getAcceptStationContext();
                        if (!TextUtils.isEmpty(expressState)) {
                            if (expressState.contains("已签收")) {
                                expressStateText.setText("物流状态：已签收");
                            } else if (expressState.contains("已送达")) {
                                expressStateText.setText("物流状态：已送达");
                            } else if (expressState.contains("已揽") || expressState.contains("已收件")) {
                                expressStateText.setText("物流状态：已发货");
                            } else if (expressState.contains("到达") || expressState.contains("发往") || expressState.contains("已发") || expressState.contains("已收") || expressState.contains("离开")) {
                                expressStateText.setText("物流状态：运输中");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Ends any running refresh or load-more animation with a 1 ms delay; a null layout is ignored.
     */
    private void resetRefreshState() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    /**
     * Only a RESULT_OK from the order-tips screen is handled: the returned remark is stored in
     * orderBean and shown in tv_tips. The data intent is read without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case OrderTipsActivity.REQUEST_CODE:
                    String tips = data.getStringExtra("tips");
                    orderBean.setOrderBak(tips);
                    tv_tips.setText(tips);
                    break;
            }
        }
    }


    /**
     * Views wired by ButterKnife: the remark picker, delete, receive/ship, print and refund
     * buttons. Refund and any other id fall through to default.
     */
    @OnClick({R.id.iv_select_tips, R.id.tv_check, R.id.tv_shoukuan, R.id.tv_fukuan, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_tips:
                // The reply comes back through onActivityResult under
                // OrderTipsActivity.REQUEST_CODE.
                OrderTipsActivity.startForResult(mActivity, orderBean.getId(), orderBean.getOrderBak());
                break;
            case R.id.tv_check://删除
                // Deletion happens only after the user confirms with the positive button; any
                // other button closes the dialog without a request.
                MaterialDialog deleteDialog = AppUtils2.buildDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteOrder();
                        }
                    }
                });
                deleteDialog.show();


                break;
            case R.id.tv_shoukuan:// 收货/发货
                // Only mode 0 with order status 1 opens the express picker; the else branch reads
                // the status and discards it.
                if (functionMode == 0) {
                    // typeInfos comes from loadMedicineTypes; if it has not arrived yet,
                    // showTypePicker gets an empty list and shows nothing.
                    if (orderBean.getOrderStatus() == 1) {
                        showTypePicker("填写快递信息", typeInfos, orderBean.getId());
                    } else {
                        orderBean.getOrderStatus();
                    }
                }
                break;
            case R.id.tv_fukuan: // 打印
                // Starts the print chain with the order shown; the medicines come from
                // orderMedicines, not from the order.
                checkBluetoothAndPrint(orderBean);
                break;

            default:
                break;
        }
    }

    /**
     * Confirms receipt: a "true" response sets the local status to 5 and refreshes the status text
     * and buttons; any other response changes nothing.
     */
    private void confirmReceipt(String orderId) {
        ApiRepository.getInstance().queryOrder(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.show(OnlineOrderDetailAcitivity.this.mContext, "确认收货成功");
                    orderBean.setOrderStatus(5);
                    refreshOrderUi();
                }
            }
        });
    }

    /**
     * Updates only the status text and the buttons; the progress steps keep their old state, and
     * code 539 is posted for listeners elsewhere.
     */
    private void refreshOrderUi() {
        updateStatusText();
        hideActionButtons();
        AppUtils2.postEvent(new EventCenter<>(539));
    }

    /**
     * Loads the cached "express" type list; the callback replaces the typeInfos reference, so the
     * picker uses the new list from then on.
     */
    private void loadMedicineTypes() {
        DataCacheLoader.loadTypeInfos("express", mActivity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> typeInfos) {
                OnlineOrderDetailAcitivity.this.typeInfos = typeInfos;
            }
        });
    }


    /**
     * 底部弹框显示 快递类型
     */
    private void showTypePicker(String title, List<TypeInfo> expressTypes, String orderId) {
        // The popup and its listener are created once and reused; choosing an express type hides
        // the print and receive/ship buttons and posts code 539.
        if (typePicker == null) {
            typePicker = new ExpressSelectPopup(mActivity);
            typePicker.setOnSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo item) {
                    printButton.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    AppUtils2.postEvent(new EventCenter<>(539));
                }
            });
        }
        // The title and shipment id are updated on every call, but the popup opens only when there
        // is at least one express type.
        if (expressTypes != null && expressTypes.size() > 0) {
            typePicker.updateTypeList(expressTypes);
            typePicker.setTitle(title);
            typePicker.setShipmentId(orderId);
            typePicker.showPopupWindow();
        }
    }


    /**
     * Sends the delete request for this order's id. Only the response "true" shows a toast, posts
     * code 539 and closes the screen; any other value leaves the screen open without a message.
     */
    private void deleteOrder() {
        ApiRepository.getInstance().getOrderSummary(orderBean.getId(), new ApiObserver<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String returnValue) {
                if ("true".equals(returnValue)) {
                    ToastUtils.show(OnlineOrderDetailAcitivity.this.mContext, "删除成功！");
                    AppUtils2.postEvent(new EventCenter<>(539));
                    finish();
                }
            }
        });
    }
}
