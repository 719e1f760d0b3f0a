/*
 * Shows a centered tip with one confirm button. Touches outside do not close it. Pressing the
 * button dismisses it and then runs the optional completion callback. The message is set through
 * setContent after construction, and both show and dismiss use the library's default scale
 * animation.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import razerdp.basepopup.BasePopupWindow;

public class TipConfirmPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView contentText;
    private Button confirmButton;
    public TipConfirmPopup.CompleteCallback callback;

    public void setCompleteCallback(TipConfirmPopup.CompleteCallback compeleteCallBack) {
        this.callback = compeleteCallBack;
    }


    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    public TipConfirmPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        // The views are looked up right after super(context), which requires the content view from
        // onCreateContentView to exist by then.
        contentText = (TextView) findViewById(R.id.tv_content);
        confirmButton = (Button) findViewById(R.id.btn_Compelete);
        bindListeners();
    }


    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // Dismiss is called first, so the callback runs after the popup has been told to
                // close.
                dismiss();
                if (callback != null)
                    callback.onComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_strong_hints_tip);
    }

    public interface CompleteCallback {
        void onComplete();
    }
}
