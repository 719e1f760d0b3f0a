/*
 * Lets staff pick which items of a paid order to refund and how many of each, then sends the
 * refund request. Startup reads the order from the intent, derives a refund ratio and an
 * outstanding balance, and fetches the order's items as JSON whose top-level keys are item
 * categories. Each category found in that JSON becomes a tab, and the list shows the current tab's
 * items parsed from it. For orders with a patient, extra charges are fetched next and merged into
 * the same JSON under one more tab. Chosen counts and chosen items sit in two maps keyed by
 * category text plus item key, which the list rows, the running total and the submit request all
 * read.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRefundDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.NonNull;

import app.dialog.ChangeNumDialog;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.session.UserManager;
import app.api.ApiRepository;
import app.net.ApiObserver;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SelectRefundAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    @BindView(R.id.tv_num)
    public TextView tv_num;//数量
    @BindView(R.id.tv_price)
    public TextView tv_price;//退款价格
    /**
     * Backing list given to the adapter; reloadMedicineAdapter clears and refills this same
     * instance so the adapter sees the new rows.
     */
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    public List<AddCostBean> addCostList = new ArrayList<>();
    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    public BaseAdapter adapter;
    public ComfirmPerscriptionInfoAcitivity.TitlePagerAdapter prescriptionPagerAdapter;
    /**
     * Category of the current tab. It prefixes every key in both maps and stays null until the
     * pager is first built.
     */
    private String selectedPrescription;
    /**
     * Key of the item last touched in the list: its id followed by its trimmed warehousing number.
     * Set by the child-click listener and read by the 509 event handler.
     */
    public String selectedMedicineKey;
    private List<TitlePrescriptionBean> prescriptionTitles = new ArrayList<>();
    /**
     * Fixed candidate tabs in display order; buildPrescriptionTitles copies into
     * prescriptionTitles only those whose category text occurs in the loaded JSON.
     */
    private final List<TitlePrescriptionBean> allPrescriptionTitles = new ArrayList<>();
    @BindView(R.id.tv_check)
    public TextView tv_check;
    private int currentTabIndex = 0;
    /**
     * Adapter position of the item last touched; stays -1 until a row control is clicked.
     */
    public int selectedPosition = -1;
    private int pageSizeDefault = 1;
    private int pageNumDefault = 1;
    public ReceptionRootBean.ListBean receptionListBean;
    //原始 json，用来显示
    public String prescriptionJson = "";
    public String costTypeName="";
    //退款总金额
    public double refundTotal = 0;
    //退款比例
    public double refundRatio = 0;
    //账单差额
    public double payDifference = 0;

    // 已选择退款的药品，键为处方类型 + 药品标记
    private HashMap<String, RecordMedicineInfo> refundSelectionMap = new HashMap<>();
    //退款数量
    private HashMap<String, Integer> refundCountMap = new HashMap<>();

    @OnClick({R.id.tv_check})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_check) {
            // The confirm dialog shows the customer name, or 直接售药 when none is set, with the
            // current refundTotal; only the positive button submits.
            MaterialDialog dialog = AppUtils2.buildDialog(mActivity,"退款",
                    (TextUtils.isEmpty(receptionListBean.getUserName())?
                            "直接售药":this.receptionListBean.getUserName())+" 退款："+this.refundTotal+"元",
                    new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {
                        submitRefund();
                    }
                }

            });
            dialog.show();
        }


    }

    /**
     * On event code 509 the event's position value becomes the new refund count for the item that
     * the child-click listener last recorded in selectedPosition and selectedMedicineKey.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 509:
                    int num = eventCenter.getEventPosition();
                    RecordMedicineInfo medicineInfo = (RecordMedicineInfo) adapter.getItem(selectedPosition);
                    //判断输入的数量是否大于可退款数量
                    int buyNum = medicineInfo.getMedicineTotalSale() - medicineInfo.getRefundCount();
                    if("疗程".equals(medicineInfo.getMedicinalType())){
                         buyNum = medicineInfo.getRefundableCount() - medicineInfo.getRefundCount();
                    }
                    // Values at or above the limit are cut to it, so entering 7 with a limit of 3
                    // stores 3; values below the limit are kept as entered.
                    if (num >= buyNum) {
                        num = buyNum;
                    }
                    setRefundCount(selectedPrescription, this.selectedMedicineKey, num);
                    // The item is put in the selection under the same category-plus-key text as
                    // its count, so the total and the submit loop can find the count from the map
                    // key alone.
                    refundSelectionMap.put(selectedPrescription + selectedMedicineKey, medicineInfo);
                    adapter.notifyItemChanged(this.selectedPosition);
                    refreshRefundTotal();
                    break;
            }
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_select_refund;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // initViews must run before the listeners are bound, and initRefundAmounts runs last
        // because it reads the intent and starts the network load that fills the tabs and the
        // adapter.
        initViews();
        initView();
        bindTabAndPageListeners();
        setupMedicineList();
        initRefundAmounts();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
    }

    private void initView() {
        mTvTitle.setText("选择退款");
        costTypeName=getResources().getString(R.string.string84);
    }

    public void bindTabAndPageListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTabReselect(int position) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // Switching tabs changes the category prefix used for every count lookup, so the
                // list is reloaded from the JSON for the new category.
                selectedPrescription = prescriptionTitles.get(position).getPrescription();
                currentTabIndex = position;
                reloadMedicineAdapter();
                updateMedicineTypeVisibility();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the pager page changes by some other route than
                // a tab click.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupMedicineList() {
        // Rows are built from medicineList, which always holds only the current tab's items.
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_med_refund, medicineList) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                //生产批号、效期
                View ll_youxiaoqi =  helper.getView(R.id.ll_youxiaoqi);


                // Batch number and expiry are hidden for course, extra-fee and plaster items;
                // other items show them only when the organisation's batch management flag is 1.
                if (("疗程".equals(item.getMedicinalType())) ||
                        ("附加费用".equals(item.getMedicinalType())) ||
                        ("中药敷贴".equals(item.getMedicinalType())) ||
                        ("敷贴".equals(item.getMedicinalType()))) {
                    ll_youxiaoqi.setVisibility(View.GONE);
                } else {
                    // Missing batch numbers show 未知, and expiry is cut to its first 10 characters.
                    if(UserManager.getInstance().getOrgInfo().getBatchManage() == 1){
                        ll_youxiaoqi.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_shengchanpih,  TextUtils.isEmpty(item.getWarehousingNo()) ?"未知": item.getWarehousingNo());
                        String yxq =item.getEffectiveTime();
                        // Only the first 10 characters of the expiry time are shown. A value of
                        // fewer than 10 characters shows 未知.
                        if (!TextUtils.isEmpty(yxq) && yxq.length() >= 10) {
                            yxq = yxq.substring(0, 10);
                        }else{
                            yxq ="未知";
                        }
                        helper.setText(R.id.tv_youxiaoqi,yxq);

                    }else{
                        ll_youxiaoqi.setVisibility(View.GONE);
                    }
                }


                String name = item.getCommodityName();
                double price = item.getPrice();
                //1.如果是疗程类药品则为疗程价和疗程名称
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    name = item.getCourseName();
                    price = item.getPrice();
                } else {
                    //2.如果是非疗程类则成药和输液原价
                    if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getMedicinalType()) || "输液".equals(item.getMedicinalType())) {
                        price = item.getPrice();
                    } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
                        price = item.getPrice();
                    }
                }

                helper.setText(R.id.tv_name, name);
                helper.setText(R.id.tv_price, "¥" + AppUtils2.roundHalfUp(price, 2));
                helper.setText(R.id.tv_num, item.getMedicineTotalSale()+"");
                //退款数量根据自己设置的填写
                int openMedicineNum = getRefundCount(selectedPrescription,item.getId()+String.valueOf(item.getWarehousingNo()).trim());
                helper.setText(R.id.tv_num_refund, String.valueOf(openMedicineNum));
                int buyNum = item.getMedicineTotalSale() - item.getRefundCount();
                if("疗程".equals(item.getMedicinalType())){
                    buyNum = item.getRefundableCount() - item.getRefundCount();
                }
                //设置add图标的状态，根据是否达到最大数量退款
                ImageView imageView = (ImageView) helper.getView(R.id.add);
                // The add icon switches to its disabled image once the chosen count reaches the
                // refundable limit, e.g. 3 of 3.
                if( openMedicineNum >= buyNum){//已达最大可退数量
                    imageView.setImageResource(R.drawable.chufang_tianjia_no);
                }else {
                    imageView.setImageResource(R.drawable.chufang_tianjia);
                }

                helper.addOnClickListener(R.id.minus);
                helper.addOnClickListener(R.id.add);
                helper.addOnClickListener(R.id.tv_num_refund);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter tAdapter, View view, int tPosition) {
                // Clicks within 400 ms of the previous one are ignored, so a double tap does not
                // step the count twice.
                if (AppUtils2.isFastClickWithin(400L)) return;
                RecordMedicineInfo medicineInfo = (RecordMedicineInfo) adapter.getItem(tPosition);
                // Key and position are stored before dispatch because the count dialog reports
                // back later through the 509 event, which reads these fields.
                selectedMedicineKey = medicineInfo.getId() + String.valueOf(medicineInfo.getWarehousingNo()).trim();
                selectedPosition = tPosition;
                switch (view.getId()) {
                    case R.id.add:
                        updateRefundCount(true, selectedMedicineKey, tPosition);
                        break;
                    case R.id.minus:
                        updateRefundCount(false, selectedMedicineKey, tPosition);
                        break;
                    case R.id.tv_num_refund:
                        // The dialog opens with the item's current chosen count.
                        ChangeNumDialog absTradeDialog = new ChangeNumDialog(mContext);
                        absTradeDialog.setCountAndShow(getRefundCount(selectedPrescription,selectedMedicineKey));
                        absTradeDialog.show();
                        break;
                }
                // Redraws the row after every child click; the count dialog's result arrives later
                // and triggers its own redraw.
                adapter.notifyItemChanged(tPosition);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(linearLayoutManager);
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(adapter);

    }
    /**
     *
     * @param isAdd  是否是加数量
     * @param mId  药品唯一标记
     * @param itemPosition 列表位置
     */
    private void updateRefundCount(boolean isAdd, String mId, int itemPosition) {
        // Reads and writes counts under the current tab's category, so callers must pass the key
        // built for that category's item.
        RecordMedicineInfo openMedicine = (RecordMedicineInfo) adapter.getItem(itemPosition);
        int refundCount = getRefundCount(selectedPrescription,mId);
        if (isAdd) {
            //计算可退款数量
            int buyNum = openMedicine.getMedicineTotalSale() - openMedicine.getRefundCount();
            if("疗程".equals(openMedicine.getMedicinalType())){
                buyNum = openMedicine.getRefundableCount() - openMedicine.getRefundCount();
            }
            // Stepping up from 0 starts at 1 and stamps the item's add time. When nothing is left
            // to refund, the count is cut to the limit and the item is not added to the selection.
            if(refundCount < 1) {//当前数量小于1时从1开始
                refundCount = 1;
                if (refundCount > buyNum ) {
                    refundCount = buyNum;
                    //限制添加的数量不能大于最大退款数量
                    ToastUtils.showWarning(mContext, "退货数量不能大于购买数量和已退数量之和");
                } else {
                    openMedicine.setAddtime(System.currentTimeMillis());
                    refundSelectionMap.put(selectedPrescription + mId, openMedicine);
                }
            }else{
                refundCount = refundCount+1;
                // Stepping up an item already chosen only raises its count, e.g. 2 to 3, cut back
                // with a warning when that passes the limit.
                if (refundCount > buyNum ) {
                    refundCount = buyNum;
                    //限制添加的数量不能大于最大退款数量
                    ToastUtils.showWarning(mContext, "退货数量不能大于购买数量和已退数量之和");
                }
            }

            // A limit at or below zero can make the count negative, e.g. 5 sold and 6 refunded
            // gives -1, so it is raised to 0.
            if (refundCount < 0) {//矫正数据，保证最小值为0
                refundCount = 0;
                ToastUtils.showWarning(mContext, "退货数量不能大于购买数量和已退数量之和");
            }
            setRefundCount(selectedPrescription,mId, refundCount);

        } else {
             // Stepping down to below 1 stores 0 and drops the item from the selection, so it no
             // longer counts in tv_num, the total or the request.
             refundCount = refundCount - 1;
            setRefundCount(selectedPrescription,mId, refundCount);
            if (refundCount < 1) {
                setRefundCount(selectedPrescription,mId, 0);
                refundSelectionMap.remove(selectedPrescription + mId);
            }
        }
        // A negative position rebuilds the whole list; otherwise only that row is redrawn.
        if (itemPosition < 0) {
            reloadMedicineAdapter();
        } else {
            adapter.notifyItemChanged(itemPosition);
        }
        refreshRefundTotal();
    }




    private void refreshRefundTotal() {
        // Nothing is computed before the first tab exists, because all keys carry a category
        // prefix.
        if (TextUtils.isEmpty(selectedPrescription)) {
            return;
        }
        refundTotal = 0d;
        // tv_num shows how many distinct items are chosen, not the sum of their counts.
        int reNum = refundSelectionMap.size();
        tv_num.setText(reNum + "");
        if (reNum > 0) {
            for (Map.Entry<String, RecordMedicineInfo> d : refundSelectionMap.entrySet()) {
                if (d != null && d.getValue() != null) {
                    RecordMedicineInfo medicineInfo = d.getValue();
                    if (medicineInfo != null) {
                        // Each map key already holds category plus item key, so getRefundCount
                        // with an empty suffix finds its count. Example: price 10, count 2, ratio
                        // 0.9 adds 18.
                        double allRefund = medicineInfo.getPrice() *
                                getRefundCount(d.getKey(), "") *
                                refundRatio;
                        refundTotal += allRefund;
                    }
                }
            }
            //就是账单差额超过退款总计金额则都不退
            refundTotal = AppUtils2.roundHalfUp(refundTotal - payDifference, 2);
            // The outstanding balance is taken off the sum, rounded to 2 places and not allowed
            // below 0: 18 minus 5 gives 13.0, while 18 minus 20 gives 0.
            if(refundTotal<0){
                refundTotal = 0;
            }
            tv_price.setText(" ￥ " + refundTotal);
        } else {
            tv_price.setText(" ￥ " + refundTotal);
        }
    }

    private void initRefundAmounts() {
        double resDeratePrice = 0d;
        // The order must arrive as the ReceptionListBean parcel extra; it is read unchecked here
        // and later by the dialog and every request.
        receptionListBean = getIntent().getParcelableExtra("ReceptionListBean");
        if (receptionListBean.getResDeratePrice() > 0) {
            resDeratePrice = receptionListBean.getResDeratePrice();
        }
        // A negative reservation discount counts as 0. When total minus that discount is 0 the
        // divisor becomes 1, otherwise the ratio is paid-for share over the divisor, e.g. total
        // 100, discount 10, reservation discount 0 gives 0.9.
        if ((receptionListBean.getTotalMoney() - resDeratePrice) == 0) {
            //避免除以零
            refundRatio = (receptionListBean.getTotalMoney() - receptionListBean.getDerateMoney()) / (1.00f);
        } else {
            refundRatio = (receptionListBean.getTotalMoney() - receptionListBean.getDerateMoney()) / (receptionListBean.getTotalMoney() - resDeratePrice);
        }
        refundRatio = AppUtils2.roundHalfUp(refundRatio, 6);
        // Example: total 100, discount 10 and paid 80 gives a balance of 10.
        payDifference = AppUtils2.roundHalfUp(receptionListBean.getTotalMoney() - receptionListBean.getDerateMoney() - receptionListBean.getPayMoney(), 2);//待收为正数，多收为负数

        // Refunds already made are taken off the balance only while it is larger: refunded 3
        // leaves 7, while refunded 12 clears it to 0.
        if (payDifference > receptionListBean.getRefundMoney()) {
            payDifference = AppUtils2.roundHalfUp(payDifference - receptionListBean.getRefundMoney(), 2);
        }else{
            payDifference =0;
        }
        // Candidate tabs must exist before the load returns, since buildPrescriptionTitles filters
        // them.
        initPrescriptionTitles();
        loadRefundDetail(true);
    }

    /**
     * 根据 prescriptionTitles 重建 ViewPager 和标签
     */
    private void setupPrescriptionPager() {
        prescriptionPagerAdapter = new ComfirmPerscriptionInfoAcitivity.TitlePagerAdapter(getSupportFragmentManager(), prescriptionTitles);
        // Pages change only through tab selection, and the offscreen limit equals the tab count so
        // every page stays alive.
        viewPager.setCanScroll(false);
        viewPager.setAdapter(prescriptionPagerAdapter);
        viewPager.setOffscreenPageLimit(prescriptionTitles.size());
        prescriptionPagerAdapter.notifyDataSetChanged();
        String[] tabTitle = new String[prescriptionTitles.size()];
        for (int i = 0; i < prescriptionTitles.size(); i++) {
            tabTitle[i] = prescriptionTitles.get(i).getTitle();
        }
        tabLayout.setViewPager(viewPager, tabTitle);
        // Requires at least one title; the first tab becomes current and, as setCurrentTab is not
        // relied on to fire onTabSelect, the list is reloaded explicitly below.
        selectedPrescription = prescriptionTitles.get(0).getPrescription();
        tabLayout.setCurrentTab(0, false);
        // 重新加载药品并更新界面
        reloadMedicineAdapter();
        updateMedicineTypeVisibility();
    }

    private void initPrescriptionTitles() {
        // Seven candidates in a fixed order; tabs appear in this order whatever the JSON key
        // order.
        allPrescriptionTitles.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        allPrescriptionTitles.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        allPrescriptionTitles.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        allPrescriptionTitles.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        allPrescriptionTitles.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        allPrescriptionTitles.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        allPrescriptionTitles.add(new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴"));
    }

    //添加对应的标题
    private void addPrescriptionTitle(String title) {
        // Maps a display text to its tab; only the extra-fee name is passed in here, and an
        // earlier branch wins if that name equals one of the fixed texts.
        if ( getResources().getString(R.string.string76).equals(title)) {
            TitlePrescriptionBean dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
            prescriptionTitles.add(dPrescriptionBean);
        }  else if ( getResources().getString(R.string.string93).equals(title)) {
            TitlePrescriptionBean pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
            prescriptionTitles.add(pPrescriptionBean);
        } else if ( getResources().getString(R.string.string92).equals(title)) {
            TitlePrescriptionBean yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
            prescriptionTitles.add(yPrescriptionBean);
        }else if ( getResources().getString(R.string.string77).equals(title)) {
            TitlePrescriptionBean cPrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
            prescriptionTitles.add(cPrescriptionBean);
        }else if ( "输液".equals(title)) {
            prescriptionTitles.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        }else if ( "疗程".equals(title)) {
            prescriptionTitles.add(new TitlePrescriptionBean("疗程","疗程","疗程"));
        } else if ("中药敷贴".equals(title)){
            prescriptionTitles.add(new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴"));
        }else if (costTypeName.equals(title)){
            TitlePrescriptionBean cPrescriptionBean = new TitlePrescriptionBean(costTypeName, costTypeName, costTypeName);
            prescriptionTitles.add(cPrescriptionBean);
        }
    }

    /**
     * 重新加载当前处方类型的药品列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private void reloadMedicineAdapter() {
        medicineList.clear();
        medicineList.addAll(loadMedicinesFromJson());
        adapter.notifyDataSetChanged();
    }

    public List<RecordMedicineInfo> loadMedicinesFromJson() {
        List<RecordMedicineInfo> tList = new ArrayList<>();
        try {
            // The substring check runs before parsing, and a null category makes contains throw,
            // which the catch turns into an empty list.
            if (prescriptionJson.contains(selectedPrescription)) {
                JSONObject jsonObject = new JSONObject(prescriptionJson);
                // optString reads either an array value from the server or the list text stored by
                // mergeAddCostsIntoPrescription.
                String pJsonObjectString = jsonObject.optString(selectedPrescription);
                List<RecordMedicineInfo> pList = JsonUtils.parseList(pJsonObjectString, RecordMedicineInfo.class);
                tList.addAll(pList);
            }
        } catch (Exception e) {
            // Any parse failure leaves the tab empty instead of stopping the screen.
            e.printStackTrace();
        }
        return tList;
    }

    public void submitRefund() {
        List<ReqBodyRefundDetail.RefundDetailListBean> refundDetailList = new ArrayList<>();
        // Entries come from every tab, not just the current one.
        for (Map.Entry<String, RecordMedicineInfo> d : refundSelectionMap.entrySet()) {
            if (d != null && d.getValue() != null) {
                RecordMedicineInfo tRecordMedicineInfo = d.getValue();
                if (tRecordMedicineInfo != null) {
                    ReqBodyRefundDetail.RefundDetailListBean  refundDetailListBean = new ReqBodyRefundDetail.RefundDetailListBean ();
                    //退款数量
                    refundDetailListBean.commodityCount = getRefundCount(d.getKey(), "");
                    refundDetailListBean.commodityId = tRecordMedicineInfo.getMedicineSerialNo();
                    refundDetailListBean.medicineType = tRecordMedicineInfo.getMedicineType();
                    refundDetailListBean.effectiveTime = tRecordMedicineInfo.getEffectiveTime();//过期时间
                    refundDetailListBean.generationTime = tRecordMedicineInfo.getGenerationTime();//生产时间
                    refundDetailListBean.porderDetailId = tRecordMedicineInfo.getId();//订单详情id

                    // The serial number is sent as commodity id, falling back to the record id
                    // when it is empty, as for the merged extra-fee rows.
                    if (TextUtils.isEmpty(refundDetailListBean.commodityId)) {
                        refundDetailListBean.commodityId = tRecordMedicineInfo.getId();
                    }
                    //入库编号
                    if(!"疗程".equals(refundDetailListBean.medicineType)){
                        refundDetailListBean.warehousingNo = tRecordMedicineInfo.getWarehousingNo();
                    }
                    refundDetailListBean.batchNo = tRecordMedicineInfo.getBatchNo();

                    // Cost type 2 marks extra-fee rows, which mergeAddCostsIntoPrescription tags
                    // with costTypeName as medicinalType; all others are 1.
                    if(costTypeName.equals(refundDetailListBean.medicineType) || costTypeName.equals(tRecordMedicineInfo.getMedicinalType())){
                        refundDetailListBean.costType =2;
                    }else{
                        refundDetailListBean.costType =1;
                    }

                    refundDetailList.add(refundDetailListBean);
                }
            }
        }
        // Nothing is sent when no item is chosen.
        if(refundDetailList.isEmpty()){
            ToastUtils.showToast(mContext, "请选择退款药品！");
            return;
        }
        ReqBodyRefundDetail reqBodyl = new ReqBodyRefundDetail();
        reqBodyl.porderId = receptionListBean.getId();
        reqBodyl.refundDetailList = refundDetailList;
        ApiRepository.getInstance().submitRefund(reqBodyl, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String tString) {
                // Only the exact reply text true closes the screen with RESULT_OK; any other
                // successful reply leaves it open.
                if ("true".equals(tString)) {
                    ToastUtils.showToast(mContext, "退款成功！");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    public void loadRefundDetail(boolean tag) {
        // Organisations with batch management fetch the order through a different endpoint; both
        // replies go to onPrescriptionLoaded.
        if(UserManager.getInstance().getOrgInfo().getBatchManage() == 1){
            ApiRepository.getInstance().getOrderStatus2(receptionListBean.getId(), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String tStr) {
                    onPrescriptionLoaded(tStr);
                }
            });
        }else{
            ApiRepository.getInstance().loadRefundMedicines(receptionListBean.getId(), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String tStr) {
                    onPrescriptionLoaded(tStr);
                }
            });
        }
    }

    private void onPrescriptionLoaded(String tStr) {
        // An empty reply keeps the previous JSON and tabs, but extra charges are still requested.
        if (tStr != null && tStr.length() > 0) {
            prescriptionJson = tStr;
            buildPrescriptionTitles();
            reloadMedicineAdapter();
        }
        // Extra charges are fetched only for orders with a patient id, and only after the item
        // JSON is set, because the merge returns early on empty JSON.
        if (!TextUtils.isEmpty(receptionListBean.getPatientId())) {
            loadAddCosts(true);
        }
    }

    private void buildPrescriptionTitles() {
        // A category matches if its text occurs anywhere in the JSON text, key or value, and tabs
        // are appended to the existing list.
        for (TitlePrescriptionBean titlePrescriptionBean : allPrescriptionTitles) {
            if (prescriptionJson.contains(titlePrescriptionBean.getPrescription())) {
                prescriptionTitles.add(titlePrescriptionBean);
            }
        }
        setupPrescriptionPager();
    }

    public void loadAddCosts(boolean tag) {
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(receptionListBean.getId());
        reqBodyPrecriptionOrderDetail.patientId = receptionListBean.getPatientId();
        ApiRepository.getInstance().listOrderAddCosts(reqBodyPrecriptionOrderDetail.orderId,reqBodyPrecriptionOrderDetail.patientId,reqBodyPrecriptionOrderDetail, new ApiObserver<List<AddCostBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<AddCostBean> tList) {
                // The extra-fee tab is added and the pager rebuilt before merging, so the rebuild
                // shows the first tab and the merged rows are read when the extra-fee tab is
                // selected.
                if (tList != null && tList.size() > 0) {
                    //添加费用类型标签
                    addPrescriptionTitle(costTypeName);
                    //重建标题
                    setupPrescriptionPager();

                    //　添加到费用列表
                    addCostList.clear();
                    addCostList.addAll(tList);
                    // 将费用项合并至处方 json
                    mergeAddCostsIntoPrescription();
                }
            }
        });
    }
    /**
     * 将费用项合并至处方 json，与药品共用同一列表显示
     */
    private void mergeAddCostsIntoPrescription() {
        // Without item JSON there is nothing to merge into.
        if (TextUtils.isEmpty(prescriptionJson)) {
            return;
        }
        if (addCostList.size() > 0) {
            try {
                // Skipped when the fee name already occurs anywhere in the JSON text, so running
                // it again does not add the rows twice.
                if (!prescriptionJson.contains(costTypeName)) {
                    JSONObject jsonObject = new JSONObject(prescriptionJson);
                    List<RecordMedicineInfo> tList = new ArrayList<>();
                    for (AddCostBean addCostBean : addCostList) {
                        RecordMedicineInfo recordMedicineInfo = new RecordMedicineInfo();


                        // The commodity id becomes the row id, so the list key and the request's
                        // porderDetailId use it.
                        recordMedicineInfo.setId(addCostBean.getCommodityId() + "");
                        recordMedicineInfo.setMedicinalType(costTypeName);
                        recordMedicineInfo.setMedicinalName(addCostBean.getCommodityName());
                        recordMedicineInfo.setPrice(addCostBean.getPrice());
                        recordMedicineInfo.setCommodityName(addCostBean.getCommodityName());//商品名称
                        recordMedicineInfo.setCommodityId(addCostBean.getCommodityId() + "");//商品id
                        recordMedicineInfo.setCommodityCount(addCostBean.getCommodityCount());//商品数量
                        // Setting units sold to the charged count makes the refund limit charged
                        // count minus refunded count, e.g. 3 charged and 1 refunded allows 2.
                        recordMedicineInfo.setMedicineTotalSale(addCostBean.getCommodityCount());//可退数量=药品销售数量 - 已退数量
                        recordMedicineInfo.setRefundCount(addCostBean.getRefundCount());
                        recordMedicineInfo.setSaleTotal(1);
                        tList.add(recordMedicineInfo);
                    }

                    // The list is stored as a JSON string value under the fee name, which
                    // loadMedicinesFromJson reads back with optString.
                    jsonObject.put(costTypeName, JsonUtils.toJson(tList));
                    prescriptionJson = jsonObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void updateMedicineTypeVisibility() {
        if ("中西成药".equals(selectedPrescription)) {
        } else if ("输液".equals(selectedPrescription)) {
        } else if ("疗程".equals(selectedPrescription)) {
        }
    }

    /**
     * Joins category and key into one map key; a missing entry reads as 0.
     */
    public int getRefundCount(String  medicalType,String key) {
         medicalType= medicalType+key;
        Integer integer = refundCountMap.get(medicalType);
         int num = 0;//默认不退
        if (null!=integer)
             num = integer.intValue();

        return num;
    }
    /**
     * The third argument is the count stored under category plus item key.
     */
    public void setRefundCount(String  medicalType,String medId,int key) {

        refundCountMap.put(medicalType+medId,key);
    }

    // 获取已选择退款的药品，按添加时间倒序
    public List<RecordMedicineInfo> getRefundedMedicines(String  medicalType) {
        // Returns every chosen item from all tabs; the category argument is not used for
        // filtering.
        List<RecordMedicineInfo> mapValueList =new ArrayList<>();
        if(null!=refundSelectionMap)
            mapValueList = new ArrayList<>(refundSelectionMap.values());
        // Sorted newest first by add time, comparing the time difference cast to int.
        Collections.sort(mapValueList,new Comparator<RecordMedicineInfo>() {
            @Override
            public int compare(RecordMedicineInfo m1, RecordMedicineInfo m2) {
                return (int)(m2.getAddtime()-m1.getAddtime());
            }
        });
        return mapValueList;
    }
}
