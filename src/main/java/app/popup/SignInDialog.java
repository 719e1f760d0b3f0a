/*
 * Shows a task sign-in dialog. The constructor wires the close and sign-in buttons and requests a
 * day count into signInDay. bindTaskReward writes the task's progress out of seven along with the
 * ten-point reward message. Signing in posts event 653, finishes the host Activity and dismisses
 * the dialog.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 * 签到弹窗（任务场景）
 */
public class SignInDialog extends BaseDialog {

    /**
     * Cast to Activity for the request observer and for finish(), so it must be an Activity.
     */
    public Context context;
    public TextView tvSignIn;
    public TextView tvDay;
    /**
     * Filled by the same count request the lucky dialog uses; it is null until the request
     * returns.
     */
    public Integer signInDay;

    public SignInDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_signin);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initViews();
        loadSignInDays();
    }

    private void loadSignInDays() {
        ApiRepository.getInstance().loadUnreadCount(new ApiObserver<Integer>((Activity) context) {
            @Override
            public void onHandleSuccess(Integer integer) {
                signInDay = integer;
            }
        });
    }

    public void bindTaskReward(MakeMoneyResultBean.TaskMoneyBean result) {
        // extendValue1 goes before "/7", so 3 gives "3/7" above the reward line.
        tvDay.setText(String.format("%s/7\n恭喜获得10积分", result.getExtendValue1()));
    }

    public void doSignIn() {
        // Posts event code 653 before finishing the host Activity, then dismisses the dialog.
        AppUtils2.postEvent(new EventCenter<>(653));
        ((Activity) context).finish();
        dismiss();
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        tvDay = findViewById(R.id.tv_day);
        tvSignIn = findViewById(R.id.tv_sign_in);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSignIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
