/*
 * Shows the shared-pharmacy order screen as a single tab of orders and prints an order's delivery
 * slip on an 80 mm Bluetooth receipt printer. init builds the tab and pager, asks for coarse
 * location on Android 6.0 and later, then checks the adapter and tries to connect to the saved
 * printer. An EventCenter event with code 547 carries an order to connectOrPrint. It either opens
 * the Bluetooth search screen with the server's device ids or fetches the order's medicines for
 * printOrderSlip, which lays out the slip and adds the bytes to PrintQueue. The Bluetooth receiver
 * is registered in onStart and removed in onStop.
 */
package com.lanvilix.zhenlian.module.working.activity;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.device.AppConfig;
import app.net.ApiObserver;
import app.session.UserManager;
import app.ui2.FragmentTabsAdapter;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;

import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.greenrobot.eventbus.Subscribe;

import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 共享药房
 */
public class SharePharmacyAcitivity extends BaseActivity implements BtInterface {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;

    public FragmentTabsAdapter pagerAdapter;
    /**
     * Tab titles, filled in initView; the pager's offscreen limit and the tab entries are sized
     * from it, so each title needs a fragment at the same index.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Returns the given activity's mContext; connectOrPrint uses it as the Intent's context inside
     * its anonymous observer.
     */
    public static Context contextOf(SharePharmacyAcitivity activity) {
        return activity.mContext;
    }

    // -- 蓝牙相关字段
    public BluetoothAdapter bluetoothAdapter;

    /**
     * 蓝牙接收广播
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        // Sends each Bluetooth adapter or device broadcast to the matching BtInterface callback
        // and ignores null intents, blank actions and any other action. All six callbacks in this
        // class have empty bodies, so handling ends there.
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

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver instance is registered on each start and removed on each stop, so
        // broadcasts arrive only while the activity is started.
        BtUtil.registerBluetoothReceiver(this.bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(this.bluetoothReceiver, this);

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
     * Runs on the main thread because it shows a toast; only print events of type 2 are shown, and
     * every other type is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.showText(this.mContext, event.msg);
            return;
        }

    }

    /**
     * Checks Bluetooth before any printing. With no adapter it only warns. A fully off adapter is
     * asked to enable itself, while a transitional one gets a warning and the method stops. It
     * then reads the saved printer address and, if there is one, asks the print queue to connect;
     * otherwise it tells the user to bind a device.
     */
    private void initBluetooth() {
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Still null after getDefaultAdapter means the device has no Bluetooth hardware.
        if (this.bluetoothAdapter == null) {
            ToastUtils.show(this.mContext, "该设备没有蓝牙模块");
            return;
        }

        /**
         * 对蓝牙模块进行状态判断：
         * 10：关闭蓝牙
         * 11：正在打开蓝牙
         * 12：打开蓝牙
         * 13：正在关闭蓝牙
         */
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" +
                this.bluetoothAdapter.getState());

        // Disabled but not STATE_OFF means the adapter is turning on or off; it is left alone with
        // a warning, and only a fully off adapter is switched on.
        if (!this.bluetoothAdapter.isEnabled()) {
            // 蓝牙未打开
            if (this.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.show(this.mContext, "蓝牙未打开");
                return;
            } else {
                // 打开蓝牙
                this.bluetoothAdapter.enable();
            }
        }

        // An empty stored address means no printer has been bound yet.
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(
                mActivity.getApplicationContext()
        );

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this.mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        } else {
            // The queue is obtained from the application context, the same way printOrderSlip and
            // printTestPage obtain the queue they add slips to.
            PrintQueue.getQueue(
                    mActivity.getApplicationContext()
            ).tryConnect();

            ToastUtils.show(this.mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        }
    }


    /**
     * An empty AppConfig.uuid is treated as no printer connected. The user is told to connect, the
     * server's Bluetooth MAC list is fetched, and the search screen opens with it. Otherwise, with
     * an order and Bluetooth on, it loads the order's medicines and prints the slip. If the
     * adapter is off it only requests enabling, so the user must trigger printing again.
     */
    private void connectOrPrint(SharmacyOrderListResultBean.ListBean item){
        if (TextUtils.isEmpty(AppConfig.uuid)) {
            ToastUtils.show(mContext,
                    "请连接蓝牙...");
            ReqBodyMacList reqBodyMacList = new ReqBodyMacList(null);
            ApiRepository.getInstance().queryBtMacs(reqBodyMacList, new ApiObserver<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    // macList stays empty when the response or its list is null or empty, and the
                    // search screen still opens.
                    ArrayList<String> macList=new ArrayList<>();
                    if(btMacRootBean!=null&&btMacRootBean.getList()!=null&&btMacRootBean.getList().size()>0){
                        for(int i=0;i<btMacRootBean.getList().size();i++){
                            macList.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    //搜索蓝牙
                    Intent intent = new Intent(SharePharmacyAcitivity.contextOf(SharePharmacyAcitivity.this), SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });

        } else {
            // The null check comes after the uuid branch, so with no printer connected the search
            // screen still opens even for a null order.
            if(item==null){
                return;
            }
            /**
             * 蓝牙未打开
             */
            if (this.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                //打开蓝牙
                this.bluetoothAdapter.enable();
                ToastUtils.show(mContext,
                        "蓝牙被关闭请打开...");
            } else {
                // The dialog is shown before the request and closed in onEndNetwork, when the
                // observer reports the end of the network call.
                MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                ApiRepository.getInstance().getOrderMedicines(item.getId(), new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<SharmacyOrderMedicineBean> tList) {
                        // A null response is replaced by an empty list, so printOrderSlip prints
                        // the header and address sections with no medicine lines.
                        List<SharmacyOrderMedicineBean> rootList=new ArrayList<>();
                        if(tList!=null){
                            rootList=tList;
                        }
                        printOrderSlip(item,rootList);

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
    /**
     * Builds a test print in three chunks: the organisation name centred and emphasised, then the
     * printer reset command, then three lines of test text as GBK bytes. An IOException, including
     * an unsupported encoding from getBytes, is only logged, and any chunks collected before it
     * are still queued.
     */
    private void printTestPage() {


        ArrayList<byte[]> data = new ArrayList<>();

        String msg = "蓝牙打印测试\n"
                + "蓝牙打印测试\n"
                + "蓝牙打印测试\n\n";

        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            // 设置打印居左
            printer.setFontSize(0);
            printer.printLineFeed();
            // 取消倍高,取消倍宽
            printer.setAlignCenter();
            //设置为倍高倍宽
            printer.setEmphasizedOn();
            //打印内容
            printer.print(UserManager.getInstance().getUserInfo().getOrgName());
            // 换行
            printer.printLineFeed();
            // 恢复
            printer.setEmphasizedOff();
            //发送
            data.add(printer.getDataAndClose());

            data.add(GPrinterCommand.reset);
            // The test text bypasses the writer and is added as raw GBK bytes.
            byte[] Data = msg.getBytes("gbk");
            data.add(Data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The list is queued even when it is empty or partial after a failure.
        PrintQueue.getQueue(
                getApplicationContext()
        ).add(data);

    }

    /**
     *  打印发货单
     * @param item 订单
     * @param rootList  订单药品列表
     */
    public void printOrderSlip(SharmacyOrderListResultBean.ListBean item,List<SharmacyOrderMedicineBean> rootList) {
        // Chunks go out in this order: printer.getDataAndReset() after the first setNormalSize, then
        // COMMAND_BYTES, then getData() after cutPaper.
        ArrayList<byte[]> data = new ArrayList<>();

        // The whole layout runs inside one try. Any exception, such as a null medicine list from
        // an order, is logged, and the chunks already added are queued anyway. Once the first two
        // have been added, those are only the alignment chunk and the reset command.
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 0xFF);

            printer.setAlignCenter(); //取消倍高,取消倍宽
            // The first chunk carries only the centring command and is taken out before the
            // printer reset command is queued, so the reset is sent between it and the rest of the
            // slip.
            data.add(printer.getDataAndReset()); //发送
            data.add(GPrinterCommand.reset);
            printer.printLine();
            printer.printLineFeed();
            printer.setFontSize(1);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn(); //设置为倍高倍宽
            printer.print("发货单");
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);

            printer.setAlignCenter();
            // Each header field fills the left side of printInOneLine with an empty right side,
            // and is re-centred and followed by a line feed.
            printer.printInOneLine("开方诊所："+item.getPurchaseClinicName(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("开方医生："+item.getCreateUserName(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("订单号："+item. getId(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("订单时间："+item. getCreateTime(), "", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.printInOneLine("收货人："+item. getReceiver(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.printInOneLine("联系电话："+item. getReceiverPhone(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.printInOneLine("收货地址："+item. getReceiverAddress(), "", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.printInOneLine("药品明细：", "", 0);
            printer.printLineFeed();


            // Reused for one medicine's name plus bracketed spec and cleared after every medicine.
            StringBuffer stringBuffer = new StringBuffer();//名称[2.5g*8/盒]
            // Collects one section's processing line and is cleared after it is printed.
            StringBuffer processSb=new StringBuffer();
            // Medicines from all orders are grouped by getMedicinalType and processing records by
            // getTypeName, so each type prints once even when several orders share it. For
            // example, orders holding types A+B and A give A with both A items and B with one. A
            // processing record prints under the medicine section whose key equals its type name.
            HashMap<String, List<RecordMedicineInfo>> map = new HashMap<>(); //根据type遍历Map输出结果
            HashMap<String, List<ProcessRecordBean>> processMap = new HashMap<>();
            //整理出一个map
            for (int i = 0; i < rootList.size(); i++) {
                List<RecordMedicineInfo> list=rootList.get(i).getDataList();
                List<ProcessRecordBean> processDetail = rootList.get(i).getProcessDetail();
                // getDataList must be non-null here; processDetail may be null or empty and is
                // then skipped.
                for (int k = 0; k < list.size(); k++) {
                    RecordMedicineInfo medicineInfoBean = list.get(k);
                    // A type's first item creates its list, so every list in map holds at least
                    // one element, which the section header's get(0) relies on.
                    if (map.containsKey(medicineInfoBean.getMedicinalType())) {
                        map.get(medicineInfoBean.getMedicinalType()).add(medicineInfoBean);
                    } else {
                        List<RecordMedicineInfo> sameTypeMedicines = new ArrayList<>();
                        sameTypeMedicines.add(medicineInfoBean);
                        map.put(medicineInfoBean.getMedicinalType(), sameTypeMedicines);
                    }
                }

                if (processDetail != null && processDetail.size() > 0) {

                    for (int j = 0; j < processDetail.size(); j++) {
                        ProcessRecordBean processRecordBean = processDetail.get(j);

                        if (processMap.containsKey(processRecordBean.getTypeName())) {
                            processMap.get(processRecordBean.getTypeName()).add(processRecordBean);
                        } else {
                            List<ProcessRecordBean> sameTypeProcesses = new ArrayList<>();
                            sameTypeProcesses.add(processRecordBean);
                            processMap.put(processRecordBean.getTypeName(), sameTypeProcesses);
                        }

                    }



                }
            }

            // HashMap iteration decides section order, so sections do not follow the order in
            // which types were first seen.
            for (Map.Entry<String, List<RecordMedicineInfo>> entry : map.entrySet()) {
                List<RecordMedicineInfo> rmis = entry.getValue();

                // Sections keyed 中西成药 or 输液 print only their name. Other sections add a dose count
                // from the first medicine in the section; a count of 7 prints 总剂数: 7剂.
                if(entry.getKey().equals("中西成药")||entry.getKey().equals("输液")){
                    printer.printInOneLine("【" + entry.getKey()+ "】", "",0);
                }else {
                    printer.printInOneLine("【" + entry.getKey()+ "】", "总剂数: " + entry.getValue().get(0).getMedicineTotalSale() + "剂",0);
                }
                printer.printLineFeed();
                for (int i = 0; i < rmis.size(); i++) {
                    RecordMedicineInfo recordMedicineInfo = rmis.get(i);
                    stringBuffer.append(recordMedicineInfo.getFullName());
                    // The bracket format is chosen by getMedicineType, a different getter from the
                    // getMedicinalType used for grouping. Bagged granules show equivalent, weight
                    // unit, count and pack unit; 2.5, g, 8, 盒 give [2.5g*8/盒] if MoneyFormatter
                    // renders 2.5 unchanged. Patent medicines show their spec, and everything else
                    // shows count, weight unit and pack unit, such as [10g/包].
                    if (recordMedicineInfo.getMedicineType().equals("中药颗粒袋装")) {
                        stringBuffer.append(" [");
                        stringBuffer.append(MoneyFormatter.format(recordMedicineInfo.getEquivalent()));
                        stringBuffer.append(recordMedicineInfo.getWeightUnit());
                        stringBuffer.append("*");
                        stringBuffer.append(recordMedicineInfo.getUnitNo());
                        stringBuffer.append("/");
                        stringBuffer.append(recordMedicineInfo.getPackUnit());
                        stringBuffer.append("]");
                    } else if(recordMedicineInfo.getMedicineType().equals("中西成药")){
                        stringBuffer.append(" [");
                        stringBuffer.append(recordMedicineInfo.getSpec());
                        stringBuffer.append("]");
                    }else {
                        stringBuffer.append(" [");
                        stringBuffer.append(recordMedicineInfo.getUnitNo());
                        stringBuffer.append(recordMedicineInfo.getWeightUnit());
                        stringBuffer.append("/");
                        stringBuffer.append(recordMedicineInfo.getPackUnit());
                        stringBuffer.append("]");
                    }

                    // For patent medicines the right column is total sale plus pack unit, such as
                    // 3盒. For others it is total and per-dose amounts in the same unit: total 21,
                    // unit g and count 3 give 21g|3g/剂.
                    if(recordMedicineInfo.getMedicineType().equals("中西成药")){
                        int total = recordMedicineInfo.getMedicineTotalSale()  ;
                        printer.printInOneLine(stringBuffer.toString(), total+recordMedicineInfo.getPackUnit(),0);
                    }else{
                        int total = recordMedicineInfo.getMedicineTotalSale()  ;
                        printer.printInOneLine(stringBuffer.toString(), total+recordMedicineInfo.getUnit()+"|"+recordMedicineInfo.getCommodityCount()+recordMedicineInfo.getUnit()+"/剂",0);
                    }
                    printer.printLineFeed();

                    // The manufacturer gets its own line only when it is non-empty.
                    if(recordMedicineInfo.getManufacturer()!=null&&recordMedicineInfo.getManufacturer().length()>0){
                        printer.printInOneLine(recordMedicineInfo.getManufacturer(),"",0);
                        printer.printLineFeed();
                    }

                    // Clearing here keeps the next medicine's line from starting with this one's
                    // text.
                    stringBuffer.setLength(0);

                }

                // Processing records are found by the section's medicine-type key, so records
                // whose type has no medicine section are never printed.
                List<ProcessRecordBean> list = processMap.get(entry.getKey());
                if(list!=null&&list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        ProcessRecordBean processRecordBean = list.get(i);
                        // The process type label is written once, before the first record,
                        // followed by name x total pairs such as X x 2 Y x 1.
                        if(i==0){
                            processSb.append(processRecordBean.getAppShowProcessType());
                        }
                        processSb.append(processRecordBean.getMedicineName());
                        processSb.append(" x ");
                        processSb.append(processRecordBean.getSaleTotal());
                        processSb.append(" ");

                    }
                    // No line feed of its own; the section's trailing feeds below end this line.
                    printer.printInOneLine(processSb.toString(),"",0);
                    processSb.setLength(0);
                }


                // 中西成药 sections are followed by one feed and all others by two.
                if(entry.getKey().equals("中西成药")){
                    printer.printLineFeed();
                }else {
                    printer.printLineFeed();
                    printer.printLineFeed();
                }



            }
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            //切纸
            printer.feedPaperCutPartial();
            // This closing chunk holds everything after the reset command, from the first divider
            // through the partial cut.
            data.add(printer.getDataAndClose());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PrintQueue.getQueue(
                mActivity.getApplicationContext()
        ).add(data);
    }

    @Override
    public int getView() {
        return R.layout.activity_user_management;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Builds the tab UI first. On Android 6.0 and later it then requests coarse location with
     * request code 2 and this activity as the callback, and initBluetooth is called right after
     * that request within the same call.
     */
    @Override
    public void init() {
        this.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 2, "打印机功能需要定位，请该允许权限，否则无法打印！",
                this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        initBluetooth();
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread. Only code 547 is
     * handled, and its payload is cast to an order list item without a check, so it must be one or
     * null. A null payload makes connectOrPrint prompt for a printer or return.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 547) {
                SharmacyOrderListResultBean.ListBean listBean = (SharmacyOrderListResultBean.ListBean) eventCenter.getData();
                connectOrPrint(listBean);

            }
        }
    }

    /**
     * One title and one fragment, paired by index. The tab layout and the pager each listen to the
     * other, so a tab tap moves the pager and a swipe moves the tab highlight.
     */
    public void initView() {
        mTvTitle.setText("共享药房");
        this.titles.add("订单管理");
        // The limit equals the page count, so every page stays alive once created.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(PurchaseRequestHistoryFragment.newInstance(0));

        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), this.titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);
        String[] strings = new String[titles.size()];
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            customTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabSpaceEqual(false);
        liveSlidingTab.setTabPadding(10);
        liveSlidingTab.setTabData(customTabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                liveSlidingTab.setCurrentTab(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, so onResume and onPause must stay paired for the
        // tracker.
        PageTracker.onPageStart(mContext, "SharePharmacyAcitivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "SharePharmacyAcitivity");
    }
}
