/*
 * Dialog for setting one stock amount for a batch, with +/- buttons around a numeric field; it
 * posts the value as event 530. getEditTextString parses the field into num before each step and
 * on confirm. onClickOk posts and closes only if the field holds an integer.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

public class ChangeStockDialog extends AbsDialog {
    /**
     * Last successfully parsed amount; a failed parse keeps it, so stepping from non-numeric text
     * continues from this value.
     */
    private int num;
    private EditText et_num;

    public ChangeStockDialog(Context context) {
        super(context);

        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("批量修改库存");
        View viewChangeNumber = LayoutInflater.from(mContext).inflate(R.layout.view_change_stock, null);
        et_num = viewChangeNumber.findViewById(R.id.et_num);
        viewChangeNumber.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // For example, "7" becomes "8"; the sub button likewise lets the value drop below
                // zero.
                et_num.setText((++num) + "");
            }
        });

        viewChangeNumber.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                et_num.setText((--num) + "");
            }
        });
        setSubViewToParent(viewChangeNumber);
    }


    private void getEditTextString() {
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            try {
                num = Integer.parseInt(et_num.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    @Override
    protected void onClickOk() {
        getEditTextString();
        try {
            // Re-parses the raw text only to test it: getEditTextString has already shown the
            // toast, and returning here keeps the dialog open.
            Integer.parseInt(String.valueOf(et_num.getText()));
        } catch (NumberFormatException e) {
            return;
        }
        // Posts only when the field parses as an integer.
        APPUtil.post(new EventCenter(530, Integer.valueOf(num)));
        dismiss();
    }


}
