/*
 * A centered tips dialog that shows a refund amount and, only when the bean carries a coupon id,
 * an extra tip line. Confirm is ignored on a fast repeat; otherwise it tells the listener and
 * closes the dialog.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;

/**
 * 售后提示
 */
public class RefundTipsDialog extends BaseDialog {

    private TextView refundMoneyText;
    private TextView tipsText;
    public OnConfirmListener listener;

    public RefundTipsDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("温馨提示");
        // The layout is inflated with no parent and then attached through addSubView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_refund_tips, null);
        refundMoneyText = view.findViewById(R.id.tv_refund_money);
        tipsText = view.findViewById(R.id.tv_tips);
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        // On a fast repeat the method returns before both the listener call and the dismiss.
        if (AppUtils2.isFastClickWithin(1000L)) return;  // 防止快速点击
        if (listener != null)
            listener.onConfirm();
        dismiss();
    }

    public void setRefundInfo(RefundValidCouponBean rootBean) {
        refundMoneyText.setText("￥" + rootBean.getRefundMoney());

        // The tip is hidden for a null or empty coupon id and shown for any other value.
        if (TextUtils.isEmpty(rootBean.getUserCouponId())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    public void setOnListener(OnConfirmListener mOnListener) {
        this.listener = mOnListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
