/*
 * Dialog for picking a patient age as a count plus a unit chosen on a wheel. The constructor runs
 * initDialogLayout, which inflates view_change_dosage, wires the unit wheel and the +/- buttons,
 * and attaches the view. setData then fills the wheel with option names and hides the first wheel
 * and the divider. The count lives in num and is read again from the text field before each step
 * and on OK. OK sends "count-unit" to the listener, hides the keyboard and dismisses, which
 * requires an Activity context.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangAgeDialog extends AbsDialog {
    private WheelPicker wp_one;
    private WheelPicker wp_two;
    private TextView tv_line;
    private EditText et_num;
    /**
     * The last count read from the field or stepped; it is at least 1 after any +/- tap.
     */
    private int num;
    /**
     * Null until setData gets a non-empty list or the unit wheel reports a selection.
     */
    private String unitStr;

    public interface ConfirmClickListener {
        void ConfirmClick(String content);
    }

    ConfirmClickListener ConfirmClickListener;

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        ConfirmClickListener = confirmClickListener;
    }

    public ChangAgeDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("请选择患者年纪");

        LayoutInflater minflater = LayoutInflater.from(mContext);
        View mview = minflater.inflate(R.layout.view_change_dosage, null);
        et_num = mview.findViewById(R.id.et_num);
        tv_line = mview.findViewById(R.id.tv_line);
        wp_one = mview.findViewById(R.id.wp_one);
        wp_two = mview.findViewById(R.id.wp_two);
        wp_two.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Choosing a new unit resets the count to 1.
                unitStr = (String) picker.getData().get(position);
                num = 1;
                et_num.setText("" + num);
            }
        });

        mview.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read first, so a number typed by hand is the base for the step.
                // With unit "月", "11" becomes 12 and "12" stays at 12 because of the cap. Other
                // units have no upper limit.
                readNumber();
                num++;
                if ("月".equals(unitStr) && num > 12) {
                    num = 12;
                }
                et_num.setText("" + num);
                et_num.setSelection(et_num.getText().length());
            }
        });

        mview.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is 1. "1" stays 1, and unparsable text reads as 1 and then stays
                // 1.
                readNumber();
                num--;
                if (num < 1) {
                    num = 1;
                }
                et_num.setText("" + num);
                et_num.setSelection(et_num.getText().length());
            }
        });

        setSubViewToParent(mview);
    }

    /**
     * Clears the field and selects the first unit. A null or empty list leaves unitStr as it was.
     */
    public void setData(List<TypeInfo> list) {
        setTitleText("患者年龄");
        tv_line.setVisibility(View.GONE);
        wp_one.setVisibility(View.GONE);
        et_num.setText("");
        List<String> unitNames = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                unitNames.add(list.get(i).getOptionName());
            }
        }
        wp_two.setData(unitNames);
        wp_two.setSelectedItemPosition(0);
        if(unitNames.size()>0)unitStr = unitNames.get(0);

    }

    private void readNumber() {
        if (et_num.getText() != null && et_num.getText().toString() != null && et_num.getText().toString() != null) {
            // Empty or non-numeric text, or a value outside the int range, gives 1.
            try {
                num = Integer.parseInt(et_num.getText().toString().toString());
            } catch (NumberFormatException nfe) {
                num = 1;
            }

        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    @Override
    protected void onClickOk() {
        readNumber();
        if (ConfirmClickListener != null) {
            // With a count of 3 and unit "月" the listener receives "3-月"; a null unit gives
            // "3-null".
            ConfirmClickListener.ConfirmClick(num + "-" + unitStr);
        }
        AppUtils2.hideKeyboard((Activity) mContext);
        dismiss();
    }
}
