/*
 * Dialog that asks for a free-text reason. initView adds an input to the base dialog, and
 * onConfirm passes the trimmed text to the registered ReasonCallback and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.wenzt.R;

import app.popup2.BaseDialog;
import app.util2.ToastUtils;

/**
 * 编辑理由弹窗
 */
public class EditReasonPopup extends BaseDialog {

    private EditText reasonInput;
    public ReasonCallback reasonCallback;

    public EditReasonPopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_reason, null);
        reasonInput = view.findViewById(R.id.et_reason);
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        String reason = reasonInput.getText().toString().trim();
        // Whitespace-only input counts as empty: a toast asks for a reason and the dialog stays
        // open.
        if (reason.length() > 0) {
            // The callback is optional; without one, confirming only dismisses.
            if (reasonCallback != null) {
                reasonCallback.onReasonSubmitted(reason);
            }
            dismiss();
        } else {
            ToastUtils.showToast(context, "请输入理由");
        }
    }

    public void setReasonCallback(ReasonCallback callback) {
        this.reasonCallback = callback;
    }

    public void setReasonHint(String hint) {
        // Works only after initView has created the input, which the constructor guarantees.
        reasonInput.setHint(hint);
    }

    public interface ReasonCallback {
        void onReasonSubmitted(String reason);
    }
}
