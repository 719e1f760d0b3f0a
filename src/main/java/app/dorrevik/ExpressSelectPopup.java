/*
 * Shows a bottom popup where the user picks a courier from a three-column grid and types a
 * tracking number, then ships an order through ApiRepository. The tv_fahuo and tv_confirm views
 * both read the adapter's selected position and hand it to deliverGoods, which checks the choice
 * and sends the request. Callers set the shipment id and fill the list through updateTypeList
 * before showing it; on a "true" reply the popup reports the position to its listener, closes, and
 * resets the tracking number and selection.
 */
package app.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class ExpressSelectPopup extends BasePopupWindow {
    /**
     * Order id sent with the shipment request; null until setShipmentId is called.
     */
    public String shipmentId;
    /**
     * This same list object is handed to the adapter in initViews, so it is refilled in place
     * rather than reassigned.
     */
    public List<TypeInfo> typeList=new ArrayList<>();
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private EditText expressNumEdit;
    /**
     * Must be an Activity by the time deliverGoods runs, since the request observer casts it.
     */
    public Context context;
    public ExpressSelectListener listener;
    public AdapterKeshi adapter;
    private RecyclerView recyclerView;

    public ExpressSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    public void setOnSelectListener(ExpressSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public List<TypeInfo> getTypeList() {
        return typeList;
    }

    /**
     * Clears and refills the list the adapter was built with, then notifies it; an empty tList
     * leaves the grid empty. adapter exists from construction on, because the constructor runs
     * initViews.
     */
    public void updateTypeList(List<TypeInfo> tList) {
        typeList.clear();
        typeList.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        expressNumEdit = findViewById(R.id.et_express_num);
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        // tv_fahuo and tv_confirm trigger the same submission, while tv_cancel only dismisses.
        View sureTv = findViewById(R.id.tv_fahuo);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelected();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelected();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterKeshi(R.layout.item_textview_select, typeList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Tapping an item's root only records the selection in the adapter;
                        // nothing is sent until a submit view is pressed.
                        ExpressSelectPopup.this.adapter.setSelectedPosition(position);

                        break;
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void deliverGoods(int position) {
        // The tracking number is trimmed but not required, so an empty string is still sent.
        String expressNum = expressNumEdit.getText().toString().trim();
        ReqBodyDeliverGoods reqBodyDeliverGoods = new ReqBodyDeliverGoods();
        reqBodyDeliverGoods.expressNo = expressNum;
        // Any negative position is treated as no selection and only produces a toast asking for a
        // courier.
        if (position >= 0) {
            final String expressName;
            String expressCode;
            TypeInfo typeInfo = typeList.get(position);
            expressName = typeInfo.getOptionName();
            expressCode = typeInfo.getOptionCode();
            reqBodyDeliverGoods.expressName = expressName;
            reqBodyDeliverGoods.expressCode = expressCode;
            reqBodyDeliverGoods.id = shipmentId;
            // The chosen TypeInfo's name and code, the tracking number and shipmentId go as
            // separate arguments.
            ApiRepository.getInstance().shipOrder(shipmentId, expressName, expressCode, expressNum,
                    new ApiObserver<String>((Activity) context) {
                        @Override
                        public void onHandleSuccess(String o) {
                            // Only the exact string "true" counts as success; any other reply
                            // leaves the popup open with its input intact.
                            if ("true".equals(o)) {
                                ToastUtils.show(ExpressSelectPopup.this.context, "发货成功");
                                if(listener != null){
                                    // The listener receives the position but a null item, so it
                                    // must look the courier up in typeList itself if needed.
                                    listener.onItemSelected(position, null);
                                }
                                ExpressSelectPopup.this.dismiss();
                                // Clearing the number and selection after dismissing lets the same
                                // popup be reused for the next order.
                                expressNumEdit.setText("");
                                adapter.setSelectedPosition(-1);
                            }
                        }
                    });
        } else {
            ToastUtils.show(context, "请选择快递公司");
        }
    }

    private void submitSelected() {
        int selectedPosition = adapter.getSelectedPosition();
        deliverGoods(selectedPosition);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in vertically from offset 1 to 0 over 500 ms; dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }

    /**
     * Selecting by index clears any name-based selection.
     */
    public void selectPosition(int position){
        adapter.setSelectedPosition(position);
        adapter.setSelectedName("");
    }

    public void setShipmentId(String id){
        shipmentId = id;
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    /**
     * Selecting by name clears the index selection, so the two modes exclude each other.
     */
    public void selectByText(String selectStr) {
        adapter.setSelectedName(selectStr);
        adapter.setSelectedPosition(-1);
    }

    public interface ExpressSelectListener {
        void onItemSelected(int position, TypeInfo selectedItem);
    }
}
