/*
 * Shows the shared buyerCar contents as a bottom popup list, newest first, with a count in tv_num
 * and a total in tv_price. setPopupView copies buyerCar's medicine map into the adapter's list.
 * Row taps change an item's sell price or remove it, and then initCarView recomputes the totals
 * from buyerCar. Event code 509 on the bus reloads the list and answers with 510. The confirm
 * button works only when buyerCar's quantity map is non-empty: it opens an OrdersDialog when
 * functional is 0 and otherwise posts event 527.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.ChangeNumDialog;
import com.lanvilix.zhenlian.module.my.widget.OrdersDialog;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AMBPWAdapter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import static com.lanvilix.zhenlian.module.my.widget.FragmentMedicine.buyerCar;

/**
 * Bottom sheet listing the shared buyerCar contents; registers with EventBus in the constructor
 * and again on each show, and unregisters when dismissed.
 */
public class AddMedicineBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_title;
    private CheckBox recordcode;
    private FrameLayout fl_num, fl_price;
    private TextView tv_change_num, tv_check, tv_num, tv_price, tv_save_draft;
    private View popupView;

    private RecyclerView recyclerView;
    AMBPWAdapter buyerAdapter;
    Context mContext;
    List<MedicineInfo> arrayList;

    /**
     * arrayList must exist before bindEvent, because the adapter is built around that list
     * instance.
     */
    public AddMedicineBottomPopup(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        mContext = context;
        arrayList = new ArrayList<>();
        bindEvent();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registering a subscriber that is already registered throws in EventBus, so this guard
        // keeps the first show (already registered in the constructor) from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from offset 1 to 0 over 500 ms; the dismiss animation runs the
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * Mode flag: 0 (the default) makes confirm open OrdersDialog, while 2 or 3 makes initCarView
     * show the item count in tv_price instead of a money total.
     */
    int functional = 0;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_medicine);
    }


    /**
     * Only stores the mode and relabels the confirm button; tv_title is not touched.
     */
    public void setTitle(int functional) {
        this.functional = functional;
        tv_check.setText("确认");
    }

    private void bindEvent() {
        tv_title = (TextView) findViewById(R.id.tv_title);

        recordcode = (CheckBox) findViewById(R.id.recordcode);
        fl_num = (FrameLayout) findViewById(R.id.fl_num);
        fl_price = (FrameLayout) findViewById(R.id.fl_price);
        tv_change_num = (TextView) findViewById(R.id.tv_change_num);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Default label, which setTitle later replaces.
        tv_check.setText("提交");
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_change_num.setOnClickListener(this);

        buyerAdapter = new AMBPWAdapter(R.layout.item_popup_bottom_add_mendicine, arrayList);
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The item and its id are read before any removal, so the id is still available
                // for event 508 after delet drops the row.
                MedicineInfo info = buyerAdapter.getItem(position);
                String id = info.getMedicineId();
                int i = view.getId();
                if (i == R.id.tv_add) {
                    // The plus and minus buttons step the sell price by 1, and minus never goes
                    // below 0: a price of 0.5 stays 0.5 because 0.5 - 1 is negative.
                    info.setSellPrice(info.getSellPrice() + 1);
                } else if (i == R.id.tv_sub) {
                    if (info.getSellPrice() - 1 >= 0) {
                        info.setSellPrice(info.getSellPrice() - 1);
                    }
                } else if (i == R.id.iv_del) {
                    buyerAdapter.delet(position);
                    APPUtil.post(new EventCenter<>(508, id));
                }
                buyerAdapter.notifyItemChanged(position);
                // Totals come from buyerCar's maps, not from the adapter list, so they reflect
                // only what buyerCar holds.
                initCarView();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Binds the adapter's empty view before the adapter is attached to the RecyclerView.
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    public void setPopupView() {
        initCarView();
        // Copies the map's values into a new list, so sorting never reorders buyerCar itself.
        List<MedicineInfo> arrayList2 = new ArrayList<>(buyerCar.getBuyMedicineList().values());
        // newest first
        Collections.sort(arrayList2, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                // Descending by add time, so larger (later) times come first; the long difference
                // is cast to int.
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        // Empties the old list the adapter was holding, then swaps in the sorted copy as both the
        // field and the adapter data.
        arrayList.clear();
        arrayList = arrayList2;
        buyerAdapter.setNewData(arrayList);
    }

    private void initCarView() {
        // Counts distinct medicine entries, not the summed quantities.
        tv_num.setText("" + buyerCar.getBuyMedicineList().size());
        if (functional == 2 || functional == 3) {
            tv_price.setText("" + buyerCar.getBuyMedicineList().size());
            return;
        }
        // Sums sellPrice × quantity for each key that has a non-null quantity and a matching
        // medicine, skipping the others. For example, 12.5 × 2 plus 3 × 1 gives 28.00.
        if (buyerCar.getBuyNumList().size() > 0) {
            double money = 0;
            for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    if (buyerCar.getBuyMedicineList().get(entry.getKey()) != null) {
                        money += (buyerCar.getBuyMedicineList().get(entry.getKey()).getSellPrice() * entry.getValue());
                    }
                }
            }
            tv_price.setText("" + APPUtil.formatDouble(money, 2));
        } else {
            tv_price.setText("0.00");
        }

    }

    @Subscribe
    public void onEventMainThread(EventCenter evt) {
        // Only code 509 is handled; recordcode is unchecked before the list is rebuilt, and then
        // 510 is posted.
        if (null != evt && evt.getEventCode() == 509) {
            recordcode.setChecked(false);
            setPopupView();
            APPUtil.post(new EventCenter<>(510));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either summary area just closes the popup.
            case R.id.fl_price:
            case R.id.fl_num:
                dismiss();
                break;
            case R.id.tv_change_num:
                if (isCleck()) {
                    new ChangeNumDialog(mContext).show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }

                break;

            case R.id.tv_check:
                // The quantity map, not the medicine map, decides whether anything is selected.
                if (buyerCar.getBuyNumList().size() > 0) {
                    if (functional == 0) {
                        OrdersDialog ordersDialog = new OrdersDialog(mContext);
                        ordersDialog.show();
                    } else {

                        APPUtil.post(new EventCenter<>(527));
                    }
                } else {
                    ToastUtils.showShort(mContext, "请选择药品！");
                }
                break;

            case R.id.tv_save_draft:

                ReqBodyBuyList bodyOrder = new ReqBodyBuyList();


                APPUtil.post(new EventCenter<>(511, bodyOrder));
                break;

        }
    }

    private boolean isCleck() {
        return false;
    }


}
