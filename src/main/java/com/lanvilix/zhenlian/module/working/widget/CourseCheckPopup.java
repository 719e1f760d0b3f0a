/*
 * Centered popup that shows one treatment course record for confirmation and reports the user's
 * checkbox choice. The constructor binds the views from dialog_course_check, and setData copies
 * the record into them. The OK button passes the checkbox state to the checkSelectListener without
 * closing the popup, while cancel only dismisses. Touching outside does not close it, so the user
 * must press one of the two buttons.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * descript: 疗程确认弹窗
 */
public class CourseCheckPopup extends BasePopupWindow implements View.OnClickListener {

    //患者姓名
    private TextView mTv_name;
    //患者手机号
    private TextView mTv_phone;
    //疗程名称
    private TextView mTv_course_name;

    /**
     * Shows the course count per sale unit, followed by "x" and the number of units sold.
     */
    private TextView mTv_course_count;
    //疗程剩余次数
    private TextView mTv_course_remain_count;
    //疗程当前次数
    private TextView mTv_course_now_count;
    //对话框底部按钮栏上面的水平线
    private View mDialog_line1;
    //对话框底部按钮栏
    private LinearLayout mLl_dialog_button_bar;
    //对话框底部取消按钮
    private TextView mTv_pop_cancel;
    //对话框底部确定按钮
    private TextView mTv_pop_ok;

    private View mView_bottom;

    private CheckBox mCheckBox;

    /**
     * The record shown by initData, assigned only through setData.
     */
    CourseRecordResultBean.ListBean itemBean;

    /**
     * Needs to be set before OK is pressed, because onClick calls it directly.
     */
    checkSelectListener mCheckSelectListener;

    public CourseCheckPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        bindViews();
    }

    /**
     * Call this after construction, when bindViews has run, and before showing; each call
     * overwrites all the text fields.
     */
    public void setData(CourseRecordResultBean.ListBean listBean) {
        itemBean = listBean;
        initData();
    }

    public void setCheckSelectListener(checkSelectListener checkSelectListener) {
        mCheckSelectListener = checkSelectListener;
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        mTv_name.setText(itemBean.getPatientUserName());
        mTv_phone.setText(itemBean.getPatientPhone());
        mTv_course_name.setText(itemBean.getCourseName());
        // With courseCount 10 and saleTotal 2, this shows 10 / 2 = 5 per unit, then "x2".
        mTv_course_count.setText((itemBean.getCourseCount() / itemBean.getSaleTotal()) + "x" + itemBean.getSaleTotal());
        // Counts the visit being confirmed as done: courseCount 10 and completeCount 3 give 6
        // remaining and current visit 4.
        mTv_course_remain_count.setText((itemBean.getCourseCount() - itemBean.getCompleteCount() - 1) + "次");
        mTv_course_now_count.setText((itemBean.getCompleteCount() + 1) + "次");
    }

    private void bindViews() {
        mTv_name = findViewById(R.id.tv_name);
        mTv_phone = findViewById(R.id.tv_phone);
        mTv_course_name = findViewById(R.id.tv_course_name);
        mTv_course_count = findViewById(R.id.tv_course_count);
        mTv_course_remain_count = findViewById(R.id.tv_course_remain_count);
        mTv_course_now_count = findViewById(R.id.tv_course_now_count);
        mCheckBox = findViewById(R.id.checkBox);

        mDialog_line1 = findViewById(R.id.dialog_line1);
        mLl_dialog_button_bar = findViewById(R.id.ll_dialog_button_bar);
        mTv_pop_cancel = findViewById(R.id.tv_pop_cancel);
        mTv_pop_ok = findViewById(R.id.tv_pop_ok);
        mView_bottom = findViewById(R.id.view_bottom);
        mTv_pop_cancel.setOnClickListener(this);
        mTv_pop_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            case R.id.tv_pop_ok:
                // The popup stays open here; closing it after confirm is up to the listener.
                mCheckSelectListener.checkSelectClick(mCheckBox.isChecked());
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        // bindViews looks up its view ids in this layout.
        return createPopupById(R.layout.dialog_course_check);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface checkSelectListener {
        /**
         * Called by the OK button with whether the checkbox is ticked.
         */
        void checkSelectClick(boolean isCheck);

        void checkSelectCancel();
    }


}
