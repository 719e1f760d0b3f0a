/*
 * Dialog that collects a whole-number amount and one or two unit names picked from wheels, then
 * hands the caller a formatted dosage string. The constructor builds the views. setData then picks
 * one of three modes by type, fills both wheels from the option names and resets the amount to 1.
 * The +/- buttons and the confirm path all go through readNumber, which keeps num and numValid in
 * step with the text field. On a valid confirm the string goes to the ConfirmClickListener, the
 * keyboard is hidden and the dialog closes.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeDosageDialog extends AbsDialog {

    private LinearLayout ll_num;
    private WheelPicker wp_one, wp_two;
    private EditText et_num;
    private TextView tv_line;
    /**
     * Synced from et_num by readNumber before each step and on confirm; an unparsable field
     * leaves the previous value in place.
     */
    private int num;
    /**
     * Set by readNumber and true only when the last parse succeeded; onClickOk returns early on
     * false, so the dialog stays open.
     */
    private boolean numValid;
    private String unitStr, packUnitStr;//单位，包装单位

    /**
     * Optional; when it is null, confirm still hides the keyboard and dismisses but delivers
     * nothing.
     */
    ConfirmClickListener ConfirmClickListener;

    public void setConfirmClickListener(ChangeDosageDialog.ConfirmClickListener confirmClickListener) {
        ConfirmClickListener = confirmClickListener;
    }

    public interface ConfirmClickListener {
        void ConfirmClick(String str);
    }


    public ChangeDosageDialog(Context context) {
        super(context);

        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("单次剂量");
        View viewChangeDosage = LayoutInflater.from(mContext).inflate(R.layout.view_change_dosage, null);
        tv_line = viewChangeDosage.findViewById(R.id.tv_line);
        ll_num = viewChangeDosage.findViewById(R.id.ll_num);
        et_num = viewChangeDosage.findViewById(R.id.et_num);
        wp_one = viewChangeDosage.findViewById(R.id.wp_one);
        wp_one.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                unitStr = (String) picker.getData().get(position);//picker是组件名，data是数据，position数组 选择的当前位置
            }
        });
        wp_two = viewChangeDosage.findViewById(R.id.wp_two);
        wp_two.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                packUnitStr = (String) picker.getData().get(position);//picker是组件名，data是数据，position数组 选择的当前位置
            }
        });
        viewChangeDosage.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse first so the step starts from what the user typed: "3" becomes "4". If the
                // text is not a number, a toast shows and the step starts from the last parsed num
                // instead.
                readNumber();
                et_num.setText((++num) + "");
            }
        });

        viewChangeDosage.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readNumber();
                // Works like the add button; nothing stops the value going to zero or below, e.g.
                // 0 becomes -1.
                et_num.setText((--num) + "");
            }
        });

        setSubViewToParent(viewChangeDosage);
    }

    /**
     * @param type 0是包装规格  1是计量单位 2是零售单位
     */
    public void setData(int type, List<TypeInfo> unitList) {
        // Uses the same list for both wheels.
        setData(type, unitList, unitList);
    }

    /**
     * @param type        0是包装规格  1是计量单位 2是零售单位
     * @param unitList    单位列表
     * @param packUnitList 包装单位列表
     */
    public void setData(int type, List<TypeInfo> unitList, List<TypeInfo> packUnitList) {
        // Type 0 shows the amount row and both wheels, type 1 hides the second wheel, and type 2
        // also hides the amount row; any other value keeps the previous visibility.
        if (type == 0) {
            setTitleText("包装规格");
            ll_num.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
            wp_two.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            ll_num.setVisibility(View.VISIBLE);
            setTitleText("单次计量");
            tv_line.setVisibility(View.GONE);
            wp_two.setVisibility(View.GONE);
        } else if (type == 2) {
            setTitleText("零售单位");
            ll_num.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            wp_two.setVisibility(View.GONE);
        }

        // Each call resets the amount to 1, so type 2, whose amount row is hidden, still yields 1
        // on confirm.
        et_num.setText("1");
        List<String> dataList = new ArrayList<>();
        if (unitList != null) {
            for (int i = 0; i < unitList.size(); i++) {
                dataList.add(unitList.get(i).getOptionName());
            }
        }

        List<String> unitDataList = new ArrayList<>();
        if (packUnitList != null) {
            for (int i = 0; i < packUnitList.size(); i++) {
                unitDataList.add(packUnitList.get(i).getOptionName());
            }
        }
        wp_one.setData(dataList);
        wp_one.setSelectedItemPosition(0);

        wp_two.setData(unitDataList);
        wp_two.setSelectedItemPosition(0);

        // Seed the selections from the first items so that confirming without moving a wheel uses
        // the first entry; with an empty list the previous selection is kept.
        if (dataList.size() > 0) {
            unitStr = dataList.get(0);
        }
        if (unitDataList.size() > 0) {
            packUnitStr = unitDataList.get(0);
        }

    }

    private void readNumber() {
        // Cleared first so a failed parse always reads as invalid, while num keeps its last good
        // value.
        numValid = false;
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            try {
                num = Integer.parseInt(et_num.getText().toString().toString());
                numValid = true;
            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    @Override
    protected void onClickOk() {
        readNumber();
        if (!numValid) {
            return;
        }
        if (ConfirmClickListener != null) {
            String unitName = "";
            // The format depends on whether the second wheel is shown. With num 2, unit A and pack
            // unit B, type 0 yields "2 A/B", and types 1 and 2 yield "2/A".
            if (wp_two.getVisibility() == View.VISIBLE) {
                unitName = num + " " + unitStr + "/" + packUnitStr;
            } else {//计量单位
                unitName = num + "/" + unitStr;
            }
            ConfirmClickListener.ConfirmClick(unitName);
        }
        // The cast requires the dialog to be built with an Activity context.
        AppUtils2.hideKeyboard((Activity) mContext);
        dismiss();
    }
}
