/*
 * Bottom popup used to ship an order. The user types a tracking number and picks a courier from a
 * three-column grid, then either the ship button or the confirm button sends a deliver-goods
 * request. setDeliverGoodsItem must be called first, since the request takes its id from that
 * order. The grid index read from the adapter picks the courier name and code from the list field.
 * Only when the server answers "true" does it show a toast, notify the listener, close, and reset
 * the number and selection.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectExpressBottomPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    /**
     * Tracking number input. It is trimmed before sending and cleared after a successful delivery.
     */
    private EditText et_express_num;
    List<TypeInfo> list = new ArrayList<>();
    Context mContext;
    AdapterKeshi mAdapter;
    /**
     * Order being shipped; its id is copied into the request.
     */
    SharmacyOrderListResultBean.ListBean item;

    public SelectExpressBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }

    public void setDate(List<TypeInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        et_express_num = (EditText) findViewById(R.id.et_express_num);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // The ship button and the confirm button take the same path through ok().
        findViewById(R.id.tv_fahuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new AdapterKeshi(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Marks the tapped courier; nothing is sent until a button is pressed.
                        mAdapter.setIndex(i);
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void selectConfirm(int position) {
        String expressNum = et_express_num.getText().toString().trim();
        ReqBodyDeliverGoods reqBody = new ReqBodyDeliverGoods();
        reqBody.expressNo = expressNum;
        if (position >= 0) {
            // The index comes from the adapter, but the entry is read from the list field that
            // setDate fills and the adapter was built over.
            TypeInfo typeInfo = list.get(position);
            reqBody.expressName = typeInfo.getOptionName();
            reqBody.expressCode = typeInfo.getOptionCode();
            //发货处方
            reqBody.id = item.getId();
            // The cast requires mContext to be an Activity.
            HttpUtils.getInstance().deliverGoods(reqBody, new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String result) {
                    // Any other answer leaves the popup open with its input and selection
                    // unchanged.
                    if ("true".equals(result)) {
                        ToastUtils.showShort(mContext, "发货成功");
                        if (onItemClickListener != null) {
                            // The listener receives the courier index and a null item, so it must
                            // not rely on the second argument.
                            onItemClickListener.onPopupItemClick(position, null);
                        }
                        dismiss();
                        // Clearing the input and selection after dismiss readies the popup for
                        // reuse with another order.
                        et_express_num.setText("");
                        mAdapter.setIndex(-1);

                    }
                }
            });
        } else {
            // Reached when no courier is marked, that is, when the adapter index is negative.
            ToastUtils.showShort(mContext, "请选择快递公司");
        }
    }

    private void ok() {
        int index = mAdapter.getIndex();
        selectConfirm(index);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置选择的项
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
        mAdapter.setIndex("");
    }

    /**
     * 设置处方信息
     */
    public void setDeliverGoodsItem(SharmacyOrderListResultBean.ListBean item) {
        // Must be called before the user confirms, because selectConfirm reads this order's id.
        this.item = item;
    }

    /**
     * 设置选择的项
     */
    public void setSelectItem(String itemName) {
        mAdapter.setIndex(itemName);
        mAdapter.setIndex(-1);
    }

    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SelectExpressBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onPopupItemClick(int index, TypeInfo item);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Rises from offset 1 to 0 over 500 ms; the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }
}
