/*
 * A bottom-sheet popup that shows the medicines in a patient's prescription and collects the
 * prescriber, department, frequency, usage and extra costs before sending it through
 * HttpUtils.kaiChuFang. Each choice is written into the shared okc request object. Four inline
 * lists (prescriber, department, frequency, usage) and the additional-cost panel are opened by
 * tapping a row and hidden after a pick. arrayList backs both medicine adapters, and setType
 * decides which adapter the list view shows. The running price in tv_price is changed in place by
 * the cost handlers. Construction binds every view, and setDateAdditionCost must run before any
 * cost row is tapped.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.ChangeNumDialog;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromBottomPopupPatients extends BasePopupWindow implements View.OnClickListener  {
    private View popupView;
    /**
     * Request body filled in step by step. Creator id, department, useDay, treatment and patient
     * id are set as choices are made; kaichufang adds the pay money, dose count and cost list just
     * before sending.
     */
    private ObjectKaiChufang okc;//处方对象
    /**
     * Stays null until setPatientInfo is called. Only kaichufang reads it, to stamp the patient id
     * on each chosen additional cost.
     */
    private PatientsInfo patientsInfo;//病人信息对象

    /**
     * Row index from the last usage tap; selectUsage writes the chosen usage to this row.
     */
    private int positionMedicine;
    TextView tvName;//病人姓名
    TextView zhusu;//主诉
    TextView tvzhenduan;//诊断
    private TextView tv_price;
    private TextView tv_num;//数量
    private TextView tv_check;//开处方按钮
    private LinearLayout tv_save_draft;//清空按钮
    private LinearLayout additionalcost;//附加费
    private RelativeLayout yizhup;//医嘱
    private FrameLayout fl_num;
    private FrameLayout fl_price;
    private TextView yizhu;//医嘱

    private RelativeLayout doctorName;//开方人
    private TextView kaifangren;
    private RecyclerView recyclerView_doctors;
    private AdapterDoctor adapterDoctor;

    private RelativeLayout keship;//科室
    private RecyclerView recyclerViewKeshi;
    private TextView keshi;
    private AdapterKeshi adapterKeshi;

    private RecyclerView recyclerView_pingci;
    private TextView tv_pingci;
    private RateAdapter rateAdapter;
    /**
     * -1 makes selectPinCi set the frequency for the whole prescription (tv_pingci and
     * okc.useDay). A value of 0 or more, set by clickPingCi(int) from a row tap, sends the choice
     * to that medicine row instead.
     */
    int chengyaoPosition = -1;

    private RecyclerView recyclerViewAdditionCost;
    private AdapterPopupAdditionalCost adapterAdditionalCost;
    private AdapterListAdditionalCost adapterListAdditionalCost;
    private RecyclerView listAdditionCost;
    private RecyclerView recyclerViewUsage;
    private AdapterKeshi adapterUsage;
    private LinearLayout nump;
    private TextView tv_pingci_nun;
    private LinearLayout additioncostp;
    private RelativeLayout rl_zongjishu;//总剂数

    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to both buyerAdapter and chengyaoAdapter, so a row edited
     * through one adapter is also changed in the other.
     */
    List<MedicineInfo> arrayList;//处方药品列表
    PatientsBuyerAdapter buyerAdapter;
    PatientsBuyerChengyaoAdapter chengyaoAdapter;
    /**
     * Catalogue of selectable additional costs, replaced by setDateAdditionCost. Positions in
     * adapterAdditionalCost index straight into this list.
     */
    private List<AdditionalCostInfo> list=new ArrayList<>(1);
    /**
     * Costs the user has ticked. adapterListAdditionalCost shows this list, and kaichufang turns
     * each entry into a cost bean. It is never replaced, so choices survive a catalogue reload.
     */
    private List<AdditionalCostInfo> listDataAdditionCost=new ArrayList<>(1);
    /**
     * Empty by default, so kaichufang, selectPinCi and selectUsage take their non-"中西成药" branches
     * until setType is called.
     */
    private String typeString="";
    private LinearLayout ll_keli;
    private LinearLayout ll_chengyao;
    Context mContext;
    /**
     * Registers for EventBus in the constructor and again on each show; dismiss unregisters it.
     */
    public SlideFromBottomPopupPatients(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        // mContext and arrayList must be assigned before bindEvent, because it builds the adapters
        // and layout managers from them.
        mContext = context;
        arrayList = new ArrayList<>(1);
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from offset 1.0 to 0.0 over 500 ms; the dismiss animation below
        // runs the same move in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_patients);
    }

    private void bindEvent() {
        okc = new ObjectKaiChufang();
        // The default creator is the logged-in user's id, turned into a string. kaichufang refuses
        // to submit while it is "0", and picking a doctor in initDoctorRV overwrites it.
        okc.setCreateUserId(UserDataUtils.getInstance().getUserInfo().getId()+"");
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_save_draft = (LinearLayout) findViewById(R.id.clearmedicine);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // The label is set in code, so it replaces whatever text the layout gives this button.
        tv_check.setText("提交");
        tv_save_draft.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        additioncostp=findViewById(R.id.additioncostp);
        additioncostp.setOnClickListener(this);//附加费用
        zhusu = (TextView) findViewById(R.id.zhusu);
        tvzhenduan = (TextView) findViewById(R.id.zhenduan);
        tvName = (TextView) findViewById(R.id.name);
        additionalcost = (LinearLayout) findViewById(R.id.additionalcost);
        doctorName = (RelativeLayout) findViewById(R.id.doctorname);//开方人
        doctorName.setOnClickListener(this);
        kaifangren = (TextView) findViewById(R.id.kaifangren);
        keship = (RelativeLayout) findViewById(R.id.keship);//科室
        keship.setOnClickListener(this);
        keshi = (TextView) findViewById(R.id.keshi);
        findViewById(R.id.rl_pingci).setOnClickListener(this);
        tv_pingci= findViewById(R.id.tv_pingci);
        yizhup = (RelativeLayout) findViewById(R.id.yizhup);//医嘱
        yizhup.setOnClickListener(this);
        fl_num = (FrameLayout) findViewById(R.id.fl_num);
        fl_price = (FrameLayout) findViewById(R.id.fl_price);
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        yizhu = (TextView) findViewById(R.id.yizhu);
        nump = findViewById(R.id.nump);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        tv_pingci_nun = findViewById(R.id.tv_pingci_nun);
        rl_zongjishu = findViewById(R.id.rl_zongjishu);
        ll_keli = findViewById(R.id.ll_keli);
        ll_chengyao = findViewById(R.id.ll_chengyao);
        // Starts as the logged-in user's name, to match the default creator id set above.
        kaifangren.setText(UserDataUtils.getInstance().getUserInfo().getUserName());
        buyerAdapter = new PatientsBuyerAdapter(R.layout.item_popup_bottom_patients, arrayList);
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the switch so that, on iv_del, the 508 event still
                // carries the id of the row just removed.
                MedicineInfo info = buyerAdapter.getItem(position);
                switch (view.getId()) {
                    default:
                        break;
                    case R.id.ll_usage:
                        clickUsage(position);
                        break;
                    case R.id.iv_del:
                        // Removes the row through the adapter's own delet, then posts code 508
                        // with the medicine id so other listeners can update.
                        buyerAdapter.delet(position);
                        APPUtil.post(new EventCenter(508, info.getMedicinalId()));
                        break;
                    case R.id.add:
                        APPUtil.post(new EventCenter(506, info.getMedicinalId()));
                        break;
                    case R.id.minus:
                        //处方中药品减1
                        APPUtil.post(new EventCenter(507, info.getMedicinalId()));
                        break;
                }
                // Runs after every child click, including a delete, so the row at this position is
                // redrawn whatever the action was.
                buyerAdapter.notifyItemChanged(position);
                initCarView();
            }
        });
        // Used when the type is "中西成药". It shares arrayList with buyerAdapter and adds per-row
        // frequency (ll_pinci) and the iv_add/iv_minus buttons.
        chengyaoAdapter = new PatientsBuyerChengyaoAdapter(R.layout.item_popup_bottom_patients_chengyao, arrayList);
        chengyaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo info = chengyaoAdapter.getItem(position);
                switch (view.getId()) {
                    default:
                        break;
                    case R.id.ll_usage:
                        clickUsage(position);
                        break;
                    case R.id.iv_del:
                        chengyaoAdapter.delet(position);
                        APPUtil.post(new EventCenter(508, info.getMedicinalId()));
                        break;
                    case R.id.add:
                        APPUtil.post(new EventCenter(506, info.getMedicinalId()));
                        break;
                    case R.id.minus:
                        //处方中药品减1
                        APPUtil.post(new EventCenter(507, info.getMedicinalId()));
                        break;
                    case R.id.ll_pinci:
                        // Records the row first, so that selectPinCi applies the next pick to this
                        // medicine rather than to the whole prescription.
                        clickPingCi(position);
                        break;
                    case R.id.iv_minus:
                        changyaoCarView(false, info.getMedicinalId(), position);
                        break;
                    case R.id.iv_add:
                        changyaoCarView(true, info.getMedicinalId(), position);
                        break;
                }
                chengyaoAdapter.notifyItemChanged(position);
                initCarView();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Only buyerAdapter gets the empty view here; chengyaoAdapter is shown without one.
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        // buyerAdapter is shown until setType swaps in chengyaoAdapter.
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();

        // The inline lists must be created here before any click handler runs, since clickUsage,
        // clickPingCi and the others read their visibility without null checks.
        initDoctorRV();
        initUsageRv();
        initRateRV();
        initKeshiRV();
    }

    /**
     * 使用方式点击事件
     *
     * @param position
     */
    private void clickUsage(int position) {
        positionMedicine = position;
        // Opening the usage list hides the cost panel, doctors and department lists but leaves the
        // frequency list as it is. clickPingCi, clickKeshi, clickDoctor and clickAdditionalCost
        // each hide all four of the other panels when they open theirs.
        if (recyclerViewUsage.getVisibility() == View.GONE) {
            recyclerViewUsage.setVisibility(View.VISIBLE);
            additionalcost.setVisibility(View.GONE);
            recyclerView_doctors.setVisibility(View.GONE);
            recyclerViewKeshi.setVisibility(View.GONE);
        } else {
            recyclerViewUsage.setVisibility(View.GONE);
        }
    }

    private void changyaoCarView(boolean isAdd, String id, int positon) {

    }

    private void initCarView(int sum, boolean isIni) {

    }

    private void initCarView() {
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 509) {
            setPopupView("", "", "");
            APPUtil.post(new EventCenter(510));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // clearMedicine posts code 517 and closes the popup. Closing also unregisters from
            // EventBus.
            case R.id.clearmedicine://清空处方（清空本地处方数据）
                clearMedicine();
                break;
            case R.id.tv_save_draft: {
                ReqBodyBuyList list = new ReqBodyBuyList();
                // Posts a new, empty ReqBodyBuyList with code 511.
                APPUtil.post(new EventCenter(511, list));
                break;
            }
            case R.id.tv_check://开处方
                kaichufang();
                break;
            case R.id.additioncostp:
                clickAdditionalCost();
                break;
            case R.id.doctorname:
                clickDoctor();
                break;
            case R.id.keship:
                clickKeshi();
                break;
            case R.id.rl_pingci:
                clickPingCi();
                break;
            // Tapping the count or price area closes the popup without submitting.
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num://修改剂数
                new ChangeNumDialog(mContext).show();
                break;
            // These are the popup's own add and minus views wired in bindEvent. The same ids
            // inside medicine rows go to the adapter listeners instead.
            case R.id.add://加剂数
                changeZongjieshu(true);
                break;
            case R.id.minus://减剂数
                changeZongjieshu(false);
                break;
            default:
                break;
        }
    }

    private void changeZongjieshu(boolean isAdd) {
        // The text must parse as an integer or parseInt throws. For example, "3" plus gives "4".
        // "1" minus gives 0, which shows the toast and returns, leaving "1" shown. There is no
        // upper limit.
        int sum = Integer.parseInt(tv_pingci_nun.getText().toString().trim());
        if (isAdd) {
            sum++;
        } else {
            sum--;
            if (sum < 1) {
                ToastUtils.showShort(mContext, "剂数不能少于1.");
                return;
            }
        }
        initCarView(sum, false);
        tv_pingci_nun.setText("" + sum);
    }

    /**
     * 清空处方
     */
    private void clearMedicine() {
        APPUtil.post(new EventCenter(517));
        dismiss();
    }

    private void kaichufang() {
        //处方中添加附加费
        okc.setPayMoney(0.0);
        int count = listDataAdditionCost.size();
        List<PrescriptionInfo.TadditionalCostListBean> lisAdditonal = new ArrayList<>(1);
        for (int i = 0; i < count; i++) {
            PrescriptionInfo.TadditionalCostListBean bean = new PrescriptionInfo.TadditionalCostListBean();
            bean.setName(listDataAdditionCost.get(i).getAdditionalName());
            // A null patientsInfo throws here whenever at least one cost is chosen, so
            // setPatientInfo must be called before submitting with costs.
            bean.setPatientId(patientsInfo.getId() + "");
            bean.setCost(listDataAdditionCost.get(i).getPrice());
            lisAdditonal.add(bean);
        }
        okc.setTadditionalCostList(lisAdditonal);

        //处方中添加 剂数
        List<MedicineInfo> list = new ArrayList<>(1);
        // The dose count is parsed before the checks below, so text that is not an integer throws
        // even when the cart is empty.
        okc.setSaleTotal(Integer.parseInt(tv_pingci_nun.getText().toString().trim()));//处方剂数
        // Checks run in this order: empty cart, creator id "0", then missing frequency. The first
        // failure shows a toast and stops the request.
        if (arrayList.size() <= 0) {
            ToastUtils.showShort(mContext, R.string.string87);
            return;
        }
        if ("0".equals(okc.getCreateUserId())) {
            ToastUtils.showShort(mContext, R.string.string88);
            return;
        }
        // For "中西成药" the frequency is stored per row through setDdds, so the prescription-wide
        // useDay is not required.
        if (!"中西成药".equals(typeString) && TextUtils.isEmpty(okc.getUseDay())) {
            ToastUtils.showShort(mContext, "请选择用药频次！");
            return;
        }
        // The dialog is hidden and dismissed in onEndNetwork, not in onHandleSuccess. mContext
        // must be an Activity because of the cast handed to BaseObserver.
        MaterialDialog md= APPUtil.getLoadingDialog(mContext,"请稍等","正在加载...");
        md.show();
        HttpUtils.getInstance().kaiChuFang(okc, new BaseObserver<OpenPerscriptionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OpenPerscriptionResultBean s) {
                // Only reached when BaseObserver reports success; failures leave the popup open
                // with its data intact.
                prescriptionSuccess();
            }
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                md.hide();
                md.dismiss();
            }
        });
    }

    private void prescriptionSuccess() {
        Toast.makeText(mContext, R.string.string90, Toast.LENGTH_SHORT).show();
        // The popup is dismissed and the history screen started before the host activity is
        // finished with RESULT_OK, so its caller sees a successful result.
        dismiss();
        Intent i = new Intent(mContext, HistoricalPrescriptionActivity.class);
        mContext.startActivity(i);
        ((Activity) mContext).setResult(Activity.RESULT_OK);
        ((Activity) mContext).finish();

    }

    private void clickPingCi(int position) {
        chengyaoPosition = position;
        // After the row is recorded, the same toggle is used as for the prescription-wide
        // frequency row.
        clickPingCi();
    }

    /**
     * 点击频次
     */
    private void clickPingCi() {
        // A tap on an open list closes it; a tap on a closed list opens it and hides the other
        // four panels.
        if (recyclerView_pingci.getVisibility() == View.GONE) {
            recyclerView_pingci.setVisibility(View.VISIBLE);
            recyclerViewKeshi.setVisibility(View.GONE);
            additionalcost.setVisibility(View.GONE);
            recyclerView_doctors.setVisibility(View.GONE);
            recyclerViewUsage.setVisibility(View.GONE);
        } else {
            recyclerView_pingci.setVisibility(View.GONE);
        }
    }

    /**
     * 点击科室
     */
    private void clickKeshi() {
        if (recyclerViewKeshi.getVisibility() == View.GONE) {
            recyclerViewKeshi.setVisibility(View.VISIBLE);
            additionalcost.setVisibility(View.GONE);
            recyclerView_pingci.setVisibility(View.GONE);
            recyclerView_doctors.setVisibility(View.GONE);
            recyclerViewUsage.setVisibility(View.GONE);
        } else {
            recyclerViewKeshi.setVisibility(View.GONE);
        }
    }

    /**
     * 点击开方人
     */
    private void clickDoctor() {
        if (recyclerView_doctors.getVisibility() == View.GONE) {
            recyclerView_doctors.setVisibility(View.VISIBLE);
            additionalcost.setVisibility(View.GONE);
            recyclerView_pingci.setVisibility(View.GONE);
            recyclerViewKeshi.setVisibility(View.GONE);
            recyclerViewUsage.setVisibility(View.GONE);
        } else {
            recyclerView_doctors.setVisibility(View.GONE);
        }
    }

    /**
     * 点击添加附加费用
     */
    private void clickAdditionalCost() {
        if (additionalcost.getVisibility() == View.GONE) {
            additionalcost.setVisibility(View.VISIBLE);
            recyclerView_doctors.setVisibility(View.GONE);
            recyclerView_pingci.setVisibility(View.GONE);
            recyclerViewKeshi.setVisibility(View.GONE);
            recyclerViewUsage.setVisibility(View.GONE);
        } else {
            additionalcost.setVisibility(View.GONE);
        }
    }

    public void setPopupView(String username, String sex, String age) {
    }

    public void setMessage(String name, String zs, String zd) {
        // Only fills the three header labels; okc is not changed.
        zhusu.setText(zs);
        tvzhenduan.setText(zd);
        tvName.setText(name);
    }

    public void setPopupAdditionalCost(ParseAdditionCost response) {
        setDateAdditionCost(response.getList());
    }

    public void setDateAdditionCost(List<AdditionalCostInfo> newData) {
        // The old catalogue list is emptied in place before the field points to newData, so a list
        // passed in on an earlier call must not be reused by the caller afterwards.
        list.clear();
        list=newData;
        // A new adapter is built on every call, so the checked states from a previous catalogue
        // are not kept.
        adapterAdditionalCost = new AdapterPopupAdditionalCost(R.layout.item_popup_additioncost, list);
        adapterAdditionalCost.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_item_root:
                        // A tap on the row itself is handled by chooseAdditionalCost, which flips
                        // the checkbox in code.
                        chooseAdditionalCost(view,position);
                        break;
                    case R.id.tv_name:
                        // tv_name is the CheckBox itself. CompoundButton toggles before its click
                        // listener fires, so chooseAdditionalCostC reads the new state.
                        chooseAdditionalCostC((CheckBox)view,position);
                        break;
                }
            }
        });
        adapterAdditionalCost.setNewData(list);
        adapterAdditionalCost.notifyDataSetChanged();
        recyclerViewAdditionCost = (RecyclerView) findViewById(R.id.recyclerViewAdC1);
        APPUtil.onBindEmptyView(mContext, adapterAdditionalCost);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAdditionCost.setLayoutManager(manager);
        recyclerViewAdditionCost.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerViewAdditionCost.setAdapter(adapterAdditionalCost);
        adapterAdditionalCost.notifyDataSetChanged();


        // Shows the chosen costs. It binds listDataAdditionCost, which keeps its contents across
        // catalogue reloads.
        adapterListAdditionalCost = new AdapterListAdditionalCost(R.layout.item_list_additioncost, listDataAdditionCost);
        adapterListAdditionalCost.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_del:
                        DelAdditonalCost(position);
                        break;
                }
            }
        });
        adapterListAdditionalCost.setNewData(listDataAdditionCost);
        adapterListAdditionalCost.notifyDataSetChanged();
        listAdditionCost = (RecyclerView) findViewById(R.id.recyclefujia);
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        listAdditionCost.setLayoutManager(manager2);
        listAdditionCost.setAdapter(adapterListAdditionalCost);
        adapterListAdditionalCost.notifyDataSetChanged();
    }

    private void DelAdditonalCost(int position) {
        // "#.00" keeps two decimals and drops a leading zero. For example, "3.00" minus 2.5 gives
        // 0.5, shown as ".50", which Double.parseDouble still reads on the next change.
        DecimalFormat df = new DecimalFormat("#.00");
        AdditionalCostInfo info=listDataAdditionCost.get(position);
        tv_price.setText(String.valueOf(df.format(Double.parseDouble(tv_price.getText().toString())- info.getPrice())));
        listDataAdditionCost.remove(position);
        adapterListAdditionalCost.notifyDataSetChanged();
        //选取状态去掉
        View view= recyclerViewAdditionCost.getLayoutManager().findViewByPosition(list.indexOf(info));
        if (view instanceof LinearLayout) {
            CheckBox cb= (CheckBox) ((LinearLayout) view).getChildAt(0);
            cb.setChecked(false);
        }
        // checkedStates is keyed by catalogue position, found through list.indexOf, which relies
        // on the chosen entry being the same object held in list.
        adapterAdditionalCost.checkedStates.put(list.indexOf(info), false);
        adapterAdditionalCost.notifyDataSetChanged();
    }

    private void chooseAdditionalCostC(CheckBox cb, int position) {
        DecimalFormat df = new DecimalFormat("#.00");
        // The checkbox has already toggled, so checked means just ticked: the price is added and
        // the entry appended. Unticked means the price is subtracted and the first equal entry
        // removed.
        if (cb.isChecked()){
            tv_price.setText(String.valueOf(df.format(Double.parseDouble(tv_price.getText().toString())+list.get(position).getPrice())));
            listDataAdditionCost.add(list.get(position));
        }else{
            tv_price.setText(String.valueOf(df.format(Double.parseDouble(tv_price.getText().toString())-list.get(position).getPrice())));
            listDataAdditionCost.remove(list.get(position));
        }

        adapterListAdditionalCost.notifyDataSetChanged();
    }
    private void chooseAdditionalCost(View view,int position) {
        // Only a LinearLayout row whose first child is the CheckBox is handled; any other view is
        // ignored.
        if (view instanceof LinearLayout) {
            LinearLayout ll= (LinearLayout) view;
            CheckBox cb= (CheckBox) ll.getChildAt(0);
            DecimalFormat df = new DecimalFormat("#.00");
           // The box is flipped in code here, opposite to chooseAdditionalCostC, which reads a
           // state the click has already changed.
           if (cb.isChecked()){
               cb.setChecked(false);
               tv_price.setText(String.valueOf(df.format(Double.parseDouble(tv_price.getText().toString())-list.get(position).getPrice())));
               listDataAdditionCost.remove(list.get(position));
           }else{
               cb.setChecked(true);
               tv_price.setText(String.valueOf(df.format(Double.parseDouble(tv_price.getText().toString())+list.get(position).getPrice())));
               listDataAdditionCost.add(list.get(position));
           }
            adapterListAdditionalCost.notifyDataSetChanged();
        }
    }


    @Override
    public void showPopupWindow() {
        // The constructor already registers, and greenrobot EventBus throws if the same subscriber
        // registers twice. The check stops a second register on the first show and lets a later
        // show after dismiss register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow(anchorView);
    }

    @Override
    public void dismiss() {
        // After this the popup no longer receives code 509 until it is shown again. clearMedicine
        // and prescriptionSuccess both close it through this method.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * 设置选择医生名单
     *
     * @param doctors
     */
    public void setDoctorsList(List<DoctorInfo> doctors) {
        // adapterDoctor is created in bindEvent, so after construction this only replaces the
        // shown doctors.
        if (adapterDoctor != null) {
            adapterDoctor.setNewData(doctors);
        }
    }

    /**
     * 设置选择医生RecyclerView
     */
    public void initDoctorRV() {
        recyclerView_doctors = (RecyclerView) findViewById(R.id.recyclerView_doctors);
        adapterDoctor = new AdapterDoctor(R.layout.item_common, new ArrayList<DoctorInfo>());
        adapterDoctor.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        DoctorInfo bo = (DoctorInfo) adapter.getData().get(position);
                        // The picked doctor's id replaces the creator id, which kaichufang then
                        // checks against "0".
                        okc.setCreateUserId(bo.getId() + "");
                        selectDoctor(bo.getUserName());
                        break;
                }
            }
        });
        adapterDoctor.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_doctors.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView_doctors.setLayoutManager(manager);
        recyclerView_doctors.setAdapter(adapterDoctor);
    }

    /**
     * 选择医生
     */
    private void selectDoctor(String name) {
        kaifangren.setText(name);
        recyclerView_doctors.setVisibility(View.GONE);
    }
    public void setKeshiList(List<TypeInfo> list) {
        // Replaces the department choices shown by the inline list.
        adapterKeshi.setNewData(list);
    }

    /**
     * 科室列表
     */
    private void initKeshiRV() {
        recyclerViewKeshi = (RecyclerView) findViewById(R.id.recyclerView_keshi);
        adapterKeshi = new AdapterKeshi(R.layout.item_common, new ArrayList<TypeInfo>());
        adapterKeshi.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo bo = (TypeInfo) adapter.getData().get(position);
                        // Picking a department writes it to both the label and okc, then closes
                        // the list.
                        selectKeshi(bo);
                        break;
                }
            }
        });
        adapterKeshi.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewKeshi.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerViewKeshi.setLayoutManager(manager);
        recyclerViewKeshi.setAdapter(adapterKeshi);
    }

    /**
     * 设置选择频次
     *
     * @param list
     */
    public void setRateList(List<TypeInfo> list) {
        // Replaces the frequency choices shared by the prescription-wide row and the per-medicine
        // rows.
        rateAdapter.setNewData(list);
    }

    /**
     * 频次列表
     */
    public void initRateRV() {
        recyclerView_pingci = (RecyclerView) findViewById(R.id.recyclerView_pingci);
        rateAdapter = new RateAdapter(R.layout.item_common, new ArrayList<TypeInfo>());
        rateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo bo = (TypeInfo) adapter.getData().get(position);
                        // selectPinCi decides from chengyaoPosition where the choice goes.
                        selectPinCi(bo);
                        break;
                }
            }
        });
        rateAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_pingci.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView_pingci.setLayoutManager(manager);
        recyclerView_pingci.setAdapter(rateAdapter);
    }

    /**
     * 选择频次
     *
     * @param bo
     */
    private void selectPinCi(TypeInfo bo) {
        if (chengyaoPosition >= 0) {
            int size = arrayList.size();
            // The loop only touches the row whose index equals chengyaoPosition. An index past the
            // end of the list changes nothing.
            for (int i = 0; i < size; i++) {
                MedicineInfo info=arrayList.get(i);
                if (i == chengyaoPosition) {
                    info.setDdds(bo.getOptionName());
                    break;
                }
            }
            // Only the "中西成药" adapter is refreshed, since only its rows show a per-medicine
            // frequency.
            if ("中西成药".equals(typeString)) {
                chengyaoAdapter.setNewData(arrayList);
                chengyaoAdapter.notifyItemChanged(chengyaoPosition);
            }
        } else {
            // Prescription-wide choice: the label and okc.useDay get the same option name, which
            // kaichufang then requires for non-"中西成药" types.
            tv_pingci.setText(bo.getOptionName());
            okc.setUseDay(bo.getOptionName());
        }
        recyclerView_pingci.setVisibility(View.GONE);
    }

    /**
     * 选择科室
     *
     * @param bo
     */
    private void selectKeshi(TypeInfo bo) {
        keshi.setText(bo.getOptionName());
        okc.setKeshi(bo.getOptionName());
        recyclerViewKeshi.setVisibility(View.GONE);
    }

    public void setPatientInfo(PatientsInfo info) {
        // Kept only for kaichufang, which reads the id for each additional cost bean.
        this.patientsInfo = info;
    }

    public void setYizhu(String str) {
        // Only okc is updated; the yizhu label is not changed here.
        okc.setIllnessTreatment(str);
    }

    public void setPaitnetId(String id) {
        okc.setPatientId(id);
    }

    public void setListUsage(List<TypeInfo> data) {
        // Replaces the usage choices. The usage list reuses AdapterKeshi.
        adapterUsage.setNewData(data);
    }

    /**
     * 使用方式rv
     */
    public void initUsageRv() {
        recyclerViewUsage = (RecyclerView) findViewById(R.id.recyclerView_usage);
        adapterUsage = new AdapterKeshi(R.layout.item_common, new ArrayList<TypeInfo>());
        adapterUsage.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo bo = (TypeInfo) adapter.getData().get(position);
                        // selectUsage applies the choice to the row recorded in positionMedicine.
                        selectUsage(bo);
                        break;
                }
            }
        });
        adapterUsage.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewUsage.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerViewUsage.setLayoutManager(manager);
        recyclerViewUsage.setAdapter(adapterUsage);
    }

    private void selectUsage(TypeInfo bo) {
        int size = arrayList.size();
        // Writes the usage to the row at positionMedicine, then refreshes whichever adapter
        // setType picked, and closes the list.
        for (int i = 0; i < size; i++) {
            MedicineInfo info = arrayList.get(i);
            if (i == positionMedicine) {
                info.setMedicineUsage(bo.getOptionName());
                break;
            }
        }
        if ("中西成药".equals(typeString)) {
            chengyaoAdapter.setNewData(arrayList);
            chengyaoAdapter.notifyItemChanged(positionMedicine);
        } else {
            buyerAdapter.setNewData(arrayList);
            buyerAdapter.notifyItemChanged(positionMedicine);
        }
        recyclerViewUsage.setVisibility(View.GONE);
    }

    public void setType(String type){
        // Stored for the later branches in kaichufang, selectPinCi and selectUsage.
        this.typeString=type;
        if ("中西成药".equals(type)) {
            // "中西成药" hides the total-dose row and shows the per-row layout. kaichufang still reads
            // the dose count from tv_pingci_nun in both modes.
            rl_zongjishu.setVisibility(View.GONE);
            ll_chengyao.setVisibility(View.VISIBLE);
            ll_keli.setVisibility(View.GONE);
            // Swapping the adapter on the same RecyclerView keeps arrayList shared, so rows added
            // earlier show up in either layout.
            recyclerView.setAdapter(chengyaoAdapter);
        } else {
            rl_zongjishu.setVisibility(View.VISIBLE);
            ll_keli.setVisibility(View.VISIBLE);
            ll_chengyao.setVisibility(View.GONE);
            recyclerView.setAdapter(buyerAdapter);
        }
    }
}
