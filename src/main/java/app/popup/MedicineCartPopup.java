/*
 * A bottom-sheet cart that mirrors FragmentMedicine.buyerCar: reloadMedicines copies the car's
 * medicines into the adapter newest first, and updateSummary recomputes the count and the total
 * from the car's medicine and quantity maps. It listens on EventBus only while shown, registering
 * in showPopupWindow and unregistering in onDismiss; event 509 resets the record-code box,
 * reloads, and answers with event 510. Row taps delete an item (posting 508 with its id) or step
 * its sell price by one, and footer taps dismiss the sheet or submit. The func field chooses the
 * submit route and whether the price field shows a count or a money total.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AMBPWAdapter;

import app.dialog.ChangeNumDialog;
import app.dialog.OrderInfoPopup;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bottom cart sheet listing the medicines in FragmentMedicine.buyerCar, with a count, a total and
 * submit actions.
 */
public class MedicineCartPopup extends BasePopupWindow implements
        View.OnClickListener {
    public Context context;
    private RecyclerView medicineList; // 商品列表
    public AMBPWAdapter adapter;
    public List<MedicineInfo> medicines;

    private FrameLayout numLayout; // 数量布局
    private FrameLayout priceLayout; // 价格布局
    private CheckBox recordCodeCheck; // 记录编码
    private TextView changeNumText; // 改变数量
    private TextView titleText;
    private TextView tipText;
    private TextView numText; // 数量
    private TextView priceText;
    private TextView checkText;
    private View rootView;
    /**
     * 0 makes submit open OrderInfoPopup, any other value posts event 527 instead, and 2 or 3 also
     * make updateSummary show the medicine count in the price field.
     */
    public int func = 0;

    public MedicineCartPopup(Context context) {
        super(context);
        this.context = context;
        medicines = new ArrayList<>();

        initViews();
    }

    /**
     * Registration follows each show and is undone in onDismiss, so a second show with no dismiss
     * in between would register the same subscriber again, which EventBus rejects.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();

        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Pairs with the registration in showPopupWindow, so events stop reaching a closed sheet.
        unregisterEvents();
    }

    public void unregisterEvents() {
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_medicine);
    }

    public void setFunc(int func) {
        this.func = func;
        String checkStr = "确认";
        // The label becomes 确认 for every func value, replacing the 提交 set in initViews.
        checkText.setText(checkStr);
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        recordCodeCheck = findViewById(R.id.recordcode);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        changeNumText = findViewById(R.id.tv_change_num);
        checkText = findViewById(R.id.tv_check);
        numText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        checkText.setText("提交");
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        checkText.setOnClickListener(this);
        changeNumText.setOnClickListener(this);
        adapter = new AMBPWAdapter(R.layout.item_popup_bottom_add_mendicine, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter is reached through MedicineCartPopup.this because the callback
                // parameter of the same name hides the field.
                MedicineInfo item = MedicineCartPopup.this.adapter.getItem(position);
                String medicineId = item.getMedicineId();
                switch (view.getId()) {
                    case R.id.iv_del:
                        // This handler itself does not edit buyerCar; the removal is announced
                        // with event 508 carrying the medicine id.
                        MedicineCartPopup.this.adapter.removeItem(position);
                        AppUtils2.postEvent(new EventCenter<>(508, medicineId));
                        break;
                    case R.id.tv_add:
                        // Plus and minus change the row's sellPrice by one; minus applies only
                        // when the result stays at or above zero, so 1 drops to 0 but 0 stays 0.
                        item.setSellPrice(item.getSellPrice() + 1);
                        break;
                    case R.id.tv_sub:
                        if (item.getSellPrice() - 1 >= 0)
                            item.setSellPrice(item.getSellPrice() - 1);
                        break;
                }
                // The row is redrawn, then the footer totals are recomputed from buyerCar.
                MedicineCartPopup.this.adapter.notifyItemChanged(position);
                updateSummary();
            }
        });


        medicineList = findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicineList.setLayoutManager(layoutManager);
        medicineList.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        medicineList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void reloadMedicines() {
        // The summary reads buyerCar directly, not the adapter, so it can run before the list is
        // rebuilt.
        updateSummary();
        // The map values are copied into a new list so sorting does not touch the car's own map.
        List<MedicineInfo> mapValueList = new ArrayList<>(FragmentMedicine.buyerCar.buyMedicineList.values());
        // 使用Collections.sort，通过比较函数来指定根据哪个属性进行排序
        Collections.sort(mapValueList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo m1, MedicineInfo m2) {
                // 按添加时间降序排序
                return (int) (m2.getAddtime() - m1.getAddtime());
            }
        });
        // The old list is emptied, then the field and the adapter both switch to the sorted copy
        // through setNewData.
        medicines.clear();
        medicines = mapValueList;
        adapter.setNewData(mapValueList);
    }

    private void updateSummary() {
        numText.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        // For func 2 and 3 the price field shows the number of medicines instead of money.
        if (func == 2 || func == 3)
            priceText.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        else
            if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                double allprice = 0;
                // Total is sellPrice times quantity for each quantity entry whose id also has a
                // medicine; entries with a null quantity or no matching medicine add nothing. E.g.
                // 12.5 × 2 and 3 × 1 give 28.0, shown after rounding half up to two places.
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyerCar.getBuyNumList().entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        MedicineInfo medicineInfo = FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey());
                        if (medicineInfo != null) {
                            allprice += FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey()).getSellPrice() * entry.getValue();
                        }
                    }
                }
                priceText.setText("" + AppUtils2.roundHalfUp(allprice, 2));
            } else {
                // An empty quantity map skips the loop and shows the literal "0.00".
                priceText.setText("0.00");
            }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event 509 is handled; the 510 reply is posted after the reload has finished.
        if (eventCenter != null && eventCenter.getEventCode() == 509) {
            recordCodeCheck.setChecked(false);
            reloadMedicines();
            AppUtils2.postEvent(new EventCenter<>(510));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the count or total area only closes the sheet.
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num:// 修改数量
                // While canEditNum returns false this branch always ends in the toast and never
                // opens ChangeNumDialog.
                if (canEditNum() == false) {
                    ToastUtils.showLongToast(context, "请选择需要修改的药品！");
                    return;
                }
                ChangeNumDialog absTradeDialog = new ChangeNumDialog(context);
                absTradeDialog.show();
                break;
            case R.id.tv_check:
                // Submit needs at least one entry in buyerCar's quantity map; otherwise it toasts
                // and stops.
                if (FragmentMedicine.buyerCar.getBuyNumList().size() <= 0) {
                    ToastUtils.showLongToast(context, "请选择药品！");
                    return;
                }
                if (func != 0) {
                    AppUtils2.postEvent(new EventCenter<>(527));
                } else {
                    OrderInfoPopup mOrdersDialog = new OrderInfoPopup(context);
                    mOrdersDialog.show();
                }
                break;
            case R.id.tv_save_draft:
                ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                AppUtils2.postEvent(new EventCenter<>(511, reqBodyBuyList));
                break;
            default:
                break;
        }
    }

    private boolean canEditNum() {
        // 目前不允许修改数量
        return false;
    }
}
