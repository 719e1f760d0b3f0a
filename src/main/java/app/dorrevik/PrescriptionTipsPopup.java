/*
 * Shows a bottom popup of prescription tips with a close and an open button, each of which
 * dismisses the popup and then tells the listener which one was pressed. The popup builds its view
 * from a fixed layout and slides in and out vertically over 500 ms.
 */
package app.dorrevik;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.wenzt.R;

import razerdp.basepopup.BasePopupWindow;

public class PrescriptionTipsPopup extends BasePopupWindow {
    /**
     * Called without a null check, so setListener must be called before either button can be
     * pressed.
     */
    private PrescriptionListener listener;
    public Context context;
    public PrescriptionTipsPopup(Context context) {
        super(context);
        this.context = context;
        initClickListeners();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1,0,500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0,1,500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_doctor_send_prescrition_tips_layout);
    }

    private void initClickListeners() {
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers dismiss first, so the popup is already closing when the listener
                // is told.
                dismiss();
                listener.onClose();
            }
        });

        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOpen();
            }
        });
    }

    public void setListener(PrescriptionListener selectListener){
        listener = selectListener;
    }

    public interface PrescriptionListener {
        void onClose();
        void onOpen();
    }

}
