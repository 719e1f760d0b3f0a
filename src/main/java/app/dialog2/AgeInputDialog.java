/*
 * Shows a dialog for entering an age as a number plus a unit picked from a wheel of option names,
 * and reports it as one "value-unit" string. The constructor builds the views; setDataWithAge or
 * setOptions then fills the wheel and sets the unit. The plus and minus buttons and the number
 * field change the shared value field. onConfirm reads the field once more, passes value and unit
 * to the listener, hides the keyboard and dismisses.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 年龄输入对话框
 *
 */
public class AgeInputDialog extends BaseDialog {

    private EditText numberEdit;//数字输入框
    private TextView lineText;//分割线
    private WheelPicker unitPicker, valuePicker;

    private int value;
    private String unit;
    public ConfirmListener listener;

    public void setConfirmListener(ConfirmListener confirmClickListener) {
        this.listener = confirmClickListener;
    }

    public AgeInputDialog(Context context) {
        super(context);
        // initView runs here so every view field is set before setDataWithAge or setOptions, which
        // use those views directly.
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("请选择患者年纪");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_dosage, null);
        numberEdit = (EditText) view.findViewById(R.id.et_num);
        lineText = (TextView) view.findViewById(R.id.tv_line);
        unitPicker = (WheelPicker) view.findViewById(R.id.wp_one);
        valuePicker = (WheelPicker) view.findViewById(R.id.wp_two);
        valuePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Choosing a unit on the wheel replaces the unit and resets the number to 1, so a
                // typed number is lost on each unit change.
                unit = (String) picker.getData().get(position);
                value = 1;
                numberEdit.setText(value + "");
            }
        });

        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the field first makes the step start from the typed text, e.g. typed
                // 7 then plus gives 8; text that does not parse counts as 1, so plus gives 2.
                readValueFromEdit();

                value++;
                // Only the "月" unit has an upper bound, e.g. 12 then plus stays 12; other units
                // have no cap.
                if ("月".equals(unit)) {
                    if (value > 12) {
                        value = 12;
                    }
                }
                numberEdit.setText(value + "");
                // Puts the caret after the new digits so further typing appends.
                numberEdit.setSelection(numberEdit.getText().length());
            }
        });
        view.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {    //数目减一，最小为1
            @Override
            public void onClick(View v) {
                readValueFromEdit();

                value--;
                if (value < 1) {
                    value = 1;
                }
                numberEdit.setText(value + "");
                numberEdit.setSelection(numberEdit.getText().length());
            }
        });
        addSubView(view);
    }

    //功能：存储年龄
    public void setDataWithAge(List<TypeInfo> mList, String age) {

        String storedUnit = null;
        setTitle("患者年龄");
        lineText.setVisibility(View.GONE);
        unitPicker.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(age)) {
            // The part before the first "-" is the number and the next part the unit, matching the
            // "value-unit" string built in onConfirm; e.g. "5-岁" gives 5. A non-numeric leading
            // part throws NumberFormatException here, because this parse is not caught.
            String[] split = age.split("-");
            if (split.length > 1) {
                storedUnit = split[1];
            }
            int ageInt = Integer.parseInt(split[0]);
            value = ageInt;
            numberEdit.setText(value + "");

        } else {
            // An empty age clears only the field; value keeps its earlier number until
            // readValueFromEdit turns the empty text into 1.
            numberEdit.setText("");
        }

        List<String> data = new ArrayList<>();
        if (mList != null) {
            // The wheel shows each option's name in list order; a null list leaves it empty.
            for (int i = 0; i < mList.size(); i++) {
                data.add(mList.get(i).getOptionName());
            }
        }

        valuePicker.setData(data);
        // The stored unit, or else the first option, becomes the unit; with an empty list the unit
        // keeps its previous value, possibly null.
        int position = storedUnit != null ? data.indexOf(storedUnit) : -1;
        if (position < 0) {
            position = 0;
        }
        valuePicker.setSelectedItemPosition(position);
        if (data.size() > 0) {
            unit = data.get(position);
        }
    }

    /**
     * Same set-up as setDataWithAge with no stored age: the field is cleared and the first option
     * becomes the unit; value itself is not reset.
     */
    public void setOptions(List<TypeInfo> mList) {

        setTitle("患者年龄");
        lineText.setVisibility(View.GONE);
        unitPicker.setVisibility(View.GONE);
        numberEdit.setText("");

        List<String> data = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                data.add(mList.get(i).getOptionName());
            }
        }

        valuePicker.setData(data);
        valuePicker.setSelectedItemPosition(0);
        if (data.size() > 0) {
            unit = data.get(0);
        }
    }

    /**
     * Updates value from the field; onConfirm and both buttons call it before using value.
     */
    private void readValueFromEdit() {
        if (numberEdit.getText() == null || numberEdit.getText().toString() == null) {
            ToastUtils.showToast(context, "请输入数字！");
            // In this branch value keeps its previous number and a toast asks for digits.
            return;
        }

        try {
            value = Integer.parseInt(numberEdit.getText().toString().toString());

        } catch (NumberFormatException ex) {
            // e.g. "" or "abc" gives 1.
            value = 1;
        }
    }

    @Override
    public void onConfirm() {
        // Reading here means typed text, not only button steps, is what gets reported.
        readValueFromEdit();

        if (listener != null) {
            String separator = "-";
            if (lineText.getVisibility() == View.VISIBLE) {
                separator = "-";
            }
            // e.g. value 5 and unit "岁" give "5-岁", the form setDataWithAge splits back apart.
            listener.onConfirmed(value + separator + unit);
        }
        // The cast requires the dialog to be built with an Activity context; any other context
        // throws ClassCastException.
        AppUtils2.hideKeyboard((Activity) context);
        dismiss();
    }

    /**
     * 确定回调
     */
    public interface ConfirmListener {
        /**
         * Receives the combined number, separator and unit string.
         */
        void onConfirmed(String value);
    }
}
