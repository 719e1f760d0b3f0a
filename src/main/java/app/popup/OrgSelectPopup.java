/*
 * A centered popup built from popup_org_select whose confirm button closes it and notifies the
 * callback. The constructor looks up the image and the button after super(context) has built the
 * content view, then initViews routes the button to onClick.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView qrCodeImage;
    private Button confirmButton;
    public OrgSelectListener callback;

    public void setCallback(OrgSelectListener compeleteCallBack) {
        callback = compeleteCallBack;
    }

    public void setOrgs(List<OrgInfo> orgBeans) {
    }

    public OrgSelectPopup(Context context) {
        super(context);
        // The findViewById calls below depend on the content view already built from
        // onCreateContentView during super(context).
        this.setPopupGravity(Gravity.CENTER);
        qrCodeImage = findViewById(R.id.iv_qc_code);
        confirmButton = findViewById(R.id.btn_Compelete);
        initViews();
    }

    private void initViews() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            // The popup is dismissed before the callback runs, and the callback always receives
            // null, so a listener must accept a null org.
            dismiss();
            if (callback != null)
                callback.onOrgSelected(null);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    public interface OrgSelectListener {
        void onOrgSelected(OrgInfo org);
    }
}
