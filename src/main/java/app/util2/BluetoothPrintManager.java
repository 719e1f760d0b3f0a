/*
 * Connects a single shared manager to an Android activity. It listens to Bluetooth broadcasts and
 * print-result events, checks that a printer can be used, and turns three kinds of slips into
 * printer byte chunks: a treatment course record, an outpatient prescription and a shipment order.
 * initBluetooth stores the activity, registers the broadcast receiver and fetches the adapter.
 * checkPrintPermissions and checkBluetoothConnected decide whether printing may go ahead, and each
 * print method fills a list of byte arrays through a PrinterWriter and adds that list to
 * PrintQueue. The activity and adapter fields are shared by all of these and are cleared by
 * unregisterBluetoothReceiver, so initBluetooth must run again before the next check or print.
 */
package app.util2;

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

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;

/**
 * 蓝牙打印管理类
 */
public class BluetoothPrintManager implements BtInterface {
    /**
     * Request code handed to PermissionUtils with the printing permission set, so the host
     * activity can match the permission result to this request.
     */
    public static final int PERMISSION_REQUEST_CODE = 2;

    /**
     * Fetched lazily in initBluetooth and reset to null by unregisterBluetoothReceiver.
     * checkBluetoothConnected reads it without a null check once a printer address is known, so
     * initBluetooth must have set it first.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Host activity set by initBluetooth and cleared by unregisterBluetoothReceiver. It supplies
     * the context for toasts, receiver registration, the resource lookup in printPrescription and
     * the queue context in printCourseRecord and printShipmentOrder.
     */
    public Activity activity;

    /**
     * 接收蓝牙广播并按Action分发
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        // Drops null intents, logs the action of every other intent, then drops empty actions. It
        // routes the six handled discovery, adapter-state, device-found, bonding and pairing
        // actions to the matching BtInterface callback and ignores any other action.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            AppUtils2.logLongMessage("btpd", "onReceive action=" + action);
            if (TextUtils.isEmpty(action)) return;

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
     * EventBus 监听打印事件结果
     *
     * @param msg 打印消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent msg) {
        // Only events whose type is 2 become a toast. The activity check skips events that arrive
        // after unregisterBluetoothReceiver has cleared the host. ThreadMode.MAIN makes EventBus
        // deliver on the main thread, so the toast can be shown directly.
        if (msg.type != 2) return;
        if (activity == null) return;
        ToastUtils.show(this.activity, msg.msg);
        AppUtils2.logLongMessage("btpd", "onEventMainThread PrinterMsg=" + msg.msg);
    }

    /**
     * 注册蓝牙广播接收者
     */
    public void registerBluetoothReceiver() {
        // There is no context to register against without an activity, which is why initBluetooth
        // stores the activity before calling this.
        if (this.activity == null) return;
        AppUtils2.logLongMessage("btpd", "onStart");
        BtUtil.registerBluetoothReceiver(this.bluetoothReceiver, this.activity);
    }

    /**
     * 移除蓝牙广播接收者
     */
    public void unregisterBluetoothReceiver() {
        // After the first call the activity is null, so later calls return here without
        // unregistering a second time.
        if (this.bluetoothReceiver == null || activity == null) return;
        BtUtil.unregisterBluetoothReceiver(this.bluetoothReceiver, activity);
        // Clearing both fields detaches the singleton from the host screen. The next initBluetooth
        // stores a new activity and fetches the adapter again, because its null check then
        // succeeds.
        this.activity = null;
        this.bluetoothAdapter = null;

        AppUtils2.logLongMessage("btpd", "onStop unregisterBluetoothReceiver");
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
     * The JVM creates INSTANCE only when this holder class is first touched, which gives one
     * lazily built manager without explicit locking.
     */
    public static class SingletonHolder {
        private static final BluetoothPrintManager INSTANCE = new BluetoothPrintManager();

        private SingletonHolder() {
        }

        public static BluetoothPrintManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The only way to get the manager, since the constructor is private.
     */
    public static BluetoothPrintManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private BluetoothPrintManager() {
        // Subscribing here keeps the single instance registered with EventBus for as long as it
        // exists; nothing in this class unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化蓝牙
     *
     * @param activity 上下文
     */
    public void initBluetooth(Activity activity) {
        // Order matters: the activity is stored before registering because
        // registerBluetoothReceiver returns early while the activity is null.
        AppUtils2.logLongMessage("btpd", "initBluetooth activity=" + activity);
        this.activity = activity;
        this.registerBluetoothReceiver();
        // 设置本地蓝牙适配器
        if (null == this.bluetoothAdapter) {
            // getDefaultAdapter returns null on hardware without Bluetooth. Once fetched, the
            // adapter is reused on later calls until unregisterBluetoothReceiver clears it.
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (this.bluetoothAdapter == null) {
            ToastUtils.showWarning(this.activity, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + bluetoothAdapter.getState());
        // A disabled adapter in a transitional state (turning on or off) only causes a warning and
        // an early return. Only a fully STATE_OFF adapter gets enable(), and the method then goes
        // on without waiting for Bluetooth to come up.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showWarning(this.activity, "蓝牙未打开");
                return;
            }
            bluetoothAdapter.enable();
        }
        // 取出存储的蓝牙MAC地址
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(this.activity.getApplicationContext());
        // A missing saved printer address only produces a warning; nothing else runs after this
        // check in either case.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showWarning(this.activity, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            return;
        }
    }


    /**
     * 检查打印所需要的权限
     *
     * @return 是否可以进行打印
     */
    public boolean checkPrintPermissions() {
        // 6.0以上需要定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this branch always asks for the permission set and returns
            // false, so checkBluetoothConnected is reached only on older releases. The cast
            // requires the host activity to extend BaseActivity, otherwise it throws
            // ClassCastException.
            PermissionUtils.requestPermissions(activity, PERMISSION_REQUEST_CODE, "打印机功能需要定位，请该允许权限，否则无法打印！", (BaseActivity) activity,

                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE);
            AppUtils2.logLongMessage("btpd", "checkPrintPermissions");
            return false;
        }
        //判断蓝牙是否连接
         return checkBluetoothConnected();
    }

    /**
     * Returns true only when AppInfo.btAddress is non-empty and the adapter is not STATE_OFF. With
     * no address it returns false at once and, once the server answers, opens
     * SearchBluetoothActivity with the equipment ids it received. With the adapter off it calls
     * enable() and returns false, so the caller has to try again later.
     */
    public boolean checkBluetoothConnected() {
        // 判断是否连接打印机
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtils.show(activity, "请连接蓝牙...");
            // The request runs asynchronously. This method has already returned false before
            // onHandleSuccess opens the search screen.
            ApiRepository.getInstance().queryBtMacs(new ReqBodyMacList(null), new ApiObserver<BtMacRootBean>(activity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btRootBean) {
                    // The list stays empty when the response or its list is null or empty, and the
                    // search screen still opens with an empty "macList" extra.
                    ArrayList<String> macs = new ArrayList<>();
                    if (btRootBean != null && btRootBean.getList() != null && btRootBean.getList().size() > 0) {
                        for (int i = 0; i < btRootBean.getList().size(); i++) {
                            macs.add(btRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(activity, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macs);
                    activity.startActivity(intent);
                    AppUtils2.logLongMessage("btpd","startActivity SearchBluetoothActivity macList.size="+macs.size());
                }
            });
            return false;
        } else {
            //判断蓝牙是否打开
            if (this.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                this.bluetoothAdapter.enable();
                ToastUtils.show(activity, "蓝牙被关闭请打开...");
                return false;
            }
            return true;
        }
    }

    /**
     * 治疗过程记录 打印
     *
     * @param itemBean 疗程记录
     */
    public void printCourseRecord(CourseRecordResultBean.ListBean itemBean) {
        // Chunks are gathered in order: the bytes written by the first setAlignCenter, then
        // GPrinterCommand.reset, then the whole slip. PrintQueue receives the list even when an
        // exception stops the build early, and then it holds only the chunks added before the
        // failure.
        ArrayList<byte[]> datas = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 0xff);
            printer.setAlignCenter();
            datas.add(printer.getDataAndReset());
            datas.add(GPrinterCommand.reset);

            // Hospital Title
            printer.printLine();
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            // Organisation info is read through UserManager with no null check, so it must already
            // be loaded when printing.
            printer.print(UserManager.getInstance().getOrgInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();

            // Title
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("诊疗单");
            printer.printLineFeed();
            printer.setEmphasizedOff();

            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("姓名: " + itemBean.getPatientUserName(), "", 0);
            printer.printLineFeed();

            printer.printInOneLine("电话: " + itemBean.getPatientPhone(), "", 0);
            printer.printLineFeed();

            printer.printInOneLine("疗程名称: " + itemBean.getCourseName(), "", 0);
            printer.printLineFeed();

            // Shows the per-unit count times the number of units sold. For example, integer counts
            // of 12 and 3 print "总次数: 4x3".
            String strCount = (itemBean.getCourseCount() / itemBean.getSaleTotal()) + "x" + itemBean.getSaleTotal();
            printer.printInOneLine("总次数: " + strCount, "", 0);
            printer.printLineFeed();

            // The slip counts the visit being printed as used. With a course count of 12 and 4
            // completed visits it prints "剩余次数: 7次", and the next line prints "第5次".
            String strRemainCount = itemBean.getCourseCount() - itemBean.getCompleteCount() - 1 + "次";
            printer.printInOneLine("剩余次数: " + strRemainCount, "", 0);
            printer.printLineFeed();

            printer.printInOneLine("当前次数: " + "第" + (itemBean.getCompleteCount() + 1) + "次", "", 0);
            printer.printLineFeed();

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            // Phone
            printer.setAlignCenter();
            printer.printInOneLine("电话: " + UserManager.getInstance().getOrgInfo().getPhone(), "", 0);
            printer.printLineFeed();

            // Address
            printer.setAlignCenter();
            printer.printInOneLine("地址: " + UserManager.getInstance().getOrgInfo().getOrgAddress(), "", 0);
            printer.printLineFeed();

            // print time
            printer.setAlignCenter();
            // The print time comes from the device clock at build time, formatted with the default
            // locale.
            String strPrintTime = "打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis()));
            printer.printInOneLine(strPrintTime, "", 0);
            printer.printLineFeed();

            // cut line
            printer.printLineFeed();
            printer.printLineFeed();
            // The line feeds above advance the paper before the partial-cut command ends the slip.
            printer.feedPaperCutPartial();
            datas.add(printer.getDataAndClose());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Uses the activity field rather than a parameter, so initBluetooth must have run and
        // unregisterBluetoothReceiver must not have cleared it since.
        PrintQueue.getQueue(activity.getApplicationContext()).add(datas);
    }

    /**
     * 门诊处方笺打印
     *
     * @param tActivity  activity
     * @param pi         门诊处方笺对象
     * @param tMedicines 门诊处方列表
     */
    public void printPrescription(
        Activity tActivity,
        RecordInfo pi,
        List<RecordMedicineResultBean> tMedicines,
        List<PrescriptionInfo.TadditionalCostListBean> tAdditionalCostList,
        HashMap<String, List<ProcessRecordBean>> tProcessMap
    ) {
        // Uses the same chunk layout as printCourseRecord. The queue context comes from tActivity,
        // but the resource lookup for the second medicine type still uses the activity field.
        ArrayList<byte[]> tDatas = new ArrayList<>();
        try {
            PrinterWriter p = new PrinterWriter80mm(80, 0xff);

            p.setAlignCenter();
            tDatas.add(p.getDataAndReset());
            tDatas.add(GPrinterCommand.reset);

            p.printLine();
            p.printLineFeed();

            p.setAlignCenter();
            p.printInOneLine("诊断编号：" + pi.getId(), "", 0);
            p.printLineFeed();

            p.setAlignCenter();
            p.printInOneLine("处方类型：" + pi.getMedicineType(), "", 0);
            p.printLineFeed();

            // Hospital Title
            p.setFontSize(0);
            p.printLineFeed();
            p.setAlignCenter();
            p.setEmphasizedOn();
            p.print(UserManager.getInstance().getOrgInfo().getOrgName());
            p.printLineFeed();
            p.setEmphasizedOff();
            // Title
            p.setFontSize(0);
            p.printLineFeed();
            p.setAlignCenter();
            p.setEmphasizedOn();
            p.print("处方笺");
            p.printLineFeed();
            p.setEmphasizedOff();
            p.printLineFeed();

            // 就诊日期  科室 性别
            p.setAlignCenter();
            p.printInOneLine("就诊日期: " + pi.getCreateTime(),
                "就诊类型: " + pi.getPresMode(), 0);
            p.printLineFeed();

            // An empty or null department prints as a bare "科室: " label.
            p.printInOneLine(
                "科室: " + (TextUtils.isEmpty(pi.getKeshi()) ? "" : pi.getKeshi()),
                "姓名: " + pi.getPatientUserName(), 0);
            p.printLineFeed();

            String patientSex = "性别: " + pi.getPatientSex();
            if ("女".equals(pi.getPatientSex())) {

            }

            // The age is derived from the stored birthday by AppUtils2.getAgeFromBirthday, next to
            // the sex field.
            p.printInOneLine(patientSex, "年龄: " + AppUtils2.getAgeFromBirthday(pi.getPatientBirthday()), 0);
            p.printLineFeed();

            p.printLine();
            p.printLineFeed();

            // 疾病诊断
            p.setAlignCenter();
            // Cause and result are joined with a comma whatever their values.
            p.printInOneLine("诊断: " + pi.getIllnessReason() + "," + pi.getIllnessResult(), "", 0);
            p.printLineFeed();

            p.setAlignCenter();
            p.setEmphasizedOn();
            p.printInOneLine("RP", "", 0);
            p.setEmphasizedOff();
            p.printLineFeed();
            p.printLineFeed();
            // 处方药品列表
            // 药品总价
            double tTotalMedicinesPrice = 0.0;
            // Collects processing charges from groups that reach the last branch; after trimming
            // they are printed under 附加费用.
            StringBuffer tProcessSB = new StringBuffer();
            for (RecordMedicineResultBean item : tMedicines) {
                tTotalMedicinesPrice = tTotalMedicinesPrice + item.getTotalPrice();
                // 输液
                if ("输液".equals(item.getMedicineType())) {
                    p.printInOneLine("【" + item.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> tList = item.getDetailList();
                    // The keys are Integer group numbers. HashMap iteration does not promise
                    // insertion order, so groups need not print in the order they first appear.
                    HashMap<Integer, List<RecordMedicineInfo>> h = new HashMap<Integer, List<RecordMedicineInfo>>();
                    for (int i = 0; i < tList.size(); i++) {
                        RecordMedicineInfo temp = tList.get(i);
                        // For example, details in groups 1, 2, 1 give {1: [first, third], 2:
                        // [second]}.
                        if (h.containsKey(temp.getMedicineGroup())) {
                            List<RecordMedicineInfo> ms = h.get(temp.getMedicineGroup());
                            Objects.requireNonNull(ms).add(temp);
                        } else {
                            List<RecordMedicineInfo> m = new ArrayList<>();
                            m.add(temp);
                            h.put(temp.getMedicineGroup(), m);
                        }
                    }

                    for (Map.Entry<Integer, List<RecordMedicineInfo>> entry : h.entrySet()) {
                        List<RecordMedicineInfo> tl = entry.getValue();
                        // The schedule header is read from the first entry of each group. When
                        // that entry has no start time, the "分组" line is left out as well.
                        if (tl.get(0).getStartTime() != null) {
                            String scheduleText = DateUtils2.formatDate(tl.get(0).getStartTime(), "yyyy-MM-dd") + "起";
                            // Reads, for example, "<date>起 连续3天注射" when getConsecutiveDays returns
                            // 3.
                            scheduleText = scheduleText + " 连续" + tl.get(0).getConsecutiveDays() + "天注射";
                            p.printInOneLine("分组" + entry.getKey(), scheduleText, 0);
                        }

                        p.printInOneLine("药品名称", "开药量", 0);

                        for (int i = 0; i < tl.size(); i++) {
                            RecordMedicineInfo tRM = tl.get(i);
                            String strEatUnit = "";
                            // The per-dose text is built only when the dose is non-zero and a unit
                            // is present; otherwise that part of the usage line stays empty.
                            if (tRM.getEatOnce() != 0.0 && !TextUtils.isEmpty(tRM.getEatUnit())) {
                                strEatUnit = "一次" + MoneyFormatter.format(tRM.getEatOnce()) + tRM.getEatUnit();
                            }
                            // A null location number becomes a space. The name and location go in
                            // the left column, and the total sale with its sale unit in the right
                            // column.
                            p.printInOneLine((tRM.getMedicinalName())
                                + " " + (tRM.getLocationNumber() == null ? " " : tRM.getLocationNumber()),
                                tRM.getMedicineTotalSale() + tRM.getSaleUnit(), 0);
                            p.printLineFeed();

                            String strSpec = TextUtils.isEmpty(tRM.getSpec()) ? "未知" : tRM.getSpec();
                            p.printInOneLine("    规格: " + strSpec, "", 0);
                            p.printLineFeed();

                            // The manufacturer line appears only while the organisation's
                            // printManufacturer setting is non-zero.
                            if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
                                p.printInOneLine("    厂家: " + tRM.getManufacturer(), "", 0);
                                p.printLineFeed();
                            }

                            String strUseDay = tRM.getUseDay();
                            String strUsage = tRM.getUsage();
                            int iSpeed = tRM.getDroppingSpeed();
                            // Unlike the other branches, the infusion usage line also carries the
                            // drip speed and its unit.
                            p.printInOneLine("    用法: " + strUsage + " " + strUseDay + " " + strEatUnit + " " + iSpeed + tRM.getSpeedUnit(), "", 0);
                            p.printLineFeed();
                            // The skin-test flag is compared with the literal string "true"; any
                            // other value, null included, prints 无需.
                            if ("true".equals(tRM.getSkinTest())) {
                                p.printInOneLine("    皮试: " + "需要", "", 0);
                            } else {
                                p.printInOneLine("    皮试: " + "无需", "", 0);
                            }
                            p.printLineFeed();
                        }
                    }
                    p.printLineFeed();
                } else if (activity.getResources()
                    .getString(R.string.string77).equals(item.getMedicineType())) {
                    p.printInOneLine("【" + item.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> tList = item.getDetailList();
                    p.printInOneLine("药品名称", "开药量", 0);
                    p.printLineFeed();
                    for (int i = 0; i < tList.size(); i++) {
                        RecordMedicineInfo tRM = tList.get(i);

                        String strEatUnit = "";
                        if (tRM.getEatOnce() != 0.0 && !TextUtils.isEmpty(tRM.getEatUnit())) {
                            strEatUnit = "一次" + MoneyFormatter.format(tRM.getEatOnce()) + tRM.getEatUnit();
                        }
                        p.printInOneLine((tRM.getMedicinalName())
                            + " " + (tRM.getLocationNumber() == null ? " " : tRM.getLocationNumber()),
                            tRM.getMedicineTotalSale() + tRM.getSaleUnit(), 0);
                        p.printLineFeed();
                        String strSpec = TextUtils.isEmpty(tRM.getSpec()) ? "未知" : tRM.getSpec();
                        p.printInOneLine("    规格: " + strSpec, "", 0);
                        p.printLineFeed();

                        if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
                            p.printInOneLine("    厂家: " + tRM.getManufacturer(), "", 0);
                            p.printLineFeed();
                        }

                        String strUseDay = tRM.getUseDay();
                        String strUsage = tRM.getUsage();
                        p.printInOneLine("    用法: " + strUsage + " " + strUseDay + " " + strEatUnit, "", 0);
                        p.printLineFeed();
                    }
                    p.printLineFeed();
                } else if ("疗程".equals(item.getMedicineType())) {
                    p.printInOneLine("【" + item.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> tList = item.getDetailList();
                    p.printInOneLine("药品名称", "疗程量", 0);
                    p.printLineFeed();
                    for (int i = 0; i < tList.size(); i++) {
                        RecordMedicineInfo tRM = tList.get(i);
                        p.printInOneLine((tRM.getCourseName()), "" + tRM.getMedicineTotalSale(), 0);
                        p.printLineFeed();
                    }
                    p.printLineFeed();
                } else {
                    // Any other type looks up processing records by its type name, so tProcessMap
                    // must not be null. A non-null list must hold at least one entry, because the
                    // processing type is taken from entry 0.
                    List<ProcessRecordBean> tProcess = tProcessMap.get(item.getMedicineType());
                    if (tProcess != null) {
                        tProcessSB.append(item.getMedicineType());
                        tProcessSB.append(tProcess.get(0).getAppShowProcessType());
                        for (ProcessRecordBean pr : tProcess) {
                            tProcessSB.append(pr.getMedicineName());
                            tProcessSB.append(" x ");
                            tProcessSB.append(pr.getSaleTotal());
                            tProcessSB.append(" ");
                            tProcessSB.append(MoneyFormatter.format(pr.getTotalPrice()));
                            // Each record adds "name x count price、". The trailing 、 of the whole
                            // buffer is trimmed later, before printing.
                            tProcessSB.append("、");
                        }
                    }

                    p.printInOneLine("【" + item.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> tList = item.getDetailList();

                    // Each detail is built as "name [location] equivalent/unit,countSaleUnit-",
                    // where the "-" marks the split between the left column and whatever follows.
                    StringBuffer tBuffer = new StringBuffer();
                    for (int i = 0; i < tList.size(); i++) {
                        RecordMedicineInfo tRM = tList.get(i);
                        String strFullName = tRM.getMedicinalName();
                        tBuffer.append(strFullName);
                        tBuffer.append(" ");
                        if (!TextUtils.isEmpty(tRM.getLocationNumber())) {
                            tBuffer.append(tRM.getLocationNumber());
                            tBuffer.append(" ");
                        }
                        tBuffer.append(MoneyFormatter.format(tRM.getEquivalent()));
                        tBuffer.append("/");
                        if (TextUtils.isEmpty(tRM.getWeightUnit())) {
                            // With no weight unit the unit comes from the medicinal type: 袋 for
                            // bagged granules, g for bottled granules and for decoction pieces.
                            // Any other type gets no unit after the slash.
                            if (tRM.getMedicinalType().equals("中药颗粒袋装")) {
                                tBuffer.append("袋");
                            } else if (tRM.getMedicinalType().equals("中药颗粒瓶装")) {
                                tBuffer.append("g");
                            } else if (tRM.getMedicinalType().equals("中药饮片")) {
                                tBuffer.append("g");
                            }
                        }
                        tBuffer.append(",");

                        String strNumber = tRM.getMedicineCount()
                            + tRM.getSaleUnit();
                        tBuffer.append(strNumber);
                        tBuffer.append("-");

                        // Without manufacturer printing, details are paired two per line. With A,
                        // B, C: A is buffered, then B makes "A-B-", which prints A left and B
                        // right, and C, being last, prints alone.
                        if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                            if (i > 0) {
                                if (i % 2 != 0) {
                                    String[] tA = tBuffer.toString().split("-");
                                    p.printInOneLine(tA[0], tA[1], 0);
                                    p.printLineFeed();
                                    tBuffer = new StringBuffer();
                                }
                            }

                            // With an even count the last pair has already been printed and the
                            // buffer cleared, so this step prints a line with an empty left
                            // column.
                            if (i == tList.size() - 1) {
                                String[] tA = tBuffer.toString().split("-");
                                p.printInOneLine(tA[0], "", 0);
                                p.printLineFeed();
                                tBuffer = new StringBuffer();
                            }
                        } else {
                            // With manufacturer printing, each detail gets its own line: the text
                            // before "-" goes left and the manufacturer, or a space when it is
                            // missing, goes right.
                            if (tRM.getManufacturer() != null && tRM.getManufacturer().length() > 0) {
                                tBuffer.append(tRM.getManufacturer());
                            } else {
                                tBuffer.append(" ");
                            }

                            String[] tA = tBuffer.toString().split("-");
                            p.printInOneLine(tA[0], tA[1], 0);
                            p.printLineFeed();
                            tBuffer.setLength(0);
                        }
                    }
                    p.printLineFeed();

                    p.setAlignCenter();
                    // The number of doses goes in the right column of its own line.
                    p.printInOneLine("", "剂数: " + item.getSaleTotal(), 0);
                    p.printLineFeed();

                    // 中药饮片 输入服用要求数据
                    if ("中药饮片".equals(item.getMedicineType())) {
                        p.printInOneLine("服用要求", "" + item.getTake(), 0);
                        p.printLineFeed();
                    }
                }
            }

            p.printLineFeed();

            // print Medicine total price
            p.setAlignCenter();
            // The medicine total is rounded to 4 places by roundHalfUp and the result is then
            // passed to roundUp at 2 places before printing.
            double rountHalfUpPrice = AppUtils2.roundHalfUp(tTotalMedicinesPrice, 4);
            rountHalfUpPrice = AppUtils2.roundUp(rountHalfUpPrice, 2);
            p.printInOneLine("药费: " + rountHalfUpPrice + " 元", "", 0);
            p.printLineFeed();

            StringBuffer tCostSB = new StringBuffer();
            // Each extra cost adds "name amount元、". For example, two costs give "A1元、B2元、", which
            // the trim below turns into "A1元、B2元".
            for (PrescriptionInfo.TadditionalCostListBean item : tAdditionalCostList) {
                tCostSB.append(item.getName());
                tCostSB.append(MoneyFormatter.format(item.getCost()));
                tCostSB.append("元、");
            }

            String tCostStr = "";
            String tProcess = "";
            if (tCostSB.length() > 0) {
                tCostStr = tCostSB.substring(0, tCostSB.length() - 1);
            }
            if (tProcessSB.length() > 0) {
                tProcess = tProcessSB.substring(0, tProcessSB.length() - 1);
            }
            // The line prints when either the extra costs or the processing text is non-empty,
            // with a space between the two parts.
            if (!TextUtils.isEmpty(tCostStr) || !TextUtils.isEmpty(tProcess)) {
                p.setAlignCenter();
                p.printInOneLine("附加费用: " + tCostStr + " " + tProcess, "", 0);
                p.printLineFeed();
            }

            // The relief line appears only for a non-zero derate price.
            if (pi.getDeratePrice() != 0) {
                p.setAlignCenter();
                p.printInOneLine("减免金额: " + pi.getDeratePrice() + " 元", "", 0);
                p.printLineFeed();
            }

            // print price and doctor name
            p.setAlignCenter();
            // The grand total is the prescription total minus the relief, rounded half-up to 2
            // places. For example, 120.5 and 20 print "总计: 100.5 元".
            double total = AppUtils2.roundHalfUp(pi.getTotalPrice() - pi.getDeratePrice(), 2);
            p.printInOneLine("总计: " + total + " 元", "医师: " + pi.getCreateUserName(), 0);
            p.printLineFeed();


            // Address
            p.printLine();
            p.printLineFeed();
            p.setAlignCenter();
            // A null address or phone prints as an empty value rather than the text "null".
            p.printInOneLine("地址: " + (UserManager.getInstance().getOrgInfo().getOrgAddress() != null ? UserManager.getInstance().getOrgInfo().getOrgAddress() : ""), "", 0);
            p.printLineFeed();

            // Phone
            p.setAlignCenter();
            p.printInOneLine("电话: " + (UserManager.getInstance().getOrgInfo().getPhone() != null ? UserManager.getInstance().getOrgInfo().getPhone() : ""), "", 0);
            p.printLineFeed();

            // print time
            p.setAlignCenter();
            String strPrintTime = "打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
            p.printInOneLine(strPrintTime, "", 0);
            p.printLineFeed();


            p.setAlignCenter();
            // Fixed validity and advice footer, printed with print() rather than in the two-column
            // layout.
            String str_left = "此药方有效期为1天，请遵医嘱服药";
            p.print(str_left);
            p.printLineFeed();

            // cut line
            p.printLineFeed();
            p.printLineFeed();
            p.feedPaperCutPartial();
            tDatas.add(p.getDataAndClose());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PrintQueue.getQueue(tActivity.getApplicationContext()).add(tDatas);
    }

    /**
     * Builds a shipping slip from an order and its medicine groups. It prints an enlarged title,
     * then order and receiver details, then for each group a type heading and one line per
     * medicine. Processing entries from every group are gathered into a single 附加 line, and the
     * medicine lines are counted into 总计数量. The result is queued through the activity field, so
     * initBluetooth must have run.
     */
    public void printShipmentOrder(SharmacyOrderListResultBean.ListBean item,List<SharmacyOrderMedicineBean> mRootList) {
        ArrayList<byte[]> tDatas = new ArrayList<>();
        try {
            PrinterWriter p = new PrinterWriter80mm(80, 0xff);

            p.setAlignCenter();
            tDatas.add(p.getDataAndReset());
            tDatas.add(GPrinterCommand.reset);
            p.printLine();
            p.printLineFeed();
            // Font size 1 is used only for the title; size 0 is restored below for the body.
            p.setFontSize(1);
            p.printLineFeed();
            p.setAlignCenter();
            p.setEmphasizedOn();
            p.print("发货单");
            p.printLineFeed();
            p.printLineFeed();
            p.setEmphasizedOff();
            p.setFontSize(0);
                    p.setAlignCenter();
                    p.printInOneLine("开方诊所：" + item.getPurchaseClinicName(), "", 0);
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("开方医生：" + item.getCreateUserName(), "", 0);
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("订单号：" + item.getId(), "", 0);
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("订单时间：" + item.getCreateTime(), "", 0);
                    p.printLineFeed();
                    p.printLine();
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("收货人：" + item.getReceiver(), "", 0);
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("联系电话：" + item.getReceiverPhone(), "", 0);
                    p.printLineFeed();
                    p.setAlignCenter();
                    p.printInOneLine("收货地址：" + item.getReceiverAddress(), "", 0);
                    p.printLineFeed();
                    p.printLine();
                    p.printLineFeed();


                    // tProcessSB collects across all groups, while tBuffer holds just one medicine
                    // line at a time and is replaced after each print.
                    StringBuffer tProcessSB = new StringBuffer();
                    StringBuffer tBuffer = new StringBuffer();
                    int tTotalNumber = 0;
                        p.setAlignCenter();
                        p.printInOneLine("药品明细：", "", 0);
                        p.printLineFeed();
                    for (SharmacyOrderMedicineBean typeGroup : mRootList) {
                        List<RecordMedicineInfo> tList = typeGroup.getDataList();
                        String tMedicineType = "";
                        // The heading comes from the first medicine's type. An empty group prints
                        // no heading and adds nothing to the total.
                        if (!tList.isEmpty()){
                            tMedicineType = tList.get(0).getMedicinalType();
                        }

                        if (!TextUtils.isEmpty(tMedicineType)) {
                            p.setAlignCenter();
                            p.printInOneLine(tMedicineType + ":", "", 0);
                            p.printLineFeed();
                        }
                    // getProcessDetail must return a non-null list. Each record adds "name x count
                    // " after the group type and the processing type taken from its first entry.
                    List<ProcessRecordBean> tProcess = typeGroup.getProcessDetail();
                    if (!tProcess.isEmpty()) {
                        tProcessSB.append(tMedicineType);
                        tProcessSB.append(tProcess.get(0).getAppShowProcessType());
                        for (ProcessRecordBean detailBean : tProcess) {
                            tProcessSB.append(detailBean.getMedicineName());
                            tProcessSB.append(" x ");
                            tProcessSB.append(detailBean.getSaleTotal());
                            tProcessSB.append(" ");
                        }
                    }
                    // The total counts medicine lines, not quantities. For example, groups of 3
                    // and 2 items give "总计数量: 5".
                    tTotalNumber = tTotalNumber + tList.size();
                    for (int i = 0; i < tList.size(); i++) {
                        RecordMedicineInfo tRM = tList.get(i);
                        // Each line reads "fullName [equivalentWeightUnit/unit],totalSaleUnit
                        // location", with the location left blank when empty.
                        tBuffer.append(tRM.getFullName());
                        tBuffer.append(" [");
                        tBuffer.append(MoneyFormatter.format(tRM.getEquivalent()));
                        tBuffer.append(tRM.getWeightUnit());
                        tBuffer.append("/");
                        tBuffer.append(tRM.getUnit());
                        tBuffer.append("],");

                        String strNumber = tRM.getMedicineTotalSale()
                                + tRM.getUnit();
                        tBuffer.append(strNumber);
                        tBuffer.append("  ");
                        tBuffer.append(TextUtils.isEmpty(tRM.getLocationNumber()) ? "" : tRM.getLocationNumber());

                            p.printInOneLine(tBuffer.toString(), "", 0);
                            p.printLineFeed();
                            tBuffer = new StringBuffer();
                    }
                    }
                            p.printLineFeed();
                            p.setAlignCenter();
                            // Printed even when no group had processing entries, in which case
                            // only "附加：" appears.
                            p.printInOneLine("附加："+tProcessSB.toString(), "", 0);
                            p.printLineFeed();
                            p.printLineFeed();
                            p.printLine();
                            p.printLineFeed();
                            p.setAlignCenter();
                            p.printInOneLine("", "总计数量: " + tTotalNumber, 0);
                            p.printLineFeed();

            // cut line
            p.printLineFeed();
            p.printLineFeed();
            p.printLineFeed();
            p.feedPaperCutPartial();
            tDatas.add(p.getDataAndClose());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // As in printCourseRecord, the list is queued even if an exception cut the slip short.
        PrintQueue.getQueue(activity.getApplicationContext()).add(tDatas);
    }
}
