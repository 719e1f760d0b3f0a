/*
 * Shows one purchase order received through launch and lets the user act on it: amounts, receiver,
 * a five-step progress track, the medicine groups fetched from the server and the express record.
 * Which action buttons appear, and what they do, depends on functionType and on the order's
 * status. init reads the intent extras, fills the views from orderItem, then loads the medicine
 * list, the two-day picker lists and the express types. Each action calls ApiRepository and, on a
 * "true" reply, updates the local orderItem, redraws through refreshAll and posts event 539. The
 * print button checks Bluetooth, fetches the medicines again, builds receipt bytes with
 * PrinterWriter80mm and queues them on PrintQueue.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerTheTimeLayout;

import app.popup.ExpressPopup;

import app.api.ApiRepository;

import app.net.ApiObserver;

import app.session.UserManager;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.DateUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.xmwdkk.boothprint.base.AppInfo;

import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;

import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;


import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分享采购订单详情界面
 */
public class PurchaseDetilShareAcitivity extends BaseActivity implements BtInterface, WheelPickerTheTimeLayout.OnPickerClickListener {
    /**
     * Filled lazily by checkBluetoothAndPrint. connectAndPrint calls getState on it without a null
     * check; that holds because checkBluetoothAndPrint is its only caller and returns before
     * calling it when no adapter exists.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Routes Bluetooth broadcasts by action to the matching BtInterface callback. A null intent or
     * an empty action is dropped, and an action outside the six listed falls through with no
     * effect. Every callback in this class has an empty body, so a received broadcast changes
     * nothing on this screen.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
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
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.ll_root_med)
    public LinearLayout ll_root_med;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.tv_fuliao)
    public TextView tv_fuliao;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_func)
    public TextView tv_func;

    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;

    @BindView(R.id.iv_select)
    public ImageView iv_select;

    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;

    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_send_time)
    public TextView tv_send_time;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    /**
     * Progress-track, receiver and amount views resolved by initViews with findViewById; they stay
     * null until init has run.
     */
    private ImageView tjdnIcon;

    private TextView tjdnText;
    private ImageView line1Icon;

    private TextView line1Text;
    private TextView tjdnTimeText;
    private ImageView fkcgIcon;

    private TextView fkcgText;
    private TextView fkcgTimeText;

    private TextView line2Text;
    private ImageView line2Icon;

    private ImageView spckIcon;
    private TextView spckText;

    private TextView spckTimeText;

    private TextView line3Text;
    private ImageView line3Icon;

    private ImageView ddshIcon;
    private TextView ddshText;

    private TextView ddshTimeText;

    private TextView line4Text;
    private ImageView line4Icon;

    private ImageView wcIcon;
    private TextView wanchengText;
    private TextView wanchengTimeText;

    private TextView contactPhoneText;
    private TextView receiveAddressText;
    private TextView paymentButton;
    private TextView statusText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView payTimeLabelText;
    private TextView payTimeText;
    private TextView discountText;
    private TextView consultationText;
    private TextView paidText;
    private TextView operatorText;
    private TextView discountValueText;
    private TextView payableText;
    private TextView summaryText;

    private RelativeLayout amountLayout;
    private RelativeLayout receiverLayout;
    private LinearLayout totalPriceLayout;
    private RelativeLayout totalPriceRelativeLayout;
    private LinearLayout expressInfoLayout;
    public ExpressPopup expressPopup;
    /**
     * The order from the launch intent. Every rendering method and every action reads it, and
     * successful actions change it in place before refreshAll redraws.
     */
    public SharmacyOrderListResultBean.ListBean orderItem;
    /**
     * Adapter over deliverGoodsList showing the express records.
     */
    public BaseAdapter goodsAdapter;

    public int pageNo = 1;
    /**
     * The adapter holds this same list instance, so it has to be cleared and filled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    public List<DeliverGoodsResultBean.ListBean> deliverGoodsList = new ArrayList<>();
    /**
     * Read from the "function" extra, default 0. The render and click code branches on 0 and 4;
     * any other value skips both branches, so only the shared fields are set and the type-specific
     * buttons do nothing.
     */
    public int functionType = 0;

    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerTheTimeLayout timePicker;
    /**
     * dayLabels and dateValues are parallel: index 0 is today and index 1 tomorrow, and the
     * picker's first-column index selects the date string from dateValues.
     */
    public List<String> dayLabels = new ArrayList<>();
    public List<String> dateValues = new ArrayList<>();
    /**
     * Inserted in red into the shipping prompt shown for orders that need processing.
     */
    public String highlightText = "";
    /**
     * Replaced by loadExpressTypes when the cache loader answers; until then it is empty and
     * showExpressPopup returns without showing anything.
     */
    public List<TypeInfo> expressTypeList = new ArrayList<>();
    /**
     * The picker indices from the last confirmed selection, stored by onPickerConfirm.
     */
    public Integer selectedOneId;
    public Integer selectedTwoId;

    public Integer extraId;

    /**
     * Registration here is paired with the unregister in onStop, so the receiver only listens
     * while the activity is started and the two calls stay balanced across lifecycle changes.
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
     * BtInterface requires these six handlers and none of them acts here; printing results reach
     * this screen through the PrintMsgEvent subscriber instead.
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
     * ThreadMode.MAIN makes EventBus deliver this on the UI thread whatever thread posted the
     * event, which the toast needs. Only events with type 2 are shown; every other PrintMsgEvent
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2)
            ToastUtils.show(mContext, event.msg);
    }

    /**
     * Declared without a thread mode, so EventBus calls it on the posting thread. Code 539 is
     * posted by refreshAll, by the express popup listener, by deleteOrder and by
     * updateExpectedDeliveryTime in this class, so if this instance is registered and receives its
     * own post, the screen closes right after the update.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            switch (eventCode) {
                case 539://采购订单状态变更
                    mActivity.finish();
                    break;
            }
        }
    }

    /**
     * Entry point of the print button. It checks, in this order, that an adapter exists, that
     * Bluetooth is on or fully off, and then asks the print queue to connect before handing off to
     * connectAndPrint.
     */
    private void checkBluetoothAndPrint(SharmacyOrderListResultBean.ListBean item) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // 验证是否有蓝牙模块
        if (bluetoothAdapter == null) {
            ToastUtils.showError(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + bluetoothAdapter.getState());

        // isEnabled is false both while fully off and while switching on or off. The nested check
        // separates those: a switching state stops with a toast, while STATE_OFF calls enable()
        // and continues. enable() only starts switching on, so the adapter may still be coming up
        // when the next steps run.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showError(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable(); //打开蓝牙
            }
        }
        // The address PrintUtil has stored for the default bound printer; an empty value means no
        // printer has been bound yet.
        String tMac = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(tMac)) {
            ToastUtils.showError(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }

        // The bound printer is connected on every print attempt, before connectAndPrint runs.
        // connectAndPrint reads AppInfo.btAddress, which the connection sets.
        PrintQueue.getQueue(mActivity.getApplicationContext()).tryConnect();

        // This toast is shown on every print attempt, just before connectAndPrint.
        ToastUtils.showError(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectAndPrint(item);
    }

    /**
     * Two paths keyed on AppInfo.btAddress. When it is empty, nothing prints: the server's list of
     * device ids is fetched and SearchBluetoothActivity is opened with it. When it is set, the
     * order's medicines are fetched again and printed, unless the adapter reports STATE_OFF, in
     * which case enable() is called and a toast asks the user to turn it on.
     */
    private void connectAndPrint(SharmacyOrderListResultBean.ListBean item) {
        String tBtAddress = AppInfo.btAddress;
        if (TextUtils.isEmpty(tBtAddress)) {
            ToastUtils.showMessage(mContext, "请连接蓝牙...");
            // The reply's equipmentId values become the "macList" extra for the search screen; a
            // null or empty reply still opens the screen with an empty list.
            ApiRepository.getInstance().queryBtMacs(new ReqBodyMacList(null), new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean tBtMacRootBean) {
                    ArrayList<String> tAllMacList = new ArrayList<>();
                    if (null != tBtMacRootBean && null != tBtMacRootBean.getList() && tBtMacRootBean.getList().size() > 0) {
                        for (int i = 0; i < tBtMacRootBean.getList().size(); i++) {
                            tAllMacList.add(tBtMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }

                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", tAllMacList);
                    startActivity(intent);
                }
            });
        } else {
            // The null check on the order sits only in the connected branch, so a null order can
            // still open the device search above.
            if (null == item) {
                return;
            }
            // bluetoothAdapter is non-null here because checkBluetoothAndPrint returns before this
            // method when no adapter exists.
            int state = bluetoothAdapter.getState();
            if (state == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable(); //打开蓝牙
                ToastUtils.showMessage(mContext, "蓝牙被关闭请打开...");
            } else {
                // The dialog is kept in a local so the anonymous observer can close it; it is
                // dismissed from onEndNetwork, the observer's end hook, not from onHandleSuccess.
                MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                ApiRepository.getInstance().getOrderMedicines(item.getId(), new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<SharmacyOrderMedicineBean> tList) {
                        // A null reply becomes an empty list, so the receipt still prints its
                        // header, receiver block, trailing feeds and cut, just without medicine
                        // groups.
                        if (null == tList) {
                            tList = new ArrayList<>();
                        }

                        printDeliveryReceipt(item, tList);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    private void printTestPage() {
        ArrayList<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.setFontSize(0);

            printer.printLineFeed();

            printer.setAlignCenter();

            printer.setEmphasizedOn();
            printer.print(UserManager.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();

            data.add(printer.getDataAndClose());

            final String message = "蓝牙打印测试\n" +
                    "蓝牙打印测试\n" +
                    "蓝牙打印测试\n\n";

            data.add(GPrinterCommand.reset);
            data.add(message.getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        PrintQueue.getQueue(getApplicationContext()).add(data);
    }

    /**
     * Builds one receipt as a list of byte arrays and queues it as a single job. The first entry
     * is the bytes of setAlignCenter alone, taken with getDataAndReset so the writer starts empty
     * again; the second is GPrinterCommand.reset; every later write ends up in one final entry
     * taken by getDataAndClose at the bottom.
     */
    private void printDeliveryReceipt(SharmacyOrderListResultBean.ListBean item, List<SharmacyOrderMedicineBean> rootList) {
        ArrayList<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.setAlignCenter();
            data.add(printer.getDataAndReset());
            data.add(GPrinterCommand.reset);

            printer.printLine();

            printer.printLineFeed();

            // Title block at font size 1 and bold, then the order fields at size 0. Each field is
            // printInOneLine with an empty right column followed by its own line feed, and
            // printLine plus a feed separates the order, receiver and medicine blocks.
            printer.setFontSize(1);
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.setEmphasizedOn();
            printer.print("发货单");
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setEmphasizedOff();

            printer.setFontSize(0);
            printer.setAlignCenter();

            printer.printInOneLine("开方诊所：" + item.getPurchaseClinicName(), "", 0);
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

            printer.setAlignCenter();
            printer.printInOneLine("药品明细：", "", 0);
            printer.printLineFeed();

            // Works in two passes. The first pass merges all groups of the reply: medicines keyed
            // by getMedicinalType and process records keyed by getTypeName, so items of one type
            // from different server groups print together. The second pass prints each medicine
            // group and, directly after it, the process records stored under the same key.
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer processSb = new StringBuffer();
            // Both maps are HashMaps, so the group order on paper follows hash iteration order,
            // not the order the server returned.
            HashMap<String, List<RecordMedicineInfo>> map = new HashMap<>();
            HashMap<String, List<ProcessRecordBean>> processMap = new HashMap<>();
            for (int i = 0; i < rootList.size(); i++) {
                // getDataList is read with size() directly, so each group's data list must be
                // non-null; processDetail, by contrast, may be null or empty and is then skipped.
                List<RecordMedicineInfo> list = rootList.get(i).getDataList();
                List<ProcessRecordBean> processDetail = rootList.get(i).getProcessDetail();

                for (int k = 0; k < list.size(); k++) {
                    RecordMedicineInfo rmc = list.get(k);

                    // Appends to the existing list for a known type, or starts a new one-element
                    // list for the first item of that type.
                    if (map.containsKey(rmc.getMedicinalType())) {
                        Objects.requireNonNull(map.get(rmc.getMedicinalType())).add(rmc);
                    } else {
                        List<RecordMedicineInfo> recordMedicineInfoList = new ArrayList<>();
                        recordMedicineInfoList.add(rmc);
                        map.put(rmc.getMedicinalType(), recordMedicineInfoList);
                    }
                }

                if (null != processDetail && processDetail.size() > 0) {
                    for (int j = 0; j < processDetail.size(); j++) {
                        ProcessRecordBean processRecordBean = processDetail.get(j);
                        if (processMap.containsKey(processRecordBean.getTypeName())) {
                            Objects.requireNonNull(processMap.get(processRecordBean.getTypeName())).add(processRecordBean);
                        } else {
                            List<ProcessRecordBean> processRecordBeans = new ArrayList<>();
                            processRecordBeans.add(processRecordBean);
                            processMap.put(processRecordBean.getTypeName(), processRecordBeans);
                        }
                    }
                }
            }

            // Group header: "中西成药" and "输液" groups show only their name. Any other group also
            // shows a dose count taken from the first item's getSaleTotal and cut to an int, so a
            // value of 7.0 prints "总剂数: 7剂" and 7.5 prints 7 as well.
            for (Map.Entry<String, List<RecordMedicineInfo>> entry : map.entrySet()) {
                List<RecordMedicineInfo> rmis = entry.getValue();
                if (entry.getKey().equals("中西成药") || entry.getKey().equals("输液")) {
                    printer.printInOneLine("【" + entry.getKey() + "】", "", 0);
                } else {
                    printer.printInOneLine("【" + entry.getKey() + "】", "总剂数: " + (int) entry.getValue().get(0).getSaleTotal() + "剂", 0);
                }
                printer.printLineFeed();

                for (int i = 0; i < rmis.size(); i++) {
                    RecordMedicineInfo recordMedicineInfo = rmis.get(i);

                    // stringBuffer is shared by all items; the setLength(0) after each item
                    // empties it, otherwise names would pile up across lines.
                    stringBuffer.append(recordMedicineInfo.getFullName());
                    // The bracket is chosen by getMedicineType, which is a different field from
                    // the grouping key getMedicinalType. "中药颗粒袋装" prints formatted equivalent,
                    // weight unit, "*", unit number, "/", pack unit; "中西成药" prints the spec;
                    // anything else prints unit number, weight unit, "/", pack unit, e.g. 500, g
                    // and 袋 give " [500g/袋]".
                    if (recordMedicineInfo.getMedicineType().equals("中药颗粒袋装")) {
                        stringBuffer.append(" [")
                                .append(MoneyFormatter.format(recordMedicineInfo.getEquivalent()))
                                .append(recordMedicineInfo.getWeightUnit()).append("*").append(recordMedicineInfo.getUnitNo())
                                .append("/").append(recordMedicineInfo.getPackUnit())
                                .append("]");
                    } else if (recordMedicineInfo.getMedicineType().equals("中西成药")) {
                        stringBuffer.append(" [").append(recordMedicineInfo.getSpec()).append("]");
                    } else {
                        stringBuffer.append(" [").append(recordMedicineInfo.getUnitNo()).append(recordMedicineInfo.getWeightUnit()).append("/").append(recordMedicineInfo.getPackUnit())
                                .append("]");
                    }

                    // Right column: for anything but "中西成药" it is the total and the per-dose
                    // amount, e.g. total 21, unit g and commodity count 3 give "21g|3g/剂"; for
                    // "中西成药" it is the total with the pack unit, e.g. 2 and 盒 give "2盒".
                    if (!recordMedicineInfo.getMedicineType().equals("中西成药")) {
                        int total = recordMedicineInfo.getMedicineTotalSale();
                        printer.printInOneLine(stringBuffer.toString(), total + recordMedicineInfo.getUnit() + "|" + recordMedicineInfo.getCommodityCount() + recordMedicineInfo.getUnit() + "/剂", 0);
                    } else {
                        int total = recordMedicineInfo.getMedicineTotalSale();
                        printer.printInOneLine(stringBuffer.toString(), total + recordMedicineInfo.getPackUnit(), 0);

                    }

                    printer.printLineFeed();

                    // The manufacturer gets its own line only when it is non-null and non-empty.
                    if (recordMedicineInfo.getManufacturer() != null && recordMedicineInfo.getManufacturer().length() > 0) {
                        printer.printInOneLine(recordMedicineInfo.getManufacturer(), "", 0);
                        printer.printLineFeed();
                    }

                    stringBuffer.setLength(0);
                }

                // The process map is keyed by process type name but looked up with the medicine
                // type, so process records print only under a medicine group with the same name.
                // The line starts with the first record's display type, then adds "name x
                // saleTotal " for each record, e.g. two records give type, "A x 2 ", "B x 1 ".
                // processSb is cleared afterwards for the next group.
                List<ProcessRecordBean> list = processMap.get(entry.getKey());
                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ProcessRecordBean processRecordBean = list.get(i);
                        if (i == 0) {
                            processSb.append(processRecordBean.getAppShowProcessType());
                        }
                        processSb.append(processRecordBean.getMedicineName()).append(" x ").append(processRecordBean.getSaleTotal())
                                .append(" ");
                    }
                    printer.printInOneLine(processSb.toString(), "", 0);
                    processSb.setLength(0);
                }

                // "中西成药" groups end with one line feed and every other group with two, which also
                // ends the process line above.
                if (entry.getKey().equals("中西成药")) {
                    printer.printLineFeed();
                } else {
                    printer.printLineFeed();
                    printer.printLineFeed();
                }
            }

            // Three blank lines are fed before feedPaperCutPartial, then all bytes written since
            // the first entry are taken in one getDataAndClose call.
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            printer.feedPaperCutPartial();
            data.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Queued on the application-context queue, the same queue checkBluetoothAndPrint asked to
        // connect.
        PrintQueue.getQueue(getApplicationContext()).add(data);
    }

    private void initViews() {
        tjdnIcon = (ImageView) findViewById(R.id.iv_tjdn);
        line1Icon = (ImageView) findViewById(R.id.iv_line1);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        fkcgIcon = (ImageView) findViewById(R.id.iv_fkcg);
        line2Icon = (ImageView) findViewById(R.id.iv_line2);
        line2Text = (TextView) findViewById(R.id.tv_line2);
        spckIcon = (ImageView) findViewById(R.id.iv_spck);
        line3Icon = (ImageView) findViewById(R.id.iv_line3);
        line3Text = (TextView) findViewById(R.id.tv_line3);
        ddshIcon = (ImageView) findViewById(R.id.iv_ddsh);
        line4Icon = (ImageView) findViewById(R.id.iv_line4);
        line4Text = (TextView) findViewById(R.id.tv_line4);
        wcIcon = (ImageView) findViewById(R.id.iv_wc);
        tjdnText = (TextView) findViewById(R.id.tv_tjdn);
        tjdnTimeText = (TextView) findViewById(R.id.tv_tjdn_time);
        fkcgText = (TextView) findViewById(R.id.tv_fkcg);
        fkcgTimeText = (TextView) findViewById(R.id.tv_fkcg_time);
        spckText = (TextView) findViewById(R.id.tv_spck);
        spckTimeText = (TextView) findViewById(R.id.tv_spck_time);
        ddshText = (TextView) findViewById(R.id.tv_ddsh);
        ddshTimeText = (TextView) findViewById(R.id.tv_ddsh_time);
        wanchengText = (TextView) findViewById(R.id.tv_wancheng);
        wanchengTimeText = (TextView) findViewById(R.id.tv_wancheng_time);
        contactPhoneText = (TextView) findViewById(R.id.tv_lianxidianhua);
        receiveAddressText = (TextView) findViewById(R.id.tv_souhuodizhi);
        paymentButton = (TextView) findViewById(R.id.tv_fukuan);
        statusText = (TextView) findViewById(R.id.tv_state);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        payTimeLabelText = (TextView) findViewById(R.id.pay_time);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        discountText = (TextView) findViewById(R.id.tv_youhui);
        consultationText = (TextView) findViewById(R.id.tv_zhenjin);
        paidText = (TextView) findViewById(R.id.tv_yifu1);
        operatorText = (TextView) findViewById(R.id.tv_caozuoren1);
        discountValueText = (TextView) findViewById(R.id.tv_youhui1);
        payableText = (TextView) findViewById(R.id.tv_yingfujine1);
        summaryText = (TextView) findViewById(R.id.tv_zongjie);
        amountLayout = (RelativeLayout) findViewById(R.id.rl_jine);
        receiverLayout = (RelativeLayout) findViewById(R.id.rl_receiver);
        totalPriceLayout = (LinearLayout) findViewById(R.id.ll_zongjia);
        totalPriceRelativeLayout = (RelativeLayout) findViewById(R.id.rl_zongjia);
        expressInfoLayout = (LinearLayout) findViewById(R.id.ll_express_info);
    }

    /**
     * 启动
     *
     * @param tActivity
     */
    public static void launch(Activity tActivity, SharmacyOrderListResultBean.ListBean tSharmacyOrderListBean, int function) {
        // The extra keys must match what init reads: the order bean as a parcelable under
        // "SharmacyOrderListBean" and the mode under "function".
        Intent intent = new Intent();
        intent.putExtra("SharmacyOrderListBean", tSharmacyOrderListBean);
        intent.setClass(tActivity, PurchaseDetilShareAcitivity.class);
        intent.putExtra("function", function);
        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_purchase_share_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Order matters: initViews fills the findViewById fields, orderItem and functionType must
        // be read before initView uses them, and goodsAdapter is created after initView so it
        // wraps the list after initView may have added the express record built from the order.
        initViews();

        functionType = getIntent().getIntExtra("function", 0);
        orderItem = getIntent().getParcelableExtra("SharmacyOrderListBean");
        initView();

        // Both listeners reload the medicine list, but initDates turns refresh and load-more off,
        // so these gestures do not fire unless they are re-enabled.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicineList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicineList(false);
            }
        });

        goodsAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver, deliverGoodsList) {
            @Override
            public void convert(BaseViewHolder helper, final DeliverGoodsResultBean.ListBean item) {
                // The express name column prefers getChineseCharacter and falls back to
                // getExpressName when it is empty.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getChineseCharacter()) ? item.getExpressName() :
                        item.getChineseCharacter());
                helper.setText(R.id.tv_jine, item.getExpressNumber());
                helper.setText(R.id.tv_caozuo, item.getUserName());
                helper.setText(R.id.tv_data, item.getCreateTime());
            }
        };

        // Attached before the adapter is set on the RecyclerView so an order with no express
        // record shows the empty view.
        AppUtils2.setEmptyView(mContext, goodsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so the list scrolls with the page instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        initDates();
    }

    private void initView() {
        mTvTitle.setText("订单详情");

        tv_caigouren.setText(orderItem.getId());
        tv_func.setText(orderItem.getCreateTime());
        // Medicine price is the total minus the processing price, e.g. total 100 and processing 20
        // give 80, shown both in the summary and in tv_yifu.
        String medPrice = AppUtils2.formatNumber(orderItem.getTotalPrice() - orderItem.getProcessMedicinePrice());
        summaryText.setText("￥" + medPrice);
        tv_yifu.setText(medPrice);
        tv_fuliao.setText(orderItem.getProcessMedicinePrice() + "");
        tv_caozuoren.setText(orderItem.getPostage() + "");

        // Discount is the derate plus the coupon price rounded half-up to 2 places, e.g. 5 and 3
        // give 8.0.
        double derateMoney = AppUtils2.roundHalfUp(orderItem.getDeratePrice() + orderItem.getCouponPrice(), 2);

        discountText.setText(derateMoney + "");
        consultationText.setText(orderItem.getConsultation() + "");
        // The discount is taken off the full total, not the medicine price, and the result is held
        // at 0 so a discount bigger than the total cannot lower the postage or consultation fee.
        double noPostageMoney = orderItem.getTotalPrice() - derateMoney;

        if (noPostageMoney < 0) {
            noPostageMoney = 0;
        }
        // Payable is postage plus the discounted total plus consultation, rounded to 2 places.
        // With total 100, discount 8, postage 10 and consultation 15 it is 117.0; with total 5 and
        // discount 8 the middle term becomes 0 and only postage and consultation remain.
        double totalMoney = AppUtils2.roundHalfUp(orderItem.getPostage() +
                noPostageMoney + orderItem.getConsultation(), 2);
        tv_yingfujine.setText("￥" + totalMoney);

        paidText.setText(AppUtils2.formatNumber(orderItem.getTotalPrice() - orderItem.getProcessMedicinePrice()) + "");
        operatorText.setText(orderItem.getPostage() + "");
        discountValueText.setText(derateMoney + "");
        payableText.setText("￥" + totalMoney);

        tv_beizhu.setText(orderItem.getReceiver());
        contactPhoneText.setText(orderItem.getReceiverPhone());
        receiveAddressText.setText(orderItem.getReceiverAddress());
        payTimeText.setText(orderItem.getPayTime());
        tv_tips.setText(orderItem.getOrderBak());
        String tTime = orderItem.getExpectedDeliveryTime();
        String tShowTime = "未知";
        // Keeps the first 16 characters, which for a yyyy-MM-dd HH:mm:ss value drops the seconds.
        // A value of 16 characters or fewer, or an empty one, shows "未知" without the surrounding
        // words.
        if (!TextUtils.isEmpty(tTime) && tTime.length() > 16) {
            tShowTime = tTime.substring(0, 16);
            tv_send_time.setText("大约 " + tShowTime + " 送达");
        } else {
            tv_send_time.setText(tShowTime);
        }

        int orderStatus = orderItem.getOrderStatus();
        // Mode 0 shows the clinic and receiver and hides the receiver block and total price row;
        // mode 4 shows the patient with a sex-based avatar, age and phone, the prescribing doctor,
        // and hides the amount, pay time and total price views. Both modes show the print button.
        if (functionType == 0) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalMoney + "元");
            paymentButton.setVisibility(View.VISIBLE);
            paymentButton.setText("打印");
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(orderItem.getPurchaseClinicName());
            phoneText.setText("收货人：" +
                    (!TextUtils.isEmpty(orderItem.getReceiver())?orderItem.getReceiver():"未知") +
                    " " + orderItem.getReceiverPhone());
            addressText.setText(orderItem.getReceiverAddress());
            receiverLayout.setVisibility(View.GONE);
            totalPriceRelativeLayout.setVisibility(View.GONE);
            // In mode 0 the express block is hidden for status 1 or lower and for 11; mode 4 below
            // uses status 0 and 11 instead. The block is only ever hidden here, never shown again.
            if (orderItem.getOrderStatus() <= 1 || orderItem.getOrderStatus() == 11) {
                expressInfoLayout.setVisibility(View.GONE);
            }
            iv_select_tips.setVisibility(View.GONE);
            iv_select.setVisibility(View.GONE);
        } else if (functionType == 4) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalMoney + "元");
            paymentButton.setVisibility(View.VISIBLE);
            paymentButton.setText("打印");
            nameText.setText(orderItem.getPatientName());
            if ("男".equals(orderItem.getSex())) {
                avatarImage.setImageResource(R.drawable.headmale_doc);
            } else {
                avatarImage.setImageResource(R.drawable.headfemale_doc);
            }

            // The age string comes from the birthday through AppUtils2 and is joined with the
            // phone, or "未知" when the phone is empty.
            String formatBirthday = AppUtils2.getAgeFromBirthday(orderItem.getBirthday());

            phoneText.setText(formatBirthday + " " + ((!TextUtils.isEmpty(orderItem.getPhone())) ?
                    orderItem.getPhone() : "未知"));
            addressText.setText("开方医生：" + orderItem.getCreateUserName());
            amountLayout.setVisibility(View.GONE);
            payTimeLabelText.setVisibility(View.GONE);
            payTimeText.setVisibility(View.GONE);
            totalPriceLayout.setVisibility(View.GONE);
            if (orderItem.getOrderStatus() == 0 || orderItem.getOrderStatus() == 11) {
                // 未支付或 取消不显示快递费用
                expressInfoLayout.setVisibility(View.GONE);
            }
        }

        // When the order itself carries a delivery name and an express name, a single express row
        // is built from its fields and replaces anything already in the list, so the list holds
        // exactly one record.
        if (!TextUtils.isEmpty(orderItem.getDeliveName()) && !TextUtils.isEmpty(orderItem.getExpressName())) {
            DeliverGoodsResultBean.ListBean listBean = new DeliverGoodsResultBean.ListBean();
            listBean.setExpressName(orderItem.getExpressName());
            listBean.setChineseCharacter(orderItem.getChineseCharacter());
            listBean.setExpressNumber(orderItem.getExpressNo());
            listBean.setUserName(orderItem.getDeliveName());
            listBean.setCreateTime(orderItem.getShipmentTime());
            deliverGoodsList.clear();
            deliverGoodsList.add(listBean);
        }

        // Status text, progress track and buttons are drawn in that order from the same orderItem;
        // the later refreshAll repeats only the first and last of these.
        refreshOrderStatusText();
        updateProgressSteps(orderStatus);
        refreshActionButtons();
    }

    /**
     * Shows the server's status string with two mode-specific renames: "已发货" becomes "待收货" in mode
     * 4, and "审核中" becomes "退单审核" in mode 0. The overlay image is shown only for "退款完成" or "退款成功"
     * and hidden otherwise, so calling this again after a change keeps it in step.
     */
    private void refreshOrderStatusText() {
        statusText.setText(orderItem.getOrderStatusStr());

        if ("已发货".equals(orderItem.getOrderStatusStr()) && functionType == 4) {
            statusText.setText("待收货");
        }
        if ("审核中".equals(orderItem.getOrderStatusStr()) && functionType == 0) {
            statusText.setText("退单审核");
        }
        if ("退款完成".equals(orderItem.getOrderStatusStr()) || "退款成功".equals(orderItem.getOrderStatusStr())) {
            iv_bg_transparent.setVisibility(View.VISIBLE);
        } else {
            iv_bg_transparent.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons are hidden first, so every call starts from a clean state and only the branches
     * below show them. Later checks override earlier ones; for example, in mode 4 with status 1
     * and isPay 1, tv_tuikuan shows "申请退单" and tv_shoukuan ends up hidden.
     */
    private void refreshActionButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        // Mode 0: status 1 offers refund and ship, status 4 offers refund and confirm delivery,
        // and any other status hides the main button. A "审核中" status string then overrides all of
        // that with reject and approve, both visible.
        if (functionType == 0) {
            tv_shoukuan.setVisibility(View.VISIBLE);
            if (orderItem.getOrderStatus() == 1) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("发货");
            } else if (orderItem.getOrderStatus() == 4) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认送达");
            } else {
                tv_shoukuan.setVisibility(View.GONE);
            }

            if ("审核中".equals(orderItem.getOrderStatusStr())) {
                tv_tuikuan.setText("拒绝");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("通过");
                tv_shoukuan.setVisibility(View.VISIBLE);
            }
        } else if (functionType == 4) {
            // Mode 4: the texts are set per status, but visibility of tv_shoukuan is decided
            // afterwards by isPay and status. A "审核中" status string hides both buttons, and any
            // status other than 0 hides the delivery time and note selectors.
            if (orderItem.getOrderStatus() == 0) {
                tv_shoukuan.setText("付款");
            } else if (orderItem.getOrderStatus() == 1) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
            } else if (orderItem.getOrderStatus() == 4) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认收货");
            }
            if ((orderItem.getIsPay() == 0)
                    || orderItem.getOrderStatus() == 0
                    || orderItem.getOrderStatus() == 4) {
                tv_shoukuan.setVisibility(View.VISIBLE);
            } else {
                tv_shoukuan.setVisibility(View.GONE);
            }

            if ("审核中".equals(orderItem.getOrderStatusStr())) {
                tv_shoukuan.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
            }

            if (orderItem.getOrderStatus() != 0) {
                iv_select_tips.setVisibility(View.GONE);
                iv_select.setVisibility(View.GONE);
            }
        }

        // The delete button depends only on status, not on mode: it shows for status 0 and 11 and
        // is hidden for all others.
        if (orderItem.getOrderStatus() == 0 || orderItem.getOrderStatus() == 11) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
    }

    /**
     * The steps are cumulative: each higher status repeats the lower steps' settings and adds its
     * own. Status 0 marks step one; 1 or 2 add payment and a waiting-for-shipment line; 3 or 4 add
     * shipment and a waiting-for-receipt line; 5 marks all five with the completion time on the
     * last two. Any other status, such as 11, marks only the first connector with the weiwanc
     * image.
     */
    private void updateProgressSteps(int orderStatus) {
        if (orderStatus == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(orderItem.getCreateTime());
        } else if (orderStatus == 1 || orderStatus == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(orderItem.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            fkcgIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(orderItem.getPayTime());

            line2Icon.setImageResource(R.drawable.jinxingz);
            line2Text.setText("等待发货");
        } else if (orderStatus == 3 || orderStatus == 4) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(orderItem.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            fkcgIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(orderItem.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");

            spckIcon.setSelected(true);
            spckText.setSelected(true);
            spckTimeText.setText(orderItem.getShipmentTime());

            line3Icon.setImageResource(R.drawable.jinxingz);
            line3Text.setText("等待收货");
        } else if (orderStatus == 5) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(orderItem.getCreateTime());

            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            fkcgIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(orderItem.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");

            spckIcon.setSelected(true);
            spckText.setSelected(true);
            spckTimeText.setText(orderItem.getShipmentTime());

            line3Icon.setImageResource(R.drawable.yiwanc);
            line3Text.setText("");

            ddshIcon.setSelected(true);
            ddshIcon.setAlpha(1.0f);
            ddshText.setSelected(true);
            ddshTimeText.setText(orderItem.getCompleteTime());

            line4Icon.setImageResource(R.drawable.yiwanc);
            line4Text.setText("");

            wcIcon.setSelected(true);
            wanchengText.setSelected(true);
            wanchengTimeText.setText(orderItem.getCompleteTime());
        } else {
            line1Icon.setImageResource(R.drawable.weiwanc);
            line1Text.setText("");
        }
    }

    /**
     * Refresh and load-more are turned off, so the medicine list loads once through the direct
     * call and is not reloaded by gestures.
     */
    private void initDates() {
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        loadMedicineList(true);

        String currDate = DateUtils2.getCurrentDate("yyyy-MM-dd");
        String afterDay = DateUtils2.getTomorrowDate();

        String toDayWeek = DateUtils2.getTodayWeek();
        Date date = DateUtils2.addDays(new Date(), 1);
        // "EEEE" uses the default locale; replace turns "星期" into "周" only when the weekday text
        // contains it. The labels are added in the same order as the dates below so both lists
        // share indices.
        SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
        String tmyWeek = dateFm.format(date);
        dayLabels.add("今天（" + toDayWeek.replace("星期", "周") + "）");
        dayLabels.add("明天（" + tmyWeek.replace("星期", "周") + "）");

        dateValues.add(currDate);
        dateValues.add(afterDay);

        loadExpressTypes();
    }

    /**
     * Adds one block per server group to ll_root_med: a title, then a list, and for groups outside
     * the first three named types also a dose-count footer and a process section. Views are only
     * ever added here, in server order. The refreshBool argument is not read.
     */
    public void loadMedicineList(boolean refreshBool) {
        ApiRepository.getInstance().getOrderMedicines(orderItem.getId(), new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> tList) {
                for (SharmacyOrderMedicineBean tSharmacyOrderMedicineBean : tList) {
                    View dView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title,
                            null);
                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_sales_medicine,
                            null);
                    TextView totalSalse = footerView.findViewById(R.id.tv_med_count);
                    View viewlines = footerView.findViewById(R.id.view_line_sales);
                    String tMedicinalType = "";
                    // An empty group gets an empty type string, so it falls through to the last
                    // branch, where the footer is skipped because the data list is empty.
                    if (!tSharmacyOrderMedicineBean.getDataList().isEmpty())
                        tMedicinalType = tSharmacyOrderMedicineBean.getDataList().get(0).getMedicinalType();

                    ((TextView) dView.findViewById(R.id.medicinetype)).setText(tMedicinalType);
                    // The first three branches do the same thing: title and list only, with no
                    // footer or process section.
                    if (mContext.getResources().getString(R.string.string77).equals(tMedicinalType)) {
                        BaseAdapter dAdapter = createMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                        ll_root_med.addView(dView);
                        RecyclerView recyclerView = createMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();
                    } else {
                        if ("疗程".equals(tMedicinalType)) {
                            BaseAdapter dAdapter = createMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(dView);
                            RecyclerView recyclerView = createMedicineRecyclerView();
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(dAdapter);
                            dAdapter.notifyDataSetChanged();
                        } else if ("输液".equals(tMedicinalType)) {
                            BaseAdapter dAdapter = createMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(dView);
                            RecyclerView recyclerView = createMedicineRecyclerView();
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(dAdapter);
                            dAdapter.notifyDataSetChanged();
                        } else {
                            BaseAdapter dAdapter = createMedicineAdapter(tSharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(dView);
                            RecyclerView recyclerView = createMedicineRecyclerView();
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(dAdapter);
                            // This branch reads the first item's saleTotal as the dose count, so
                            // the footer is added only for this group kind and only when the data
                            // list is not empty.
                            if (!tSharmacyOrderMedicineBean.getDataList().isEmpty()) {
                                totalSalse.setText("总剂数: " + MoneyFormatter.format(tSharmacyOrderMedicineBean.getDataList().get(0).getSaleTotal()));
                                ll_root_med.addView(footerView);
                            }
                            dAdapter.notifyDataSetChanged();

                            // The process section is added only when the group has process
                            // records. Its heading is the first record's display type, all records
                            // go into a flow layout, and the footer's divider line is turned
                            // visible.
                            if (!tSharmacyOrderMedicineBean.getProcessDetail().isEmpty()) {
                                viewlines.setVisibility(View.VISIBLE);
                                View bView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_bottom,
                                        null);
                                ProcessRecordBean processDetailBean = tSharmacyOrderMedicineBean.getProcessDetail().get(0);
                                ((TextView) bView.findViewById(R.id.tv_content)).setText(processDetailBean.getAppShowProcessType());
                                RecyclerView rv_process = (RecyclerView) bView.findViewById(R.id.rv_process_detail);
                                BaseAdapter<ProcessRecordBean, BaseViewHolder> pAdapter = new ProcessDetailAdapter(tSharmacyOrderMedicineBean.getProcessDetail());
                                rv_process.setLayoutManager(new FlowLayoutManager());
                                rv_process.setAdapter(pAdapter);
                                ll_root_med.addView(bView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    /**
     * Each row shows the line amount, the unit price, a quantity and the name with a spec. The
     * amount is medicineTotalSale times price rounded to 4 places, e.g. 3 and 12.5 give 37.5
     * before formatting.
     */
    private BaseAdapter createMedicineAdapter(List<RecordMedicineInfo> tlist) {
        BaseAdapter<RecordMedicineInfo, BaseViewHolder> tListAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, tlist) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                String text;
                helper.setText(R.id.tv_caozuo, "￥" + MoneyFormatter.format(AppUtils2.roundHalfUp(item.getMedicineTotalSale() * item.getPrice(), 4)));
                helper.setText(R.id.tv_danjia, MoneyFormatter.format(item.getPrice()));
                // "中西成药" rows show the sale count with the display unit and a spec of unit number,
                // unit, "/", pack unit; every other row shows saleTotal " x " sale count and a
                // spec of equivalent, weight unit, "/", unit.
                if ("中西成药".equals(item.getMedicinalType())) {
                    helper.setText(R.id.tv_jine, MoneyFormatter.format(item.getMedicineSaleCount()) + item.getAppShowMedicineUnit());
                    text = item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit();
                } else {
                    helper.setText(R.id.tv_jine, MoneyFormatter.format(item.getSaleTotal()) + " x " + item.getMedicineSaleCount());
                    text = MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit();
                }
                helper.setText(R.id.tv_data, item.getFullName() + " " + text);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        return tListAdapter;
    }

    /**
     * Each group gets its own full-width list with nested scrolling off so the page scrolls as a
     * whole, and a thin divider decoration between rows.
     */
    private RecyclerView createMedicineRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext,
                R.color.gray_bg_t)));
        return recyclerView;
    }

    /**
     * A null or empty list returns early and keeps the current records. Only a refresh call
     * replaces the list contents and resets pageNo; a non-refresh call just notifies the adapter.
     */
    public void loadDeliverLogs(boolean refreshBool) {
        ApiRepository.getInstance().listDeliverGoodsLogs(new ReqBodyDeliverGoodsLogDetail(orderItem.getId()), new ApiObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean tList) {
                if (tList.getList() == null || tList.getList().size() <= 0) {
                    return;
                }

                if (refreshBool) {
                    pageNo = 1;
                    deliverGoodsList.clear();
                    deliverGoodsList.addAll(tList.getList());
                }
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // finishRefresh runs from the end hook so the refresh indicators stop however the
                // request finished handling.
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    /**
     * The null guard covers a network callback that ends after the bound layout is gone. Both
     * indicators are finished with a 1 ms delay, since this method serves refresh and load-more
     * alike.
     */
    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note edited in OrderTipsActivity comes back as the "tips" extra; it is stored in
        // orderItem and shown, with no server call from this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == OrderTipsActivity.REQUEST_CODE) {
                String tTips = data.getStringExtra("tips");
                orderItem.setOrderBak(tTips);
                tv_tips.setText(tTips);
            }
        }
    }

    /**
     * Every action here reads orderItem and functionType at click time, so it follows the latest
     * local changes. Destructive actions go through a MaterialDialog and run only for the POSITIVE
     * button.
     */
    @OnClick({R.id.iv_select, R.id.iv_select_tips, R.id.tv_check, R.id.tv_shoukuan, R.id.tv_fukuan, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                showTimePicker(dayLabels);
                break;
            case R.id.iv_select_tips:
                OrderTipsActivity.startForResult(mActivity, orderItem.getId(), orderItem.getOrderBak());
                break;

            case R.id.tv_check:
                // Deleting goes through deleteOrder, which closes the screen on success.
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity,"确认","确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            deleteOrder();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_fukuan:
                checkBluetoothAndPrint(orderItem);
                break;
            case R.id.tv_shoukuan:
                // In mode 0 the main button approves the refund while the status string is "审核中";
                // otherwise status 1 ships and status 4 confirms delivery.
                if (functionType == 0) {
                    if ("审核中".equals(orderItem.getOrderStatusStr())) {
                        MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"同意退款","是否确定同意退款？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    updateRefundStatus(orderItem.getId(), 1);
                                }
                            }
                        });
                        tDialog.show();
                    } else {
                        if (orderItem.getOrderStatus() == 1) {
                            // Orders flagged isProcess get an extra prompt, with highlightText
                            // inserted in red, before the express popup opens; other orders open
                            // the popup directly.
                            if (orderItem.isProcess()) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append("订单存在").append(AppUtils2.getColoredSpan(mContext, R.color.red, highlightText, highlightText)).
                                        append("药品需要加工，确认已完成加工并发货嘛？");
                                MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"发货提示",builder, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                        if (action.equals(DialogAction.POSITIVE)) {
                                            showExpressPopup("填写快递信息", expressTypeList, orderItem);
                                        }
                                    }
                                });
                                tDialog.show();
                            } else {
                                showExpressPopup("填写快递信息", expressTypeList, orderItem);
                            }
                        } else if (orderItem.getOrderStatus() == 4) {
                            MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"确定送达","是否确定送达？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        confirmDelivery(orderItem.getId());
                                    }
                                }
                            });
                            tDialog.show();
                        }
                    }
                } else if (functionType == 4) {
                    // In mode 4 status 0 opens QC2PayAcitivity for payment, and status 4 confirms
                    // receipt after a dialog.
                    if (orderItem.getOrderStatus() == 0) {
                        QC2PayAcitivity.start(mActivity, orderItem);
                    } else if (orderItem.getOrderStatus() == 4) {
                        MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"确定收货","是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    confirmReceipt(orderItem.getId());
                                }
                            }
                        });
                        tDialog.show();
                    }
                }
                break;
            case R.id.tv_tuikuan:
                // In mode 4 the refund button always asks and then calls applyRefund;
                // refreshActionButtons decides when the button is visible.
                if (functionType == 4) {
                    MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"确定退款","是否确定退款？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                applyRefund(orderItem.getId());
                            }
                        }
                    });
                    tDialog.show();
                } else if (functionType == 0) {
                    // In mode 0 with "审核中" the second button rejects with status 2; otherwise
                    // orders with status 1 or 4 are refunded directly with status 1.
                    if ("审核中".equals(orderItem.getOrderStatusStr())) {
                        MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"拒绝退款","是否确定拒绝退款？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    updateRefundStatus(orderItem.getId(), 2);
                                }
                            }
                        });
                        tDialog.show();
                    } else {
                        if (orderItem.getOrderStatus() == 1 || orderItem.getOrderStatus() == 4) {
                            MaterialDialog tDialog = AppUtils2.buildDialog(mActivity,"确定退款","是否确定退款？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        updateRefundStatus(orderItem.getId(), 1);
                                    }
                                }
                            });
                            tDialog.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * On a "true" reply the local order is marked isRefund 1 and the status text and buttons are
     * redrawn; any other reply changes nothing.
     */
    private void applyRefund(String orderId) {
        ApiRepository.getInstance().queryOrderInfo(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.show(mContext, "发起退款成功，等待确认！");
                    orderItem.setIsRefund(1);
                    refreshAll();
                }
            }
        });
    }

    /**
     * Status 1 sets the local order status to 11 and status 2 resets isRefund to 0; both then
     * redraw through refreshAll. Any other reply than "true" leaves the order untouched.
     */
    private void updateRefundStatus(String orderId, int status) {
        ApiRepository.getInstance().updateOrderStatus2(orderId, status, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    if (status == 1) {
                        orderItem.setOrderStatus(11);
                        ToastUtils.show(mContext, "退款成功！");
                    } else if (status == 2) {
                        orderItem.setIsRefund(0);
                        ToastUtils.show(mContext, "拒绝退款成功！");
                    }
                    refreshAll();
                }
            }
        });
    }

    /**
     * On success the local status becomes 5 and the screen redraws.
     */
    private void confirmDelivery(String orderId) {
        ApiRepository.getInstance().closeOrder(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.show(mContext, "确认送达！");
                    orderItem.setOrderStatus(5);
                    refreshAll();
                }
            }
        });
    }

    /**
     * The receipt counterpart of confirmDelivery: on "true" the local status becomes 5 and the
     * screen redraws.
     */
    private void confirmReceipt(String orderId) {
        ApiRepository.getInstance().queryOrder(orderId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.show(mContext, "确认收货成功");
                    orderItem.setOrderStatus(5);
                    refreshAll();
                }
            }
        });
    }

    /**
     * Redraws the status text and buttons from orderItem and tells other screens through event
     * 539. The progress track and the medicine and express lists are not redrawn, so they keep
     * their earlier state.
     */
    private void refreshAll() {
        refreshOrderStatusText();
        refreshActionButtons();
        AppUtils2.postEvent(new EventCenter<>(539));
    }

    /**
     * The loaded list replaces the field reference rather than filling the old list.
     */
    private void loadExpressTypes() {
        DataCacheLoader.loadTypeInfos("express", mActivity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> data) {
                expressTypeList = data;
            }
        });
    }

    /**
     * The popup and its listener are created once and reused; title, express list and order are
     * set again on every call. When the express types have not arrived or are empty it returns
     * silently, after the popup has been created.
     */
    private void showExpressPopup(String title, List<TypeInfo> tList, SharmacyOrderListResultBean.ListBean tListBean) {
        if (expressPopup == null) {
            expressPopup = new ExpressPopup(mContext);
            //类型点击回调
            expressPopup.setListener(new ExpressPopup.OnExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, TypeInfo tTypeInfo) {
                    // After a type is picked the print and ship buttons are hidden and event 539
                    // is posted.
                    paymentButton.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    AppUtils2.postEvent(new EventCenter<>(539));
                }
            });
        }

        if (tList == null || tList.size() <= 0) {
            return;
        }
        expressPopup.setExpressList(tList);
        expressPopup.setTitle(title);
        expressPopup.setSelectedOrder(tListBean);
        expressPopup.showPopupWindow();
    }

    /**
     * On a "true" reply it confirms the delete with a toast, posts 539 and closes the screen.
     */
    private void deleteOrder() {
        ApiRepository.getInstance().getOrderSummary(orderItem.getId(), new ApiObserver<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String tS) {
                if ("true".equals(tS)) {
                    ToastUtils.show(mContext, "删除成功！");
                    AppUtils2.postEvent(new EventCenter<>(539));
                    finish();
                }
            }
        });
    }

    /**
     * An empty label list returns without showing anything. The picker and bottom sheet are built
     * once; the picker is put into the sheet when the sheet is first created, and each opening
     * refreshes the current time and the data.
     */
    private void showTimePicker(List data) {
        if (data.size() <= 0) {
            return;
        }

        if (timePicker == null) {
            timePicker = new WheelPickerTheTimeLayout(mContext);
            timePicker.setTitle("期望送达时间");
            timePicker.setWheelPickerClickListener(this);
        }

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext);
            bottomSheetDialog.setContentView(timePicker);
        }

        String currTime = DateUtils2.getCurrentDate("HH:mm:ss");
        timePicker.setCurrTime(currTime);

        timePicker.setData(data);
        bottomSheetDialog.show();
    }

    /**
     * bottomSheetDialog is set in the same showTimePicker call that registers this listener, so it
     * exists whenever the picker can call back.
     */
    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onPickerConfirm(String dataStr, String timeStr, Integer mOneId, Integer mTwoId) {
        selectedOneId = mOneId; // 当前选中的大的标识
        selectedTwoId = mTwoId; // 当前选中的小的标识

        // The date comes from dateValues at the first-column index and the time string is
        // appended; the display updates at once, before the server answers. ":00" is appended for
        // the server, turning an HH:mm time into HH:mm:ss.
        String tTime = dateValues.get(mOneId) + " " + timeStr;
        tv_send_time.setText("大约 " + tTime + " 送达");

        updateExpectedDeliveryTime(orderItem.getId(), tTime + ":00");

        if (null != bottomSheetDialog) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * The second argument is sent as null; only the expected delivery time changes. On a "true"
     * reply orderItem keeps the new time with seconds and event 539 is posted; any other reply
     * leaves orderItem as it was while the label keeps the new value.
     */
    private void updateExpectedDeliveryTime(final String orderId, final String expectedDeliveryTime) {
        ApiRepository.getInstance().updateOrderDelivery(orderId,null,expectedDeliveryTime, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String tS) {
                if ("true".equals(tS)) {
                    ToastUtils.showError(mContext, "修改送达时间成功！");

                    orderItem.setExpectedDeliveryTime(expectedDeliveryTime);

                    AppUtils2.postEvent(new EventCenter<>(539));

                }
            }
        });
    }
}
