/*
 * Shows a centered popup built from `popup_org_select`, holding a code image and a complete
 * button. Tapping complete dismisses the popup and then notifies the optional callback.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QC2PayPopup extends BasePopupWindow implements View.OnClickListener {


    private Button mCompeleteButton;

    private ImageView iv_qc_code;

    compeleteCallBack compeleteCallBack;

    public void setCompeleteCallBack(QC2PayPopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    public QC2PayPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // The views are already available here because `super(context)` inflates the content
        // through `onCreateContentView`.
        iv_qc_code = (ImageView) this.findViewById(R.id.iv_qc_code);
        mCompeleteButton = (Button) this.findViewById(R.id.btn_Compelete);
        bindEvent();
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Compelete:
                dismiss();
                if (compeleteCallBack != null) {
                    // Always passes null, so callers get no `OrgInfo` from this popup.
                    compeleteCallBack.CallBack(null);
                }
                break;
        }

    }


    /**
     * Callback fired when the complete button is pressed; it is set through `setCompeleteCallBack`
     * and may be absent.
     */
    public interface compeleteCallBack {
        void CallBack(OrgInfo listbean);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public void setOrgBeans(List<OrgInfo> list) {
    }

}
