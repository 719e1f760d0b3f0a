/*
 * Bottom popup with a title, a single wheel of option names, and cancel and confirm buttons.
 * setOptions loads the names from TypeInfo entries and selects the first one. The wheel's
 * selection listener keeps selectedIndex and selectedValue in step with the wheel. Confirm passes
 * both to OnConfirmListener after dismissing, while a null or empty value only shows a toast and
 * keeps the popup open.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class WheelSelectPopup extends BasePopupWindow {

    public Context context;

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private WheelPicker wheelPicker;
    /**
     * Holds the chosen text. Confirming is refused while it is null or empty.
     */
    public String selectedValue;
    public int selectedIndex;

    /**
     * 确认监听器
     */
    public interface OnConfirmListener {

        /**
         * 当确定时的回调
         */
        void onConfirm(String selectValue, int selectIndex);
    }

    public OnConfirmListener confirmListener;

    public void setConfirmListener(final OnConfirmListener onItemClickListener) {
        this.confirmListener = onItemClickListener;
    }

    public WheelSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }


    public void setOptions(List<TypeInfo>jiliangList) {
        List<String> strings = new ArrayList<>();
        // A null list gives an empty wheel rather than an error.
        if (jiliangList != null) {
            for (int i = 0; i < jiliangList.size(); i++) {
                strings.add(jiliangList.get(i).getOptionName());
            }
        }
        wheelPicker.setData(strings);
        wheelPicker.setSelectedItemPosition(0);
        // With no options the selection fields are left as they were, so an earlier selectedValue
        // can still be confirmed.
        if (strings.size() > 0) {
            selectedIndex = 0;
            selectedValue = strings.get(selectedIndex);
            wheelPicker.setSelectedItemPosition(selectedIndex);
        }
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Routed through the static handleConfirm, which only forwards to confirm on this
                // popup.
                handleConfirm(WheelSelectPopup.this);
            }
        });

        wheelPicker = (WheelPicker) findViewById(R.id.wp_one);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedIndex = position;
                // The value is read from the picker's data at that position; this data holds the
                // strings passed in setOptions.
                selectedValue = (String) picker.getData().get(selectedIndex);
            }        });
    }


    private void confirmSelection(){
        // The popup is dismissed before the listener runs. If no listener is set, confirming just
        // closes it.
        dismiss();
        if (null != confirmListener) {
            confirmListener.onConfirm(selectedValue, selectedIndex);
        }
    }

    private static void handleConfirm(WheelSelectPopup dialog){
        dialog.confirm();
    }

    private void confirm(){
        if (TextUtils.isEmpty(selectedValue) ) {
            ToastUtils.showToast(context,"请选择");
        } else{
            confirmSelection();
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Vertical translation from 1 to 0 over 500 ms; the dismiss animation runs from 0 to 1 to
        // reverse it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_wheel);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置选中值
     */
    public void setSelected(String selectStr) {
        // Sets only selectedValue, leaving the wheel position and selectedIndex unchanged. A
        // confirm without scrolling therefore reports this string with the previous index.
        selectedValue = selectStr;
    }



}
