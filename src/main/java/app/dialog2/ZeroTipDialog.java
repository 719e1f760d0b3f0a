/*
 * Confirmation dialog with a message, a confirm button and a cancel control. Confirm closes the
 * dialog and then runs the completion callback if one is set; cancel only closes it.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class ZeroTipDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Button confirmButton;
    private TextView contentView;

    public void setCallback(OnCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    /**
     * Optional; while null, confirm only dismisses the dialog.
     */
    public OnCompleteCallback completeCallback;

    public void setContent(String content) {
        // Skips the update if the message view was not found in the layout.
        if (this.contentView != null) {
            this.contentView.setText(content);
        }
    }

    public ZeroTipDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.popup_med_perice_zero_tip);
        this.context = context;
        // 初始化视图组件
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_Compelete);
        // 绑定点击事件
        bindListeners();
    }

    private void bindListeners() {
        // The cancel view is looked up only to attach this click listener.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // 点击完成事件
                dismiss();

                // Runs after dismiss, so the callback fires with the dialog already closed.
                if (this.completeCallback != null) {
                    this.completeCallback.onComplete();
                }
                break;
            case R.id.tv_cancel:
                // 点击取消事件
                dismiss();
                break;
            default:
                // 其他控件点击事件
        }
    }

    public interface OnCompleteCallback {
        void onComplete();
    }
}
