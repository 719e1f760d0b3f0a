/*
 * Shows a centred confirmation popup for recording one session of a course record. setItemBean
 * stores the record and fills in the patient, course and session counts. The cancel button
 * dismisses the popup, and the confirm button hands the checkbox state to the registered
 * CheckSelectListener. The constructor looks up and wires all views, so setItemBean can be called
 * any time after construction, and the listener must be set before confirm is tapped.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import razerdp.basepopup.BasePopupWindow;

public class CourseCheckPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView patientNameView;
    private TextView patientPhoneView;
    private TextView courseNameView;
    private TextView courseCountView;
    private TextView remainCountView;
    private TextView nowCountView;
    private CheckBox checkBox;
    private View bottomView;
    private View line1;
    private LinearLayout bottom_layout;
    public CourseRecordResultBean.ListBean itemBean;//用于存储当前操作的项目信息
    public CheckSelectListener listener;

    public CourseCheckPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Tapping outside does not close the popup, so it closes through the cancel button or a
        // dismiss() from the caller.
        setAllowDismissWhenTouchOutside(false);
        initViews();
    }

    public void setItemBean(CourseRecordResultBean.ListBean itemBean) {
        this.itemBean = itemBean;
        bindData();
    }

    public void setCheckSelectListener(CheckSelectListener listener) {
        this.listener = listener;
    }

    private void bindData() {
        patientNameView.setText(itemBean.getPatientUserName());
        patientPhoneView.setText(itemBean.getPatientPhone());
        courseNameView.setText(itemBean.getCourseName());
        // Integer division gives the sessions per sold unit. For example, a course count of 10
        // sold as 2 units gives 5, shown as "5x2".
        int singleCount = itemBean.getCourseCount() / itemBean.getSaleTotal();
        courseCountView.setText(singleCount + "x" + itemBean.getSaleTotal());
        // The int operands come before the string, so the arithmetic runs first. With a course
        // count of 10 and 3 completed, this shows "6次", the sessions left once the current one is
        // counted.
        remainCountView.setText(itemBean.getCourseCount() - itemBean.getCompleteCount() - 1 + "次");
        // This shows the session being recorded now. With 3 completed it shows "4次".
        nowCountView.setText(itemBean.getCompleteCount() + 1 + "次");
    }

    private void initViews() {
        patientNameView = findViewById(R.id.tv_name);
        patientPhoneView = findViewById(R.id.tv_phone);
        courseNameView = findViewById(R.id.tv_course_name);
        courseCountView = findViewById(R.id.tv_course_count);
        remainCountView = findViewById(R.id.tv_course_remain_count);
        nowCountView = findViewById(R.id.tv_course_now_count);
        checkBox = findViewById(R.id.checkBox);
        line1 = findViewById(R.id.dialog_line1);
        bottom_layout = (LinearLayout) findViewById(R.id.ll_dialog_button_bar);
        tv_cancel = findViewById(R.id.tv_pop_cancel);
        tv_ok = findViewById(R.id.tv_pop_ok);
        bottomView = findViewById(R.id.view_bottom);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            case R.id.tv_pop_ok:
                // Only the checkbox state is passed on. The popup is not dismissed here, so any
                // closing after confirm happens outside this class.
                listener.onChecked(checkBox.isChecked());
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_course_check);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface CheckSelectListener {
        public void onCancel();

        public void onChecked(boolean checked);
    }
}
