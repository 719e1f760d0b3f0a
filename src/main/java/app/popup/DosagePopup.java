/*
 * Centered dialog for entering a dose or pack size as a number plus one or two units picked from
 * wheels. `setupPickers` selects the mode, sets the visible views, resets the number to 1 and
 * seeds each unit with its wheel's first entry. The wheel listeners update the units as the user
 * scrolls, and the plus and minus buttons re-read the typed number before stepping it. When
 * confirmed, the dialog formats the number and units into one string, passes it to the listener
 * and dismisses. The output format depends on whether the second wheel is visible.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class DosagePopup extends BaseDialog {
    private EditText numberInput;
    private TextView lineText;
    private LinearLayout contentLayout;
    private WheelPicker unitPicker;
    private WheelPicker secondPicker;
    /**
     * Last successfully parsed number. If parsing fails it keeps its previous value.
     */
    private int quantity;
    /**
     * Set by `parseQuantity`; `onConfirm` goes on only when it is true.
     */
    private boolean quantityValid;
    /**
     * Unit names from the first and second wheels. Seeded by `setupPickers` and updated by the
     * wheel listeners.
     */
    private String unitValue;
    private String secondUnitValue;
    public OnUnitConfirmListener confirmListener;

    public interface OnUnitConfirmListener {
        void onUnitConfirmed(String result);
    }

    public void setConfirmListener(OnUnitConfirmListener mDialogComfirmListener) {
        this.confirmListener = mDialogComfirmListener;
    }

    public DosagePopup(Context context) {
        super(context);
        // `initView` builds and attaches the content, so it runs before anything else touches the
        // views.
        initView();
        setGravityCenter();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("单次剂量");
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_change_dosage, null);
        lineText = rootView.findViewById(R.id.tv_line);
        contentLayout = rootView.findViewById(R.id.ll_num);
        numberInput = rootView.findViewById(R.id.et_num);
        unitPicker = (WheelPicker) rootView.findViewById(R.id.wp_one);
        unitPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The unit is read from the wheel's own data list at the selected index.
                unitValue = (String) picker.getData().get(position);
            }
        });
        secondPicker = (WheelPicker) rootView.findViewById(R.id.wp_two);
        secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondUnitValue = (String) picker.getData().get(position);
            }
        });
        rootView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is parsed first, so the step starts from what the user typed.
                // Text "5" becomes "6". If parsing fails, a hint is shown and the previous number
                // is incremented instead.
                parseQuantity();
                numberInput.setText("" + (++quantity));
            }
        });
        rootView.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseQuantity();
                --quantity;
                // Decrementing stops at 1: text "1" stays "1" and "4" becomes "3".
                if (quantity < 1) {
                    quantity = 1;
                }
                numberInput.setText("" + quantity);
            }
        });
        addSubView(rootView);
    }

    public void setupTypes(int type, List<TypeInfo> jiliangList) {
        // Both wheels get the same option list.
        setupPickers(type, jiliangList, jiliangList);
    }

    /**
     * Type 0 shows the number and both wheels. Type 1 shows the number and one wheel. Type 2 shows
     * only the first wheel. Any other value leaves visibility as it was and only refills the
     * wheels.
     */
    public void setupPickers(int type, List<TypeInfo> jiliangList, List<TypeInfo> jiliangList2) {
        //首先区分单选滚轮还是双选滚轮
        if (type == 0) {
            //包装规格有两个滚轮
            setTitle("包装规格");
            contentLayout.setVisibility(View.VISIBLE);
            lineText.setVisibility(View.VISIBLE);
            secondPicker.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            //单次剂量只有一个，显示药物单位,没有第二个滚轮
            contentLayout.setVisibility(View.VISIBLE);
            setTitle("单次剂量");

            lineText.setVisibility(View.GONE);
            secondPicker.setVisibility(View.GONE);

        } else if (type == 2) {//零售单位，隐藏数量输入
            setTitle("零售单位");
            contentLayout.setVisibility(View.GONE);
            lineText.setVisibility(View.GONE);
            secondPicker.setVisibility(View.GONE);
        }
        // Every setup resets the number to 1. In type 2 the number row is hidden, so confirming
        // yields 1 in the result.
        numberInput.setText("1");

        //滚轮1
        List<String> unitNames = new ArrayList<>();
        if (jiliangList != null) {
            for (int i = 0; i < jiliangList.size(); i++) {
                unitNames.add(jiliangList.get(i).getOptionName());
            }
        }
        //滚轮2
        List<String> secondUnitNames = new ArrayList<>();
        if (jiliangList2 != null) {
            for (int i = 0; i < jiliangList2.size(); i++) {
                secondUnitNames.add(jiliangList2.get(i).getOptionName());
            }
        }
        unitPicker.setData(unitNames);
        // Both wheels are reset to their first entry, and the unit values are seeded below to
        // match. Confirming without scrolling therefore still uses the first units.
        unitPicker.setSelectedItemPosition(0);

        secondPicker.setData(secondUnitNames);
        secondPicker.setSelectedItemPosition(0);
        // With an empty list the previous unit value is kept.
        if (unitNames.size() > 0) {
            unitValue = unitNames.get(0);
        }
        if (secondUnitNames.size() > 0) {
            secondUnitValue = secondUnitNames.get(0);
        }

    }

    /**
     * Marks the number invalid before parsing, so a failed parse always blocks confirmation.
     * `Integer.parseInt` rejects surrounding spaces and decimals: " 5" or "2.5" shows the hint.
     */
    private void parseQuantity() {
        quantityValid = false;
        if (numberInput.getText() != null && numberInput.getText().toString() != null) {
            try {
                quantity = Integer.parseInt(numberInput.getText().toString().toString());
                quantityValid = true;
            } catch (NumberFormatException e) {
                ToastUtils.showHint(context, "请输入数字！");
            }
        } else {
            ToastUtils.showHint(context, "请输入数字！");
        }

    }

    @Override
    public void onConfirm() {
        // A value that won't parse shows a hint and keeps the dialog open for a number.
        parseQuantity();
        if (!quantityValid) {
            return;
        }
        // Nothing is built or delivered when no listener is set, but the dialog still closes.
        String result = "";
        if (confirmListener != null) {
            String blank = "";//两个值之间的分隔符
            // The format follows the second wheel's visibility, which `setupPickers` set. Number 2
            // with units "box" and "tablet" gives "2 box/tablet". With one wheel, number 2 and
            // unit "box" give "2/box".
            if (secondPicker.getVisibility() == View.VISIBLE) {
                //有2个值 和1个值的分割线不一样
                blank = " ";
                result = quantity + blank + unitValue + "/" + secondUnitValue;
            } else {
                result = quantity + "/" + unitValue;
            }
            confirmListener.onUnitConfirmed(result);
        }
        // The context is cast to `Activity` to hide the keyboard, so this dialog needs an
        // `Activity` context.
        AppUtils2.hideKeyboard((Activity) context);
        dismiss();
    }
}
