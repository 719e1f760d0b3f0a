/*
 * Shows one task reward in a centered popup and reports it to the server when the user taps the
 * claim button. setTaskMoney must run before that tap, since receive reads the stored bean's id;
 * setIncomeMoney fills a separate income line. On success the bean is marked locally, the listener
 * is told, and the popup closes; nothing else in this class closes it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterShowMakeMoneyDialog;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.MoneyFormatter;
import razerdp.basepopup.BasePopupWindow;

/**
 * 任务奖励弹窗：显示到账的现金或优惠券，领取后记为已弹出并通知页面
 */
public class TaskAwardPopup extends BasePopupWindow {

    public interface TaskCompleteListener {
        void onTaskComplete();
    }

    public Context context;
    public TextView tvDay;
    public TextView tvType;
    public TextView tvIncome;
    public TaskCompleteListener callback;
    public MakeMoneyResultBean.TaskMoneyBean taskMoneyBean;

    public TaskAwardPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        // Outside taps and the back key are both disabled, so within this class only a successful
        // receive dismisses the popup.
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
        tvDay = findViewById(R.id.tv_day);
        tvType = findViewById(R.id.tv_type);
        tvIncome = findViewById(R.id.tv_income);
        findViewById(R.id.tv_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive();
            }
        });
    }

    public void setCallback(TaskCompleteListener callback) {
        this.callback = callback;
    }

    public void setIncomeMoney(double incomeMoney) {
        tvIncome.setText(MoneyFormatter.format(incomeMoney));
    }

    /** makeType 1 为现金，否则为优惠券 */
    public void setTaskMoney(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        this.taskMoneyBean = taskMoneyBean;
        // makeType 1 shows cashAmount in tvDay; any other value, such as 2, shows couponAmount
        // instead.
        if (taskMoneyBean.getMakeType() == 1) {
            tvType.setText("现金红包");
            tvDay.setText(MoneyFormatter.format(taskMoneyBean.getCashAmount()));
        } else {
            tvType.setText("优惠券");
            tvDay.setText(MoneyFormatter.format(taskMoneyBean.getCouponAmount()));
        }
    }

    public MakeMoneyResultBean.TaskMoneyBean getTaskMoneyBean() {
        return taskMoneyBean;
    }

    /** 记为已弹出（isWindow 1）；成功后通知页面并关闭，失败时弹窗留着 */
    private void receive() {
        List<BodyParameterShowMakeMoneyDialog> body = new ArrayList<>();
        // The request list holds just this bean's id with the flag 1.
        body.add(new BodyParameterShowMakeMoneyDialog(taskMoneyBean.getId(), 1));
        // context is cast to Activity, so the popup must be built with an Activity or the tap
        // throws ClassCastException.
        ApiRepository.getInstance().updateMakeMoneyLogs(body, new ApiObserver<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String s) {
                // The local bean is updated too, so callers holding it through getTaskMoneyBean
                // see the flag set without reloading.
                taskMoneyBean.setIsWindow(1);
                if (callback != null) {
                    callback.onTaskComplete();
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_makemoney);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
