/*
 * Builds receipts for an 80 mm Bluetooth printer from course records, prescriptions and purchase
 * orders, and checks location permission and printer pairing before printing. One shared instance
 * holds the current Activity and Bluetooth adapter. initBluetooth must run first, because it
 * stores the Activity that every toast, permission check, network callback and print queue lookup
 * uses; onStop clears it again. Each print method fills a PrinterWriter80mm, collects the bytes in
 * a list and passes the list to the PrintQueue of the application context. Bluetooth broadcasts
 * reach the instance through its registered receiver, and print messages arrive through EventBus.
 */
package com.lanvilix.zhenlian.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.util.ToastUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BtInterface so that the receiver below can forward each Bluetooth action to a named
 * callback.
 */
public class PrintDataManager implements BtInterface {
    /**
     * Serves two purposes: it is the request code passed to APPUtil.checkPermissions, and it is
     * the only PrintMsgEvent type that onEventMainThread reacts to.
     */
    public static final int LOCATION = 2;
    /**
     * Current screen, set by initBluetooth and cleared by onStop; the print methods, toasts and
     * permission check dereference it, so initBluetooth must have run since the last onStop.
     */
    Activity mActivity;

    /**
     * Private so that only the holder class creates the instance; registering here keeps that
     * instance subscribed to the default EventBus, since nothing in this class unregisters it.
     */
    private PrintDataManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Lazy, thread-safe creation through the holder idiom: the JVM initializes SingletonHolder,
     * and so runs the constructor, only on the first call.
     */
    public static PrintDataManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Strips a trailing ".0" from a number's text, so "2.0" becomes "2" while "1.5" and "10" stay
     * as they are; the value must not be null.
     */
    private static String formatDose(String value) {
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    private static class SingletonHolder {
        private static final PrintDataManager instance = new PrintDataManager();
    }

    /**
     * Runs on the main thread so the toast can be shown; events of other types are ignored, and so
     * is a LOCATION event that arrives when no Activity is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent msgEvent) {
        if (msgEvent.type == LOCATION) {
            if (mActivity == null) {
                return;
            }
            ToastUtils.showLong(mActivity, msgEvent.msg);
        }
    }

    /**
     * 蓝牙广播接收器
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and empty actions are dropped before dispatch; any action other than
            // the six compared below falls through with no effect.
            if (intent == null) {
                return;
            }
            String mActionStr = intent.getAction();
            if (TextUtils.isEmpty(mActionStr)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(mActionStr)) {
                //（对应）开始搜索
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(mActionStr)) {
                //（对应）搜索结束
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(mActionStr)) {
                //（对应）开始、关闭
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(mActionStr)) {
                // A device found during discovery goes to btFoundDevice.
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(mActionStr)) {
                //（对应绑定了、取消配对）（对应）绑定
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(mActionStr)) {
                //（对应）请求连接
                btPairingRequest(intent);
            }
        }
    };

    /**
     * Default adapter, filled lazily by initBluetooth and reset to null by onStop;
     * checkBluetoothLinked reads its state, so initBluetooth must have found an adapter first.
     */
    BluetoothAdapter mAdapter;

    /**
     * Registers the Bluetooth receiver against the current Activity, and does nothing when no
     * Activity is set.
     */
    protected void onStart() {
        if (mActivity == null) {
            return;
        }
        BtUtil.registerBluetoothReceiver(mBtReceiver, mActivity);
    }

    /**
     * Unregisters the receiver and forgets the Activity and adapter, so a later print or check
     * needs a new initBluetooth call; with no Activity set it does nothing.
     */
    public void onStop() {
        if (mBtReceiver != null && mActivity != null) {
            BtUtil.unregisterBluetoothReceiver(mBtReceiver, mActivity);
            mActivity = null;
            mAdapter = null;
        }
    }

    /**
     * The Activity is stored before onStart runs so the receiver can be registered against it. An
     * adapter that is fully off is switched on directly. A disabled adapter in any other state,
     * such as turning on or off, only shows a toast and stops the method. The saved default
     * printer address is checked last, and a missing address only warns.
     */
    public void initBluetooth(Activity context) {
        mActivity = context;
        onStart();
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            ToastUtils.showShort(mActivity, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        if (!mAdapter.isEnabled()) {
            if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mActivity, "蓝牙未打开");
                return;
            } else {
                // enable() only starts switching the adapter on; the method goes on to the address
                // check without waiting for it.
                mAdapter.enable();
            }
        }
        String blueAddress = com.xmwdkk.boothprint.print.PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(blueAddress)) {
            ToastUtils.showShort(mActivity, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
    }

    /**
     * From Android 6.0 (API 23) on, this starts the coarse-location permission check with request
     * code LOCATION and returns false without looking at Bluetooth; the Activity is cast to
     * BaseActivity for that call. Below API 23 the result is that of checkBluetoothLinked.
     */
    public boolean checkPrintPermissions() {
        //获取定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            APPUtil.checkPermissions(mActivity, PrintDataManager.LOCATION, "打印机功能需要定位，请该允许权限，否则无法打印！",
                    (BaseActivity) mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            return false;
        }
        return checkBluetoothLinked();
    }

    /**
     * Returns true only when a printer address is already known and the adapter is not off; any
     * state other than STATE_OFF, including turning on, counts as ready.
     */
    public boolean checkBluetoothLinked() {
        // With no known printer address the user is sent to pick one; the method returns false at
        // once while the device list request continues in the background.
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mActivity, "请连接蓝牙...");
            ReqBodyMacList bodyMacList = new ReqBodyMacList(null);
            HttpUtils.getInstance().getTeqMacList(bodyMacList, new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean folds) {
                    // Collects each entry's equipment ID; a null or empty response still opens
                    // SearchBluetoothActivity, with an empty macList extra.
                    ArrayList<String> macList = new ArrayList<>();
                    if (folds != null
                            && folds.getList() != null
                            && folds.getList().size() > 0) {
                        for (int i = 0; i < folds.getList().size(); i++) {
                            macList.add(folds.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mActivity, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    mActivity.startActivity(intent);

                }
            });
            return false;
        }
        // Asks the adapter to switch on and still returns false, so the caller has to try printing
        // again once Bluetooth is up.
        if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mAdapter.enable();
            ToastUtil.showToast(mActivity, "蓝牙被关闭请打开...");
            return false;
        } else {
            return true;
        }
    }

    /**
     * BtInterface callbacks reached from mBtReceiver; all six bodies are empty, so discovery,
     * state, found-device, bond and pairing broadcasts change nothing here.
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
     * Builds a treatment ticket for one course visit and queues it. The buffer gets three chunks
     * in order: whatever the writer holds after the first setAlignCenter, then
     * GPrinterCommand.reset, then the whole ticket from getDataAndClose.
     */
    public void printCourseRecord(CourseRecordResultBean.ListBean listBean) {
        ArrayList<byte[]> buff = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.setAlignCenter();
            buff.add(printer.getDataAndReset());
            buff.add(GPrinterCommand.reset);
            printer.printLine();
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            // The organization name, phone and address come from the logged-in user's info through
            // UserDataUtils, not from the course record.
            printer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("诊疗单");
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignCenter();
            String name = "姓名: " + listBean.getPatientUserName();
            printer.printInOneLine(name, "", 0);
            printer.printLineFeed();
            String phone = "电话: " + listBean.getPatientPhone();
            printer.printInOneLine(phone, "", 0);
            printer.printLineFeed();
            String courseName = "疗程名称: " + listBean.getCourseName();
            printer.printInOneLine(courseName, "", 0);
            printer.printLineFeed();
            // Splits courseCount into a per-sale count times the number of sales: a courseCount of
            // 10 with a saleTotal of 2 shows 5 per sale, times 2.
            String totalNumber = "总次数: " + (listBean.getCourseCount() / listBean.getSaleTotal()) + "x" + listBean.getSaleTotal();
            printer.printInOneLine(totalNumber, "", 0);
            printer.printLineFeed();
            // Counts the visit being printed as used: a courseCount of 10 with a completeCount of
            // 3 prints 6 remaining, and the line below shows the 4th visit.
            String leftNumber = "剩余次数: " + (listBean.getCourseCount() - listBean.getCompleteCount() - 1) + "次";
            printer.printInOneLine(leftNumber, "", 0);
            printer.printLineFeed();
            String currentNumber = "当前次数: " + "第" + (listBean.getCompleteCount() + 1) + "次";
            printer.printInOneLine(currentNumber, "", 0);
            printer.printLineFeed();

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();


            printer.setAlignCenter();
            printer.printInOneLine("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            // A new SimpleDateFormat in the default locale stamps the local print time with a
            // fixed date and 24-hour time pattern.
            printer.printInOneLine("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            // Feeds paper and makes a partial cut, so the cut command sits at the end of the bytes
            // collected by getDataAndClose.
            printer.feedPaperCutPartial();

            buff.add(printer.getDataAndClose());


        } catch (Exception e) {
            // An exception while building is only logged; any chunks added before it are still
            // queued below.
            e.printStackTrace();
        }

        // Queueing sits outside the try, so it runs in every case and needs mActivity to be set.
        PrintQueue printQueue = PrintQueue.getQueue(mActivity.getApplicationContext());
        printQueue.add(buff);
    }



    /**
     * 打印历史处方
     */
    public void printHistoricalPrescription(RecordInfo recordInfo, List<RecordMedicineResultBean> recordMedicineResultBeans, List<PrescriptionInfo.TadditionalCostListBean> additionalCost) {
        // Builds a prescription slip with a clinic header and patient lines, then one section per
        // medicine record chosen by its medicine type, then fees, totals and the footer. Sections
        // follow the order of recordMedicineResultBeans, and the slip is queued like the other
        // print methods.
        ArrayList<byte[]> buff = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.setAlignCenter();
            buff.add(printer.getDataAndReset());
            buff.add(GPrinterCommand.reset);
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            String diagnoseNumber = "诊断编号：" + recordInfo.getId();
            printer.printInOneLine(diagnoseNumber, "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            String presTypeStr = "处方类型：" + recordInfo.getMedicineType();
            printer.printInOneLine(presTypeStr, "", 0);
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("处方笺");
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignCenter();
            // Each printInOneLine call here pairs two fields, such as the visit date and the visit
            // type.
            printer.printInOneLine("就诊日期: " + recordInfo.getCreateTime(), "就诊类型: " + recordInfo.getPresMode(), 0);
            printer.printLineFeed();
            printer.printInOneLine("科室: " + recordInfo.getKeshi(), "姓名: " + recordInfo.getPatientUserName(), 0);
            printer.printLineFeed();
            // Age is derived from the stored birthday by APPUtil.getFormatBirthday.
            printer.printInOneLine("性别: " + recordInfo.getPatientSex(), "年龄: " + APPUtil.getFormatBirthday(recordInfo.getPatientBirthday()), 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("诊断: " + recordInfo.getIllnessReason() + "," + recordInfo.getIllnessResult(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.printInOneLine("RP", "", 0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.printLineFeed();
            // s gathers processing-material notes from other-type records across the loop, and
            // totalPrice sums the price of each record for the drug fee line.
            StringBuffer s = new StringBuffer();
            double totalPrice = 0;
            // Each record adds its total to totalPrice before its type picks one of four layouts:
            // infusion, the type that matches string resource string77, course, or any other type.
            for (RecordMedicineResultBean record : recordMedicineResultBeans) {
                totalPrice += record.getTotalPrice();
                if ("输液".equals(record.getMedicineType())) {
                    printer.printInOneLine("【" + record.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> detailList = record.getDetailList();
                    // Groups infusion items by medicine group number so that each group prints
                    // together; HashMap does not keep insertion order, so the group order on paper
                    // need not match the list.
                    Map<Integer, List<RecordMedicineInfo>> map = new HashMap<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        RecordMedicineInfo rmm = detailList.get(i);
                        // 已有该分组组号，加入该组
                        if (map.containsKey(rmm.getMedicineGroup())) {
                            List<RecordMedicineInfo> listNice = map.get(rmm.getMedicineGroup());
                            listNice.add(rmm);
                        } else {
                            // 没有该分组组号，先保存该组到对应的组集合中
                            List<RecordMedicineInfo> listNice = new ArrayList<>();
                            listNice.add(rmm);
                            map.put(rmm.getMedicineGroup(), listNice);
                        }
                    }
                    for (Map.Entry<Integer, List<RecordMedicineInfo>> entry : map.entrySet()) {
                        List<RecordMedicineInfo> rmmm = entry.getValue();
                        // The start date and consecutive days come from the group's first item; a
                        // group whose first item has no start time gets no heading line.
                        if (rmmm.get(0).getStartTime() != null) {
                            String start = DateUtil.stringDate(rmmm.get(0).getStartTime(), "yyyy-MM-dd");
                            start += "起";
                            String continous = start + " 连续" + rmmm.get(0).getConsecutiveDays() + "天注射";
                            printer.printInOneLine("分组" + entry.getKey(), continous, 0);
                        }
                        printer.printInOneLine("药品名称", "开药量", 0);
                        for (int i = 0; i < rmmm.size(); i++) {
                            RecordMedicineInfo rmm = rmmm.get(i);
                            // (int) drops the fraction of the sale total before the unit is
                            // appended, so 2.0 prints as 2 followed by the sale unit.
                            printer.printInOneLine(rmm.getMedicinalName() + " " + rmm.getLocationNumber(), (int) rmm.getSaleTotal() + rmm.getSaleUnit(), 0);
                            printer.printLineFeed();
                            // An empty or null spec prints as 未知.
                            printer.printInOneLine("    规格: " + (TextUtils.isEmpty(rmm.getSpec()) ? "未知" : rmm.getSpec()), "", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("    厂家: " + rmm.getManufacturer(), "", 0);
                            printer.printLineFeed();
                            String dose;
                            // A zero dose amount or an empty unit omits the dose text; fractional
                            // doses print with their fraction.
                            if (rmm.getEatOnce() == 0 || TextUtils.isEmpty(rmm.getEatUnit())) {
                                dose = "";
                            } else {
                                // An eatOnce of 2.0 gives 一次2 plus the unit, and 0.5 stays 0.5;
                                // the empty string between the dose and the unit adds nothing.
                                dose = "一次" + formatDose(String.valueOf(rmm.getEatOnce())) + "" + rmm.getEatUnit();
                            }
                            String day = rmm.getUseDay();
                            printer.printInOneLine("    用法: " + rmm.getUsage() + " " + day + " " + dose + " " + rmm.getDroppingSpeed() + "滴/分钟", "", 0);
                            printer.printLineFeed();
                            // Only the exact text "true" marks a skin test as needed; null or any
                            // other value prints 无需.
                            if ("true".equals(rmm.getSkinTest())) {
                                printer.printInOneLine("    皮试: " + "需要", "", 0);
                            } else {
                                printer.printInOneLine("    皮试: " + "无需", "", 0);
                            }
                            printer.printLineFeed();
                        }
                    }
                    printer.printLineFeed();
                } else if (mActivity.getResources().getString(R.string.string77).equals(record.getMedicineType())) {
                    // Items print in list order without grouping, and the usage line leaves out
                    // the dropping speed and skin test.
                    printer.printInOneLine("【" + record.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> detailList = record.getDetailList();
                    printer.printInOneLine("药品名称", "开药量", 0);
                    printer.printLineFeed();
                    for (int i = 0; i < detailList.size(); i++) {
                        RecordMedicineInfo rmm = detailList.get(i);
                        printer.printInOneLine(rmm.getMedicinalName() + " " + rmm.getLocationNumber(), (int) rmm.getSaleTotal() + rmm.getSaleUnit(), 0);
                        printer.printLineFeed();
                        printer.printInOneLine("    规格: " + (TextUtils.isEmpty(rmm.getSpec()) ? "未知" : rmm.getSpec()), "", 0);
                        printer.printLineFeed();
                        printer.printInOneLine("    厂家: " + rmm.getManufacturer(), "", 0);
                        printer.printLineFeed();
                        String dose;
                        if (rmm.getEatOnce() == 0 || TextUtils.isEmpty(rmm.getEatUnit())) {
                            dose = "";
                        } else {
                            dose = "一次" + formatDose(String.valueOf(rmm.getEatOnce())) + "" + rmm.getEatUnit();
                        }
                        String day = rmm.getUseDay();
                        printer.printInOneLine("    用法: " + rmm.getUsage() + " " + day + " " + dose, "", 0);
                        printer.printLineFeed();
                    }
                    printer.printLineFeed();
                } else if ("疗程".equals(record.getMedicineType())) {
                    printer.printInOneLine("【" + record.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> detailList = record.getDetailList();
                    printer.printInOneLine("药品名称", "疗程量", 0);
                    printer.printLineFeed();
                    for (int i = 0; i < detailList.size(); i++) {
                        RecordMedicineInfo rmm = detailList.get(i);
                        // Course items show only the course name and the sale total as a whole
                        // number.
                        printer.printInOneLine(rmm.getCourseName(), "" + (int) rmm.getSaleTotal(), 0);
                        printer.printLineFeed();
                    }
                    printer.printLineFeed();
                } else {
                    // A record with a processing medicine adds one note to s: its medicine type, a
                    // label chosen by processType (1 gives 膏方辅料, any other value 丸剂辅料), then the
                    // name, count and price, ended by 、, which is trimmed after the loop.
                    if (!TextUtils.isEmpty(record.getProcessMedicine())) {
                        s.append(record.getMedicineType());
                        if (record.getProcessType() == 1) {
                            s.append("膏方辅料: ");
                        } else {
                            s.append("丸剂辅料: ");
                        }
                        s.append(record.getProcessMedicine());
                        s.append(" x ");
                        s.append(record.getProcessMedicineCount());
                        s.append(StringUtil.getString(record.getProcessMedicinePrice()));
                        s.append("、");
                    }
                    printer.printInOneLine("【" + record.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> detailList = record.getDetailList();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Items are packed two per printed row. Each entry ends with a '-' separator,
                    // and at every odd index the buffer holds two entries that are split on '-'
                    // into left and right. With three items, i=0 buffers A-, i=1 prints A and B
                    // and resets, and i=2 buffers C- and, being last, prints C alone.
                    for (int i = 0; i < detailList.size(); i++) {
                        RecordMedicineInfo recordMedicineInfo = detailList.get(i);
                        stringBuffer.append(recordMedicineInfo.getMedicinalName());
                        stringBuffer.append(" ");
                        // The location number and its trailing space are skipped when empty.
                        if (!TextUtils.isEmpty(recordMedicineInfo.getLocationNumber())) {
                            stringBuffer.append(recordMedicineInfo.getLocationNumber());
                            stringBuffer.append(" ");
                        }
                        // An entry reads the whole-number equivalent, a slash and the weight unit,
                        // then the count with its sale unit; an equivalent of 12.0 with unit g
                        // prints 12/g.
                        stringBuffer.append("" + (int) recordMedicineInfo.getEquivalent())
                                .append("/").append(recordMedicineInfo.getWeightUnit())
                                .append(",").append(recordMedicineInfo.getMedicineCount() + recordMedicineInfo.getSaleUnit())
                                .append("-");
                        // 每行打印两个
                        if (i > 0) {
                            if ((i % 2) != 0) {
                                String str = stringBuffer.toString();
                                String[] split = str.split("-");
                                printer.printInOneLine(split[0], split[1], 0);
                                printer.printLineFeed();
                                stringBuffer = new StringBuffer();
                            }
                        }
                        if (i == detailList.size() - 1) {
                            String str = stringBuffer.toString();
                            String[] split = str.split("-");
                            printer.printInOneLine(split[0], "", 0);
                            printer.printLineFeed();
                            stringBuffer = new StringBuffer();
                        }
                    }
                    printer.printLineFeed();
                    printer.setAlignCenter();
                    // The dose count goes in the right-hand text, with an empty left text.
                    printer.printInOneLine("", "剂数: " + record.getSaleTotal(), 0);
                    printer.printLineFeed();
                }
            }
            printer.printLineFeed();
            printer.setAlignCenter();
            // The drug fee is the sum of the records' own totals, passed to APPUtil.formatDouble
            // with 2.
            printer.printInOneLine("药费: " + APPUtil.formatDouble(totalPrice, 2) + " 元", "", 0);
            printer.printLineFeed();

            StringBuffer additionalInfoBuffet = new StringBuffer();
            // Each extra cost becomes its name, its cost and 元、; the last character, the trailing
            // 、, is cut off before printing.
            for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : additionalCost) {
                additionalInfoBuffet.append(tadditionalCostListBean.getName());
                additionalInfoBuffet.append(StringUtil.getString(tadditionalCostListBean.getCost()));
                additionalInfoBuffet.append("元、");
            }

            String addstr = "";
            if (additionalInfoBuffet.length() > 0) {
                addstr = additionalInfoBuffet.substring(0, additionalInfoBuffet.length() - 1);
            }
            String proses = "";
            if (s.length() > 0) {
                proses = s.substring(0, s.length() - 1);
            }
            // The extra-fee line prints only when extra costs or processing notes exist; both
            // parts share the line, separated by a space.
            if (!TextUtils.isEmpty(addstr) || !TextUtils.isEmpty(proses)) {
                printer.setAlignCenter();
                printer.printInOneLine("附加费用: " + addstr + " " + proses, "", 0);
                printer.printLineFeed();
            }
            // The reduction line appears only for a nonzero reduction.
            if (recordInfo.getDeratePrice() != 0) {
                printer.setAlignCenter();
                printer.printInOneLine("减免金额: " + recordInfo.getDeratePrice() + " 元", "", 0);
                printer.printLineFeed();
            }
            printer.setAlignCenter();
            // The grand total uses the record's own total price, not the summed drug fee: a total
            // of 120 with a reduction of 20 gives 100 before formatting.
            printer.printInOneLine("总计: " + APPUtil.formatDouble((recordInfo.getTotalPrice() - recordInfo.getDeratePrice()), 2) + " 元", "医师: " + recordInfo.getCreateUserName(), 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.print("此药方有效期为1天，请遵医嘱服药");
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();

            buff.add(printer.getDataAndClose());


        } catch (Exception e) {
            e.printStackTrace();
        }

        PrintQueue printQueue = PrintQueue.getQueue(mActivity.getApplicationContext());
        printQueue.add(buff);
    }

    /**
     * 打印采购单
     */
    public void printPurchaseDetil(SharmacyOrderListResultBean.ListBean item, List<SharmacyOrderMedicineBean> rmms) {
        // Builds a shipping note for one purchase order and queues it: order and receiver headers,
        // a block per medicine group, one shared line of extra materials and the item count.
        ArrayList<byte[]> buff = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.setAlignCenter();
            buff.add(printer.getDataAndReset());
            buff.add(GPrinterCommand.reset);
            printer.printLine();
            printer.printLineFeed();
            // The title uses font size 1, which is set back to 0 for the body below.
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

            // medicine holds one line at a time and is recreated after each print.
            // purchaseMedicine gathers processing materials from every group and prints once after
            // the loop. total counts medicine lines, not quantities.
            StringBuffer medicine = new StringBuffer();
            StringBuffer purchaseMedicine = new StringBuffer();
            int total = 0;
            for (SharmacyOrderMedicineBean rmm : rmms
            ) {
                List<RecordMedicineInfo> medicines = rmm.getDataList();
                String typeName = "";
                // The group heading is the first medicine's type; an empty list or an empty type
                // prints no heading and leaves typeName empty for the materials label.
                if (!medicines.isEmpty()) {
                    typeName = medicines.get(0).getMedicinalType();
                }
                if (!TextUtils.isEmpty(typeName)) {
                    printer.setAlignCenter();
                    printer.printInOneLine(typeName + ":", "", 0);
                    printer.printLineFeed();
                }

                // The label is chosen from the first process entry only: processType 1 gives 膏方辅料
                // and any other value 丸剂辅料. Each entry then adds its name, x, its quantity and a
                // space.
                if (!rmm.getProcessDetail().isEmpty()) {
                    ProcessRecordBean purchasePro = rmm.getProcessDetail().get(0);
                    purchaseMedicine.append(typeName);
                    if (purchasePro.getProcessType() == 1) {
                        purchaseMedicine.append("膏方辅料: ");
                    } else {
                        purchaseMedicine.append("丸剂辅料: ");
                    }
                }
                for (ProcessRecordBean pro : rmm.getProcessDetail()
                ) {
                    purchaseMedicine.append(pro.getMedicineName());
                    purchaseMedicine.append(" x ");
                    purchaseMedicine.append(pro.getSaleTotal());
                    purchaseMedicine.append(" ");
                }
                // Adds one per medicine entry, so two groups of 3 and 4 items give 7.
                total += medicines.size();
                for (int i = 0; i < medicines.size(); i++) {
                    RecordMedicineInfo recordMedicineInfo = medicines.get(i);
                    // The cast binds to getSaleTotal before the multiply: a saleTotal of 2.7 with
                    // a commodityCount of 3 gives 2 * 3 = 6, and the unit text is appended after
                    // the product.
                    medicine.append(recordMedicineInfo.getFullName()).append(" [").append((int) recordMedicineInfo.getEquivalent()).append(recordMedicineInfo.getWeightUnit()).append("/").append(recordMedicineInfo.getUnit()).append("],")
                            .append((int) recordMedicineInfo.getSaleTotal() * recordMedicineInfo.getCommodityCount() + recordMedicineInfo.getUnit()).append("  ")
                            .append(TextUtils.isEmpty(recordMedicineInfo.getLocationNumber()) ? "" : recordMedicineInfo.getLocationNumber());
                    printer.printInOneLine(medicine.toString(), "", 0);
                    printer.printLineFeed();
                    medicine = new StringBuffer();
                }
            }

            printer.printLineFeed();
            printer.setAlignCenter();
            // Printed even when no group had processing details, leaving only the label.
            printer.printInOneLine("附加：" + purchaseMedicine.toString(), "", 0);
            printer.printLineFeed();
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("", "总计数量: " + total, 0);
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();

            // The body bytes follow the align chunk and the reset command added at the start.
            buff.add(printer.getDataAndClose());


        } catch (Exception e) {
            e.printStackTrace();
        }

        PrintQueue printQueue = PrintQueue.getQueue(mActivity.getApplicationContext());
        printQueue.add(buff);
    }
}
