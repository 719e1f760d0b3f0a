/*
 * Fixed notice dialog with a preset title, the view_jbsc body and an OK button that only closes
 * it.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;

public class ToastDialog extends AbsDialog{

    public ToastDialog(Context context){
        super(context);
        // initDialogLayout runs first so the body and labels are in place before setLayout.
        initDialogLayout();  //初始化布局
        setLayout();  //设置布局
    }

    @Override
    public void initDialogLayout() {
        // The parent builds the shared frame, including mTvOk, before the title, body and button
        // text are filled in.
        super.initDialogLayout();
        setTitleText("疾病筛查");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_jbsc, null);
        setSubViewToParent(view);
        mTvOk.setText("知道了");
    }


    @Override
    protected void onClickOk() {
        dismiss();
    }

}
