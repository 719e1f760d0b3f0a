/*
 * Shows a paged, searchable and filterable list of past prescriptions, and lets the user open,
 * delete, return or print one. init hands the shared records list to the adapter, wires the
 * refresh layout to loadRecords and loads page 1. Search, reset and the EventBus handler change
 * the shared filter fields and then call refresh.autoRefresh, which ends up in loadRecords(true).
 * For printing, three parallel requests fill medicineList, additionalCostList and
 * processRecordMap, and printIfReady sends the print only once all three are non-null. The sample
 * methods near the end build text, HTML, picture and bitmap content and pass it to
 * PrintFileHelper.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.HistroyPrescriAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.constants.AppConstants;
import app.dialog.FilterPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.BluetoothPrintManager;
import app.util2.PageTracker;
import utils.PrintFileHelper;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public
class HistoricalPrescriptionActivity extends BaseActivity {
    /**
     * launch passes this code to startActivityForResult, so a caller that starts this screen
     * through launch gets the chosen record back under this code.
     */
    public static final int REQUEST_CODE = 9531;

    @BindView(R.id.et_search)
    public EditText  et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView  tv_shaixuan;
    @BindView(R.id.rv_live)
    public RecyclerView  mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView  mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * A null value means "not yet loaded for the current print". Each load method sets its field
     * to null before its request and to a non-null list on success, which is what printIfReady
     * waits for.
     */
    public List<RecordMedicineResultBean> medicineList = null;
    public List<PrescriptionInfo.TadditionalCostListBean> additionalCostList = null;
    /**
     * Keys are the first three entries of AppConstants.PILL_PACKAGE_TYPES_SHORT. A key is present
     * only when at least one process record had that type name.
     */
    public HashMap<String, List<ProcessRecordBean>> processRecordMap = null;
    public HistroyPrescriAdapter adapter;

    /**
     * Adapter index of the item tapped last, or -1. Event code 541 removes the item at this index
     * and sets it back to -1.
     */
    public int selectedPosition = -1;
    /**
     * Page number of the last page that loaded. A successful refresh sets it to 1 and a successful
     * load-more sets it to the page it asked for.
     */
    public int pageIndex = 1;
    /**
     * Passed to the adapter in init. loadRecords clears and appends to this list, then calls
     * notifyDataSetChanged.
     */
    public List<RecordInfo>  records = new ArrayList<>();
    public String searchKeyword = "";
    /**
     * clearFilterFields restores these filter fields to exactly these starting values. loadRecords
     * sends them with every request.
     */
    public String filterCreateUserId = "";
    public  Integer filterConsultation;
    public String filterName = null;
    public String filterStartTime = "";
    public String filterEndTime = "";
    /**
     * -1 is both the starting value and the value that clearFilterFields restores.
     */
    public int filterStatus = -1;
    public RecordInfo selectedRecord;
    public FilterPopup filterPopup;
    /**
     * Read from the "function" extra, with -1 when the extra is absent. A value of 0 makes the
     * function button return the record and hides records with identification 0 and status 0. A
     * value of -1 also starts Bluetooth in init.
     */
    public int function = -1;
    /**
     * When this is non-empty, loadRecords sends it as a one-element medicineTypeList.
     */
    public String medicineType = "";

    @Override
    public
    void onStop() {
        super.onStop();
    }

    @Override
    public
    void onDestroy() {
        // Releases the receiver held by the BluetoothPrintManager singleton before the activity is
        // torn down.
        BluetoothPrintManager.getInstance().unregisterBluetoothReceiver();
        super.onDestroy();
    }

    private
    void dismissLoading(MaterialDialog loadingDialog) {
        // One dialog is shared by three requests, so it may already be closed by the time a second
        // one fails. dismiss can throw IllegalArgumentException once the dialog's window is
        // detached, and that case is ignored.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {

            }
        }
    }


    private
    void prepareAndPrint(){
        // This one dialog is handed to all three loads. It closes when printIfReady finds all data
        // present, or on the first failure.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "准备打印...");
        loadingDialog.show();
        //获取药品和附加费
        loadMedicines(loadingDialog);
        // The three requests run at the same time and their callbacks may arrive in any order.
        loadAdditionalCosts(loadingDialog);
        //获取加工记录
        loadProcessRecords(loadingDialog);
    }

    // 药品、附加费和加工记录都加载完成后才打印
    private
    void printIfReady(MaterialDialog loadingDialog) {
        // The check makes the print wait for the last of the three callbacks, whichever one it is.
        // If any request fails, its field stays null and nothing is printed.
        if (medicineList != null && additionalCostList != null && processRecordMap != null) {
            dismissLoading(loadingDialog);

            // selectedRecord is the record the user tapped in init's click listener, set before
            // prepareAndPrint was reached.
            BluetoothPrintManager.getInstance().printPrescription(mActivity, selectedRecord, medicineList, additionalCostList, processRecordMap);
        }
    }

    /**
     * 加载药品信息
     * @param loadingDialog 加载对话框
     *
     */
    public void loadMedicines(final MaterialDialog loadingDialog) {
        // Clearing the field first keeps a list left over from an earlier print from satisfying
        // printIfReady.
        medicineList = null;
        Long orgId = null;
        // The shared org id is sent only when it is positive. For example, getSharedOrgId() of 0
        // leaves orgId null.
        if (selectedRecord.getSharedOrgId() > 0) {
            orgId = (long) selectedRecord.getSharedOrgId();
        }
        ApiRepository.getInstance().getRecordMedicineResults(selectedRecord.getId(), orgId, new ApiObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                // A null response becomes an empty list, so the print still goes ahead with no
                // medicines instead of waiting forever.
                List<RecordMedicineResultBean> result = tList == null ? new ArrayList<>() : tList;
                medicineList = result;
                printIfReady(loadingDialog);
            }

            @Override
            public void onHandleErrorHint(String errorMessage) {
                // The field stays null, so printIfReady never prints for this attempt.
                super.onHandleErrorHint(errorMessage);
                // 处理药品信息加载失败的情况：停止转圈
                dismissLoading(loadingDialog);

            }
        });
    }

    /**
     * 加载附加费信息
     * @param loadingDialog 加载对话框
     */
    public void loadAdditionalCosts(final MaterialDialog loadingDialog) {
        additionalCostList = null;
        ReqBodyPrecriptionOrderDetail requestBody = new ReqBodyPrecriptionOrderDetail(null);
        // The request is built with a null argument, and only patientId is set, taken from the
        // selected record's id.
        requestBody.patientId = selectedRecord.getId();

        ApiRepository.getInstance().listAdditionalCosts(requestBody, new ApiObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> tList) {
                // A null response becomes an empty list, so the check in printIfReady can still
                // pass.
                List<PrescriptionInfo.TadditionalCostListBean> result = tList == null ? new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {
                } : tList;
                additionalCostList = result;
                printIfReady(loadingDialog);
            }

            @Override
            public void onHandleErrorHint(String errorMessage) {
                super.onHandleErrorHint(errorMessage);
                // 处理附加费信息加载失败的情况：停止转圈
                dismissLoading(loadingDialog);
            }
        });
    }

    /**
     * 加载加工费信息
     * @param loadingDialog 加载对话框
     */
    private void loadProcessRecords(final MaterialDialog loadingDialog) {
        // Cleared so that a map from an earlier print cannot count as loaded.
        processRecordMap = null;
        ApiRepository.getInstance().loadInstitutionProcessRecords(selectedRecord.getId(), new ApiObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                // The records are grouped by comparing typeName with the first three short package
                // types, and any other type name is dropped. For example, names [0],[0],[2] give a
                // map with key [0] holding two items and key [2] holding one, and no key [1].
                List<ProcessRecordBean> dProcessList = new ArrayList<>();
                List<ProcessRecordBean> pProcessList = new ArrayList<>();
                List<ProcessRecordBean> yProcessList = new ArrayList<>();
                HashMap<String, List<ProcessRecordBean>> map = new HashMap<>();

                // A null or empty response skips the grouping but still stores an empty, non-null
                // map, so printing goes ahead.
                if (rootList != null && !rootList.isEmpty()) {
                    for (ProcessRecordBean processRecordBean : rootList) {
                        if (AppConstants.PILL_PACKAGE_TYPES_SHORT[0].equals(processRecordBean.getTypeName())) {
                            dProcessList.add(processRecordBean);
                        } else if (AppConstants.PILL_PACKAGE_TYPES_SHORT[1].equals(processRecordBean.getTypeName())) {
                            pProcessList.add(processRecordBean);
                        } else if (AppConstants.PILL_PACKAGE_TYPES_SHORT[2].equals(processRecordBean.getTypeName())) {
                            yProcessList.add(processRecordBean);
                        }
                    }

                    if (!dProcessList.isEmpty()) {
                        map.put(AppConstants.PILL_PACKAGE_TYPES_SHORT[0], dProcessList);
                    }
                    if (!pProcessList.isEmpty()) {
                        map.put(AppConstants.PILL_PACKAGE_TYPES_SHORT[1], pProcessList);
                    }
                    if (!yProcessList.isEmpty()) {
                        map.put(AppConstants.PILL_PACKAGE_TYPES_SHORT[2], yProcessList);
                    }
                }
                // The map is stored only after it is fully built, so printIfReady never sees it
                // half filled.
                processRecordMap = map;
                printIfReady(loadingDialog);
            }

            @Override
            public void onHandleErrorHint(String errorMessage) {
                super.onHandleErrorHint(errorMessage);
                // 处理加工记录加载失败的情况：停止转圈
                dismissLoading(loadingDialog);
            }
        });
    }

    private
    void resetFilters() {
        // Clears the highlight on the filter label, the local filter fields, and the popup's own
        // selections if the popup has been created.
        setFilterSelected(false);
        clearFilterFields();
        if (null != filterPopup) {
            filterPopup.resetFilters();
        }
    }

    private
    void clearFilterFields() {
        filterCreateUserId = "";
        filterName = null;
        filterStartTime = "";
        filterEndTime = "";
        filterStatus = -1;
        filterConsultation=null;
    }

    private
    void setFilterSelected(boolean ascBool) {
        // The selected state marks the filter label as active. It is set when the popup opens or a
        // filter event arrives, and cleared by resetFilters.
        tv_shaixuan.setSelected(ascBool);
    }

    public static
    void launch(Activity mActivity, int function, String medicineType) {
        // The extras "function" and "medicineType" are read back in init.
        Intent intent = new Intent(mActivity, HistoricalPrescriptionActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("medicineType", medicineType);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public
    int getView() {
        return R.layout.activity_history_prescri;
    }

    @Override
    public
    Toolbar getToolbar() {
        return mToolBar;
    }

    @OnClick({R.id.iv_shaixuan, R.id.tv_shaixuan, R.id.tv_reset, R.id.tv_search})
    public
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shaixuan:
            case R.id.iv_shaixuan:
                // The filter label is highlighted before the popup opens. The chosen filter comes
                // back later as event code 515.
                setFilterSelected(true);
                showFilterPopup();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            default:
                break;
        }
    }

    private
    void resetSearch() {
        // Clears the keyword and all filters. autoRefresh then fires onRefresh, which calls
        // loadRecords(true).
        et_search.setText("");
        this.searchKeyword = "";
        resetFilters();
        refresh.autoRefresh();
    }

    @Subscribe
    public
    void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Event code 514 reloads from page 1, and 541 removes the selected item from the
            // adapter only, with no request.
            if (eventCenter.getEventCode() == 514) {
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 541) {
                adapter.deleteItem(selectedPosition);
                selectedPosition = -1;
            } else if (eventCenter.getEventCode() == 515) {
                // The filter values from the event replace the local fields while searchKeyword is
                // kept, so the keyword and the filter apply together. A null payload clears
                // everything through resetSearch.
                ReqBodyHistoryPrescriptionState filter = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
                if (null != filter) {
                    setFilterSelected(true);
                    this.filterStartTime = filter.startTime;
                    this.filterEndTime = filter.endTime;
                    this.filterStatus = filter.status;
                    this.filterCreateUserId = filter.createUserId;
                    this.filterConsultation=filter.isConsultation;
                    refresh.autoRefresh();
                } else {
                    resetSearch();
                }
            }
        }
    }

    @Override
    public
    void init() {
        mTvTitle.setText("历史处方");
        // An activity started without launch gets -1, which is the printing mode.
        function = getIntent().getIntExtra("function", -1);
        medicineType = getIntent().getStringExtra("medicineType");
        if (function == -1) {
            // 初始化蓝牙
            BluetoothPrintManager.getInstance().initBluetooth(mActivity);
        }
        // Function is set on the adapter right after it is built, so the items can depend on the
        // mode.
        adapter = new HistroyPrescriAdapter(R.layout.item_history_presci, records);
        adapter.setFunction(function);
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public
            void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {


                // A tap is dropped when isFastClickWithin(1200L) returns true.
                if (AppUtils2.isFastClickWithin(1200L)) {
                    return;
                }
                // The selection is stored before the switch because the print path and event 541
                // read these fields later.
                selectedPosition = position;
                selectedRecord = HistoricalPrescriptionActivity.this.adapter.getItem(position);
                Intent intent = new Intent();
                // The record rides in the intent under "recordinfo". The same intent either opens
                // the detail screen or is returned to the caller.
                intent.putExtra("recordinfo", selectedRecord);
                switch (view.getId()) {
                    case R.id.tv_detil:
                    case R.id.ll_item_root:
                        // A record with identification 0 and status 0 opens only when the user has
                        // canViewDrafts or canReviewDrafts. Otherwise the tap does nothing.
                        if (selectedRecord.getIdentification() == 0 && selectedRecord.getStatus() == 0 && !UserManager.getInstance().canViewDrafts() && !UserManager.getInstance().canReviewDrafts()) {
                            return;
                        }
                        intent.setClass(mActivity, MedicalRecordDetail.class);
                        startActivityForResult(intent, 9966);
                        break;
                    case R.id.right_menu_1:
                    case R.id.iv_del:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除", "确认删除这条历史处方嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The delete runs only on the positive button. The position
                                // captured here is used for both the request id and the removal.
                                if (which.equals(DialogAction.POSITIVE)) {
                                    deletePrescription(position);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_function:
                        // In function 0 the tapped record is returned with RESULT_OK and the
                        // screen closes.
                        if (function == 0) {
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // Printing starts here only when checkPrintPermissions passes.
                            // Otherwise onPermissionsGranted can start it once the permission is
                            // granted.
                            if (BluetoothPrintManager.getInstance().checkPrintPermissions()){
                                prepareAndPrint();
                            }
                        }
                        break;
                }

            }
        });
        adapter.notifyDataSetChanged();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public
            boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up triggers the search, so one Enter press runs it once and not twice.
                // Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public
            void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public
            void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // With auto load-more on, scrolling to the end fires onLoadMore, which calls
        // loadRecords(false).
        refresh.setEnableAutoLoadMore(true);
        // The first page is fetched directly instead of through autoRefresh.
        loadRecords(true);
        AppUtils2.submitCode("200500700", mActivity);
    }

    @Override
    public
    void onResume() {
        super.onResume();
        // onPageStart is paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart(mContext, "HistoricalPrescription");
        AppUtils2.hideKeyboard(mActivity);
    }

    @Override
    public
    void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "HistoricalPrescription");
    }

    
    @Override
    public
    void onPermissionsGranted(int requestCode, List<String> perms) {
        // After the Bluetooth permission is granted, printing starts only if a printer is already
        // connected.
        if (requestCode == BluetoothPrintManager.PERMISSION_REQUEST_CODE && BluetoothPrintManager.getInstance().checkBluetoothConnected()) {
            prepareAndPrint();
        }
    }

    private
    void checkStoragePermission() {
        // A request is made only when the storage permission is missing.
        if (!PrintFileHelper.hasStoragePermission(this)) {
            PrintFileHelper.requestStoragePermission(this);
        }
    }



    /**
     * Shared text used by every print and save sample below.
     */
    public static final String SAMPLE_TEXT = "Hello World";
    private static final String TAG = "Printer";

    /**
     * 各种打印机命令
     */
    public
    void printPictureSample() {
        // Records a 240×240 white picture with bold sans-serif text near the centre and an image
        // at the top-left. The picture is saved to a file and then printed.
        Picture picture = new Picture();

        Canvas canvas = picture.beginRecording(240, 240);

        // 设置画布的背景颜色
        canvas.drawRGB(255, 255, 255);

        Paint paint = new Paint();
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTextSize(18);
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        //在画布中心画上需要显示的文字
        Rect bounds = new Rect();
        paint.getTextBounds(SAMPLE_TEXT, 0, SAMPLE_TEXT.length(), bounds);
        // The text is centred from its measured bounds. For example, a text width of 100 on the
        // 240-wide canvas gives x = (240 - 100) / 2 = 70, and a bounds height of 14 gives y = 113.
        int x = (canvas.getWidth() - (bounds.right - bounds.left)) / 2;
        int y = (canvas.getHeight() - (bounds.bottom - bounds.top)) / 2;
        canvas.drawText(SAMPLE_TEXT, x, y, paint);

        //画上一个logo图片
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
        // The image is drawn after the text, so it covers any text it overlaps.
        canvas.drawBitmap(bm, 0, 0, null);

        // Done recording
        picture.endRecording();

        // Save the picture to a file
        File file = PrintFileHelper.savePicture(picture);
        // savePicture may return null, and in that case nothing is printed.
        if (null != file) {
            PrintFileHelper.printPictureFile(this, file);
        }
    }

    /*
     *  Print an image
     */
    public
    void printBitmapSample() {
        // Draws the same text-and-image layout into a 240×240 RGB_565 bitmap, which has no alpha,
        // and then saves it as a PNG for printing.
        Bitmap originalBitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(originalBitmap);

        // 设置画布的背景颜色
        c.drawRGB(255, 255, 255);

        Paint paint = new Paint();
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTextSize(18);
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        //在画布中心画上需要显示的文字
        Rect bounds = new Rect();
        paint.getTextBounds(SAMPLE_TEXT, 0, SAMPLE_TEXT.length(), bounds);
        int x = (c.getWidth() - (bounds.right - bounds.left)) / 2;
        int y = (c.getHeight() - (bounds.bottom - bounds.top)) / 2;
        c.drawText(SAMPLE_TEXT, x, y, paint);

        //画上一个logo图片
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
        c.drawBitmap(bm, 0, 0, null);
        // An exception from saving or printing is logged under TAG and not rethrown, so the caller
        // carries on.
        try {
            File file = PrintFileHelper.saveBitmap(originalBitmap, Bitmap.CompressFormat.PNG);
            if (null != file) {
                PrintFileHelper.printBitmapFile(this, file, Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue bitmap", e);
        }

    }

    public
    void printTextSample() {
        // Sends the sample text straight to PrintFileHelper with no intermediate file.
        PrintFileHelper.printText(this, SAMPLE_TEXT);
    }

    public
    void printHtmlSample() {
        // Builds a small HTML page with a heading, a paragraph and one remote image, and hands it
        // to PrintFileHelper as a string.
        StringBuilder buf = new StringBuilder();
        buf.append("<html>");
        buf.append("<body>");
        buf.append("<h1>");
        buf.append(SAMPLE_TEXT);
        buf.append("</h1>");
        buf.append("<p>");
        buf.append("blah blah blah...");
        buf.append("</p>");
        buf.append("<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>");
        buf.append("</body>");
        buf.append("</html>");

        PrintFileHelper.printHtml(this, buf.toString());
    }

    public
    void printUrlSample() {

        // Prints a fixed web address through PrintFileHelper.
        PrintFileHelper.printUrl(this, "http://www.baidu.com");
    }

    public
    void saveTextFile() {
        try {
            // Writes the sample text to a file and prints that file. Any failure is logged and not
            // thrown.
            File file = PrintFileHelper.saveText(SAMPLE_TEXT);
            if (null != file) {
                PrintFileHelper.printTextFile(this, file);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue text", e);
        }
    }

    public
    void saveHtmlFile() {
        try {
            // Builds the same page as printHtmlSample, but saves it to a file first and prints the
            // file.
            StringBuilder buf = new StringBuilder();
            buf.append("<html>");
            buf.append("<body>");
            buf.append("<h1>");
            buf.append(SAMPLE_TEXT);
            buf.append("</h1>");
            buf.append("<p>");
            buf.append("blah blah blah...");
            buf.append("</p>");
            buf.append("<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>");
            buf.append("</body>");
            buf.append("</html>");

            File file = PrintFileHelper.saveHtml(buf.toString());
            if (null != file) {
                PrintFileHelper.printHtmlFile(this, file);
            }

        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue html", e);
        }
    }

    /*
     * 删除处方
     */
    private
    void deletePrescription(final int position) {
        // The loading dialog opened here is closed in onEndNetwork.
        showLoadingDialog();
        ApiRepository.getInstance().resetRecord(adapter.getItem(position).getId(), new ApiObserver<String>(mActivity) {
            @Override
            public
            void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success and removes the row at position.
                // Any other result leaves the list unchanged and shows the failure toast.
                if ("true".equals(result)) {
                    adapter.deleteItem(position);
                    ToastUtils.show(HistoricalPrescriptionActivity.this.mContext, "删除成功！");
                } else {
                    ToastUtils.show(HistoricalPrescriptionActivity.this.mContext, "删除失败！");
                }
            }

            @Override
            public
            void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /*
    显示筛选弹框
     */
    private
    void showFilterPopup() {

        // The popup is created once and reused, so its selections stay between openings until
        // resetFilters clears them.
        if (null == filterPopup) {
            filterPopup = new FilterPopup(mContext);
            filterPopup.setType(-1);
        }
        // The popup is anchored to the filter label.
        filterPopup.showPopupWindow(tv_shaixuan);

    }

    /*
    根据关键词搜索,重置其他筛选条件，并刷新列表
     */
    public
    void performSearch() {
        AppUtils2.hideKeyboardFromFocus(mActivity);
        // The keyword comes from the text box. resetFilters then clears every filter, so a keyword
        // search drops any earlier filter selection.
        this.searchKeyword = et_search.getText().toString();
        resetFilters();
        refresh.autoRefresh();
    }

    /*
    根据搜索参数查询历史处方,并刷新列表
     */
    public
    void loadRecords(final boolean refreshBool) {
        // The request carries the creator id, the keyword, the time range and the status from the
        // filter fields. A fresh object is built each call, so it always holds the current
        // filters.
        ReqBodyHistoryPrescriptionVo vo = new ReqBodyHistoryPrescriptionVo(filterCreateUserId, 1, searchKeyword, filterStartTime, filterEndTime, null, filterStatus);
        // The org id is taken from the logged-in user on every request.
        vo.orgId=UserManager.getInstance().getUserInfo().getOrgId();
        vo.isConsultation=filterConsultation;
        if (!TextUtils.isEmpty(medicineType)) {
            List<String> medicineTypeList = new ArrayList<>();
            medicineTypeList.add(medicineType);
            vo.medicineTypeList = medicineTypeList;
        }
        // A refresh always asks for page 1. Loading more asks for the page after pageIndex, and
        // pageIndex advances only once that page has loaded, so the request after page 1 asks for page 2.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadPrescriptionHistory(page, vo, new ApiObserver<ParseRecordList>(mActivity) {
            @Override
            public
            void onHandleSuccess(ParseRecordList videoList) {
                // pageIndex is set only in the success callback, so a failed load-more asks for
                // the same page again next time.
                pageIndex = page;
                if (refreshBool) {
                    pageIndex = 1;
                    // The list is cleared only when a refresh succeeds, so a failed refresh keeps
                    // the old rows on screen. The no-more-data flag is also reset so paging can
                    // resume.
                    records.clear();
                    refresh.setNoMoreData(false);
                }
                if (videoList != null && videoList.getList() != null) {
                    List<RecordInfo> tempList = new ArrayList<>();
                    // In function 0, records with identification 0 and status 0 are dropped. For
                    // example, a page of 10 with 3 such records adds 7 rows.
                    if (function == 0) {
                        for (RecordInfo recordInfo : videoList.getList()) {
                            if (recordInfo.getIdentification() == 0 && recordInfo.getStatus() == 0) {
                                continue;
                            }
                            tempList.add(recordInfo);
                        }
                    } else {
                        tempList.addAll(videoList.getList());
                    }
                    records.addAll(tempList);
                } else {
                    // A null response or a null list shows a toast and adds nothing.
                    ToastUtils.show(HistoricalPrescriptionActivity.this.mContext, "没有查询到相关信息！");
                }
                // An empty result after any load turns off further load-more.
                if (records.size() == 0) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();

                } else if (videoList != null && records.size() >= videoList.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();

                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public
            void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork ends the refresh or load-more animation.
                resetRefreshLayout();
            }
        });

    }

    private
    void resetRefreshLayout() {
        // The layout field may be null, in which case there is nothing to finish.
        if (null == refresh) {
            return;
        }
        // The integer argument is a delay in milliseconds. Both calls are made because the same
        // callback ends either a refresh or a load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
