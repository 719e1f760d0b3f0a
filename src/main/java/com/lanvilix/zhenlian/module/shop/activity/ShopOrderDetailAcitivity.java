/*
 * Shows one shop order passed in through the launching intent, fills a progress strip, amount
 * fields, receiver block and goods list from it, and offers a pay action, a note editor and an
 * express-company picker. init binds views first, reads the order and function flag, then initView
 * derives the displayed amounts and calls the status, step, button and goods-list helpers, all of
 * which read the shared order field. The rest of the activity is a Bluetooth path that builds
 * ESC/POS byte blocks for an 80mm receipt printer and queues them on the application-wide
 * PrintQueue. EventBus events carry print messages in and order-change codes out.
 */
package com.lanvilix.zhenlian.module.shop.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.base.AppInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import app.dorrevik.ExpressSelectPopup;
import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing BtInterface lets the Bluetooth receiver below route each broadcast action to one of
 * the btXxx callbacks on this activity.
 */
public class ShopOrderDetailAcitivity extends BaseActivity implements  BtInterface{
    private TextView stepFkcgTimeText;
    private TextView stepSpckText;
    private TextView stepSpckTimeText;
    private TextView stepDdshText;
    private TextView stepDdshTimeText;
    private TextView stepWcText;
    private TextView stepWcTimeText;
    private TextView paymentText;
    private TextView statusText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView payTimeLabel;
    private TextView payTimeText;
    private TextView discountLabel;
    private TextView discountText;
    /**
     * Filled lazily by printReceipt with the default adapter; it stays null on devices without
     * Bluetooth, which printReceipt checks before any use.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BaseAdapter logisticsAdapter;
    private RelativeLayout jineLayout;
    private LinearLayout expressInfoLayout;
    /**
     * Parcelable order read in init; every view helper dereferences it, so the activity needs this
     * extra to be present before initView runs.
     */
    public OrderResultBean.ListBean order;
    public ConstraintLayout zykldzLayout;
    public TextView zykldzWayText;
    public TitlePrescriptionBean prescriptionTitle1;
    public TextView zykldzMedText;
    public TitlePrescriptionBean prescriptionTitle2;
    public TitlePrescriptionBean prescriptionTitle3;
    public TitlePrescriptionBean prescriptionTitle4;
    public TextView zyklpzWayText;
    public ConstraintLayout zyklpzLayout;
    public TextView zyklpzMedText;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    public ConstraintLayout zyypLayout;
    public TextView zyypWayText;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    private ImageView stepTjdnIcon;
    public TextView zyypMedText;
    private ImageView stepLine1Icon;
    private TextView stepLine1Text;
    private ImageView stepFkcgIcon;
    public RecyclerView goodsRecyclerView;
    private ImageView stepLine2Icon;
    public TextView logisticsStatusText;
    private TextView stepLine2Text;
    private ImageView stepSpckIcon;
    public TextView logisticsCompanyText;
    private ImageView stepLine3Icon;
    public TextView logisticsNumberText;
    private TextView stepLine3Text;
    public BaseAdapter goodsAdapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private ImageView stepDdshIcon;
    /**
     * Created on the first showExpressPopup call and reused after that, so its select listener is
     * attached only once.
     */
    public ExpressSelectPopup expressSelectPopup;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    private ImageView stepWcIcon;
    private TextView stepTjdnText;
    private TextView stepTjdnTimeText;
    private TextView stepFkcgText;
    private ImageView stepLine4Icon;
    private TextView stepLine4Text;

    /**
     * The extra key here must match the key init passes to getParcelableExtra, or order comes back
     * null and initView fails on its first read.
     */
    public static void start(Context packageContext, OrderResultBean.ListBean item){
        Intent intent=new Intent();
        intent.setClass(packageContext, ShopOrderDetailAcitivity.class);
        intent.putExtra("OrderResultBean.ListBean",item);
        packageContext.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_shop_order_detil;
    }

    /**
     * Ignores null intents and intents with an empty action; the six recognised actions map one to
     * one onto the BtInterface callbacks, and any other action falls through with no effect.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//搜索开始
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索结束
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//蓝牙开关状态（开启／关闭／...）
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现蓝牙设备
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//蓝牙配对过程
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {//系统蓝牙配置请求
                btPairingRequest(intent);
            }
        }
    };

    /**
     * The receiver is registered in onStart and unregistered in onStop, so broadcasts reach it
     * only while the activity is visible and the two calls stay balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        BtUtil.registerBluetoothReceiver(bluetoothReceiver, this);
    }
    @Override
    public void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(bluetoothReceiver, this);
    }
    /**
     * The BtInterface callbacks have empty bodies here, so the dispatch in bluetoothReceiver
     * currently changes no state.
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
     * Only events with type 2 are shown to the user, as a toast; all other print events are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        int what = event.type;
        if (what == 2) {
            ToastUtils.show(mContext, event.msg);
        }
    }

    /**
     * Gets the adapter, makes sure the radio is on or being switched on, warns when no printer
     * address is stored, asks the queue to connect, and then hands the item to connectAndPrint.
     */
    private void printReceipt(ReceptionRootBean.ListBean item) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showWarning(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()"+bluetoothAdapter.getState());
        // Only a fully off radio is switched on here; an intermediate state such as turning on or
        // turning off shows a warning and stops, because enable() is only called from STATE_OFF.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showWarning(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }

        // 未绑定蓝牙设备时提示绑定
        String macAdress = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // A missing default printer address only warns; the flow still goes on to tryConnect and
        // connectAndPrint, which makes its own check on AppInfo.btAddress.
        if(TextUtils.isEmpty(macAdress)){
            ToastUtils.showWarning(mContext,"尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        // The queue is fetched with the application context, so it is not tied to this activity's
        // lifetime.
        PrintQueue.getQueue(mActivity.getApplicationContext()).tryConnect();
        ToastUtils.showWarning(mContext,"目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectAndPrint(item);
    }
    /**
     * 连接蓝牙并且调用打印机进行打印
     * @param item
     */
    private void connectAndPrint(ReceptionRootBean.ListBean item) {
        // With no connected printer address, the server's list of equipment ids is fetched and
        // handed to SearchBluetoothActivity as "macList" so the user can pick a device; nothing is
        // printed on that path.
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtils.show(mContext, "请连接蓝牙...");
            ReqBodyMacList reqBodyMacList = new ReqBodyMacList(null);
            ApiRepository.getInstance().getMacList(reqBodyMacList, new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    // A null response or an empty list still opens the search screen, just with an
                    // empty "macList".
                    ArrayList<String> list = new ArrayList<>();
                            if (btMacRootBean != null) {
                                if (btMacRootBean.getList() != null
                                        && btMacRootBean.getList().size() > 0) {
                                    for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                                        list.add(btMacRootBean.getList().get(i).getEquipmentId());
                                    }
                                }
                            }
                            Intent intent = new Intent(getViewContext(ShopOrderDetailAcitivity.this), SearchBluetoothActivity.class);
                            intent.putExtra("macList", list);
                            startActivity(intent);
                        }
                    });
        } else {
            if(item == null){
                return;
            }
            // When the radio has been switched off since printReceipt ran, it is turned back on
            // and the user is asked to retry; no print job is queued on this branch.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.show(mContext, "蓝牙被关闭请打开...");
            } else {
                // The dialog is shown and dismissed around printDeliveryNote, which only builds
                // bytes and adds them to the queue, so it stays on screen only while the bytes are
                // built.
                MaterialDialog loadingDialog= AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                printDeliveryNote(item, new ArrayList<>());
                loadingDialog.dismiss();
            }
        }
    }
    /**
     * Builds a short sample receipt: the organisation name centred in bold, then a printer reset
     * and three test lines, and queues it as one job.
     */
    private void printTestPage() {
        ArrayList<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter receiptPrinter = new PrinterWriter80mm(80, 255);
            receiptPrinter.setFontSize(0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.setEmphasizedOn();
            receiptPrinter.print(UserManager.getInstance().getUserInfo().getOrgName());
            receiptPrinter.printLineFeed();
            receiptPrinter.setEmphasizedOff();
            list.add(receiptPrinter.getDataAndClose());
            // 第二行打印蓝牙测试数据
            String tip = "蓝牙打印测试\n"
                    + "蓝牙打印测试\n"
                    + "蓝牙打印测试\n\n";
            list.add(GPrinterCommand.reset);
            // The test text is encoded as GBK bytes so the printer receives Chinese characters in
            // that code page; getBytes can throw UnsupportedEncodingException, which is an
            // IOException and is caught below.
            list.add(tip.getBytes("gbk"));
        } catch (IOException e) {
            // Whatever blocks were added before a failure are still queued, since the add call
            // sits outside the try.
            e.printStackTrace();
        }
        // Printing goes through the shared PrintQueue on the application context, so it does not
        // hold this activity.
        PrintQueue.getQueue(getApplicationContext()).add(list);
    }
    /**
     * 打印出库单
     * @param item
     * @param medicineList
     */
    private void printDeliveryNote(ReceptionRootBean.ListBean item, List<RecordMedicineInfo> medicineList) {
        // Each list entry is one raw byte block sent to the printer in order; the writer's buffer
        // is flushed into the list at the header step and again at the end with getDataAndClose.
        ArrayList<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter receiptPrinter = new PrinterWriter80mm(80, 255);
            // 1.打印头戳
            receiptPrinter.setAlignCenter();
            // The first block holds only the centre-alignment command, and the reset command that
            // follows clears printer state before the body is written.
            list.add(receiptPrinter.getDataAndReset());
            list.add(GPrinterCommand.reset);
            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();
            receiptPrinter.setFontSize(1);
            receiptPrinter.printLineFeed();

            // 2.打印表头  发货单
            receiptPrinter.setAlignCenter();
            receiptPrinter.setEmphasizedOn();
            receiptPrinter.print("发货单");
            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();
            receiptPrinter.setEmphasizedOff();
            receiptPrinter.setFontSize(0);

            // 3.开方诊所和开方医生
            receiptPrinter.setAlignCenter();
            // Each detail row is centred and printed through printInOneLine with an empty right
            // part, so the label and value share the left column.
            receiptPrinter.printInOneLine("开方诊所：" + item.getOrgName(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("开方医生：" + item.getCreateUserName(), "", 0);
            receiptPrinter.printLineFeed();
            // 3.1 订单号
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("订单号：" + item.getId(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("订单时间：" + item.getCreateTime(), "", 0);
            receiptPrinter.printLineFeed();

            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();
            // 4.联系人信息
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("收货人：" + item.getReceiver(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("联系电话：" + item.getReceiverPhone(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("收货地址：" + item.getReceiverAddress(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("药品明细：", "", 0);
            receiptPrinter.printLineFeed();

            // 每两种药品打印一行
            int size = medicineList.size();
            // count adds up getMedicineTotalSale across entries, while the total line at the
            // bottom prints size, the number of entries.
            int count = 0;
            StringBuffer strBuffer = new StringBuffer();
            // Each entry is written into the buffer as "name [equivalent unit/unit],quantity
            // unit-", and the trailing dash is the separator that the split calls below use.
            for (int i = 0; i < medicineList.size(); i++) {
                RecordMedicineInfo recordMedicineInfo = medicineList.get(i);
                strBuffer.append(recordMedicineInfo.getFullName());
                strBuffer.append(" [");
                strBuffer.append(MoneyFormatter.format(recordMedicineInfo.getEquivalent()));
                strBuffer.append(recordMedicineInfo.getWeightUnit());
                strBuffer.append("/");
                strBuffer.append(recordMedicineInfo.getUnit());
                strBuffer.append("],");
                strBuffer.append(recordMedicineInfo.getMedicineTotalSale() + recordMedicineInfo.getUnit());
                strBuffer.append("-");
                count += recordMedicineInfo.getMedicineTotalSale();
                // Pairs are flushed on odd indexes. With three entries, i=1 prints entries 0 and 1
                // on one line as left and right parts, and i=2 prints entry 2 alone through the
                // last-index branch.
                if (i > 0 && i % 2 != 0) {
                    String[] split = strBuffer.toString().split("-");
                    receiptPrinter.printInOneLine(split[0], split[1], 0);
                    receiptPrinter.printLineFeed();
                    strBuffer = new StringBuffer();
                }
                // On the last index whatever is left in the buffer is printed as the left part;
                // the buffer is reset after every flush so entries are never printed twice.
                if (i == size - 1) {
                    String[] split = strBuffer.toString().split("-");
                    receiptPrinter.printInOneLine(split[0], "", 0);
                    receiptPrinter.printLineFeed();
                    strBuffer = new StringBuffer();
                }
            }
            receiptPrinter.printLineFeed();
            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            // The total is right-aligned in the line by passing it as the second part; with three
            // entries it prints "总计数量: 3".
            receiptPrinter.printInOneLine("", "总计数量: "+size, 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();
            // Several blank feeds move the printed text past the cutter before the partial cut
            // command.
            receiptPrinter.feedPaperCutPartial();
            list.add(receiptPrinter.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintQueue.getQueue(getApplicationContext()).add(list);
    }

    @Override
    public void init() {
        // Views must be bound before initView, because initView writes to the step, amount and
        // receiver fields filled in by bindViews.
        bindViews();
        // function defaults to 0 when the extra is missing, which is the branch initView uses to
        // fill the receiver block.
        function = getIntent().getIntExtra("function", 0);
        order = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        initView();
        // Both refresh listeners are empty, so pulling down or up triggers no reload of the order.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
        // The logistics list starts empty and is filled by queryLogistics, which swaps in new data
        // on this same adapter.
        logisticsAdapter = new LogisticsInfoAdapter(logisticsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();
    }

    private void bindViews() {
        stepTjdnIcon = (ImageView) findViewById(R.id.iv_tjdn);
        stepLine1Icon = (ImageView) findViewById(R.id.iv_line1);
        stepLine1Text = (TextView) findViewById(R.id.tv_line1);
        stepFkcgIcon = (ImageView) findViewById(R.id.iv_fkcg);
        stepLine2Icon = (ImageView) findViewById(R.id.iv_line2);
        stepLine2Text = (TextView) findViewById(R.id.tv_line2);
        stepSpckIcon = (ImageView) findViewById(R.id.iv_spck);
        stepLine3Icon = (ImageView) findViewById(R.id.iv_line3);
        stepLine3Text = (TextView) findViewById(R.id.tv_line3);
        stepDdshIcon = (ImageView) findViewById(R.id.iv_ddsh);
        stepLine4Icon = (ImageView) findViewById(R.id.iv_line4);
        stepLine4Text = (TextView) findViewById(R.id.tv_line4);
        stepWcIcon = (ImageView) findViewById(R.id.iv_wc);
        stepTjdnText = (TextView) findViewById(R.id.tv_tjdn);
        stepTjdnTimeText = (TextView) findViewById(R.id.tv_tjdn_time);
        stepFkcgText = (TextView) findViewById(R.id.tv_fkcg);
        stepFkcgTimeText = (TextView) findViewById(R.id.tv_fkcg_time);
        stepSpckText = (TextView) findViewById(R.id.tv_spck);
        stepSpckTimeText = (TextView) findViewById(R.id.tv_spck_time);
        stepDdshText = (TextView) findViewById(R.id.tv_ddsh);
        stepDdshTimeText = (TextView) findViewById(R.id.tv_ddsh_time);
        stepWcText = (TextView) findViewById(R.id.tv_wancheng);
        stepWcTimeText = (TextView) findViewById(R.id.tv_wancheng_time);
        paymentText = (TextView) findViewById(R.id.tv_fukuan);
        statusText = (TextView) findViewById(R.id.tv_state);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        payTimeLabel = (TextView) findViewById(R.id.pay_time);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        discountLabel = (TextView) findViewById(R.id.youhui);
        discountText = (TextView) findViewById(R.id.tv_youhui);
        jineLayout = (RelativeLayout) findViewById(R.id.rl_jine);
        expressInfoLayout = (LinearLayout) findViewById(R.id.ll_express_info);
        zykldzLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        zykldzWayText = (TextView) findViewById(R.id.tv_zykldz_way);
        zykldzMedText = (TextView) findViewById(R.id.tv_zykldz_med);
        zyklpzLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        zyklpzWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
        zyklpzMedText = (TextView) findViewById(R.id.tv_zyklpz_med);
        zyypLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        zyypWayText = (TextView) findViewById(R.id.tv_zyyp_way);
        zyypMedText = (TextView) findViewById(R.id.tv_zyyp_med);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        logisticsStatusText = (TextView) findViewById(R.id.tv_ii_state);
        logisticsCompanyText = (TextView) findViewById(R.id.tv_ii_company);
        logisticsNumberText = (TextView) findViewById(R.id.tv_ii_num);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }
    /**
     * Fills the header fields straight from order, derives the two amount lines, then hands off to
     * the status, step, button and goods helpers in that order.
     */
    private void initView() {
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(order.getOrderNo());
        tv_func.setText(order.getCreateTime());
        payTimeText.setText(order.getPayTime());
        tv_tips.setText(order.getDescs());
        double totalPrice = order.getTotalMoney();
        //邮费
        double postage = order.getPostage();
        tv_caozuoren.setText(order.getPostage() + "");

        //應付金額 = 總金額 - 運費
        double noPostageMoney = AppUtils2.roundHalfUp(totalPrice - postage, 2);
        // The goods amount is total minus postage, rounded half-up to two places and clamped at
        // zero; for a total of 100 with postage 10 this gives 90.
        if (noPostageMoney < 0) {
            noPostageMoney = 0.0;
        }
        // tv_yifu shows the goods amount without postage and tv_yingfujine the full total; with
        // the numbers above they show ￥90 and ￥100.
        tv_yifu.setText("￥" + (noPostageMoney));
        tv_yingfujine.setText("￥" + (totalPrice));
        order.getIsIntegralPay();
        double derateMoney = order.getCouponPrice(); // 优惠可见
        // With a coupon, the payable amount becomes goods minus coupon, clamped at zero, plus
        // postage; a total of 100, postage 10 and coupon 15 gives 90 - 15 = 75, then 75 + 10 = 85,
        // so ￥85 is shown while tv_yifu stays ￥90.
        if (derateMoney > 0) {
            discountLabel.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(derateMoney + "");
            double derateTotalMoney = AppUtils2.roundHalfUp(noPostageMoney - derateMoney, 2);
            if (derateTotalMoney < 0) {
                derateTotalMoney = 0.0;
            }
            double deratePostageTotalMoney = AppUtils2.roundHalfUp(derateTotalMoney + postage, 2);
            tv_yifu.setText("￥" + (noPostageMoney));
            tv_yingfujine.setText("￥" + (deratePostageTotalMoney));
        }
        iv_bg_transparent.setVisibility(View.GONE);
        int orderStatus = order.getOrderStatus();
        // Only function 0 fills the receiver block and hides the note-editing icon; any other
        // value leaves those views as the layout defines them.
        if (function == 0) {
            paymentText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(order.getReceiver());
            phoneText.setText("收货人：" + (TextUtils.isEmpty(order.getReceiver()) ? "未知" : order.getReceiver()) + " " + order.getReceiverPhone());
            addressText.setText(order.getReceiverAddress());
            iv_select_tips.setVisibility(View.GONE);
        }
        // The express info block starts hidden; no code in this class makes it visible again.
        expressInfoLayout.setVisibility(View.GONE);

        // The local orderStatus is read once above and passed to the step helper, while the other
        // helpers read order directly.
        updateStatusText();
        updateLogisticsSteps(orderStatus);
        updatePayButtons();
        setupGoodsList();
    }
    private void setupGoodsList() {
        // Appends the order's detail lines to goodsList, so calling this twice on one order would
        // list each line twice.
        goodsList.addAll(order.getTorderDetails());
        goodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // getPicList holds comma-separated image addresses; only the first one is loaded
                // as the thumbnail, and an empty value leaves the image view untouched.
                if (!TextUtils.isEmpty(item.getPicList())) {
                    AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title, item.getProductName() + "");
                helper.setText(R.id.tv_lei, item.getSkuName() + "");

                double showPrice = AppUtils2.roundHalfUp(item.getSkuPrice(), 2);
                // Items bought with points show the points total; others show the SKU price
                // rounded to two places, with negatives shown as 0.
                if (item.getIsIntegralPay() == 1) {
                    helper.setText(R.id.tv_price, item.getTotalPayIntegral() + "积分");
                } else {
                    helper.setText(R.id.tv_price, "￥ " + (showPrice < 0 ? 0 : showPrice));
                }
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, order.getOrderStatusStr());
                // The refund button is hidden by default; at order status 2 or 3 it shows only
                // within 13 days of the delivery time, so goods delivered 12 days ago can be
                // refunded and goods delivered exactly 13 days ago cannot.
                if (order.getOrderStatus() == 1) {
                    //待发货不可退款
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                } else if (order.getOrderStatus() == 2 || order.getOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(order.getDeliveTime())) {
                        // The delivery time must match "yyyy-MM-dd HH:mm:ss", and 13 * 86400000L
                        // is 13 days in milliseconds.
                        long deTime = DateUtils2.parseDate(order.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 发货后13天内
                        if (System.currentTimeMillis() < deTime + 13 * 86400000L) {
                            helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                        }
                    }

                }

                // The item's refund status runs after the order-status rule and overrides it: 1
                // and 2 hide the button and set the status label, while 3 shows it again with
                // "继续退款".
                if (item.getRefundStatus() == 1) {
                    //退款中
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款中");
                } else if (item.getRefundStatus() == 2) {
                    //退款完成
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款完成");
                } else if (item.getRefundStatus() == 3) {
                    //退款失败
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_refund, "继续退款");
                    helper.setText(R.id.tv_status, "退款失败");
                }

                // Registers the refund button for the adapter's child-click handling on every
                // bind, whether or not the button is visible.
                helper.addOnClickListener(R.id.tv_refund);
            }
        };
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(mActivity);
        int horizontalPaddingPx = 1;
        int verticalPaddingPx = 1;
        // Draws a one-pixel horizontal and vertical gap in the gray background colour between
        // goods rows.
        goodsRecyclerView.addItemDecoration(new DeflateItemDecoration(horizontalPaddingPx, verticalPaddingPx, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        goodsRecyclerView.setLayoutManager(goodsLayoutManager);
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }
    /**
     * The status label shows the server's status string as is; refreshOrderState calls this again
     * after a local status change.
     */
    private void updateStatusText() {

        statusText.setText(order.getOrderStatusStr());
    }

    /**
     * Every action button is hidden first so that a repeat call after a status change cannot leave
     * stale buttons visible; only status 0 brings back the pay button, labelled "付款".
     */
    private void updatePayButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        paymentText.setVisibility(View.GONE);
        if (order.getOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Lights the progress strip up to the current status: 0 marks the first step, 1 adds the paid
     * step and "等待发货" on the next connector, 2 adds the shipped step and "等待收货", and 3 or more
     * marks every step.
     */
    private void updateLogisticsSteps(int orderStatus) {
        if (orderStatus == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            stepTjdnTimeText.setText(order.getCreateTime());
        } else if (orderStatus == 1) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            stepTjdnTimeText.setText(order.getCreateTime());

            stepLine1Icon.setImageResource(R.drawable.yiwanc);
            stepLine1Text.setText("");
            stepFkcgIcon.setSelected(true);
            stepFkcgText.setSelected(true);
            stepFkcgTimeText.setText(order.getPayTime());
            stepLine2Icon.setImageResource(R.drawable.jinxingz);

            stepLine2Text.setText("等待发货");

        } else if (orderStatus == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            stepTjdnTimeText.setText(order.getCreateTime());
            stepLine1Icon.setImageResource(R.drawable.yiwanc);
            stepLine1Text.setText("");
            stepFkcgIcon.setSelected(true);
            stepFkcgText.setSelected(true);
            stepFkcgTimeText.setText(order.getPayTime());

            stepLine2Icon.setImageResource(R.drawable.yiwanc);
            stepLine2Text.setText("");

            stepSpckIcon.setSelected(true);
            stepSpckText.setSelected(true);
            stepSpckTimeText.setText(order.getDeliveTime());
            stepLine3Icon.setImageResource(R.drawable.jinxingz);
            stepLine3Text.setText("等待收货");
        } else if (orderStatus >= 3) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            stepTjdnTimeText.setText(order.getCreateTime());
            stepLine1Icon.setImageResource(R.drawable.yiwanc);
            stepLine1Text.setText("");
            stepFkcgIcon.setSelected(true);
            stepFkcgText.setSelected(true);
            stepFkcgTimeText.setText(order.getPayTime());
            stepLine2Icon.setImageResource(R.drawable.yiwanc);
            stepLine2Text.setText("");
            stepSpckIcon.setSelected(true);
            stepSpckText.setSelected(true);
            stepSpckTimeText.setText(order.getDeliveTime());
            stepLine3Icon.setImageResource(R.drawable.yiwanc);
            stepLine3Text.setText("");
            stepDdshIcon.setSelected(true);
            stepDdshIcon.setAlpha(1.0f);
            stepDdshText.setSelected(true);
            stepDdshTimeText.setText(order.getCloseTime());
            stepLine4Icon.setImageResource(R.drawable.yiwanc);
            stepLine4Text.setText("");
            stepWcIcon.setSelected(true);
            stepWcText.setSelected(true);
            stepWcTimeText.setText(order.getCloseTime());
        } else {
            stepLine1Icon.setImageResource(R.drawable.weiwanc);
            stepLine1Text.setText("");

        }
    }
    /**
     * Backing list for logisticsAdapter; queryLogistics clears and refills it in place so the
     * adapter keeps the same list.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    /**
     * Copied from the "function" intent extra in init; 0 selects the receiver-address layout in
     * initView.
     */
    public int function = 0;

    //物流
    public void queryLogistics(String phoneticTranscription, String expressNum) {

        // Parses the JSON response into trace entries, reverses them, shows them in the logistics
        // list and derives a short status line from the first entry after reversal, which was the
        // last one in the server's list.
        ApiRepository.getInstance().getLogistics(phoneticTranscription, expressNum,
                new ApiObserver<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            List<LogisticsDeatilBean> list = JsonUtils.parseList(s, LogisticsDeatilBean.class);
                            if (null != list && list.size() > 0) {
                                // An empty or unparseable response leaves both the list and the
                                // status line unchanged.
                                Collections.reverse(list);
                            }
                            if (null == list || list.isEmpty()) {
                            } else {

                                logisticsList.clear();
                                logisticsList.addAll(list);

                                logisticsAdapter.setNewData(logisticsList);
                                logisticsAdapter.notifyDataSetChanged();
                                // The first entry's text is matched against keywords in a fixed
                                // order: signed, delivered, picked up, then in transit; if none
                                // matches, the status line keeps its previous text.
                                String acceptStationContext = logisticsList.get(0).getAcceptStationContext();
                                if (!TextUtils.isEmpty(acceptStationContext)) {
                                    if (acceptStationContext.contains("已签收")) {
                                        logisticsStatusText.setText("物流状态：已签收");
                                    } else if (acceptStationContext.contains("已送达")) {
                                        logisticsStatusText.setText("物流状态：已送达");
                                    } else if (acceptStationContext.contains("已揽") || acceptStationContext.contains("已收件")) {
                                        logisticsStatusText.setText("物流状态：已发货");
                                    } else if (acceptStationContext.contains("到达") || acceptStationContext.contains("发往") || acceptStationContext.contains("已发") || acceptStationContext.contains("已收") || acceptStationContext.contains("离开")) {
                                        logisticsStatusText.setText("物流状态：运输中");
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Ends any running refresh and load-more animation after a 1 ms delay, and does nothing when
     * the layout is not bound.
     */
    private void resetRefresh() {

        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    /**
     * Filled once from the order in setupGoodsList and shared with goodsAdapter.
     */
    public List<ShopCarBean.TorderDetailsBean> goodsList = new ArrayList<>();
    /**
     * Express company list shown in the picker; it starts empty and loadTypeList replaces the
     * reference, not the contents, when data arrives.
     */
    public List<TypeInfo> typeList = new ArrayList<>();

    /**
     * Without a thread mode this subscriber runs on the thread that posts the event, unlike the
     * print-message subscriber above.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            // Code 605 closes the screen; 503 is accepted and ignored, and other codes fall
            // through with no effect.
            case 503:
                break;
            case 605:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; for request code 9531 the "tips" extra replaces the
        // order note both in the model and on screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9531:

                    String tTips = data.getStringExtra("tips");
                    order.setDescs(tTips);
                    tv_tips.setText(tTips);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Forwards to performDelete, which has an empty body, so a confirmed delete currently changes
     * nothing.
     */
    public static void deleteOrder(ShopOrderDetailAcitivity shopOrderDetailAcitivity) {
        shopOrderDetailAcitivity.performDelete();
    }
    private void performDelete() {
        //目前暂无取消订单功能
    }
    @OnClick({R.id.iv_select_tips, R.id.tv_check, R.id.tv_cancel, R.id.tv_shoukuan, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_tips:
                OrderTipsActivity.startForResult(mActivity, order.getId() + "",order.getDescs());
                break;
            case R.id.tv_check:
                // Deletion runs only when the user presses the positive button; any other choice
                // just closes the dialog.
                MaterialDialog loadingDialog = AppUtils2.buildDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteOrder(ShopOrderDetailAcitivity.this);
                        }
                    }
                });
                loadingDialog.show();

                break;
            case R.id.tv_cancel:
                break;
            case R.id.tv_shoukuan:
                //待支付
                if (order.getOrderStatus() == 0) {
                    // Status 0 opens the checkout for this order; status 1 opens the express
                    // picker with the current typeList; other statuses do nothing.
                    CheckstandActivity.start(mActivity, order, null, 0.0,null);
                } else if (order.getOrderStatus() == 1) {
                    //待发货
                    showExpressPopup("填写快递信息", typeList, order.getId() + "");

                } else {
                    order.getOrderStatus();
                }
                break;
            case R.id.tv_tuikuan:
                break;
            default:
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String oid) {
        // The server replies with a string, and only the exact value "true" counts as success; the
        // order is then set to status 5 locally and the screen refreshed without reloading the
        // order.
        ApiRepository.getInstance().confirmReceipt(oid,
                new ApiObserver<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if ("true".equals(s)) {
                            ToastUtils.show(getToastContext(ShopOrderDetailAcitivity.this), "确认收货成功");
                            order.setOrderStatus(5);
                            notifyOrderChanged(ShopOrderDetailAcitivity.this);
                        }
                    }
                });
    }

    /**
     * 刷新订单更新信息
     *
     * @param shopOrderDetailAcitivity
     */
    public static void notifyOrderChanged(ShopOrderDetailAcitivity shopOrderDetailAcitivity) {
        // Forwards to refreshOrderState, which updates the status text and buttons and posts event
        // 539.
        shopOrderDetailAcitivity.refreshOrderState();
    }

    public static TextView getPaymentView(ShopOrderDetailAcitivity shopOrderDetailAcitivity) {
        return shopOrderDetailAcitivity.paymentText;
    }

    /**
     * getViewContext and getToastContext both return the activity's mContext.
     */
    public static Context getViewContext(ShopOrderDetailAcitivity shopOrderDetailAcitivity) {
        return shopOrderDetailAcitivity.mContext;
    }

    public static Context getToastContext(ShopOrderDetailAcitivity shopOrderDetailAcitivity) {
        return shopOrderDetailAcitivity.mContext;
    }

    /**
     * 刷新订单更新信息
     */
    private void refreshOrderState() {
        // Only the status label and buttons are updated here, not the progress strip, and event
        // 539 tells other subscribers that this order changed.
        updateStatusText();
        updatePayButtons();
        AppUtils2.postEvent(new EventCenter<Object>(539));
    }
    /**
     * 加载物流公司
     */
    private void loadTypeList() {
        // The loaded list replaces the typeList field when the callback fires; showExpressPopup
        // reads that field, so it only shows the picker once data has arrived.
        DataCacheLoader.loadTypeInfos("express", mActivity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> type) {
                typeList = type;
            }
        });
    }
    private void showExpressPopup(String title, List<TypeInfo> typeList, String oderId) {
        // The popup and its listener are built once; selecting a company hides the payment label
        // and pay button and posts event 539 without changing the local order status.
        if (expressSelectPopup == null) {
            expressSelectPopup = new ExpressSelectPopup(mActivity);
            // 设置选择回调
            expressSelectPopup.setOnSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo selectedType) {
                    //处理快递公司选择结果
                    getPaymentView(ShopOrderDetailAcitivity.this).setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    //修改状态
                    AppUtils2.postEvent(new EventCenter<Object>(539));
                }
            });
        }
        // With no express companies available the method returns before showing anything, though
        // the popup has already been created above.
        if (null == typeList || typeList.size() <= 0) {
            return;
        }
        expressSelectPopup.updateTypeList(typeList);
        expressSelectPopup.setTitle(title);
        expressSelectPopup.setShipmentId(oderId);
        expressSelectPopup.showPopupWindow();
    }

}
