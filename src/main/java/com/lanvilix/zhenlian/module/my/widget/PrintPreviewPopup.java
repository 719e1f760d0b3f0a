/*
 * Shows a prescription record as a slide-up preview and prints that preview. The constructor
 * stores the record and medicine list, runs bindEvent to look up views and wire the two buttons,
 * then runs initData to fill the labels from the record and the logged-in user's profile. initData
 * also picks one of two row adapters and a column count from the first medicine's type. The print
 * button captures the whole scroll content as a bitmap, compresses it to a file and sends it to
 * Mopria printing; the cancel button dismisses. printBitmap is a separate path that encodes a
 * bitmap as 80mm printer bytes and adds them to a print queue.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.PrintUtil;
import com.lanvilix.zhenlian.utils.SimpleUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class PrintPreviewPopup extends BasePopupWindow implements View.OnClickListener {
    Context context;
    RecordInfo pi;
    List<RecordMedicineInfo> list;

    private ScrollView mSv_print_content;
    private TextView mTv_print_zhenduanbh;
    private TextView mTv_print_chufanglx;
    private TextView mTv_print_lanvilix;
    private TextView mTv_print_jiuzhenrq;
    private TextView mTv_print_jiuzhenlx;
    private TextView mTv_print_keshi;
    private TextView mTv_print_xingming;
    private TextView mTv_print_xingbie;
    private TextView mTv_print_nianlin;
    private TextView mTv_print_zhenduanxx;
    private RecyclerView mRecyclerView;
    private TextView mTv_print_jishu;
    private TextView mTv_print_yaofei;
    private TextView mTv_print_zongji;
    private TextView mTv_print_yishixm;
    private TextView mTv_print_dizhi;
    private TextView mTv_print_dianhua;
    private TextView mTv_print_dayinsj;
    private TextView mTv_print_quxiao;
    private TextView mTv_print;
    private ImageView iv_three;
    BaseAdapter rvAdapter;
    BaseAdapter rvVAdapter;

    /**
     * bindEvent must run before initData, because initData writes into the views that bindEvent
     * looks up; in the other order every field is still null. pi is dereferenced throughout
     * initData, so it must not be null; list may be null or empty, which initData handles with its
     * own layout branch.
     */
    public PrintPreviewPopup(Context context, RecordInfo pi, List<RecordMedicineInfo> list) {
        super(context);
        this.context = context;
        this.pi = pi;
        this.list = list;
        bindEvent();
        initData();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup enters by moving vertically from 1f to 0f over 500 ms, and the dismiss
        // animation runs the same values in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_print_preview);
    }

    private void initData() {
        mTv_print_zhenduanbh.setText("诊断编号：" + pi.getId());
        mTv_print_chufanglx.setText("处方类型：" + pi.getMedicineType());
        // The organisation name, address and phone come from the cached user profile rather than
        // from the record, so getUserInfo must return a non-null value here.
        mTv_print_lanvilix.setText(UserDataUtils.getInstance().getUserInfo().getOrgName());
        mTv_print_jiuzhenrq.setText("就诊日期: " + pi.getCreateTime());
        mTv_print_jiuzhenlx.setText("就诊类型: " + pi.getPresMode());
        mTv_print_keshi.setText("科室: " + pi.getKeshi());
        mTv_print_xingming.setText("姓名: " + pi.getPatientUserName());
        mTv_print_xingbie.setText("性别: " + pi.getPatientSex());
        mTv_print_nianlin.setText("年龄: " + APPUtil.getFormatBirthday(pi.getPatientBirthday()));
        mTv_print_zhenduanxx.setText("诊断: " +  pi.getIllnessReason() + "," + pi.getIllnessResult());
        // Each row reads as name, equivalent cast to int, "/", weight unit, ",", then count and
        // sale unit. The cast truncates, so an equivalent of 2.7 prints as 2.
        rvAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_textview, list) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                // Both adapters receive the full list, and each binds every row in its own style,
                // whatever the row's kind.
                holder.setText(R.id.tv_medic_content, new StringBuffer()
                        .append(item.getMedicinalName()).append(" ")
                        .append((int)item.getEquivalent()).append("/").append(item.getWeightUnit()).append(",")
                        .append(item.getMedicineCount() + item.getSaleUnit()));
            }
        };
        // Each row has three lines: name, spec and manufacturer, with "未知" shown when spec or
        // manufacturer is empty. The quantity is saleTotal truncated to int, followed by the sale
        // unit or "盒" when that is empty, so 3.0 with no unit shows "3盒".
        rvVAdapter =   new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_zxcy_textview, list) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_medic_content, new StringBuffer().append(item.getMedicinalName()).append("\n")
                        .append("    规格: " + (TextUtils.isEmpty(item.getSpec()) ? "未知" : item.getSpec())).append("\n")
                        .append("    厂家: " + (TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer())));
                holder.setText(R.id.tv_medic_num, (int)item.getSaleTotal() + (TextUtils.isEmpty(item.getSaleUnit()) ? "盒" : item.getSaleUnit()));
            }
        };
        // Only the first item decides the layout. A mixed list is shown with whichever adapter
        // matches item 0, every row in that adapter's style.
        if (list != null && list.size() > 0) {
            // When item 0's type equals the string32 resource, the jishu line is hidden and rows
            // use the one-column detailed layout. Any other type uses two columns of the compact
            // layout.
            if (getContext().getString(R.string.string32).equals(list.get(0).getMedicinalType())) {
                mTv_print_jishu.setVisibility(View.GONE);

                FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),1);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                // Turning off nested scrolling lets the outer ScrollView scroll the rows together
                // with the header and footer, so that content is what shotScrollView later
                // captures.
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(rvVAdapter);
            } else {
                FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),2);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(rvAdapter);
            }
        } else {
            // With a null or empty list there is no first item to test, so a plain linear manager
            // and the compact adapter are used, and the jishu line stays visible.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(rvAdapter);
        }
        // The text is set even when the line was hidden above, so it has no effect in that case.
        mTv_print_jishu.setText("剂数: " + pi.getSaleTotal());
        mTv_print_yaofei.setText("药费: " + pi.getTotalPrice() + " 元");
        // The drug fee and the total both show getTotalPrice, so the two lines always match.
        mTv_print_zongji.setText("总计: " + pi.getTotalPrice() + " 元");
        mTv_print_yishixm.setText("医师: " + pi.getCreateUserName());
        mTv_print_dizhi.setText("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress());
        mTv_print_dianhua.setText("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone());
        // The time is taken when the popup is built, so a preview left open prints that earlier
        // time rather than the time of printing.
        mTv_print_dayinsj.setText("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    private void bindEvent() {
        mSv_print_content = findViewById(R.id.sv_print_content);
        mTv_print_zhenduanbh = findViewById(R.id.tv_print_zhenduanbh);
        mTv_print_chufanglx = findViewById(R.id.tv_print_chufanglx);
        mTv_print_lanvilix = findViewById(R.id.tv_print_lanvilix);
        mTv_print_jiuzhenrq = findViewById(R.id.tv_print_jiuzhenrq);
        mTv_print_jiuzhenlx = findViewById(R.id.tv_print_jiuzhenlx);
        mTv_print_keshi = findViewById(R.id.tv_print_keshi);
        mTv_print_xingming = findViewById(R.id.tv_print_xingming);
        mTv_print_xingbie = findViewById(R.id.tv_print_xingbie);
        mTv_print_nianlin = findViewById(R.id.tv_print_nianlin);
        mTv_print_zhenduanxx = findViewById(R.id.tv_print_zhenduanxx);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTv_print_jishu = findViewById(R.id.tv_print_jishu);
        mTv_print_yaofei = findViewById(R.id.tv_print_yaofei);
        mTv_print_zongji = findViewById(R.id.tv_print_zongji);
        mTv_print_yishixm = findViewById(R.id.tv_print_yishixm);
        mTv_print_dizhi = findViewById(R.id.tv_print_dizhi);
        mTv_print_dianhua = findViewById(R.id.tv_print_dianhua);
        mTv_print_dayinsj = findViewById(R.id.tv_print_dayinsj);
        mTv_print_quxiao = findViewById(R.id.tv_print_quxiao);
        mTv_print = findViewById(R.id.tv_print);
        iv_three = findViewById(R.id.iv_three);

        mTv_print_quxiao.setOnClickListener(this);
        mTv_print.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event code 509 is handled, and only while the popup is showing. In that case
        // setPopupView runs and an event with code 510 is posted; when the popup is hidden, no 510
        // follows.
        if (eventCenter != null && eventCenter.getEventCode() == 509) {
            if (!isShowing()) {return;}
            setPopupView();
            APPUtil.post(new EventCenter(510));
        }
    }

    public void setPopupView() {
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so a double tap on print does not start two print jobs.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        File file;
        switch (view.getId()) {
            case R.id.tv_print_quxiao:
                dismiss();
                break;
            case R.id.tv_print:
                // If the capture returns null, nothing is printed. Printing does not dismiss the
                // popup in either case, so the user can print again.
                Bitmap bitmap = SimpleUtils.shotScrollView(mSv_print_content);
                if (bitmap != null) {
                    file = PrintUtil.compressImage(bitmap);
                    PrintUtil.doMopriaPrint(context, file);
                }
                break;
        }
    }

    /***
     打印图片
     ***/
    public void printBitmap(Bitmap bitmap) {

        List<byte[]> datas = new ArrayList<>();

        try {
            // The writer collects, in order, the bitmap, a line feed and a partial cut, then
            // getDataAndClose returns them as one byte array for the queue.
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.printBitmap(bitmap);
            printer.printLineFeed();

            // Cut.
            printer.feedPaperCutPartial();
            datas.add(printer.getDataAndClose());
        } catch (Exception e) {
            // Any exception is only logged. The queue still receives the list, which then holds no
            // bytes for this job.
            e.printStackTrace();
        }

        PrintQueue.getQueue(getContext().getApplicationContext()).add(datas);
    }

}
