/*
 * Bottom popup for shipping an order. The user picks a courier from a grid, types a tracking
 * number and confirms, and a deliver request is sent for the order given through
 * `setSelectedOrder`. Both confirm controls run the same ship path, and a missing courier choice
 * only shows a toast. After the server answers "true", the listener gets the chosen position. The
 * popup then dismisses and clears its input and selection for the next use.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class ExpressPopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    public Context context;
    public AdapterKeshi adapter;
    /**
     * The adapter is built on this list, and `shipOrder` indexes it directly with the adapter's
     * selected position.
     */
    public List<TypeInfo> expressList = new ArrayList<>();
    private TextView confirmButton;
    private TextView titleText;
    private TextView cancelButton;
    private EditText expressInput;
    public OnExpressSelectListener listener;
    /**
     * The order to ship. Its id goes into the request, so it must be set before confirming.
     */
    public SharmacyOrderListResultBean.ListBean selectedOrder;

    public interface OnExpressSelectListener {
        /**
         * In this class the result argument is passed as null; only the position is filled in.
         */
        void onExpressSelected(int position, TypeInfo result);
    }

    public void setListener(OnExpressSelectListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public ExpressPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    public List<TypeInfo> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<TypeInfo> tList) {
        this.expressList.clear();
        this.expressList.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        expressInput = findViewById(R.id.et_express_num);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleText = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        // This button and the confirm button both run `confirmShip`.
        findViewById(R.id.tv_fahuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmShip();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressPopup.this.confirmShip();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3);
        //竖直方向
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AdapterKeshi(R.layout.item_textview_select, expressList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        ExpressPopup.this.adapter.setSelectedPosition(position);
                        break;
                    default:
                        break;
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void shipOrder(int position) {
        String expressNumber = expressInput.getText().toString().trim();
        ReqBodyDeliverGoods reqBody = new ReqBodyDeliverGoods();
        reqBody.expressNo = expressNumber;
        // A negative position means no courier is chosen, so a toast is shown and no request is
        // sent.
        if(position>=0){
            TypeInfo typeInfo = expressList.get(position);
            reqBody.expressName = typeInfo.getOptionName();
            reqBody.expressCode = typeInfo.getOptionCode();
            reqBody.id = selectedOrder.getId();
        }else{
            ToastUtils.show(context,"请选择快递公司");
            return;
        }
        ApiRepository.getInstance().deliverGoods(reqBody, new ApiObserver<String>((Activity)context) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a response body of exactly "true" counts as success. Any other body leaves
                // the popup open with no message.
                if("true".equals(s)){
                    ToastUtils.show(ExpressPopup.this.context,"发货成功");
                    if (listener != null) {
                        listener.onExpressSelected(position,null);
                    }
                    ExpressPopup.this.dismiss();
                    // The input and selection are reset after dismissing, so reopening the same
                    // popup starts empty.
                    expressInput.setText("");
                    adapter.setSelectedPosition(-1);
                }
            }
        });
    }

    private void confirmShip() {
        // `shipOrder` reads only the selected position, so a name set through `setSelectedName`
        // does not count as a choice here.
        shipOrder( adapter.getSelectedPosition());
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }

    /**
     * Choosing by index clears the name, so position and name are never set together.
     */
    public void selectPosition(int position) {
        adapter.setSelectedPosition(position);
        adapter.setSelectedName("");
    }

    public void setSelectedOrder(SharmacyOrderListResultBean.ListBean bean) {
        selectedOrder = bean;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSelectedName(String mExpressName) {
        // Choosing by name resets the position to -1.
        adapter.setSelectedName(mExpressName);
        adapter.setSelectedPosition(-1);
    }
}
