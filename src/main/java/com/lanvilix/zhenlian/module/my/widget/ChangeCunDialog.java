/*
 * Dialog for editing one medicine's retail price and stock count. setListBean fills the name,
 * price and count fields from a MedicineInfo. The plus and minus buttons read the count field and
 * step it by one. Confirm checks both fields, sends takeStockClinicMedicineList with the medicine
 * id, price text and count, and posts EventCenter 514 when the request succeeds.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;

public class ChangeCunDialog extends AbsDialog {
    /**
     * Must be set through setListBean before confirm, because onClickOk reads its id.
     */
    private MedicineInfo listBean;

    private TextView tv_name;
    private EditText tv_price;
    private EditText tv_num;
    private ImageView iv_add;
    private ImageView iv_jianshao;
    private ArrayList<String> mDataList = null;
    /**
     * Count that is sent on confirm. It is overwritten from the count field whenever that field
     * parses.
     */
    private int index = 10;
    /**
     * Price that is sent on confirm. It starts as the retail price and is replaced by the field
     * text once that text parses as a double.
     */
    private String price = "0";
    /**
     * Cleared by either parser on bad input. onClickOk resets it first, so only the current
     * confirm's checks decide.
     */
    private boolean inputValid = true;

    public ChangeCunDialog(Context context) {
        super(context);
        // The views are created here, so setListBean works only after construction finishes.
        initDialogLayout();
        setLayout();
    }


    public MedicineInfo getListBean() {
        return listBean;
    }

    public void setListBean(MedicineInfo listBean) {
        this.listBean = listBean;
        price = listBean.getRetailPrice() + "";
        tv_name.setText("" + listBean.getFullName());
        tv_price.setText(price);
        tv_num.setText(listBean.getStock() + "");
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        setTitleText("批量改价");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_change_cun, null);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_num = view.findViewById(R.id.tv_num);
        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing first makes the step start from whatever was typed. For example, typing
                // 7 and pressing plus shows 8.
                getEditTextString();
                tv_num.setText((++index) + "");
            }
        });
        iv_jianshao = view.findViewById(R.id.iv_jianshao);

        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                tv_num.setText((--index) + "");
            }
        });
        setSubViewToParent(view);
    }
    @Override
    protected void onClickOk() {

        // Reset here so a failed parse during an earlier plus or minus press cannot block this
        // confirm.
        inputValid = true;
        getEditTextString();
        // Both parsers always run, so a bad count and a bad price each show their own toast.
        getEditTextPrice();
        if (!inputValid) {
            return;
        }
        HttpUtils.getInstance().takeStockClinicMedicineList(listBean.getId(), price, index, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String result) {
                APPUtil.post(new EventCenter(514));
            }
        });
        // The dialog closes straight after the request is sent, without waiting for a reply. The
        // 514 event is the only sign that the request succeeded.
        dismiss();

    }

    private void getEditTextString() {
        if (tv_num.getText() != null && tv_num.getText().toString() != null) {
            try {
                // On a parse failure index keeps its previous value, and confirm is held back
                // after the toast.
                index = Integer.parseInt(tv_num.getText().toString().toString());
            } catch (NumberFormatException e) {
                inputValid = false;
                ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
            }
        } else {
            inputValid = false;
            ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
        }
    }

    private void getEditTextPrice() {
        if (tv_price.getText() != null && tv_price.getText().toString() != null) {
            try {
                // The parsed double is used only as a check. What is stored and sent is the
                // field's text.
                Double.parseDouble(tv_price.getText().toString());
                price = tv_price.getText().toString().toString();
            } catch (NumberFormatException e) {
                inputValid = false;
                ToastUtils.showLong(mContext, "请输入要统一修改的价格！");
            }
        } else {
            inputValid = false;
            ToastUtils.showLong(mContext, "请输入要统一修改的价格！");
        }
    }
}
