/*
 * Dialog that asks for one price ratio. On confirm it rejects blank input, non-numeric input and
 * values below 1, each with a toast that leaves the dialog open. Otherwise it posts EventCenter
 * 513 with the ratio as a string and closes.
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
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;

public class ChangePriceDialog extends AbsDialog {

    private TextView mContentTv;
    private EditText tv_num;
    private ImageView iv_add;
    private ImageView iv_jianshao;
    private ArrayList<String> mDataList = null;
    /**
     * Last ratio that parsed. It is only read on the confirm that parsed it.
     */
    private double scale = 0;


    public ChangePriceDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }


    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("批量改价");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_change_price, null);
        tv_num = view.findViewById(R.id.tv_num);
        setSubViewToParent(view);
    }

    /**
     * 确定点击事件
     */
    @Override
    protected void onClickOk() {
        // Trimming makes input of only spaces count as blank.
        String string = tv_num.getText().toString().trim();
        if ("".equals(string)) {
            ToastUtils.showLong(mContext, "请输入要统一修改的比率！");
            return;
        }
        try {
            scale = Double.parseDouble(string);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入要统一修改的比率！");
            return;
        }
        // 0.9 is rejected, while exactly 1 and anything above it are accepted.
        if (scale < 1) {
            ToastUtils.showLong(mContext, "统一修改的比率要大于1！");
            return;
        }
        // String.valueOf gives Java's double form, so input "2" is posted as "2.0" and "1.25" as
        // "1.25".
        APPUtil.post(new EventCenter(513, String.valueOf(scale)));
        dismiss();
    }
}
