/*
 * Bottom popup that previews a prescription record as text and shares the preview as an image. The
 * constructor stores the record and medicines, then bindViews finds every view and wires the two
 * buttons before bindData fills them. Both steps rely on the content view that BasePopupWindow
 * builds from onCreateContentView. Two adapters share the one medicine list, and the first
 * medicine's type picks which one is used. The print button captures the scroll view, saves the
 * bitmap and opens a share. printBitmap is a separate path that encodes a bitmap for an 80 mm
 * printer queue, and event 509 is answered with event 510 while the popup is showing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.MoneyFormatter;

import razerdp.basepopup.BasePopupWindow;

import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import org.greenrobot.eventbus.Subscribe;

/**
 * 处方打印预览
 */
public class PrintPreviewPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Source of the header, totals and doctor fields; read only by bindData.
     */
    public RecordInfo recordInfo;
    /**
     * Shared by both adapters; when it is null or empty, the list falls back to a linear layout
     * with medicineAdapter.
     */
    public List<RecordMedicineInfo> medicines;

    public Context context;

    private TextView diagnosisNo;
    private TextView prescriptionType;
    private TextView clinicName;
    private TextView visitDate;
    private TextView visitType;
    private TextView department;
    private TextView patientName;
    private TextView patientSex;
    private TextView patientAge;
    private TextView diagnosis;
    private RecyclerView medicineList;
    private ScrollView scrollView;
    public BaseAdapter medicineAdapter;
    public BaseAdapter specAdapter;
    private TextView totalCount;
    private TextView medicineFee;
    private TextView totalFee;
    private TextView doctorName;
    private TextView address;
    private TextView phone;
    private TextView printTime;
    private TextView cancelButton;
    private TextView printButton;
    private ImageView threeImage;

    public PrintPreviewPopup(Context context, RecordInfo recordInfo, List<RecordMedicineInfo> medicines) {
        super(context);
        this.context = context;
        this.recordInfo = recordInfo;
        this.medicines = medicines;

        // Views are bound before data because bindData writes into the fields that bindViews
        // assigns.
        bindViews();
        bindData();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides vertically from offset 1 to 0 over 500 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_print_preview);
    }

    private void bindData() {

        diagnosisNo.setText("诊断编号：" + recordInfo.getId());

        prescriptionType.setText("处方类型：" + recordInfo.getMedicineType());

        // The clinic name, like the address and phone below, comes from the logged-in user's info
        // rather than from the record.
        clinicName.setText(UserManager.getInstance().getUserInfo().getOrgName());

        visitDate.setText("就诊日期: " + recordInfo.getCreateTime());

        visitType.setText("就诊类型: " + recordInfo.getPresMode());

        department.setText("科室: " + recordInfo.getKeshi());

        patientName.setText("姓名: " + recordInfo.getPatientUserName());

        patientSex.setText("性别: " + recordInfo.getPatientSex());

        // Age is derived from the stored birthday by AppUtils2.
        patientAge.setText("年龄: " + AppUtils2.getAgeFromBirthday(recordInfo.getPatientBirthday()));

        // Illness reason and result are joined with a comma.
        diagnosis.setText("诊断: " + recordInfo.getIllnessReason() + "," + recordInfo.getIllnessResult());

        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_textview, medicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo info) {
                // 非 string32 处方的每一行：名称、用量/单位、数量
                StringBuffer sb = new StringBuffer();
                sb.append(info.getMedicinalName());
                sb.append(" ");
                sb.append(MoneyFormatter.format(info.getEquivalent()));
                sb.append("/");
                sb.append(info.getWeightUnit());
                sb.append(",");
                // Count and sale unit are appended with no separator between them.
                sb.append(info.getMedicineCount() + info.getSaleUnit());
                helper.setText(R.id.tv_medic_content, sb);
            }
        };

        specAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_zxcy_textview, medicines) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo info) {
                // string32 处方的每一行：名称、规格、厂家
                StringBuffer sb = new StringBuffer();
                sb.append(info.getMedicinalName());
                sb.append("\n");
                sb.append("    规格: " + (TextUtils.isEmpty(info.getSpec())?"未知":info.getSpec()));
                sb.append("\n");
                sb.append("    厂家: " + (TextUtils.isEmpty(info.getManufacturer())?"未知":info.getManufacturer()));
                helper.setText(R.id.tv_medic_content, sb);
                // The quantity column falls back to the unit "盒" when the sale unit is empty.
                helper.setText(R.id.tv_medic_num, info.getMedicineTotalSale()
                            +(TextUtils.isEmpty(info.getSaleUnit())?"盒":info.getSaleUnit()));
            }
        };

        // The first medicine decides the layout for the whole list, so a mixed list is drawn
        // wholly in one style, every row bound by that adapter.
        if (null != medicines && medicines.size() > 0) {
            // If the first medicine's type equals the string32 resource, the list uses one column
            // with specAdapter and hides the dose count. Otherwise it uses two columns with
            // medicineAdapter.
            if (getContext().getString(R.string.string32).equals(medicines.get(0).getMedicinalType())) {
                totalCount.setVisibility(View.GONE);
                GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 1);
                gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                medicineList.setLayoutManager(gridLayoutManager);
                // Nested scrolling is turned off so the list does not scroll on its own inside the
                // ScrollView that holds the preview.
                medicineList.setNestedScrollingEnabled(false);
                medicineList.setAdapter(specAdapter);
            } else {
                GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 2);
                gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                medicineList.setLayoutManager(gridLayoutManager);
                medicineList.setNestedScrollingEnabled(false);
                medicineList.setAdapter(medicineAdapter);
            }
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            medicineList.setLayoutManager(linearLayoutManager);
            medicineList.setNestedScrollingEnabled(false);
            medicineList.setAdapter(medicineAdapter);
        }
        // The dose count is set in every case, including when the string32 branch has hidden it.
        totalCount.setText("剂数: " + recordInfo.getSaleTotal());

        // The medicine fee and the total both show the same totalPrice value.
        medicineFee.setText("药费: " + recordInfo.getTotalPrice() + " 元");

        totalFee.setText("总计: " + recordInfo.getTotalPrice() + " 元");

        doctorName.setText("医师: " + recordInfo.getCreateUserName());

        address.setText("地址: " + UserManager.getInstance().getUserInfo().getAddress());

        phone.setText("电话: " + UserManager.getInstance().getUserInfo().getPhone());

        // The print time is stamped once, when the popup is constructed, not when print is tapped.
        printTime.setText("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis())));
    }

    private void bindViews() {
        scrollView = findViewById(R.id.sv_print_content);
        diagnosisNo = findViewById(R.id.tv_print_zhenduanbh);
        prescriptionType = findViewById(R.id.tv_print_chufanglx);
        clinicName = findViewById(R.id.tv_print_lanvilix);
        visitDate = findViewById(R.id.tv_print_jiuzhenrq);
        visitType = findViewById(R.id.tv_print_jiuzhenlx);
        department = findViewById(R.id.tv_print_keshi);
        patientName = findViewById(R.id.tv_print_xingming);
        patientSex = findViewById(R.id.tv_print_xingbie);
        patientAge = findViewById(R.id.tv_print_nianlin);
        diagnosis = findViewById(R.id.tv_print_zhenduanxx);

        medicineList = findViewById(R.id.recyclerView);

        totalCount = findViewById(R.id.tv_print_jishu);
        medicineFee = findViewById(R.id.tv_print_yaofei);
        totalFee = findViewById(R.id.tv_print_zongji);
        doctorName = findViewById(R.id.tv_print_yishixm);
        address = findViewById(R.id.tv_print_dizhi);
        phone = findViewById(R.id.tv_print_dianhua);
        printTime = findViewById(R.id.tv_print_dayinsj);

        cancelButton = findViewById(R.id.tv_print_quxiao);
        printButton = findViewById(R.id.tv_print);
        threeImage = findViewById(R.id.iv_three);

        // Only these two buttons route their clicks to onClick.
        cancelButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

    }

    public void refresh() {

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            // Only code 509 is handled; while hidden it is ignored, otherwise the preview
            // refreshes and replies with event 510.
            if (eventCenter.getEventCode() == 509) {
                if (!isShowing()) {
                    return;
                }
                refresh();
                AppUtils2.postEvent(new EventCenter<>(510));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps inside AppUtils2's fast-click window are dropped.
        if (AppUtils2.isFastClick()) {
           return;
        }

        switch (v.getId()) {
            case R.id.tv_print:
                // The preview's ScrollView is captured; if no bitmap comes back, nothing is saved
                // or shared.
                Bitmap bitmap = BitmapUtils.captureView(scrollView);
                if (null != bitmap) {
                    File file = FileUtils.saveBitmap(bitmap);
                    FileUtils.shareFile(context, file);
                }

                break;
            case R.id.tv_print_quxiao:
                dismiss();
                break;
        }
    }

    public void printBitmap(Bitmap bmp) {
        ArrayList<byte[]> bytes = new ArrayList<>();
        try {
            // The bitmap, a line feed and a partial cut are written in that order and collected as
            // one byte chunk. Any exception is printed, and the list, then empty, is still handed
            // to the queue.
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.printBitmap(bmp);
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            bytes.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The queue is obtained with the application context rather than the popup's context.
        PrintQueue manager = PrintQueue.getQueue(getContext().getApplicationContext());
        manager.add(bytes);
    }
}
