/*
 * Shows a centered confirmation popup that a touch outside cannot close. Its single button closes
 * it and then reports completion through OnFinishListener.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.wenzt.R;

import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

public class AuthSuccessPopup  extends BasePopupWindow implements View.OnClickListener {
    private OnFinishListener listener;

    public AuthSuccessPopup(Context context) {
        super(context);
        setPopupGravity( Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        initViews();
        setupData();
    }

    private void initViews() {
        findViewById(R.id.tv_next_step).setOnClickListener(this);
     }

    private void setupData() {
    }


    @Override
    public void onClick(View view) {
        // Taps judged too quick by AppUtils2.isFastClick return before the switch, so no dismiss
        // or callback happens for them.
        if (AppUtils2.isFastClick()) {return;}

        switch (view.getId()) {
            case R.id.tv_next_step:
                // The popup is dismissed before the callback runs. setOnFinishListener must have
                // been called first, because the listener is used here without a null check.
                dismiss();
                listener.onFinish();
                break;
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.listener = onFinishListener;
    }
    /**
     * Receives one call per accepted button tap, after the popup has been told to dismiss.
     */
    public interface OnFinishListener{
        void onFinish();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_auth_success);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
