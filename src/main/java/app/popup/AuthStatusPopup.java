/*
 * Shows a centred dialog whose title, tip text and button label follow the organisation's approval
 * status, which is read from UserManager once, when the popup is built. The status is kept in a
 * field so that a later button click can decide whether to post event 558 before dismissing. The
 * close view only dismisses.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.AppUtils2;

import app.session.UserManager;

import razerdp.basepopup.BasePopupWindow;

public class AuthStatusPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tvTitle, tvTips, tvTips1;
    private Button goAuthButton;
    /**
     * Holds a copy of the status taken in updateViewByStatus, and onClick reads this copy, so a
     * change in the session while the popup is open does not affect the click.
     */
    private int approvalStatus;

    public AuthStatusPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Views are looked up first because updateViewByStatus writes to them straight away.
        initViews();
        updateViewByStatus();
    }

    private void updateViewByStatus() {
        // With no org info the status defaults to 1, so the approved and update texts are shown. A
        // value other than 0, 1 or 2 matches no case and leaves the layout's own texts in place.
        approvalStatus = UserManager.getInstance().getOrgInfo() != null ?
                UserManager.getInstance().getOrgInfo().getApprovalStatus() : 1;
        // tvTips1 is hidden by default, and only status 2 makes it visible again.
        tvTips1.setVisibility(View.GONE);
        switch (approvalStatus) {
            case 0:
                tvTitle.setText("您的认证资料正在审核中...");
                tvTips.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
                goAuthButton.setText("返回");
                break;
            case 1:
                tvTitle.setText("您的认证资料已通过审核");
                tvTips.setText("是否要更新认证资料！");
                goAuthButton.setText("更新认证");
                break;
            case 2:
                tvTitle.setText("认证不成功");
                tvTips.setText("很抱歉，您的认证未通过！");
                goAuthButton.setText("重新认证");
                tvTips1.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        tvTips1 = findViewById(R.id.tv_tips1);
        goAuthButton = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(this);
        goAuthButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go2aut:
                // Status 0 (under review) only closes the dialog. For 1, 2 or any other value,
                // event 558 is posted through AppUtils2 before dismissing.
                if (approvalStatus != 0) {
                    AppUtils2.postEvent(new EventCenter<>(558));
                }
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_layout);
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
