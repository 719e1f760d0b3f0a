/*
 * Dialog for editing a single quantity. The plus and minus buttons read the field and step it by
 * 50 when functional is 0 or 3, and by 1 otherwise. Confirm gives the final count to a registered
 * ChangeNumCallback if there is one. Without a callback it posts EventCenter 509 carrying typeMed
 * and the count.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;

public class ChangeNumDialog extends AbsDialog {

    private TextView mContentTv;
    private EditText tv_num;
    private ImageView iv_add;
    private ImageView iv_jianshao;
    private ArrayList<String> mDataList = null;
    /**
     * Current quantity. It is kept in step with the field by setNum and by each parse.
     */
    private int index = 10;

    /**
     * The default of 1 selects single-unit steps, and 0 or 3 selects steps of 50.
     */
    int functional = 1;
    /**
     * Passed on only in the 509 event, so it matters only when no callback is set.
     */
    String typeMed = "";

    public ChangeNumDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    public void setFunctional(int functional) {
        this.functional = functional;
    }

    public void setTypeMed(String typeMed) {
        this.typeMed = typeMed;
    }

    /**
     * Sets both the value and the field, so the buttons and confirm agree even if the user never
     * types.
     */
    public void setNum(int num) {
        this.index = num;
        tv_num.setText(num + "");
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        setTitleText("修改数量");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_change_num, null);
        tv_num = view.findViewById(R.id.tv_num);
        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // For example, 120 becomes 170 in 50-step mode, and 121 in single-step mode.
                if (functional == 0 || functional == 3) {
                    index += 50;
                    tv_num.setText((index) + "");
                } else {
                    tv_num.setText((++index) + "");
                }
            }
        });
        iv_jianshao = view.findViewById(R.id.iv_jianshao);

        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                if (functional == 0 || functional == 3) {
                    // Minus takes 50 only when at least 50 remains, and otherwise 1. So 120
                    // becomes 70, and 30 becomes 29. Nothing stops the value going below zero.
                    if (index >= 50) {
                        index -= 50;
                    } else {
                        index -= 1;
                    }
                    tv_num.setText((index) + "");
                } else {
                    tv_num.setText((--index) + "");
                }
            }
        });
        setSubViewToParent(view);
    }

    /**
     * 确定点击事件
     */
    @Override
    protected void onClickOk() {
        // If the text does not parse, a toast appears, but confirm still goes ahead with the last
        // good value of index.
        getEditTextString();
        // A callback, when set, replaces the 509 event, so only one of the two ever receives the
        // result.
        if (changeNumCallback == null) {
            AppUtils2.postEvent(new EventCenter(509, typeMed, index));
        } else {
            changeNumCallback.onChangeNum(index);
        }
        dismiss();
    }


    private void getEditTextString() {
        if (tv_num.getText() != null && tv_num.getText().toString() != null) {
            try {
                index = Integer.parseInt(tv_num.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入合法的数量！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
        }
    }

    public interface ChangeNumCallback {
        void onChangeNum(int num);
    }

    ChangeNumCallback changeNumCallback;

    public void setChangeNumCallback(ChangeNumCallback changeNumCallback) {
        this.changeNumCallback = changeNumCallback;
    }
}
