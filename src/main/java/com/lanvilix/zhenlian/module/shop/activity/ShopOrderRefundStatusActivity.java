/*
 * Shows the state of one refund as one of four panels and, in one state, lets the user send return
 * shipping details. The refund id comes in as an intent extra set by start. initData uses it to
 * fetch the refund status, whose numeric code decides which panel becomes visible, and at the same
 * time loads the express company list from the type cache. Picking a company fills
 * selectExpressView through a wheel popup, and confirming sends the company and tracking number; a
 * "true" reply swaps the shipping panel for the check panel.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup.WheelSelectPopup;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class ShopOrderRefundStatusActivity extends XActivity implements View.OnClickListener {
    public ConstraintLayout checkLayout, passLayout, refundLayout, refundedLayout;
    public TextView selectExpressView, confirmView,statusView,tipsView;
    public EditText expressNumEdit;
    public WheelSelectPopup selectPopup;
    /**
     * Replaced as a whole when the cached express JSON arrives; until then the popup is given this
     * empty list.
     */
    private List<TypeInfo> typeList = new ArrayList<>();
    private TypeInfo typeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund_status;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "ShopOrderRefundActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "ShopOrderRefundActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        checkLayout = (ConstraintLayout) findViewById(R.id.cl_refund_status_check);
        passLayout = (ConstraintLayout) findViewById(R.id.cl_refund_status_pass);
        refundLayout = (ConstraintLayout) findViewById(R.id.cl_refund_status_refund);
        refundedLayout = (ConstraintLayout) findViewById(R.id.cl_refund_status_refunded);
        selectExpressView = (TextView) findViewById(R.id.tv_select_express);
        expressNumEdit = (EditText) findViewById(R.id.et_express_num);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        statusView = (TextView) findViewById(R.id.tv_status);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        // All panels and the confirm button start hidden so that only the branch chosen in
        // loadRefundStatus ends up visible; if the status reply is null, no panel is shown.
        checkLayout.setVisibility(View.GONE);
        passLayout.setVisibility(View.GONE);
        refundLayout.setVisibility(View.GONE);
        refundedLayout.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        selectExpressView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields 0, and that 0 is still sent as the id.
        long refundId = getIntent().getLongExtra("refundId", 0);
        loadRefundStatus(refundId);
        // The two loads are independent and may finish in either order; the express list is only
        // read once the user opens the picker.
        loadExpressTypes("express");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_select_express:
                showSelectPopup("选择快递公司", typeList);
                break;
            case R.id.tv_confirm:
                // Reads the id again from the intent rather than from a field, so it is the same
                // value start stored under "refundId".
                long refundId = getIntent().getLongExtra("refundId", 0);
                submitExpress(refundId);
                break;
        }
    }

    /**
     * Checks the company and then the tracking number, stopping with a toast at the first empty
     * one, so no request goes out with a blank field; the company is read back from the label that
     * the popup's confirm listener set.
     */
    private void submitExpress(long orderDetailId) {
        String expressCompany = selectExpressView.getText().toString();
        if (TextUtils.isEmpty(expressCompany)) {
            ToastUtils.show(context, "请选择快递公司");
            return;
        }
        String expressNumber = expressNumEdit.getText().toString();
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtils.show(context, "请输入快递单号");
            return;
        }
        ApiRepository.getInstance().shipOrderDetail(orderDetailId, expressCompany, expressNumber, new ApiObserver<String>(activity) {

            @Override
            public void onHandleSuccess(String root) {
                // The body is compared as the literal text "true"; any other reply leaves the
                // shipping panel and button in place, so the user can submit again.
                if ("true".equals(root)) {
                    passLayout.setVisibility(View.GONE);
                    confirmView.setVisibility(View.GONE);
                    checkLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadRefundStatus(long orderDetailId) {
        // The dialog is local and captured by the observer; it is closed in onEndNetwork, the
        // observer's end hook, not in onHandleSuccess.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().loadOrderStatus(orderDetailId, new ApiObserver<OrderStatusBean>(activity) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(OrderStatusBean rootBean) {
                if (rootBean != null) {
                    // Status codes map to panels as follows: 9 shows the shipping form and confirm
                    // button, 8 or 10 the refund panel, 12 the check panel relabelled as a
                    // failure, 2 the refunded panel, and any other code the plain check panel. For
                    // example, status 12 sets the statusView and tipsView text before showing
                    // checkLayout, while status 5 shows checkLayout with its layout text
                    // unchanged.
                    if (rootBean.getStatus() == 9) {
                        passLayout.setVisibility(View.VISIBLE);
                        confirmView.setVisibility(View.VISIBLE);
                    } else if (rootBean.getStatus() == 10 || rootBean.getStatus() == 8) {
                        refundLayout.setVisibility(View.VISIBLE);
                    } else if (rootBean.getStatus() == 12) {
                        statusView.setText("退款失败");
                        tipsView.setText("退款失败,请联系客服处理！");
                        checkLayout.setVisibility(View.VISIBLE);
                    } else if (rootBean.getStatus() == 2) {
                        refundedLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void loadExpressTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                // Only the reference is swapped; a popup that is already open keeps the list it
                // was given.
                typeList = tTypeInfoList;
            }
        });
    }

    /**
     * The popup is created once and reused; its listener, title and options are reset on each
     * call, so the current options list is the one shown.
     */
    private void showSelectPopup(String title, List<TypeInfo> options) {
        if (selectPopup == null) {
            selectPopup = new WheelSelectPopup(context);
        }
        selectPopup.setConfirmListener(new WheelSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String select, int selectPosition) {
                selectExpressView.setText(select);
            }
        });
        selectPopup.setTitle(title);
        selectPopup.setOptions(options);
        selectPopup.showPopupWindow();
    }

    /**
     * The extra key must match the "refundId" read in initData and onClick.
     */
    public static void start(Activity activity, long refundId) {
        Intent intent = new Intent(activity, ShopOrderRefundStatusActivity.class);
        intent.putExtra("refundId", refundId);
        activity.startActivity(intent);
    }
}
