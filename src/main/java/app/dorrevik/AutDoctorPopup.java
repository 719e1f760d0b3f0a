/*
 * Bottom popup that prompts the user to get doctor certification. It slides in and out vertically
 * and has a close action and a go-to-certification button. Callers fill in the title, the
 * organization title and the button text through null-guarded setters. They also register an
 * AutSelectListener, without which the certification button does nothing.
 */
package app.dorrevik;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import razerdp.basepopup.BasePopupWindow;

/**
 医生认证提示弹窗
 **/
public class AutDoctorPopup extends BasePopupWindow {

    private TextView titleView;
    private TextView orgAutTitleView;
    public Context ownerContext;
    private AutSelectListener selectListener;
    private Button goAutButton;
    private View rootView;

    public AutDoctorPopup(Context context) {
        super(context);
        ownerContext = context;
        initViews();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in by translating from offset 1 to 0 over 500 ms; dismissal reverses the same
        // range over the same duration.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_doctor_layout);
    }



    /**
     * Runs from the constructor, so the views are already bound when a caller later uses the
     * setters below.
     */
    private void initViews() {
        orgAutTitleView = findViewById(R.id.org_aut_title);
        titleView = findViewById(R.id.tv_title);
        goAutButton = findViewById(R.id.btn_go2aut);

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // With no listener registered, the tap is ignored and the popup stays open. With one, the
        // popup is dismissed first and only then is onAuthClick called.
        findViewById(R.id.btn_go2aut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    dismiss();
                    selectListener.onAuthClick();
                }
            }
        });
    }

    public void setOrgAutTitle(String title) {
        if (orgAutTitleView != null) {
            orgAutTitleView.setText(title);
        }
    }

    public void setTitle(String content) {
        if (titleView != null) {
            titleView.setText(content);
        }
    }

    public void setButtonText(String btnContent) {
        if (goAutButton != null) {
            goAutButton.setText(btnContent);
        }
    }

    public void setSelectListener(AutSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface AutSelectListener {
        void onAuthClick();
    }

}
