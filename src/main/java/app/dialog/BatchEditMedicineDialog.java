/*
 * Lets the user edit one medicine's retail price and stock count, then sends both to the server.
 * setMedicine must be called after construction, because it fills the name, price and count fields
 * and stores the MedicineInfo that onConfirm later uses for its id. The plus and minus buttons
 * re-read the count text before stepping it by one, so a typed value is kept. onConfirm parses the
 * count and stops if the text is not an integer. Otherwise it sends the price text and count
 * through ApiRepository, posts event 514 only on success, and dismisses straight away without
 * waiting for the reply.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class BatchEditMedicineDialog extends BaseDialog {
    private TextView nameText;
    private EditText priceEdit;
    private EditText numEdit;
    private ImageView addButton;
    private ImageView minusButton;
    private ArrayList<String> unusedItems = null;
    /**
     * The initial 10 is replaced the first time readCount parses the field; until then, or while
     * the text never parses, the buttons step from this value.
     */
    private int count = 10;
    /**
     * Starts as the medicine's retail price in text form, and readPrice replaces it with the
     * field's text just before sending.
     */
    private String price = "0";
    private MedicineInfo medicine;

    public MedicineInfo getMedicine() {
        return medicine;
    }

    public BatchEditMedicineDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    public void setMedicine(MedicineInfo m) {
        this.medicine = m;
        price = "" + m.getRetailPrice();
        nameText.setText("" + m.getFullName());
        priceEdit.setText(price);
        numEdit.setText("" + m.getStock());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_cun, null);
        nameText = view.findViewById(R.id.tv_name);
        priceEdit = view.findViewById(R.id.tv_price);
        numEdit = view.findViewById(R.id.tv_num);
        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Reading first makes a typed 7 become 8 instead of stepping from a stale count;
                // if the text does not parse, a toast shows and the old count is stepped.
                readCount();
                count++;
                numEdit.setText("" + count);
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                readCount();
                // There is no lower bound here, so a count of 0 steps to -1.
                count--;
                numEdit.setText("" + count);
            }
        });
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        // readCount only toasts on bad text and leaves the previous count in place, so
        // isCountValid parses the same text again to decide whether to stop.
        readCount();
        if (!isCountValid()) {
            return;
        }
        readPrice();
        // The price text is sent as typed, without numeric parsing. If the count text is invalid,
        // nothing is sent after the toast.
        ApiRepository.getInstance().updateRetailStock(medicine.getId(), price, count,
                new ApiObserver<String>((Activity)context) {
                    @Override
                    public void onHandleSuccess(String data) {
                        AppUtils2.postEvent(new EventCenter<>(514));
                    }
                });
        // The dialog closes right after the request is started, so a failed request finds it
        // already gone; only a successful reply posts the refresh event.
        dismiss();
    }

    private void readCount() {
        if (numEdit.getText() != null && numEdit.getText().toString() != null) {
            try {
                count = Integer.parseInt(numEdit.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(context, "请输入要统一修改的数量！");
            }
        } else {
            ToastUtils.show(context, "请输入要统一修改的数量！");
        }
    }

    /**
     * Parses the current text without storing it. String.valueOf turns a null Editable into
     * "null", which fails to parse, so the method returns false.
     */
    private boolean isCountValid() {
        try {
            Integer.parseInt(String.valueOf(numEdit.getText()));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void readPrice() {
        if (priceEdit.getText() != null && priceEdit.getText().toString() != null) {
            try {
                price = priceEdit.getText().toString().toString();
            } catch (NumberFormatException e) {
                ToastUtils.show(context, "请输入要统一修改的价格！");
            }
        } else {
            ToastUtils.show(context, "请输入要统一修改的价格！");
        }
    }
}
