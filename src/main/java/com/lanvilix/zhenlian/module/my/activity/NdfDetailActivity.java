/*
 * Shows one urine-test record's result items in a single RecyclerView, lets the user switch
 * between two adapters for it, and prints the record as a receipt on a Bluetooth printer. init
 * builds both adapters and the click listeners, then refreshLayout attaches the adapter for the
 * current mode and loadDetail fetches the record, either through ApiRepository or through an
 * ApiClient form post, chosen by an intent extra. Both fetch paths store the parsed record in
 * detailBean, fill detailList and gridDetailList, and set the analysis and advice text views. The
 * print button reads detailBean and the intent's patient info, turns them into printer byte chunks
 * and queues them on PrintQueue, skipping the print while no record is loaded. Bluetooth
 * broadcasts reach this activity only between onStart and onStop.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean.DataBean.DetailDataBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjDetail;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog.NjResultPopup;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.SignUtil;
import app.util2.ToastUtils;

import app.session.UserManager;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;

import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;

import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;

import app.api.ApiClient;
import app.api.ApiRepository;

import app.net.ApiObserver;

import com.xmwdkk.boothprint.base.AppInfo;


import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * 尿检详情
 */
public class NdfDetailActivity extends BaseActivity implements BtInterface {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_jgfx)
    public TextView tv_jgfx;
    @BindView(R.id.tv_zjjy)
    public TextView tv_zjjy;
    @BindView(R.id.tv_moshi)
    public TextView tv_moshi;
    @BindView(R.id.tv_dayin)
    public TextView tv_dayin;
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.ll_jbsc)
    public LinearLayout ll_jbsc;

    /**
     * Parsed record, null until a fetch callback sets it; checkBluetoothAndPrint skips printing
     * while it is null, and printReceipt reads the record id, the detail items and the clinical
     * description from it.
     */
    public NJDetailBean detailBean;
    public BaseAdapter listAdapter, gridAdapter;
    /**
     * Popup that both adapters' child-click listeners use to show the tapped item's details.
     */
    public NjResultPopup detailPresenter;
    public LinearLayoutManager linearLayoutManager;
    public FullyGridLayoutManager gridLayoutManager;
    /**
     * Filled from the "record_Id" extra in loadDetail before either fetch path sends it.
     */
    public String recordId;

    /**
     * Set by initBluetooth; it stays null when the device reports no Bluetooth adapter.
     */
    public BluetoothAdapter bluetoothAdapter;

    @Override
    public Toolbar getToolbar() {
        // No toolbar is used; the layout's back view closes the screen through its own click
        // listener.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver is active only while the
        // activity is started.
        BtUtil.registerBluetoothReceiver(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(bluetoothReceiver, this);
    }

    /**
     * Routes each Bluetooth broadcast to the BtInterface callback for its action; a null intent or
     * an empty action is ignored, and pairing requests are matched by their literal action string.
     */
    public android.content.BroadcastReceiver bluetoothReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            if (intent == null)
                return;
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
            } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                btPairingRequest(intent);
            }
        }
    };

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
     * 打印机连接等操作反馈信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        // Only events of type 2 are shown as a toast; every other type is ignored here.
        if (event.type == 2) {
            ToastUtils.showToast(mContext, event.msg);
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_ndf_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each start is paired with a matching end.
        PageTracker.onPageStart(mContext, "ModulePatientsNjResultDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModulePatientsNjResultDetail");
    }


    @Override
    public void init() {
        // Runs before the views are set up, so a printer connection attempt starts as soon as the
        // screen opens.
        initBluetooth();
        // Placeholder at index 0 of gridDetailList acts as the header row: gridAdapter draws
        // position 0 bold without item data, its click listener ignores position 0, and both fetch
        // paths append the real items after it.
        gridDetailList.add(new DetailDataBean());
        detailPresenter = new NjResultPopup(mContext);
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        // Adapter over detailList: each cell shows the value on a dot colored by status ("0"
        // green, "1" red) with the item name below, and the root view forwards clicks to the
        // child-click listener.
        listAdapter = new BaseAdapter<DetailDataBean, BaseViewHolder>(R.layout.item_ndf_detail_list, detailList) {
            @Override
            public void convert(BaseViewHolder helper, DetailDataBean item) {
                TextView iv = helper.getView(R.id.iv_avatar);//显示点点
                if ("0".equals(item.getRecord_detail_status())) {
                    iv.setBackgroundResource(R.drawable.radio_green);//打绿色点
                } else if ("1".equals(item.getRecord_detail_status())) {
                    iv.setBackgroundResource(R.drawable.red_point_select);//打红色点
                }
                helper.setText(R.id.iv_avatar, item.getRecord_detail_value()+"");//结果
                helper.setText(R.id.tv_name, item.getCname()+"");//项目名
                helper.addOnClickListener(R.id.ll_item_root);//点击监听
            }
        };
        AppUtils2.setEmptyView(mContext,listAdapter);

        //加条纹
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
        // Four-column grid; refreshLayout pairs it with listAdapter whenever isGridMode is false.
        gridLayoutManager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);//设置4列
        // Adapter over gridDetailList: one row per item with value, name, unit and reference
        // range, after the header row at index 0.
        gridAdapter = new BaseAdapter<DetailDataBean, BaseViewHolder>(R.layout.item_ndf_details, gridDetailList) {

            @Override
            public void convert(BaseViewHolder helper, DetailDataBean item) {
                helper.addOnClickListener(R.id.ll_item_root);
                // Position 0 is the placeholder header, whose texts come from the item layout; a
                // position below 0 also takes this branch. Bold is reset in the other branch
                // because views are recycled between rows.
                if (helper.getAdapterPosition() <= 0) {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_name)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(true);
                } else {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_name)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(false);
                    // Value color follows the item status: "0" green, "1" light red.
                    TextView iv = helper.getView(R.id.tv_jieguo);//显示结果
                    if ("0".equals(item.getRecord_detail_status())) {
                        iv.setTextColor(AppUtils2.getColor2(mContext, R.color.color_green));//设置字体颜色
                    } else if ("1".equals(item.getRecord_detail_status())) {
                        iv.setTextColor(AppUtils2.getColor2(mContext, R.color.light_red));//设置字体颜色
                    }
                    helper.setText(R.id.tv_jieguo, item.getRecord_detail_value()+"");//结果
                    helper.setText(R.id.tv_name, item.getCname()+"");//项目名
                    helper.setText(R.id.tv_danwei, item.getUnit()+"");//单位
                    helper.setText(R.id.tv_ckfw, item.getStandard_value()+"");//参考范围
                }
            }
        };
        // Every row of listAdapter is a real item, so any position opens the detail popup.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DetailDataBean vo = (DetailDataBean) listAdapter.getItem(position);
                detailPresenter.showDetail(vo);
            }
        });
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header placeholder, so only positions 1 and above open the
                // popup.
                if (position > 0) {
                    DetailDataBean vo = (DetailDataBean) gridAdapter.getItem(position);
                    detailPresenter.showDetail(vo);
                }
            }
        });
        // Must exist before refreshLayout runs, because grid mode attaches this manager.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Attaches an adapter before loadDetail starts, so the fetch callbacks'
        // notifyDataSetChanged calls reach an attached adapter.
        refreshLayout();
        loadDetail();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_moshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode and swaps both the layout manager and the adapter
                // through refreshLayout.
                isGridMode = !isGridMode;
                refreshLayout();
            }
        });
        tv_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBluetoothAndPrint();
            }
        });
        ll_jbsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NdfJBListActivity.class);
            }
        });
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        // Falls back to the system default adapter when none is set; null means the device has no
        // Bluetooth.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showWarning(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + bluetoothAdapter.getState());
        // A disabled adapter in any state other than STATE_OFF (for example while it is turning on
        // or off) only triggers a warning and returns; an adapter that is fully off is asked to
        // enable, and the method goes on without waiting for it to finish.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showWarning(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }
        // 进行统一连接
        String btAddress = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // With no saved default printer address the user is asked to bind one; otherwise the
        // shared print queue tries to connect to that printer.
        if (TextUtils.isEmpty(btAddress)) {
            ToastUtils.showWarning(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        } else {
            PrintQueue.getQueue(mActivity.getApplicationContext()).tryConnect();
        }
    }

    private void checkBluetoothAndPrint() {
        // Reads the address from AppInfo, not from the saved default used by initBluetooth; an
        // empty address opens the device search screen instead of printing.
        String address = AppInfo.btAddress;
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showMessage(mContext, "请连接蓝牙...");
            startActivity(new Intent(mContext, SearchBluetoothActivity.class));
        } else {
            // When Bluetooth is off it is asked to enable and this tap prints nothing, so the user
            // has to tap again once it is on.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                // 打开蓝牙
                bluetoothAdapter.enable();
                ToastUtils.showMessage(mContext, "蓝牙被关闭请打开...");
            } else {
                // Prints only after a fetch has set detailBean.
                if (detailBean != null) {
                    ToastUtils.showMessage(mContext, "准备打印请稍等...");
                    printReceipt();
                }
            }
        }
    }

    private void printReceipt() {
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        // Receipt items come from the loaded record, while name, sex and birthday come from the
        // "patientinfo" extra.
        List<DetailDataBean> details = detailBean.getData().getDetail_data();
        ArrayList<byte[]> bytes = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 0xFF);
            printer.setAlignCenter();
            // First chunk holds only the center-alignment command; getDataAndReset returns the
            // bytes written so far and clears the writer's buffer for the rest of the receipt.
            bytes.add(printer.getDataAndReset());

            printer.printLine();//------分割
            printer.printLineFeed();
            printer.setAlignCenter();
            // Each printInOneLine call passes a left text, a right text and 0; most lines here
            // leave the right text empty.
            printer.printInOneLine("尿检编号：" + detailBean.getData().getRecord_id(), "", 0);//尿检编号
            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            // Organization name, address and phone come from the logged-in user's organization
            // info in UserManager.
            printer.print(UserManager.getInstance().getOrgInfo().getOrgName());//中心名称
            printer.printLineFeed();
            printer.setEmphasizedOff();


            printer.setFontSize(0);
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("尿检结果");
            printer.printLineFeed();
            printer.setEmphasizedOff();


            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("姓名: " + patientsInfo.getUserName(), "", 0);
            printer.printLineFeed();


            // Sex and the age computed from the birthday are passed as the two texts of one line.
            printer.printInOneLine("性别: " + patientsInfo.getSex(), "年龄: " + AppUtils2.getAgeFromBirthday(patientsInfo.getBirthday()), 0);//性别: 男  年龄: 45岁
            printer.printLineFeed();

            printer.printLine();//------分割
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("尿检14项各项数据: ", "", 0);
            printer.printLineFeed();

            // One line per detail item: the trimmed item name as the left text, and the value and
            // unit joined by a space as the right text.
            for (int i = 0; i < details.size(); i++) {
                DetailDataBean detaildata = details.get(i);
                printer.printInOneLine(detaildata.getCname().trim(), detaildata.getRecord_detail_value() + " " + detaildata.getUnit(), 0);//####项:#单位#
                printer.printLineFeed();
            }
            printer.setAlignCenter();
            printer.printInOneLine("结果分析: ", "", 0);//结果分析: begB
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine(detailBean.getData().getClinical_desc(), "", 0);//结果分析内容: begB==白血球升高
            printer.printLineFeed();


            printer.printLine();//------分割
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("地址: " + UserManager.getInstance().getOrgInfo().getOrgAddress(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("电话: " + UserManager.getInstance().getOrgInfo().getPhone(), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();

            // Print time uses the device's current clock, formatted as yyyy-MM-dd HH:mm:ss in the
            // default locale.
            printer.printInOneLine("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            printer.printLineFeed();

            printer.setAlignCenter();

            printer.print("尿检结果仅作为健康管理数据参考使用");
            printer.printLineFeed();

            printer.printLineFeed();
            printer.printLineFeed();

            // Feeds and partially cuts the paper; getDataAndClose then returns the second chunk
            // and closes the writer.
            printer.feedPaperCutPartial();
            bytes.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands both chunks to the application-wide print queue, which sends them to the connected
        // printer.
        PrintQueue.getQueue(getApplicationContext()).add(bytes);

    }

    /**
     * 刷新页面布局列表或者网格
     */
    private void refreshLayout() {
        // Grid mode shows "网格" with gridAdapter on a vertical linear manager; list mode shows "列表"
        // with listAdapter on the four-column grid manager.
        if (isGridMode) {
            tv_moshi.setText("网格");
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            tv_moshi.setText("列表");
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts false, so the first refreshLayout shows listAdapter.
     */
    public boolean isGridMode = false;
    /**
     * Backs listAdapter; cleared and refilled on each successful fetch.
     */
    public List<NJDetailBean.DataBean.DetailDataBean> detailList = new ArrayList<>();
    /**
     * Backs gridAdapter; index 0 holds the header placeholder added in init.
     */
    public List<NJDetailBean.DataBean.DetailDataBean> gridDetailList = new ArrayList<>();

    /**
     * 从服务器获取详情
     */
    private void loadDetail() {
        // The "usePlatform" extra picks the fetch path and defaults to false, which selects the
        // form-post path.
        boolean usePlatform = getIntent().getBooleanExtra("usePlatform", false);
        recordId = getIntent().getStringExtra("record_Id");
        if (usePlatform) {
            loadDetailFromPlatform(true);
        } else {
            loadDetailFromServer(true);
        }
    }

    private void hideLoading() {
    }

    private void loadDetailFromPlatform(boolean needLoading) {
        // Requests the detail items by record id and the user's organization id; the rest of the
        // record is not fetched here.
        ApiRepository.getInstance()
                .loadNjDetails(new ReqBodyNjDetail(recordId, UserManager.getInstance().getUserInfo().getOrgId()), new ApiObserver<List<NJDetailBean.DataBean.DetailDataBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<DetailDataBean> data) {
                        detailBean = new NJDetailBean();
                        // Record fields such as the clinical description and the expert advice
                        // come from the "NJDetailBean.DataBean" extra; only the detail list is
                        // replaced by the response.
                        detailBean.setData((NJDetailBean.DataBean) getIntent().getParcelableExtra("NJDetailBean.DataBean"));
                        // On a null or empty response both lists stay as they were, but the two
                        // text views are still set from the extra.
                        if (data != null && !data.isEmpty()) {
                            detailBean.getData().setDetail_data(data);//列表赋值
                            detailList.clear();
                            detailList.addAll(detailBean.getData().getDetail_data());
                            listAdapter.notifyDataSetChanged();

                            gridDetailList.addAll(detailList);
                            gridAdapter.notifyDataSetChanged();
                        }
                        tv_jgfx.setText(detailBean.getData().getClinical_desc());//结果分析
                        tv_zjjy.setText(detailBean.getData().getExpert_advice());//专家建议
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        hideLoading();
                    }
                });
    }

    private void loadDetailFromServer(boolean needLoading) {
        // Without a token from NdfSelectActivity no request is sent and the screen stays empty.
        if (TextUtils.isEmpty(NdfSelectActivity.userToken)) {
            return;
        }
        // Seconds since the epoch, for example 1234567 ms gives atime 1234; it is sent as is and
        // is also fed into the signature.
        long atime = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", atime);
        // Signature over the timestamp and the token, sent under "check" together with both values
        // and the record id.
        params.put("check", SignUtil.sign(atime, NdfSelectActivity.userToken));
        params.put("record_id", recordId);
        ApiClient.post(mContext, ApiClient.NJ_DETAIL_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Parses the whole response into NJDetailBean with fastjson and replaces any
                    // earlier record in detailBean.
                    detailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    if (detailList == null) {
                        return;
                    }
                    // The lists change only when the response carries at least one detail item.
                    if (detailBean != null && detailBean.getData() != null && detailBean.getData().getDetail_data().size() > 0) {
                        detailList.clear();
                        detailList.addAll(detailBean.getData().getDetail_data());
                        listAdapter.notifyDataSetChanged();

                        gridDetailList.addAll(detailList);
                        gridAdapter.notifyDataSetChanged();
                    }
                    // Runs even when the list was not updated; an exception thrown while reading
                    // the record lands in the catch below.
                    tv_jgfx.setText(detailBean.getData().getClinical_desc());//结果分析
                    tv_zjjy.setText(detailBean.getData().getExpert_advice());//专家建议
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });

    }

}
