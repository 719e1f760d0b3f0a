package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * Dialog for entering one stock quantity for a batch change; confirming posts it as event 530 with
 * that quantity.
 */
public class StockChangePopup extends BaseDialog {
    private int quantity;
    private EditText quantityInput;

    public StockChangePopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("批量修改库存");
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_change_stock, null);
        quantityInput = (EditText) contentView.findViewById(R.id.et_num);
        contentView.findViewById(R.id.tv_add).setOnClickListener(v -> {
            parseQuantity();
            quantityInput.setText(++quantity + "");
        });
        contentView.findViewById(R.id.tv_sub).setOnClickListener(v -> {
            parseQuantity();
            quantityInput.setText(--quantity + "");
        });
        addSubView(contentView);
    }

    /**
     * On unparsable text this shows a toast and keeps the previous quantity, so +/- then work from
     * the last valid value, starting at 0.
     */
    private void parseQuantity() {
        if (quantityInput.getText() == null || quantityInput.getText().toString() == null) {
            ToastUtils.showMessage(context, "请输入数字！");
            return;
        }
        try {
            quantity = Integer.parseInt(quantityInput.getText().toString().toString());
        } catch (NumberFormatException nfe) {
            ToastUtils.showMessage(context, "请输入数字！");
        }
    }

    @Override
    public void onConfirm() {
        // Reparses first so typed text, not only +/- clicks, is what gets posted; nothing is posted
        // while the text is not a whole number.
        parseQuantity();
        try {
            Integer.parseInt(String.valueOf(quantityInput.getText()));
        } catch (NumberFormatException e) {
            return;
        }
        AppUtils2.postEvent(new EventCenter(530, quantity));
        dismiss();
    }
}
