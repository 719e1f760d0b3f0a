/*
 * Modal prompt that sends the user to UserAuthenticationActivity. The constructor inflates the
 * layout through the base class, blocks dismissal by outside touches and wires two buttons: the go
 * button starts the activity from the host context and then dismisses, while the close view only
 * dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class AuthDialog extends BaseDialog {

    public Context hostContext;

    public Button btnGo2Aut;

    public AuthDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_aut_layout);
        // Kept so the click handler can start the activity from the context that created the
        // dialog.
        this.hostContext = context;
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void setButtonText(String message) {
        if(btnGo2Aut != null){
            btnGo2Aut.setText(message);
        }
    }


    private void initViews() {
        View cancelBtn = this.findViewById(R.id.tv_close);
        btnGo2Aut = this.findViewById(R.id.btn_go2aut);
        btnGo2Aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostContext.startActivity(new Intent(hostContext, UserAuthenticationActivity.class));
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
