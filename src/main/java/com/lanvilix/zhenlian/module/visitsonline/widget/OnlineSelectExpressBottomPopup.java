/*
 * Bottom popup for shipping an order: the user picks a courier from a three-column grid, types a
 * tracking number and confirms. setDate fills the list that the adapter also reads, and tapping an
 * item's root stores its position as the adapter's index. Either the tv_fahuo or the tv_confirm
 * button runs ok(), which passes that index to selectConfirm. selectConfirm sends the order id,
 * courier name, code and number to the server. The order id comes from setDeliverGoodsId and
 * should be set before confirming.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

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
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OnlineSelectExpressBottomPopup extends BasePopupWindow {
    /**
     * The adapter is built on this same list instance, so setDate changes it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<TypeInfo> list = new ArrayList<>();
    onItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private EditText et_express_num;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    AdapterKeshi mAdapter;
    /**
     * Order id sent with the shipping request; it stays null until setDeliverGoodsId is called.
     */
    String id;
    Context mContext;

    public OnlineSelectExpressBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        // This must be set before bindEvent, which uses it for the grid layout and the empty view.
        // The success callback casts it to Activity, so the popup needs an Activity context.
        mContext = context;
        bindEvent();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<TypeInfo> getList() {
        return list;
    }

    public void setDate(List<TypeInfo> userInfoList) {
        list.clear();
        list.addAll(userInfoList);
        // For example, if item 4 was picked and the new list has 3 items, the index drops to -1
        // and confirming asks the user to choose a courier.
        if (mAdapter.getIndex() >= list.size()) {
            mAdapter.setIndex(-1);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {

        et_express_num = findViewById(R.id.et_express_num);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);

        // tv_fahuo and tv_confirm share the same confirm path.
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

        recyclerView = findViewById(R.id.recyclerView);

        FullyGridLayoutManager userManager = new FullyGridLayoutManager(mContext, 3);
        userManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(userManager);

        mAdapter = new AdapterKeshi(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Only a tap on the item's root view changes the selection; the adapter
                        // keeps the chosen position.
                        mAdapter.setIndex(position);
                        break;
                }
            }
        });
        // Shows a placeholder while the list is empty.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * position is the adapter index, where -1 means no courier chosen. The tracking number is
     * trimmed before use.
     */
    private void selectConfirm(int position) {
        //点击了选中项目确认按钮
        String express_num = et_express_num.getText().toString().trim();
        ReqBodyDeliverGoods goods = new ReqBodyDeliverGoods();
        goods.expressNo = express_num;
        //参数1，发货订单id
        //参数2，选中快递公司的名字
        //参数3，选中快递公司的编码
        //参数4，快递number
        if (position >= 0) {
            // setDate clears any index left over from an earlier, longer list, so position is
            // below list size here.
            TypeInfo typeInfo = list.get(position);
            String expressCompanyName = typeInfo.getOptionName();
            String expressCode = typeInfo.getOptionCode();
            goods.expressName = expressCompanyName;
            goods.expressCode = expressCode;
            goods.id = id;
            //发货
            HttpUtils.getInstance().onlineDeliverGoods(id, expressCompanyName, expressCode, express_num, new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String s) {
                    // Only a reply of exactly "true" counts as success; any other reply leaves the
                    // popup open with the input unchanged.
                    if ("true".equals(s)) {
                        ToastUtils.showShort(mContext, "发货成功");
                        if (onItemClickListener != null) {
                            // The listener receives null for the TypeInfo, so a caller that needs
                            // the courier must look it up through getList with the position.
                            onItemClickListener.onPopupItemClick(position, null);
                        }
                        dismiss();
                        //重置编辑文案
                        et_express_num.setText("");
                        mAdapter.setIndex(-1);
                    }
                }
            });
        } else {
            ToastUtils.showShort(mContext, "请选择快递公司");
        }
    }

    private void ok() {
        //点击了选中项目确认按钮
        int position = mAdapter.getIndex();
        selectConfirm(position);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below into place over 500 ms; the dismiss animation
        // reverses this.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        // This layout must contain every id that bindEvent looks up.
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }

    public void setSelectItem(int position) {
        mAdapter.setIndex(position);
        mAdapter.setIndex("");
    }

    public void setDeliverGoodsId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setSelectItem(String expressCompanyName) {
        mAdapter.setIndex(expressCompanyName);
        mAdapter.setIndex(-1);

    }

    /**
     * Called after a successful shipment with the selected position.
     */
    public interface onItemClickListener {
        void onPopupItemClick(int position, TypeInfo typeInfo);
    }
}
