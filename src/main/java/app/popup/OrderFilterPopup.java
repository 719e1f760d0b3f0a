/*
 * A dropdown filter for orders, as wide as the screen, with single-select grids for order type,
 * payment method and doctor, plus a start and end date. The functionType passed to the constructor
 * decides which sections appear and whether doctors are fetched from the server. Confirm turns the
 * selected indexes, the chosen doctor's id and the date labels into a
 * ReqBodyHistoryPrescriptionState for the listener; clean resets everything and hands the listener
 * null. The date labels double as state: a label still showing its placeholder text means no date
 * was picked. Dates come from one lazily built bottom-sheet wheel picker, and pickingStart tells
 * its onSubmit callback which label to fill.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class OrderFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener{

    private RecyclerView payWayRecycler;
    private RecyclerView stateRecycler;
    public StringSelectAdapter payWayAdapter;
    public StringSelectAdapter stateAdapter;
    public DocStringSelectAdapter doctorAdapter;
    private RecyclerView doctorRecycler;

    private TextView orderTypeText;
    private TextView payWayText;

    private TextView confirmButton;//确认按钮
    private TextView startDateText;
    private TextView endDateText;

    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog timePickerDialog;
    /**
     * Set in onClick just before the picker opens; onSubmit reads it to pick the label, since one
     * dialog serves both dates.
     */
    private boolean pickingStart = false;

    public Context context;

    /**
     * May be null; both the clean and confirm paths check it before calling.
     */
    public OrderConfirmListener confirmListener;

    /**
     * Replaced in initPayWayAdapter by a fixed-size list backed by the resource array.
     */
    public List<String> payWayItems = new ArrayList<>();
    /**
     * The doctor adapter is built over this list; a successful load later replaces the adapter's
     * data through setNewData.
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    public List<String> stateItems = new ArrayList<>();
    /**
     * Assigned in the constructor before bindViews, which reads it to hide sections.
     */
    public int functionType = 0;

    public interface OrderConfirmListener{
        void onConfirm(ReqBodyHistoryPrescriptionState reqBody);
    }

    public void setOnConfirmListener(OrderConfirmListener onConfimClickListener){
        confirmListener = onConfimClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan_reception);
    }

    public OrderFilterPopup(Context context,int functionType) {
        // Starts as wrap-content; the width is then set to the screen width.
        super(context,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth( getScreenWidth() );
        this.context = context;
        this.functionType = functionType;
        // Views are bound first because the three init methods use the recyclers; resetFilters
        // comes last because it writes the date labels and all three adapters.
        bindViews();
        initStateAdapter();
        initPayWayAdapter();
        initDoctorAdapter();
        resetFilters();
    }

    /**
     * Puts the placeholder text back into both date labels and sets each adapter's selection to
     * -1, meaning none; with no selection, confirm later sends status -1, orderSource -1 and an
     * empty createUserId.
     */
    public void resetFilters(){
        startDateText.setText("开始时间");
        endDateText.setText("结束时间");
        stateAdapter.setSelectedIndex(-1);
        payWayAdapter.setSelectedIndex(-1);
        doctorAdapter.setSelectedPosition(-1);
        // An empty or failed load leaves the list empty, so the next reset requests the doctors
        // again.
        if(doctorAdapter.getData().size()>0){
            return;
        }
        if(functionType!=1){
            return;
        }
        // doctors are loaded only once, and only for function type 1
        ApiRepository.getInstance().loadDoctorsByOrg(1,999999,UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<ParseDoctorsList>((Activity) context) {
            @Override
            public void onHandleSuccess(ParseDoctorsList parseDoctorsList) {
                // Replaces the adapter's data with the server list; the selection was already
                // cleared above.
                doctorAdapter.setNewData(parseDoctorsList.getList());
            }
        });
    }

    private void bindViews() {
        payWayRecycler = findViewById(R.id.recyclerView);
        stateRecycler = findViewById(R.id.recyclerView1);
        doctorRecycler = findViewById(R.id.rv_doctor);
        orderTypeText = findViewById(R.id.tv_select_1);
        orderTypeText.setText("订单类型");
        payWayText = findViewById(R.id.tv_select_2);
        payWayText.setText("支付方式");

        // A type of 0 or below hides payment method, but confirm still sends the pay-way adapter's
        // index, which stays -1.
        if(functionType<=0){
            findViewById(R.id.v_line).setVisibility(View.GONE);
            payWayText.setVisibility(View.GONE);
            payWayRecycler.setVisibility(View.GONE);
        }
        // Doctors show only for type 1, and then not for share-pharmacy users or unbound patrol
        // doctors; for type 1 resetFilters still loads the list even when this section is hidden.
        if(functionType!=1||UserManager.getInstance().isSharePharmacy()||UserManager.getInstance().isPatrolDoctorUnbound()){
            findViewById(R.id.v_line_doctor).setVisibility(View.GONE);
            findViewById(R.id.tv_select_doctor).setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
        }
        confirmButton = findViewById(R.id.tv_confirm);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initDoctorAdapter() {
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select,doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.ll_item_root) {
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        AppUtils2.setEmptyView(context, doctorAdapter);
        // Three columns of doctor names.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorRecycler.setLayoutManager(layoutManager);
        doctorRecycler.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    private void initPayWayAdapter() {
        String[] payWayArray = context.getResources().getStringArray(R.array.pay_way_arr);
        // The index of each entry, in resource order, is what confirm sends as orderSource.
        payWayItems = Arrays.asList(payWayArray);
        payWayAdapter = new StringSelectAdapter(R.layout.item_textview_select,payWayItems);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.ll_item_root){
                    payWayAdapter.setSelectedIndex(position);
                }
            }
        });
        payWayRecycler.setLayoutManager(new GridLayoutManager(context,3, RecyclerView.VERTICAL, false));
        payWayRecycler.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
    }

    private void initStateAdapter(){
        // The position of each item is the status value sent on confirm; for example, picking the
        // third item sends status 2.
        stateItems.add("处方订单");
        stateItems.add("售药订单");
        stateItems.add("疗程订单");
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        // For types 0 and 1 a fourth item, at index 3, is added, and the grid widens to four
        // columns so all items fit one row.
        if(functionType<=1){
            stateItems.add("问诊订单");
            layoutManager = new GridLayoutManager(context,4);
        }
        stateAdapter = new StringSelectAdapter(R.layout.item_textview_select,stateItems);
        stateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.ll_item_root){
                    stateAdapter.setSelectedIndex(position);
                }
            }
        });
        stateRecycler.setLayoutManager(layoutManager);
        stateRecycler.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Calling the listener with null signals no filter at all, not an empty filter.
        if (id == R.id.tv_clean) {
            resetFilters();
            if(confirmListener!=null){
                confirmListener.onConfirm(null);
            }
            dismiss();
        }
        if (id == R.id.tv_start_date) {
            pickingStart = true;
            // The picker always opens at the current time, not at a date picked earlier.
            showTimePicker(1, System.currentTimeMillis());
        }
        if (id == R.id.tv_end_date) {
            pickingStart = false;
            showTimePicker(2, System.currentTimeMillis());
        }
        if (id == R.id.tv_confirm) {
            String startStr = startDateText.getText().toString();
            String endStr = endDateText.getText().toString();

            // Both indexes are -1 when nothing is selected.
            int state = stateAdapter.getSelectedIndex();
            int orderSource = payWayAdapter.getSelectedIndex();
            String createUserId = "";
            // createUserId stays an empty string when no doctor is chosen.
            if(doctorAdapter.getSelectedPosition()>=0){
                DoctorInfo docAdapterItem = doctorAdapter.getItem(doctorAdapter.getSelectedPosition());
                createUserId = docAdapterItem.getId()+"";
            }
            ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = new ReqBodyHistoryPrescriptionState();

            reqBodyHistoryPrescriptionState.status = state;
            reqBodyHistoryPrescriptionState.orderSource = orderSource;
            reqBodyHistoryPrescriptionState.createUserId = createUserId;
            // A label still showing its placeholder becomes null; for example, picking only a
            // start date sends endTime null.
            reqBodyHistoryPrescriptionState.startTime = "开始时间".equals(startStr)?null:startStr;
            reqBodyHistoryPrescriptionState.endTime = "结束时间".equals(endStr)?null:endStr;
            if(confirmListener!=null)
                confirmListener.onConfirm(reqBodyHistoryPrescriptionState);
            dismiss();
        }
    }

    // type 1 picks the start time, otherwise the end time
    private void showTimePicker(int type, long time) {
        // The dialog and picker are built on first use and reused after that; later opens only
        // refresh the picker.
        if (timePickerDialog == null) {
            timePickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // The range's upper end and starting value are the formatted current time at the
            // moment the picker is built.
            wheelPicker.initWithRange("2010-01-01 00:00", nowTime, nowTime, 0);
            timePickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        timePickerDialog.show();
    }

    @Override
    public void onCancel() {
        // Closes the dialog without touching either date label.
        timePickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (pickingStart) {
            // The formatted text goes into the label, and confirm sends that label text unchanged.
            startDateText.setText(AppUtils2.formatTimestamp(time + ""));
        } else {
            endDateText.setText(AppUtils2.formatTimestamp(time + ""));
        }
        timePickerDialog.dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides down from 350dp above its final place over 450 ms, overshooting slightly.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -DensityHelper.dpToPx(350), 0);
        showAnim.setDuration(450L);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation dismissAnim = new TranslateAnimation(0, 0, 0, -DensityHelper.dpToPx(350));
        dismissAnim.setDuration(450L);
        // The negative tension makes the slide back up pull past its start before leaving.
        dismissAnim.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnim;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Adds nothing to the base class's behavior.
        super.showPopupWindow(anchorView);
    }
}
