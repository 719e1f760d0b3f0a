/*
 * Centred dialog that collects purchase delivery details, prefilled from the current user, and
 * broadcasts them on confirm. initView adds the form and fills name, phone and address from
 * UserManager's user info. onConfirm copies the four fields into a ReqBodyBuyList, posts it as an
 * EventCenter with code 511 through AppUtils2.postEvent, then closes.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup2.BaseDialog;
import app.session.UserManager;
import app.util2.AppUtils2;

public class OrderInfoPopup extends BaseDialog {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText notesEdit;

    public OrderInfoPopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("采购配送信息");
        View view = LayoutInflater.from(context).inflate(R.layout.view_orders, null);
        addSubView(view);

        // The fields are looked up after addSubView, once the inflated form is part of the dialog.
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_num);
        addressEdit = findViewById(R.id.et_address);
        notesEdit = findViewById(R.id.et_notes);
        // Concatenating with the empty string turns the value into text; a null value would show
        // as "null".
        nameEdit.setText("" + UserManager.getInstance().getUserInfo().getUserName());
        phoneEdit.setText("" + UserManager.getInstance().getUserInfo().getPhone());
        // Region name and address are joined with a single space.
        addressEdit.setText(UserManager.getInstance().getUserInfo().getRegionName() + " " + UserManager.getInstance().getUserInfo().getAddress());

    }

    @Override
    public void onConfirm() {
        ReqBodyBuyList purchaseOrderReq = new ReqBodyBuyList();
        // The values are taken exactly as typed, with no checks here; notes may be empty.
        purchaseOrderReq.receiver = nameEdit.getText().toString();
        purchaseOrderReq.receiverPhone = phoneEdit.getText().toString();
        purchaseOrderReq.receiverAddress = addressEdit.getText().toString();
        purchaseOrderReq.orderBak = notesEdit.getText().toString();
        AppUtils2.postEvent(new EventCenter<>(511, purchaseOrderReq));
        dismiss();
    }
}
