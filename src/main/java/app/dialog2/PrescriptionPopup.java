/*
 * Bottom popup where a prescriber builds and submits a prescription: it shows the patient's name,
 * complaint and diagnosis, a medicine list, dropdown pickers for prescriber, keshi, pingci and
 * usage, and checkable extra charges whose prices are added to the displayed total. Every form
 * choice is written into one ObjectKaiChufang held in prescription, which submitPrescription sends
 * through ApiRepository before opening the history screen and finishing the host Activity. One
 * medicines list is shared by two adapters, and setMedicineType decides which adapter the
 * RecyclerView shows and which one usage and pingci edits refresh. Row plus, minus and delete taps
 * are broadcast as EventCenter codes carrying the medicine id, and the popup itself listens on
 * EventBus only while it is shown.
 */
package app.dialog2;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterDoctor;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.patients.widget.AdapterListAdditionalCost;
import com.lanvilix.zhenlian.module.patients.widget.AdapterPopupAdditionalCost;
import com.lanvilix.zhenlian.module.patients.widget.PatientsBuyerAdapter;
import com.lanvilix.zhenlian.module.patients.widget.PatientsBuyerChengyaoAdapter;
import com.lanvilix.zhenlian.module.patients.widget.RateAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import app.dialog.ChangeNumDialog;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the click listener for the fixed controls wired in initViews; onClick routes
 * those taps by view id.
 */
public class PrescriptionPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Both medicine adapters are built over the same medicines list, so an edit made through
     * either one is seen by the other; setMedicineType picks which one is attached.
     */
    public PatientsBuyerAdapter buyerAdapter;
    public PatientsBuyerChengyaoAdapter chengyaoAdapter;
    public List<MedicineInfo> medicines;
    public Context context;
    public TextView complaintText;
    public TextView diagnosisText;
    public TextView nameText;
    private TextView priceText;
    //额外费用的弹窗
    private RecyclerView popupCostRecycler;
    /**
     * Adapter for the offered, checkable charge rows; ticking or unticking a row moves that entry
     * into or out of selectedCosts and shifts priceText by its price.
     */
    private AdapterPopupAdditionalCost popupCostAdapter;
    //已选的额外收费列表
    private RecyclerView additionalCostListRecycler;
    /**
     * Adapter built in setAdditionalCostList over the selectedCosts list itself; each add or
     * remove on that list is followed by notifyDataSetChanged here so the visible rows stay in
     * step.
     */
    private AdapterListAdditionalCost additionalCostListAdapter;
    //可选的额外费用
    private List<AdditionalCostInfo> additionalCosts = new ArrayList<>(1);

    /**
     * 用户选择之后的额外费用列表
     */
    private List<AdditionalCostInfo> selectedCosts = new ArrayList<>(1);
    //显示和隐藏的内容
    private LinearLayout additionalCostPanel;
    private LinearLayout numPanel;
    //开方医生选择
    private RecyclerView doctorRecycler;
    private AdapterDoctor doctorAdapter;
    private View anchorView;
    private RecyclerView keshiRecycler;
    private RecyclerView pingciRecycler;
    private RecyclerView usageRecycler;
    private AdapterKeshi keshiAdapter;
    //用法的下拉使用

    private AdapterKeshi usageAdapter;
    //频次的下拉使用
    private RateAdapter rateAdapter;
    private FrameLayout numFrame;
    private FrameLayout priceFrame;
    private RelativeLayout yizhuLayout;
    private LinearLayout additionCostLayout;
    private RelativeLayout doctorNameLayout;
    private RelativeLayout keshiLayout;
    private TextView pingciNumText;
    private RelativeLayout totalCountLayout;
    private LinearLayout chengyaoLayout;
    private LinearLayout keliLayout;
    /**
     * Single request object the whole form writes into; its creator id, useDay, keshi, treatment
     * text, patient id, extra costs and sale total are all filled in before openPrescription sends
     * it.
     */
    private ObjectKaiChufang prescription;
    private PatientsInfo patientsInfo;
    private TextView prescriberText;
    private TextView keshiText;
    private TextView yizhuText;
    private TextView pingciText;
    private TextView numText;
    private int usagePosition;//用使用的时候的position。选择用法
    private TextView submitText;
    private LinearLayout clearMedicineLayout;
    public int medicinePosition = -1;//大于等于0表示药品位置，-1表示没有选择
    /**
     * Category from setMedicineType; only the value 中西成药 changes behaviour (chengyao adapter, no
     * pingci requirement on submit), and the empty default follows the other branch.
     */
    private String medicineType = "";

    public PrescriptionPopup(Context context) {
        super(context);
        this.context = context;
        // Created before initViews, because both medicine adapters are constructed around this
        // exact list instance there.
        medicines = new ArrayList<>(1);
        initViews();
    }

    @Override
    public void showPopupWindow() {
        // Registering after the window is shown and unregistering in onDismiss limits event
        // delivery to the visible period; EventBus rejects registering the same subscriber twice,
        // so a second show needs a dismiss in between.
        super.showPopupWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregisterEventBus();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    //　配置动画
    @Override
    public Animation onCreateShowAnimation() {
        // Slides in vertically over 500 ms; the dismiss animation runs the same translation in
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_patients);
    }

    private void initViews() {
        //初始化开方对象，后面的所有  都遵循，有改动放这个对象里
        prescription = new ObjectKaiChufang();
        // Defaults the creator to the logged-in user; picking a doctor later replaces it, and
        // submit refuses a creator id of "0".
        prescription.setCreateUserId(UserManager.getInstance().getUserInfo().getId() + "");
        submitText = findViewById(R.id.tv_check);
        clearMedicineLayout = findViewById(R.id.clearmedicine);
        numText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        submitText.setText("提交");
        clearMedicineLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        additionCostLayout = findViewById(R.id.additioncostp);
        additionCostLayout.setOnClickListener(this);
        complaintText = findViewById(R.id.zhusu);
        diagnosisText = findViewById(R.id.zhenduan);
        nameText = findViewById(R.id.name);

        additionalCostPanel = findViewById(R.id.additionalcost);

        doctorNameLayout = findViewById(R.id.doctorname);
        doctorNameLayout.setOnClickListener(this);
        prescriberText = findViewById(R.id.kaifangren);
        keshiLayout = findViewById(R.id.keship);
        keshiLayout.setOnClickListener(this);
        keshiText = findViewById(R.id.keshi);
        findViewById(R.id.rl_pingci).setOnClickListener(this);
        pingciText = findViewById(R.id.tv_pingci);
        yizhuLayout = findViewById(R.id.yizhup);
        yizhuLayout.setOnClickListener(this);
        /**
         * 非 药品区域的展示隐藏，事件
         */
        numFrame = findViewById(R.id.fl_num);
        priceFrame = findViewById(R.id.fl_price);
        numFrame.setOnClickListener(this);
        priceFrame.setOnClickListener(this);
        yizhuText = findViewById(R.id.yizhu);
        numPanel = findViewById(R.id.nump);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        pingciNumText = findViewById(R.id.tv_pingci_nun);
        totalCountLayout = findViewById(R.id.rl_zongjishu);
        chengyaoLayout = findViewById(R.id.ll_keli);
        keliLayout = findViewById(R.id.ll_chengyao);
        prescriberText.setText(UserManager.getInstance().getUserInfo().getUserName());

        buyerAdapter = new PatientsBuyerAdapter(R.layout.item_popup_bottom_patients, medicines);
        // Default-list row taps: usage opens the shared usage picker for this row, plus and minus
        // broadcast codes 506 and 507 with the medicine id, and delete removes the row then
        // broadcasts 508. item is read before removeItem so its id is still available once the row
        // is gone.
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo item = buyerAdapter.getItem(position);
                switch (view.getId()) {

                    case R.id.ll_usage:
                        showUsageList(position);
                        break;
                    case R.id.minus:
                        AppUtils2.postEvent(new EventCenter<>(507, item.getMedicinalId()));
                        break;
                    case R.id.add:
                        AppUtils2.postEvent(new EventCenter<>(506, item.getMedicinalId()));
                        break;
                    case R.id.iv_del:
                        buyerAdapter.removeItem(position);
                        AppUtils2.postEvent(new EventCenter<>(508, item.getMedicinalId()));
                        break;
                    default:
                        break;
                }
                buyerAdapter.notifyItemChanged(position);
                refreshMedicines();
            }
        });
        chengyaoAdapter = new PatientsBuyerChengyaoAdapter(R.layout.item_popup_bottom_patients_chengyao, medicines);
        // Handles the same actions as the default list, and adds a per-row pingci picker that sets
        // medicinePosition so the chosen option lands on that medicine instead of the whole
        // prescription.
        chengyaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo item = chengyaoAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_pinci:
                        showPingciPicker(position);
                        break;
                    case R.id.ll_usage:
                        showUsageList(position);
                        break;
                    case R.id.iv_minus:
                        onChengyaoCountChanged(false, item.getMedicinalId(), position);
                        break;
                    case R.id.minus:
                        AppUtils2.postEvent(new EventCenter<>(507, item.getMedicinalId()));
                        break;
                    case R.id.add:
                        AppUtils2.postEvent(new EventCenter<>(506, item.getMedicinalId()));
                        break;
                    case R.id.iv_add:
                        onChengyaoCountChanged(true, item.getMedicinalId(), position);
                        break;
                    case R.id.iv_del:
                        chengyaoAdapter.removeItem(position);
                        AppUtils2.postEvent(new EventCenter<>(508, item.getMedicinalId()));
                        break;
                    default:
                        break;
                }
                chengyaoAdapter.notifyItemChanged(position);
                refreshMedicines();
            }
        });
        // The list starts on buyerAdapter; setMedicineType swaps the adapter when the category
        // changes.
        medicineRecycler = findViewById(R.id.recyclerView);

        // The empty view is attached only to buyerAdapter, so it appears only while that adapter
        // is showing and has no rows.
        AppUtils2.setEmptyView(context, buyerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicineRecycler.setLayoutManager(layoutManager);
        medicineRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        medicineRecycler.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
        // The four picker lists must exist before any toggle runs, because every toggle method
        // reads or sets the visibility of all the picker RecyclerViews.
        initDoctorList();
        initUsageList();
        initPingciList();
        initKeshiList();

    }

    private void onChengyaoCountChanged(boolean add, String mId, int itemPosition) {
    }

    private void showUsageList(int position) {
        // Remembered for applyUsage; a second tap on any row's usage closes the list but still
        // updates this index.
        usagePosition = position;
        if (usageRecycler.getVisibility() == View.GONE) {
            // Opening the usage list hides the cost panel, the doctor list and the keshi list.
            usageRecycler.setVisibility(View.VISIBLE);
            additionalCostPanel.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
        } else {
            usageRecycler.setVisibility(View.GONE);
        }

    }

    public void resetPatientInfo(String name, String bingshi, String zhenduan) {
    }

    private void refreshMedicines() {
    }

    private void updateMedicineCount(int jishu, boolean isAdd) {
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Event code 509 clears the shown patient info and answers with code 510; null events and
        // other codes are ignored.
        if (event != null) {
            if (event.getEventCode() == 509) {
                resetPatientInfo("", "", "");
                AppUtils2.postEvent(new EventCenter(510));
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pingci:
                // The header pingci row targets the whole prescription, so the per-medicine index
                // is reset to -1 first and applyPingci writes useDay instead of a row value.
                medicinePosition = -1;
                togglePingciList();
                break;
            case R.id.fl_num:
            case R.id.fl_price:
                // Tapping the count or price area closes the popup.
                dismiss();
                break;
            case R.id.keship:
                toggleKeshiList();
                break;
            case R.id.additioncostp:
                toggleAdditionalCostPanel();
                break;
            case R.id.doctorname:
                toggleDoctorList();
                break;
            case R.id.clearmedicine:
                clearMedicines();
                break;
            case R.id.add:
                changeCount(true);
                break;
            case R.id.minus:
                changeCount(false);
                break;
            case R.id.tv_save_draft: {
                // Posts code 511 carrying a new, empty ReqBodyBuyList.
                ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                AppUtils2.postEvent(new EventCenter<>(511, reqBodyBuyList));
            }
            break;
            case R.id.tv_check: {
                submitPrescription();
            }
            break;
            case R.id.tv_change_num: {
                ChangeNumDialog absTradeDialog = new ChangeNumDialog(context);
                absTradeDialog.show();
            }
            break;
            default:
                break;

        }
    }

    private void changeCount(boolean isAdd) {
        // The dose count in pingciNumText must hold a plain integer. There is no upper limit;
        // going down stops at 1, e.g. "1" minus gives 0, the toast is shown and the text stays
        // "1". The same text is parsed into saleTotal on submit.
        String trim = pingciNumText.getText().toString().trim();
        int parseInt = Integer.parseInt(trim);
        if (isAdd) {
            parseInt = parseInt + 1;
        } else {
            parseInt = parseInt - 1;
            if (parseInt < 1) {
                ToastUtils.showMessage(context, "剂数不能少于1.");
                return;
            }
        }
        updateMedicineCount(parseInt, false);

        pingciNumText.setText(parseInt + "");
    }

    private void clearMedicines() {
        // Broadcasts code 517 and closes the popup; the medicines list is not touched here.
        AppUtils2.postEvent(new EventCenter(517));
        dismiss();
    }

    private void submitPrescription() {
        prescription.setPayMoney(0.0);
        int size = selectedCosts.size();
        List<PrescriptionInfo.TadditionalCostListBean> listTradd = new ArrayList<>(1);
        // Each selected extra charge becomes a TadditionalCostListBean with its name, price and
        // the patient id, so setPatient must have been called before submitting whenever any
        // charge is selected.
        for (int i = 0; i < size; i++) {
            PrescriptionInfo.TadditionalCostListBean okctc = new PrescriptionInfo.TadditionalCostListBean();
            okctc.setName(selectedCosts.get(i).getAdditionalName());
            okctc.setPatientId(patientsInfo.getId() + "");
            okctc.setCost(selectedCosts.get(i).getPrice());
            listTradd.add(okctc);
        }
        prescription.setTadditionalCostList(listTradd);
        new ArrayList<>(1);
        // The dose count text becomes saleTotal; changeCount keeps it at 1 or more.
        prescription.setSaleTotal(Integer.parseInt(pingciNumText.getText().toString().trim()));
        /**
         * 所有表单检测
         */
        if (medicines.size() <= 0) {
            // Checks stop at the first failure: an empty medicine list, then a creator id of "0",
            // then a missing useDay unless the category is 中西成药.
            ToastUtils.showMessageRes(context, R.string.string87);
        } else if ("0".equals(prescription.getCreateUserId())) {
            ToastUtils.showMessageRes(context, R.string.string88);
        } else {
            /**
             * 中西成药直接开方，不必管 天数
             */
            if ("中西成药".equals(medicineType) || !TextUtils.isEmpty(prescription.getUseDay())) {
                // A loading dialog covers the request; onEndNetwork hides and dismisses it, and
                // only onHandleSuccess moves on to navigateToHistory. context is cast to Activity
                // here and in navigateToHistory, so the popup must be built with an Activity.
                MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context, "请稍等", "正在加载...");
                loadingDialog.show();
                ApiRepository.getInstance().openPrescription(prescription, new ApiObserver<OpenPerscriptionResultBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(OpenPerscriptionResultBean list) {

                        navigateToHistory();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.hide();
                        loadingDialog.dismiss();
                    }
                });
            } else {
                ToastUtils.showMessage(context, "请选择用药频次！");
            }
        }
    }

    private void navigateToHistory() {
        // Shows the success toast, closes the popup and opens HistoricalPrescriptionActivity, then
        // sets RESULT_OK on the host and finishes it so its caller receives that result.
        Toast.makeText(context, R.string.string90, Toast.LENGTH_SHORT).show();
        dismiss();
        Intent intent = new Intent(context, HistoricalPrescriptionActivity.class);
        context.startActivity(intent);
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }


    /**
     * 选择某个药品的频次
     */
    private void showPingciPicker(int positionMedicine) {
        // medicinePosition stays set after a choice is made, until the header pingci row resets it
        // to -1.
        medicinePosition = positionMedicine;
        togglePingciList();
    }

    private void togglePingciList() {
        // The pickers are mutually exclusive: opening one hides the cost panel and the other
        // lists, while tapping the same trigger again just closes it.
        if (pingciRecycler.getVisibility() == View.GONE) {
            pingciRecycler.setVisibility(View.VISIBLE);
            keshiRecycler.setVisibility(View.GONE);
            additionalCostPanel.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            pingciRecycler.setVisibility(View.GONE);
        }
    }

    private void toggleKeshiList() {
        // Same open-one, hide-the-rest rule as togglePingciList.
        if (keshiRecycler.getVisibility() == View.GONE) {
            keshiRecycler.setVisibility(View.VISIBLE);
            additionalCostPanel.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            keshiRecycler.setVisibility(View.GONE);
        }
    }

    private void toggleDoctorList() {
        if (doctorRecycler.getVisibility() == View.GONE) {
            doctorRecycler.setVisibility(View.VISIBLE);
            additionalCostPanel.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            doctorRecycler.setVisibility(View.GONE);
        }
    }

    private void toggleAdditionalCostPanel() {
        if (additionalCostPanel.getVisibility() == View.GONE) {
            additionalCostPanel.setVisibility(View.VISIBLE);
            doctorRecycler.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            additionalCostPanel.setVisibility(View.GONE);
        }
    }

    public void setPatientInfo(String name, String bingshi, String zhenduan) {
        // Fills only the three header texts; the prescription's patient id comes separately from
        // setPatientId.
        complaintText.setText(bingshi);
        diagnosisText.setText(zhenduan);
        nameText.setText(name);

    }

    private RecyclerView medicineRecycler;

    public void setAdditionalCosts(ParseAdditionCost list) {
        // Unwraps the parsed response and passes its list on to setAdditionalCostList.
        setAdditionalCostList(list.getList());
    }

    public void setAdditionalCostList(List<AdditionalCostInfo> supplierBeans) {
        // Replaces the offered charges and rebuilds both cost adapters; selectedCosts is not
        // cleared, so earlier selections stay in the selected list and in the priceText total.
        additionalCosts = supplierBeans;
        popupCostAdapter = new AdapterPopupAdditionalCost(R.layout.item_popup_additioncost, additionalCosts);
        popupCostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A tap on the row body flips the checkbox in code; a tap on tv_name, which is
                    // the CheckBox itself, arrives after Android has already flipped it, so
                    // onCostCheckChanged reads the new state.
                    case R.id.ll_item_root:
                        //整体点击
                        toggleCostRow(view, position);
                        break;
                    case R.id.tv_name:
                        //check 只有再点check的时候才检测更改状态并计算，
                        onCostCheckChanged((CheckBox) view, position);
                        break;
                    default:
                }
            }
        });
        popupCostAdapter.setNewData(additionalCosts);
        popupCostAdapter.notifyDataSetChanged();
        popupCostRecycler = findViewById(R.id.recyclerViewAdC1);
        AppUtils2.setEmptyView(context, popupCostAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupCostRecycler.setLayoutManager(layoutManager);
        popupCostRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        popupCostRecycler.setAdapter(popupCostAdapter);
        popupCostAdapter.notifyDataSetChanged();

        additionalCostListAdapter = new AdapterListAdditionalCost(R.layout.item_list_additioncost, selectedCosts);
        additionalCostListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Deleting from the selected list also unticks the matching row in the
                        // offered list and lowers the total.
                        removeSelectedCost(position);
                        break;
                    default:
                }
            }
        });
        additionalCostListAdapter.setNewData(selectedCosts);
        additionalCostListAdapter.notifyDataSetChanged();
        additionalCostListRecycler = findViewById(R.id.recyclefujia);

        LinearLayoutManager layoutManagerList = new LinearLayoutManager(context);
        layoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        additionalCostListRecycler.setLayoutManager(layoutManagerList);
        additionalCostListRecycler.setAdapter(additionalCostListAdapter);
        additionalCostListAdapter.notifyDataSetChanged();
    }

    /**
     * 移除已选择
     */
    private void removeSelectedCost(int position) {
        // Subtracts the removed charge from the total, drops it from selectedCosts, then unticks
        // the matching offered row. That row is found by indexOf on additionalCosts; when it is
        // not laid out or not in the current list (index -1) the holder is null and only the
        // rebind below runs.
        DecimalFormat df = new DecimalFormat("#.00");
        AdditionalCostInfo aci = selectedCosts.get(position);
        priceText.setText(String.valueOf(df.format(Double.parseDouble(priceText.getText().toString()) - aci.getPrice())));
        selectedCosts.remove(position);
        additionalCostListAdapter.notifyDataSetChanged();

        //再取消弹窗列表中的勾选
        RecyclerView.ViewHolder costHolder = popupCostRecycler.findViewHolderForAdapterPosition(additionalCosts.indexOf(aci));
        if (costHolder != null) {
            ((CheckBox) ((LinearLayout) costHolder.itemView).getChildAt(0)).setChecked(false);
        }
        popupCostAdapter.notifyDataSetChanged();
    }

    /**
     * 勾选事件，添加或移除已选的额外收费
     */
    private void onCostCheckChanged(CheckBox cb, int position) {
        // Totals are recomputed from the displayed text, so priceText must always hold a number.
        // "#.00" keeps two decimals and no leading zero: 10.00 plus 2.5 gives "12.50", and 0.5
        // shows as ".50", which parseDouble still reads back.
        DecimalFormat df = new DecimalFormat("#.00");
        if (cb.isChecked()) {
            //选中时添加
            priceText.setText(String.valueOf(df.format(Double.parseDouble(priceText.getText().toString()) + additionalCosts.get(position).getPrice())));
            selectedCosts.add(additionalCosts.get(position));
        } else {
            priceText.setText(String.valueOf(df.format(Double.parseDouble(priceText.getText().toString()) - additionalCosts.get(position).getPrice())));
            // remove(Object) drops the first element equal to this entry; entries are the same
            // objects taken from additionalCosts, so the one added on check is found.
            selectedCosts.remove(additionalCosts.get(position));
        }
        additionalCostListAdapter.notifyDataSetChanged();
    }

    /**
     * 整行点击，切换勾选状态并同步已选的额外收费
     */
    private void toggleCostRow(View view, int position) {
        // Acts only when the tapped view is the row LinearLayout, whose first child is taken as
        // the CheckBox. The tick is flipped in code and the total and selectedCosts follow the new
        // state, as in onCostCheckChanged.
        if (view instanceof LinearLayout) {
            CheckBox cb = (CheckBox) ((LinearLayout) view).getChildAt(0);
            DecimalFormat df = new DecimalFormat("#.00");
            if (cb.isChecked()) {
                cb.setChecked(false);
                priceText.setText(String.valueOf(df.format(Double.parseDouble(priceText.getText().toString()) - additionalCosts.get(position).getPrice())));
                selectedCosts.remove(additionalCosts.get(position));
            } else {
                cb.setChecked(true);
                priceText.setText(String.valueOf(df.format(Double.parseDouble(priceText.getText().toString()) + additionalCosts.get(position).getPrice())));

                selectedCosts.add(additionalCosts.get(position));
            }
            additionalCostListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setDoctorList(List<DoctorInfo> doctorInfoList) {
        // initDoctorList runs during construction and never leaves doctorAdapter null, so after
        // that the new list always replaces the shown doctors.
        if (doctorAdapter != null) {
            doctorAdapter.setNewData(doctorInfoList);
        }
    }

    public void initDoctorList() {
        doctorRecycler = findViewById(R.id.recyclerView_doctors);

        doctorAdapter = new AdapterDoctor(R.layout.item_common, new ArrayList<DoctorInfo>());

        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        DoctorInfo doctorInfo = (DoctorInfo) adapter.getData().get(position);
                        // The picked doctor becomes the prescription's creator, overriding the
                        // logged-in default, and setPrescriberName then closes the list.
                        prescription.setCreateUserId(String.valueOf(doctorInfo.getId()));
                        setPrescriberName(doctorInfo.getUserName());
                        break;
                    default:
                }
            }
        });
        doctorAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(context);
        layoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        doctorRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        doctorRecycler.setLayoutManager(layoutManagerList);
        doctorRecycler.setAdapter(doctorAdapter);
    }

    private void setPrescriberName(String name) {
        prescriberText.setText(name);
        doctorRecycler.setVisibility(View.GONE);
    }

    public void setKeshiList(List<TypeInfo> typeInfoList) {
        // The keshi, pingci and usage setters fill adapters created in initViews, so they work on
        // any constructed popup.
        keshiAdapter.setNewData(typeInfoList);
    }

    private void initKeshiList() {
        keshiRecycler = findViewById(R.id.recyclerView_keshi);
        keshiAdapter = new AdapterKeshi(R.layout.item_common, new ArrayList<TypeInfo>());
        keshiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo doctorInfo = (TypeInfo) adapter.getData().get(position);
                        applyKeshi(doctorInfo);
                        break;
                    default:
                }
            }
        });
        keshiAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(context);
        layoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        keshiRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        keshiRecycler.setLayoutManager(layoutManagerList);
        keshiRecycler.setAdapter(keshiAdapter);
    }

    public void setPingciList(List<TypeInfo> typeInfoList) {
        rateAdapter.setNewData(typeInfoList);
    }

    public void initPingciList() {
        pingciRecycler = findViewById(R.id.recyclerView_pingci);
        rateAdapter = new RateAdapter(R.layout.item_common, new ArrayList<TypeInfo>());
        rateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo doctorInfo = (TypeInfo) adapter.getData().get(position);
                        applyPingci(doctorInfo);
                        break;
                    default:
                }
            }
        });
        rateAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(context);
        layoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        pingciRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        pingciRecycler.setLayoutManager(layoutManagerList);
        pingciRecycler.setAdapter(rateAdapter);
    }

    private void applyPingci(TypeInfo doctorInfo) {
        // With a row selected the option goes into that medicine's ddds; the loop only matches an
        // index inside the list, so an out-of-range position changes nothing. Only the chengyao
        // adapter is refreshed, since per-row pingci is opened from its rows.
        if (medicinePosition >= 0) {
            int size = medicines.size();
            for (int i = 0; i < size; i++) {
                MedicineInfo mi = medicines.get(i);
                if (i == medicinePosition) {
                    mi.setDdds(doctorInfo.getOptionName());
                    break;
                }
            }
            String type = medicineType;
            if ("中西成药".equals(type)) {
                chengyaoAdapter.setNewData(medicines);
                chengyaoAdapter.notifyItemChanged(medicinePosition);
            }
        } else {
            // Without a row the option becomes the prescription's useDay, which submit requires
            // for categories other than 中西成药.
            pingciText.setText(doctorInfo.getOptionName());
            prescription.setUseDay(doctorInfo.getOptionName());
        }
        pingciRecycler.setVisibility(View.GONE);
    }

    private void applyKeshi(TypeInfo doctorInfo) {
        // Shows and stores the chosen keshi, then closes the list.
        keshiText.setText(doctorInfo.getOptionName());
        prescription.setKeshi(doctorInfo.getOptionName());
        keshiRecycler.setVisibility(View.GONE);
    }

    public void setPatient(PatientsInfo patient) {
        patientsInfo = patient;
    }

    public void setYizhu(String s) {
        // Stored as the prescription's illness treatment text.
        prescription.setIllnessTreatment(s);
    }

    public void setPatientId(String patientId) {
        prescription.setPatientId(patientId);
    }

    public void setUsageList(List<TypeInfo> typeInfoList) {
        usageAdapter.setNewData(typeInfoList);
    }

    public void initUsageList() {
        usageRecycler = findViewById(R.id.recyclerView_usage);

        usageAdapter = new AdapterKeshi(R.layout.item_common, new ArrayList<TypeInfo>());
        usageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        TypeInfo doctorInfo = (TypeInfo) adapter.getData().get(position);
                        applyUsage(doctorInfo);
                        break;
                    default:
                }
            }
        });
        usageAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(context);
        layoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        usageRecycler.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        usageRecycler.setLayoutManager(layoutManagerList);
        usageRecycler.setAdapter(usageAdapter);
    }

    private void applyUsage(TypeInfo doctorInfo) {
        // Writes the chosen usage onto the row remembered by showUsageList; an index outside the
        // list changes nothing. The adapter refreshed is the one matching medicineType, since both
        // wrap the same medicines list.
        int size = medicines.size();
        for (int i = 0; i < size; i++) {
            MedicineInfo mi = medicines.get(i);
            if (i == usagePosition) {
                mi.setMedicineUsage(doctorInfo.getOptionName());
                break;
            }
        }
        String type = medicineType;

        if ("中西成药".equals(type)) {
            chengyaoAdapter.setNewData(medicines);
            chengyaoAdapter.notifyItemChanged(usagePosition);
        } else {
            buyerAdapter.setNewData(medicines);
            buyerAdapter.notifyItemChanged(usagePosition);
        }

        usageRecycler.setVisibility(View.GONE);
    }

    public void setMedicineType(String categoryName) {
        // For 中西成药 the total-count row and chengyaoLayout hide and keliLayout shows, otherwise the
        // reverse. Call it before rows are edited, since applyUsage and applyPingci pick their
        // adapter from medicineType.
        medicineType = categoryName;
        if ("中西成药".equals(categoryName)) {
            totalCountLayout.setVisibility(View.GONE);
            keliLayout.setVisibility(View.VISIBLE);
            chengyaoLayout.setVisibility(View.GONE);
            medicineRecycler.setAdapter(chengyaoAdapter);
        } else {
            totalCountLayout.setVisibility(View.VISIBLE);
            chengyaoLayout.setVisibility(View.VISIBLE);
            keliLayout.setVisibility(View.GONE);
            medicineRecycler.setAdapter(buyerAdapter);
        }
    }
}
