/*
 * Shows one order's details and keeps them in step with the server. launch passes the order bean
 * in the intent, and init renders it once through initView. loadOrderDetail then fetches the order
 * by number, swaps in the result and renders again. initView fills the amount and receiver fields
 * and may start queryLogistics to fill logisticsList and a status line. It also starts a
 * one-second Handler countdown for unpaid orders, and sets the buttons and goods list. A Bluetooth
 * receiver, live between onStart and onStop, feeds the BtInterface callbacks, and a print path
 * (connectPrinter, ensurePrinterReady, printShipmentSlip) builds byte chunks for the shared
 * PrintQueue.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import app.api.ApiRepository;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.base.AppInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import app.alraria.ExpressageDetailFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.ApiObserver;
import app.dorrevik.ExpressSelectPopup;
import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BtInterface so that bluetoothReceiver can hand each Bluetooth broadcast to a typed
 * callback on this activity.
 */
public class AlraRiaOrderDetailAcitivity extends BaseActivity implements BtInterface {



    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.cl_time_line)
    public ConstraintLayout cl_time_line;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    /**
     * These views are looked up by bindViews rather than by ButterKnife. They stay null until init
     * calls bindViews, so any method that writes them must run after that. deliverImage reads
     * R.id.iv_tjdn, the same id that is bound to iv_tjdn.
     */
    private ImageView deliverImage;
    private ImageView line1Image;
    private TextView line1Text;
    private ImageView payImage;
    private ImageView line2Image;
    private TextView line2Text;
    private ImageView stockImage;
    private ImageView line3Image;
    private TextView line3Text;
    private ImageView receiveImage;
    private ImageView line4Image;
    private TextView line4Text;
    private ImageView doneImage;
    private TextView deliverText;
    private TextView deliverTimeText;
    private TextView payText;
    private TextView payTimeStepText;
    private TextView stockText;
    private TextView stockTimeText;
    private TextView receiveText;
    private TextView ddshTime;
    private TextView finishLabel;
    private TextView finishTime;
    private TextView paymentLabel;
    private TextView stateText;
    private TextView countDownText;

    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView payTimeLabel;
    private TextView payTimeText;
    private TextView discountLabel;
    private TextView couponDeductionText;
    private TextView activityDeductionText;
    private TextView freightText;
    private RelativeLayout amountRow;
    private LinearLayout expressInfoLayout;
    public ConstraintLayout returnByCardLayout;
    public TextView returnWayText;
    public TextView returnMedText;
    public ConstraintLayout pickupLayout;
    public TextView pickupWayText;
    public TextView pickupMedText;
    public ConstraintLayout ypLayout;
    public TextView ypWayText;
    public TextView ypMedText;
    public RecyclerView contentRecycler;
    public TextView logisticsStateText;
    public TextView logisticsCompanyText;
    public TextView logisticsNumText;


    /**
     * Assigned lazily by connectPrinter from the default adapter. It remains null on a device
     * without Bluetooth, in which case connectPrinter stops before anything reads it.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Epoch milliseconds at which the pay countdown ends. startCountDown writes it, and
     * countDownTask compares the clock against it on every tick.
     */
    public long deadlineMillis;

    /**
     * Starts as the intent's parcelable extra and is replaced by the server result in
     * loadOrderDetail. Every render method reads it without a null check, so launch must supply a
     * non-null bean or initView throws on its first getter.
     */
    public AlraRiaOrderListResultBean.ListBean orderBean;
    /**
     * Created on the first showTypePicker call and reused afterwards, so its select listener is
     * attached only once.
     */
    public ExpressSelectPopup typePopup;
    public BaseAdapter logisticsAdapter;
    public BaseAdapter goodsAdapter;
    /**
     * Empty until loadTypes' callback swaps in a new list. showTypePicker skips showing the popup
     * while this is empty.
     */
    public List<TypeInfo>typeList=new ArrayList<>();

    /**
     * Routes each recognised Bluetooth action to the matching BtInterface method. A null intent,
     * an empty action or any other action is ignored.
     */
    public BroadcastReceiver bluetoothReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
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

    /**
     * Backs logisticsAdapter. queryLogistics refills it, and the express-info click reads it,
     * opening nothing while it is empty.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    /**
     * Read from the "function" extra with a default of 0. Only value 0 fills the receiver block in
     * initView.
     */
    public int functionType = 0;
    /**
     * Backs goodsAdapter. Child clicks index into this same list by adapter position, so the two
     * must stay in step.
     */
    public List<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean> detailOrders = new ArrayList<>();

    /**
     * Registering in onStart and unregistering in onStop keeps the receiver active only while the
     * activity is visible, and keeps each register paired with one unregister.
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
     * ThreadMode.MAIN delivers this on the UI thread, so the toast can be shown directly. Events
     * whose type is not 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.show(mContext, event.msg);
        }
    }
    /**
     * Checks, in order, that a Bluetooth adapter exists, that it is on or can be switched on, and
     * whether a default printer address is stored. It then asks the print queue to connect and
     * hands off to ensurePrinterReady.
     */
    private void connectPrinter(ReceptionRootBean.ListBean item) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showTip(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + bluetoothAdapter.getState());
        // A disabled adapter whose state is not STATE_OFF is mid-transition, for example turning
        // on or off. In that case it gives up with a toast instead of calling enable.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showTip(mContext, "蓝牙未打开");
                return;
            } else {
                // enable() returns before the radio is up, so the steps below run while the
                // adapter may still be starting.
                bluetoothAdapter.enable();
            }
        }
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // A missing stored address only produces a warning toast; the connect attempt and
        // ensurePrinterReady still run.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showTip(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        PrintQueue.getQueue(mActivity.getApplicationContext()).tryConnect();
        ToastUtils.showTip(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        ensurePrinterReady(item);
    }


    /**
     * A blank AppInfo.btAddress sends the user to SearchBluetoothActivity, passing the
     * server's list of equipment IDs as "macList". That list may be empty when the server returns
     * none. Printing only happens once an address is set. This method reads bluetoothAdapter
     * directly, so connectPrinter must run first to assign it.
     */
    private void ensurePrinterReady(ReceptionRootBean.ListBean item) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtils.show(mContext, "请连接蓝牙...");
            // The request body carries a null argument. Whatever list comes back, even an empty
            // one, still opens the device search screen.
            ApiRepository.getInstance().getBtMacList(new ReqBodyMacList(null), new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean data) {
                    ArrayList<String> macss = new ArrayList<>();
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            BtMacRootBean.ListBean list = data.getList().get(i);
                            macss.add(list.getEquipmentId());
                        }
                    }
                    Intent i = new Intent(AlraRiaOrderDetailAcitivity.this.mContext, SearchBluetoothActivity.class);
                    i.putExtra("macList",macss);
                    AlraRiaOrderDetailAcitivity.this.startActivity(i);
                }
            });
            return;
        }
        // With an address already set, a null item stops here silently with no toast.
        if (item==null) {
            return;
        }
        // If the radio has turned off since connectPrinter ran, it is switched back on and the
        // call ends. The user has to trigger printing again.
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
            ToastUtils.show(mContext, "蓝牙被关闭请打开...");
            return;
        }

        // The loading dialog shows while the slip is queued and is dismissed after.
        MaterialDialog dialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "准备打印...");
        dialog.show();
        // The list passed to printShipmentSlip is empty. The medicine loop therefore prints no
        // rows and the total line reads "总计数量: 0".
        List<RecordMedicineInfo> tList = new ArrayList<>();

        printShipmentSlip(item,tList);
        dialog.dismiss();
    }

    /**
     * Builds a bold, centred header with the organisation name, then a printer reset command, then
     * the test text. Each part goes in as its own byte chunk in one list, and the list goes to the
     * queue. An IOException part way through still queues whatever chunks were added before it.
     */
    private void printTestPage() {
        ArrayList<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter receiptPrinter = new PrinterWriter80mm(80, 255);
            receiptPrinter.setFontSize(0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.setEmphasizedOn();
            receiptPrinter.print(UserManager.getInstance().getUserInfo().getOrgName());
            receiptPrinter.printLineFeed();
            receiptPrinter.setEmphasizedOff();
            //组装打印数据
            data.add(receiptPrinter.getDataAndClose());
            String text = "蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n";
            data.add(GPrinterCommand.reset);

            // The text is encoded as GBK bytes explicitly rather than with the platform default
            // charset.
            data.add(text.getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //发送打印数据
        PrintQueue.getQueue(getApplicationContext()).add(data);
    }

    /**
     * Lays out the slip top to bottom: title, clinic and order block, receiver block, medicine
     * rows, entry count, feed lines and partial cut. Everything is collected into one list of byte
     * chunks. Any exception is caught and logged, and the chunks gathered before it are still
     * queued.
     */
    private void printShipmentSlip(ReceptionRootBean.ListBean item, List<RecordMedicineInfo> tList) {
        ArrayList<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter receiptPrinter = new PrinterWriter80mm(80, 255);
            receiptPrinter.setAlignCenter();
            // The centre-align bytes are taken out as their own first chunk, followed by the
            // printer reset command. Everything after that goes into the writer's buffer, which
            // getDataAndClose returns at the end.
            data.add(receiptPrinter.getDataAndReset());
            data.add(GPrinterCommand.reset);

            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();

            //居中
            receiptPrinter.setFontSize(1);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();

            //加粗 居中
            receiptPrinter.setEmphasizedOn();
            receiptPrinter.print("发货单");
            receiptPrinter.printLineFeed();

            receiptPrinter.printLineFeed();
            receiptPrinter.setEmphasizedOff();
            //左
            receiptPrinter.setFontSize(0);

            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("开方诊所：" + item.getOrgName(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("开方医生：" + item.getCreateUserName(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("订单号：" + item.getId(), "", 0);
            receiptPrinter.printLineFeed();
            receiptPrinter.setAlignCenter();
            receiptPrinter.printInOneLine("订单时间：" + item.getCreateTime(), "", 0);
            receiptPrinter.printLineFeed();

            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();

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
            // Each entry is appended as "name [equivalent weightUnit/unit],quantity unit" and ends
            // with "-" as a separator.
            StringBuffer sbuMedLeft = new StringBuffer();
            int tRequestMedTotal = 0;
            for (int i = 0; i < tList.size(); i++) {
                RecordMedicineInfo tInfo = tList.get(i);
                sbuMedLeft.append(tInfo.getFullName());
                sbuMedLeft.append(" [");
                sbuMedLeft.append(MoneyFormatter.format(tInfo.getEquivalent()));
                sbuMedLeft.append(tInfo.getWeightUnit());
                sbuMedLeft.append("/");
                sbuMedLeft.append(tInfo.getUnit());
                sbuMedLeft.append("]");
                sbuMedLeft.append(",");
                sbuMedLeft.append(tInfo.getMedicineTotalSale() + tInfo.getUnit());
                sbuMedLeft.append("-");
                tRequestMedTotal += tInfo.getMedicineTotalSale();
                // Fires at odd indexes, when the buffer holds two entries. "A-B-".split("-")
                // yields ["A","B"], so A prints on the left and B on the right, and the buffer is
                // reset.
                if (i > 0 && i % 2 != 0) {
                    String[] waiTips = sbuMedLeft.toString().split("-");
                    receiptPrinter.printInOneLine(waiTips[0], waiTips[1], 0);
                    receiptPrinter.printLineFeed();
                    sbuMedLeft = new StringBuffer();
                }
                // On the last index the remaining buffer is printed alone. With three entries,
                // index 2 prints "C". With two entries the buffer was just reset at index 1, so
                // "".split("-") gives [""] and an empty row prints.
                if (i == tList.size() - 1) {
                    String[] waiTips = sbuMedLeft.toString().split("-");
                    receiptPrinter.printInOneLine(waiTips[0], "", 0);
                    receiptPrinter.printLineFeed();
                    sbuMedLeft = new StringBuffer();
                }
            }
            receiptPrinter.printLineFeed();
            receiptPrinter.printLine();
            receiptPrinter.printLineFeed();

            receiptPrinter.setAlignCenter();
            // The count shown is tList.size(), the number of entries, not the summed sale
            // quantities.
            receiptPrinter.printInOneLine("", "总计数量: " + tList.size(), 0);
            receiptPrinter.printLineFeed();

            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();
            receiptPrinter.printLineFeed();


            //切纸
            receiptPrinter.feedPaperCutPartial();
            //组装打印数据
            data.add(receiptPrinter.getDataAndClose());

        } catch (Exception e) {
            e.printStackTrace();
        }

        //发送打印数据
        PrintQueue.getQueue(getApplicationContext()).add(data);

    }


    @Override
    public int getView() {
        return R.layout.activity_alraria_order_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Must run before initView, because initView writes views such as payTimeText that only this
     * method assigns. init calls it first for that reason.
     */
    private void bindViews() {
        deliverImage = (ImageView) findViewById(R.id.iv_tjdn);
        line1Image = (ImageView) findViewById(R.id.iv_line1);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        payImage = (ImageView) findViewById(R.id.iv_fkcg);
        line2Image = (ImageView) findViewById(R.id.iv_line2);
        line2Text = (TextView) findViewById(R.id.tv_line2);
        stockImage = (ImageView) findViewById(R.id.iv_spck);
        line3Image = (ImageView) findViewById(R.id.iv_line3);
        line3Text = (TextView) findViewById(R.id.tv_line3);
        receiveImage = (ImageView) findViewById(R.id.iv_ddsh);
        line4Image = (ImageView) findViewById(R.id.iv_line4);
        line4Text = (TextView) findViewById(R.id.tv_line4);
        doneImage = (ImageView) findViewById(R.id.iv_wc);
        deliverText = (TextView) findViewById(R.id.tv_tjdn);
        deliverTimeText = (TextView) findViewById(R.id.tv_tjdn_time);
        payText = (TextView) findViewById(R.id.tv_fkcg);
        payTimeStepText = (TextView) findViewById(R.id.tv_fkcg_time);
        stockText = (TextView) findViewById(R.id.tv_spck);
        stockTimeText = (TextView) findViewById(R.id.tv_spck_time);
        receiveText = (TextView) findViewById(R.id.tv_ddsh);
        ddshTime = (TextView) findViewById(R.id.tv_ddsh_time);
        finishLabel = (TextView) findViewById(R.id.tv_wancheng);
        finishTime = (TextView) findViewById(R.id.tv_wancheng_time);
        paymentLabel = (TextView) findViewById(R.id.tv_fukuan);
        stateText = (TextView) findViewById(R.id.tv_state);
        countDownText = (TextView) findViewById(R.id.tv_count_down);

        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        payTimeLabel = (TextView) findViewById(R.id.pay_time);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        discountLabel = (TextView) findViewById(R.id.youhui);
        couponDeductionText = (TextView) findViewById(R.id.tv_youhui);
        activityDeductionText = (TextView) findViewById(R.id.tv_huodong);
        freightText = (TextView) findViewById(R.id.tv_youfei);
        amountRow = (RelativeLayout) findViewById(R.id.rl_jine);
        expressInfoLayout = (LinearLayout) findViewById(R.id.ll_express_info);
        returnByCardLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        returnWayText = (TextView) findViewById(R.id.tv_zykldz_way);
        returnMedText = (TextView) findViewById(R.id.tv_zykldz_med);
        pickupLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        pickupWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
        pickupMedText = (TextView) findViewById(R.id.tv_zyklpz_med);
        ypLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        ypWayText = (TextView) findViewById(R.id.tv_zyyp_way);
        ypMedText = (TextView) findViewById(R.id.tv_zyyp_med);
        contentRecycler = (RecyclerView) findViewById(R.id.rv_content);
        logisticsStateText = (TextView) findViewById(R.id.tv_ii_state);
        logisticsCompanyText = (TextView) findViewById(R.id.tv_ii_company);
        logisticsNumText = (TextView) findViewById(R.id.tv_ii_num);
    }

    /**
     * Extras are stored under the key "AlraRiaOrderListResultBean.ListBean", and init reads it
     * back with the same key. The "function" extra is not set here, so functionType falls back to
     * 0.
     */
    public static void launch(Context context, AlraRiaOrderListResultBean.ListBean orderBean) {
        Intent intent = new Intent();
        intent.setClass(context, AlraRiaOrderDetailAcitivity.class);
        intent.putExtra("AlraRiaOrderListResultBean.ListBean", orderBean);
        context.startActivity(intent);
    }

    /**
     * Renders from the intent bean first so the screen fills at once, then loadOrderDetail renders
     * again from the server. queryLogistics uses logisticsAdapter only inside its network
     * callback, so the adapter created below has to exist before that callback arrives.
     */
    @Override
    public void init() {
        bindViews();
        functionType = getIntent().getIntExtra("function", 0);
        orderBean = getIntent().getParcelableExtra("AlraRiaOrderListResultBean.ListBean");
        initView();

        loadOrderDetail();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        logisticsAdapter = new LogisticsInfoAdapter(logisticsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        // The logistics list and refresh layout stay hidden on this screen; the history is opened
        // from the express-info row instead.
        mRecyclerView.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        logisticsAdapter.notifyDataSetChanged();
    }

    /**
     * The loading dialog opens before the request and closes in onEndNetwork. Only a successful
     * response replaces orderBean, so after a failure the screen keeps showing the intent bean's
     * data.
     */
    private void loadOrderDetail() {
        showLoadingDialog();
        ApiRepository.getInstance().getOrderDetail(orderBean.getOrderNo(), new ApiObserver<AlraRiaOrderListResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(AlraRiaOrderListResultBean.ListBean data) {
                orderBean = data;
                AlraRiaOrderDetailAcitivity.this.initView();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                AlraRiaOrderDetailAcitivity.this.dismissLoadingDialog();
            }
        });
    }



    /**
     * Runs once for the intent bean and again after each successful detail load, so each of its
     * steps overwrites the previous state rather than adding to it.
     */
    private void initView() {

        mTvTitle.setText("订单详情");
        tv_caigouren.setText(orderBean.getOrderNo());
        tv_func.setText(orderBean.getCreateTime());
        payTimeText.setText(orderBean.getPayTime());
        tv_tips.setText(orderBean.getMessage());
        // Amounts are joined to the currency sign as they come from the bean, with no formatting
        // applied here.
        tv_yifu.setText("￥" + orderBean.getOrderAmount());
        tv_caozuoren.setText("-￥" + orderBean.getCouponDeduction());
        couponDeductionText.setText("-￥" + orderBean.getPlatformCouponDeduction());

        activityDeductionText.setText("-￥" + orderBean.getActivityDeduction());
        freightText.setText("￥" + orderBean.getFreightAmount());
        tv_yingfujine.setText("￥" + orderBean.getTotalAmount());


        if (functionType == 0) {
            paymentLabel.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(orderBean.getReceiver());
            // An empty receiver shows as "未知" in the phone line, but nameText still receives the
            // raw value.
            String name = TextUtils.isEmpty(orderBean.getReceiver()) ? "未知" : orderBean.getReceiver();
            String phone = orderBean.getReceiverPhone();
            phoneText.setText("收货人：" + name + " " + phone);
            addressText.setText(orderBean.getReceiverFullAddress());
            iv_select_tips.setVisibility(View.GONE);
        }

        iv_bg_transparent.setVisibility(View.GONE);
        cl_time_line.setVisibility(View.GONE);
        expressInfoLayout.setVisibility(View.GONE);
        // The express block is shown and logistics are queried only when both the express number
        // and the express code are non-empty. If either is empty, the block stays hidden.
        if (!TextUtils.isEmpty(orderBean.getExpresNo()) && !TextUtils.isEmpty(orderBean.getExpresCode())) {
            expressInfoLayout.setVisibility(View.VISIBLE);
            // This placeholder status stays unless queryLogistics finds a matching keyword.
            logisticsStateText.setText("物流状态：" + "未知");
            logisticsCompanyText.setText("物流公司：" + orderBean.getExpresCompany());
            logisticsNumText.setText("快递单号：" + orderBean.getExpresNo());
            queryLogistics(orderBean.getExpresCode(), orderBean.getExpresNo());
        } else {
            expressInfoLayout.setVisibility(View.GONE);
        }

        refreshPayState();
        refreshButtons();

        setupGoodsList();
    }

    /**
     * Replaces the contents of detailOrders with the bean's detail list and attaches a new
     * adapter. ArrayList.addAll throws on a null list, so the bean must carry a non-null detail
     * list.
     */
    private void setupGoodsList() {
        detailOrders.clear();
        detailOrders.addAll(orderBean.getDetailOrders());
        goodsAdapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_shop_order_goods, detailOrders) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderListResultBean.ListBean.DetailOrdersBean item) {
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    AppUtils2.loadCenterImage(helper.getView(R.id.iv_thumb), item.getGoodsCover());
                }
                helper.setText(R.id.tv_title, "" + item.getGoodsName());
                helper.setText(R.id.tv_lei, "");
                // Any negative rounded price is displayed as 0.
                double price = AppUtils2.roundHalfUp(item.getPurchasePrice(), 2);
                helper.setText(R.id.tv_price, "￥ " + (price < 0 ? 0 : price));
                helper.setText(R.id.tv_num, "x " + item.getNum());
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, "");
                // Per-item comment status is shown only while the whole order is in the
                // "UN_COMMENT" state; in other states the status text stays blank.
                if ("UN_COMMENT".equals(orderBean.getCompositiveState())) {
                    if (item.isComment()) {
                        helper.setText(R.id.tv_status, "已评论");
                    } else {
                        helper.setText(R.id.tv_status, "待评论");
                    }
                }
                if (orderBean.getAppOrderStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                } else if (orderBean.getAppOrderStatus() == 2 || orderBean.getAppOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(orderBean.getDeliveTime())) {
                        Date deliveTimeDate = DateUtils2.parseDate(orderBean.getDeliveTime(), "yyyy-MM-dd HH:mm:ss");
                        long deliveTime = deliveTimeDate.getTime();
                        long systemTimeMills = System.currentTimeMillis();
                        // 13 days is 13*24*60*60*1000 = 1,123,200,000 ms. That fits in an int,
                        // below 2,147,483,647, before it is added to the long delivery time.
                        long t = deliveTime + 13 * 24 * 60 * 60 * 1000;
                        if (systemTimeMills < t) {
                            helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                        }
                    }
                }
                // Registers the item's content view for child clicks; onItemChildClick then opens
                // the detail for that position's goods id.
                helper.addOnClickListener(R.id.content);
            }
        };
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content:
                        long goodsId = detailOrders.get(position).getGoodsId();
                        AlraRiaMedDetailActivity.start(AlraRiaOrderDetailAcitivity.this.mActivity, goodsId);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        contentRecycler.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        contentRecycler.setLayoutManager(manager);
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the state label, and for "UN_PAY" orders the deadline is the create time plus 30
     * minutes (1,800,000 ms). An order created at 10:00:00 and opened at 10:12 counts down to
     * 10:30:00. If it is opened after 10:30, no countdown starts and the countdown text is left as
     * it was.
     */
    private void refreshPayState() {
        stateText.setText(orderBean.getAppShowState());
        if ("UN_PAY".equals(orderBean.getCompositiveState())) {
            Date createTimeDate = DateUtils2.parseDate(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            long payTime = createTimeDate.getTime() + (1 * 30 * 60 * 1000);
            if (System.currentTimeMillis() < payTime) {
                startCountDown(payTime);
            }
        }
    }

    /**
     * Removing any pending tick before posting means repeated calls, such as the second initView
     * after loading, leave one ticking runnable rather than two.
     */
    private void startCountDown(long tEndDate) {
        deadlineMillis = tEndDate;
        handler.removeCallbacks(countDownTask);
        handler.post(countDownTask);
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, and countDownTask's view updates run there.
     */
    public Handler handler = new Handler();
    /**
     * Each tick splits the remaining time into days, hours, minutes and seconds and shows only
     * minutes and seconds, then reschedules itself 1000 ms later. For example, 125,000 ms left
     * gives minute 2, second 5, and the text "剩余2分5秒". Once the deadline passes it posts event
     * code 696 and finishes the activity.
     */
    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            long systemTimeMills = System.currentTimeMillis();
            if (systemTimeMills < deadlineMillis) {
                long timeLeft = deadlineMillis - System.currentTimeMillis();
                int day = (int) (timeLeft / (24 * 60 * 60 * 1000));
                timeLeft = timeLeft - day * (24 * 60 * 60 * 1000L);
                int hour = (int) (timeLeft / (60 * 60 * 1000));
                timeLeft = timeLeft - hour * (60 * 60 * 1000L);
                int minute = (int) (timeLeft / (60 * 1000));
                timeLeft = timeLeft - minute * (60 * 1000L);
                int second = (int) (timeLeft / (1000));
                countDownText.setText(String.format("剩余%s分%s秒", minute, second));
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(countDownTask);
                AppUtils2.postEventCode(696);
                finish();
            }
        }
    };

    /**
     * Hides all four action views first, then shows tv_shoukuan as "付款" only when the app order
     * status is 0.
     */
    private void refreshButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        paymentLabel.setVisibility(View.GONE);
        if (orderBean.getAppOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lights the timeline up to the given status: 0 marks only the first step; 1 and 2 each add
     * one more step and mark the next connector as in progress; 3 or more marks all five steps and
     * uses the close time for both the receive and finish times. A negative status marks only
     * line1 as unfinished.
     */
    private void updateProgress(int orderStatus) {
        if (orderStatus == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            deliverTimeText.setText(orderBean.getCreateTime());
        } else {
            if (orderStatus == 1) {
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                deliverTimeText.setText(orderBean.getCreateTime());

                line1Image.setImageResource(R.drawable.yiwanc);
                line1Text.setText("");
                payImage.setSelected(true);
                payText.setSelected(true);
                payTimeStepText.setText(orderBean.getPayTime());

                line2Image.setImageResource(R.drawable.jinxingz);
                line2Text.setText("等待发货");
            } else if (orderStatus == 2) {
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                deliverTimeText.setText(orderBean.getCreateTime());

                line1Image.setImageResource(R.drawable.yiwanc);
                line1Text.setText("");
                payImage.setSelected(true);
                payText.setSelected(true);
                payTimeStepText.setText(orderBean.getPayTime());

                line2Image.setImageResource(R.drawable.yiwanc);
                line2Text.setText("");
                stockImage.setSelected(true);
                stockText.setSelected(true);
                stockTimeText.setText(orderBean.getDeliveTime());

                line3Image.setImageResource(R.drawable.jinxingz);
                line3Text.setText("等待收货");
            } else {
                if (orderStatus >= 3) {
                    iv_tjdn.setSelected(true);
                    tv_tjdn.setSelected(true);
                    deliverTimeText.setText(orderBean.getCreateTime());

                    line1Image.setImageResource(R.drawable.yiwanc);
                    line1Text.setText("");
                    payImage.setSelected(true);
                    payText.setSelected(true);
                    payTimeStepText.setText(orderBean.getPayTime());

                    line2Image.setImageResource(R.drawable.yiwanc);
                    line2Text.setText("");
                    stockImage.setSelected(true);
                    stockText.setSelected(true);
                    stockTimeText.setText(orderBean.getDeliveTime());

                    line3Image.setImageResource(R.drawable.yiwanc);
                    line3Text.setText("");
                    receiveImage.setSelected(true);
                    receiveImage.setAlpha(1.0f);
                    receiveText.setSelected(true);
                    ddshTime.setText(orderBean.getCloseTime());

                    line4Image.setImageResource(R.drawable.yiwanc);
                    line4Text.setText("");
                    doneImage.setSelected(true);
                    finishLabel.setSelected(true);
                    finishTime.setText(orderBean.getCloseTime());
                } else {
                    line1Image.setImageResource(R.drawable.weiwanc);
                    line1Text.setText("");
                }
            }
        }

    }

    /**
     * The order's express code arrives as phoneticTranscription. The response is parsed as a JSON
     * list and reversed, so index 0 holds what was the last element. The keywords are checked in
     * order and the first match sets the status. For example, text containing both "派件" and "已签收"
     * shows "已签收". With no match, the earlier placeholder stays.
     */
    public void queryLogistics(final String phoneticTranscription, final String expressNum) {
        ApiRepository.getInstance().queryExpress(phoneticTranscription, expressNum, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    List<LogisticsDeatilBean> dataTemp = JsonUtils.parseList(data, LogisticsDeatilBean.class);
                    if (dataTemp != null && dataTemp.size() > 0) {
                        Collections.reverse(dataTemp);
                    }

                    // An empty or unparsable response leaves logisticsList and the status line
                    // unchanged.
                    if (dataTemp != null && !dataTemp.isEmpty()) {
                        logisticsList.clear();
                        logisticsList.addAll(dataTemp);
                        logisticsAdapter.setNewData(logisticsList);
                        logisticsAdapter.notifyDataSetChanged();
                        String acceptStation = logisticsList.get(0).getAcceptStationContext();
                        if (!TextUtils.isEmpty(acceptStation)) {
                            if (acceptStation.contains("已签收")) {
                                logisticsStateText.setText("物流状态：" + "已签收");
                            } else if (acceptStation.contains("已送达")) {
                                logisticsStateText.setText("物流状态：" + "已送达");
                            } else if (acceptStation.contains("派件")) {
                                logisticsStateText.setText("物流状态：" + "派送中");
                            } else if (acceptStation.contains("及时领取")) {
                                logisticsStateText.setText("物流状态：" + "待取件");
                            } else if (acceptStation.contains("已揽") || acceptStation.contains("已收件")) {
                                logisticsStateText.setText("物流状态：" + "已发货");
                            } else if (acceptStation.contains("到达") || acceptStation.contains("发往") || acceptStation.contains("已发")
                                    || acceptStation.contains("已收") || acceptStation.contains("离开")) {
                                logisticsStateText.setText("物流状态：" + "运输中");
                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * Finishes both the refresh and the load-more animation with a 1 ms delay. It does nothing if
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
     * Without a threadMode, EventBus delivers this on the posting thread, whatever the method name
     * says. Code 605 finishes the activity; 503 and every other code do nothing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 503:
                    break;
                case 605:
                    mActivity.finish();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled. The "tips" extra is copied
        // into the bean and the view, and data is assumed non-null in that case.
        if (resultCode == RESULT_OK && requestCode == 9531) {
            String tips = data.getStringExtra("tips");
            orderBean.setMessage(tips);
            tv_tips.setText(tips);
        }
    }

    /**
     * The switch compares against R.id constants, so a clicked view whose id matches none of the
     * cases does nothing.
     */
    @OnClick({2131298502, 2131297399, 2131297197, 2131299212, 2131298659, 2131299066})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_express_info:
                if (!logisticsList.isEmpty()) {
                    ExpressageDetailFragment.startWithList(mActivity, logisticsList);
                }
                break;
            case R.id.iv_select_tips:
                OrderTipsActivity.startForResult(mActivity, orderBean.getOrderNo() + "", orderBean.getMessage());
                break;
            // Status 0 opens the checkstand with the current bean. Status 1 opens the express
            // picker with typeList, which shows nothing until loadTypes has filled that list.
            case R.id.tv_shoukuan:
                if (orderBean.getAppOrderStatus() == 0) {
                    AlraRiaCheckstandActivity.start(mActivity, orderBean);
                } else if (orderBean.getAppOrderStatus() == 1) {
                    showTypePicker("填写快递信息", typeList, "");
                }
                break;
            // The delete runs only when the dialog's positive button is pressed; any other button
            // just closes the dialog.
            case R.id.tv_check: {
                MaterialDialog confirmDialog = AppUtils2.buildDialog(mActivity, "确认", "确认删除该数据?",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    performDelete();
                                }
                            }
                        });
                confirmDialog.show();
                break;
            }
        }
    }

    /**
     * Only the literal response "true" counts as success. Any other body shows no message and
     * changes nothing.
     */
    private void confirmReceipt(String orderId) {
        ApiRepository.getInstance().confirmReceive(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.show(AlraRiaOrderDetailAcitivity.this.mContext, "确认收货成功");
                    refreshStatus();
                }
            }
        });
    }

    /**
     * Recomputes the countdown and buttons from the bean already held, without fetching it again,
     * then posts event code 539.
     */
    private void refreshStatus() {
        refreshPayState();
        refreshButtons();
        AppUtils2.postEvent(new EventCenter<>(539));
    }

    private void performDelete() {
    }

    /**
     * Loads the "express" type list. The callback replaces the typeList reference rather than
     * filling it, so any list handed out earlier keeps its old contents.
     */
    private void loadTypes() {
        DataCacheLoader.loadTypeInfos("express", mActivity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> tResult) {
                typeList= tResult;
            }
        });
    }

    /**
     * On a selection the pay label and pay button are hidden and event code 539 is posted. A null
     * or empty list returns without showing the popup or any message.
     */
    private void showTypePicker(final String tTitle, List<TypeInfo> tInfos, final String tShipmentId) {
        if (typePopup == null) {
            typePopup = new ExpressSelectPopup(mActivity);
            typePopup.setOnSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onItemSelected(int tPosition, TypeInfo tTypeInfo) {
                    paymentLabel.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    AppUtils2.postEvent(new EventCenter<>(539));
                }
            });
        }
        if(tInfos!=null&&tInfos.size()>0) {
            typePopup.updateTypeList(tInfos);
            typePopup.setTitle(tTitle);
            typePopup.setShipmentId(tShipmentId);
            typePopup.showPopupWindow();
        }

    }
}
