/*
 * Shows a bottom sheet with a single wheel of TypeInfo option names for picking one. setData maps
 * the list to names, loads the wheel, and resets the selection to the first entry. The wheel
 * listener keeps selectPosition and selectStr in step as the user scrolls. Confirm checks that
 * selectStr is non-empty, closes the popup, and only then passes the text and position to the
 * listener. Cancel just closes it.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeIosBottomPopup extends BasePopupWindow {
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_title;
    Context mContext;
    onItemClickListener onItemClickListener;
    public void setOnItemClickListener(SelectTypeIosBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private WheelPicker wp_one;
    /**
     * Starts at 0 as an int default, and setData resets it to 0 whenever the list is non-empty.
     */
    int selectPosition;

    /**
     * Starts as null, so confirming before any setData, scroll or setSelectItem shows the toast.
     */
    String selectStr;
    public SelectTypeIosBottomPopup(Context context) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        bindEvent();
    }

    /**
     * A null list loads an empty wheel. An empty or null list leaves selectPosition and selectStr
     * unchanged. For example, option names "A", "B" give selectStr "A" and position 0.
     */
    public void setData(List<TypeInfo> list) {
        List<String> list1 = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list1.add(list.get(i).getOptionName());
            }
        }
        wp_one.setData(list1);
        wp_one.setSelectedItemPosition(0);
        if (list1.size() > 0) {
            selectPosition = 0;
            selectStr = list1.get(0);
            wp_one.setSelectedItemPosition(selectPosition);
        }
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        wp_one = (WheelPicker) findViewById(R.id.wp_one);
        // The cast relies on the wheel holding strings, which setData guarantees by loading option
        // names.
        wp_one.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectPosition = position;
                selectStr = (String) picker.getData().get(position);
            }
        });
    }
    /**
     * Dismiss runs before the listener, so the callback happens while the popup is already
     * closing.
     */
    private void selectConfirm() {
        dismiss();
        if (onItemClickListener!=null){
            onItemClickListener.onPopupItemClick(selectStr,selectPosition);
        }
    }

    private void ok() {
        // TextUtils.isEmpty treats both null and "" as empty, and either one blocks confirmation.
        if (TextUtils.isEmpty(selectStr)){
            ToastUtils.showShort(mContext, "请选择");
        }else{
            selectConfirm();
        }

    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_wheel);
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Sets only the text. The wheel and selectPosition stay where they are, so confirming without
     * scrolling passes this text with the old position. A later setData overwrites it, so this
     * must be called after setData.
     */
    public void setSelectItem(String typeStr) {
        selectStr = typeStr;
    }

    public interface onItemClickListener {
        void onPopupItemClick(String selectStr,int selectPosition);
    }
}
